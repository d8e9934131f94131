/*
 * Base class for the app's activities: onCreate loads the signed-in user row, sets the subclass
 * layout, registers for EventBus, binds views, asks for runtime permissions, styles the status bar
 * and lays a gift overlay over the window before calling initData and initView. EventBus handlers
 * log the user out when an account is kicked, and queue a banner task (also downloading its effect
 * file) when a gift broadcast arrives. The smash-egg popup flows from getSmashEggData (prices,
 * balance, prize pool) through SmashEggData (one smash) into smashEggAnimator, which flies the won
 * prizes along a quadratic Bezier into the record button. Shared fields tie these steps together:
 * the smash-egg views, the prize lists, the one adapter both list dialogs share and the curve's
 * points. Loading dialogs, title bar helpers, the version check, the pay password prompt and room
 * requests complete the shared toolkit.
 */
package com.torteren.nightchat.base;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torteren.nightchat.R;
import com.torteren.nightchat.SqlitUtils.DbOpenHelper;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoSession;
import com.torteren.nightchat.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.nightchat.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.nightchat.TXKit.UserInfo;
import com.torteren.nightchat.TXLive.service.CallService;
import com.torteren.nightchat.activity.login.LoginActivity;
import com.torteren.nightchat.activity.mine.SetPayPassWordActivity;
import com.torteren.nightchat.animation.GiftJoinRoomView;
import com.torteren.nightchat.animation.GiftMainPiaoPingView;
import com.torteren.nightchat.animation.GiftPiaoPingView;
import com.torteren.nightchat.animation.GiftSvagPlayView;
import com.torteren.nightchat.animation.HeadFrameAnimation;
import com.torteren.nightchat.bean.EvenBus.EvenKickedOfflineLogin;
import com.torteren.nightchat.bean.RoomUserDataBean;
import com.torteren.nightchat.bean.SmashEggJLXQDataBean;
import com.torteren.nightchat.bean.SmashEggZJJLBean;
import com.torteren.nightchat.bean.SmashEggbeginBean;
import com.torteren.nightchat.bean.SmashEggdataBean;
import com.torteren.nightchat.bean.VersionUpdataBean;
import com.torteren.nightchat.messagequeue.BaseITask;
import com.torteren.nightchat.messagequeue.TaskPriority;
import com.torteren.nightchat.permissions.PermissionChecker;
import com.torteren.nightchat.utils.ActivityUiUtil;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.StateLayout;
import com.torteren.nightchat.utils.StatusBarUtils;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.DownloadProgressCallBack;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.dialog.LoadingUtils;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.liteav.trtcvideocalldemo.ui.videolayout.Utils;
import com.tencent.qcloudnew.tim.uikit.TUIKit;
import com.tencent.qcloudnew.tim.uikit.dialog.CheckUpDialog;
import com.tencent.qcloudnew.tim.uikit.modules.RoomRecePtionServerMainGifsBean;
import com.torteren.nightchat.utils.FileUtils;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;
import com.zzhoujay.richtext.RichText;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Subclasses supply getLayoutId, initData and initView; onCreate calls them in that order, so
 * initData runs after the content view is set and ButterKnife has bound the fields, and initView
 * runs after initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * General loading dialog, created on demand by showLoading and set back to null by
     * hideLoading, so the first show after a hide builds a new one.
     */
    private LoadingUtils mLoading;
    /**
     * Set to this at the very start of onCreate, so subclasses can reach the activity from nested
     * classes and lambdas.
     */
    public BaseActivity mActivity;
    /**
     * The four gift views are created on first use by their get...New methods and then reused for
     * the life of the activity.
     */
    public GiftSvagPlayView giftSvagPlayView;
    public GiftPiaoPingView giftPiaoPingView;
    public GiftMainPiaoPingView giftPiaoPingMainView;
    public GiftJoinRoomView joinRoomView;
    /**
     * Overlay inflated in onCreate and attached to the decor view after setContentView, so it is
     * drawn above the subclass content.
     */
    private ViewGroup viewGiftsShow;
    /**
     * Container inside the overlay where GiftMianUITask adds the main banner and later removes it.
     */
    private RelativeLayout rl_GGLayout;
    /**
     * Loading dialog for taking a mic seat; unlike mLoading it is kept after hiding, and a show
     * call is ignored while it is already showing.
     */
    private LoadingUtils mLoadingWheat;
    /**
     * Result of the last existence check on a gift effect file, made in the gift broadcast
     * handler.
     */
    private boolean isExists;
    private CheckUpDialog dialogPayDail;
    private CheckUpDialog dialogSetPayPassDail;
    /**
     * Filled by getUserData; after onCreate it is never null, because a blank bean replaces a
     * missing database row.
     */
    public UserDataBean userDataBean;
    /**
     * Popups for the smash-egg panel and its rules page; each is rebuilt every time it opens.
     */
    private PopupWindow popupWindowSmash,popupWindowGZ;
    private View inflateSmashRight,inflateSmashGZ;
    private SmartRefreshLayout smartrefreshlayout;
    private RelativeLayout rl_giftsView;
    /**
     * PingMuWidth holds the screen width in pixels; mCartWidth holds the measured width of the
     * record button and is used to aim the flying prizes at its horizontal centre.
     */
    private int PingMuWidth,mCartWidth;
    /**
     * One adapter shared by the record list and the prize-pool grid; whichever dialog opened last
     * owns it, and getRoomSmashZJJL and checkData act on that one.
     */
    private BaseRVAdapter baseRVAdapterSmashEgg;
    /**
     * Prize-pool entries from the config response, cleared and refilled by each successful
     * getSmashEggData.
     */
    private List<SmashEggdataBean.DataBean.JiangchiBean> SmashdataBeanList = new ArrayList<>();
    /**
     * Prizes won by the last smash, refilled by SmashEggData and drawn by smashEggAnimator.
     */
    private List<SmashEggbeginBean.DataBean> dataBeansSmashEgg = new ArrayList<>();
    /**
     * Frame animation taken from iv_dandan once setSmashEggAnimation has installed it; it is
     * started on a smash and stopped when the answer comes back.
     */
    private HeadFrameAnimation animationEgg;
    private ImageView iv_dandan,iv_dandan_sui,iv_smashEggCZ,iv_smaahzjjilu;
    private TextView tv_SmashOne,tv_SmashTwo,tv_SmashThree,tv_zuanshiSmashNum;
    private Handler handler = new Handler();
    /**
     * Null until the config request succeeds; the tier buttons check it and show a network error
     * toast while it is still null.
     */
    private SmashEggdataBean.DataBean smashEggdata;
    private StateLayout state_layout;
    /**
     * Page of the record list to request; reset to 1 when the record dialog opens and on refresh,
     * incremented on load-more.
     */
    private int pageno;
    /**
     * Offsets in dp used as random left and top margins to scatter several prizes. With 18 values
     * randomNum is 17, and nextInt(17) picks indexes 0 through 16.
     */
    private int[] MarginZY = {20, 20, 30, 40, 50, 60, 70, 80, 90, 100,110,120,110,100,80,60,40,20};
    private int randomNum = MarginZY.length - 1;
    private Random randomGifts = new Random();
    /**
     * Window coordinates of the prize container and of the record button, read when the drop
     * animation ends.
     */
    private int[] giftsPoint,shoppingCartPoint;
    /**
     * Start, end and control points of the fly-to-button curve; GiftsPointEvaluator reads
     * mCircleConPoint directly, while start and end are handed to the animator.
     */
    Point mCircleStartPoint = new Point();
    Point mCircleEndPoint = new Point();
    Point mCircleConPoint = new Point();
    Point mCircleMovePoint = new Point();
    private SmashEggGiftsUITask smashEggGiftsUITask;
    /**
     * Record list rows gathered across pages; page 1 replaces them and later pages append.
     */
    List<SmashEggZJJLBean.DataBean> dataBeanListZDJL = new ArrayList<>();
    private PopupWindow popupWindowsmashZJJL,popupsmashZDXQ;
    private View inflateSmashZJJL,inflateSmashZDXQ;
    private BaseRVAdapter baseRVAdapterZDXQ;
    /**
     * HTML rules text from the smash-egg config; smashEggGuiZeDialog renders it and it stays null
     * until the config has loaded.
     */
    private String Shuoming;

    /**
     * 设置布局layout或view
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before anything else so the field is ready when subclass code called from
        // onCreate runs.
        mActivity = this;
        // 不恢复已保存的Fragment状态
        if (savedInstanceState != null){
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);
        // Loaded before setContentView so userDataBean is already set when initData and initView
        // run.
        getUserData();
        setContentView(getLayoutId());
        // EventBus throws if the same subscriber is registered twice, so the check guards repeated
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // onStart adds the activity to ActivityCollor again, so it is added at creation and on
        // every start.
        ActivityCollor.addActivity(this);
        // 绑定View
        ButterKnife.bind(this);
        // Runs on every activity creation; it only sends a request when at least one of the
        // checked permissions is missing.
        getPermission();
        initStatusBar();
        // Inflated with no parent and added to the decor view after setContentView, so the overlay
        // sits on top of the whole window, above the subclass layout.
        viewGiftsShow = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_giftsdialog_layout, null);
        rl_GGLayout = viewGiftsShow.findViewById(R.id.rl_GGLayout);
        ((ViewGroup) getWindow().getDecorView()).addView(viewGiftsShow);
        // Subclass hooks run last, after the user data, layout, bindings, status bar and overlay
        // are all in place.
        initData();
        initView();
    }

    /**
     * Opens the USER_DATA_BEAN database through the generated DAO classes on every call, takes the
     * first row whose States equals 1, and falls back to an empty UserDataBean when there is no
     * such row.
     */
    public void getUserData(){
        DbOpenHelper mHelper = new DbOpenHelper(this, "USER_DATA_BEAN");
        SQLiteDatabase db = mHelper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        DaoSession mDaoSession = mDaoMaster.newSession();
        UserDataBeanDao userDataBeanDao = mDaoSession.getUserDataBeanDao();
        // States equal to 1 marks the active user; when several rows match, the first row the
        // query returns is used.
        List<UserDataBean> list = userDataBeanDao.queryBuilder().where(UserDataBeanDao.Properties.States.eq(1)).list();
        if (list != null && list.size()>0) {
            userDataBean = list.get(0);
        }
        if (null == userDataBean) {
            userDataBean = new UserDataBean();
        }
    }

    /**
     * Runs on the main thread. logout runs first, then a toast reports the cause: isOfflineLogin
     * true means the account signed in on another device; otherwise the login has expired.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EvenKickedOfflineLogin message) {
        logout(this);
        if (message.isOfflineLogin()) {
            ToastshowUtils.showToastSafe("您的帐号已在其它终端登录");
        } else {
            ToastshowUtils.showToastSafe("登录已过期，请重新登录");
        }
    }

    /**
     * Static, so it can be called from any Context. The token header and param and the stored
     * token are cleared first, then the user table, preferences, the call service and IM, and
     * all tracked activities are finished.
     */
    public static void logout(Context context) {
        EasyHttp.getInstance().getCommonHeaders().remove("token");
        EasyHttp.getInstance().getCommonParams().urlParamsMap.remove("token");
        UserInfo.getInstance().setToken("");
        UserInfo.getInstance().setAutoLogin(false);
        // Opens a session on the same USER_DATA_BEAN database that getUserData reads; deleteAll
        // removes every user row, so the next getUserData falls back to a blank bean.
        DaoSession daoSession = DaoMaster.newDevSession(context, "USER_DATA_BEAN");
        UserDataBeanDao userDataBeanDao = daoSession.getUserDataBeanDao();
        userDataBeanDao.deleteAll();
        // 清理缓存
        SharedPreferencesUtils.SharedPreRemove(context);
        CallService.stop(context);
        // 登出时，TUikit反初始化，IMSDK会登出
        TUIKit.unInit();
        // The login screen starts after the tracked activities finish. NEW_TASK lets a
        // non-activity Context start it, and CLEAR_TASK removes anything left in the task.
        ActivityCollor.finshAll();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 返回布局的id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    protected void onStop() {
        super.onStop();
    }

    //动态权限申请
    private void getPermission() {
        // If any of the nine checked permissions is missing, all ten listed below are requested
        // together with request code 1; READ_EXTERNAL_STORAGE is requested but not checked. The
        // result arrives in onRequestPermissionsResult.
        if (!PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                !PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) ||
                !PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ||
                !PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                !PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) ||
                !PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) ||
                !PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                !PermissionChecker.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW) ||
                !PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)

        ) {
            PermissionChecker.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.CAMERA,//照相权限
                    Manifest.permission.RECORD_AUDIO,//录音权限
                    Manifest.permission.ACCESS_FINE_LOCATION,//GPS权限
                    Manifest.permission.READ_CALENDAR,//读取日历
                    Manifest.permission.WRITE_CALENDAR,//创建日历
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,// 写入存储
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.SYSTEM_ALERT_WINDOW
            }, 1);
        }
    }

    /**
     * Lazily creates the view once per activity; later calls return the same instance.
     */
    public GiftSvagPlayView getGiftTopViewNew(){
        if (giftSvagPlayView==null){
            giftSvagPlayView =new GiftSvagPlayView(this);
        }
        return giftSvagPlayView;
    }

    public GiftPiaoPingView getGiftPiaoPingViewNew() {
        if (giftPiaoPingView==null){
            giftPiaoPingView =new GiftPiaoPingView(this);
        }
        return giftPiaoPingView;
    }

    /**
     * GiftMianUITask calls this in both doTask and finishTask; since the same instance comes back
     * each time, the view it removes is the one it added.
     */
    public GiftMainPiaoPingView getGiftPiaoPingMainViewNew() {
        if (giftPiaoPingMainView==null){
            giftPiaoPingMainView =new GiftMainPiaoPingView(this);
        }
        return giftPiaoPingMainView;
    }
    public GiftJoinRoomView getJoinRoomiaoPingViewNew() {
        if (joinRoomView==null){
            joinRoomView =new GiftJoinRoomView(this);
        }
        return joinRoomView;
    }

    /**
     * Handles gift broadcasts only when the code is 23 and the list is not empty, and uses only
     * the first item. The banner is queued as a 6000 ms task at default priority, and the effect
     * file is downloaded when it is not yet in the app's file directory.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomRecePtionServerMainGifsBean dataBean) {
        if (dataBean!=null) {
            if (dataBean.getCode()==23){
                List<RoomRecePtionServerMainGifsBean.DataBean> data = dataBean.getData();
                if (data.size()>0){
                    RoomRecePtionServerMainGifsBean.DataBean dataBeanNew = data.get(0);
                    new GiftMianUITask(dataBeanNew).setDuration(6000).setPriority(TaskPriority.DEFAULT).enqueue();
                    String giftTexiao = dataBeanNew.getGiftTexiao();
                    //判断文件是否存在
                    isExists = FileUtils.fileIsExists(BaseAppLication.getFlie()+ FileUtils.getFileName(giftTexiao));
                    if (!isExists) {
                        //下载文件
                        onDownloadGifsFile(giftTexiao, null);
                    }
                }
            }
        }
    }

    /**
     * 当EventBus发布消息时回调该方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化View
     */
    protected abstract void initView();



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Adds this activity to the collector on every start; onDestroy removes it.
        ActivityCollor.addActivity(this);
    }

    /**
     * 初始化标题
     *
     * @param title 标题
     * @param right 右侧文字 右侧文字为空的话 右侧文字隐藏
     */
    protected void initTitle(String title, String right, boolean isRed) {

        // Forwards with visibility 0. Both strings must be non-null, because isEmpty is called on
        // them.
        initTitle(0, title, right, isRed);
    }

    /**
     * 初始化标题
     */
    protected void initTitle(int visibility, String title, String right, boolean isRed) {
        // The layout must contain rl_back, tv_title and tilt_right_tv; if any is missing,
        // findViewById returns null and the calls below throw.
        RelativeLayout rl_back = findViewById(R.id.rl_back);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_right = findViewById(R.id.tilt_right_tv);
        //返回键 的 点击事件
        rl_back.setOnClickListener(view -> onClickTitleLeft(view));
        //设置标题
        if (title.isEmpty()) {
            tv_title.setText("");
        } else {
            tv_title.setText(title);
        }
        //设置右侧文字
        if (right.isEmpty()) {//右侧文字为空的话 右侧文字隐藏
            tv_right.setVisibility(View.GONE);
        } else {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(right);
            // The right-hand click listener is attached only when there is text to show, so
            // subclasses get onClickTitleRight only for a visible button.
            tv_right.setOnClickListener(view -> onClickTitleRight(view));
        }
    }

    /**
     * title右侧点击事件回调
     */
    protected void onClickTitleRight(View view) {
        // Default behaviour only hides the keyboard; subclasses override it to act on the right
        // title button.
        ActivityUiUtil.closeKeyboard(this);
    }

    /**
     * title左侧点击事件
     */
    protected void onClickTitleLeft(View view) {
        // Hides the keyboard before finishing, so it is not left open over the previous screen.
        ActivityUiUtil.closeKeyboard(this);
        finish();
    }

    /**
     * true makes the status bar transparent with the content drawn behind it (on API 21 and up;
     * translucent on 19 and 20); false restores the white, dark-icon bar from initStatusBar.
     */
    public void statusbar(boolean isColor) {
        if (isColor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                        .SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

        } else {
            initStatusBar();
        }

    }

    /**
     * Applies the same transparent, behind-the-bar layout as the true branch of statusbar, with no
     * way to switch back.
     */
    public void columnTitle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                    .SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * From Android 6.0 on, lays the content out under the status bar with dark icons and a white
     * bar colour; on older versions nothing changes.
     */
    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0 才用
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置状态栏颜色
            StatusBarUtils.setStatusBarColor(this, R.color.white);
        }
    }

    /**
     * 申请存储权限(返回给子类申请结果,其他权限类似)
     * Request the permissions at run-time
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean requestPermission() {
        // Returns true only when storage write is already granted. Otherwise both branches send
        // the same request with code 10 and return false, so callers must wait for
        // onRequestPermissionsResult before going on.
        int readAccess = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readAccess == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
        }
        return false;
    }

    /**
     * 申请CAMERA权限(返回给子类申请结果)
     * Request the permissions at run-time
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean requestPermission(String permissions) {
        // Returns true only when the check passes; otherwise a request with code 10 is sent and
        // false is returned, with the outcome arriving later in onRequestPermissionsResult.
        int readAccess = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (readAccess == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{permissions}, 10);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permissions}, 10);
        }
        return false;
    }

    /**
     * 展示Loading环
     */
    public void showLoading() {
        // Reuses the existing dialog when there is one. Calls are not counted: one hideLoading
        // closes it however many shows came before.
        if (mLoading == null) {
            mLoading = new LoadingUtils(this);
        }
        mLoading.setTitle("请稍候");
        mLoading.showLoadingDialog();
    }

    /**
     * 展示Loading环
     */
    public void showLoading(String message) {
        if (mLoading == null) {
            mLoading = new LoadingUtils(this);
        }
        mLoading.setTitle(message);
        mLoading.showLoadingDialog();
    }

    /**
     * 销毁Loading环
     */
    public void hideLoading() {
        // Setting the field to null means the next showLoading builds a new dialog. For example,
        // SmashEggData hides its dialog on success and then getSmashEggData shows a fresh one.
        if (mLoading != null) {
            mLoading.dismissLoadingDialog();
            mLoading = null;
        }
    }

    /**
     * 展示Loading环 _上麦
     */
    public void showLoadingWheat() {
        // The isShowing check makes a second call a no-op, so the title of a dialog already on
        // screen is not changed.
        if (mLoadingWheat == null) {
            mLoadingWheat = new LoadingUtils(this);
        }
        if (mLoadingWheat.isShowing()){
            return;
        }
        mLoadingWheat.setTitle("请稍候");
        mLoadingWheat.showLoadingDialog();
    }

    /**
     * 展示Loading环
     */
    public void showLoadingWheat(String message) {
        if (mLoadingWheat == null) {
            mLoadingWheat = new LoadingUtils(this);
        }
        if (mLoadingWheat.isShowing()){
            return;
        }
        mLoadingWheat.setTitle(message);
        mLoadingWheat.showLoadingDialog();
    }

    /**
     * 销毁Loading环
     */
    public void hideLoadingWheat() {
        // The dialog instance is kept, so the next showLoadingWheat reuses it.
        if (mLoadingWheat != null) {
            mLoadingWheat.dismissLoadingDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for both getPermission (code 1) and requestPermission (code 10) land here and
        // are handed to EasyPermissions, which reports them to any of its callbacks this activity
        // implements.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //把申请权限的回调交由EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 下载礼物文件
     */
    public void onDownloadGifsFile(String giftTexiao, DownloadProgressCallBack<String> mCallBackFile) {
        // A null callback is replaced with one that does nothing, so callers that don't care about
        // progress may pass null.
        if (mCallBackFile == null){
            mCallBackFile = new DownloadProgressCallBack<String>() {
                @Override
                public void onComplete(String path) {

                }

                @Override
                public void update(long estimatedTime, long contentLength, boolean done) {

                }
            };
        }
        // Saves under the app file directory with a name derived from the URL, the same path the
        // gift broadcast handler checks before it downloads.
        EasyHttp.downLoad(giftTexiao).savePath( BaseAppLication.getFlie()).saveName(FileUtils.getFileName(giftTexiao)).execute( mCallBackFile);
    }

    /**
     * Runs a room command (kick, admin, mute) only when the server counts its sender as the room's
     * owner (roomrole 1) or an admin (2).
     */
    public void runIfRoomManager(String senderTxCode, String roomId, Runnable command) {
        // The string concatenation turns a null id into the text "null" rather than failing. On a
        // network error, a missing data object or a role other than 1 or 2 (for example 0), the
        // command is dropped without any message.
        EasyHttp.post(BaseNetWorkAllApi.APP_txCodelookTinfo)
                .params("txcode", "" + senderTxCode)
                .params("roomid", "" + roomId)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Caught as the message handlers that hand the command on catch it.
                        try {
                            RoomUserDataBean sender = new Gson().fromJson(result, RoomUserDataBean.class);
                            if (sender.getData() != null && (sender.getData().getRoomrole() == 1 || sender.getData().getRoomrole() == 2)) {
                                command.run();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Rebuilds the smash-egg panel on each call and dims the window to alpha 0.6 until it is
     * dismissed. The activity layout must contain rl_AllRoom as the anchor. The config request
     * fills in prices and balance; each tier button checks the balance, starts the hammer and egg
     * animations, then calls SmashEggData with tier 1, 2 or 3.
     */
    public void SmashViewDiaog(String roomId) {
        inflateSmashRight = View.inflate(this, R.layout.room_smashview_layout, null);
        popupWindowSmash=new PopupWindow(inflateSmashRight,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowSmash.setFocusable(true);
        popupWindowSmash.setOutsideTouchable(true);
        popupWindowSmash.setAnimationStyle(R.style.anim_menu_bottombar);
        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Screen width in pixels, taken from the default display.
        PingMuWidth = size.x;

        //背景变暗
        WindowManager.LayoutParams layoutParams =  this.getWindow().getAttributes();
        layoutParams.alpha=0.6f;
        this.getWindow().setAttributes(layoutParams);
        iv_dandan_sui = inflateSmashRight.findViewById(R.id.iv_dandan_sui);
        iv_dandan=inflateSmashRight.findViewById(R.id.iv_dandan);
        iv_smashEggCZ=inflateSmashRight.findViewById(R.id.iv_smashEggCZ);
        // This must run before the cast on the next line, since getDrawable only returns a
        // HeadFrameAnimation once setSmashEggAnimation has set it.
        setSmashEggAnimation(this,iv_dandan);
        animationEgg = (HeadFrameAnimation) iv_dandan.getDrawable();
        tv_SmashOne = inflateSmashRight.findViewById(R.id.tv_SmashOne);
        tv_SmashTwo = inflateSmashRight.findViewById(R.id.tv_SmashTwo);
        tv_SmashThree = inflateSmashRight.findViewById(R.id.tv_SmashThree);
        tv_zuanshiSmashNum = inflateSmashRight.findViewById(R.id.tv_zuanshiSmashNum);
        iv_smaahzjjilu= inflateSmashRight.findViewById(R.id.iv_smaahzjjilu);
        rl_giftsView = inflateSmashRight.findViewById(R.id.rl_giftsView);
        RelativeLayout rl_smashEggsOne = inflateSmashRight.findViewById(R.id.rl_smashEggsOne);
        RelativeLayout rl_smashEggsTwo = inflateSmashRight.findViewById(R.id.rl_smashEggsTwo);
        RelativeLayout rl_smashEggsThree = inflateSmashRight.findViewById(R.id.rl_smashEggsThree);
        //锤子旋转动画
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_smashEggCZ,"rotation",0,-80);
        // The width is only known after layout, so it is read in a one-shot layout listener that
        // removes itself on its first call; smashEggAnimator uses it for the end point.
        iv_smaahzjjilu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                iv_smaahzjjilu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mCartWidth = iv_smaahzjjilu.getMeasuredWidth();
            }
        });
        // Sent while the popup is still being built; the price labels and smashEggdata are filled
        // in when the answer arrives.
        getSmashEggData();
        inflateSmashRight.findViewById(R.id.iv_smashGZ).setOnClickListener(v->{
            smashEggGuiZeDialog();
        });
        inflateSmashRight.findViewById(R.id.iv_smashJC).setOnClickListener(v->{
            smashEggJLDialog(false);
        });
        iv_smaahzjjilu.setOnClickListener(v -> {
            smashEggJLDialog(true);
        });
        rl_smashEggsOne.setOnClickListener(v -> {
            if (smashEggdata == null) {
                ToastUtil.toastLongMessage(R.string.msg_network_error);
                return;
            }
            // The balance must be above zero and at least the tier price. Balance 50 with price
            // 100 shows the not-enough-coins toast; balance 100 with price 100 goes ahead.
            if (smashEggdata.getZuanshi() <= 0 || smashEggdata.getZuanshi() < smashEggdata.getYicizadan()) {
                ToastshowUtils.showToastSafe("金币余额不足，请充值！");
                return;
            }
            iv_smashEggCZ.setVisibility(View.VISIBLE);
            animationEgg.start();
            objectAnimator.addUpdateListener(animation -> {
                objectAnimator.setDuration(800);
                objectAnimator.setRepeatCount(-1);
            });
            objectAnimator.start();
            iv_dandan.setVisibility(View.VISIBLE);
            iv_dandan_sui.setVisibility(View.GONE);
            // The tier is sent as text; the price of the tier is passed as the third argument.
            SmashEggData("1",roomId,smashEggdata.getYicizadan());
        });
        rl_smashEggsTwo.setOnClickListener(v -> {
            if (smashEggdata == null) {
                ToastUtil.toastLongMessage(R.string.msg_network_error);
                return;
            }
            if (smashEggdata.getZuanshi() <= 0 || smashEggdata.getZuanshi() < smashEggdata.getShicizadan()) {
                ToastshowUtils.showToastSafe("金币余额不足，请充值！");
                return;
            }
            iv_smashEggCZ.setVisibility(View.VISIBLE);
            animationEgg.start();
            objectAnimator.addUpdateListener(animation -> {
                objectAnimator.setDuration(800);
                objectAnimator.setRepeatCount(-1);
            });
            objectAnimator.start();
            iv_dandan.setVisibility(View.VISIBLE);
            iv_dandan_sui.setVisibility(View.GONE);
            SmashEggData("2",roomId,smashEggdata.getShicizadan());
        });
        rl_smashEggsThree.setOnClickListener(v -> {
            if (smashEggdata == null) {
                ToastUtil.toastLongMessage(R.string.msg_network_error);
                return;
            }
            if (smashEggdata.getZuanshi() <= 0 || smashEggdata.getZuanshi() < smashEggdata.getBaicizadan()) {
                ToastshowUtils.showToastSafe("金币余额不足，请充值！");
                return;
            }
            iv_smashEggCZ.setVisibility(View.VISIBLE);
            animationEgg.start();
            objectAnimator.addUpdateListener(animation -> {
                objectAnimator.setDuration(800);
                objectAnimator.setRepeatCount(-1);
            });
            objectAnimator.start();
            iv_dandan.setVisibility(View.VISIBLE);
            iv_dandan_sui.setVisibility(View.GONE);
            SmashEggData("3",roomId,smashEggdata.getBaicizadan());
        });
        // Restores full brightness when the panel closes, undoing the 0.6 dim set above.
        popupWindowSmash.setOnDismissListener(() -> {
            WindowManager.LayoutParams layoutParams1 = this.getWindow().getAttributes();
            layoutParams1.alpha = 1f;
            this.getWindow().setAttributes(layoutParams1);
        });
        // Opened at the bottom of the window, anchored to rl_AllRoom.
        popupWindowSmash.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM,0,0);
    }

    private void getSmashEggData(){
        // Fetches the smash-egg config. On code 0 it fills smashEggdata, the rules text, the prize
        // pool, the three price labels and the balance; any other code shows the server's msg.
        // SmashEggData calls it again after each successful smash to refresh the balance.
        showLoading();
        ((PostRequest)EasyHttp.post(BaseNetWorkAllApi.APP_zadan_peizhi)
                .accessToken(true)
                .timeStamp(true)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {//code=0 //请求接口成功
                        SmashEggdataBean smashEggdataBean = new Gson().fromJson(s,SmashEggdataBean.class);
                        // When the body has no data, the method returns and the earlier
                        // smashEggdata and labels stay as they were.
                        if (smashEggdataBean == null || smashEggdataBean.getData() == null) {
                            return;
                        }
                        smashEggdata = smashEggdataBean.getData();
                        Shuoming = smashEggdata.getShuoming();
                        SmashdataBeanList.clear();
                        // The pool list is refilled in place, so an adapter already bound to it
                        // sees the new entries on its next refresh.
                        SmashdataBeanList.addAll(smashEggdata.getJiangchi());
                        tv_SmashOne.setText(smashEggdata.getYicizadan() +"金币");
                        tv_SmashTwo.setText(smashEggdata.getShicizadan() +"金币");
                        tv_SmashThree.setText(smashEggdata.getBaicizadan() +"金币");
                        tv_zuanshiSmashNum.setText("" + smashEggdata.getZuanshi());
                    }else {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }
                }catch (JSONException ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    private void SmashEggData(String leixing,String roomId,int shuliang){
        // Sends one smash for the given tier and room. On a network error or a non-zero code it
        // stops the hammer and shows the whole egg again; on success it shows the broken egg,
        // reloads the config and starts the prize animation.
        showLoading();
        HttpParams httpParams = new HttpParams();
        httpParams.put("leixing",leixing);
        httpParams.put("roomid",roomId);
        ((PostRequest)EasyHttp.post(BaseNetWorkAllApi.APP_zadan_action)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                iv_smashEggCZ.setVisibility(View.GONE);
                animationEgg.stop();
                iv_dandan.setVisibility(View.VISIBLE);
                iv_dandan_sui.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {//code=0 //请求接口成功
                        SmashEggbeginBean smashEggbeginBean = new Gson().fromJson(s, SmashEggbeginBean.class);
                        dataBeansSmashEgg.clear();
                        // The list is cleared before refilling, so smashEggAnimator draws only
                        // this smash's prizes.
                        dataBeansSmashEgg.addAll(smashEggbeginBean.getData());
                        iv_dandan.setVisibility(View.GONE);
                        iv_dandan_sui.setVisibility(View.VISIBLE);
                        iv_smashEggCZ.setVisibility(View.GONE);
                        animationEgg.stop();
                        // Re-reads the config so the balance label shows what is left after the
                        // smash.
                        getSmashEggData();
                        smashEggAnimator();
                    }else {
                        iv_smashEggCZ.setVisibility(View.GONE);
                        animationEgg.stop();
                        iv_dandan.setVisibility(View.VISIBLE);
                        iv_dandan_sui.setVisibility(View.GONE);
                        String msg = jsonObject.getString("msg");
                        Log.e("TAG","onSuccess: " + msg);
                        ToastshowUtils.showToastSafe(msg);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void smashEggAnimator() {
        // Builds a 240 by 120 dp container of prize items, each 60 dp wide and labelled "x" plus
        // its count, centred horizontally in rl_giftsView. It slides up, then flies into the
        // record button while shrinking, and is removed at the end.
        final RelativeLayout relativeLayoutGifts = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayoutGiftsParams = new RelativeLayout.LayoutParams(Utils.dip2px(this, 240), Utils.dip2px(this, 120));
        relativeLayoutGifts.setLayoutParams(relativeLayoutGiftsParams);
        for (int i=0;i<dataBeansSmashEgg.size();i++){
            final ViewGroup viewGiftsItem = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.smash_egg_giftsend_layout, null);
            TextView tv_ZDgiftsName = viewGiftsItem.findViewById(R.id.tv_ZDgiftsName);
            ImageView iv_ZDimageGifts = viewGiftsItem.findViewById(R.id.iv_ZDimageGifts);
            tv_ZDgiftsName.setText("x"+dataBeansSmashEgg.get(i).getNum());
            HelperGlide.loadImg(this, dataBeansSmashEgg.get(i).getLiwupic(), iv_ZDimageGifts);
            LinearLayout.LayoutParams viewgftparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With more than one prize, each item gets random left and top margins from MarginZY
            // so they spread out; a single prize stays at the top-left corner of the container.
            if (dataBeansSmashEgg.size() > 1) {
                viewgftparams.width = Utils.dip2px(this, 60);
                viewgftparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                int maginZ = MarginZY[randomGifts.nextInt(randomNum)];
                int maginY = MarginZY[randomGifts.nextInt(randomNum)];
                viewgftparams.setMargins(Utils.dip2px(this, maginZ), Utils.dip2px(this, maginY), 0, 0);
                relativeLayoutGifts.addView(viewGiftsItem, viewgftparams);
            } else {
                viewgftparams.width = Utils.dip2px(this, 60);
                viewgftparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                relativeLayoutGifts.addView(viewGiftsItem, viewgftparams);
            }
        }
        RelativeLayout.LayoutParams lpnew = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpnew.addRule(RelativeLayout.CENTER_HORIZONTAL);//水平居中
        rl_giftsView.addView(relativeLayoutGifts, lpnew);

        // translationY is in pixels, so the container starts 520 px below its place and rises to 0
        // over 2000 ms; the update listener also keeps the broken egg showing the whole time.
        ValueAnimator valueAnimator=ValueAnimator.ofFloat(520f,0f);//从520平移到0
        valueAnimator.setDuration(2000);
        valueAnimator.start();
        valueAnimator.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();//获取当前的值
            relativeLayoutGifts.setTranslationY(t);//在动画刷新的地方给view重新设置值
            iv_dandan.setVisibility(View.GONE);
            iv_dandan_sui.setVisibility(View.VISIBLE);
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                //礼物飞向中奖记录按钮
                //窗口内坐标
                giftsPoint = new int[2];
                relativeLayoutGifts.getLocationInWindow(giftsPoint);
                shoppingCartPoint = new int[2];
                iv_smaahzjjilu.getLocationInWindow(shoppingCartPoint);
                //动画开始点坐标 (即→礼物)
                mCircleStartPoint.x = giftsPoint[0];
                mCircleStartPoint.y = giftsPoint[1];
                //动画移动点坐标
                mCircleMovePoint.x = giftsPoint[0];
                mCircleMovePoint.y = giftsPoint[1];
                //动画终点坐标 (即→中奖记录按钮)
                mCircleEndPoint.x = shoppingCartPoint[0] + mCartWidth / 2;
                mCircleEndPoint.y = shoppingCartPoint[1];
                //动画中间控制点坐标
                mCircleConPoint.x = (mCircleStartPoint.x + mCircleEndPoint.x) / 2;
                // The control point sits halfway across and 20 px from the top of the window,
                // which bends the path upward before it comes down onto the button.
                mCircleConPoint.y = 20;
                // The evaluator works on Point objects, so each frame yields a new position along
                // the curve.
                final ValueAnimator valueAnimator = ValueAnimator.ofObject(new GiftsPointEvaluator(), mCircleStartPoint, mCircleEndPoint);
                valueAnimator.setDuration(1000);
                valueAnimator.setInterpolator(new DecelerateInterpolator());
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(relativeLayoutGifts, "scaleX", 1f, 0f);
                ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(relativeLayoutGifts, "scaleY", 1f, 0f);
                // The scale animation runs for the same 1000 ms with the same decelerate curve as
                // the path, so the prizes shrink to nothing as they arrive.
                animatorSet.setDuration(1000);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.play(objectAnimatorScaleX).with(objectAnimatorScaleY);
                animatorSet.start();
                valueAnimator.addUpdateListener(animation1 -> {
                    Point point = (Point) animation1.getAnimatedValue();

                    relativeLayoutGifts.setX(point.x);
                    relativeLayoutGifts.setY(point.y);
                });
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Removing the container at the end lets the next smash start from an
                        // empty rl_giftsView, and the whole egg returns.
                        rl_giftsView.removeView(relativeLayoutGifts);
                        iv_dandan.setVisibility(View.VISIBLE);
                        iv_dandan_sui.setVisibility(View.GONE);
                    }
                });
                valueAnimator.start();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
    }

    //二次贝塞尔
    public class GiftsPointEvaluator implements TypeEvaluator {

        /**
         * Quadratic Bezier: (1-t)² start + 2(1-t)t control + t² end, with the control point read
         * from mCircleConPoint. At t 0.5, x values 100, 300, 500 give 25 + 150 + 125 = 300, and y
         * values 900, 20, 300 give 225 + 10 + 75 = 310; results are cut to int.
         */
        @Override
        public Object evaluate(float t, Object startValue, Object endValue) {
            Point startPoint = (Point) startValue;
            Point endPoint = (Point) endValue;
            int x = (int) (Math.pow(1 - t, 2) * (startPoint.x) + (1 - t) * 2 * t * (mCircleConPoint.x) + Math.pow(t, 2) * (endPoint.x));
            int y = (int) (Math.pow(1 - t, 2) * (startPoint.y) + (1 - t) * 2 * t * (mCircleConPoint.y) + Math.pow(t, 2) * (endPoint.y));
            return new Point(x, y);
        }
    }

    private void smashEggGuiZeDialog() {
        // Shows the rules page, with the HTML in Shuoming rendered into tv_guize. The window is
        // dimmed to 0.6 on open and left at 0.6 on dismiss, the level the smash panel below it
        // set.
        inflateSmashGZ = View.inflate(this, R.layout.room_smasheggguize_layout, null);
        popupWindowGZ=new PopupWindow(inflateSmashGZ,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowGZ.setFocusable(true);
        popupWindowGZ.setOutsideTouchable(true);
        popupWindowGZ.setAnimationStyle(R.style.anim_menu_bottombar);
        //背景变暗
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.alpha=0.6f;
        this.getWindow().setAttributes(layoutParams);
        TextView tv_guize = inflateSmashGZ.findViewById(R.id.tv_guize);
        // 解析 HTML 字符串
        RichText.fromHtml(Shuoming).into(tv_guize
        );

        inflateSmashGZ.findViewById(R.id.iv_closeHDGZ).setOnClickListener(v -> {
            popupWindowGZ.dismiss();
        });
        popupWindowGZ.setOnDismissListener(() -> {
            WindowManager.LayoutParams layoutParams1 = this.getWindow().getAttributes();
            layoutParams1.alpha = 0.6f;
            this.getWindow().setAttributes(layoutParams1);
        });
        popupWindowGZ.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM,0,0);
    }

    /**
     * true opens the paged record list, with load-more only and a first-page request behind a
     * loading dialog. false opens a 4-column grid of the prize pool from SmashdataBeanList,
     * already loaded, with no request. Both store their adapter in baseRVAdapterSmashEgg.
     */
    private void smashEggJLDialog(boolean isZJJLJC) {
        inflateSmashZJJL = View.inflate(this, R.layout.room_smasheggjilu_layout, null);
        popupWindowsmashZJJL=new PopupWindow(inflateSmashZJJL,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowsmashZJJL.setFocusable(true);
        popupWindowsmashZJJL.setOutsideTouchable(true);
        popupWindowsmashZJJL.setAnimationStyle(R.style.anim_menu_bottombar);
        //背景变暗
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.alpha=0.6f;
        this.getWindow().setAttributes(layoutParams);
        TextView title = inflateSmashZJJL.findViewById(R.id.tv_TitleDialog);
        RecyclerView recy_smashEggView = inflateSmashZJJL.findViewById(R.id.recy_smashEggView);
        state_layout = inflateSmashZJJL.findViewById(R.id.state_layout);
        // Each opening starts from page 1; the old rows stay visible until the first page replaces
        // them.
        pageno = 1;
        LinearLayout ll_zhongjiangTitle = inflateSmashZJJL.findViewById(R.id.ll_zhongjiangTitle);
        if (isZJJLJC){
            title.setText("中奖记录");
            ll_zhongjiangTitle.setVisibility(View.VISIBLE);
            smartrefreshlayout = inflateSmashZJJL.findViewById(R.id.smartrefreshlayout);
            //刷新监听
            smartrefreshlayout.setOnRefreshListener(refreshlayout -> {
                pageno = 1;
                getRoomSmashZJJL();
            });
            // Refresh is turned off, so only the load-more listener fires, and it advances pageno
            // before asking for the next page.
            smartrefreshlayout.setEnableRefresh(false);//禁用刷新
            //加载更多的监听
            smartrefreshlayout.setOnLoadMoreListener(refreshLayout -> {
                pageno++;
                getRoomSmashZJJL();
            });
            recy_smashEggView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            baseRVAdapterSmashEgg=new BaseRVAdapter(this,dataBeanListZDJL){

                @Override
                public void onBind(BaseViewHolder holder, int position) {
                    TextView tv_TimeZD = holder.getTextView(R.id.tv_TimeZD);
                    TextView tv_LeixingZD = holder.getTextView(R.id.tv_LeixingZD);
                    TextView tv_JiazhiZD = holder.getTextView(R.id.tv_JiazhiZD);
                    TextView tv_lookXQ = holder.getTextView(R.id.tv_lookXQ);
                    tv_TimeZD.setText(""+ dataBeanListZDJL.get(position).getCreatetime());
                    tv_JiazhiZD.setText(""+ dataBeanListZDJL.get(position).getZongjiazhi());
                    // Smash type 1, 2 and 3 are shown as one, ten and a hundred smashes, each in
                    // its own colour.
                    if (dataBeanListZDJL.get(position).getZadanleixing()==1) {
                        tv_LeixingZD.setText("一次");
                        tv_LeixingZD.setTextColor(Color.parseColor("#A2278A"));
                    }
                    else if (dataBeanListZDJL.get(position).getZadanleixing()==2) {
                        tv_LeixingZD.setText("十次");
                        tv_LeixingZD.setTextColor(Color.parseColor("#249BA5"));
                    }
                    else if (dataBeanListZDJL.get(position).getZadanleixing()==3) {
                        tv_LeixingZD.setText("百次");
                        tv_LeixingZD.setTextColor(Color.parseColor("#E99504"));
                    }
                    holder.getView(R.id.ll_lookXQ).setOnClickListener(v -> {
                        // The prize set of a record is a JSON string; TypeToken gives Gson the
                        // generic list type, which a plain Class cannot express, and the parsed
                        // list goes to the detail popup.
                        List<SmashEggJLXQDataBean> smashEggJLXQDataBeans = fromToJson(dataBeanListZDJL.get(position).getLiwujihe(), new TypeToken<List<SmashEggJLXQDataBean>>() {
                        }.getType());
                        smashEggZDJLXQ(smashEggJLXQDataBeans);
                    });
                }

                @Override
                public int getLayoutId(int type) {
                    return R.layout.recy_smallegg_layout_jilu;
                }
            };
            showLoading();
            getRoomSmashZJJL();
        }else {
            title.setText("奖池");
            ll_zhongjiangTitle.setVisibility(View.GONE);
            recy_smashEggView.setLayoutManager(new GridLayoutManager(this, 4));
            // The grid binds straight to SmashdataBeanList, so it shows whatever the last config
            // response loaded.
            baseRVAdapterSmashEgg=new BaseRVAdapter(this,SmashdataBeanList){
                @Override
                public void onBind(BaseViewHolder holder, int position) {
                    ImageView iv_jiangciGifts = holder.getImageView(R.id.iv_jiangciGifts);
                    HelperGlide.loadImg(BaseActivity.this, SmashdataBeanList.get(position).getPicture(), iv_jiangciGifts);
                    TextView tv_GiftsName = holder.getTextView(R.id.tv_GiftsName);
                    tv_GiftsName.setText(""+SmashdataBeanList.get(position).getGiftname());
                }

                @Override
                public int getLayoutId(int type) {
                    return R.layout.recy_smallegg_layout_jiangci;
                }
            };
        }
        recy_smashEggView.setAdapter(baseRVAdapterSmashEgg);
        inflateSmashZJJL.findViewById(R.id.iv_closeHDGZ).setOnClickListener(v -> {
            popupWindowsmashZJJL.dismiss();
        });
        // Dismissing leaves the window at 0.6, matching the smash panel still open below.
        popupWindowsmashZJJL.setOnDismissListener(() -> {
            WindowManager.LayoutParams layoutParams1 = this.getWindow().getAttributes();
            layoutParams1.alpha = 0.6f;
            this.getWindow().setAttributes(layoutParams1);
        });
        popupWindowsmashZJJL.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM,0,0);
    }

    /**
     * The return type is inferred from the call site; a null or empty string makes Gson return
     * null rather than throw.
     */
    public <T> T fromToJson(String jsonStr, Type type) {
        return new Gson().fromJson(jsonStr, type);
    }

    /**
     * Shows one record's prizes in a 4-column grid, each labelled name, "x", count; for example
     * name Rose with count 3 shows "Rosex3". The window is dimmed to 0.6 on open and kept at 0.6
     * on dismiss.
     */
    final void smashEggZDJLXQ(List<SmashEggJLXQDataBean> smashEggJLXQDataBean) {
        inflateSmashZDXQ = View.inflate(this, R.layout.room_jiluxiangqing_layout, null);
        popupsmashZDXQ=new PopupWindow(inflateSmashZDXQ,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupsmashZDXQ.setFocusable(true);
        popupsmashZDXQ.setOutsideTouchable(true);
        popupsmashZDXQ.setAnimationStyle(R.style.anim_menu_bottombar);
        //背景变暗
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.alpha=0.6f;
        this.getWindow().setAttributes(layoutParams);
        RecyclerView recy_smashJLXQView = inflateSmashZDXQ.findViewById(R.id.recy_smashJLXQView);
        recy_smashJLXQView.setLayoutManager(new GridLayoutManager(this, 4));
        baseRVAdapterZDXQ=new BaseRVAdapter(this,smashEggJLXQDataBean){
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                ImageView iv_jiangciGifts = holder.getImageView(R.id.iv_jiangciGifts);
                HelperGlide.loadImg(BaseActivity.this, smashEggJLXQDataBean.get(position).getLiwupic(), iv_jiangciGifts);
                TextView tv_GiftsName = holder.getTextView(R.id.tv_GiftsName);
                tv_GiftsName.setText(smashEggJLXQDataBean.get(position).getLiwuname() +"x"+smashEggJLXQDataBean.get(position).getNum());
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.recy_smallegg_layout_jiangci;
            }
        };
        recy_smashJLXQView.setAdapter(baseRVAdapterZDXQ);

        inflateSmashZDXQ.findViewById(R.id.iv_closeHDGZ).setOnClickListener(v -> {
            popupsmashZDXQ.dismiss();
        });
        popupsmashZDXQ.setOnDismissListener(() -> {
            WindowManager.LayoutParams layoutParams1 = this.getWindow().getAttributes();
            layoutParams1.alpha = 0.6f;
            this.getWindow().setAttributes(layoutParams1);
        });
        popupsmashZDXQ.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM,0,0);
    }

    private void getRoomSmashZJJL(){
        ((PostRequest)EasyHttp.post(BaseNetWorkAllApi.APP_zadan_record)
                .params("pageno",""+pageno)
                .accessToken(true)
                .timeStamp(true)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {//code=0 //请求接口成功
                        SmashEggZJJLBean smashEggZJJLBean = new Gson().fromJson(s, SmashEggZJJLBean.class);
                        List<SmashEggZJJLBean.DataBean> data = smashEggZJJLBean.getData();
                        if (pageno == 1) {
                            dataBeanListZDJL.clear();
                            dataBeanListZDJL.addAll(data);
                        } else {
                            if (data.size() == 0 && smartrefreshlayout !=null) {
                                smartrefreshlayout.finishLoadMoreWithNoMoreData();
                            }
                            dataBeanListZDJL.addAll(data);
                            if (smartrefreshlayout !=null){
                                smartrefreshlayout.finishLoadMore();
                            }
                        }
                        // The adapter is notified before checkData, which then uses the new item
                        // count to pick between the list and the empty view.
                        baseRVAdapterSmashEgg.notifyDataSetChanged();
                        checkData();
                    }else {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        });
    }

    private void checkData() {
        // An empty adapter hides the refresh layout and shows the empty state; otherwise it does
        // the reverse. The null checks cover the prize-pool case, where smartrefreshlayout is not
        // set by this dialog.
        if (baseRVAdapterSmashEgg.getItemCount() == 0){
            if (smartrefreshlayout != null) {
                smartrefreshlayout.setVisibility(View.GONE);
            }
            if (state_layout != null) {
                state_layout.setVisibility(View.VISIBLE);
                state_layout.showEmptyView();
            }
        }else {
            if (state_layout != null)
                state_layout.setVisibility(View.GONE);
            if (smartrefreshlayout != null)
                smartrefreshlayout.setVisibility(View.VISIBLE);
        }
    }

    private void setSmashEggAnimation(Context context,ImageView imageView){
        // Builds a looping animation of 13 frames, smash_icon_egg_0 to smash_icon_egg_12, found by
        // reflection on R.mipmap, each shown 80 ms, so one loop takes 1040 ms. When the listener's
        // onEnd fires, the last frame is selected so the egg rests on it.
        HeadFrameAnimation frameAnimation = new HeadFrameAnimation();
        frameAnimation.setOnFrameAnimationListener(new HeadFrameAnimation.OnFrameAnimationListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onEnd() {
                //动画播放结束后，选中最后一个图
                frameAnimation.selectDrawable(frameAnimation.getNumberOfFrames() - 1);
            }
        });
        for (int i=0;i<13;i++){
            Class mipmap = R.mipmap.class;
            Field field = null;
            try {
                field = mipmap.getDeclaredField("smash_icon_egg_" + i);
                // The resource ids are static fields, so the object passed to getInt is ignored; a
                // missing frame name is logged and skipped.
                int resId = field.getInt(mipmap);
                frameAnimation.addFrame(context.getResources().getDrawable(resId), 80);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        frameAnimation.setOneShot(false);
        imageView.setImageDrawable(frameAnimation);
    }

    /**
     * Queue task that shows the broken egg and runs the prize animation in doTask, then brings the
     * whole egg back in finishTask.
     */
    private class SmashEggGiftsUITask extends BaseITask {
        @Override
        public void doTask() {
            super.doTask();
            iv_dandan.setVisibility(View.GONE);
            iv_dandan_sui.setVisibility(View.VISIBLE);
            smashEggAnimator();
        }

        @Override
        public void finishTask() {
            super.finishTask();
            // The egg views exist only after SmashViewDiaog has run, hence the null check.
            if (iv_dandan != null){
                iv_dandan.setVisibility(View.VISIBLE);
                iv_dandan_sui.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Queue task for a gift broadcast: doTask adds the shared main banner to rl_GGLayout and
     * starts it with the event data, and finishTask removes it again.
     */
    private class GiftMianUITask extends BaseITask {
        private RoomRecePtionServerMainGifsBean.DataBean dataBeanNew;

        public GiftMianUITask(RoomRecePtionServerMainGifsBean.DataBean dataBeanNew) {
            this.dataBeanNew = dataBeanNew;
        }

        @Override
        public void doTask() {
            super.doTask();
            rl_GGLayout.addView(getGiftPiaoPingMainViewNew());
            getGiftPiaoPingMainViewNew().starView(dataBeanNew);
        }

        @Override
        public void finishTask() {
            super.finishTask();
            rl_GGLayout.removeView(getGiftPiaoPingMainViewNew());
        }
    }

    public void upAppUpData(boolean isClick) {
        ((PostRequest)EasyHttp.post(BaseNetWorkAllApi.APP_appversion)
                .params("qudaoid", "1")
                .params("verint",  String.valueOf(5655))
                .accessToken(true)
                .timeStamp(true)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String ss) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(ss);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {//code=0 //请求接口成功
                        VersionUpdataBean versionUpdataBean = new Gson().fromJson(ss, VersionUpdataBean.class);
                        if (versionUpdataBean.getData().getUpdatestate() == 1) {
                            showPopVersionSJ(false, versionUpdataBean.getData().getContent(), versionUpdataBean.getData().getUrl(), versionUpdataBean.getData().getVername());
                        } else if (versionUpdataBean.getData().getUpdatestate() == 2) {
                            if (versionUpdataBean.getData().getVerint() > 5655) {//线上版本大于当前版本
                                showPopVersionSJ(true, versionUpdataBean.getData().getContent(), versionUpdataBean.getData().getUrl(), versionUpdataBean.getData().getVername());
                            }
                        } else {
                            if (isClick) {
                                String msg = jsonObject.getString("msg");
                                ToastshowUtils.showToastSafe("已是最新版本");
                            }
                        }
                    }
                } catch (Exception e) {
                    // A response that fails to parse, or lacks data, is logged here and shows
                    // nothing.
                    e.printStackTrace();
                }

            }
        });
    }

    private void showPopVersionSJ(boolean isMust, String content, String ImgUrl, String versionName) {
        // Builds a new dialog on each call. The version label is "V" plus versionName, and the
        // update button closes the dialog and opens ImgUrl with ACTION_VIEW, or does nothing more
        // when ImgUrl is empty.
        dialogPayDail = new CheckUpDialog(this, R.style.MyDialog);
        dialogPayDail.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPayDail.setContentView(R.layout.room_version_updata_layout);
        // A forced update (isMust) can't be closed: not cancelable and no tv_close.
        dialogPayDail.setCancelable(!isMust);
        TextView tv_versionText = dialogPayDail.findViewById(R.id.tv_versionText);
        tv_versionText.setText("" + content);
        if (!isMust) {
            dialogPayDail.findViewById(R.id.tv_close).setVisibility(View.VISIBLE);
        } else {
            dialogPayDail.findViewById(R.id.tv_close).setVisibility(View.INVISIBLE);
        }
        TextView tv_versionsss = dialogPayDail.findViewById(R.id.tv_versionsss);
        tv_versionsss.setText("V" + versionName);
        dialogPayDail.findViewById(R.id.tv_versionSJ).setOnClickListener(v -> {
            dialogPayDail.dismiss();
            if (ImgUrl.equals("")){
                return;
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(ImgUrl);
            intent.setData(content_url);
            startActivity(intent);
        });
        dialogPayDail.findViewById(R.id.tv_close).setOnClickListener(v -> {
            dialogPayDail.dismiss();
        });
        dialogPayDail.show();
    }

    /**
     * 设置支付密码
     */
    public void showSetPayPassDialog() {
        // The dialog can't be cancelled, and both buttons finish this activity. Confirm also opens
        // SetPayPassWordActivity with the user's current pay password flag and closes the Wallet
        // activity through BaseAppLication.destoryActivity.
        dialogSetPayPassDail = new CheckUpDialog(this, R.style.MyDialog);
        dialogSetPayPassDail.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSetPayPassDail.setContentView(R.layout.set_setpay_password_layout);
        dialogSetPayPassDail.setCancelable(false);
        dialogSetPayPassDail.findViewById(R.id.tv_queding).setOnClickListener(v -> {
            startActivity(new Intent(this, SetPayPassWordActivity.class).putExtra("PayPasswordStatus", userDataBean.getShezhizhifumima()));
            dialogSetPayPassDail.dismiss();
            BaseAppLication.destoryActivity("Wallet");
            finish();
        });
        dialogSetPayPassDail.findViewById(R.id.tv_quqxiao).setOnClickListener(v -> {
            dialogSetPayPassDail.dismiss();
            finish();
        });
        dialogSetPayPassDail.show();
    }

    //清空魅力值
    public void ClearRoomMLZData(String roomId){
        // Clears the room's charm values and shows the server's msg whatever the code. getInt
        // makes a body without a code field throw, and the empty catch then skips the toast.
        showLoading();
        ((PostRequest)EasyHttp.post(BaseNetWorkAllApi.APP_removeRoomMeili)
                .params("roomid",""+roomId)
                .accessToken(true)
                .timeStamp(true)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("=====清空魅力值=onError==",e.getMessage()+"==");
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    jsonObject.getInt("code");
                    ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                }catch (Exception e){

                }
            }
        });
    }

    //上麦更新信息
    public void shangmiaRoomMLZData(String roomId){
        // Reports taking a mic seat in the room; apart from hiding the loading dialog, the
        // response is not acted on.
        showLoading();
        ((PostRequest)EasyHttp.post(BaseNetWorkAllApi.APP_shangmai)
                .params("roomid",""+roomId)
                .accessToken(true)
                .timeStamp(true)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("=====上麦更新信息=onError==",e.getMessage()+"==");
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    jsonObject.getInt("code");
                }catch (Exception e){

                }
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Closes the loading dialog before the window goes away, then unregisters from EventBus
        // and leaves the activity collector that onCreate and onStart added it to.
        hideLoading();
        EventBus.getDefault().unregister(this);
        ActivityCollor.removeActivity(this);

        super.onDestroy();
    }


}
