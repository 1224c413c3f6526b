/*
 * Base fragment that holds a single loading dialog for CoinAwardManager and turns visibility hints
 * into onFragmentVisible and onFragmentHidden calls. Subclasses override those two hooks;
 * TaskFragment uses the first to refresh its screen.
 */
package com.melrilin.punch.app.fragment;

import android.app.Dialog;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.melrilin.punch.app.manager.CoinAwardManager;
import com.melrilin.punch.app.view.dialog.LoadingDialog;

public class _BaseFragment extends Fragment implements CoinAwardManager.LoadingHost {

    public LoadingDialog loadingDialog;

    public void showDialogSafely(Dialog dialog) {
        if (dialog == null)
            return;

        // Showing a dialog on a detached or finishing activity can fail with a bad window token,
        // so in that case it only logs.
        if (getActivity() != null && !getActivity().isFinishing()) {
            dialog.show();
        } else {
            Log.w("MelrilinFragment", "Cannot display alert when Finishing or NULL activity");
        }
    }

    @Override
    public void onShowLoading(String message) {
        showLoading(message);
    }

    @Override
    public boolean isHostFinishing() {
        // A detached fragment counts as finishing, so callers treat it like a closing host.
        if (getActivity() == null)
            return true;

        return getActivity().isFinishing();
    }

    public void dismissLoadingDialog(){
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onDismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        // Hints that arrive before the fragment is resumed trigger neither hook; TaskFragment
        // covers that case by also refreshing in onResume.
        if (visible && isResumed()) {
            onFragmentVisible();
        } else if (!visible && isResumed()) {
            onFragmentHidden();
        }
    }

    public void onFragmentVisible() {

    }

    public void onFragmentHidden() {
    }


    public void showLoading(String message) {
        // Any open dialog is dismissed first, so at most one loading dialog is held at a time.
        if (loadingDialog != null)
            dismissLoadingDialog();

        loadingDialog = LoadingDialog.create(getActivity(), message);

        showDialogSafely(loadingDialog);
    }

}
