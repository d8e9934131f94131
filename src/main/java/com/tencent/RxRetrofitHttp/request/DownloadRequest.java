/*
 * Downloads a URL into a file and reports progress through a DownloadProgressCallBack. execute
 * calls onStart at once, then passes a response handler to the base request's enqueue. That
 * handler picks the file name and directory, copies the body in 8 KB chunks, and posts progress
 * and the final path to the main thread. savePath and saveName must be set before execute.
 */
package com.tencent.RxRetrofitHttp.request;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.callback.DownloadProgressCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/** A GET saved to savePath + saveName; progress and the saved path arrive on the main thread. */
public class DownloadRequest extends BaseRequest<DownloadRequest> {
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    public <T> void execute(final DownloadProgressCallBack<T> callBack) {
        callBack.onStart();
        enqueue(callBack, null, response -> {
            String name = saveName;
            // With no saveName, the last URL path segment is used, so ".../files/a.apk" is saved
            // as "a.apk".
            if (name == null || name.isEmpty()) name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
            // With no savePath, the file goes to the app's external files directory.
            File dir = savePath == null ? EasyHttp.getContext().getExternalFilesDir(null) : new File(savePath);
            dir.mkdirs();
            final File file = new File(dir, name);
            final long total = response.body().contentLength();
            long read = 0;
            // Starts at -1 so that the first chunk reports. After that, an update is posted only
            // when the whole percent changes; for example, a total of 20000 bytes and a first read
            // of 8192 gives 40.
            int lastPercent = -1;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    read += n;
                    int percent = total > 0 ? (int) (read * 100 / total) : -1;
                    // the callers divide by contentLength: only known lengths are reported
                    if (percent != lastPercent && total > 0) {
                        lastPercent = percent;
                        // Copied into a final local for the posted lambda; r == total flags the
                        // last update.
                        final long r = read;
                        EasyHttp.runOnMain(() -> callBack.update(r, total, r == total));
                    }
                }
            }
            // Runs after try-with-resources has closed both streams, so the file is fully written
            // when onComplete gets its path.
            EasyHttp.runOnMain(() -> {
                callBack.onComplete(file.getPath());
                callBack.onCompleted();
            });
        });
    }
}
