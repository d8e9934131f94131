package com.torteren.nightchat.bean;

import com.sunfusheng.marqueeview.IMarqueeItem;

import java.util.List;

public class SystemNoticeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** A notice line of the home marquee, which shows its marqueeMessage(). */
    public static class DataBean implements IMarqueeItem {
        private String neirong;

        public String getNeirong() {
            return neirong;
        }

        @Override
        public CharSequence marqueeMessage() {
            return neirong;
        }
    }
}
