/*
 * Serializable description of the chat to open: the conversation type, which defaults to
 * one-to-one, the peer user or group id, and the display name. ChatLayout reads it to choose the
 * SDK calls and the title.
 */
package com.tencent.qcloudnew.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.io.Serializable;

/**
 * 聊天信息：会话类型、对方ID（用户或群）、标题
 */
public class ChatInfo implements Serializable {
    /**
     * Any other value than V2TIM_GROUP makes ChatLayout treat the id as a user id.
     */
    private int type = V2TIMConversation.V2TIM_C2C;
    private String id;
    private String chatName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }
}
