/*
 * Mutable holder for one path string, which is null until setPath assigns it.
 */
package com.torteren.nightchat.bean;

public class LocalMedia {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
