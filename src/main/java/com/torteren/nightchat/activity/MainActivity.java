/*
 * Hosts the app's four-tab main screen and runs the work that follows login. initData creates the
 * four tab fragments but adds only the first. Each tab click restyles all four tab buttons and
 * calls showFragment, which hides currentFragment and then shows or adds the chosen one. initView
 * sends three requests, for app settings, IM credentials and the user's profile, without waiting
 * on each other, and starts one location fix whose result is uploaded; the IM credential reply
 * drives a chained IM login that joins groups, publishes the profile and keeps the unread badge
 * current. A floating view for a minimized live room is shown or removed from EventBus events, and
 * finish always removes it first.
 */
package com.torteren.nightchat.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.nightchat.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.nightchat.TXKit.UserInfo;
import com.torteren.nightchat.TXLive.ProfileManager;
import com.torteren.nightchat.TXLive.floatview.RoomFloatView;
import com.torteren.nightchat.TXLive.service.CallService;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseAppLication;
import com.torteren.nightchat.bean.GetAppPeiZhiBean;
import com.torteren.nightchat.bean.MinePersonalBean;
import com.torteren.nightchat.bean.RoomMinimalityEvent;
import com.torteren.nightchat.fragment.LookforFriendsFragment;
import com.torteren.nightchat.fragment.main.HomeFourMineFragment;
import com.torteren.nightchat.fragment.main.HomeMainFragment;
import com.torteren.nightchat.fragment.main.IMMessageListFragment;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloudnew.tim.uikit.TUIKit;
import com.tencent.qcloudnew.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;
import com.tencent.qcloudnew.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloudnew.tim.uikit.modules.MessageListUpdataEvent;
import com.tencent.qcloudnew.tim.uikit.modules.conversation.ConversationManagerKit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main tab container. It holds the four tab fragments, the location client and the floating
 * room view, and it uses the userDataBean field inherited from BaseActivity as the shared profile
 * record that the network callbacks read and fill.
 */
public class MainActivity extends BaseActivity {

    /**
     * Each tab has two images: an iv_tabnewN image that is shown while the tab is selected, and an
     * iv_tabN icon that is hidden (INVISIBLE, so it still takes its space) while selected. The
     * ll_tabNbg layouts are the tab backgrounds, and tv_MessageNum is the unread badge on the
     * message tab.
     */
    @BindView(R.id.iv_tabnew1)
    ImageView iv_tabnew1;
    @BindView(R.id.iv_tabnew2)
    ImageView iv_tabnew2;
    @BindView(R.id.iv_tabnew3)
    ImageView iv_tabnew3;
    @BindView(R.id.iv_tabnew4)
    ImageView iv_tabnew4;
    @BindView(R.id.tv_MessageNum)
    TextView tv_MessageNum;
    @BindView(R.id.iv_tab2)
    ImageView iv_tab2;
    @BindView(R.id.iv_tab1)
    ImageView iv_tab1;
    @BindView(R.id.iv_tab3)
    ImageView iv_tab3;
    @BindView(R.id.iv_tab4)
    ImageView iv_tab4;
    @BindView(R.id.tv_tab_one)
    TextView tv_tab_one;
    @BindView(R.id.tv_tab_two)
    TextView tv_tab_two;
    @BindView(R.id.tv_tab_three)
    TextView tv_tab_three;
    @BindView(R.id.tv_tab_four)
    TextView tv_tab_four;
    @BindView(R.id.ll_tab1bg)
    LinearLayout ll_tab1bg;
    @BindView(R.id.ll_tab2bg)
    LinearLayout ll_tab2bg;
    @BindView(R.id.ll_tab3bg)
    LinearLayout ll_tab3bg;
    @BindView(R.id.ll_tab4bg)
    LinearLayout ll_tab4bg;


    /**
     * The fragment that is showing now. showFragment hides it before showing another, so it must
     * not be null; initData sets it to the home fragment before any tab can be clicked.
     */
    private Fragment currentFragment;
    private HomeMainFragment homeMainFragment;
    private LookforFriendsFragment lookforFriendsFragment;
    private IMMessageListFragment imMessageListFragment;
    private HomeFourMineFragment homeFourMineFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press is always more than 2000 ms later and only shows the toast.
     */
    private long exitTime = 0;//退出
    //定位服务类。此类提供单次定位、持续定位、地理围栏、最后位置相关功能
    private AMapLocationClient locationClient = null;
    /**
     * Options built once by getDefaultOption in initLocation and applied again in startLocation
     * before each start.
     */
    private AMapLocationClientOption locationOption = null;

    /**
     * Brings an existing MainActivity forward from another screen, for example a room activity,
     * without creating a new instance. REORDER_TO_FRONT moves the existing instance to the top of
     * its task, and onNewIntent then handles the case where it is not the task root.
     */
    public static void moveToFront(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * Runs when a running instance receives a new intent, as moveToFront causes.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The flag is tested with a bitwise AND because getFlags packs all flags into one int. The
        // whole task is moved forward only when this activity is not the root of its task.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0 && !isTaskRoot()) {
            // MOVE_TASK_WITH_HOME asks the system to bring the task to the foreground with the
            // home screen placed behind it, so that pressing back from it returns to home.
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            manager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Builds the starting state: all four fragments are created up front but only the home
     * fragment is added. The others are added lazily by showFragment the first time their tab is
     * clicked, and after that they are only hidden and shown, so each one keeps its state between
     * tab switches.
     */
    @Override
    protected void initData() {
        //默认选中第一页
        homeMainFragment = new HomeMainFragment();
        lookforFriendsFragment = new LookforFriendsFragment();
        imMessageListFragment = new IMMessageListFragment();
        homeFourMineFragment = new HomeFourMineFragment();

        // This must be set before showFragment runs, because showFragment hides currentFragment
        // without a null check.
        currentFragment = homeMainFragment;

        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();

        // This mirrors the first half of the tab 1 click styling, so the screen opens with tab 1
        // marked as selected.
        iv_tab1.setSelected(true);
        iv_tabnew1.setVisibility(View.VISIBLE);

        ll_tab1bg.setBackgroundColor(getResources().getColor(R.color.style_color_main));
        ll_tab2bg.setBackgroundColor(getResources().getColor(R.color.style_color_main));
        ll_tab3bg.setBackgroundColor(getResources().getColor(R.color.style_color_main));
        ll_tab4bg.setBackgroundColor(getResources().getColor(R.color.style_color_main));

        // statusbar is inherited from BaseActivity; every tab passes true, so the status bar style
        // is the same on all four tabs.
        statusbar(true);

        tv_tab_one.setTextColor(getResources().getColor(R.color.white));

        // The transaction is committed here, which makes the home fragment the first one attached
        // to fragment_Layout. The same container id is used by showFragment.
        mTransaction.add(R.id.fragment_Layout, homeMainFragment).show(homeMainFragment).commit();
    }

    /**
     * Starts the network work. The three requests are sent one after another, and each result
     * arrives on its own callback in whatever order the server answers.
     */
    @Override
    protected void initView() {
        getAppPeiZhi();
        getVideoLiveUserSig();//获取 logincode 和 TxUsersig
        getPersonalMessage();
        // initLocation has to run first because it creates locationClient; startLocation calls
        // methods on that client and would fail on a null field.
        initLocation(); startLocation();//定位, 上传位置 (updateWeiZhi)
    }

    /**
     * 点击tab1事件
     */
    @OnClick(R.id.ll_tab1)
    public void ll_tab1() {

        // Each tab handler sets all four tabs explicitly rather than only the old and new ones, so
        // the result never depends on which tab was selected before. The same sequence is used
        // each time: selection flags, then the selected image, then icon visibility, then
        // backgrounds, then text colors, then the fragment swap.
        iv_tab1.setSelected(true);
        iv_tab2.setSelected(false);
        iv_tab3.setSelected(false);
        iv_tab4.setSelected(false);

        iv_tabnew1.setVisibility(View.VISIBLE);
        iv_tabnew2.setVisibility(View.GONE);
        iv_tabnew3.setVisibility(View.GONE);
        iv_tabnew4.setVisibility(View.GONE);

        // The selected tab's plain icon becomes INVISIBLE instead of GONE so that it keeps its
        // size and the iv_tabnew1 image drawn in its place does not shift the layout.
        iv_tab1.setVisibility(View.INVISIBLE);
        iv_tab2.setVisibility(View.VISIBLE);
        iv_tab3.setVisibility(View.VISIBLE);
        iv_tab4.setVisibility(View.VISIBLE);

        ll_tab1bg.setBackgroundColor(getResources().getColor(R.color.style_color_main));
        ll_tab2bg.setBackgroundColor(getResources().getColor(R.color.style_color_main));
        ll_tab3bg.setBackgroundColor(getResources().getColor(R.color.style_color_main));
        ll_tab4bg.setBackgroundColor(getResources().getColor(R.color.style_color_main));

        // Tabs 1 and 4 use white for the selected label and style_color_text for the others, while
        // tabs 2 and 3 use black and main_text9. The label colors therefore differ depending on
        // which tab is selected.
        tv_tab_one.setTextColor(getResources().getColor(R.color.white));

        tv_tab_two.setTextColor(getResources().getColor(R.color.style_color_text));
        tv_tab_three.setTextColor(getResources().getColor(R.color.style_color_text));
        tv_tab_four.setTextColor(getResources().getColor(R.color.style_color_text));
        statusbar(true);
        showFragment(homeMainFragment);
    }

    /**
     * 点击tab2事件
     */
    @OnClick(R.id.ll_tab2)
    public void ll_tab2() {

        // This is the same pattern as tab 1, with tab 2 as the selected one.
        iv_tab1.setSelected(false);
        iv_tab2.setSelected(true);
        iv_tab3.setSelected(false);
        iv_tab4.setSelected(false);

        iv_tabnew1.setVisibility(View.GONE);
        iv_tabnew2.setVisibility(View.VISIBLE);
        iv_tabnew3.setVisibility(View.GONE);
        iv_tabnew4.setVisibility(View.GONE);

        iv_tab1.setVisibility(View.VISIBLE);
        iv_tab2.setVisibility(View.INVISIBLE);
        iv_tab3.setVisibility(View.VISIBLE);
        iv_tab4.setVisibility(View.VISIBLE);

        ll_tab1bg.setBackgroundColor(getResources().getColor(R.color.style_color_main));
        ll_tab2bg.setBackgroundColor(getResources().getColor(R.color.style_color_main));
        ll_tab3bg.setBackgroundColor(getResources().getColor(R.color.style_color_main));
        ll_tab4bg.setBackgroundColor(getResources().getColor(R.color.style_color_main));

        // For this tab, the unselected labels use main_text9 and the selected label uses black.
        tv_tab_one.setTextColor(getResources().getColor(R.color.main_text9));
        tv_tab_two.setTextColor(getResources().getColor(R.color.black));

        tv_tab_three.setTextColor(getResources().getColor(R.color.main_text9));
        tv_tab_four.setTextColor(getResources().getColor(R.color.main_text9));
        statusbar(true);


        showFragment(lookforFriendsFragment);
    }

    /**
     * 点击tab3事件
     */
    @OnClick(R.id.ll_tab3)
    public void ll_tab3() {

        // This is the same pattern as the other tabs, with tab 3, the message list, as the
        // selected one.
        iv_tab1.setSelected(false);
        iv_tab2.setSelected(false);
        iv_tab3.setSelected(true);
        iv_tab4.setSelected(false);

        iv_tabnew1.setVisibility(View.GONE);
        iv_tabnew2.setVisibility(View.GONE);
        iv_tabnew3.setVisibility(View.VISIBLE);
        iv_tabnew4.setVisibility(View.GONE);

        iv_tab1.setVisibility(View.VISIBLE);
        iv_tab2.setVisibility(View.VISIBLE);
        iv_tab3.setVisibility(View.INVISIBLE);
        iv_tab4.setVisibility(View.VISIBLE);

        ll_tab1bg.setBackgroundColor(getResources().getColor(R.color.style_color_main));
        ll_tab2bg.setBackgroundColor(getResources().getColor(R.color.style_color_main));
        ll_tab3bg.setBackgroundColor(getResources().getColor(R.color.style_color_main));
        ll_tab4bg.setBackgroundColor(getResources().getColor(R.color.style_color_main));

        tv_tab_one.setTextColor(getResources().getColor(R.color.main_text9));
        tv_tab_two.setTextColor(getResources().getColor(R.color.main_text9));
        tv_tab_three.setTextColor(getResources().getColor(R.color.black));
        tv_tab_four.setTextColor(getResources().getColor(R.color.main_text9));
        statusbar(true);


        // Switching to the message list does not clear tv_MessageNum; the badge is driven only by
        // the unread watcher registered after the IM login.
        showFragment(imMessageListFragment);
    }

    /**
     * 点击tab4事件
     */
    @OnClick(R.id.ll_tab4)
    public void ll_tab4() {

        // This is the same pattern as the other tabs, with tab 4 as the selected one. Its label
        // colors match tab 1 rather than tabs 2 and 3.
        iv_tab1.setSelected(false);
        iv_tab2.setSelected(false);
        iv_tab3.setSelected(false);
        iv_tab4.setSelected(true);

        iv_tabnew1.setVisibility(View.GONE);
        iv_tabnew2.setVisibility(View.GONE);
        iv_tabnew3.setVisibility(View.GONE);
        iv_tabnew4.setVisibility(View.VISIBLE);

        iv_tab1.setVisibility(View.VISIBLE);
        iv_tab2.setVisibility(View.VISIBLE);
        iv_tab3.setVisibility(View.VISIBLE);
        iv_tab4.setVisibility(View.INVISIBLE);

        ll_tab1bg.setBackgroundColor(getResources().getColor(R.color.style_color_main));
        ll_tab2bg.setBackgroundColor(getResources().getColor(R.color.style_color_main));
        ll_tab3bg.setBackgroundColor(getResources().getColor(R.color.style_color_main));
        ll_tab4bg.setBackgroundColor(getResources().getColor(R.color.style_color_main));

        // The unselected labels go back to style_color_text and the selected label becomes white,
        // as in the tab 1 handler.
        tv_tab_one.setTextColor(getResources().getColor(R.color.style_color_text));
        tv_tab_two.setTextColor(getResources().getColor(R.color.style_color_text));
        tv_tab_three.setTextColor(getResources().getColor(R.color.style_color_text));
        tv_tab_four.setTextColor(getResources().getColor(R.color.white));
        statusbar(true);


        showFragment(homeFourMineFragment);
    }

    /**
     * 获取APP的配置信息
     */
    private void getAppPeiZhi() {

        // Requests the app-wide settings. accessToken(true) and timeStamp(true) ask the request
        // builder to add the token and a timestamp. The cast to PostRequest is needed because the
        // builder methods return a more general type.
        PostRequest postRequest = (PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_getPeiZhi)
                .accessToken(true)
                .timeStamp(true);

        // Both callbacks call hideLoading, so a loading indicator from BaseActivity is dismissed
        // whether the request succeeds or fails.
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                Log.i("===获取配置信息==", s + "==");
                try {
                    JSONObject jsonObject_get = new JSONObject(s);
                    int code = jsonObject_get.getInt("code");
                    // Only code 0 is treated as success; any other code is ignored without a
                    // message. A body without an int "code" field throws JSONException, which is
                    // only printed.
                    if (code == 0) {
                        GetAppPeiZhiBean getAppPeiZhiBean = new Gson().fromJson(s, GetAppPeiZhiBean.class);

                        // Each value is joined to "" so that it is saved as a String; a null
                        // getter result is stored as the text "null". Other screens are expected
                        // to read these keys back from SharedPreferences.
                        SharedPreferencesUtils.saveString(MainActivity.this, "dengjiurl", "" + getAppPeiZhiBean.getData().getMeilidengji());//魅力等级地址
                        SharedPreferencesUtils.saveString(MainActivity.this, "weiwangdengjiurl", "" + getAppPeiZhiBean.getData().getWeiwangdengji());//威望等级地址
                        SharedPreferencesUtils.saveString(MainActivity.this, "gftongzhicode", "" + getAppPeiZhiBean.getData().getGuangfangtongzhicode());//官方通知代码
                        SharedPreferencesUtils.saveString(MainActivity.this, "BannerUrl", "" + getAppPeiZhiBean.getData().getLunbutuurl());//轮播图地址


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取IM登录的 logincodeTxUsersig
     */
    private void getVideoLiveUserSig() {

        // Fetches the IM login id (logincode) and its signature, plus the group codes to join
        // after login. The rest of the login chain only starts from this reply.
        PostRequest postRequest = (PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_getUserSig)
                .accessToken(true)
                .timeStamp(true);

        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("===获取UserSig=onError==", e.getMessage() + "==");
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    // The catch below is a general Exception catch, so a missing required key or a
                    // non-numeric logincode stops the chain here. In that case nothing is shown to
                    // the user and TXKitLogin is never called.
                    JSONObject jsonObject_get = new JSONObject(s);
                    int code = jsonObject_get.getInt("code");
                    if (code == 0) {
                        String data = jsonObject_get.getString("data");
                        JSONObject jsonObject_im = new JSONObject(data);
                        String logincode = jsonObject_im.getString("logincode");
                        String usersigm = jsonObject_im.getString("userSig");
                        String gongqunCode = jsonObject_im.getString("gfqun");//官方通知群代码
                        String gongliaoCode = "";//公聊代码

                        // "gongliao" and "lastroomtxcode" are optional and fall back to an empty
                        // string, while "logincode", "userSig" and "gfqun" are required: getString
                        // throws if any of them is absent.
                        if (jsonObject_im.has("gongliao")) {//是否存在公聊键值
                            gongliaoCode = jsonObject_im.getString("gongliao");
                        }

                        // This value is passed to TXKitLogin, which quits this group after login,
                        // unless the code matches one of the groups being joined.
                        String lastroomtxcode = "";//用户退出APP前存在的直播房间 TX 群，再次登录前进行退群操作
                        if (jsonObject_im.has("lastroomtxcode")) {//是否存在该键值
                            lastroomtxcode = jsonObject_im.getString("lastroomtxcode");
                        }

                        // logincode is saved before the login starts, so it is already stored even
                        // if the IM login later fails.
                        SharedPreferencesUtils.saveString(MainActivity.this, "logincode", logincode);//保存logincode 登录过程中使用

                        // parseInt requires logincode to be a decimal integer; text such as "u123"
                        // throws NumberFormatException, and the catch then stops the chain before
                        // the service is stopped or the login starts.
                        userDataBean.setTengxuncode(Integer.parseInt(logincode));//修改登录提交的字段

                        // The call service is stopped before a new login and only started again in
                        // the TUIKit login success callback. If either login fails, it therefore
                        // stays stopped.
                        CallService.stop(MainActivity.this);//停止后台服务，登陆完成在开启
                        TXKitLogin(logincode, usersigm, gongqunCode, gongliaoCode, lastroomtxcode);

                    } else {
                        // For any code other than 0, the server's "msg" text is shown as a toast.
                        ToastshowUtils.showToastSafe(jsonObject_get.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 登录云通信
     */
    private void TXKitLogin(final String logincode, final String usersigm, String gongqunCode, String gongliaoCode, String lastroomtxcode) {

        // The login happens in two steps. ProfileManager logs in first, and only on its success
        // does TUIKit log in with the same id and signature. A ProfileManager failure is only
        // logged in onFailed, so neither the TUIKit login nor the logout runs in that case.
        ProfileManager.getInstance().login(logincode, usersigm, new ProfileManager.ActionCallback() {
            @Override
            public void onSuccess() {
                // Everything after a successful TUIKit login (headers, service, conversations,
                // groups and profile) happens inside this success callback, so none of it runs
                // when the login fails.
                TUIKit.login(logincode, usersigm, new IUIKitCallBack() {
                    @Override
                    public void onError(String module, final int errCode, final String errMsg) {
                        Log.i("===IMlogin==登录失败", "" + errCode + "===" + errMsg);
                        // A failed TUIKit login calls logout, which is inherited from
                        // BaseActivity.
                        logout(MainActivity.this);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        Log.i("===IMlogin==登录", "==onSuccess=");
                        // From this point on, every EasyHttp request carries the token both as a
                        // common header and as a common parameter. The token is read from
                        // userDataBean when this callback runs.
                        EasyHttp.getInstance().getCommonHeaders().put("token", userDataBean.getToken());
                        EasyHttp.getInstance().getCommonParams().put("token", userDataBean.getToken());
                        CallService.start(MainActivity.this);//开启通话保活后台服务
                        // The conversation list is loaded first. On success, a
                        // MessageListUpdataEvent is posted so that subscribers such as the message
                        // list can refresh. A load failure is ignored.
                        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                EventBus.getDefault().post(new MessageListUpdataEvent());
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {

                            }
                        });

                        //消息未读数监听
                        ConversationManagerKit.getInstance().addUnreadWatcher(new ConversationManagerKit.MessageUnreadWatcher() {
                            // The count argument is not used. Each update reads the total from
                            // getUnreadTotal instead, so the badge always shows the sum over all
                            // conversations.
                            @Override
                            public void updateUnread(int count) {
                                int jsSum = ConversationManagerKit.getInstance().getUnreadTotal();//获取未读数
                                if (jsSum > 0) {//是否有未读数
                                    tv_MessageNum.setVisibility(View.VISIBLE);
                                    // The badge is capped for display. A total of 150 shows "99+",
                                    // a total of 42 shows "42", and a total of 0 or less hides the
                                    // badge.
                                    if (jsSum > 99) {
                                        tv_MessageNum.setText("99+");
                                    } else {
                                        tv_MessageNum.setText("" + jsSum);
                                    }
                                } else {
                                    tv_MessageNum.setVisibility(View.GONE);
                                }
                            }
                        });
                        // The group codes are saved only after a successful login, under the keys
                        // "Chatcode" for the public chat group and "RoomCode" for the official
                        // notice group.
                        SharedPreferencesUtils.saveString(MainActivity.this, "Chatcode", gongliaoCode);//保存公聊代码
                        SharedPreferencesUtils.saveString(MainActivity.this, "RoomCode", gongqunCode);//保存官方通知群代码

                        //传递上一次房间直播群 TX 群再次登录必须退群
                        if (lastroomtxcode != null && !lastroomtxcode.equals(gongqunCode) && !lastroomtxcode.equals(gongliaoCode)) {
                            // The leftover room group is left only when its code differs from both
                            // groups joined below. This keeps a match from quitting a group that
                            // is about to be joined again. Both outcomes are only logged.
                            V2TIMManager.getInstance().quitGroup(lastroomtxcode, new V2TIMCallback() {
                                @Override
                                public void onError(int code, String desc) {
                                    Log.e("===退出上一次直播群==", "=onError=" + lastroomtxcode + "===" + desc);
                                }

                                @Override
                                public void onSuccess() {
                                    Log.e("===退出上一次直播群==", "=onSuccess=" + lastroomtxcode);
                                }
                            });
                        }

                        // The official notice group is joined first and then the public chat
                        // group. Failures are only logged, and the two joins do not wait for each
                        // other.
                        V2TIMManager.getInstance().joinGroup(gongqunCode, "", new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(int code, String desc) {
                                Log.i("===joinGroup==", "=onError=" + code + "===" + desc);
                            }
                        });
                        //加入公聊群
                        V2TIMManager.getInstance().joinGroup(gongliaoCode, "", new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(int code, String desc) {
                                Log.i("===join公聊==", "=onError=" + code + "===" + desc);
                            }
                        });


                        //用户信息实体类(登录状态)
                        UserInfo.getInstance().setUserId(logincode);
                        // UserInfo is marked for auto login with the same id used for the IM
                        // login.
                        UserInfo.getInstance().setAutoLogin(true);

                        // The same logincode is used as userId and as phone. The avatar and
                        // nickname come from userDataBean, so they depend on whether
                        // getPersonalMessage has already filled them in.
                        UserModel user = new UserModel();
                        user.userId = logincode;
                        user.userAvatar = userDataBean.getPic();
                        user.userName = userDataBean.getNick();
                        user.phone = logincode;
                        user.userSig = usersigm;
                        ProfileManager.getInstance().setUserModel(user);

                        //设置头像和昵称
                        final V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();

                        // Only non-empty avatar and nickname values are set, so an empty local
                        // value never overwrites what the IM server already holds.
                        if (!TextUtils.isEmpty(userDataBean.getPic())) {
                            v2TIMUserFullInfo.setFaceUrl(userDataBean.getPic());
                            UserInfo.getInstance().setAvatar(userDataBean.getPic());
                        }
                        if (!TextUtils.isEmpty(userDataBean.getNick())) {
                            v2TIMUserFullInfo.setNickname(userDataBean.getNick());
                        }

                        // The TUIKit general config is updated only after the server accepts the
                        // new profile, so the local chat UI shows the same avatar and nickname as
                        // the server.
                        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                TUIKitConfigs.getConfigs().getGeneralConfig().setUserFaceUrl(userDataBean.getPic());
                                TUIKitConfigs.getConfigs().getGeneralConfig().setUserNickname(userDataBean.getNick());
                            }

                            @Override
                            public void onError(int code, String desc) {
                                Log.i("===IM==setSelfInfo==", logincode + "==onError==" + desc);
                            }
                        });


                    }
                });
            }

            @Override
            public void onFailed(int code, String desc) {
                // A ProfileManager login failure only writes to the log. There is no retry and no
                // logout on this path.
                Log.i("====TXKitLogin===", "onFailed==" + code + "==" + desc);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of the back key is handled here; every other key goes to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Two presses within 2000 ms close the activity. For example, with a press at t=10000
            // the difference from exitTime 0 is greater than 2000, so the toast shows and exitTime
            // becomes 10000; a second press at t=11500 gives 1500, so finish runs.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back press, so the default back handling never runs
            // while this branch applies.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Switches the visible tab fragment with a hide/show pattern. Fragments stay attached once
     * added, so each keeps its views and state. Asking for the fragment already showing does
     * nothing and commits no transaction.
     */
    private void showFragment(Fragment fragment) {
        //如果要显示的碎片，和当前正在显示的碎片不是同一个
        if (currentFragment != fragment) {
            // The hide of the old fragment and the add or show of the new one are committed
            // together in one transaction.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            //先隐藏正在显示的碎片
            transaction.hide(currentFragment);
            // currentFragment is updated before the commit, so the field already points at the new
            // fragment when the commit call is made.
            currentFragment = fragment;
            //去判断当前页面是否是去显示的碎片
            if (!fragment.isAdded()) {
                //如果没有则添加
                transaction.add(R.id.fragment_Layout, fragment).show(fragment).commit();
            } else {
                // An already-added fragment is only shown. Adding it again to the container would
                // fail, which is why isAdded is checked first.
                transaction.show(fragment).commit();
            }
        }
    }


    //获取个人信息数据
    private void getPersonalMessage() {
        //拼接对象
        PostRequest postRequest = (PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_getMessage)
                .headers("token", "" + userDataBean.getToken())
                .accessToken(true)
                .timeStamp(true);

        // Refreshes the user's profile from the server and writes it into userDataBean and the
        // local database. Code 0 fills and saves the record, code 1001 logs the user out, and any
        // other code is ignored.
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    // Only JSONException is caught here. A failure inside the Gson mapping or in
                    // the chained getters below is not caught by this block.
                    JSONObject jsonObject_get = new JSONObject(s);
                    int code = jsonObject_get.getInt("code");
                    if (code == 0) {
                        // The whole reply is mapped onto MinePersonalBean, whose getData holds the
                        // profile fields copied below.
                        MinePersonalBean minePersonalBean = new Gson().fromJson(s, MinePersonalBean.class);

                        //存储本地获取的数据
                        UserDataBeanDao userDataBeanDao = DaoMaster.newDevSession(MainActivity.this, "USER_DATA_BEAN").getUserDataBeanDao();


                        // This 1 is replaced further down by the server's own states value, so the
                        // stored value is the server's.
                        userDataBean.setStates(1);
                        // Fields joined to "" are turned into Strings for the String setters; a
                        // null value is stored as the text "null". Fields without the join are
                        // passed through with their own types.
                        userDataBean.setCharmvalue("" + minePersonalBean.getData().getCharmvalue());
                        userDataBean.setCode(minePersonalBean.getData().getCode());
                        userDataBean.setCreatetime(minePersonalBean.getData().getCreatetime());
                        userDataBean.setDiamonds("" + minePersonalBean.getData().getDiamonds());
                        userDataBean.setDongtai("" + minePersonalBean.getData().getDongtai());
                        userDataBean.setDongtaiall("" + minePersonalBean.getData().getDongtaiall());
                        userDataBean.setFansnumall("" + minePersonalBean.getData().getFansnumall());
                        userDataBean.setGuanzhu("" + minePersonalBean.getData().getGuanzhu());
                        userDataBean.setInvitationcode("" + minePersonalBean.getData().getInvitationcode());
                        userDataBean.setJinbi("" + minePersonalBean.getData().getJinbi());
                        userDataBean.setLoginname("" + minePersonalBean.getData().getLoginname());
                        userDataBean.setOnlinestatus("" + minePersonalBean.getData().getOnlinestatus());
                        userDataBean.setStatus(minePersonalBean.getData().getStatus());
                        userDataBean.setPic("" + minePersonalBean.getData().getPic());
                        userDataBean.setSex("" + minePersonalBean.getData().getSex());
                        userDataBean.setShipinstate("" + minePersonalBean.getData().getShipinstate());
                        userDataBean.setShipinzb("" + minePersonalBean.getData().getShipinzb());
                        userDataBean.setStates(minePersonalBean.getData().getStates());
                        userDataBean.setUsercode("" + minePersonalBean.getData().getUsercode());
                        userDataBean.setYinpinzb("" + minePersonalBean.getData().getYinpinzb());

                        userDataBean.setAddress(minePersonalBean.getData().getAddress());
                        userDataBean.setXingxiang(minePersonalBean.getData().getXingxiang());
                        userDataBean.setBirthday(minePersonalBean.getData().getBirthday());
                        userDataBean.setMysign(minePersonalBean.getData().getMysign());
                        userDataBean.setNick(minePersonalBean.getData().getNick());
                        userDataBean.setUserId(minePersonalBean.getData().getId());
                        userDataBean.setTengxuncode(minePersonalBean.getData().getTengxuncode());
                        userDataBean.setFansnum(minePersonalBean.getData().getFansnum());
                        userDataBean.setBiaoqianname(minePersonalBean.getData().getBiaoqianname());

                        userDataBean.setIsguizu(minePersonalBean.getData().getIsguizu());
                        userDataBean.setMedal(minePersonalBean.getData().getMedal());
                        userDataBean.setGuizutime(minePersonalBean.getData().getGuizutime());
                        userDataBean.setNobleid(minePersonalBean.getData().getNobleid());
                        userDataBean.setHeadWear(minePersonalBean.getData().getHeadWear());
                        userDataBean.setRoomcollectnum(minePersonalBean.getData().getRoomcollectnum());

                        userDataBean.setIswanshan(minePersonalBean.getData().getIswanshan());

                        userDataBean.setIssendimg(minePersonalBean.getData().getIssendimg());
                        userDataBean.setMinimgmoney(minePersonalBean.getData().getMinimgmoney());


                        // The medal image fields come from the nested XunZhangListDto object in
                        // the reply.
                        userDataBean.setHaomenpic(minePersonalBean.getData().getXunZhangListDto().getHaomenpic());
                        userDataBean.setMingmenpic(minePersonalBean.getData().getXunZhangListDto().getMingmenpic());
                        userDataBean.setJueweipic(minePersonalBean.getData().getXunZhangListDto().getJueweipic());
                        userDataBean.setMingpaipic(minePersonalBean.getData().getXunZhangListDto().getMingpaipic());
                        userDataBean.setVippic(minePersonalBean.getData().getXunZhangListDto().getVippic());
                        userDataBean.setNearfunction("" + minePersonalBean.getData().getNearfunction());
                        userDataBean.setShezhizhifumima(minePersonalBean.getData().getShezhizhifumima());

                        // Some fields are also saved to SharedPreferences so that they can be read
                        // without going through the database. These are the file-sending
                        // permission and its text, the real-name status, and the user's sex.
                        SharedPreferencesUtils.saveInt(MainActivity.this, "isSendFile", minePersonalBean.getData().getIssendimg());//是否可发送文件
                        SharedPreferencesUtils.saveString(MainActivity.this, "isSendFileExplain", minePersonalBean.getData().getMinimgmoney());//文件发送说明

                        SharedPreferencesUtils.saveInt(MainActivity.this, "Shimingrenzheng", minePersonalBean.getData().getStatus());//实名认证信息
                        SharedPreferencesUtils.saveInt(MainActivity.this, "UserSex", minePersonalBean.getData().getSex());//用户性别

                        // insertOrReplace writes the updated record, replacing any row with the
                        // same key, so the database always holds one current copy of this profile.
                        userDataBeanDao.insertOrReplace(userDataBean);

                    } else if(code == 1001){
                        //退出登录
                        logout(MainActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //初始化定位
    private void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(this);
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);

        //初始化AMapLocationClientOption对象
        locationOption = getDefaultOption();

        //设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Builds the location options. setOnceLocation(true) means each startLocation call yields
        // one result, so the listener normally fires once per start.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(3000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // setLocationProtocol is a static call, so the protocol applies to every location client
        // in the process, not just the one built from this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        return mOption;
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Handles each location result. Success uploads the real coordinates and city; failure
        // sets the shared address to a fixed 'unknown' label and uploads fixed fallback values.
        // Both paths end in getUpDataGpsData.
        @Override
        public void onLocationChanged(AMapLocation location) {

            // A null location is only logged; no upload happens and GPS_Address keeps its previous
            // value.
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                if (location.getErrorCode() == 0) {

                    // The text built in sb is used only for the log and is never sent to the
                    // server.
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("省            : " + location.getProvince() + "\n");
                    sb.append("市            : " + location.getCity() + "\n");
                    sb.append("城市编码 : " + location.getCityCode() + "\n");
                    sb.append("地    址    : " + location.getAddress() + "\n");

                    // Longitude and latitude are converted to text because getUpDataGpsData takes
                    // them as Strings.
                    String mlon = String.valueOf(location.getLongitude());//获取经度
                    String mlat = String.valueOf(location.getLatitude());//获取纬度

                    //获取当前地址
                    String mAddress = location.getAddress();

                    // GPS_Address is a static field of BaseAppLication, so other screens can read
                    // the city from it; it is prefixed with "" so a null city becomes "null".
                    BaseAppLication.GPS_Address = "" + location.getCity();

                    Log.i("#######定位成功====", sb.toString());

                    // Only the city is uploaded as the place name; the full address in mAddress is
                    // not sent.
                    getUpDataGpsData(mlon, mlat, location.getCity());

                } else {

                    // On failure GPS_Address is overwritten, so a city set by an earlier success
                    // does not survive a failed fix.
                    BaseAppLication.GPS_Address = "未知";

                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                    Log.i("#######定位失败====", sb.toString());

                    // The fallback sends the fixed values "1000" for both coordinates together
                    // with a fixed city name.
                    getUpDataGpsData(Long.toString(1000), Long.toString(1000), "北京");//使用默认位置


                }

            } else {
                Log.i("#######定位失败#######", "loc is null");
            }
        }
    };
    /**
     * The options are applied again before the start, and startLocation requires initLocation to
     * have created locationClient first.
     */
    private void startLocation(){
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 上传用户地址位置信息
     */
    private void getUpDataGpsData(String longitude, String latitude, String city) {
        // The coordinates and city are sent as the form fields "lon", "lat" and "shi". Each value
        // is prefixed with "", so a null value is sent as "null".
        HttpParams httpParams = new HttpParams();
        httpParams.put("lon", "" + longitude);
        httpParams.put("lat", "" + latitude);
        httpParams.put("shi", "" + city);

        //拼接对象
        PostRequest postRequest = (PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_updateWeiZhi)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true);

        // Like the other requests, both callbacks call hideLoading. A reply that is not code 0
        // shows the server's "msg" text as a toast.
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject_get = new JSONObject(s);
                    int code = jsonObject_get.getInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                    } else {
                        ToastshowUtils.showToastSafe(jsonObject_get.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The time in ms of the last accepted tap on the floating view. enter and close share it, so a
     * tap on one blocks a tap on the other for one second.
     */
    private long floatTime = 0;
    /**
     * The floating view for a minimized room. It is null when no room is minimized, and it is
     * created lazily in roomMin and released in destroyMinimizedRoom.
     */
    public RoomFloatView roomFloatView;

    /**
     * Called on the main thread for each RoomMinimalityEvent. A false isCloseRoomFloat removes the
     * floating view, and a true one creates it if needed and shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomMin(RoomMinimalityEvent minimalityEvent) {

        if (minimalityEvent == null) return;

        // When the flag is false, the floating view and the room state are torn down, and nothing
        // is shown.
        if (!minimalityEvent.isCloseRoomFloat()) {
            destroyMinimizedRoom();
            return;
        }

        // The view and its callbacks are built only once, when no view exists. The callbacks keep
        // the event that created the view; later events while the view exists only update the
        // image and show it again.
        if (roomFloatView == null) {
            roomFloatView = new RoomFloatView(MainActivity.this, new RoomFloatView.FloatViewCb() {
                @Override
                public void enter() {
                    long time = System.currentTimeMillis();
                    // A one-second debounce: a tap at 5000 ms is accepted and sets floatTime to
                    // 5000, while a tap at 5600 ms gives 600, which is below 1000, so it is
                    // ignored.
                    if (time - floatTime >= 1000) {
                        floatTime = time;
                        // The room type and the anchor flag choose which room activity is brought
                        // forward: type 1 is voice and type 2 is video, each with an anchor screen
                        // and an audience screen. Any other type does nothing.
                        if (minimalityEvent.getRoomType() == 1) {//语音直播
                            if (minimalityEvent.isAnchor()) {//主播
                                VoiceRoomMasterActivity.moveToFront(MainActivity.this);
                            } else {//听众
                                VoiceRoomNewAudienceActivity.moveToFront(MainActivity.this);
                            }
                        } else if (minimalityEvent.getRoomType() == 2) {//视频直播
                            if (minimalityEvent.isAnchor()) {//主播
                                VideoLiveRoomMasterActivity.moveToFront(MainActivity.this);
                            } else {//听众
                                VideoLiveRoomAudienceActivity.moveToFront(MainActivity.this);
                            }
                        }
                    }
                }

                @Override
                public void close() {
                    // Closing uses the same shared floatTime, so a close within one second of an
                    // enter is ignored.
                    long time = System.currentTimeMillis();
                    if (time - floatTime >= 1000) {
                        floatTime = time;
                        destroyMinimizedRoom();
                    }
                }
            });
        }

        // The image and show call run for every event with a true flag, whether the view was just
        // created or already existed.
        roomFloatView.sethead(minimalityEvent.getRoomImageFM());
        roomFloatView.show();
    }

    /**
     * Releases the floating view and resets the shared live-room state. With no view present, it
     * returns at once and leaves the static room fields and the room activities untouched.
     */
    private void destroyMinimizedRoom() {
        if (roomFloatView == null) return;
        roomFloatView.destory();
        // The field is cleared so that the next minimize event builds a new view with callbacks
        // for that event.
        roomFloatView = null;

        // The static online flag and the live room code in TXAppLication are reset, so other code
        // sees that no room is active.
        TXAppLication.isOnline = false;
        TXAppLication.liveTXRoomCode = null;

        // The four room screens are closed by the names they are registered under in
        // BaseAppLication.
        BaseAppLication.destoryActivity("VoiceAudienceRoom");
        BaseAppLication.destoryActivity("VoiceMasterRoom");
        BaseAppLication.destoryActivity("VideoAudienceRoom");
        BaseAppLication.destoryActivity("VideoMasterRoom");
    }

    /**
     * Every finish path, including the double back press, tears down any minimized room before the
     * activity closes.
     */
    @Override
    public void finish() {
        destroyMinimizedRoom();
        super.finish();
    }

}
