package com.melrilin.punch.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.charge.get.gift.R;

/**
 * Tells of a successful withdrawal, by default with the next-day tip and a pop-in animation.
 */
public class DailyWithDrawSucDialog extends Dialog {
    public View contentView;
    public TextView messageTv;
    public TextView nextDayTipTv;
    /**
     * Must be set before show() to take effect.
     */
    public boolean showAnimation = true;

    public DailyWithDrawSucDialog(Context context) {
        super(context, R.style.dialogNoBg);
        setContentView(R.layout.dialog_daily_withdraw_suc_layout);
        contentView = findViewById(R.id.daily_withdraw_suc_content);
        messageTv = findViewById(R.id.daily_withdraw_suc_message);
        nextDayTipTv = findViewById(R.id.daily_withdraw_suc_next_day_tip);
        findViewById(R.id.daily_withdraw_suc_btn).setOnClickListener(v -> dismiss());
    }

    public void setMessage(CharSequence message) {
        messageTv.setText(message);
    }

    /**
     * GONE also frees the tip's space in the layout.
     */
    public void setNextDayTipVisible(boolean visible) {
        nextDayTipTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
    }

    @Override
    public void show() {
        super.show();
        if (showAnimation) {
            // Scales from half to full size about the content's centre over 300 ms. It starts
            // after super.show() so the view is attached.
            ScaleAnimation animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            contentView.startAnimation(animation);
        }
    }
}
