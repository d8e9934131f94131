/*
 * Wraps one large DataBean of about fifty int and String fields plus a nested XunZhangListDtoBean
 * of five picture strings, all exposed only through getters. No field has a setter or is assigned
 * by a constructor, so values can only arrive through reflection. The class never transforms them:
 * each getter returns its field exactly as stored. Because both getData and getXunZhangListDto
 * return null when their field was never set, a chain such as
 * getData().getXunZhangListDto().getVippic() throws NullPointerException if either level is
 * missing, so each level needs a null check first.
 */
package com.torteren.nightchat.bean;

public class MinePersonalBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int charmvalue;
        /**
         * code and createtime are kept as plain strings; nothing here parses createtime into a
         * date or checks its format.
         */
        private String code;
        private String createtime;
        private int diamonds;
        /**
         * dongtai and dongtaiall, like fansnum and fansnumall, are independent ints; the class
         * enforces no relation between them, so each pair reads back exactly as it was received.
         */
        private int dongtai;
        private int dongtaiall;
        private int fansnumall;
        private int guanzhu;
        private String invitationcode;
        private int jinbi;
        private String loginname;
        private int onlinestatus;
        private int status;
        private String pic;
        private int sex;
        private int shipinstate;
        private int shipinzb;
        private int states;
        /**
         * usercode is an int while code and invitationcode are Strings. As an int, it cannot keep
         * leading zeros, and no value above 2147483647 fits.
         */
        private int usercode;
        private int yinpinzb;
        private String address;
        private String xingxiang;
        /**
         * birthday is a String stored separately from the int age; nothing here derives one from
         * the other, so the two can disagree.
         */
        private String birthday;
        private String mysign;
        private String nick;
        /**
         * tengxuncode is also an int, so the same limits apply: no leading zeros, and a maximum of
         * 2147483647. Comparing it with a String identifier needs an explicit conversion.
         */
        private int tengxuncode;
        private int fansnum;
        private String biaoqianname;
        /**
         * Flags such as isguizu, iswanshan, issendimg, qingshaonian and nearfunction are ints
         * rather than booleans. Their meaning rests entirely on the number received, and an unset
         * flag reads 0.
         */
        private int isguizu;
        private String medal;
        private String guizutime;
        private int nobleid;
        private String headWear;
        private String toushi;
        private int roomcollectnum;
        private int iswanshan;
        private int issendimg;
        /**
         * minimgmoney is held as a String. Any numeric comparison needs the caller to parse it,
         * and that parse fails on null or non-numeric text.
         */
        private String minimgmoney;
        private int qingshaonian;
        private int nearfunction;
        private int shezhizhifumima;
        private int roomid;
        private String xingzuo;
        private int age;
        /**
         * guanzhuState is a separate field from guanzhu; nothing here keeps the two in step.
         */
        private int guanzhuState;
        private XunZhangListDtoBean xunZhangListDto;

        public int getId() {
            return id;
        }

        public int getCharmvalue() {
            return charmvalue;
        }

        public String getCode() {
            return code;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getDiamonds() {
            return diamonds;
        }

        public int getDongtai() {
            return dongtai;
        }

        public int getDongtaiall() {
            return dongtaiall;
        }

        public int getFansnumall() {
            return fansnumall;
        }

        public int getGuanzhu() {
            return guanzhu;
        }

        public String getInvitationcode() {
            return invitationcode;
        }

        public int getJinbi() {
            return jinbi;
        }

        public String getLoginname() {
            return loginname;
        }

        public int getOnlinestatus() {
            return onlinestatus;
        }

        public int getStatus() {
            return status;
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

        public String getAddress() {
            return address;
        }

        public String getXingxiang() {
            return xingxiang;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getMysign() {
            return mysign;
        }

        public String getNick() {
            return nick;
        }

        public int getTengxuncode() {
            return tengxuncode;
        }

        public int getFansnum() {
            return fansnum;
        }

        public String getBiaoqianname() {
            return biaoqianname;
        }

        public int getIsguizu() {
            return isguizu;
        }

        public String getMedal() {
            return medal;
        }

        public String getGuizutime() {
            return guizutime;
        }

        public int getNobleid() {
            return nobleid;
        }

        public String getHeadWear() {
            return headWear;
        }

        public String getToushi() {
            return toushi;
        }

        public int getRoomcollectnum() {
            return roomcollectnum;
        }

        public int getIswanshan() {
            return iswanshan;
        }

        public int getIssendimg() {
            return issendimg;
        }

        public String getMinimgmoney() {
            return minimgmoney;
        }

        public int getQingshaonian() {
            return qingshaonian;
        }

        public int getNearfunction() {
            return nearfunction;
        }

        public int getShezhizhifumima() {
            return shezhizhifumima;
        }

        public int getRoomid() {
            return roomid;
        }

        public String getXingzuo() {
            return xingzuo;
        }

        public int getAge() {
            return age;
        }

        public int getGuanzhuState() {
            return guanzhuState;
        }

        public XunZhangListDtoBean getXunZhangListDto() {
            return xunZhangListDto;
        }

        /**
         * The five picture strings live in their own nested object. getXunZhangListDto returns
         * null when that object was never set, rather than an instance with null fields.
         */
        public static class XunZhangListDtoBean {
            private String haomenpic;
            private String jueweipic;
            private String mingmenpic;
            private String mingpaipic;
            private String vippic;

            public String getHaomenpic() {
                return haomenpic;
            }

            public String getJueweipic() {
                return jueweipic;
            }

            public String getMingmenpic() {
                return mingmenpic;
            }

            public String getMingpaipic() {
                return mingpaipic;
            }

            public String getVippic() {
                return vippic;
            }
        }
    }
}
