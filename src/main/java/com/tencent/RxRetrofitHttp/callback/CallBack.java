/*
 * Abstract result hooks that every request drives. Subclasses supply empty defaults for the hooks
 * a caller does not need.
 */
package com.tencent.RxRetrofitHttp.callback;

import com.tencent.RxRetrofitHttp.exception.ApiException;

/** Result of a request, on the main thread: onStart, then onSuccess and onCompleted, or onError. */
public abstract class CallBack<T> {
    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
