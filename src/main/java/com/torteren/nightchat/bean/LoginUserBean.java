/*
 * Holds a login reply: an envelope with code, count, error and a msg text, wrapping a DataBean
 * that pairs a token and an int with a UserBean of account values. The three classes are nested
 * statics, linked only by the fields that hold them, so callers reach account values through
 * getData().getUser(). Each step must be checked for null, since object and String fields start as
 * null and int fields start as 0. Every method only gets or sets one field, with no validation or
 * copying, and no call order is needed.
 */
package com.torteren.nightchat.bean;

/**
 * The same envelope shape as the other-user reply plus a msg String; the int fields read 0 when
 * unset, so a 0 cannot tell "not set" apart from a real zero.
 */
public class LoginUserBean {

    private int code;
    private int count;
    /**
     * Null until setData runs; getData returns this same instance rather than a copy.
     */
    private DataBean data;
    private int error;

    /**
     * The only text at envelope level; it may be null, and nothing ties its contents to code or
     * error.
     */
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so it can be created without an envelope and holds no link back to one.
     */
    public static class DataBean {

        private int gfqun;
        private UserBean user;
        /**
         * Stored and returned as given, with no null or empty check, and not tied to the nested
         * user in any way.
         */
        private String token;

        public int getGfqun() {
            return gfqun;
        }

        public void setGfqun(int gfqun) {
            this.gfqun = gfqun;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Flat account record: every field has one getter and one setter, and none of them is
         * derived from another.
         */
        public static class UserBean {

            /**
             * A String code, kept apart from the envelope's int code; the two are never compared
             * here.
             */
            private String code;
            private String createtime;
            private int dongtai;
            private int dongtaiall;
            private int fansnum;
            private int fansnumall;
            /**
             * An int with no unit or range enforced; an unset value reads 0.
             */
            private int freetime;
            private int giftfunction;
            private int guanzhu;
            /**
             * Kept as a String and never parsed, so any format the caller sets is returned
             * unchanged.
             */
            private String guizutime;
            private int id;
            private int isguizu;
            /**
             * An int, not a boolean; the setter accepts any value, not only 0 or 1.
             */
            private int iswanshan;
            /**
             * Coordinates kept as text, like lon below; callers must parse them and handle null
             * themselves.
             */
            private String lat;
            private String loginname;
            private String lon;
            private int messagealert;
            private int nearfunction;
            private String nick;
            private int nobleid;
            private int onlinestatus;
            private String pic;
            private int roomcollectnum;
            private int sex;
            private int shipinstate;
            private int shipinzb;
            private int states;
            private int status;
            private int teenagers;
            /**
             * Separate from id; nothing here keeps the two related or checks that either one is
             * set.
             */
            private int usercode;
            private int yinpinzb;

            public String getCode() {
                return code;
            }

            /**
             * Replaces code with the given value, null included, with no check.
             */
            public void setCode(String code) {
                this.code = code;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public int getDongtai() {
                return dongtai;
            }

            public void setDongtai(int dongtai) {
                this.dongtai = dongtai;
            }

            public int getDongtaiall() {
                return dongtaiall;
            }

            public void setDongtaiall(int dongtaiall) {
                this.dongtaiall = dongtaiall;
            }

            public int getFansnum() {
                return fansnum;
            }

            public void setFansnum(int fansnum) {
                this.fansnum = fansnum;
            }

            public int getFansnumall() {
                return fansnumall;
            }

            public void setFansnumall(int fansnumall) {
                this.fansnumall = fansnumall;
            }

            public int getFreetime() {
                return freetime;
            }

            public void setFreetime(int freetime) {
                this.freetime = freetime;
            }

            public int getGiftfunction() {
                return giftfunction;
            }

            public void setGiftfunction(int giftfunction) {
                this.giftfunction = giftfunction;
            }

            public int getGuanzhu() {
                return guanzhu;
            }

            public void setGuanzhu(int guanzhu) {
                this.guanzhu = guanzhu;
            }

            public String getGuizutime() {
                return guizutime;
            }

            public void setGuizutime(String guizutime) {
                this.guizutime = guizutime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsguizu() {
                return isguizu;
            }

            public void setIsguizu(int isguizu) {
                this.isguizu = isguizu;
            }

            public int getIswanshan() {
                return iswanshan;
            }

            /**
             * Stores any int as is; code reading this as a flag must decide what to do with values
             * other than 0 and 1.
             */
            public void setIswanshan(int iswanshan) {
                this.iswanshan = iswanshan;
            }

            public String getLat() {
                return lat;
            }

            /**
             * Stores the text unchanged, with no check that it holds a number.
             */
            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLoginname() {
                return loginname;
            }

            public void setLoginname(String loginname) {
                this.loginname = loginname;
            }

            public String getLon() {
                return lon;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }

            public int getMessagealert() {
                return messagealert;
            }

            public void setMessagealert(int messagealert) {
                this.messagealert = messagealert;
            }

            public int getNearfunction() {
                return nearfunction;
            }

            public void setNearfunction(int nearfunction) {
                this.nearfunction = nearfunction;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public int getNobleid() {
                return nobleid;
            }

            public void setNobleid(int nobleid) {
                this.nobleid = nobleid;
            }

            public int getOnlinestatus() {
                return onlinestatus;
            }

            public void setOnlinestatus(int onlinestatus) {
                this.onlinestatus = onlinestatus;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public int getRoomcollectnum() {
                return roomcollectnum;
            }

            public void setRoomcollectnum(int roomcollectnum) {
                this.roomcollectnum = roomcollectnum;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getShipinstate() {
                return shipinstate;
            }

            public void setShipinstate(int shipinstate) {
                this.shipinstate = shipinstate;
            }

            public int getShipinzb() {
                return shipinzb;
            }

            public void setShipinzb(int shipinzb) {
                this.shipinzb = shipinzb;
            }

            public int getStates() {
                return states;
            }

            public void setStates(int states) {
                this.states = states;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getTeenagers() {
                return teenagers;
            }

            public void setTeenagers(int teenagers) {
                this.teenagers = teenagers;
            }

            public int getUsercode() {
                return usercode;
            }

            public void setUsercode(int usercode) {
                this.usercode = usercode;
            }

            public int getYinpinzb() {
                return yinpinzb;
            }

            public void setYinpinzb(int yinpinzb) {
                this.yinpinzb = yinpinzb;
            }
        }
    }
}
