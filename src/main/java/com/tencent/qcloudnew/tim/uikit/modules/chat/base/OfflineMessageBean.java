/*
 * Two public mutable fields: chatType, which starts at 1, and the sender, which starts null;
 * nothing here validates them.
 */
package com.tencent.qcloudnew.tim.uikit.modules.chat.base;

/**
 * 离线推送中携带的会话信息
 */
public class OfflineMessageBean {
    public int chatType = 1;
    public String sender;
}
