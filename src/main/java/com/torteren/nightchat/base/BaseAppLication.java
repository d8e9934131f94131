/*
 * Application entry point that stores static handles to itself, its context and a main-thread
 * Handler, then initializes app-wide services in a fixed order in onCreate. setUpApp derives the
 * log tag, and getUserData loads the logged-in user from the local database. initHttp builds the
 * HTTP client from that user's token and keeps its base URL in step with the current environment.
 * IM, crash reporting, the SVGA parser, the zoom image loader and Fresco with a capped bitmap
 * memory cache follow. The static instance, handler and thread-id accessors return null or -1, and
 * getAppContext throws, until onCreate has run.
 */
package com.torteren.nightchat.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.dalnoza.kommon.app.KRuntime;
import com.dalnoza.kommon.app.Kommon;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.opensource.svgaplayer.SVGAParser;
import com.torteren.nightchat.SqlitUtils.DbOpenHelper;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoSession;
import com.torteren.nightchat.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.nightchat.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.nightchat.TXKit.ConfigHelper;
import com.torteren.nightchat.lookimage.TestImageLoader;
import com.torteren.nightchat.lookimage.ZoomMediaLoader;
import com.torteren.nightchat.utils.ActivityUiUtil;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseConstants;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.cache.converter.SerializableDiskConverter;
import com.tencent.RxRetrofitHttp.model.HttpHeaders;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qcloudnew.tim.uikit.TUIKit;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;

import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class BaseAppLication extends TXAppLication {
    /**
     * 30 << 20 is 30 × 1,048,576 = 31,457,280 bytes, used by getConfigureCaches as both the cache
     * size and the eviction queue size.
     */
    private static int MAX_MEM = 30 << 20;//图片缓存占内存最大值，设为30M
    public static Context mContext;
    public static BaseAppLication sApplication;
    public static boolean isSvgaShow = true;
    public static String GPS_Address = "";
    private static String TAG;
    private boolean isRunInBackground;
    public UserDataBean userDataBean = new UserDataBean();
    private static int mMainThreadId = -1;
    private static Handler mMainThreadHandler;
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
    private DaoSession daoSession;
    /**
     * 获取全局变量
     */
    public static BaseAppLication getInstanceKit() {
        return sApplication;
    }

    /**
     * Chooses between two save paths by API level: Android 7.0 (API 24) and later get
     * Save_gift_paths, older versions get Save_gift_path.
     */
    public static String getFlie() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return BaseConstants.Save_gift_paths;
        } else {
            return BaseConstants.Save_gift_path;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        sApplication = this;
        // onCreate runs on the main thread, so this thread id and the no-argument Handler below,
        // which binds to the current thread's looper, both refer to the main thread.
        mMainThreadId = android.os.Process.myTid();
        mMainThreadHandler = new Handler();
        // setUpApp must come before initHttp, which passes TAG to the client's debug setting, and
        // getUserData must come before initHttp, which reads the token from userDataBean.
        setUpApp();
        initKommon();
        getUserData();
        initHttp();
        initTIM();
        initBugly();
        //初始化svga
        SVGAParser.Companion.shareParser().init(this);
        //初始化ZoomMedia
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
        //初始化Fresco
        Fresco.initialize(this, getConfigureCaches(this));
    }

    private void initKommon() {
        Kommon.INSTANCE.init(this);
    }

    private void setUpApp() {
        StringBuilder namebuilder = new StringBuilder(getApplicationInfo().packageName);
        // Keeps the text after the last dot of the package name, e.g. "com.example.chat" gives
        // "chat". With no dot, lastIndexOf returns -1 and the whole name is kept, and a trailing
        // dot yields an empty string, so the tag falls back to "CUSTOM_TAG".
        String packageName = namebuilder.substring(namebuilder.toString().lastIndexOf('.') + 1);
        TAG = TextUtils.isEmpty(packageName) ? "CUSTOM_TAG" : packageName;
    }

    /**
     * 获取当前登录用户信息
     */

    private void getUserData() {
        DbOpenHelper openHelpers = new DbOpenHelper(this, "USER_DATA_BEAN");
        DaoMaster mDaoMaster = new DaoMaster(openHelpers.getWritableDatabase());
        DaoSession daoSession1 = mDaoMaster.newSession();
        // Takes the first row whose States equals 1; with no such row the default UserDataBean
        // created with the field stays, and initHttp reads the token of that bean.
        List<UserDataBean> userDataBeans = daoSession1.getUserDataBeanDao().queryBuilder().where(UserDataBeanDao.Properties.States.eq(1)).list();
        if (userDataBeans != null && userDataBeans.size() > 0) {
            userDataBean = userDataBeans.get(0);
        }
    }

    private void initHttp() {
        EasyHttp.init(this);
        HttpHeaders headers = new HttpHeaders();
        String token = userDataBean.getToken();//获取缓存在本地的TOKEN
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);//公共请求头加token
        }
        // Each timeout is 60,000 ms and the disk cache limit is 50 × 1024 × 1024 = 52,428,800
        // bytes.
        EasyHttp.getInstance()
                .debug(TAG, KRuntime.isDebugMode())
                .setReadTimeOut(60 * 1000)
                .setWriteTimeOut(60 * 1000)
                .setConnectTimeout(60 * 1000)
                .setRetryCount(3)
                .setRetryDelay(500)
                .setRetryIncreaseDelay(500)
                .setCacheDiskConverter(new SerializableDiskConverter())
                .setCacheMaxSize(50 * 1024 * 1024)
                .setCacheVersion(1)
                .setCertificates()
                .addCommonHeaders(headers)
                .addCommonParams(new HttpParams());
        // On an environment change, the listener compares the API's current base URL with the new
        // environment's and calls resetBaseURL only when they differ.
        KRuntime.INSTANCE.setOnEnvironmentChangeListener((locale, newEnv) -> {
            String oldURL = BaseNetWorkAllApi.getBaseURL();
            Log.w(TAG, "onEnvChanged, env = " + newEnv + ", oldURL = " + oldURL);
            if (TextUtils.equals(oldURL, KRuntime.getEnv().getBaseUrl())) {
                return;
            }
            resetBaseURL();
        });
        // Applied once at startup so the client uses the current environment's URL before any
        // change event arrives.
        resetBaseURL();
    }

    /**
     * Refreshes the API's environment data, then updates EasyHttp and KRuntime only when the
     * refreshed base URL differs from the one EasyHttp already has, so repeated calls with no
     * change do nothing.
     */
    private void resetBaseURL() {
        BaseNetWorkAllApi.refreshENVApi();
        String newURL = BaseNetWorkAllApi.getBaseURL();
        String oldURL = EasyHttp.getBaseUrl();
        if (TextUtils.equals(oldURL, newURL)) {
            return;
        }
        EasyHttp.getInstance().setBaseUrl(newURL);
        KRuntime.INSTANCE.setBaseURL(newURL);
    }

    /**
     * Accepts a hostname when the configured host is non-empty and contains it as a substring,
     * e.g. host "api.example.com" accepts "api.example.com" and also "example.com"; a null or
     * empty host rejects every hostname.
     */
    public static class UnSafeHostnameVerifier implements HostnameVerifier {
        private String host;

        public UnSafeHostnameVerifier(String host) {
            this.host = host;
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            if (host != null && !"".equals(host) && host.contains(hostname)) {
                return true;
            } else {
                return false;
            }
        }
    }

    private void initTIM() {
        TUIKit.init(this, 1400478392, new ConfigHelper().getConfigs());
    }

    private void initBugly() {
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = ActivityUiUtil.getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash reports are uploaded from the process whose name equals the package name, or when
        // the process name could not be determined.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    private void back2App(Activity activity) {
        isRunInBackground = false;
    }

    public static Context getAppContext() {
        return BaseAppLication.sApplication.getApplicationContext();
    }

    public static int getMainThreadId() {
        return mMainThreadId;
    }

    public static Handler getMainHandler() {
        return mMainThreadHandler;
    }

    private ImagePipelineConfig getConfigureCaches(Context context) {
        final MemoryCacheParams memoryCacheParams = new MemoryCacheParams(
                MAX_MEM, // 内存缓存中总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE, // 内存缓存中图片的最大数量。
                MAX_MEM, // 内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE, // 内存缓存中准备清除的总图片的最大数量。
                Integer.MAX_VALUE); // 内存缓存中单个图片的最大大小。
        // The supplier always returns the same params object, so the bitmap cache limits stay
        // fixed for the app's lifetime.
        Supplier<MemoryCacheParams> mSupplierMemoryCacheParams = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return memoryCacheParams;
            }

        };
        ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.newBuilder(context);
        configBuilder.setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams);
        ImagePipelineConfig config = configBuilder.build();
        return config;

    }

    /**
     * Returns the one LayoutParams object created with the application, so every caller reads and
     * changes the same instance.
     */
    public WindowManager.LayoutParams getMywmParams() {
        return wmParams;
    }

    public static BaseAppLication getApplication() {
        return sApplication;
    }
}
