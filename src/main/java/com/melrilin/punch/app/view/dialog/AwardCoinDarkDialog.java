package com.melrilin.punch.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.charge.get.gift.R;
import com.melrilin.punch.app.manager.AdLoader;
import com.melrilin.punch.app.manager.AdManager;
import com.melrilin.punch.app.manager.AdViewFactory;
import com.melrilin.punch.app.utils.ToastUtils;

/**
 * Dark coin award dialog: title, message, a native ad and an optional action button (with a badge)
 * that shows a reward video and then tells the listener.
 */
public class AwardCoinDarkDialog extends Dialog {

    public interface Listener {
        void onActionButtonClicked();

        void onCloseButtonClicked();

        void onOpenAdClicked();
    }

    public TextView titleTv;
    public TextView messageTv;
    public FrameLayout adContainer;
    public View actionLayout;
    public TextView actionTv;
    public TextView badgeTv;
    public ImageView closeIv;

    public Listener listener;
    public String actionVideoUnit;
    public Activity activity;
    public AdLoader.AdSession adSession;
    public AdViewFactory.AdViewCallback adView;

    public AwardCoinDarkDialog(@NonNull Context context, String title) {
        super(context, R.style.dialogNoBg);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        View view = View.inflate(context, R.layout.dialog_award_coin_dark_layout, null);
        titleTv = view.findViewById(R.id.award_dark_title_tv);
        messageTv = view.findViewById(R.id.award_dark_message_tv);
        adContainer = view.findViewById(R.id.award_dark_ad_container);
        actionLayout = view.findViewById(R.id.award_dark_action_layout);
        actionTv = view.findViewById(R.id.award_dark_action_tv);
        badgeTv = view.findViewById(R.id.award_dark_badge_tv);
        closeIv = view.findViewById(R.id.award_dark_close_iv);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        titleTv.setText(title);
        closeIv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCloseButtonClicked();
            }
            dismiss();
        });
        actionTv.setOnClickListener(v -> onActionClick());
    }

    public void setMessage(String format, Object... args) {
        messageTv.setText(String.format(format, args));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setActionButton(String videoUnit, String text) {
        actionVideoUnit = videoUnit;
        actionTv.setText(text);
        actionLayout.setVisibility(View.VISIBLE);
        AdManager.preload(activity, videoUnit, null);
    }

    public void setBadge(String text, boolean visible) {
        badgeTv.setText(text);
        badgeTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void loadAd(String nativeUnit) {
        adView = AdViewFactory.createView(getContext(), R.layout.ad_fl_layout_for_big_card_alert, nativeUnit);
        adSession = AdLoader.getInstance().load(getContext(), nativeUnit, adContainer, "奖励弹窗", adView);
    }

    // shows the loaded native ad, or the one loading once it arrives
    public void showAd(String nativeUnit) {
        if (adSession == null) {
            loadAd(nativeUnit);
        }
        final AdLoader.AdSession session = adSession;
        session.setOnLoadListener(success -> {
            if (success) {
                session.show(adContainer, adView);
            }
        });
    }

    public void onActionClick() {
        if (!AdManager.showRewardVideo(activity, actionVideoUnit, new AdManager.AdCallback() {
            @Override
            public void onRewarded() {
                dismiss();
                if (listener != null) {
                    listener.onActionButtonClicked();
                }
            }
        })) {
            ToastUtils.show("正在加载视频, 请稍后再试");
            AdManager.preload(activity, actionVideoUnit, null);
        }
    }

    public void show(Activity host) {
        if (host == null || host.isFinishing()) {
            return;
        }
        activity = host;
        show();
    }
}
