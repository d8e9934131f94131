/*
 * Gives all four CallBack hooks empty bodies, so a download listener implements only progress and
 * completion. Failures are dropped unless onError is overridden.
 */
package com.tencent.RxRetrofitHttp.callback;

import com.tencent.RxRetrofitHttp.exception.ApiException;

/** Download progress (update) and the saved file's path (onComplete). */
public abstract class DownloadProgressCallBack<T> extends CallBack<T> {
    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(ApiException e) {
    }

    @Override
    public void onSuccess(T t) {
    }

    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);
}
