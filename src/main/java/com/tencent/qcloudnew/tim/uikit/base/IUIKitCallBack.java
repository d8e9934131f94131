/*
 * Result callback: onSuccess carries any result, and onError the source module, the code and the
 * message.
 */
package com.tencent.qcloudnew.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
