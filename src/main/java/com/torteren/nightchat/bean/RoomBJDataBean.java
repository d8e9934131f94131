/*
 * Holds a list of entries, each with an int id, a url and an int leixing. Each entry also has
 * setters, so an entry can be changed after loading. The change shows through getData, because the
 * list it returns is the stored reference.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class RoomBJDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String url;
        private int leixing;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getLeixing() {
            return leixing;
        }

        public void setLeixing(int leixing) {
            this.leixing = leixing;
        }
    }
}
