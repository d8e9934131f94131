// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): one message as one user sees it (isSelf, read state).
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    String msgID;
    String sender;
    String nickName;
    String faceUrl;
    String userID;
    String groupID;
    long timestamp;
    int elemType;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    boolean self;
    boolean read;
    long seq;

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Stub-only, with no public SDK counterpart: builds the copy one viewer sees, with isSelf and
     * read true only for the sender, and userID set to the peer unless it is a group message.
     */
    V2TIMMessage copyFor(String viewer, String peer) {
        V2TIMMessage m = new V2TIMMessage();
        m.msgID = msgID;
        m.sender = sender;
        m.nickName = nickName;
        m.faceUrl = faceUrl;
        m.userID = groupID == null ? peer : null;
        m.groupID = groupID;
        m.timestamp = timestamp;
        m.elemType = elemType;
        m.textElem = textElem;
        m.customElem = customElem;
        m.self = viewer.equals(sender);
        m.read = m.self;
        m.seq = seq;
        return m;
    }
}
