/*
 * Keeps the audio/video login user in a lazily created singleton and shows a once-a-day safety
 * notice before going live. login only checks and stores the user id and signature, then answers
 * synchronously, so success says nothing about any server. setUserModel replaces the stored model
 * without checks. The notice date lives in its own private SharedPreferences file, while the login
 * state stays in memory only.
 */
package com.torteren.nightchat.TXLive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.tencent.liteav.login.UserModel;

/**
 * 音视频登录用户（IM 登录前先以后台签发的 userSig 登录）与开播安全提示
 */
public class ProfileManager {
    private static final String PER_DATA = "per_profile_manager";
    private static final String PER_TIPS_DATE = "per_security_tips_date";
    private static ProfileManager sInstance;
    private UserModel mUserModel;

    public static synchronized ProfileManager getInstance() {
        if (sInstance == null) {
            sInstance = new ProfileManager();
        }
        return sInstance;
    }

    public void login(String userId, String userSig, ActionCallback callback) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            // Either value null or empty fails with -1 and leaves the previous model in place.
            callback.onFailed(-1, "userId or userSig is empty");
            return;
        }
        UserModel model = new UserModel();
        model.userId = userId;
        model.userSig = userSig;
        mUserModel = model;
        callback.onSuccess();
    }

    public void setUserModel(UserModel model) {
        mUserModel = model;
    }

    /**
     * 开播安全提示，每天显示一次
     */
    public void checkNeedShowSecurityTips(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(PER_DATA, Context.MODE_PRIVATE);
        // The date in the device's time zone as eight digits, year then month then day, so the
        // notice appears again after local midnight.
        String today = DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
        if (today.equals(sp.getString(PER_TIPS_DATE, ""))) {
            return;
        }
        // The day is recorded before the dialog shows, so the notice counts as seen even if the
        // activity closes while it is open.
        sp.edit().putString(PER_TIPS_DATE, today).apply();
        new AlertDialog.Builder(activity)
                .setTitle("安全提示")
                .setMessage("为了营造良好的直播环境，请勿发布违法违规、色情低俗内容，违者将被封禁账号。")
                .setCancelable(false)
                .setPositiveButton("我知道了", null)
                .show();
    }

    public interface ActionCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }
}
