// Stand-in for Tencent IM SDK's V2TIMManager (com.tencent.imsdk.v2, served only with native libraries and
// needing Tencent's cloud). One client of the in-process IMCloud: login state, profiles, groups, messages.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager instance = new V2TIMManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    V2TIMSDKListener sdkListener;
    String loginUser;
    private boolean inited;

    V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return instance;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        sdkListener = listener;
        inited = true;
        return true;
    }

    public void unInitSDK() {
        if (loginUser != null) {
            IMCloud.logout(this);
        }
        inited = false;
        sdkListener = null;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!inited) {
            fail(callback, 6013, "sdk not initialized");
        } else if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            fail(callback, 70003, "userSig invalid");
        } else {
            if (loginUser != null && !loginUser.equals(userID)) {
                IMCloud.logout(this);
            }
            IMCloud.login(this, userID);
            ok(callback);
        }
    }

    public void logout(V2TIMCallback callback) {
        IMCloud.logout(this);
        ok(callback);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    void post(Runnable r) {
        handler.post(r);
    }

    void ok(V2TIMCallback cb) {
        if (cb != null) post(cb::onSuccess);
    }

    void fail(V2TIMCallback cb, int code, String desc) {
        if (cb != null) post(() -> cb.onError(code, desc));
    }

    <T> void ok(V2TIMValueCallback<T> cb, T value) {
        if (cb != null) post(() -> cb.onSuccess(value));
    }

    <T> void fail(V2TIMValueCallback<T> cb, int code, String desc) {
        if (cb != null) post(() -> cb.onError(code, desc));
    }
}
