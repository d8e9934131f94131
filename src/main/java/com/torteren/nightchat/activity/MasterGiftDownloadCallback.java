/*
 * A DownloadProgressCallBack for a gift file. When the download of giftUrl finishes, it passes the
 * URL and a local path to starShowView on the activity's gift view.
 */
package com.torteren.nightchat.activity;

import com.torteren.nightchat.base.BaseAppLication;
import com.torteren.nightchat.utils.FileUtils;
import com.tencent.RxRetrofitHttp.callback.DownloadProgressCallBack;

/**
 * Download progress is ignored; only completion matters.
 */
class MasterGiftDownloadCallback extends DownloadProgressCallBack<String> {
    final VoiceRoomMasterActivity activity;
    final String giftUrl;

    MasterGiftDownloadCallback(VoiceRoomMasterActivity voiceRoomMasterActivity, String str) {
        this.activity = voiceRoomMasterActivity;
        this.giftUrl = str;
    }
    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void onComplete(String t2) {
        // Plays only if the downloaded file exists. The path passed is rebuilt from getFlie() plus
        // the URL's file name, not taken from t2.
        if (FileUtils.fileIsExists(t2)) {
            // No separator is inserted between getFlie() and the file name, so any separator has
            // to come from getFlie().
            this.activity.getGiftTopViewNew().starShowView(this.giftUrl, BaseAppLication.getFlie() +  FileUtils.getFileName(this.giftUrl));
        }
    }
}
