/*
 * Holds a list of entries, each pairing an int id with an image string; all fields are private and
 * have no setters.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class HomeBannerBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String image;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }
    }
}
