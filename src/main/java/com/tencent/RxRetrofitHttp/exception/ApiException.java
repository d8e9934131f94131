/*
 * Checked failure passed to CallBack.onError; the cause is null for bad-address and HTTP-status
 * failures.
 */
package com.tencent.RxRetrofitHttp.exception;

/** A request that got no usable answer: network/IO failure or an HTTP error status. */
public class ApiException extends Exception {

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
