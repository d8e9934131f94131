/*
 * Wraps one DataBean with an int count and three strings, exposed only through getters. Since
 * nothing assigns the fields here, count reads 0 and the strings read null until reflection fills
 * them.
 */
package com.torteren.nightchat.bean;

public class InviteFriendDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;
        private String jiangjin;
        private String yaoqingma;
        private String huodongguize;

        public int getCount() {
            return count;
        }

        public String getJiangjin() {
            return jiangjin;
        }

        public String getYaoqingma() {
            return yaoqingma;
        }

        public String getHuodongguize() {
            return huodongguize;
        }
    }
}
