/*
 * Writes login values into the private SharedPreferences file per_user_info through a lazily
 * created singleton; the class has no getters and only writes.
 */
package com.torteren.nightchat.TXKit;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qcloudnew.tim.uikit.TUIKit;

/**
 * 用户信息实体类（登录状态），保存在本地
 */
public class UserInfo {
    private static final String PER_USER = "per_user_info";
    private static UserInfo sUserInfo;

    public static synchronized UserInfo getInstance() {
        if (sUserInfo == null) {
            sUserInfo = new UserInfo();
        }
        return sUserInfo;
    }

    private SharedPreferences prefs() {
        // The preferences are looked up again through TUIKit's application context on every call.
        return TUIKit.getAppContext().getSharedPreferences(PER_USER, Context.MODE_PRIVATE);
    }

    public void setUserId(String userId) {
        // apply() updates the in-memory preferences at once and writes the file in the background,
        // so the disk copy can lag behind the call.
        prefs().edit().putString("userId", userId).apply();
    }

    public void setAutoLogin(boolean autoLogin) {
        prefs().edit().putBoolean("autoLogin", autoLogin).apply();
    }

    public void setAvatar(String avatar) {
        prefs().edit().putString("avatar", avatar).apply();
    }

    public void setToken(String token) {
        prefs().edit().putString("token", token).apply();
    }
}
