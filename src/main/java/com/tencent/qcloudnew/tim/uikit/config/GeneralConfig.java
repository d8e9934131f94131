/*
 * Mutable holder for the current user's avatar URL and nickname; both stay null until set.
 */
package com.tencent.qcloudnew.tim.uikit.config;

/**
 * 通用配置：当前用户的头像与昵称
 */
public class GeneralConfig {
    private String userFaceUrl;
    private String userNickname;

    public String getUserFaceUrl() {
        return userFaceUrl;
    }

    public void setUserFaceUrl(String userFaceUrl) {
        this.userFaceUrl = userFaceUrl;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }
}
