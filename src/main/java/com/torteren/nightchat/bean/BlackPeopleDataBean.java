/*
 * Holds a list reply whose entries are in data, each with a user's id, pic, nick, qianming and
 * sex.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class BlackPeopleDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Has getters only, so entries are read as they arrive, and missing keys leave 0 or null.
     */
    public static class DataBean {
        private int userid;
        private String pic;
        private String nick;
        private String qianming;
        private int sex;

        public int getUserid() {
            return userid;
        }

        public String getPic() {
            return pic;
        }

        public String getNick() {
            return nick;
        }

        public String getQianming() {
            return qianming;
        }

        public int getSex() {
            return sex;
        }
    }
}
