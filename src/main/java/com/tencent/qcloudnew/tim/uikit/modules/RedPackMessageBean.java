/*
 * Holds only hongbaoid, which no shown code assigns, so getHongbaoid returns null until it is
 * filled reflectively.
 */
package com.tencent.qcloudnew.tim.uikit.modules;

/**
 * 聊天中的红包消息
 */
public class RedPackMessageBean {
    private String hongbaoid;

    public String getHongbaoid() {
        return hongbaoid;
    }
}
