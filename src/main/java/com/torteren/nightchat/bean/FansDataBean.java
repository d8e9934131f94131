/*
 * Holds a list of per-user records, each with an int userid, int usersex and zhibo, several
 * strings and one boolean. Neither data nor the record fields have a constructor, so they can only
 * be filled by reflection-based mapping. Until that happens, getData returns null and each getter
 * returns null, 0 or false.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class FansDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int userid;
        private String usericon;
        private String usernick;
        private String qianming;
        private int usersex;
        private String city;
        private int zhibo;
        private String toushi;
        private boolean guanzhu;

        public int getUserid() {
            return userid;
        }

        public String getUsericon() {
            return usericon;
        }

        public String getUsernick() {
            return usernick;
        }

        public String getQianming() {
            return qianming;
        }

        public int getUsersex() {
            return usersex;
        }

        public String getCity() {
            return city;
        }

        public int getZhibo() {
            return zhibo;
        }

        public String getToushi() {
            return toushi;
        }

        public boolean isGuanzhu() {
            return guanzhu;
        }

        /**
         * This is the only mutator in the record, so guanzhu can be flipped in place on an entry
         * already in the list returned by getData.
         */
        public void setGuanzhu(boolean guanzhu) {
            this.guanzhu = guanzhu;
        }
    }
}
