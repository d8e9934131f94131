package com.torteren.nightchat.bean;

public class WxPayEvent {
    private boolean result;
    private boolean cancel;

    public WxPayEvent(boolean result, boolean cancel) {
        this.result = result;
        this.cancel = cancel;
    }

    public boolean isResult() {
        return result;
    }
}
