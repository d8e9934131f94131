package com.torteren.nightchat.bean.gifts;

public class ZaDanBean {
    private String data;

    public String getData() {
        return data;
    }
}
