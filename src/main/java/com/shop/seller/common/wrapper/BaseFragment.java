/*
 * Owns a lazily created loading dialog and dismisses it in onDestroyView, onDestroy and onDetach,
 * so a dialog shown by the fragment is closed when its view or the fragment goes away.
 */
package com.shop.seller.common.wrapper;

import android.support.v4.app.Fragment;
import android.view.View;

import com.shop.seller.common.ui.pop.LoadingDialog;

public class BaseFragment extends Fragment implements View.OnClickListener {

    public LoadingDialog loadingDialog;

    public void showLoading() {
        showLoading(true);
    }

    /**
     * Uses getContext() on the first call, so the fragment must be attached by then; a dialog that
     * is already showing is left unchanged.
     */
    public void showLoading(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        } else {
            if (loadingDialog.isShowing()) {
                return;
            }
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    /**
     * Repeated calls after dismissal do nothing because isShowing is checked, and dismiss
     * exceptions are swallowed.
     */
    public void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetach() {
        dismissLoading();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

    }
}
