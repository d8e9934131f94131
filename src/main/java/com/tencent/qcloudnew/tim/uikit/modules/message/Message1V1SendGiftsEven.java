/*
 * Immutable EventBus event carrying one user id; the input bar's gift button posts it with the
 * current chat's id.
 */
package com.tencent.qcloudnew.tim.uikit.modules.message;

/**
 * 单聊中点击礼物按钮：给对方送礼
 */
public class Message1V1SendGiftsEven {
    private final String userid;

    public Message1V1SendGiftsEven(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }
}
