/*
 * Shows a rule text in a dialog styled with R.style.dialogNoBg. The constructor inflates
 * dialog_step_rule_layout, stretches the window to full width on a transparent background centered
 * on screen, makes the close view dismiss the dialog and fills tv_rule.
 */
package com.melrilin.punch.app.acts.idioms;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.charge.get.gift.R;

public class RuleDialog extends Dialog {

    public RuleDialog(@NonNull Context context, String rule) {
        this(context, 0, rule);
    }

    public RuleDialog(@NonNull Context context, int themeResId, String rule) {
        super(context, R.style.dialogNoBg);
        setContentView(R.layout.dialog_step_rule_layout);

        applyWindowStyle();

        findViewById(R.id.close).setOnClickListener(v -> dismiss());
        TextView tvRule = findViewById(R.id.tv_rule);
        // A null or empty rule leaves whatever text the layout already gives tv_rule.
        if (!TextUtils.isEmpty(rule)) {
            tvRule.setText(rule);
        }
    }

    public final void applyWindowStyle() {
        Window window = getWindow();
        // The transparent background lets only the layout's own drawing show; the window's default
        // background would otherwise frame the content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
    }
}
