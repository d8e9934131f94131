/*
 * Serializable so that a list of them can travel in an Intent extra to the preview.
 */
package com.torteren.nightchat.lookimage.bean;

import java.io.Serializable;

/**
 * One picture of the preview: its URL or file path.
 */
public class ImageViewInfo implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
