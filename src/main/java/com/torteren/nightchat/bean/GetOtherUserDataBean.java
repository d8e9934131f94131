/*
 * Holds the reply for one other user's profile: an envelope with code, count and error wrapping a
 * DataBean of profile values, which in turn holds a XunZhangListDtoBean of picture strings and a
 * list. The three classes are linked only through the fields that hold them, so a caller reads
 * getData().getXunZhangListDto() step by step. Each step must be checked for null, because object,
 * String and list fields start as null and int fields start as 0. Every method only gets or sets
 * one field, with no checks, conversions or copies, and no call order is required.
 */
package com.torteren.nightchat.bean;

import java.util.List;

/**
 * Envelope level: code, count and error are plain ints, so a reply where one of them is 0 looks
 * the same as one where it was never set.
 */
public class GetOtherUserDataBean {

    /**
     * This int code is a separate field from the String code inside DataBean; nothing here copies
     * or compares one with the other.
     */
    private int code;
    private int count;
    /**
     * Null until setData runs, and getData returns this same instance, so changes made through it
     * show up in this envelope.
     */
    private DataBean data;
    private int error;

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

    /**
     * Static nested class, so it can be built on its own without an envelope, and it keeps no
     * reference back to the object that holds it.
     */
    public static class DataBean {

        //金币
        private int jinbi;
        private int lastroomtxcode;
        private int usercode;
        /**
         * A String, unlike the int code of the envelope, so an empty or null value is possible
         * here and is not checked.
         */
        private String code;
        private int status;
        //魅力值
        private int charmvalue;
        private int yinpinzb;
        private int shipinstate;
        //钻石
        private int diamonds;
        //登录名
        private String loginname;
        //创建时间
        private String createtime;
        //房间收藏数量
        private int roomcollectnum;
        //昵称
        private String nick;
        /**
         * The int flags and counters in this block take any int value; no setter limits them to 0
         * or 1 or to non-negative numbers.
         */
        private int onlinestatus;
        private int sex;
        private int giftfunction;
        private int shipinzb;
        private int teenagers;
        //贵族
        private int nobleid;
        private int dongtaiall;
        //动态数量
        private int dongtai;
        private int isguizu;
        private int states;
        //用户头像
        private String pic;
        //邀请码
        private String invitationcode;
        private int guanzhu;
        //粉丝数量
        private int fansnum;
        private int id;

        //地址
        private String address;
        //标签id
        private String biaoqianid;
        //标签名
        private String biaoqianname;
        private int fansnumall;
        //个性签名
        private String mysign;
        /**
         * Coordinates kept as text, as are lon below and the height, weight and income fields;
         * nothing in this class parses them, so a caller must convert them and handle null or
         * malformed text itself.
         */
        private String lat;
        private String lon;
        private int zhiyecode;
        private String zhiyename;
        private String xingxiang;
        /**
         * Kept apart from the single xingxiang String; no method builds one from the other, so
         * they can disagree or one can be null while the other is set.
         */
        private List<String> xingxiangList;

        //年收入
        private String nianshouru;
        //身高
        private String shengao;
        //体重
        private String tizhong;
        //年龄
        private int age;

        /**
         * Stored as a String and passed through unchanged; it stays null until setHeadWear is
         * called.
         */
        private String headWear;

        private int messagealert;
        private int nearfunction;

        /**
         * A String that nothing here parses or compares, so any format the caller sets is kept as
         * is.
         */
        private String guizutime;

        /**
         * Returns the stored int only; age is not worked out from birthday, so the two can
         * disagree, and an age that was never set reads 0.
         */
        public int getAge() {
            return age;
        }

        /**
         * Accepts any int, zero or negative included, with no range check.
         */
        public void setAge(int age) {
            this.age = age;
        }

        //星座
        private String xingzuo;

        /**
         * An int kept apart from usercode, id and lastroomtxcode; no method keeps any of these in
         * step.
         */
        private int tengxuncode;
        //勋章
        private XunZhangListDtoBean xunZhangListDto;
        //是否关注
        private int guanzhuState;

        /**
         * A String that is only stored and returned, with no default value.
         */
        private String toushi;


        public String getXingzuo() {
            return xingzuo;
        }

        public void setXingzuo(String xingzuo) {
            this.xingzuo = xingzuo;
        }

        public int getTengxuncode() {
            return tengxuncode;
        }

        public void setTengxuncode(int tengxuncode) {
            this.tengxuncode = tengxuncode;
        }

        public XunZhangListDtoBean getXunZhangListDto() {
            return xunZhangListDto;
        }

        public void setXunZhangListDto(XunZhangListDtoBean xunZhangListDto) {
            this.xunZhangListDto = xunZhangListDto;
        }

        public int getGuanzhuState() {
            return guanzhuState;
        }

        public void setGuanzhuState(int guanzhuState) {
            this.guanzhuState = guanzhuState;
        }

        public String getToushi() {
            return toushi;
        }

        public void setToushi(String toushi) {
            this.toushi = toushi;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBiaoqianid() {
            return biaoqianid;
        }

        public void setBiaoqianid(String biaoqianid) {
            this.biaoqianid = biaoqianid;
        }

        public String getBiaoqianname() {
            return biaoqianname;
        }

        public void setBiaoqianname(String biaoqianname) {
            this.biaoqianname = biaoqianname;
        }

        /**
         * Reads a field declared further down; Java instance fields can be used anywhere in the
         * class body, so where the declaration sits changes nothing.
         */
        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        /**
         * Declared after its accessors; the order of members in the class has no effect on how
         * they behave.
         */
        private String birthday;

        public int getCharmvalue() {
            return charmvalue;
        }

        public void setCharmvalue(int charmvalue) {
            this.charmvalue = charmvalue;
        }

        /**
         * Returns the String code of this profile, not the int code of the envelope.
         */
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getDiamonds() {
            return diamonds;
        }

        public void setDiamonds(int diamonds) {
            this.diamonds = diamonds;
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

        /**
         * Returns id as stored; id and usercode are separate ints and nothing checks that either
         * one is non-zero.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getInvitationcode() {
            return invitationcode;
        }

        public void setInvitationcode(String invitationcode) {
            this.invitationcode = invitationcode;
        }

        public int getIsguizu() {
            return isguizu;
        }

        public void setIsguizu(int isguizu) {
            this.isguizu = isguizu;
        }

        public int getJinbi() {
            return jinbi;
        }

        public void setJinbi(int jinbi) {
            this.jinbi = jinbi;
        }

        public int getLastroomtxcode() {
            return lastroomtxcode;
        }

        public void setLastroomtxcode(int lastroomtxcode) {
            this.lastroomtxcode = lastroomtxcode;
        }

        public String getLat() {
            return lat;
        }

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

        public String getMysign() {
            return mysign;
        }

        public void setMysign(String mysign) {
            this.mysign = mysign;
        }

        public int getNearfunction() {
            return nearfunction;
        }

        public void setNearfunction(int nearfunction) {
            this.nearfunction = nearfunction;
        }

        public String getNianshouru() {
            return nianshouru;
        }

        public void setNianshouru(String nianshouru) {
            this.nianshouru = nianshouru;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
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

        public String getShengao() {
            return shengao;
        }

        public void setShengao(String shengao) {
            this.shengao = shengao;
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

        public String getTizhong() {
            return tizhong;
        }

        public void setTizhong(String tizhong) {
            this.tizhong = tizhong;
        }

        public int getUsercode() {
            return usercode;
        }

        public void setUsercode(int usercode) {
            this.usercode = usercode;
        }

        public String getXingxiang() {
            return xingxiang;
        }

        public void setXingxiang(String xingxiang) {
            this.xingxiang = xingxiang;
        }

        public int getYinpinzb() {
            return yinpinzb;
        }

        public void setYinpinzb(int yinpinzb) {
            this.yinpinzb = yinpinzb;
        }

        public int getZhiyecode() {
            return zhiyecode;
        }

        public void setZhiyecode(int zhiyecode) {
            this.zhiyecode = zhiyecode;
        }

        public String getZhiyename() {
            return zhiyename;
        }

        public void setZhiyename(String zhiyename) {
            this.zhiyename = zhiyename;
        }

        /**
         * Returns the stored list reference itself, which may be null; changes made to it change
         * this bean.
         */
        public List<String> getXingxiangList() {
            return xingxiangList;
        }

        /**
         * Stores the caller's list without copying, so later changes the caller makes to that list
         * show through the getter.
         */
        public void setXingxiangList(List<String> xingxiangList) {
            this.xingxiangList = xingxiangList;
        }

        /**
         * The String medal is independent of xunZhangListDto; setting one does not touch the
         * other.
         */
        public String getMedal() {
            return medal;
        }

        public void setMedal(String medal) {
            this.medal = medal;
        }

        /**
         * Declared below its accessors, and like birthday it behaves the same wherever it is
         * placed.
         */
        private String medal;

        public String getGuizutime() {
            return guizutime;
        }

        public void setGuizutime(String guizutime) {
            this.guizutime = guizutime;
        }

        public int getNobleid() {
            return nobleid;
        }

        public void setNobleid(int nobleid) {
            this.nobleid = nobleid;
        }

        public String getHeadWear() {
            return headWear;
        }

        public void setHeadWear(String headWear) {
            this.headWear = headWear;
        }

        /**
         * Holds five picture strings and a list, each one independent; nothing fills stringList
         * from the five fields or the other way round.
         */
        public static class XunZhangListDtoBean {

            private String haomenpic;
            private String jueweipic;
            private String mingmenpic;
            private String mingpaipic;
            private String vippic;
            /**
             * Null until setStringList runs; the getter returns the same reference, so no copy
             * protects it from outside changes.
             */
            private List<String> stringList;

            public String getHaomenpic() {
                return haomenpic;
            }

            public void setHaomenpic(String haomenpic) {
                this.haomenpic = haomenpic;
            }

            public String getJueweipic() {
                return jueweipic;
            }

            public void setJueweipic(String jueweipic) {
                this.jueweipic = jueweipic;
            }

            public String getMingmenpic() {
                return mingmenpic;
            }

            public void setMingmenpic(String mingmenpic) {
                this.mingmenpic = mingmenpic;
            }

            public String getMingpaipic() {
                return mingpaipic;
            }

            public void setMingpaipic(String mingpaipic) {
                this.mingpaipic = mingpaipic;
            }

            public String getVippic() {
                return vippic;
            }

            public void setVippic(String vippic) {
                this.vippic = vippic;
            }

            public List<String> getStringList() {
                return stringList;
            }

            /**
             * Keeps the list passed in as is, null included, with no copy made.
             */
            public void setStringList(List<String> stringList) {
                this.stringList = stringList;
            }
        }
    }
}
