package com.melrilin.punch.app.outscene;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.charge.get.gift.R;
import com.melrilin.punch.app.AppInitializer;
import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.activity.SplashAdActivity;
import com.melrilin.punch.app.manager.PrivacyManager;
import com.melrilin.punch.app.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppUnInstallDialogTest {

    private AppUnInstallDialog show(XMActivity host) {
        AppUnInstallDialog dialog = AppUnInstallDialog.newInstance("微信");
        dialog.show(host.getSupportFragmentManager(), "uninstall");
        // Lets the dialog show and its view setup run.
        TestSupport.run(500);
        return dialog;
    }

    @Test
    public void showsJunkAndCleanOpensCleanScreens() {
        PrivacyManager.getInstance(RuntimeEnvironment.getApplication()).setAgreed(true);
        // Ads are set up here so the native ad can fill the container with one view.
        AppInitializer.initAds(RuntimeEnvironment.getApplication(), false);
        XMActivity host = Robolectric.buildActivity(XMActivity.class).setup().get();
        // Showing raises the counter from 2 to 3 and reports v_uninstall_time with value=3.
        SpUtils.putInt("uninstall_time", 2);
        AppUnInstallDialog dialog = show(host);

        assertTrue(dialog.getDialog().isShowing());
        assertEquals("微信", dialog.uninstallTipView.getText().toString());
        double uninstall = Double.parseDouble(dialog.uninstallSizeView.getText().toString().replace("G", ""));
        double other = Double.parseDouble(dialog.otherUninstallSizeView.getText().toString().replace("G", ""));
        // The two sizes stay in these ranges, and the clean size is their sum. The tolerance
        // covers rounding of the displayed values.
        assertTrue(uninstall <= 1 && other >= 1 && other <= 3);
        assertEquals("立即清理(" + dialog.cleanSize + "G)", dialog.cleanButton.getText().toString());
        assertEquals(uninstall + other, Double.parseDouble(dialog.cleanSize), 0.011);
        assertEquals(3, SpUtils.getInt("uninstall_time", 0));
        assertTrue(ShadowLog.getLogsForTag("StatReporter").stream()
                .anyMatch(l -> l.msg.startsWith("event=v_uninstall_time") && l.msg.contains("value=3")));
        assertEquals(View.VISIBLE, dialog.adContainerLayout.getVisibility());
        assertEquals(1, dialog.adContainer.getChildCount());

        dialog.cleanButton.performClick();
        // Cleaning goes through SplashAdActivity with CleanActivity named as its target, then
        // starts CleanActivity and finishes the host.
        Intent splash = shadowOf(host).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(CleanActivity.class.getName(), splash.getStringExtra("target"));
        assertEquals(CleanActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }

    @Test
    public void closeDismissesAndFinishes() {
        XMActivity host = Robolectric.buildActivity(XMActivity.class).setup().get();
        AppUnInstallDialog dialog = show(host);
        dialog.getDialog().findViewById(R.id.close).performClick();
        TestSupport.run(100);
        // getDialog() may be null after dismissal.
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
        assertTrue(host.isFinishing());
    }

    @Test
    public void finishingHostShowsNothing() {
        XMActivity host = Robolectric.buildActivity(XMActivity.class).setup().get();
        // On a finishing host no dialog is created and the counter is not raised.
        host.finish();
        AppUnInstallDialog dialog = show(host);
        assertNull(dialog.getDialog());
        assertFalse(SpUtils.getInt("uninstall_time", 0) > 0);
    }
}
