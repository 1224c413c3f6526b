package com.melrilin.punch.app.outscene;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.charge.get.gift.R;
import com.melrilin.punch.app.activity.SplashAdActivity;
import com.melrilin.punch.app.constant.adunit.AdUnitIds;
import com.melrilin.punch.app.manager.AdLoader;
import com.melrilin.punch.app.manager.AdViewFactory;
import com.melrilin.punch.app.stat.StatReporter;
import com.melrilin.punch.app.utils.AppUtils;
import com.melrilin.punch.app.utils.SpUtils;

import java.io.File;
import java.util.Random;

public class AppUnInstallDialog extends DialogFragment implements View.OnClickListener {

    public TextView uninstallTipView;
    public TextView otherUninstallSizeView;
    public String appName;
    public TextView cleanButton;
    public FrameLayout adContainer;
    public TextView uninstallSizeView;
    public ImageView iconView;
    public CardView adContainerLayout;
    public String cleanSize;

    public static AppUnInstallDialog newInstance(String app) {
        AppUnInstallDialog dialog = new AppUnInstallDialog();
        if (app != null) {
            Bundle bundle = new Bundle();
            bundle.putString("appName", app);
            dialog.setArguments(bundle);
        }
        return dialog;
    }

    public final void setCancelableWithDelay(boolean enableCancel) {
        if (!enableCancel) {
            setCancelable(false);
            new Handler().postDelayed(() -> setCancelable(true), 4000);
        } else {
            setCancelable(true);
        }
    }

    public final void showRandomCleanSize() {
        double uninstall = new Random().nextDouble() * 1;
        double other = 1 + new Random().nextDouble() * 2;
        double all = uninstall + other;
        cleanSize = String.format("%.2f", all);
        cleanButton.setText("立即清理(" + cleanSize + "G)");
        uninstallSizeView.setText(String.format("%.2f", uninstall) + "G");
        otherUninstallSizeView.setText(String.format("%.2f", other) + "G");
        SpUtils.put("clean_size", cleanSize);
    }

    public final void loadUninstallInfo() {
        showRandomCleanSize();
        File iconFile = AppUtils.getIconFile(getActivity(), appName);
        if (iconFile.exists()) {
            iconView.setImageBitmap(BitmapFactory.decodeFile(iconFile.getAbsolutePath()));
        }
        uninstallTipView.setText(TextUtils.isEmpty(appName) ? "待清理" : appName);
        int uninstallTime = SpUtils.get("uninstall_time", 0);
        SpUtils.put("uninstall_time", uninstallTime + 1);
        StatReporter.getInstance().report("v_uninstall_time", null, SpUtils.get("uninstall_time", 0) + "");
    }

    public final void loadAd() {
        String unitId = AdUnitIds.INSTANCE.getUninstallUnitId();
        AdViewFactory.AdViewCallback callback = AdViewFactory.createView(getActivity(), R.layout.ad_fl_layout_for_uninstall,
            unitId);
        showAd(unitId, callback);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            StatReporter.getInstance().report("v_autoboost_dialog_close");
            dismiss();
        } else if (v.getId() == R.id.clean_btn) {
            StatReporter.getInstance().report("v_autoboost_click_toclean");
            try {
                Intent intent = new Intent(getActivity(), CleanActivity.class);
                startActivity(intent);
                SplashAdActivity.start(getActivity(), CleanActivity.class);
                dismiss();
                getActivity().finish();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            this.appName = getArguments().getString("appName");
        }
        boolean suppressed = AppUtils.isSuppressed(getActivity());
        AlertDialog.Builder builder = null;
        if (!suppressed && getFragmentManager() != null && !getFragmentManager().isDestroyed()) {
            builder = new AlertDialog.Builder(getActivity());

            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_uninstall_junk, null);
            uninstallTipView = view.findViewById(R.id.uninstall_tv);
            ImageView close = view.findViewById(R.id.close);
            cleanButton = view.findViewById(R.id.clean_btn);
            adContainer = view.findViewById(R.id.ad_container);
            uninstallSizeView = view.findViewById(R.id.uninstall_size_tv);
            otherUninstallSizeView = view.findViewById(R.id.other_uninstall_size_tv);
            iconView = view.findViewById(R.id.uninstall_icon);
            adContainerLayout = view.findViewById(R.id.ad_container_layout);

            loadUninstallInfo();

            close.setOnClickListener(this);
            cleanButton.setOnClickListener(this);

            builder.setView(view);

            setCancelableWithDelay(false);
            loadAd();

            StatReporter.getInstance().report("v_autoboost_dialog_show");
        }
        setShowsDialog(builder != null);
        return builder == null ? null : builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        boolean suppressed = AppUtils.isSuppressed(getActivity());
        if (suppressed) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null || fragmentManager.isDestroyed()) {
            return;
        }
        getActivity().finish();
    }

    public final void showAd(String unitId, final AdViewFactory.AdViewCallback callback) {
        final AdLoader.AdSession session = AdLoader.getInstance().load(getActivity(), unitId, adContainer, "app_remove", callback);
        session.setOnLoadListener(success -> {
            if (success) {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing() && adContainer != null && session != null
                    && adContainerLayout != null) {
                    adContainer.setVisibility(View.VISIBLE);
                    adContainerLayout.setVisibility(View.VISIBLE);
                    session.show(adContainer, callback);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(adContainer, "scaleY", 0, 1);
                    animator.setDuration(300);
                    animator.start();
                }
            }
        });
    }
}
