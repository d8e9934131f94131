/*
 * Builds a modal spinner dialog entirely in code, with no layout resource, and exposes show,
 * dismiss and a title change. Both show and dismiss check the current state first, so repeated
 * calls are harmless.
 */
package com.tencent.RxRetrofitHttp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small modal "loading" dialog: a spinner and a line of text. */
public class LoadingUtils {
    private final Dialog dialog;
    private final TextView title;

    public LoadingUtils(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Converts 24 dp to pixels; with a display density of 3 the padding is 72 px on each side.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context));
        title = new TextView(context);
        // Placeholder text shown until setTitle replaces it.
        title.setText("正在加载");
        box.addView(title);
        dialog = new Dialog(context);
        dialog.setContentView(box);
        // A tap outside the dialog does not close it; only dismissLoadingDialog, or a cancel via
        // back if the dialog remains cancelable, does.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void showLoadingDialog() {
        // The guard keeps a second show call from reshowing a dialog that is already visible.
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismissLoadingDialog() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
