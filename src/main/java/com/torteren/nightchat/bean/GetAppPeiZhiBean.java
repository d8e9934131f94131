/*
 * Holds a single DataBean of four string values, reached through getData. The private fields have
 * no setters, so they are only filled by reflection and are read back unchanged. getData yields
 * null when data was never set.
 */
package com.torteren.nightchat.bean;

public class GetAppPeiZhiBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String meilidengji;
        private String weiwangdengji;
        private String guangfangtongzhicode;
        private String lunbutuurl;

        public String getMeilidengji() {
            return meilidengji;
        }

        public String getWeiwangdengji() {
            return weiwangdengji;
        }

        public String getGuangfangtongzhicode() {
            return guangfangtongzhicode;
        }

        public String getLunbutuurl() {
            return lunbutuurl;
        }
    }
}
