/*
 * Gives onStart and onCompleted empty bodies, so users implement only onSuccess and onError.
 */
package com.tencent.RxRetrofitHttp.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {
    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
