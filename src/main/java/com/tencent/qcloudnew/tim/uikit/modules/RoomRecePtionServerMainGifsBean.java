/*
 * Read-only holder for a gift broadcast: an int code and a list of gift entries, each with the
 * sender's picture and nickname, the receiver's nickname, the gift name and the effect. No field
 * is assigned here, so getters return null or 0 until the object is filled from outside.
 */
package com.tencent.qcloudnew.tim.uikit.modules;

import java.util.List;

/**
 * 全站礼物飘屏（code 23）
 */
public class RoomRecePtionServerMainGifsBean {
    /**
     * The class comment ties this payload to code 23, but nothing here checks the value.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String giftTexiao;
        private String songliUserPic;
        private String songliUserNiCheng;
        private String shouliUserNiCheng;
        private String giftName;
        /**
         * Stored as a String, so a caller must parse it before doing arithmetic.
         */
        private String giftNum;

        public String getGiftTexiao() {
            return giftTexiao;
        }

        public String getSongliUserPic() {
            return songliUserPic;
        }

        public String getSongliUserNiCheng() {
            return songliUserNiCheng;
        }

        public String getShouliUserNiCheng() {
            return shouliUserNiCheng;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiftNum() {
            return giftNum;
        }
    }
}
