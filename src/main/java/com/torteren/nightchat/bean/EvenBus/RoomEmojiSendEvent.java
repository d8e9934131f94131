/*
 * Mutable holder for a single file name string, which stays null until setFileName is called.
 */
package com.torteren.nightchat.bean.EvenBus;

public class RoomEmojiSendEvent {
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
