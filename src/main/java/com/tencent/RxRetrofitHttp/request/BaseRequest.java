/*
 * Base builder for requests. R is the concrete subclass, so chained calls keep the subclass type.
 * Setters only record values. At send time requestBuilder resolves the URL against EasyHttp's base
 * URL and merges the common and own headers. enqueue then builds the Request, sends it through
 * EasyHttp's shared client, and retries I/O failures as configured. A successful response goes to
 * the subclass's Handler on OkHttp's thread, and every failure reaches the CallBack's onError on
 * the main thread.
 */
package com.tencent.RxRetrofitHttp.request;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.callback.CallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpHeaders;
import com.tencent.RxRetrofitHttp.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Builders shared by the requests; each mutates the request and returns it. */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    /**
     * Not read by enqueue; subclasses must turn these into the body they pass in.
     */
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected boolean accessToken;
    protected boolean timeStamp;

    BaseRequest(String url) {
        this.url = url;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** true: the request carries the common "token" header. */
    public R accessToken(boolean accessToken) {
        this.accessToken = accessToken;
        return (R) this;
    }

    /** true: the request carries a "timeStamp" param (milliseconds). */
    public R timeStamp(boolean timeStamp) {
        this.timeStamp = timeStamp;
        return (R) this;
    }

    /** Absolute URLs stay; others are appended to the base URL. */
    protected HttpUrl httpUrl() throws ApiException {
        String base = EasyHttp.getBaseUrl();
        // The prefix check ignores case, so both HTTP and HTTPS addresses pass through unchanged.
        // Otherwise, a path of login with a base of B/ becomes B/login, and a null base counts as
        // empty.
        String full = url != null && url.matches("(?i)^https?://.*") ? url : (base == null ? "" : base) + url;
        HttpUrl u = HttpUrl.parse(full);
        // HttpUrl.parse returns null for anything it cannot read, such as a relative path when no
        // base URL is set.
        if (u == null) throw new ApiException("无效的地址: " + full, null);
        return u;
    }

    /** Common headers (the token only with accessToken) then the request's own. */
    protected Request.Builder requestBuilder() throws ApiException {
        Request.Builder b = new Request.Builder().url(httpUrl());
        for (Map.Entry<String, String> e : EasyHttp.getInstance().getCommonHeaders().headersMap.entrySet()) {
            // The common header named exactly "token", with case counting, is sent only when
            // accessToken(true) was called; all other common headers always go.
            if (accessToken || !"token".equals(e.getKey())) b.header(e.getKey(), e.getValue());
        }
        // Request.Builder.header replaces any earlier value, so the request's own header wins over
        // a common header of the same name.
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) b.header(e.getKey(), e.getValue());
        return b;
    }

    /**
     * Runs a GET (no body) or a POST on OkHttp's threads, retrying IO failures as EasyHttp is set up; a bad
     * address, network/IO failure or HTTP error status goes to the callback's onError on the main thread.
     */
    protected void enqueue(final CallBack<?> callBack, RequestBody body, final Handler handler) {
        final Request request;
        try {
            // A null body means GET; any body, even an empty one, makes the request a POST.
            request = requestBuilder().method(body == null ? "GET" : "POST", body).build();
        } catch (ApiException e) {
            // Nothing is sent; the address error reaches onError on the main thread.
            fail(callBack, e);
            return;
        }
        final EasyHttp http = EasyHttp.getInstance();
        http.log(request.method() + " " + request.url());
        http.getOkHttpClient().newCall(request).enqueue(new Callback() {
            // Lives in this Callback object, which is passed again to each clone, so it counts
            // attempts across all retries of the request.
            int attempt;

            @Override
            public void onFailure(Call call, IOException e) {
                if (attempt < http.getRetryCount()) {
                    try {
                        // Sleeps on OkHttp's dispatcher thread. With a retry count of 2, the first
                        // two failures are retried and the third is reported, so at most three
                        // calls are made.
                        Thread.sleep(http.getRetryWait(attempt++));
                    } catch (InterruptedException ignored) {
                        // Restores the interrupt flag; the retry still goes ahead.
                        Thread.currentThread().interrupt();
                    }
                    // An OkHttp Call can run only once, so each retry sends a fresh clone of the
                    // same request.
                    call.clone().enqueue(this);
                    return;
                }
                http.log(request.url() + " failed: " + e);
                // Some IOExceptions have no message, so their toString is used instead.
                fail(callBack, new ApiException(e.getMessage() == null ? e.toString() : e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is closed once the handler returns or throws, so the handler must
                // read the body fully inside onResponse.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        // A non-2xx status is never retried; it goes to onError with the code and
                        // reason text.
                        throw new ApiException("HTTP " + r.code() + " " + r.message(), null);
                    }
                    // Runs on OkHttp's thread, so the handler itself must post any UI work to the
                    // main thread.
                    handler.onResponse(r);
                } catch (ApiException e) {
                    fail(callBack, e);
                } catch (IOException e) {
                    // An I/O error while reading the body; String.valueOf turns a missing message
                    // into "null".
                    fail(callBack, new ApiException(String.valueOf(e.getMessage()), e));
                }
            }
        });
    }

    private static void fail(CallBack<?> callBack, ApiException e) {
        EasyHttp.runOnMain(() -> callBack.onError(e));
    }

    /**
     * Implemented by subclasses to read a successful response. An IOException it throws is
     * reported through onError.
     */
    interface Handler {
        void onResponse(Response response) throws IOException;
    }
}
