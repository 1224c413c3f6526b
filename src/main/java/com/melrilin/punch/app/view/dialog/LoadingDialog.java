package com.melrilin.punch.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.charge.get.gift.R;

/**
 * A small spinner with a message, shown while a request runs; it can't be cancelled by the user.
 */
public class LoadingDialog extends Dialog {

    public final TextView messageTv;

    public LoadingDialog(Context context) {
        super(context, R.style.dialogNoBg);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);
        root.addView(new ProgressBar(context));
        messageTv = new TextView(context);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setPadding(0, pad / 2, 0, 0);
        root.addView(messageTv);
        setContentView(root);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog create(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.messageTv.setText(message);
        return dialog;
    }
}
