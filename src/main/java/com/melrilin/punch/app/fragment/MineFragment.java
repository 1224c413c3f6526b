/*
 * Shows the user's coin and cash balance, profile, withdraw options and two daily cash-reward
 * cards, one driven by today's coins and one by quiz answers, plus native ads, a banner and a
 * scrolling text ticker. ButterKnife binds the views in onCreateView and releases them in
 * onDestroyView, so every method that touches a view must run between those two calls. refreshPage
 * is the central redraw, run from onResume and onFragmentVisible; it reads cached user info and
 * SpUtils flags and drives refreshUserInfo, loadAds, refreshDailyWithdraw and
 * refreshIdiomWithdraw. Tapping the daily card goes through checkWechatAndWithdraw to
 * showBenefitOrGoDialog and, from the benefit dialog, to withdrawDailyCash, whose callbacks write
 * the picked, count and limit flags that later redraws read. Across calls the code shares the
 * SpUtils preference keys, dailyWithdrawPicked and guideView.
 */
package com.melrilin.punch.app.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.charge.get.gift.R;
import com.mars.charge.power.rich.common.utils.DeviceUtils;
import com.melrilin.punch.app.activity.SettingActivity;
import com.melrilin.punch.app.activity.WithdrawActivity;
import com.melrilin.punch.app.activity.PageController;
import com.melrilin.punch.app.activity.CurrentPageManager;
import com.melrilin.punch.app.acts.newIdioms.GamePlayActivity;
import com.melrilin.punch.app.acts.newIdioms.config.IdiomConfig;
import com.melrilin.punch.app.bean.CollectFuBean;
import com.melrilin.punch.app.constant.adunit.AdUnitIds;
import com.melrilin.punch.app.dialog.DailyBenefit3GoDialog;
import com.melrilin.punch.app.dialog.DailyBenefitDialog;
import com.melrilin.punch.app.dialog.DailyWithDrawSucDialog;
import com.melrilin.punch.app.manager.AdManager;
import com.melrilin.punch.app.manager.CoinAwardManager;
import com.melrilin.punch.app.manager.WechatBinder;
import com.melrilin.punch.app.manager.WithdrawCallback;
import com.melrilin.punch.app.model.event.SimpleEvent;
import com.melrilin.punch.app.model.rest.WithdrawResult;
import com.melrilin.punch.app.model.rest.obj.UserInfo;
import com.melrilin.punch.app.model.rest.obj.UserInfoHelper;
import com.melrilin.punch.app.stat.StatReporter;
import com.melrilin.punch.app.utils.RichOxManager;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.utils.ToastUtils;
import com.melrilin.punch.app.utils.ActionUtils;
import com.melrilin.punch.app.utils.DateUtils;
import com.melrilin.punch.app.view.GuideView;
import com.melrilin.punch.app.view.ScrollTextSwitcher;
import com.melrilin.punch.app.view.dialog.MessageDialog;
import com.melrilin.punch.app.view.dialog.SignDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MineFragment extends _BaseFragment {
    @BindView(R.id.mine_current_coin_tv)
    public TextView mineCurrentCoinTv;
    @BindView(R.id.mine_current_cash_tv)
    public TextView mineCurrentCashTv;
    @BindView(R.id.mine_bind_wechat_tv)
    public TextView mineBindWechatTv;
    /**
     * Holds the two ad containers in the order listed; loadAds passes this array with a count of 2
     * together with adLayoutIds.
     */
    @BindViews({R.id.mine_ad_container_1, R.id.mine_ad_container_2})
    public ViewGroup[] adGroups;
    @BindView(R.id.ll_draw_top)
    public LinearLayout llDrawTop;
    @BindView(R.id.scroll_text_switcher)
    public ScrollTextSwitcher scrollTextSwitcher;
    @BindView(R.id.withdraw_50_ll)
    public LinearLayout withdraw50Ll;
    @BindView(R.id.withdraw_30_ll)
    public LinearLayout withdraw30Ll;
    @BindView(R.id.withdraw_25_ll)
    public LinearLayout withdraw25Ll;
    @BindView(R.id.withdraw_0_3_l_tv)
    public TextView withdraw03LTv;
    @BindView(R.id.withdraw_0_3_ll)
    public ViewGroup withdraw03Ll;
    @BindView(R.id.tv_mine_id)
    public TextView tvMineId;
    @BindView(R.id.tv_mine_name)
    public TextView tvMineName;
    @BindView(R.id.iv_mine_head)
    public ImageView ivMineHead;
    @BindView(R.id.daily_note_tv)
    public TextView dailyNoteTv;

    public Unbinder unbinder;

    @BindView(R.id.tv_day_day_withdraw)
    public TextView tvDayDayWithdraw;
    @BindView(R.id.tv_day_day_withdraw_progress)
    public TextView tvDayDayWithdrawProgress;
    @BindView(R.id.pr_day_day_withdraw)
    public ProgressBar prDayDayWithdraw;
    @BindView(R.id.daily_withdraw_cash_tv)
    public TextView dailyWithdrawCashTv;
    @BindView(R.id.daily_withdraw_next_day)
    public TextView dailyWithdrawNextDay;

    @BindView(R.id.tv_go_withdraw_day)
    public TextView tvGoWithDrawDay;
    @BindView(R.id.idiom_tv_day_day_withdraw)
    public TextView idiomTvDayDayWithdraw;
    @BindView(R.id.idiom_tv_day_day_withdraw_progress)
    public TextView idiomTvDayDayWithdrawProgress;
    @BindView(R.id.idiom_pr_day_day_withdraw)
    public ProgressBar idiomPrDayDayWithdraw;
    @BindView(R.id.idiom_tv_go_withdraw_day)
    public TextView idiomTvGoWithdrawDay;
    @BindView(R.id.daily_withdraw_bottom_img)
    public ImageView daily_withdraw_bottom_img;
    @BindView(R.id.withDraw_idiom)
    public ViewGroup withDrawIdiom;

    @BindView(R.id.daily_idiom_tip)
    public TextView dailyIdiomTip;
    @BindView(R.id.idiom_daily_get_note)
    public TextView idiomDailyGetNote;

    @BindView(R.id.withDraw_1)
    public ConstraintLayout withDraw1;
    @BindView(R.id.richox_banner)
    public ImageView richOXBanner;
    /**
     * Layout ids handed to AdManager.loadNativeAds alongside adGroups; loadAds adds two entries
     * each time it runs.
     */
    public List<Integer> adLayoutIds = new ArrayList<>();
    /**
     * Copy of the "sp_daily_3_picked" flag as of the last updateDailyBenefitViews;
     * onClickWithDrawn reads this field rather than the preference to choose between the success
     * dialog and a new withdraw attempt.
     */
    public boolean dailyWithdrawPicked;
    /**
     * Null until showWithdrawGuide builds the first guide; the countdown's onFinish checks it
     * before dismissing.
     */
    public GuideView guideView;

    /**
     * Only new users see the guide, and only once. It highlights the daily withdraw banner and
     * closes itself after the countdown in startCountdown.
     */
    public final void showWithdrawGuide() {
        // The shown flag is written only after show(), so once one guide has been displayed this
        // check stops every later call, even for a user who still counts as new.
        if (!ActionUtils.getInstance().isNewUser() || SpUtils.getBoolean("daily_withdraw_guideview_show", false)) {
            return;
        }
        StatReporter.getInstance().report("daily_withdraw_guideview_show");
        // Because inflate is given a root and no attachToRoot argument, it attaches the layout to
        // this new ConstraintLayout and returns that root, so guideContent is the container and
        // findViewById searches its children.
        ConstraintLayout layout = new ConstraintLayout(getActivity());
        View guideContent = LayoutInflater.from(getContext()).inflate(R.layout.daily_withdraw_guide_layout, layout);
        ImageView handsView = guideContent.findViewById(R.id.handsView);
        TextView countDownTv = guideContent.findViewById(R.id.count_down_time_tv);
        TextView textView = guideContent.findViewById(R.id.text);
        // The daily target from getDailyBenefitTarget fills the string resource's format argument,
        // and Html.fromHtml renders any markup in the result.
        String html = getString(R.string.daily_withdraw_guide_view, ActionUtils.getInstance().getDailyBenefitTarget());
        textView.setText(Html.fromHtml(html));
        // Tapping the text both closes the guide and starts the same withdraw path as the banner
        // button, through onGuideViewClicked.
        textView.setOnClickListener(v -> {
            guideView.dismiss();
            onGuideViewClicked();
        });
        handsView.setBackgroundResource(R.drawable.ic_task_hands);
        // The cast holds only when ic_task_hands is an animation drawable; any other drawable type
        // makes it throw ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) handsView.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }

        // Highlights the daily withdraw banner withDraw1, with a padding of 30 and 70dp converted
        // to pixels, a rounded rectangle and a clickable overlay; both listener callbacks simply
        // dismiss.
        guideView = GuideView.Builder.from(getActivity())
                .setTargetView(withDraw1)
                .setCustomView(guideContent)
                .setHighlightPadding(30, DeviceUtils.dp2px(getActivity(), 70.0f))
                .setDirection(GuideView.Direction.CENTER)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setCornerRadius(10)
                .setOverlayClickable(true)
                .setShadowColor(getResources().getColor(R.color.shadow))
                .setListener(new GuideView.GuideListener() {
                    @Override
                    public void onClose() {
                        guideView.dismiss();
                    }

                    @Override
                    public void onNext() {
                        guideView.dismiss();
                    }
                })
                .build();
        guideView.show();
        SpUtils.putBoolean("daily_withdraw_guideview_show", true);
        // Started last, so the countdown only runs for a guide that has been built and shown.
        startCountdown(countDownTv);
    }

    /**
     * Draws the coin-based daily card from the "sp_daily_3_picked" flag: when picked it shows full
     * progress and a come-back-tomorrow message, otherwise today's coins and the percent from
     * getWithdrawProgress; either branch also resets dailyWithdrawPicked.
     */
    public final void updateDailyBenefitViews() {
        String html = getString(R.string.daily_benefit_get, ActionUtils.getInstance().getDailyBenefitTarget());
        dailyNoteTv.setText(Html.fromHtml(html));
        if (SpUtils.getBoolean("sp_daily_3_picked", false)) {
            tvDayDayWithdraw.setText("今日已经提现，明天继续哦！");
            dailyWithdrawPicked = true;
            prDayDayWithdraw.setProgress(100);
            tvDayDayWithdrawProgress.setText("100%");
        } else {
            dailyWithdrawPicked = false;
            String formatDailyBenefitState = getString(R.string.mine_today_coin_status, ActionUtils.getInstance().getTodayCoin());
            tvDayDayWithdraw.setText(formatDailyBenefitState);
            // The same number drives the bar and the label, so a progress of 45 sets the bar to 45
            // and shows "45%".
            int progress = ActionUtils.getInstance().getWithdrawProgress();
            prDayDayWithdraw.setProgress(progress);
            String progressStr = progress + "%";
            tvDayDayWithdrawProgress.setText(progressStr);
        }
    }

    /**
     * Confirming in the dialog calls withdrawDailyCash, the only place that sends the daily
     * withdraw request; all0_3 is handed through unchanged.
     */
    public final void showDailyBenefitDialog(boolean all0_3) {
        DailyBenefitDialog dailyBenefitDialog = new DailyBenefitDialog(getActivity(), all0_3,
                this::withdrawDailyCash);
        dailyBenefitDialog.show();
    }

    @Override
    public void onFragmentHidden() {
        super.onFragmentHidden();
    }

    @Override
    public void onFragmentVisible() {
        // Every time the page becomes visible it is redrawn and the guide is offered again;
        // showWithdrawGuide itself decides whether to show anything.
        super.onFragmentVisible();
        refreshPage();

        showWithdrawGuide();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to follow the inflate and precede initViews and the banner call, since both
        // use bound fields; the Unbinder is kept so onDestroyView can release the bindings.
        View view = inflater.inflate(R.layout.frag_mine_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // The banner is first requested here; refreshPage asks again later only while
        // isBannerReady reports false.
        RichOxManager.getInstance().showBanner(getActivity(), CollectFuBean.CollectFu.BANNER_2, richOXBanner);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind sets the bound view fields to null, so the view-touching methods
        // here are only valid between onCreateView and this point.
        unbinder.unbind();
    }

    /**
     * Empty; onCreateView still calls it right after binding.
     */
    public final void initViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume and restarts the ticker, which onStop pauses; the two calls pair
        // up across the lifecycle.
        refreshPage();
        scrollTextSwitcher.startScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        scrollTextSwitcher.stopScroll();
    }

    @OnClick(R.id.iv_mine_settings)
    public void onClickSettings(View v) {
        StatReporter.getInstance().report("setting_click");
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    /**
     * When isDailyBenefitDone reports true, the benefit dialog opens with all0_3 set, so the user
     * can withdraw. Otherwise a prompt opens whose button reports a close event, switches to the
     * task tab if a PageController is registered, and dismisses.
     */
    public final void showBenefitOrGoDialog() {
        if (ActionUtils.getInstance().isDailyBenefitDone()) {
            showDailyBenefitDialog(true);
        } else {
            DailyBenefit3GoDialog dailyBenefit3GoDialog = new DailyBenefit3GoDialog(getActivity(), (dialog, position) -> {
                StatReporter.getInstance().report("all0.3_progress_dialog", "close");
                PageController pageController = CurrentPageManager.getInstance().getPageController();
                if (pageController != null) {
                    pageController.goToTaskTab();
                }
                dialog.dismiss();
            });
            dailyBenefit3GoDialog.show();
        }
    }

    @OnClick(R.id.idiom_tv_go_withdraw_day)
    public void onClickIdiomGoWithDrawId() {
        // The button's own label picks the branch: refreshIdiomWithdraw sets it to "去答题" while the
        // quiz reward is unclaimed and to "已提现" after, so any other label leads to the
        // come-back-tomorrow toast.
        String buttonText = idiomTvGoWithdrawDay.getText().toString();
        if ("去答题".equals(buttonText)) {
            StatReporter.getInstance().report("click_go_idiom");
            // Even with the answer label, the game opens only when IdiomConfig enables it for the
            // channel; otherwise the tap only records the click.
            if (IdiomConfig.getInstance().isEnabledForChannel()) {
                Intent intent = new Intent(getActivity(), GamePlayActivity.class);
                startActivity(intent);
            }
        } else {
            // getStartHour fills the %d, telling the user the hour at which tomorrow's round
            // opens.
            ToastUtils.show(String.format("今日已提现，请明天%d点再来哦～", IdiomConfig.getInstance().getStartHour()));
        }
    }

    /**
     * Starts binding with the source tag "mine". The fail and success callbacks report with a from
     * parameter, and success hides the bind button and reloads the profile, so the avatar loads
     * once wechatId is set.
     */
    public final void bindWechat() {
        WechatBinder.bind(this,
                "mine",
                new WechatBinder.Callback() {
                    @Override
                    public void onCancel(String tip) {
                        ToastUtils.show(tip);
                    }

                    @Override
                    public void onFail(String tip) {
                        ToastUtils.show(tip);
                        Map<String, String> map = new HashMap<>();
                        map.put("from", "我的");
                        StatReporter.getInstance().report("user_bind_wechat_fail", map);
                    }

                    @Override
                    public void onTip(String tip) {
                        ToastUtils.show(tip);
                    }

                    @Override
                    public void onSuccess() {
                        Map<String, String> map = new HashMap<>();
                        map.put("from", "我的");
                        StatReporter.getInstance().report("user_bind_wechat_succ", map);
                        mineBindWechatTv.setVisibility(View.GONE);
                        refreshUserInfo();
                    }
                });
    }

    public final void refreshPage() {
        // User info is drawn first and copes with a missing user itself, so balance and banner
        // update even when the early return below skips the rest.
        refreshUserInfo();

        UserInfo userInfo = UserInfoHelper.getUserInfo();
        // Without cached user info, the bind button, ads and both daily cards are left as they
        // were.
        if (userInfo == null) {
            return;
        }
        if (userInfo.wechatId == null) {
            mineBindWechatTv.setVisibility(View.VISIBLE);
        } else {
            mineBindWechatTv.setVisibility(View.GONE);
        }

        loadAds();
        refreshDailyWithdraw();
        refreshIdiomWithdraw();

        // The banner is requested again only while it is not ready, so a banner that has already
        // loaded is not reloaded on every visit.
        if (!RichOxManager.getInstance().isBannerReady(CollectFuBean.CollectFu.BANNER_2)) {
            RichOxManager.getInstance().showBanner(getActivity(), CollectFuBean.CollectFu.BANNER_2, richOXBanner);
        }
    }

    /**
     * Banner visibility and selection go first, then the card text, so the card always reflects
     * the open or closed state just applied.
     */
    public final void refreshDailyWithdraw() {
        updateWithdrawBanner(ActionUtils.getInstance().isDailyWithdrawOpen());
        updateDailyBenefitViews();
    }

    public final void refreshIdiomWithdraw() {
        // When the quiz feature is disabled for the channel, the whole card is hidden and none of
        // its text is updated.
        if (!IdiomConfig.getInstance().isEnabledForChannel()) {
            withDrawIdiom.setVisibility(View.GONE);
            return;
        }

        withDrawIdiom.setVisibility(View.VISIBLE);
        dailyIdiomTip.setText(IdiomConfig.getInstance().getStartText());
        String html = getString(R.string.idiom_daily_benefit_get, IdiomConfig.getInstance().getCorrectCountTarget());
        idiomDailyGetNote.setText(Html.fromHtml(html));
        if (SpUtils.getBoolean("sp_idiom_cash_picked", false)) {
            idiomTvDayDayWithdraw.setText("今日已经领过答题现金红包了，明天继续哦！");
            idiomPrDayDayWithdraw.setProgress(100);
            idiomTvDayDayWithdrawProgress.setText("100%");
            idiomTvGoWithdrawDay.setText("已提现");
        } else {
            // The second argument is the count still needed, target minus today's answers; a
            // target of 10 with 4 answered fills in 4 and 6.
            String formatDailyBenefitState = getString(R.string.mine_today_idiom_status,
                    IdiomConfig.getInstance().getDailyAnswerCount(),
                    IdiomConfig.getInstance().getCorrectCountTarget() - IdiomConfig.getInstance().getDailyAnswerCount());
            idiomTvDayDayWithdraw.setText(formatDailyBenefitState);
            // As on the coin card, one number drives both the bar and its label.
            int progress = IdiomConfig.getInstance().getProgressPercent();
            idiomPrDayDayWithdraw.setProgress(progress);
            String progressStr = progress + "%";
            idiomTvDayDayWithdrawProgress.setText(progressStr);
            idiomTvGoWithdrawDay.setText("去答题");
        }
    }
    /**
     * Sends the daily withdraw request under the tag "dayday_withdraw_0.3" with an empty second
     * string; the callbacks below update today's coins, the picked flag, the withdraw count and
     * the limit flag that the cards and banner read.
     */
    public final void withdrawDailyCash() {
        CoinAwardManager.requestWithdraw(this, true,
                "dayday_withdraw_0.3",
                "",
                new WithdrawCallback<WithdrawResult>() {
                    @Override
                    public void onSuccess(WithdrawResult result) {
                        // On success today's coin counter is zeroed and the day is marked picked,
                        // so the next updateDailyBenefitViews shows the completed state.
                        SpUtils.putInt("today_coin", 0);
                        StatReporter.getInstance().report("s_2000_withdraw_succeed");
                        SpUtils.putBoolean("sp_daily_3_picked", true);
                        int benefitWithdrawLimit = ActionUtils.getInstance().getDailyWithdrawLimit();
                        // cnt is read before the increment, so the limit test below uses the
                        // earlier count.
                        int cnt = SpUtils.getInt("sp_daily_3_withdraw_count", 0);
                        SpUtils.putInt("sp_daily_3_withdraw_count", cnt + 1);
                        // A limit of -1 means no limit. Otherwise, with a limit of 3, the third
                        // success has cnt 2, and 2 >= 3 - 1 sets the exceed flag, hides the banner
                        // for good and shows the dialog without the next-day tip.
                        if (benefitWithdrawLimit != -1 && cnt >= benefitWithdrawLimit - 1) {
                            SpUtils.putBoolean("sp_daily_3_withdraw_exceed_limit", true);
                            withDraw1.setVisibility(View.GONE);
                            DailyWithDrawSucDialog dailyWithDrawSucDialog = new DailyWithDrawSucDialog(getActivity());
                            dailyWithDrawSucDialog.setMessage("恭喜您提现成功~");
                            dailyWithDrawSucDialog.setNextDayTipVisible(false);
                            dailyWithDrawSucDialog.show();
                        } else {
                            // Below the limit the card is redrawn into its picked state before the
                            // default success dialog opens.
                            refreshDailyWithdraw();
                            DailyWithDrawSucDialog dailyWithDrawSucDialog = new DailyWithDrawSucDialog(getActivity());
                            dailyWithDrawSucDialog.show();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // These two codes are handled like an earlier withdraw today: the day is
                        // marked picked and the card redrawn, so the user is not offered the same
                        // withdraw again.
                        if (code == -201 || code == -203) {
                            StatReporter.getInstance().report("s_2000_withdraw_succeed");
                            StatReporter.getInstance().report("dayday_withdraw_0.3_fail_repeat");
                            SpUtils.putBoolean("sp_daily_3_picked", true);
                            refreshDailyWithdraw();
                            MessageDialog messageDialog = new MessageDialog(getActivity());
                            messageDialog.setTitle("提现失败");
                            messageDialog.setMessage("您已经领取过奖励了,请不要重复领取");
                            messageDialog.setButtonText("知道了");
                            messageDialog.show();
                        } else if (code == -202) {
                            SpUtils.putBoolean("sp_daily_3_withdraw_exceed_limit", true);
                            withDraw1.setVisibility(View.GONE);
                            StatReporter.getInstance().report("daily_withdraw_exceed_limit", UserInfoHelper.getStatParams());
                            MessageDialog messageDialog = new MessageDialog(getActivity());
                            messageDialog.setTitle("提现失败");
                            messageDialog.setMessage("您已达到最大提现次数，请不要重复领取");
                            messageDialog.setButtonText("知道了");
                            messageDialog.show();
                        } else {
                            // Any other code changes no stored flag, so the user may try again;
                            // only the failure message is reported.
                            StatReporter.getInstance().report("2000_withdraw_failed", msg);
                            ActionUtils.showWithdrawError(getActivity());
                        }
                    }
                });
    }

    /**
     * Runs once per date string from DateUtils.dateFormat: a new day stores the date and clears
     * the auto-show flag, while a repeat call on the same day returns early, so the flag set by
     * showSignDialogIfNeeded holds until the date changes.
     */
    public final void resetSignDialogFlag() {
        String today = DateUtils.format(DateUtils.dateFormat);
        String signToday = SpUtils.getString("sp_sign_in_dialog_auto_show_date", "");
        if (signToday.equals(today)) {
            return;
        }
        SpUtils.putString("sp_sign_in_dialog_auto_show_date", DateUtils.format(DateUtils.dateFormat));
        SpUtils.putBoolean("sp_sign_in_dialog_auto_show", false);
    }

    /**
     * Sign dialog checks and the visibility callbacks run only when the fragment is already
     * resumed, so a hint that arrives before the views are bound touches none of them; onResume
     * refreshes the page itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (isResumed()) {
                showSignDialogIfNeeded();
                // The sign dialog check runs before the redraw and the guide check, so both of
                // those can appear on the same visit.
                onFragmentVisible();
            }
        } else {
            if (isResumed()) {
                onFragmentHidden();
            }
        }
    }

    /**
     * Checks run in order: first the daily reset, then a one-shot "news_redpacket_go_setting" flag
     * that is cleared and uses up this one visible event, then new users, users already signed
     * today, and a dialog already auto-shown today. Only when all of them pass does the sign
     * dialog open.
     */
    public final void showSignDialogIfNeeded() {
        resetSignDialogFlag();
        boolean goSetting = SpUtils.getBoolean("news_redpacket_go_setting", false);
        if (goSetting) {
            SpUtils.putBoolean("news_redpacket_go_setting", false);
            return;
        }
        if (ActionUtils.getInstance().isNewUser()) {
            return;
        }
        String today = DateUtils.format(DateUtils.dateFormat);
        String signToday = SpUtils.getString("sp_sign_in_date", "");
        if (signToday.equals(today)) {
            return;
        }

        boolean autoShown = SpUtils.getBoolean("sp_sign_in_dialog_auto_show", false);
        if (autoShown) {
            return;
        }

        Dialog dialog = new SignDialog(getActivity());
        dialog.show();
        // The listener is attached after show(), but dismissal comes from the user later, so it is
        // still in place; closing the dialog posts a SimpleEvent on the default EventBus.
        dialog.setOnDismissListener(dialog1 -> EventBus.getDefault().post(new SimpleEvent()));
        // Set once the dialog is shown, not when it closes, so the dialog is auto-shown at most
        // once per day whatever the user does with it.
        SpUtils.putBoolean("sp_sign_in_dialog_auto_show", true);
    }

    /**
     * Loads up to 50 texts from getScrollTexts, loops them without end (-1), cuts long lines at
     * the start, and calls setup before the first startScroll; onResume and onStop then restart
     * and pause the scroll.
     */
    public final void setupScrollText() {
        scrollTextSwitcher.setTextList(ActionUtils.getInstance().getScrollTexts(50));
        scrollTextSwitcher.setRepeatCount(-1);
        scrollTextSwitcher.setEllipsize(TextUtils.TruncateAt.START);
        scrollTextSwitcher.setInAnimation(R.anim.slide_in_bottom);
        scrollTextSwitcher.setOutAnimation(R.anim.slide_out_top);
        scrollTextSwitcher.setup();
        scrollTextSwitcher.startScroll();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated follows onCreateView, so scrollTextSwitcher is already bound here.
        setupScrollText();
    }

    public final void refreshUserInfo() {
        UserInfo userInfo = UserInfoHelper.getUserInfo();
        if (userInfo != null) {
            mineCurrentCoinTv.setText(String.format(Locale.getDefault(), "%d", userInfo.coin));
            // Dividing by a float literal avoids integer division: 12345 coins give 1.2345, which
            // %.2f shows as "1.23".
            float cash = userInfo.coin / 10000.0f;
            mineCurrentCashTv.setText(String.format(Locale.getDefault(), "%.2f", cash));
            tvMineId.setText("ID：" + userInfo.userId);
            tvMineName.setText(userInfo.nickName);
            // The avatar loads only when wechatId is non-empty and is circle-cropped through
            // Glide; otherwise ivMineHead keeps whatever it held.
            if (!TextUtils.isEmpty(userInfo.wechatId)) {
                RequestBuilder<Drawable> drawableTypeRequest = Glide.with(this).load(userInfo.avatarUrl);
                drawableTypeRequest.apply(RequestOptions.bitmapTransform(new CircleCrop()));
                drawableTypeRequest.into(ivMineHead);
            }
        }
        // Runs even without user info, so the banner state always follows isDailyWithdrawOpen;
        // this also resets the option selection.
        updateWithdrawBanner(ActionUtils.getInstance().isDailyWithdrawOpen());
    }

    @OnClick(R.id.mine_bind_wechat_tv)
    public void onBindWeChatViewClicked() {
        bindWechat();
    }

    @OnClick(R.id.tv_mine_id)
    public void onClickMineId() {
        UserInfo userInfo = UserInfoHelper.getUserInfo();
        if (null == userInfo) {
            return;
        }
        // Copies the user id as plain text with the label "Label", then confirms with a toast;
        // without cached user info the tap does nothing.
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", userInfo.userId);
        cm.setPrimaryClip(mClipData);
        String tip = String.format(Locale.getDefault(), "用户ID：%s已复制到剪切板", userInfo.userId);
        ToastUtils.show(tip);
    }

    @OnClick(R.id.richox_banner)
    public void onClickRichOXBanner() {
        RichOxManager.getInstance().onBannerClick(CollectFuBean.CollectFu.BANNER_2);
    }

    @OnClick({R.id.tv_go_withdraw_day, R.id.withDraw_1, R.id.withdraw_0_3_ll, R.id.withdraw_25_ll, R.id.withdraw_30_ll, R.id.withdraw_50_ll})
    public void onClickWithDrawn(View view) {
        // Every option is cleared first, so after the switch only the one chosen below is
        // selected; the go button selects withDraw1 rather than itself.
        withdraw03Ll.setSelected(false);
        withDraw1.setSelected(false);
        withdraw25Ll.setSelected(false);
        withdraw30Ll.setSelected(false);
        withdraw50Ll.setSelected(false);
        switch (view.getId()) {
            case R.id.tv_go_withdraw_day: {
                withDraw1.setSelected(true);
                StatReporter.getInstance().report("setting_2000_banner_click");
                // A day already marked picked only reopens the success dialog; otherwise the full
                // login, binding and benefit check runs.
                if (dailyWithdrawPicked) {
                    DailyWithDrawSucDialog dailyWithDrawSucDialog = new DailyWithDrawSucDialog(getActivity());
                    dailyWithDrawSucDialog.show();
                } else {
                    checkWechatAndWithdraw();
                }
                break;
            }
            case R.id.withDraw_1: {
                // Tapping the banner body only marks it selected and starts no withdraw.
                withDraw1.setSelected(true);
                break;
            }
            case R.id.withdraw_0_3_ll: {
                withdraw03Ll.setSelected(true);
                // The four amount options share one path: each is marked selected and then opens
                // WithdrawActivity once the user checks pass.
                goWithdraw();
                break;
            }
            case R.id.withdraw_25_ll: {
                withdraw25Ll.setSelected(true);
                goWithdraw();
                break;
            }
            case R.id.withdraw_30_ll: {
                withdraw30Ll.setSelected(true);
                goWithdraw();
                break;
            }
            case R.id.withdraw_50_ll: {
                withdraw50Ll.setSelected(true);
                goWithdraw();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Follows the go button's unpicked path, but without reading dailyWithdrawPicked.
     */
    public final void onGuideViewClicked() {
        withDraw1.setSelected(true);
        StatReporter.getInstance().report("daily_withdraw_guide_view_click");
        checkWechatAndWithdraw();
    }

    // 判断是否绑定微信和用户信息, 决定是否去提现
    public final void checkWechatAndWithdraw() {
        // Each failed check ends with a toast and opens no dialog.
        UserInfo userInfo = UserInfoHelper.getUserInfo();
        if (userInfo == null) {
            ToastUtils.show("您还未登录, 请先登录");
            return;
        }
        if (TextUtils.isEmpty(userInfo.wechatId)) {
            ToastUtils.show("您还未绑定微信, 请先去绑定微信");
            return;
        }
        showBenefitOrGoDialog();
    }
    // 进行提现
    public final void goWithdraw() {
        // Uses the same two checks as checkWechatAndWithdraw and differs only in the last step,
        // which opens WithdrawActivity instead of the benefit dialog.
        UserInfo userInfo = UserInfoHelper.getUserInfo();
        if (userInfo == null) {
            ToastUtils.show("您还未登录, 请先登录");
            return;
        }
        if (TextUtils.isEmpty(userInfo.wechatId)) {
            ToastUtils.show("您还未绑定微信, 请先去绑定微信");
            return;
        }
        WithdrawActivity.start(getActivity());
    }
    /**
     * Clears withDraw1 and the 25, 30 and 50 options; updateWithdrawBanner calls it before
     * choosing which one to select.
     */
    public final void resetWithdrawSelection() {
        withDraw1.setSelected(false);
        withdraw25Ll.setSelected(false);
        withdraw30Ll.setSelected(false);
        withdraw50Ll.setSelected(false);
    }


    /**
     * Hands both containers, the layout list and a count of 2 to AdManager with a null last
     * argument; refreshPage calls this on every redraw.
     */
    public final void loadAds() {
        adLayoutIds.add(R.layout.ad_fl_layout_for_left_card_alert);
        adLayoutIds.add(R.layout.ad_fl_layout_for_big_card_alert);
        AdManager.loadNativeAds(getActivity(), AdUnitIds.INSTANCE.getMineAdUnit(), adGroups, adLayoutIds, 2, null);
    }

    /**
     * With show set, the banner appears selected, the next-day text is removed and the bottom
     * image is hidden but keeps its space. Otherwise the banner is removed and the 25 option
     * becomes the default selection.
     */
    public final void updateWithdrawBanner(boolean show) {
        resetWithdrawSelection();
        if (show) {
            StatReporter.getInstance().report("setting_2000_banner_show");
            dailyWithdrawNextDay.setVisibility(View.GONE);
            withDraw1.setVisibility(View.VISIBLE);
            daily_withdraw_bottom_img.setVisibility(View.INVISIBLE);
            withDraw1.setSelected(true);
        } else {
            withDraw1.setVisibility(View.GONE);
            withdraw25Ll.setSelected(true);
        }
    }

    public final void startCountdown(TextView textView) {
        // The timer runs 4000 ms with 1000 ms ticks. Integer division truncates the remaining
        // time, so the first tick, just under 4000 ms, shows 3, and onFinish then closes the
        // guide.
        new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                // No reference to the timer is kept, so it keeps running after the screen goes
                // away; this check stops it touching views once the activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (textView != null) {
                    textView.setText(String.valueOf(second));
                }
            }

            @Override
            public void onFinish() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The guide may already have been closed by a tap; calling dismiss here then
                // simply closes it again.
                if (guideView != null) {
                    guideView.dismiss();
                }
            }
        }.start();
    }

}
