package com.torteren.nightchat.activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXLive.videoliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoom;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomCallback;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomDef;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomDelegate;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.room.impl.IMProtocol;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.nightchat.activity.AudioAndVideoLive.RoomSettingActivity;
import com.torteren.nightchat.activity.mine.IdeaFeedBackActivity;
import com.torteren.nightchat.activity.mine.ReportActivity;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.bean.RoomMessageDataBean;
import com.torteren.nightchat.bean.VoiceRoomDataBean;
import com.torteren.nightchat.fragment.IMRoomGiftFragment;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.audiosettingkit.AudioEffectPanel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Audience-side voice room screen. It receives room, seat and user events as the room delegate and
 * sends typed text through the input dialog. Admin-only options depend on the server role value 2.
 */
public class VoiceRoomNewAudienceActivity extends BaseActivity implements
        TRTCVoiceRoomDelegate, InputTextMsgDialog.OnTextSendListener {

    @BindView(R.id.btn_mic)
    ImageView btn_mic;
    private BaseRVAdapter mVoiceRoomSeatAdapter;

    protected TRTCVoiceRoom mTRTCVoiceRoom;

    private boolean mIsSeatInitSuccess;
    protected List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList;

    protected String mSelfUserId;
    /**
     * 20 marks the on-seat role, and refreshView treats every other value as off-seat.
     */
    protected int mCurrentRole;
    private String mOwnerId;

    private IMRoomGiftFragment roomGifDialog;

    private String userRoomId;

    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();

    private PopupWindow popupWindowApply;
    private PopupWindow popupWindowMoreRight;
    PopupWindow popupWindowUser;
    private View inflateApply;
    private View inflateMoreRight;

    /**
     * Set on the first seat update so that the self-seat release runs only once per join.
     */
    public boolean isAudienceJoinRoom = false;
    private boolean isClose = false;

    //===============设置==================
    private LinearLayout ll_Item2;
    private LinearLayout ll_giftsZhiBtn;//礼物幸运值开关
    private LinearLayout ll_giftsIsOpenTwo;
    private LinearLayout ll_zhanwei;
    private ImageView iv_giftsTXBtnTwo;

    private ImageView iv_giftsNumBtn;
    private ImageView iv_roomSuoBtn;
    private LinearLayout ll_roomIsSuo;

    private LinearLayout ll_renqiRedPack;

    @BindView(R.id.anchor_audio_panel)
    AudioEffectPanel mAnchorAudioPanel;

    String tengxunCode;

    private void RemoveRoomAdminData(int UserId) {
        showLoading("移除中");
        EasyHttp.post(BaseNetWorkAllApi.APP_removeRoomManager)
                .params("roomid", userRoomId + "")
                .params("userid", UserId + "")
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // On code 0, the other clients in the room are told of the removal.
                            // The removed user's ID goes in the message field, and the sender's
                            // own profile fills the rest.
                            if (jsonObject.getInt("code") == 0) {

                                RoomMessageDataBean.MessageDataBean messageDataBean =
                                        new RoomMessageDataBean.MessageDataBean();

                                String logincode =
                                        SharedPreferencesUtils.getString(mActivity, "logincode", "");

                                messageDataBean.setMessage(UserId + "");
                                messageDataBean.setPic(userDataBean.getPic() + "");
                                messageDataBean.setUserid(userDataBean.getUserId() + "");
                                messageDataBean.setMessageType(11);
                                messageDataBean.setName(userDataBean.getNick() + "");
                                messageDataBean.setTXuserId(logincode + "");
                                messageDataBean.setSex(userDataBean.getSex() + "");

                                String messageStr = new Gson().toJson(messageDataBean);

                                // The user popup is closed only if the room message is sent. When
                                // sending fails, it stays open.
                                mTRTCVoiceRoom.sendRoomTextMsg(messageStr,
                                        (code, desc) -> {
                                            if (code == 0) {
                                                if (popupWindowUser != null) {
                                                    popupWindowUser.dismiss();
                                                }
                                            }
                                        });

                            }
                            // The server's message is shown whatever the code is. A network error
                            // only hides the loading view, with no toast.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void moreApplySeting() {
        inflateApply = View.inflate(this, R.layout.room_apply_set_layout, null);
        popupWindowApply = new PopupWindow(inflateApply,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置此参数获得焦点，否则无法点击
        popupWindowApply.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popupWindowApply.setOutsideTouchable(true);
        // 设置动画
        popupWindowApply.setAnimationStyle(R.style.anim_menu_bottombar);
        // Dims the activity while the popup is shown. The dismiss listener puts the alpha back to
        // 1, so every way of closing the popup undoes the dim.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 当弹出Popupwindow时，背景变半透明
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWindowApply.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1f;
            getWindow().setAttributes(lp1);
        });


        ll_Item2 = inflateApply.findViewById(R.id.ll_Item2);
        ll_giftsIsOpenTwo = inflateApply.findViewById(R.id.ll_giftsIsOpenTwo);
        ll_zhanwei = inflateApply.findViewById(R.id.ll_zhanwei);

        ll_roomIsSuo = inflateApply.findViewById(R.id.ll_roomIsSuo);
        ll_giftsZhiBtn = inflateApply.findViewById(R.id.ll_giftsZhiBtn);

        iv_giftsTXBtnTwo = inflateApply.findViewById(R.id.iv_giftsTXBtnTwo);
        iv_giftsNumBtn = inflateApply.findViewById(R.id.iv_giftsNumBtn);
        iv_roomSuoBtn = inflateApply.findViewById(R.id.iv_roomSuoBtn);

        // Values other than 1 or 2 leave the toggle's selected state untouched.
        if (voiceRoomDataBean != null) {
            if (voiceRoomDataBean.getData().getGifteffects() == 1) {
                iv_giftsTXBtnTwo.setSelected(true);
            } else if (voiceRoomDataBean.getData().getGifteffects() == 2) {
                iv_giftsTXBtnTwo.setSelected(false);
            }
        }

        if (voiceRoomDataBean != null) {
            if (voiceRoomDataBean.getData().getPassstate() == 1) {
                iv_roomSuoBtn.setSelected(true);
            } else if (voiceRoomDataBean.getData().getPassstate() == 2) {
                iv_roomSuoBtn.setSelected(false);
            }
        }

        if (voiceRoomDataBean != null) {
            if (voiceRoomDataBean.getData().getMeilistate() == 1) {
                iv_giftsNumBtn.setSelected(true);
            } else if (voiceRoomDataBean.getData().getMeilistate() == 2) {
                iv_giftsNumBtn.setSelected(false);
            }
        }

        LinearLayout ll_ClearMLZ = inflateApply.findViewById(R.id.ll_ClearMLZ);
        LinearLayout ll_RoomLiushui = inflateApply.findViewById(R.id.ll_RoomLiushui);
        LinearLayout ll_zhanweiTwo = inflateApply.findViewById(R.id.ll_zhanweiTwo);
        ll_renqiRedPack = inflateApply.findViewById(R.id.ll_renqiRedPack);


        // Role 2 gets the lock, the lucky value switch, clearing and the income rows. Everyone
        // else sees placeholders in their place.
        if (voiceRoomDataBean != null && voiceRoomDataBean.getData().getRoomrole() == 2) {
            ll_roomIsSuo.setVisibility(View.VISIBLE);
            ll_giftsZhiBtn.setVisibility(View.VISIBLE);
            ll_giftsIsOpenTwo.setVisibility(View.VISIBLE);
            ll_zhanwei.setVisibility(View.GONE);

            ll_Item2.setVisibility(View.VISIBLE);

            ll_ClearMLZ.setVisibility(View.VISIBLE);
            ll_RoomLiushui.setVisibility(View.VISIBLE);
            ll_zhanweiTwo.setVisibility(View.GONE);
            ll_renqiRedPack.setVisibility(View.GONE);
        } else {
            ll_roomIsSuo.setVisibility(View.GONE);
            ll_giftsZhiBtn.setVisibility(View.GONE);
            ll_giftsIsOpenTwo.setVisibility(View.VISIBLE);
            ll_zhanwei.setVisibility(View.VISIBLE);

            ll_Item2.setVisibility(View.GONE);

            ll_ClearMLZ.setVisibility(View.GONE);
            ll_RoomLiushui.setVisibility(View.GONE);
            ll_zhanweiTwo.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so the row still takes up its space in the layout for
            // non-role-2 users.
            ll_renqiRedPack.setVisibility(View.INVISIBLE);
        }

        ll_ClearMLZ.setOnClickListener(v -> {
            ClearRoomMLZData(userRoomId);
            popupWindowApply.dismiss();
        });
        ll_RoomLiushui.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, RoomRunningWaterActivity.class)
                    .putExtra("roomid", userRoomId)
                    .putExtra("identity", "audience"));
            popupWindowApply.dismiss();
        });
        ll_roomIsSuo.setOnClickListener(v -> {
            // A locked room is unlocked by sending "2" with an empty password. Any other state
            // asks for a new password first.
            if (voiceRoomDataBean.getData().getPassstate() == 1) {
                //   2不加密
                UpLodeRoomPassData("2", "");
            } else {
                showSetJoinRoomPassDialog();
            }
            popupWindowApply.dismiss();
        });
        // If meilistate is neither 1 nor 2, nothing is sent, but the popup still closes.
        inflateApply.findViewById(R.id.ll_giftsZhiBtn).setOnClickListener(v -> {
            //礼物幸运值开关
            if (voiceRoomDataBean.getData().getMeilistate() == 1) {
                //  1显示  2不显示
                UpLodeGiftsLWZData("2");
            } else if (voiceRoomDataBean.getData().getMeilistate() == 2) {
                UpLodeGiftsLWZData("1");
            }
            popupWindowApply.dismiss();
        });
        inflateApply.findViewById(R.id.ll_fendBack).setOnClickListener(v -> {
            popupWindowApply.dismiss();
            startActivity(new Intent(mActivity, IdeaFeedBackActivity.class)
                    .putExtra("identity", "audience"));
        });

        // Only the local bean and the icon change here. No request is sent, so the choice holds
        // only for this screen's data.
        ll_giftsIsOpenTwo.setOnClickListener(v -> {
            popupWindowApply.dismiss();
            //礼物特效
            if (voiceRoomDataBean.getData().getGifteffects() == 1) {
                voiceRoomDataBean.getData().setGifteffects(2);
                iv_giftsTXBtnTwo.setSelected(false);
            } else if (voiceRoomDataBean.getData().getGifteffects() == 2) {
                iv_giftsTXBtnTwo.setSelected(true);
                voiceRoomDataBean.getData().setGifteffects(1);
            }
        });

        inflateApply.findViewById(R.id.ll_roomSeting).setOnClickListener(v -> {
            popupWindowApply.dismiss();
            startActivity(new Intent(mActivity, RoomSettingActivity.class)
                    .putExtra("identity", "audience")
                    .putExtra("userRoomId", userRoomId + ""));
        });
        // Each call inflates a new popup and replaces the earlier view and popup fields.
        popupWindowApply.showAtLocation(findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

    private void dialogMoreRight() {
        inflateMoreRight = View.inflate(this, R.layout.room_right_seting_layout, null);
        popupWindowMoreRight = new PopupWindow(inflateMoreRight,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置此参数获得焦点，否则无法点击
        popupWindowMoreRight.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popupWindowMoreRight.setOutsideTouchable(true);
        // 设置动画
        popupWindowMoreRight.setAnimationStyle(R.style.anim_menu_Topbar);
        //设置可以超过对应的view
        popupWindowMoreRight.setClippingEnabled(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 当弹出Popupwindow时，背景变半透明
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        //设置窗体消失的监听
        popupWindowMoreRight.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1f;
            getWindow().setAttributes(lp1);
        });
        // The popup is dismissed first so the background dim is undone before the room is
        // minimized and the main screen opens.
        inflateMoreRight.findViewById(R.id.tv_zuixiaohua).setOnClickListener(v -> {
            popupWindowMoreRight.dismiss();
            minimalityRoom();
            startActivity(new Intent(mActivity, MainActivity.class));
        });
        inflateMoreRight.findViewById(R.id.tv_RoomJvBao).setOnClickListener(v -> {
            startActivity(new Intent(mActivity, ReportActivity.class)
                    .putExtra("identity", "audience")
                    .putExtra("leixing", "room")
                    .putExtra("JubaoID", "" + userRoomId));
            popupWindowMoreRight.dismiss();
        });
        inflateMoreRight.findViewById(R.id.tv_exitRoom).setOnClickListener(v -> {
            popupWindowMoreRight.dismiss();
            // finish() leads to onDestroy, which leaves the room.
            finish();
        });
        inflateMoreRight.findViewById(R.id.tv_RoomSetting).setOnClickListener(v -> {
            // Without role 2 a toast is shown and the popup stays open.
            if (voiceRoomDataBean.getData().getRoomrole() == 2) {
                startActivity(new Intent(mActivity, RoomSettingActivity.class)
                        .putExtra("identity", "audience")
                        .putExtra("userRoomId", "" + userRoomId));
                popupWindowMoreRight.dismiss();
            } else {
                ToastUtils.showLong("暂无权限！");
            }
        });
        popupWindowMoreRight.showAtLocation(findViewById(R.id.rl_AllRoom), Gravity.TOP, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The room is left before the handler queue and the EventBus registration are cleared.
        exitRoom();
        if (handler != null) {
            handler.removeCallbacks(null);
            // A null token clears every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        if (mAnchorAudioPanel != null) {
            mAnchorAudioPanel.unInit();
            // Set to null so that a late onResume skips loading music data for a panel that has
            // been released.
            mAnchorAudioPanel = null;
        }
    }

    @Override
    public void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo roomInfo) {
        mOwnerId = roomInfo.ownerId;
    }

    @Override
    public void onSeatListChange(List<TRTCVoiceRoomDef.SeatInfo> seatInfoList) {
        mIsSeatInitSuccess = true;

        List<String> userIdList = new ArrayList<>();
        for (int index = 0; index < seatInfoList.size(); ++index) {
            TRTCVoiceRoomDef.SeatInfo seat = seatInfoList.get(index);
            // The seat entity list is read by the same index as seatInfoList, so it must hold at
            // least as many entries as the incoming seat list.
            VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(index);
            // Only users who are new to a seat are queued for a profile lookup. An unchanged
            // occupant keeps the name and avatar it already has.
            if (seat.userId != null && !seat.userId.equals(entity.userId)) {
                userIdList.add(seat.userId);
            }
            entity.userId = seat.userId;
            // A status outside 0 to 2 leaves isUsed and isClose as they were. The userId and mute
            // flag are still updated.
            switch (seat.status) {
                case 0://0-座位未被使用
                    entity.isUsed = false;
                    entity.isClose = false;
                    break;
                case 1://1-座位被使用中
                    entity.isUsed = true;
                    entity.isClose = false;
                    break;
                case 2://2-座位被禁用
                    entity.isUsed = false;
                    entity.isClose = true;
                    break;
            }
            entity.isMute = seat.mute;
        }
        // The list is redrawn at once with the new occupancy. Names and avatars for new occupants
        // appear only after the lookup below returns.
        mVoiceRoomSeatAdapter.notifyDataSetChanged();
        // The lookup runs asynchronously. By the time it returns, a later update may have changed
        // the seats.
        mTRTCVoiceRoom.getUserInfoList(userIdList, new TRTCVoiceRoomCallback.UserListCallback() {
            @Override
            public void onCallback(int code, String msg, List<TRTCVoiceRoomDef.UserInfo> list) {
                Map<String, TRTCVoiceRoomDef.UserInfo> userInfoMap = new HashMap<>();
                for (TRTCVoiceRoomDef.UserInfo userInfo : list) {
                    userInfoMap.put(userInfo.userId, userInfo);
                }
                for (int index = 0; index < seatInfoList.size(); ++index) {
                    TRTCVoiceRoomDef.SeatInfo seat = seatInfoList.get(index);
                    TRTCVoiceRoomDef.UserInfo userInfo = userInfoMap.get(seat.userId);
                    if (userInfo != null) {
                        VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(index);
                        // The seat's user is checked again so that a late reply never writes one
                        // user's name and avatar onto a seat that has since changed hands.
                        if (userInfo.userId.equals(entity.userId)) {
                            entity.userName = userInfo.userName;
                            entity.userAvatar = userInfo.userAvatar;
                            entity.userDefined = userInfo.userDefined;
                        }
                    }
                }

                // The gift dialog gets the refreshed seat list so that gift targets match the
                // current seats.
                if (roomGifDialog != null) {
                    roomGifDialog.setGiftList(mVoiceRoomSeatEntityList, userRoomId, "audience");
                    roomGifDialog.updataSeat();
                }

                // Runs only on the first seat update after joining. If the seat list still shows
                // this user on a seat, the seat is released by writing its group attribute
                // straight back as unused. It keeps the mute flag and clears the user. Later seat
                // updates skip this block because the flag stays true.
                if (!isAudienceJoinRoom) {
                    isAudienceJoinRoom = true;
                    // 刚进入房间时，若自己仍占着座位，则把该座位置为空闲（下麦）
                    for (int a = 0; a < mVoiceRoomSeatEntityList.size(); a++) {
                        VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(a);

                        if (entity.isUsed) {
                            if (entity.userId.equals(mSelfUserId)) {

                                TXSeatInfo seat = new TXSeatInfo();
                                seat.status = 0; // 0-座位未被使用
                                seat.mute = entity.isMute;
                                seat.user = "";

                                HashMap<String, String> attributeMap = IMProtocol.getSeatInfoJsonStr(a, seat);
                                // tengxunCode is passed as the group ID. Failure is only logged,
                                // so the seat can stay occupied and no retry is made.
                                V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, attributeMap, new V2TIMCallback() {
                                    @Override
                                    public void onError(int code, String desc) {
                                        Log.i("===加入房间下麦==", "====onError===" + code + "==msg===" + desc);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        Log.i("===加入房间下麦成功00==", "====onSuccess===");
                                    }
                                });
                            }
                        }
                    }
                }
                // Seat data is fetched from the server after every seat update, including the
                // first one.
                getVoiceRoomSeat();
            }
        });
        mIsSeatInitSuccess = true;
    }

    private void refreshView() {
        // Role 20 means on a seat. The mic button is enabled only then, and it is disabled for any
        // other role.
        if (mCurrentRole == 20) {    //  20-主播角色（上麦）
            btn_mic.setSelected(true);
            btn_mic.setEnabled(true);

            // Passes 0 for the on-seat role and 1 for any other role.
            updataSeatOpenOrClose(0);

        } else {
            btn_mic.setSelected(false);
            btn_mic.setEnabled(false);

            updataSeatOpenOrClose(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // User data is reloaded on every resume, not only on first launch.
        getUserData();
        if (mAnchorAudioPanel != null) {
            getMusicData();
        }
    }
}
