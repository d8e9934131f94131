/*
 * Has the same outer shape as RoomRecePtionServerGifsBean, an int code plus data, but data here is
 * a single record holding only the ints shouliUser and headHalo.
 */
package com.torteren.nightchat.bean;

public class RoomRecePtionServerHoalBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int shouliUser;
        private int headHalo;

        public int getShouliUser() {
            return shouliUser;
        }

        public int getHeadHalo() {
            return headHalo;
        }
    }
}
