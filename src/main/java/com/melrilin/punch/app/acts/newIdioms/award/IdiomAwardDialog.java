/*
 * Shows a full-width dialog that the user cannot cancel, summarising today's idiom quiz progress
 * toward the daily cash reward, with a native ad loaded into adContainer. The constructor inflates
 * the layout and binds views through ButterKnife, then calls renderState. renderState reads the
 * cash-picked flag from SpUtils and the counts and target from IdiomConfig, and uses them to fill
 * the texts, the progress bar and the button label. onViewClicked later reads that same button
 * label back to choose between the withdraw and close callbacks before it dismisses the dialog.
 */
package com.melrilin.punch.app.acts.newIdioms.award;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.charge.get.gift.R;
import com.melrilin.punch.app.acts.newIdioms.config.IdiomConfig;
import com.melrilin.punch.app.constant.adunit.AdUnitIds;
import com.melrilin.punch.app.manager.AdManager;
import com.melrilin.punch.app.manager.AdViewFactory;
import com.melrilin.punch.app.utils.SpUtils;

public class IdiomAwardDialog extends Dialog {

    @BindView(R.id.ad_container)
    public RelativeLayout adContainer;

    /**
     * Callbacks fired from onViewClicked just before the dialog dismisses itself; when the
     * listener is null, clicks only dismiss.
     */
    public interface AwardListener {
        void onClose();

        void onWithdraw();
    }

    @BindView(R.id.daily_get_note)
    public TextView dailyGetNote;
    @BindView(R.id.pr_day_day_withdraw)
    public ProgressBar prDayDayWithdraw;
    @BindView(R.id.tv_day_day_withdraw_progress)
    public TextView tvDayDayWithdrawProgress;
    @BindView(R.id.tv_day_day_withdraw)
    public TextView tvDayDayWithdraw;
    @BindView(R.id.iv_day_day_withdraw_red_packet)
    public ImageView ivDayDayWithdrawRedPacket;
    @BindView(R.id.btn_continue_game)
    public TextView btnContinueGame;
    @BindView(R.id.iv_container)
    public ImageView ivContainer;
    @BindView(R.id.ic_close_btn)
    public ImageView closeBtn;

    public AwardListener listener;

    public IdiomAwardDialog(@NonNull Context context, AwardListener listener) {
        this(context, R.style.dialogNoBg, listener);
    }

    public IdiomAwardDialog(@NonNull Context context, int themeResId, AwardListener listener) {
        super(context, themeResId);
        this.listener = listener;
        View view = View.inflate(context, R.layout.dialog_idiom_award_layout, null);
        // Binding must happen before renderState, because renderState writes to the bound view
        // fields.
        ButterKnife.bind(this, view);
        // Back presses and outside taps do not close it, so the user leaves only through the two
        // buttons handled in onViewClicked.
        setCancelable(false);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        renderState(context);
    }


    /**
     * Picks one of three states. If cash was already picked, the bar is full and the button shows
     * the come-back-tomorrow label. If the target is reached, the button shows the withdraw label
     * and the close button is hidden, so withdraw is the only exit. Otherwise the button shows the
     * answer label and the note shows the streak length from getDialogInterval. Example: 8 answers
     * against a 16 target gives format arguments 8 and 8 and a 50% bar.
     */
    public final void renderState(@NonNull Context context) {
        String adUnit = AdUnitIds.INSTANCE.nativeAdUnit();
        AdManager.showNativeAd(context, adContainer, adUnit, AdViewFactory.createView(context,
                R.layout.ad_native_power_connect_layout,
                adUnit));
        // The picked flag is checked before any counts, so once it is set the withdraw label is
        // not offered again.
        if (SpUtils.getBoolean("sp_idiom_cash_picked", false)) {
            tvDayDayWithdraw.setText("今日已经领过答题现金红包了，明天继续哦！");
            prDayDayWithdraw.setProgress(100);
            tvDayDayWithdrawProgress.setText("100%");
            btnContinueGame.setText("明天再来");
        } else {
            // The second format argument is the remaining count, target minus answers, for example
            // 16 - 10 = 6.
            tvDayDayWithdraw.setText(context.getString(R.string.mine_today_idiom_status,
                    IdiomConfig.getInstance().getDailyAnswerCount(),
                    IdiomConfig.getInstance().getCorrectCountTarget() - IdiomConfig.getInstance().getDailyAnswerCount()));
            prDayDayWithdraw.setProgress(IdiomConfig.getInstance().getProgressPercent());
            tvDayDayWithdrawProgress.setText(IdiomConfig.getInstance().getProgressPercent() + "%");
            // Uses >= so answer counts above the target also count as done.
            if (IdiomConfig.getInstance().getDailyAnswerCount() >= IdiomConfig.getInstance().getCorrectCountTarget()) {
                dailyGetNote.setText("今天题目已答完");
                btnContinueGame.setText("去提现");
                closeBtn.setVisibility(View.GONE);
            } else {
                dailyGetNote.setText(String.format("连续答对%s题", IdiomConfig.getInstance().getDialogInterval()));
                btnContinueGame.setText("去答题");
            }
        }
    }

    @OnClick({R.id.btn_continue_game, R.id.ic_close_btn})
    public void onViewClicked(View view) {
        // The button's action depends on its current text, so these literals must match the
        // strings set in renderState exactly. The tomorrow label matches neither, so it only
        // dismisses.
        switch (view.getId()) {
            case R.id.btn_continue_game:
                String actionText = btnContinueGame.getText().toString();
                if("去提现".equals(actionText)){
                    if (listener != null) {
                        listener.onWithdraw();
                    }
                }else if("去答题".equals(actionText)){
                    if (listener != null) {
                        listener.onClose();
                    }
                }
                // Dismisses for every label, whichever callback ran.
                dismiss();
                break;
            case R.id.ic_close_btn:
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
