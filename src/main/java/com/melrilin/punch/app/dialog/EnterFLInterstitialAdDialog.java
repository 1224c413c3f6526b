package com.melrilin.punch.app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.charge.get.gift.R;
import com.melrilin.punch.app.constant.adunit.AdUnitIds;
import com.melrilin.punch.app.manager.AdManager;
import com.melrilin.punch.app.manager.AdViewFactory;

/**
 * Entry dialog on the home tab for users who took the new-user red packet: a native ad in a
 * dialog, in place of an interstitial.
 */
public class EnterFLInterstitialAdDialog extends DialogFragment {
    public static final String TAG = "EnterFLInterstitialAdDialog";

    public static void showDialog(FragmentActivity activity, FragmentManager manager) {
        // show() after state is saved throws IllegalStateException, so that case is skipped. A
        // second call after the first dialog is added does nothing.
        if (activity == null || activity.isFinishing() || manager.isStateSaved()
                || manager.findFragmentByTag(TAG) != null) {
            return;
        }
        new EnterFLInterstitialAdDialog().show(manager, TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, hence onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialogNoBg);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_enter_fl_layout, container, false);
        // Allows dismissing after state is saved without throwing.
        view.findViewById(R.id.enter_fl_close_tv).setOnClickListener(v -> dismissAllowingStateLoss());
        FrameLayout adContainer = view.findViewById(R.id.enter_fl_ad_container);
        String unitId = AdUnitIds.INSTANCE.dialogNativeUnit();
        // The unit is read on each view creation, and the ad view is built for that same unit.
        AdManager.showNativeAd(getActivity(), adContainer, unitId,
                AdViewFactory.createView(getActivity(), R.layout.ad_fl_layout_for_big_card_alert, unitId));
        return view;
    }
}
