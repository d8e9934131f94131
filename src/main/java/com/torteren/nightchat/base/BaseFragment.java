/*
 * Abstract base for the app's fragments. onCreateView loads the logged-in user from the local
 * database, inflates the subclass layout, binds its views and calls initView. initData is deferred
 * through lazyLoad until the view exists and FragmentUserVisibleController reports the fragment as
 * visible to the user. Lifecycle and visibility-hint calls are forwarded to that controller, which
 * calls back through the UserVisibleCallback methods. Helpers cover a reusable loading dialog,
 * alpha fade in and out, a room type request that opens or raises the matching voice or video
 * room, and a phone-state permission check.
 */
package com.torteren.nightchat.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torteren.nightchat.SqlitUtils.DbOpenHelper;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoSession;
import com.torteren.nightchat.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.nightchat.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.nightchat.activity.VideoLiveRoomAudienceActivity;
import com.torteren.nightchat.activity.VideoLiveRoomMasterActivity;
import com.torteren.nightchat.activity.VoiceRoomMasterActivity;
import com.torteren.nightchat.activity.VoiceRoomNewAudienceActivity;
import com.torteren.nightchat.fragment.FragmentUserVisibleController;
import com.torteren.nightchat.permissions.PermissionChecker;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.CallBack;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.dialog.LoadingUtils;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements FragmentUserVisibleController.UserVisibleCallback {

    /**
     * True between onViewCreated and the first lazyLoad that passes the visibility check, so
     * initData runs once per created view.
     */
    protected boolean mIsPrepare;
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "KEY_ID";
    private Unbinder unbinder;
    public UserDataBean userDataBean;
    private LoadingUtils mLoading;
    /**
     * Holds the code of the latest room type response; getRoomType returns it.
     */
    private int roomSuccess=0;
    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        DbOpenHelper openHelpers=new DbOpenHelper(getActivity(),"USER_DATA_BEAN");
        DaoMaster mDaoMaster=new DaoMaster(openHelpers.getWritableDatabase());
        DaoSession daoSession= mDaoMaster.newSession();
        List<UserDataBean> userDataBeans=  daoSession.getUserDataBeanDao().queryBuilder().where(UserDataBeanDao.Properties.States.eq(1)).list();
        if (userDataBeans!=null&&userDataBeans.size()>0){
            userDataBean=userDataBeans.get(0);
        }
        // After this, userDataBean is never null; with no row whose States equals 1 it is an empty
        // bean.
        if (userDataBean==null)userDataBean=new UserDataBean();
        View view = inflater.inflate(getLayoutId(), null);
        // Binding comes before initView and the lazy initData so both can use the bound views.
        unbinder = ButterKnife.bind(this, view);
        // initData runs from lazyLoad once the fragment becomes visible.
        initView();
        return view;
    }

    protected void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; views bound by ButterKnife must not be used
        // after this.
        unbinder.unbind();
    }
    /**
     * Built with this fragment as both the fragment and the callback; onResume, onPause,
     * onActivityCreated and setUserVisibleHint all forward to it.
     */
    private FragmentUserVisibleController userVisibleController = new FragmentUserVisibleController(this, this);

    @Override
    public void onResume() {
        super.onResume();
        userVisibleController.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        userVisibleController.pause();
    }

    @Override
    public void onDestroy() {
        // Subclasses may register with EventBus; the check lets fragments that never registered
        // skip the unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void showLoading() {
        // The dialog helper is created lazily and reused until hideLoading dismisses it and drops
        // the reference, so the next show builds a new one for the current activity.
        if (mLoading == null) {
            mLoading = new LoadingUtils(getActivity());
        }
        mLoading.setTitle("请稍候");
        mLoading.showLoadingDialog();
    }

    public void showLoading(String text) {
        if (mLoading == null) {
            mLoading = new LoadingUtils(getActivity());
        }
        mLoading.setTitle(text);
        mLoading.showLoadingDialog();
    }

    public void hideLoading() {
        if (mLoading != null) {
            mLoading.dismissLoadingDialog();
            mLoading = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userVisibleController.activityCreated();
    }

    @Override
    public void setWaitingShowToUser(boolean waitingShowToUser) {
        userVisibleController.setWaitingShowToUser(waitingShowToUser);
    }

    @Override
    public boolean isWaitingShowToUser() {
        return userVisibleController.isWaitingShowToUser();
    }

    @Override
    public boolean isVisibleToUser() {
        return userVisibleController.isVisibleToUser();
    }

    @Override
    public void callSuperSetUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        // Only becoming visible triggers loading; becoming hidden does nothing here.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsPrepare = true;
        lazyLoad();
    }

    /**
     * Called from both onViewCreated and visibility changes because either can happen first;
     * whichever arrives second finds both conditions true and runs initData.
     */
    protected void lazyLoad() {
        if (!isVisibleToUser() || !mIsPrepare) {
            return;
        }
        //此处执行懒加载数据工作
        mIsPrepare = false;
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisibleController.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * viewGone到viewVisible的效果
     *
     * @param view
     */
    public static void fadeIn(View view, float from, float to, long duration) {
        // Returns early when the view is already visible, so no animation restarts on a shown
        // view; with the defaults below, the alpha goes from 0 to 1 over 400 ms.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        AlphaAnimation alpha = new AlphaAnimation(from, to);
        alpha.setDuration(duration);
        view.startAnimation(alpha);
    }

    public static void fadeIn(View view) {
        final float IN_ALPHA_FROM = 0f;
        final float IN_ALPHA_TO = 1f;
        fadeIn(view, IN_ALPHA_FROM, IN_ALPHA_TO, 400);
        // Re-enabled even when fadeIn returned early because the view was already visible.
        view.setEnabled(true);
    }

    /**
     * 使用透明度动画隐藏视图
     * visible to gone
     *
     * @param view
     */
    public static void fadeOut(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Disabled first so the view stops taking input; a view that is not VISIBLE is left as it
        // is.
        view.setEnabled(false);
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0f);
        anim.setDuration(400);
        view.startAnimation(anim);
        view.setVisibility(View.GONE);
    }
    /**=============================================================================
     * 指定网络操作
     =============================================================================*/
    /**
     * @param userRoomId  房间房间号
     * @param Tengxuncode 腾讯消息群id
     * @param userTxCode  用户腾讯消息id
     */
    public int getRoomType(String userRoomId, String Tengxuncode, String userTxCode, CallBack<Integer> callBack) {
        // The request is asynchronous: the value returned at the end is whatever roomSuccess held
        // when the request was sent, and the new code is stored only when the response arrives.
        showLoading("请稍候");
        // 请求房间类型
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_roomleixing).params("roomid", userRoomId).accessToken(true).timeStamp(true))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====房间类型=onError==", e.getMessage() + "==");
                        if (callBack != null) callBack.onError(e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        Log.i("====房间类型=onSuccess==", "==" + s);
                        try {
                            JSONObject jsonobject = new JSONObject(s);
                            int code = jsonobject.getInt("code");
                            roomSuccess=code;
                            Log.e("TAG", "onSuccess: " + code);
                            // The code is stored before this check, but when the activity is gone
                            // or finishing nothing else happens and callBack is not called.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            if (code == 0) {
                                int data = jsonobject.getInt("data");
                                if (data == 1 || data == 3) {
                                    // 1=语音房间 3=视频房间 2=房间不存在
                                    boolean video = data == 3;
                                    // The user is treated as the room host when the room's group
                                    // id equals the user's own id, e.g. Tengxuncode and userTxCode
                                    // both "A", data 3 and a different current room start
                                    // VideoLiveRoomMasterActivity with tengxunCode "A".
                                    if (TextUtils.equals(Tengxuncode, userTxCode)) {
                                        // When userRoomId matches the room the app is already in,
                                        // the existing room activity is raised instead of starting
                                        // a new one.
                                        if (TextUtils.equals(userRoomId, TXAppLication.liveTXRoomCode)) {
                                            // 已在该房间中
                                            Log.e("TAG", "onSuccess: 32");
                                            if (video) VideoLiveRoomMasterActivity.moveToFront(getActivity());
                                            else VoiceRoomMasterActivity.moveToFront(getActivity());
                                        } else {
                                            Log.e("TAG", "onSuccess: 34");
                                            startActivity(new Intent(getActivity(), video ? VideoLiveRoomMasterActivity.class : VoiceRoomMasterActivity.class).putExtra("userRoomId", userRoomId).putExtra("tengxunCode", userTxCode));
                                        }
                                    } else {
                                        if (TextUtils.equals(userRoomId, TXAppLication.liveTXRoomCode)) {
                                            // 已在该房间中
                                            if (video) VideoLiveRoomAudienceActivity.moveToFront(getActivity());
                                            else VoiceRoomNewAudienceActivity.moveToFront(getActivity());
                                        } else {
                                            // Audience entry passes the room's group id as
                                            // tengxunCode, whereas the host branch passes the
                                            // user's own id; in that branch the two are equal.
                                            startActivity(new Intent(getActivity(), video ? VideoLiveRoomAudienceActivity.class : VoiceRoomNewAudienceActivity.class).putExtra("userRoomId", userRoomId).putExtra("tengxunCode", Tengxuncode));
                                        }
                                    }
                                } else if (data == 2) {
                                    ToastshowUtils.showToastSafe("房间不存在！");
                                }
                                // Reached for every data value when code is 0, including 2 and
                                // values other than 1, 2 or 3.
                                if (callBack != null) {
                                    callBack.onSuccess(data);
                                }
                            } else {
                                // Code 1001 logs the user out; for every nonzero code the server's
                                // msg is shown and callBack gets neither onSuccess nor onError.
                                if (code == 1001) {
                                    BaseActivity.logout(getActivity());
                                }
                                ToastshowUtils.showToastSafe(jsonobject.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        return roomSuccess;
    }

    /*****
     * android 申请必须权限
     */
    public boolean requestPermission() {
        // Returns true only when READ_PHONE_STATE is already granted; otherwise both branches
        // request it with request code 1 and the method returns false at once.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == (PackageManager.PERMISSION_GRANTED)) {
            //已有读取手机状态权限，无需再次申请
            return true;
        } else {
            //当前应用没有读取手机状态权限，申请该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                PermissionChecker.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            } else {
                PermissionChecker.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
            return false;
        }
    }
}
