package com.melrilin.punch.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.charge.get.gift.R;

/**
 * The daily 0.3 benefit: once the day's target is reached (all0_3) its button withdraws through the
 * listener; before that the button only closes the dialog.
 */
public class DailyBenefitDialog extends Dialog {
    public boolean all0_3;
    public Runnable withdrawListener;

    public DailyBenefitDialog(Context context, boolean all0_3, Runnable withdrawListener) {
        super(context, R.style.dialogNoBg);
        this.all0_3 = all0_3;
        // Run only when all0_3 holds, so it may be null otherwise.
        this.withdrawListener = withdrawListener;
        setContentView(R.layout.dialog_daily_benefit_layout);
        TextView messageTv = findViewById(R.id.daily_benefit_message);
        TextView withdrawTv = findViewById(R.id.daily_benefit_withdraw_btn);
        if (all0_3) {
            messageTv.setText("恭喜您完成今日任务，0.3元现金可立即提现");
            withdrawTv.setText("立即提现");
        } else {
            messageTv.setText("完成今日任务即可提现0.3元现金");
            withdrawTv.setText("知道了");
        }
        // The field is read at tap time, so changing all0_3 later changes the action but not the
        // texts set above.
        withdrawTv.setOnClickListener(v -> {
            dismiss();
            if (this.all0_3) {
                this.withdrawListener.run();
            }
        });
        findViewById(R.id.daily_benefit_close).setOnClickListener(v -> dismiss());
    }
}
