/*
 * Shows sender nicknames in the message list for group chats and hides them otherwise; the context
 * given to the constructor is not kept.
 */
package com.torteren.nightchat.TXKit.helper;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloudnew.tim.uikit.modules.chat.ChatLayout;

/**
 * 聊天面板的定制：群聊显示发言人昵称
 */
public class ChatLayoutHelper {
    public ChatLayoutHelper(Context context) {
    }

    public void customizeChatLayout(ChatLayout layout) {
        // A layout without chat info counts as not a group, so its nicknames are hidden.
        boolean group = layout.getChatInfo() != null && layout.getChatInfo().getType() == V2TIMConversation.V2TIM_GROUP;
        layout.getMessageLayout().setNickNameVisible(group);
    }
}
