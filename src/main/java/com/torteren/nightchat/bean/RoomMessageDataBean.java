/*
 * The outer class has no members; the nested MessageDataBean is a mutable record. It holds a
 * message text, an int messageType, and strings for the user ids, name, pic, sex, maiId, roomrole
 * and several picture fields. Every field starts null, or 0 for messageType, and is set one at a
 * time through its setter. A record therefore carries only what the building code chose to set,
 * and a reader gets null for the rest.
 */
package com.torteren.nightchat.bean;

public class RoomMessageDataBean {

    public static class MessageDataBean {
        private String message;
        /**
         * messageType defaults to 0 when never set, so a record built without calling
         * setMessageType reads back as type 0.
         */
        private int messageType;
        private String userid;
        /**
         * TXuserId and userid are separate string fields; nothing here keeps them in step or
         * derives one from the other.
         */
        private String TXuserId;
        private String name;
        private String pic;
        /**
         * sex is a String here, unlike the int sex fields in the other records, so comparing
         * values across them needs a conversion.
         */
        private String sex;
        private String maiId;
        /**
         * roomrole is kept as free text; the class neither restricts nor checks which values it
         * may hold.
         */
        private String roomrole;
        private String haomenpic;
        private String mingmenpic;
        private String mingpaipic;
        private String vippic;
        private String nobilityPic;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getMessageType() {
            return messageType;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getTXuserId() {
            return TXuserId;
        }

        public void setTXuserId(String TXuserId) {
            this.TXuserId = TXuserId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getMaiId() {
            return maiId;
        }

        public void setMaiId(String maiId) {
            this.maiId = maiId;
        }

        public String getRoomrole() {
            return roomrole;
        }

        public void setRoomrole(String roomrole) {
            this.roomrole = roomrole;
        }

        public String getHaomenpic() {
            return haomenpic;
        }

        public void setHaomenpic(String haomenpic) {
            this.haomenpic = haomenpic;
        }

        public String getMingmenpic() {
            return mingmenpic;
        }

        public void setMingmenpic(String mingmenpic) {
            this.mingmenpic = mingmenpic;
        }

        public void setMingpaipic(String mingpaipic) {
            this.mingpaipic = mingpaipic;
        }

        public void setVippic(String vippic) {
            this.vippic = vippic;
        }

        public void setNobilityPic(String nobilityPic) {
            this.nobilityPic = nobilityPic;
        }
    }
}
