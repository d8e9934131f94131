package com.torteren.nightchat.bean;

import java.util.List;

public class RoomUserDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int tengxuncode;
        private String nick;
        private String pic;
        private int sex;
        private int usercode;
        private int fansnumall;
        private int guanzhu;
        private int guanzhuState;
        private String mysign;
        private String address;
        private int isjinyan;
        private int roomrole;
        private int yinpinzb;
        private XunZhangListDtoBean xunZhangListDto;

        public int getId() {
            return id;
        }

        public int getTengxuncode() {
            return tengxuncode;
        }

        public String getNick() {
            return nick;
        }

        public String getPic() {
            return pic;
        }

        public int getSex() {
            return sex;
        }

        public int getUsercode() {
            return usercode;
        }

        public int getFansnumall() {
            return fansnumall;
        }

        public void setFansnumall(int fansnumall) {
            this.fansnumall = fansnumall;
        }

        public int getGuanzhu() {
            return guanzhu;
        }

        public int getGuanzhuState() {
            return guanzhuState;
        }

        public void setGuanzhuState(int guanzhuState) {
            this.guanzhuState = guanzhuState;
        }

        public String getMysign() {
            return mysign;
        }

        public String getAddress() {
            return address;
        }

        public int getIsjinyan() {
            return isjinyan;
        }

        public int getRoomrole() {
            return roomrole;
        }

        public int getYinpinzb() {
            return yinpinzb;
        }

        public XunZhangListDtoBean getXunZhangListDto() {
            return xunZhangListDto;
        }

        public static class XunZhangListDtoBean {
            private List<String> stringList;

            public List<String> getStringList() {
                return stringList;
            }
        }
    }
}
