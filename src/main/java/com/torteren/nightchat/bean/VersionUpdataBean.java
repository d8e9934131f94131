package com.torteren.nightchat.bean;

public class VersionUpdataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int updatestate;
        private int verint;
        private String content;
        private String url;
        private String vername;

        public int getUpdatestate() {
            return updatestate;
        }

        public int getVerint() {
            return verint;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getVername() {
            return vername;
        }
    }
}
