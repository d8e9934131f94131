package com.tencent.RxRetrofitHttp.exception;

/** A request that got no usable answer: network/IO failure or an HTTP error status. */
public class ApiException extends Exception {
    private final int code;

    public ApiException(String message, int code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
