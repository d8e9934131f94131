/*
 * An eagerly created process-wide singleton whose stopPlay body is empty, so callers can invoke it
 * at any time.
 */
package com.tencent.qcloudnew.tim.uikit.component;

/**
 * 聊天语音播放。聊天只显示文字与红包消息，没有语音在播放，停止时无事可做
 */
public class AudioPlayer {
    private static final AudioPlayer sInstance = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return sInstance;
    }

    public void stopPlay() {
    }
}
