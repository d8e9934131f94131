/*
 * Called from whichever thread writes the upload body; each progress report is forwarded to the
 * main thread through EasyHttp.runOnMain.
 */
package com.tencent.RxRetrofitHttp.body;

import com.tencent.RxRetrofitHttp.EasyHttp;

/** Upload progress of a file part, handed to the main thread. */
public abstract class UIProgressResponseCallBack {

    public void onResponseProgress(final long bytesRead, final long contentLength, final boolean done) {
        // The values are captured as finals, so the UI sees exactly the numbers of this report,
        // even if it runs later.
        EasyHttp.runOnMain(() -> onUIResponseProgress(bytesRead, contentLength, done));
    }

    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);
}
