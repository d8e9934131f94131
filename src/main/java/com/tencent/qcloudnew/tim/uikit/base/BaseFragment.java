/*
 * Reuses one non-cancelable ProgressDialog, created on first showLoading and updated with each new
 * message. Showing is skipped when the fragment has no activity or the activity is finishing, and
 * hiding dismisses only a dialog that is showing.
 */
package com.tencent.qcloudnew.tim.uikit.base;

import android.app.Fragment;
import android.app.ProgressDialog;

/**
 * 聊天页面基类：加载提示
 */
public class BaseFragment extends Fragment {
    private ProgressDialog mLoading;

    public void showLoading(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoading == null) {
            mLoading = new ProgressDialog(getActivity());
            mLoading.setCancelable(false);
        }
        mLoading.setMessage(msg);
        mLoading.show();
    }

    public void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
