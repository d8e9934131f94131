package com.tencent.qcloudnew.tim.uikit.modules;

/**
 * 会话列表有更新
 */
public class MessageListUpdataEvent {
}
