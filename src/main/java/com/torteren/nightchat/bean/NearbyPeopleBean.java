/*
 * Holds a list of user records with the ints userid, usersex and onlinestatus, strings such as
 * texcode, usericon, usernick, city and qianming, and a string list, xunzhang. No setters exist,
 * so fields are only filled via reflection and otherwise keep their defaults: null for strings and
 * the list, 0 for ints.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class NearbyPeopleBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int userid;
        private String texcode;
        private String usericon;
        private String usernick;
        private int usersex;
        private String city;
        private int onlinestatus;
        private String toushi;
        private String qianming;
        private List<String> xunzhang;

        public int getUserid() {
            return userid;
        }

        public String getTexcode() {
            return texcode;
        }

        public String getUsericon() {
            return usericon;
        }

        public String getUsernick() {
            return usernick;
        }

        public int getUsersex() {
            return usersex;
        }

        public String getCity() {
            return city;
        }

        public int getOnlinestatus() {
            return onlinestatus;
        }

        public String getToushi() {
            return toushi;
        }

        public String getQianming() {
            return qianming;
        }

        /**
         * Hands back the stored list itself, not a copy. A null result means the field was never
         * set, so iterate only after a null check.
         */
        public List<String> getXunzhang() {
            return xunzhang;
        }
    }
}
