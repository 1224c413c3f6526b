package com.melrilin.punch.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.melrilin.punch.app.App;

public class ShareUtils {

    /**
     * Puts the image in the media store under the given title and opens the system share sheet.
     */
    public static void shareImage(String title, Bitmap bitmap) {
        Context context = App.getContext();
        if (bitmap == null) {
            ToastUtils.show("分享失败");
            return;
        }
        String uri = null;
        try {
            // insertImage returns null when saving fails; that and an exception both end in the
            // failure toast.
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(uri)) {
            ToastUtils.show("分享失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The media store URI is handed over as the shared stream.
        intent.putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(uri));
        Intent chooser = Intent.createChooser(intent, "分享到");
        // Started from the application context, which needs a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
