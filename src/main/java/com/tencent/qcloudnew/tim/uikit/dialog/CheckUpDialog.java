/*
 * A plain Dialog that only forwards the context and the theme resource to the framework
 * constructor, leaving all content to the caller.
 */
package com.tencent.qcloudnew.tim.uikit.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 使用指定样式、由调用方设置内容的提示框
 */
public class CheckUpDialog extends Dialog {

    public CheckUpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
