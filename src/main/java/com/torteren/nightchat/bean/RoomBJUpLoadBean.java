/*
 * The single-entry form of RoomBJDataBean's record shape: data holds one id, url and leixing, with
 * getters only and no setters.
 */
package com.torteren.nightchat.bean;

public class RoomBJUpLoadBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String url;
        private int leixing;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public int getLeixing() {
            return leixing;
        }
    }
}
