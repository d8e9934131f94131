/*
 * Keeps one process-wide instance holding an OkHttpClient.Builder and a lazily built client. Every
 * setter that changes the builder sets client to null, so the next getOkHttpClient call builds a
 * fresh client with all settings so far. Retry settings, common headers and common params are not
 * part of the client; BaseRequest reads them each time a call is sent. The Application and the
 * base URL are static. init must run before any configuration, because it replaces the instance
 * and clears the base URL.
 */
package com.tencent.RxRetrofitHttp;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.RxRetrofitHttp.cache.converter.SerializableDiskConverter;
import com.tencent.RxRetrofitHttp.model.HttpHeaders;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.DownloadRequest;
import com.tencent.RxRetrofitHttp.request.PostRequest;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The app's HTTP entry point on OkHttp: global setup (timeouts, retries, cache, certificates, common
 * headers and params, base URL) and the request builders. Callbacks run on the main thread.
 */
public final class EasyHttp {
    /**
     * Stays null until init runs; setCacheVersion adds no cache while it is null.
     */
    private static Application sContext;
    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a
     * half-constructed instance.
     */
    private static volatile EasyHttp singleton;
    private static String sBaseUrl;
    /**
     * Bound to the main looper; runOnMain posts through it from background threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
    /**
     * Null means the client must be rebuilt from okBuilder on the next getOkHttpClient call.
     * Clients handed out earlier keep the settings they were built with.
     */
    private OkHttpClient client;
    private final HttpHeaders mCommonHeaders = new HttpHeaders();
    private final HttpParams mCommonParams = new HttpParams();
    private String tag = "EasyHttp";
    private boolean debug;
    /**
     * Used by BaseRequest.enqueue, not by OkHttp, so changing them does not clear the client. The
     * default of 0 means a failed call is reported at once.
     */
    private int retryCount, retryDelay, retryIncreaseDelay;
    /**
     * 50 MiB, which is 52,428,800 bytes. It is read only when setCacheVersion creates the Cache,
     * so set it before setCacheVersion.
     */
    private long cacheMaxSize = 50 * 1024 * 1024;

    /** Called once by the Application; starts from a fresh setup. */
    public static void init(Application app) {
        sContext = app;
        sBaseUrl = null;
        // A new instance drops any builder settings, common headers and params made before init,
        // so configure after this call.
        singleton = new EasyHttp();
    }

    public static EasyHttp getInstance() {
        // The fast path reads without locking; only the first callers compete for the lock, and
        // the second null check stops two instances being made.
        if (singleton == null) {
            synchronized (EasyHttp.class) {
                if (singleton == null) singleton = new EasyHttp();
            }
        }
        return singleton;
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        // Static, so every instance and every request resolves relative paths against this one
        // value.
        sBaseUrl = baseUrl;
        return this;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    public EasyHttp debug(String tag, boolean isPrint) {
        this.tag = tag;
        this.debug = isPrint;
        return this;
    }

    public EasyHttp setReadTimeOut(long ms) {
        okBuilder.readTimeout(ms, TimeUnit.MILLISECONDS);
        // Forces the next getOkHttpClient call to build a client with the new timeout.
        client = null;
        return this;
    }

    public EasyHttp setWriteTimeOut(long ms) {
        okBuilder.writeTimeout(ms, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public EasyHttp setConnectTimeout(long ms) {
        okBuilder.connectTimeout(ms, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public EasyHttp setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public EasyHttp setRetryDelay(int ms) {
        retryDelay = ms;
        return this;
    }

    public EasyHttp setRetryIncreaseDelay(int ms) {
        retryIncreaseDelay = ms;
        return this;
    }

    /** POST answers are never cached, so the converter has nothing to store. */
    public EasyHttp setCacheDiskConverter(SerializableDiskConverter converter) {
        return this;
    }

    public EasyHttp setCacheMaxSize(long maxSize) {
        cacheMaxSize = maxSize;
        // The size only takes effect when setCacheVersion builds the Cache, because this setter
        // leaves okBuilder unchanged.
        client = null;
        return this;
    }

    /** A new version starts a new cache directory. */
    public EasyHttp setCacheVersion(int version) {
        if (sContext != null) {
            // For example, version 3 gives a directory named easyhttp-3 under the app's cache dir,
            // so a new version never reads an older directory.
            okBuilder.cache(new Cache(new java.io.File(sContext.getCacheDir(), "easyhttp-" + version), cacheMaxSize));
        }
        client = null;
        return this;
    }

    /** Trusts only the given certificates; with none, the platform's trust stays. */
    public EasyHttp setCertificates(InputStream... certificates) {
        // A null or empty argument returns without touching okBuilder, keeping the platform trust
        // store.
        if (certificates == null || certificates.length == 0) return this;
        try {
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null gives an empty key store, so only the certificates added below are
            // trusted.
            ks.load(null);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            for (int i = 0; i < certificates.length; i++) {
                // The aliases run cert0, cert1 and so on. Each stream must hold one X.509
                // certificate, or the exception is wrapped below.
                ks.setCertificateEntry("cert" + i, cf.generateCertificate(certificates[i]));
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            X509TrustManager tm = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, new javax.net.ssl.TrustManager[]{tm}, null);
            // OkHttp takes the socket factory together with the matching trust manager it was
            // built from.
            okBuilder.sslSocketFactory(ssl.getSocketFactory(), tm);
            client = null;
        } catch (Exception e) {
            // Every checked failure comes out unchecked. okBuilder is changed only if the failure
            // comes after the sslSocketFactory call.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public EasyHttp addCommonHeaders(HttpHeaders headers) {
        // Entries with the same name as an existing common header replace it.
        mCommonHeaders.put(headers);
        return this;
    }

    public EasyHttp addCommonParams(HttpParams params) {
        mCommonParams.put(params);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return mCommonHeaders;
    }

    public HttpParams getCommonParams() {
        return mCommonParams;
    }

    /**
     * Synchronized so that concurrent first callers share one build instead of racing to set
     * client.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = okBuilder.build();
        return client;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Wait before retry n (0-based). */
    public long getRetryWait(int n) {
        // Linear growth: with a delay of 1000 and an increase of 500, retries 0, 1 and 2 wait
        // 1000, 1500 and 2000 ms. The long cast keeps n times the increase from overflowing int.
        return retryDelay + (long) n * retryIncreaseDelay;
    }

    public void log(String msg) {
        // Nothing is logged until debug(tag, true) has been called.
        if (debug) Log.d(tag, msg);
    }

    public static void runOnMain(Runnable r) {
        // On the main thread the runnable runs inline, keeping its order with the caller.
        // Otherwise it is queued behind pending main-thread work.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }
}
