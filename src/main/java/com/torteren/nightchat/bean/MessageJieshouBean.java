/*
 * Holds the values of one received message in flat fields, mostly Strings with roomrole and
 * isfensi as ints, each reached through a plain getter and setter with no checks or copies.
 */
package com.torteren.nightchat.bean;

public class MessageJieshouBean {

    /**
     * The accessors are named getTXuserId and setTXuserId. Under JavaBeans naming, a name starting
     * with two capitals keeps that case as the property name, so the property is TXuserId rather
     * than this field's name.
     */
    private String tXuserId;//用户id


    private String message;
    /**
     * A String here, unlike the int sex in the user beans, so callers comparing the two must
     * convert one of them.
     */
    private String sex;
    private String messageType;//消息类型
    private String userid;
    private String mingmenpic;
    private String haomenpic;
    private int roomrole;
    private String pic;
    /**
     * An int that reads 0 when unset; the setter accepts any value.
     */
    private int isfensi;
    private String name;
    /**
     * A String id, null until setMaiId runs, with no format check.
     */
    private String maiId;

    public String getTXuserId() {
        return tXuserId;
    }

    public void setTXuserId(String tXuserId) {
        this.tXuserId = tXuserId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMingmenpic() {
        return mingmenpic;
    }

    public void setMingmenpic(String mingmenpic) {
        this.mingmenpic = mingmenpic;
    }

    public String getHaomenpic() {
        return haomenpic;
    }

    public void setHaomenpic(String haomenpic) {
        this.haomenpic = haomenpic;
    }

    public int getRoomrole() {
        return roomrole;
    }

    public void setRoomrole(int roomrole) {
        this.roomrole = roomrole;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getIsfensi() {
        return isfensi;
    }

    public void setIsfensi(int isfensi) {
        this.isfensi = isfensi;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMaiId() {
        return maiId;
    }

    public void setMaiId(String maiId) {
        this.maiId = maiId;
    }
}
