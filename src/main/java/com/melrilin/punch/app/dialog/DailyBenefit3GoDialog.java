package com.melrilin.punch.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.charge.get.gift.R;
import com.melrilin.punch.app.utils.ActionUtils;

/**
 * Shown while today's coins are short of the 0.3 withdraw target: today's progress, and a button
 * that hands the dialog to the listener (the callers send the user on to earn more).
 */
public class DailyBenefit3GoDialog extends Dialog {
    /**
     * Read at tap time and must be set by then. The go button does not dismiss: the listener gets
     * this dialog with BUTTON_POSITIVE and closes it itself.
     */
    public DialogInterface.OnClickListener goListener;

    public DailyBenefit3GoDialog(Context context, DialogInterface.OnClickListener goListener) {
        super(context, R.style.dialogNoBg);
        this.goListener = goListener;
        setContentView(R.layout.dialog_daily_benefit_3_go_layout);
        TextView noteTv = findViewById(R.id.daily_benefit_3_go_note);
        TextView statusTv = findViewById(R.id.daily_benefit_3_go_status);
        ProgressBar progressBar = findViewById(R.id.daily_benefit_3_go_progress);
        // Texts and progress are read once here; later coin changes do not update an open dialog.
        noteTv.setText(Html.fromHtml(context.getString(R.string.daily_benefit_get,
                ActionUtils.getInstance().getDailyBenefitTarget())));
        statusTv.setText(context.getString(R.string.mine_today_coin_status,
                ActionUtils.getInstance().getTodayCoin()));
        progressBar.setProgress(ActionUtils.getInstance().getWithdrawProgress());
        findViewById(R.id.daily_benefit_3_go_btn).setOnClickListener(
                v -> this.goListener.onClick(this, DialogInterface.BUTTON_POSITIVE));
        findViewById(R.id.daily_benefit_3_go_close).setOnClickListener(v -> dismiss());
    }
}
