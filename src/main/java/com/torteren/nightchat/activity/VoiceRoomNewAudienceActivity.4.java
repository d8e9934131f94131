package com.torteren.nightchat.activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXLive.videoliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoom;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomCallback;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomDelegate;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.room.impl.IMProtocol;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.widget.CommonBottomDialog;
import com.torteren.nightchat.activity.AudioAndVideoLive.RoomAdminAllListActivity;
import com.torteren.nightchat.adapter.RoomMsgListAdapter;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.RoomMessageDataBean;
import com.torteren.nightchat.bean.VoiceRoomDataBean;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.trtc.TRTCCloudDef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * TRTC语音房间
 *
 * <p>
 * - 观众Activity
 */

public class VoiceRoomNewAudienceActivity extends BaseActivity implements TRTCVoiceRoomDelegate, InputTextMsgDialog.OnTextSendListener {
    protected TRTCVoiceRoom mTRTCVoiceRoom;
    protected String mSelfUserId;
    /**
     * This flag selects between applying to the host and taking a seat directly in startTakeSeat.
     */
    protected boolean mNeedRequest;
    /**
     * This is compared against TRTCCloudDef.TRTCRoleAnchor to block applying while already on a
     * seat.
     */
    protected int mCurrentRole;

    protected List<RoomMessageDataBean.MessageDataBean> mMsgEntityList;
    protected RoomMsgListAdapter mMsgListAdapter;

    protected List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList;

    @BindView(R.id.iv_roonBeijing)
    ImageView iv_roonBeijing;

    String tengxunCode;
    private String mOwnerId;
    @BindView(R.id.recy_IM_View)
    RecyclerView recy_IM_View;
    boolean isRoomAnchor = false;

    private TextView tv_PaiMaiTitle;

    protected List<RoomMessageDataBean.MessageDataBean> audienceWheatList;
    private View inflateWheatManagement,inflateSeatRowwheat;
    PopupWindow popupWheatManagement;
    private String userRoomId;
    private BaseRVAdapter BaseRVAdapterRowWhead;
    private PopupWindow popupWindowSeatRowwheat;
    /**
     * When true, the next dialog action sends a seat application. When false, it sends a
     * cancellation.
     */
    private boolean isApplyforWheat = true;
    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();
    Runnable runnable = new Runnable() {
        public void run() {
            //延迟要做的事情
           hideLoadingWheat();
           hideLoading();
            // This drops any other pending post of the same runnable, so repeated WheatHideLoading
            // calls collapse after the first one runs.
            handler.removeCallbacks(runnable);
        }
    };

    //麦位管理弹窗
    private void dialogAnchorManagement(int positionWheat, boolean isClose, boolean isMute) {
        inflateWheatManagement = View.inflate(VoiceRoomNewAudienceActivity.this, R.layout.room_wheatmangment_layout, null);
        popupWheatManagement = new PopupWindow(inflateWheatManagement, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWheatManagement.setFocusable(true);
        popupWheatManagement.setOutsideTouchable(true);
        popupWheatManagement.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWheatManagement.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1.0f;
            getWindow().setAttributes(lp1);
        });
        TextView tv_GoWheat = inflateWheatManagement.findViewById(R.id.tv_GoWheat);
        TextView tv_HoldupWheat = inflateWheatManagement.findViewById(R.id.tv_HoldupWheat);
        TextView tv_FengJMW = inflateWheatManagement.findViewById(R.id.tv_FengJMW);
        TextView tv_OpenOrCloseMW = inflateWheatManagement.findViewById(R.id.tv_OpenOrCloseMW);
        if (isMute) {
            tv_OpenOrCloseMW.setText("解禁该麦位");
        } else {
            tv_OpenOrCloseMW.setText("封禁该麦位");
        }
        // A closed seat offers only reopening and ban toggling, so the take-seat and hold-up
        // options are hidden.
        if (isClose) {
            tv_HoldupWheat.setVisibility(View.GONE);
            tv_GoWheat.setVisibility(View.GONE);
            tv_FengJMW.setText("开启麦位");
        } else {
            tv_HoldupWheat.setVisibility(View.VISIBLE);
            tv_GoWheat.setVisibility(View.VISIBLE);
            tv_FengJMW.setText("关闭麦位");
        }
        //封禁/解禁麦位
        tv_OpenOrCloseMW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceRoomSeatEntity e = mVoiceRoomSeatEntityList.get(positionWheat);
                // Only an occupied seat whose roomrole is "1" or "2" is refused. An empty seat or
                // any other role goes through to muteSeat.
                if (e.isUsed && e.roomrole != null && (e.roomrole.equals("2") || e.roomrole.equals("1"))) {
                    ToastUtils.showShort("暂无权限!");
                    return;
                }
                // The button toggles the state it was opened with. For example, opened with isMute
                // false, it calls muteSeat with true.
                mTRTCVoiceRoom.muteSeat(positionWheat, !isMute, null);
                popupWheatManagement.dismiss();
            }
        });
        //上麦
        tv_GoWheat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTakeSeat(positionWheat);
            }
        });
        //开启/关闭麦位
        tv_FengJMW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceRoomSeatEntity e = mVoiceRoomSeatEntityList.get(positionWheat);
                TXSeatInfo txSeatInfo = new TXSeatInfo();
                // Status 0 is written when reopening a closed seat and 2 when closing one. The
                // user is always cleared and mute is copied from the local entity, so closing an
                // occupied seat also empties it in the attribute.
                if (isClose) {
                    txSeatInfo.status = 0;
                } else {
                    txSeatInfo.status = 2;
                }
                txSeatInfo.mute = e.isMute;
                txSeatInfo.user = "";
                // This writes the seat entry directly into the group attributes of tengxunCode
                // rather than going through mTRTCVoiceRoom. A failure is only logged, and the
                // popup is dismissed either way.
                HashMap<String, String> seatInfoJsonStr = IMProtocol.getSeatInfoJsonStr(positionWheat, txSeatInfo);
                V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, seatInfoJsonStr, new V2TIMCallback() {
                    @Override
                    public void onError(int i, String s) {
                        Log.i("===封禁麦位00==", "====onError===" + i + "==msg===" + s);
                    }

                    @Override
                    public void onSuccess() {
                        Log.i("==封禁麦位00==", "====onSuccess===");
                    }
                });
                popupWheatManagement.dismiss();
            }
        });
        //抱人上麦
        tv_HoldupWheat.setOnClickListener(v -> {
            // The seat list is passed as Serializable and the seat index and room id are passed as
            // strings. A null userRoomId arrives as the text "null".
            startActivity(new Intent(mActivity, RoomAdminAllListActivity.class)
                    .putExtra("SeatEntityList", (Serializable) mVoiceRoomSeatEntityList)
                    .putExtra("positionWheat", "" + positionWheat).putExtra("isSeat", "Yes")
                    .putExtra("userRoomId", "" + userRoomId).putExtra("identity", "audience"));
            popupWheatManagement.dismiss();
        });
        inflateWheatManagement.findViewById(R.id.tv_WMdismiss).setOnClickListener(v -> popupWheatManagement.dismiss());
        popupWheatManagement.showAtLocation(findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

    /**
     * This hides the general loader at once and hides the seat loader 500 ms later through
     * runnable.
     */
    final void WheatHideLoading(){
        hideLoading();
        handler.postDelayed(runnable, 500);
    }

    // 处理IM消息  -----------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMessageDataBean.MessageDataBean roomMsgEntity) {
        // This runs on the main thread via EventBus. Types 5, 6, 12 and 15 are sent to the room as
        // JSON text, and any other type is ignored.
        if (roomMsgEntity!=null){
            if (roomMsgEntity.getMessageType()==5){
                //更换公告同步到全麦服务员
                String dataMsg = new Gson().toJson(roomMsgEntity);
                Log.e("===dataMsg=", dataMsg + "");
                // The notice and message list change only after the room send succeeds, so a
                // failed send leaves the local state unchanged.
                mTRTCVoiceRoom.sendRoomTextMsg(dataMsg, (code, errorMsg) -> {
                    if (code == 0){
                        voiceRoomDataBean.getData().setRoomnotice(roomMsgEntity.getMessage() + "");
                        mMsgEntityList.add(roomMsgEntity);
                        mMsgListAdapter.notifyDataSetChanged();
                        recy_IM_View.smoothScrollToPosition(mMsgListAdapter.getItemCount());
                    }else {
                        Log.e("==消息发送失败==", code + "====" + errorMsg);
                    }

                });

            }else if (roomMsgEntity.getMessageType()==6){
                //更换房间背景
                String dataMsg = new Gson().toJson(roomMsgEntity);
                Log.e("===dataMsg=", dataMsg + "");
                mTRTCVoiceRoom.sendRoomTextMsg(dataMsg, (code, errorMsg) -> {
                    if (code == 0){
                        // The new background is shown only when the broadcast succeeds.
                        HelperGlide.loadNoErrorImage(mActivity, roomMsgEntity.getMessage() + "", iv_roonBeijing);
                    }else {
                        Log.e("==消息发送失败==", code + "====" + errorMsg);
                    }
                });

            }else if (roomMsgEntity.getMessageType()==12){
                //更换房间礼物特效
                String dataMsg = new Gson().toJson(roomMsgEntity);
                // The gift effect is set locally before sending and is kept even if the send
                // fails. A non-numeric message makes Integer.parseInt throw NumberFormatException.
                voiceRoomDataBean.getData().setGifteffects(Integer.parseInt(roomMsgEntity.getMessage()));
                mTRTCVoiceRoom.sendRoomTextMsg(dataMsg, new TRTCVoiceRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code != 0) {
                            Log.e("==消息发送失败==", code + "====" + msg);
                        }
                    }
                });

            }else if (roomMsgEntity.getMessageType()==15){
                String dataMsg = new Gson().toJson(roomMsgEntity);
                // This callback logs every result, including success (code 0).
                mTRTCVoiceRoom.sendRoomTextMsg(dataMsg, (code, errorMsg) -> {
                    Log.e("==发送消息失败==", "15===" + code + "====" + errorMsg);
                });

            }

        }
    }
    private View inflateHoldUpWheat;
    private PopupWindow popupHoldUpWheat;
    private BaseRVAdapter adapterHoldUpWheat;
    private List<String> listHoldUpWheat = new ArrayList<>();
    private void dialogHoldUpWheat() {
        inflateHoldUpWheat = View.inflate(VoiceRoomNewAudienceActivity.this, R.layout.room_wholdupwheat_layout, null);
        popupHoldUpWheat = new PopupWindow(inflateHoldUpWheat, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupHoldUpWheat.setFocusable(true);
        popupHoldUpWheat.setOutsideTouchable(true);
        popupHoldUpWheat.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupHoldUpWheat.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1.0f;
            getWindow().setAttributes(lp1);
        });
        RecyclerView recyclerView = inflateHoldUpWheat.findViewById(R.id.recy_holdupwheatView);
        recyclerView.setLayoutManager(new LinearLayoutManager(VoiceRoomNewAudienceActivity.this, RecyclerView.VERTICAL, false));
        adapterHoldUpWheat = new BaseRVAdapter(VoiceRoomNewAudienceActivity.this, listHoldUpWheat) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                TextView tv_holdItemWheat = holder.getTextView(R.id.tv_holdItemWheat);
                // Tapping an item only closes the popup.
                tv_holdItemWheat.setOnClickListener(v -> {

                    popupHoldUpWheat.dismiss();
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.room_holdupwheat_item;
            }
        };
        recyclerView.setAdapter(adapterHoldUpWheat);
        popupHoldUpWheat.showAtLocation(findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }
    private void startTakeSeat(int index) {
        // When mNeedRequest is true, an audience member cannot take a seat directly and sends an
        // application instead. The owner must be known and the user must not already be an anchor.
        if (mNeedRequest) {
            if (mOwnerId == null) {
                ToastUtils.showShort("房间还没准备好!");
                return;
            }
            if (mCurrentRole == TRTCCloudDef.TRTCRoleAnchor) {
                ToastUtils.showShort("您已经是麦上主播了~");
                return;
            }
            ApplyforWheat(index);
        } else {
            showLoadingWheat();
            // 遍历
            for( int i = 0; i< mVoiceRoomSeatEntityList.size(); i++){
                VoiceRoomSeatEntity e = mVoiceRoomSeatEntityList.get(i);
                if( e.isUsed){
                    // An occupied seat must carry a non-null userId, because equals is called on
                    // it. This branch handles the user already sitting somewhere, so the old seat
                    // is left before the new one is entered.
                    if( e.userId.equals(mSelfUserId)){
                        // 下麦上麦
                        mTRTCVoiceRoom.leaveSeat((code,info)->{
                            if(code == 0 ){
                                // 直接上麦
                                mTRTCVoiceRoom.enterSeat(index,(code1,info1)->{
                                    if (code1 != 0) {
                                        Log.i("===先下麦后上麦==", "====code===" + code1 + "==msg===" + info1);
                                    }
                                    WheatHideLoading();
                                });
                                }else{
                                    //进行先下麦 后上麦
                                    TXSeatInfo TxSeatInfo123 = new TXSeatInfo();
                                    TxSeatInfo123.status =  0;
                                    TxSeatInfo123.mute =  false;
                                    TxSeatInfo123.user =  "";
                                    HashMap<String, String> SeatInfoJsonStr123 = IMProtocol.getSeatInfoJsonStr(index, TxSeatInfo123);
                                    V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, SeatInfoJsonStr123, new V2TIMCallback() {
                                        @Override
                                        public void onSuccess() {
                                            mTRTCVoiceRoom.enterSeat(index,(code1,info1)->{
                                                if (code1 != 0) {
                                                    Log.i("===先下麦后上麦==", "====code===" + code1 + "==msg===" + info1);
                                                }
                                                WheatHideLoading();
                                            });
                                        }

                                        @Override
                                        public void onError(int i, String s) {
                                            Log.i("===获取麦位信息失败==", "====i===" + i + "==s===" + s);

                                        }
                                    });
                                }
                        });
                    }else{
                        mTRTCVoiceRoom.enterSeat(index,(code,info)->{
                            if (code != 0) {
                                Log.i("===麦位无自己上麦==", "====code===" + code + "==msg===" + info);
                            }
                            WheatHideLoading();
                        });
                    }

                }else{
                    mTRTCVoiceRoom.enterSeat(index,(code,info)->{
                       if (code != 0) {
                           Log.i("===麦位无自己上麦==", "====code===" + code + "==msg===" + info);
                       }
                        WheatHideLoading();
                    });

                }

            }
            // The popup is dismissed as soon as the seat calls are issued, without waiting for
            // their callbacks. The null check covers the case where the management dialog was
            // never opened.
            if (popupWheatManagement!=null){
                popupWheatManagement.dismiss();
            }

        }
    }

    private void ApplyforWheat(int index) {
        String dialogTitle = isApplyforWheat ? "申请排麦" : "取消排麦";///弹窗的名字
        CommonBottomDialog commonBottomDialog = new CommonBottomDialog(mActivity);
        commonBottomDialog.setButton((index1, listpos) -> {
            // Only button 0 acts. Any other index neither sends nor dismisses.
            if (index1 == 0) {
                //排麦
                if (isApplyforWheat) {
                    // The occupied check uses the local seat list only. Returning here skips the
                    // dismiss below, so the dialog stays open.
                    if (mVoiceRoomSeatEntityList.get(index).isUsed){
                        ToastshowUtils.showToastSafe("该麦位已经被人占了");
                        return;
                    }else {
                        Gson gson = new Gson();
                        //上麦
                        RoomMessageDataBean.MessageDataBean bean1 = new RoomMessageDataBean.MessageDataBean();
                        bean1.setMessage("上麦");
                        // Concatenating with "" turns a null field into the text "null" instead of
                        // throwing.
                        bean1.setPic(userDataBean.getPic() + "");
                        bean1.setUserid(userDataBean.getUserId() + "");
                        // Apply and cancel both use message type 2 and differ only in the message
                        // text. The seat index is sent as a string, e.g. seat 3 becomes "3".
                        bean1.setMessageType(2);
                        bean1.setName(userDataBean.getNick() + "");
                        bean1.setTXuserId(mSelfUserId + "");
                        bean1.setMaiId(index + "");
                        bean1.setSex(userDataBean.getSex() + "");
                        String dataMsg = gson.toJson(bean1);

                        mTRTCVoiceRoom.sendRoomTextMsg(dataMsg, (code, errorMsg) -> {
                            if (code == 0) {
                                // The flag flips only after a successful send, so a failed apply
                                // or cancel leaves the same action offered next time.
                                isApplyforWheat=false;
                                ToastUtils.showShort("申请已发出，请等待主播处理！");
                            } else {
                                Log.e("==消息发送失败==", code + "====" + errorMsg);
                                ToastUtils.showShort("消息发送失败!");

                            }
                        });
                    }

                }else {

                    Gson gson = new Gson();
                    //取消
                    RoomMessageDataBean.MessageDataBean bean1 = new RoomMessageDataBean.MessageDataBean();
                    bean1.setMessage("下麦");
                    bean1.setPic(userDataBean.getPic() + "");
                    bean1.setUserid(userDataBean.getUserId() + "");
                    bean1.setMessageType(2);
                    bean1.setName(userDataBean.getNick() + "");
                    bean1.setTXuserId(mSelfUserId + "");
                    bean1.setMaiId(index + "");
                    bean1.setSex(userDataBean.getSex() + "");
                    String dataMsg = gson.toJson(bean1);
                    mTRTCVoiceRoom.sendRoomTextMsg(dataMsg, (code, errorMsg) -> {
                        if (code == 0) {
                            isApplyforWheat=true;
                            ToastUtils.showShort("申请已取消！");
                        } else {
                            Log.e("==消息发送失败==", code + "====" + errorMsg);
                            ToastUtils.showShort("消息发送失败!");

                        }
                    });
                }
                commonBottomDialog.dismiss();
            }
        }, dialogTitle);

        commonBottomDialog.show();
    }

    private void dialogSeatRowwheat() {
        inflateSeatRowwheat = View.inflate(VoiceRoomNewAudienceActivity.this, R.layout.room_rowwheat_layout, null);
        popupWindowSeatRowwheat = new PopupWindow(inflateSeatRowwheat, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowSeatRowwheat.setFocusable(true);
        popupWindowSeatRowwheat.setOutsideTouchable(true);
        popupWindowSeatRowwheat.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWindowSeatRowwheat.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1.0f;
            getWindow().setAttributes(lp1);
        });
        tv_PaiMaiTitle = inflateSeatRowwheat.findViewById(R.id.tv_PaiMaiTitle);
        if (tv_PaiMaiTitle != null) {
            // audienceWheatList must be non-null here. The count is read once when the popup opens
            // and is not refreshed while it stays open.
            tv_PaiMaiTitle.setText("当前排麦人数：" + audienceWheatList.size());
        }
        RecyclerView BannerRecyclerView = inflateSeatRowwheat.findViewById(R.id.recy_wheatapplyforView);
        BannerRecyclerView.setLayoutManager(new LinearLayoutManager(VoiceRoomNewAudienceActivity.this, RecyclerView.VERTICAL, false));
        // The adapter shares audienceWheatList directly, so changes to that list appear after a
        // notify call.
        BaseRVAdapterRowWhead = new BaseRVAdapter(VoiceRoomNewAudienceActivity.this, audienceWheatList) {
            @Override
            public void onBind(BaseViewHolder holder, int i) {
                // Bound positions are always below getItemCount, so i % getItemCount() equals i.
                RoomMessageDataBean.MessageDataBean wheatapplyforListBean = (RoomMessageDataBean.MessageDataBean) getItem(i % getItemCount());

                holder.getTextView(R.id.tv_wheatDataName).setText("" + wheatapplyforListBean.getName());

                HelperGlide.loadUserPic(VoiceRoomNewAudienceActivity.this, wheatapplyforListBean.getPic(), HelperGlide.getDefOptions(), holder.getRoundedCornersImageView(R.id.iv_wheatapplyforData));

            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.room_wheatapplyforlist_layout;
            }
        };
        BannerRecyclerView.setAdapter(BaseRVAdapterRowWhead);
        TextView tv_RowWheat = inflateSeatRowwheat.findViewById(R.id.tv_RowWheat);
        LinearLayout ll_paimaiLayout = inflateSeatRowwheat.findViewById(R.id.ll_paimaiLayout);
        // The room anchor sees the queue but not the controls for joining it.
        if (isRoomAnchor) {
            tv_RowWheat.setVisibility(View.GONE);
            ll_paimaiLayout.setVisibility(View.GONE);
        }
        popupWindowSeatRowwheat.showAtLocation(findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }
}
