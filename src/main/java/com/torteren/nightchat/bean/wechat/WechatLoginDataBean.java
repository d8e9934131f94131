package com.torteren.nightchat.bean.wechat;

public class WechatLoginDataBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int leixing;
        private String token;
        private UserBean user;

        public int getLeixing() {
            return leixing;
        }

        public String getToken() {
            return token;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private int id;
            private String code;
            private String createtime;
            private int dongtai;
            private int dongtaiall;
            private int fansnum;
            private int fansnumall;
            private int guanzhu;
            private int iswanshan;
            private String loginname;
            private int onlinestatus;
            private String pic;
            private int sex;
            private int shipinstate;
            private int shipinzb;
            private int states;
            private int usercode;
            private int yinpinzb;

            public int getId() {
                return id;
            }

            public String getCode() {
                return code;
            }

            public String getCreatetime() {
                return createtime;
            }

            public int getDongtai() {
                return dongtai;
            }

            public int getDongtaiall() {
                return dongtaiall;
            }

            public int getFansnum() {
                return fansnum;
            }

            public int getFansnumall() {
                return fansnumall;
            }

            public int getGuanzhu() {
                return guanzhu;
            }

            public int getIswanshan() {
                return iswanshan;
            }

            public String getLoginname() {
                return loginname;
            }

            public int getOnlinestatus() {
                return onlinestatus;
            }

            public String getPic() {
                return pic;
            }

            public int getSex() {
                return sex;
            }

            public int getShipinstate() {
                return shipinstate;
            }

            public int getShipinzb() {
                return shipinzb;
            }

            public int getStates() {
                return states;
            }

            public int getUsercode() {
                return usercode;
            }

            public int getYinpinzb() {
                return yinpinzb;
            }
        }
    }
}
