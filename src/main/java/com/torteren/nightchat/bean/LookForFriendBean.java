/*
 * Holds a list of user records made of the ints userid, sex, zhibo and age, several strings, and a
 * list of strings, xingxianglist. The class has no setters or constructor, so every field is
 * filled only by reflection and otherwise keeps its default: null for strings and the list, 0 for
 * ints.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class LookForFriendBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int userid;
        private String txcode;
        private String name;
        private int sex;
        private String pic;
        private int zhibo;
        private String qianming;
        private String xingzuo;
        private int age;
        private List<String> xingxianglist;

        public int getUserid() {
            return userid;
        }

        public String getTxcode() {
            return txcode;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public String getPic() {
            return pic;
        }

        public int getZhibo() {
            return zhibo;
        }

        public String getQianming() {
            return qianming;
        }

        public String getXingzuo() {
            return xingzuo;
        }

        public int getAge() {
            return age;
        }

        /**
         * Returns the stored list reference itself rather than a copy, so any change a caller
         * makes to it shows up in this record.
         */
        public List<String> getXingxianglist() {
            return xingxianglist;
        }
    }
}
