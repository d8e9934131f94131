package com.torteren.nightchat.bean;

import java.util.List;

public class SearchUserDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String pic;
        private String nick;
        private int usercode;
        private int sex;

        public int getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getNick() {
            return nick;
        }

        public int getUsercode() {
            return usercode;
        }

        public int getSex() {
            return sex;
        }
    }
}
