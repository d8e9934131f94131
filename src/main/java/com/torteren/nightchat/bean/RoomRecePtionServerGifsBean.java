/*
 * A top-level holder with an int code beside a list of DataBean records. Each record has the ints
 * shouliUser, charmNum, headHalo and giftNum, and strings for headWear, giftTexiao, giftName,
 * songliUserPic and two nickname fields. All are filled only via reflection and read through
 * getters.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class RoomRecePtionServerGifsBean {
    /**
     * code sits next to data rather than inside it. It reads 0 when never set, so callers cannot
     * tell an absent code from a code of 0.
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
        /**
         * shouliUser is an int while shouliUserNiCheng beside it is a String; both describe the
         * same record and arrive together.
         */
        private int shouliUser;
        private int charmNum;
        private String headWear;
        private int headHalo;
        private String giftTexiao;
        private String giftName;
        private int giftNum;
        private String songliUserPic;
        private String songliUserNiCheng;
        private String shouliUserNiCheng;

        public int getShouliUser() {
            return shouliUser;
        }

        public int getCharmNum() {
            return charmNum;
        }

        public String getHeadWear() {
            return headWear;
        }

        public int getHeadHalo() {
            return headHalo;
        }

        public String getGiftTexiao() {
            return giftTexiao;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getGiftNum() {
            return giftNum;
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
    }
}
