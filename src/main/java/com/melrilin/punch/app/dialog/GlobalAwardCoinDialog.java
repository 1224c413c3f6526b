package com.melrilin.punch.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.charge.get.gift.R;
import com.melrilin.punch.app.manager.AdManager;
import com.melrilin.punch.app.manager.AdViewFactory;
import com.melrilin.punch.app.utils.ToastUtils;

/**
 * Coin award dialog: title, message, a native ad and one action button. With a double button the
 * action runs after its reward video; without, on the button's tap. Closing shows the extra
 * (interstitial) ad when one is loaded.
 */
public class GlobalAwardCoinDialog extends Dialog {

    public interface ActionListener {
        void onAction();
    }

    public Activity activity;
    public TextView titleTv;
    public TextView messageTv;
    public TextView actionTv;
    public TextView badgeTv;
    public FrameLayout adContainer;
    public String nativeAdUnit;
    public String extraAdUnit;
    public String doubleVideoUnit;
    public ActionListener actionListener;

    public GlobalAwardCoinDialog(Activity activity) {
        super(activity, R.style.dialogNoBg);
        this.activity = activity;
        setContentView(R.layout.dialog_global_award_coin_layout);
        titleTv = findViewById(R.id.global_award_title_tv);
        messageTv = findViewById(R.id.global_award_message_tv);
        actionTv = findViewById(R.id.global_award_action_tv);
        badgeTv = findViewById(R.id.global_award_badge_tv);
        adContainer = findViewById(R.id.global_award_ad_container);
        actionTv.setOnClickListener(v -> onActionClick());
        findViewById(R.id.global_award_close_tv).setOnClickListener(v -> close());
    }

    public void setTitleText(String format, Object... args) {
        titleTv.setText(String.format(format, args));
    }

    public void setMessageText(String format, Object... args) {
        messageTv.setText(String.format(format, args));
    }

    public void setNativeAdUnit(String unitId) {
        nativeAdUnit = unitId;
    }

    public void setExtraAdUnit(String unitId) {
        // Preloaded now so the ad may be ready when close() runs.
        extraAdUnit = unitId;
        AdManager.preload(activity, unitId, null);
    }

    /**
     * Once set, the action runs only after this reward video.
     */
    public void setDoubleButton(String videoUnit, String format, Object... args) {
        doubleVideoUnit = videoUnit;
        actionTv.setText(String.format(format, args));
        AdManager.preload(activity, videoUnit, null);
    }

    public void setDoubleBadge(String text, boolean visible) {
        badgeTv.setText(text);
        badgeTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    /**
     * With no video unit, close() may show the extra ad and the action runs at once. With a unit,
     * the action waits for the reward. If the video can't show, a toast appears, the unit is
     * preloaded again and the dialog stays open.
     */
    public void onActionClick() {
        if (TextUtils.isEmpty(doubleVideoUnit)) {
            close();
            if (actionListener != null) {
                actionListener.onAction();
            }
            return;
        }
        if (!AdManager.showRewardVideo(activity, doubleVideoUnit, new AdManager.AdCallback() {
            @Override
            public void onRewarded() {
                // dismiss, not close, so no extra ad follows the reward video.
                dismiss();
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }
        })) {
            ToastUtils.show("正在加载视频, 请稍后再试");
            AdManager.preload(activity, doubleVideoUnit, null);
        }
    }

    public void close() {
        dismiss();
        if (!TextUtils.isEmpty(extraAdUnit)) {
            // Shown with no callback; nothing runs after it.
            AdManager.showRewardVideo(activity, extraAdUnit, null);
        }
    }

    public void showIn(Activity host) {
        if (host == null || host.isFinishing()) {
            return;
        }
        // Later ads and preloads use host. Preloads started by the setters used the constructor's
        // activity.
        activity = host;
        show();
        // Loaded after show, so the container is already in a window.
        if (!TextUtils.isEmpty(nativeAdUnit)) {
            AdManager.showNativeAd(host, adContainer, nativeAdUnit,
                    AdViewFactory.createView(host, R.layout.ad_fl_layout_for_big_card_alert, nativeAdUnit));
        }
    }
}
