/*
 * Wraps one SDK message together with its sender and a display payload. Red-pack status is decided
 * by searching the payload's string form for a fixed mark.
 */
package com.tencent.qcloudnew.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 聊天界面的一条消息
 */
public class MessageInfo {
    /**
     * A substring match anywhere in the payload counts, whatever the message type.
     */
    public static final String RED_PACK_MARK = "%%%%%***";
    private V2TIMMessage timMessage;
    private String fromUser;
    private Object extra;

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    /**
     * 文本消息为文字，自定义消息为其数据字符串
     */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public boolean isSelf() {
        // False when no SDK message is attached, as for a freshly constructed MessageInfo.
        return timMessage != null && timMessage.isSelf();
    }

    /**
     * 带红包标记的消息
     */
    public boolean isRedPack() {
        // Uses toString, so any Object stored as extra is checked by its string form; a null extra
        // is never a red pack.
        return extra != null && extra.toString().contains(RED_PACK_MARK);
    }
}
