/*
 * Wraps a danmaku view so the room can add text lines and follow pause, resume and teardown. Every
 * call is a no-op until a view is set and again after destroy.
 */
package com.torteren.nightchat.TXLive.videoliveroom.ui.widget.danmaku;

import android.content.Context;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * Runs the room's danmaku comments ("name：text") across the live view, paused while the screen is.
 * The danmaku view shows text only, so the sender's avatar is not drawn.
 */
public class TCDanmuMgr {
    private IDanmakuView mDanmakuView;

    /**
     * The context argument is not kept or used.
     */
    public TCDanmuMgr(Context context) {
    }

    public void setDanmakuView(IDanmakuView danmakuView) {
        mDanmakuView = danmakuView;
    }

    public void addDanmu(String headImg, String userName, String text) {
        if (mDanmakuView != null) mDanmakuView.addDanmaku(userName + "：" + text);
    }

    public void resume() {
        if (mDanmakuView != null) mDanmakuView.resume();
    }

    public void pause() {
        if (mDanmakuView != null) mDanmakuView.pause();
    }

    public void destroy() {
        if (mDanmakuView != null) mDanmakuView.release();
        // Nulling after release makes any later add, pause or resume do nothing instead of
        // touching a released view.
        mDanmakuView = null;
    }
}
