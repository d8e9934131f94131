/*
 * Holds one user's profile as a greenDAO entity, so each instance maps to one table row and each
 * persisted field to one column. The full constructor takes every persisted field in declaration
 * order, which is the form greenDAO's generated DAO uses to build a bean from a row. The empty
 * constructor and the setters let other code fill a bean field by field before it is saved.
 * Getters and setters only read and write the fields; no method here checks or converts a value.
 * The two transient fields at the end live in memory only and never reach the table.
 */
package com.torteren.nightchat.SqlitUtils.sqlitbean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Transient;

/** The signed-in user, one row of table USER_DATA_BEAN (States == 1 marks the current one). */
@Entity
public class UserDataBean {
    /**
     * Row key: leave it null when inserting and SQLite assigns the next value. After that it
     * identifies the row for updates and deletes, so it must be kept when a stored bean is changed
     * and saved again.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The column is declared NOT NULL, so inserting or updating a bean whose token is null fails
     * in the database. It is the only String field with this rule.
     */
    @NotNull
    private String token;
    /**
     * Like diamonds, fansnumall and minimgmoney, this is kept as a String, not a number. Any
     * numeric use must parse it first and cope with null or empty text.
     */
    private String charmvalue;
    private String code;
    private String createtime;
    private String diamonds;
    private String dongtai;
    private String dongtaiall;
    private String fansnumall;
    private String guanzhu;
    private String invitationcode;
    private String jinbi;
    private String loginname;
    private String onlinestatus;
    private String pic;
    private String sex;
    private String shipinstate;
    private String shipinzb;
    /**
     * A primitive int, so a bean that never set it holds 0 and the column cannot hold null. It is
     * a different field from status below, and the two are adjacent int arguments of the full
     * constructor, so swapping them compiles without complaint.
     */
    private int states;
    private int status;
    private String usercode;
    private String yinpinzb;
    private String address;
    private String xingxiang;
    private String birthday;
    private String mysign;
    private String nick;
    /**
     * An int kept apart from the Long row key id. This class never links the two, so setting one
     * does not change the other.
     */
    private int userId;
    private int tengxuncode;
    /**
     * fansnum is an int while fansnumall is a String. They are separate columns, and nothing here
     * keeps them in step.
     */
    private int fansnum;
    private String biaoqianname;
    private int isguizu;
    private String medal;
    private String guizutime;
    private int nobleid;
    private String headWear;
    private int roomcollectnum;
    private int iswanshan;
    private int issendimg;
    private String minimgmoney;
    private int qingshaonian;
    private String haomenpic;
    private String jueweipic;
    private String mingmenpic;
    private String mingpaipic;
    private String vippic;
    private String nearfunction;
    private int shezhizhifumima;
    /**
     * An int that defaults to 0 when never set, so this field alone cannot tell 0 apart from an
     * unset value.
     */
    private int roomid;
    private String xingzuo;
    private int nianling;

    /**
     * Assigns every persisted field from a positional argument list whose order matches the field
     * declarations. Most neighbouring arguments share a type (String or int), so adding, removing
     * or reordering a field means updating this signature and every caller together; otherwise
     * values land in the wrong columns without a compile error. The transient hammer and positon
     * fields are not among the arguments.
     */
    public UserDataBean(Long id, String token, String charmvalue, String code, String createtime, String diamonds, String dongtai, String dongtaiall, String fansnumall, String guanzhu, String invitationcode, String jinbi, String loginname, String onlinestatus, String pic, String sex, String shipinstate, String shipinzb, int states, int status, String usercode, String yinpinzb, String address, String xingxiang, String birthday, String mysign, String nick, int userId, int tengxuncode, int fansnum, String biaoqianname, int isguizu, String medal, String guizutime, int nobleid, String headWear, int roomcollectnum, int iswanshan, int issendimg, String minimgmoney, int qingshaonian, String haomenpic, String jueweipic, String mingmenpic, String mingpaipic, String vippic, String nearfunction, int shezhizhifumima, int roomid, String xingzuo, int nianling) {
        this.id = id;
        this.token = token;
        this.charmvalue = charmvalue;
        this.code = code;
        this.createtime = createtime;
        this.diamonds = diamonds;
        this.dongtai = dongtai;
        this.dongtaiall = dongtaiall;
        this.fansnumall = fansnumall;
        this.guanzhu = guanzhu;
        this.invitationcode = invitationcode;
        this.jinbi = jinbi;
        this.loginname = loginname;
        this.onlinestatus = onlinestatus;
        this.pic = pic;
        this.sex = sex;
        this.shipinstate = shipinstate;
        this.shipinzb = shipinzb;
        this.states = states;
        this.status = status;
        this.usercode = usercode;
        this.yinpinzb = yinpinzb;
        this.address = address;
        this.xingxiang = xingxiang;
        this.birthday = birthday;
        this.mysign = mysign;
        this.nick = nick;
        this.userId = userId;
        this.tengxuncode = tengxuncode;
        this.fansnum = fansnum;
        this.biaoqianname = biaoqianname;
        this.isguizu = isguizu;
        this.medal = medal;
        this.guizutime = guizutime;
        this.nobleid = nobleid;
        this.headWear = headWear;
        this.roomcollectnum = roomcollectnum;
        this.iswanshan = iswanshan;
        this.issendimg = issendimg;
        this.minimgmoney = minimgmoney;
        this.qingshaonian = qingshaonian;
        this.haomenpic = haomenpic;
        this.jueweipic = jueweipic;
        this.mingmenpic = mingmenpic;
        this.mingpaipic = mingpaipic;
        this.vippic = vippic;
        this.nearfunction = nearfunction;
        this.shezhizhifumima = shezhizhifumima;
        this.roomid = roomid;
        this.xingzuo = xingzuo;
        this.nianling = nianling;
    }

    /**
     * Leaves every reference field null and every int 0. Because id stays null, saving a bean made
     * this way inserts a new row, provided token is set first.
     */
    public UserDataBean() {
    }

    public Long getId() {
        return id;
    }

    /**
     * A non-null id is written as the row key instead of letting SQLite pick one, so two beans
     * given the same id refer to the same row.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCharmvalue() {
        return charmvalue;
    }

    public void setCharmvalue(String charmvalue) {
        this.charmvalue = charmvalue;
    }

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

    public String getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(String diamonds) {
        this.diamonds = diamonds;
    }

    public String getDongtai() {
        return dongtai;
    }

    public void setDongtai(String dongtai) {
        this.dongtai = dongtai;
    }

    public String getDongtaiall() {
        return dongtaiall;
    }

    public void setDongtaiall(String dongtaiall) {
        this.dongtaiall = dongtaiall;
    }

    public String getFansnumall() {
        return fansnumall;
    }

    public void setFansnumall(String fansnumall) {
        this.fansnumall = fansnumall;
    }

    public String getGuanzhu() {
        return guanzhu;
    }

    public void setGuanzhu(String guanzhu) {
        this.guanzhu = guanzhu;
    }

    public String getInvitationcode() {
        return invitationcode;
    }

    public void setInvitationcode(String invitationcode) {
        this.invitationcode = invitationcode;
    }

    public String getJinbi() {
        return jinbi;
    }

    public void setJinbi(String jinbi) {
        this.jinbi = jinbi;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getOnlinestatus() {
        return onlinestatus;
    }

    public void setOnlinestatus(String onlinestatus) {
        this.onlinestatus = onlinestatus;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getShipinstate() {
        return shipinstate;
    }

    public void setShipinstate(String shipinstate) {
        this.shipinstate = shipinstate;
    }

    public String getShipinzb() {
        return shipinzb;
    }

    public void setShipinzb(String shipinzb) {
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

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getYinpinzb() {
        return yinpinzb;
    }

    public void setYinpinzb(String yinpinzb) {
        this.yinpinzb = yinpinzb;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getXingxiang() {
        return xingxiang;
    }

    public void setXingxiang(String xingxiang) {
        this.xingxiang = xingxiang;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMysign() {
        return mysign;
    }

    public void setMysign(String mysign) {
        this.mysign = mysign;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTengxuncode() {
        return tengxuncode;
    }

    public void setTengxuncode(int tengxuncode) {
        this.tengxuncode = tengxuncode;
    }

    public int getFansnum() {
        return fansnum;
    }

    public void setFansnum(int fansnum) {
        this.fansnum = fansnum;
    }

    public String getBiaoqianname() {
        return biaoqianname;
    }

    public void setBiaoqianname(String biaoqianname) {
        this.biaoqianname = biaoqianname;
    }

    public int getIsguizu() {
        return isguizu;
    }

    public void setIsguizu(int isguizu) {
        this.isguizu = isguizu;
    }

    public String getMedal() {
        return medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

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

    public int getRoomcollectnum() {
        return roomcollectnum;
    }

    public void setRoomcollectnum(int roomcollectnum) {
        this.roomcollectnum = roomcollectnum;
    }

    public int getIswanshan() {
        return iswanshan;
    }

    public void setIswanshan(int iswanshan) {
        this.iswanshan = iswanshan;
    }

    public int getIssendimg() {
        return issendimg;
    }

    public void setIssendimg(int issendimg) {
        this.issendimg = issendimg;
    }

    public String getMinimgmoney() {
        return minimgmoney;
    }

    public void setMinimgmoney(String minimgmoney) {
        this.minimgmoney = minimgmoney;
    }

    public int getQingshaonian() {
        return qingshaonian;
    }

    public void setQingshaonian(int qingshaonian) {
        this.qingshaonian = qingshaonian;
    }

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

    public String getNearfunction() {
        return nearfunction;
    }

    public void setNearfunction(String nearfunction) {
        this.nearfunction = nearfunction;
    }

    public int getShezhizhifumima() {
        return shezhizhifumima;
    }

    public void setShezhizhifumima(int shezhizhifumima) {
        this.shezhizhifumima = shezhizhifumima;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public String getXingzuo() {
        return xingzuo;
    }

    public void setXingzuo(String xingzuo) {
        this.xingzuo = xingzuo;
    }

    public int getNianling() {
        return nianling;
    }

    public void setNianling(int nianling) {
        this.nianling = nianling;
    }

    /** The user's hammer pictures (on a person, on a closed seat): not columns of the table, so not stored. */
    @Transient
    private String hammer, positon;

    /**
     * Read-only here: no setter or constructor argument assigns hammer, so it keeps whatever value
     * reaches the field by other means, and null otherwise. Being transient, it is never loaded
     * from or written to the table.
     */
    public String getHammer() {
        return hammer;
    }

    /**
     * Same as hammer: only a getter, and never stored.
     */
    public String getPositon() {
        return positon;
    }
}
