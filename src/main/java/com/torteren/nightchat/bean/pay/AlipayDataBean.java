package com.torteren.nightchat.bean.pay;

public class AlipayDataBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
