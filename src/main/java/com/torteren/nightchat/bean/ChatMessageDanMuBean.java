/*
 * Pairs a face URL string with a message content string through plain getters and setters; both
 * start null until set.
 */
package com.torteren.nightchat.bean;

public class ChatMessageDanMuBean {
    private String FaceUrl;
    private String messageContent;

    public String getFaceUrl() {
        return FaceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        FaceUrl = faceUrl;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }
}
