package com.tencent.qcloudnew.tim.uikit.component;

import android.media.MediaPlayer;

/**
 * 聊天语音播放（同一时间只播放一条）
 */
public class AudioPlayer {
    private static final AudioPlayer sInstance = new AudioPlayer();
    private MediaPlayer mPlayer;

    public static AudioPlayer getInstance() {
        return sInstance;
    }

    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
