package com.melrilin.punch.app;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilin.punch.app.manager.PrivacyManager;
import com.melrilin.punch.app.model.rest.obj.UserInfoHelper;
import com.melrilin.punch.app.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app without a device: the backend replacement on this machine, then App and
 * MainActivity in Robolectric; prints the screen's texts and saves a PNG of it.
 * Not run by a plain `mvn test` (its name matches no surefire pattern). Run it with:
 * mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        BackendServer server = TestSupport.backend();
        try {
            Activity activity = TestSupport.launchMain();
            // Stops waiting once logged in, or at once while the agreement is still pending,
            // because no login happens before it.
            TestSupport.await(() -> UserInfoHelper.getUserInfo() != null
                    || !PrivacyManager.getInstance(activity).isAgreed());
            // One more second lets delayed loads and animation frames run before the capture.
            TestSupport.run(1000);
            View decor = activity.getWindow().getDecorView();
            dump(decor, "");
            // NATIVE graphics mode makes draw() produce real pixels; the size is the decor's
            // laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            // A dialog has its own window, so it is drawn separately over the screen: first a
            // dimmed backdrop, then the dialog centred.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View dialogView = dialog.getWindow().getDecorView();
                dump(dialogView, "dialog ");
                // ARGB black at alpha 0x99 (about 60%) dims the screen behind the dialog.
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
                dialogView.draw(canvas);
                canvas.restore();
            }
            // -Dapp.shot overrides the path. The directory must already exist, or FileOutputStream
            // throws.
            File out = new File(System.getProperty("app.shot", "target/app.png"));
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * A non-visible view is skipped along with all its children. The indent is only a fixed
     * prefix, such as "dialog ", and does not grow with depth.
     */
    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent);
            }
        }
    }
}
