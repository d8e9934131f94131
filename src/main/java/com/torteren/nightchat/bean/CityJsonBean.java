/*
 * Holds a nested province and city reply. The list under data contains provinces, and each
 * province contains its citiesList entries.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class CityJsonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Each province's cities are grouped under it. The provinceid field on each city repeats
         * the grouping as a number.
         */
        public static class ListBean {
            private String province;
            private List<CitiesListBean> citiesList;

            public String getProvince() {
                return province;
            }

            public List<CitiesListBean> getCitiesList() {
                return citiesList;
            }

            /**
             * A missing key leaves its int at 0 and its String at null, so a city with no cityid
             * reads as 0.
             */
            public static class CitiesListBean {
                private int provinceid;
                private int cityid;
                private String city;

                public int getProvinceid() {
                    return provinceid;
                }

                public int getCityid() {
                    return cityid;
                }

                public String getCity() {
                    return city;
                }
            }
        }
    }
}
