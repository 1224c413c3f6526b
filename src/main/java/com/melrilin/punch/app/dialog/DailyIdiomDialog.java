package com.melrilin.punch.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.charge.get.gift.R;
import com.melrilin.punch.app.acts.newIdioms.config.IdiomConfig;

/**
 * <p>每日答题未开放时的提示弹窗；关闭后答题页随之关闭</p>
 */
public class DailyIdiomDialog extends Dialog {

    public DailyIdiomDialog(@NonNull Context context) {
        super(context, R.style.dialogNoBg);
        setContentView(R.layout.dialog_daily_idiom_layout);
        // A transparent window background and full width leave only what the layout draws visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvMessage = findViewById(R.id.tv_daily_idiom_message);
        // The text is read from IdiomConfig once, at construction. Both buttons only dismiss.
        tvMessage.setText(IdiomConfig.getInstance().getStartText());
        findViewById(R.id.tv_daily_idiom_ok).setOnClickListener(v -> dismiss());
        findViewById(R.id.iv_daily_idiom_close).setOnClickListener(v -> dismiss());
    }
}
