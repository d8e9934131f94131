package com.torteren.nightchat.bean;

import java.util.List;

public class SmashEggdataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int zuanshi;
        private int yicizadan;
        private int shicizadan;
        private int baicizadan;
        private String shuoming;
        private List<JiangchiBean> jiangchi;

        public int getZuanshi() {
            return zuanshi;
        }

        public int getYicizadan() {
            return yicizadan;
        }

        public int getShicizadan() {
            return shicizadan;
        }

        public int getBaicizadan() {
            return baicizadan;
        }

        public String getShuoming() {
            return shuoming;
        }

        public List<JiangchiBean> getJiangchi() {
            return jiangchi;
        }

        public static class JiangchiBean {
            private String picture;
            private String giftname;

            public String getPicture() {
                return picture;
            }

            public String getGiftname() {
                return giftname;
            }
        }
    }
}
