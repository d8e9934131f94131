package com.torteren.nightchat.activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXLive.videoliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoom;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomCallback;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomDef;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomDelegate;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXRoomInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXUserInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.room.impl.IMProtocol;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseAppLication;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.bean.RoomMessageDataBean;
import com.torteren.nightchat.bean.RoomMinimalityEvent;
import com.torteren.nightchat.bean.VoiceRoomDataBean;
import com.torteren.nightchat.messagequeue.BaseITask;
import com.torteren.nightchat.messagequeue.TaskPriority;
import com.tencent.RxRetrofitHttp.utils.ByteUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.audiosettingkit.AudioEffectPanel;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VoiceRoomNewAudienceActivity extends BaseActivity implements TRTCVoiceRoomDelegate,
                                                                          InputTextMsgDialog.OnTextSendListener {
    String         tengxunCode;
    protected String                           mSelfUserId;                 //当前用户ID
    private   int                              mSelfSeatIndex;
    protected int                              mCurrentRole;
    protected TRTCVoiceRoom                    mTRTCVoiceRoom;
    protected List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList; //所有麦位实体集合
    protected List<RoomMessageDataBean.MessageDataBean> audienceWheatList;       //观众上麦申请列表
    private   BaseRVAdapter                   mVoiceRoomSeatAdapter;
    private TXRoomInfo    mTXRoomInfo;    //房间属性信息
    private List<TXSeatInfo> mTXSeatInfoList; //麦位列表
    private boolean          mIsSeatInitSuccess;// 麦位信息是否已初始化

    private String                userRoomId;
    private boolean               isApplyforWheat = true;
    private BaseRVAdapter         BaseRVAdapterRowWhead;
    @BindView(R.id.tv_textPMNum) TextView  tv_textPMNum;

    private boolean            isSelfWheat;
    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();

    @BindView(R.id.btn_mic)           ImageView       btn_mic;
    @BindView(R.id.anchor_audio_panel)     AudioEffectPanel     mAnchorAudioPanel;
    /**
     * Loads the seat layout from the IM group's attributes and then fills each occupied seat with
     * the user's profile. Nothing happens until tengxunCode is set.
     */
    private void getVoiceRoomSeat() {
        if (tengxunCode == null) {
            return;
        }
        V2TIMManager.getGroupManager().getGroupAttributes(tengxunCode, null, new V2TIMValueCallback<Map<String, String>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("===麦位列表==",  "onError："  + code +"=="+desc );
            }

            @Override
            public void onSuccess(Map<String, String> v2TIMGroupAttributeList) {
                mTXRoomInfo = IMProtocol.getRoomInfoFromAttr(v2TIMGroupAttributeList);
                // If the attributes cannot be parsed into room info, the method stops here and
                // mIsSeatInitSuccess stays false.
                if (mTXRoomInfo == null) {
                    return;
                }
                // The number of seats read comes from the room's own seatSize attribute.
                mTXSeatInfoList = IMProtocol.getSeatListFromAttr(v2TIMGroupAttributeList, mTXRoomInfo.seatSize);
                mTXRoomInfo.roomId=tengxunCode;
                List<TRTCVoiceRoomDef.SeatInfo> seatList = new ArrayList<>();
                List<String> userIds=new ArrayList<>();
                for (TXSeatInfo txSeatInfo : mTXSeatInfoList) {
                    TRTCVoiceRoomDef.SeatInfo info = new TRTCVoiceRoomDef.SeatInfo();
                    info.userId = txSeatInfo.user;
                    info.mute = txSeatInfo.mute;
                    info.status = txSeatInfo.status;
                    seatList.add(info);
                }

                // Only occupied seats (non-null userId) are added, so the profile request asks
                // only for seated users.
                for (int i = 0; i < seatList.size(); i++) {
                    TRTCVoiceRoomDef.SeatInfo info=seatList.get(i);
                    if (info.userId!=null){
                        userIds.add(info.userId);
                    }

                }

                // 获取APP账号的自定义资料（即User资料表面存储的资料）
                V2TIMManager.getInstance().getUsersInfo(userIds,new V2TIMValueCallback<List<V2TIMUserFullInfo>>(){
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> result) {
                        // A null or empty profile result leaves every seat entity unchanged.
                        if (result==null||result.size()==0){
                            return;
                        }
                        // Each profile is compared against every seat entity by user id. A user
                        // sitting in two seats would have both entries updated.
                        for (int i = 0; i < result.size(); i++) {

                            for (int j = 0; j < mVoiceRoomSeatEntityList.size(); j++) {
                                VoiceRoomSeatEntity seatEntity = mVoiceRoomSeatEntityList.get(j);

                                TXUserInfo userInfo = new TXUserInfo();
                                userInfo.userName=result.get(i).getNickName();
                                userInfo.userId = result.get(i).getUserID();
                                 userInfo.avatarURL = result.get(i).getFaceUrl();
                                 userInfo.userDefined = result.get(i).getSelfSignature();
                                if (userInfo.userId.equals(seatEntity.userId)) {
                                    seatEntity.userName = userInfo.userName;
                                    seatEntity.userAvatar = userInfo.avatarURL;
                                    seatEntity.userDefined = userInfo.userDefined;

                                    // The seat role comes from the profile's custom "roomrole"
                                    // field. When that field is absent, the seat keeps its
                                    // previous roomrole.
                                    byte[] data = result.get(i).getCustomInfo().get("roomrole");
                                   if (data!=null){
                                       seatEntity.roomrole =  ByteUtils.newStringFromBytes(data);
                                   }
                                }
                                mVoiceRoomSeatAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    @Override
                    public void onError(int code, String desc) {
                        Log.e("===获取最新麦位信息==",  "onError：" +"===" + code +"===="+desc);
                    }
                });
                // This is set as soon as the profile request is issued. It does not wait for that
                // request to succeed.
                mIsSeatInitSuccess = true;

            }
        });
    }

    /**
     * The first back press closes the audio effect panel if it is showing. Otherwise back
     * minimizes the room instead of leaving it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听返回键被点击
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mAnchorAudioPanel != null && mAnchorAudioPanel.isShown()) {
                mAnchorAudioPanel.setVisibility(View.GONE);
                mAnchorAudioPanel.hideAudioPanel();
                // The press is used up closing the panel, and the room is not minimized.
                return false;
            }
            else {
                minimalityRoom();
                startActivity(new Intent(mActivity, MainActivity.class));
            }

            // Returning true keeps super from handling back, so the activity is not finished and
            // the room stays joined while minimized.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        //必须调用此方法
        super.onNewIntent(intent);
    }


    /*********************************************************************************************************************************TRTC语音房间事件监听*/

    // 主播上麦
    @Override
    public void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
        Log.e("====上麦=="+index, user.userId+"=="+mSelfUserId);

        // Drops every pending seat request from the user who just took a seat, then updates the
        // request count badge. The badge is hidden when no requests remain.
        if (audienceWheatList.size()>0){
            for (int i = 0; i < audienceWheatList.size(); i++) {
                if (user.userId.equals(audienceWheatList.get(i).getTXuserId())){
                    audienceWheatList.remove(i);
                }
            }

            if (BaseRVAdapterRowWhead !=null){
                BaseRVAdapterRowWhead.notifyDataSetChanged();
            }
            if (audienceWheatList.size()<=0){
                tv_textPMNum.setVisibility(View.GONE);
            }else {
                tv_textPMNum.setVisibility(View.VISIBLE);
                tv_textPMNum.setText(audienceWheatList.size()+"");
            }

        }else {
            tv_textPMNum.setVisibility(View.GONE);
        }
        // When this user is the one seated, the mic button is enabled but the microphone is
        // stopped. The seat therefore starts silent until the user turns the mic on.
        if (user.userId.equals(mSelfUserId)) {
            isApplyforWheat = true;
            mCurrentRole = 21;
            refreshView();
            isSelfWheat = true;
            btn_mic.setEnabled(true);
            mTRTCVoiceRoom.stopMicrophone();
            shangmiaRoomMLZData(userRoomId);
            if (mAnchorAudioPanel != null) {
                mAnchorAudioPanel.reset();
            }
        }
    }

    // 主播下麦
    @Override
    public void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
        // When this user leaves a seat, mSelfSeatIndex becomes -1 to mark them as unseated, and
        // the audio panel's playback is stopped.
        if (user.userId.equals(mSelfUserId)) {
            isApplyforWheat = true;
            mCurrentRole = 21;
            refreshView();
            isSelfWheat = false;
            mSelfSeatIndex = -1;
            mTRTCVoiceRoom.stopMicrophone();

            if (mAnchorAudioPanel != null) {
                mAnchorAudioPanel.reset();
                mAnchorAudioPanel.stopPlay();
            }
        }
    }


    @Override
    public void onSeatMute(int index, boolean mute) {

        // The seat index is used directly, so mVoiceRoomSeatEntityList must hold an entry for
        // every seat index the room reports.
        VoiceRoomSeatEntity seatEntity = mVoiceRoomSeatEntityList.get(index);
        if (seatEntity.userId != null) {
            // Only a mute on this user's own seat changes the mic button. While muted, the button
            // is disabled so the user cannot unmute from here.
            if (seatEntity.userId.equals(mSelfUserId)) {
                if (mute) {
                    btn_mic.setSelected(false);
                    btn_mic.setEnabled(false);
                } else {

                    btn_mic.setSelected(true);
                    btn_mic.setEnabled(true);
                }
            }
        }

    }

    @Override
    public void onSeatClose(int index, boolean isClose) {
        if (isClose) {
            ToastUtils.showShort(index+"号位已被封禁");
        }

    }

    // 观众进入房间
    @Override
    public void onAudienceEnter(TRTCVoiceRoomDef.UserInfo user) {
        // Only this user's own entry triggers messages. An entry notice (type 3) is sent when
        // getIntoroomstate() is 1, and a ride message (type 14) is sent when a default ride is
        // set.
        if (user.userId.equals(mSelfUserId)){
            if (voiceRoomDataBean != null) {

                // 进房消息通知
                if (voiceRoomDataBean.getData().getIntoroomstate()==1) {
                    RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                    messageDataBean.setMessage("进入房间");
                    messageDataBean.setPic(""+userDataBean.getPic());
                    messageDataBean.setUserid("" + userDataBean.getUserId());
                    messageDataBean.setMessageType(3);
                    messageDataBean.setName("" + userDataBean.getNick());
                    messageDataBean.setTXuserId("" + mSelfUserId);
                    messageDataBean.setMaiId("");
                    messageDataBean.setHaomenpic(voiceRoomDataBean.getData().getXunZhangListDto().getHaomenpic());
                    messageDataBean.setMingmenpic(voiceRoomDataBean.getData().getXunZhangListDto().getMingmenpic());
                    messageDataBean.setRoomrole("" + voiceRoomDataBean.getData().getRoomrole());
                    messageDataBean.setSex("" + userDataBean.getSex());
                    messageDataBean.setName("" + userDataBean.getNick());
                    Gson gson = new Gson();
                    String dataMsg = gson.toJson(messageDataBean);

                    // The entry notice is sent 1000 ms after entering. The local copy is shown
                    // through showImMsg only when sending reports code 0.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTRTCVoiceRoom.sendRoomTextMsg(dataMsg, new TRTCVoiceRoomCallback.ActionCallback() {
                                @Override
                                public void onCallback(int code, String msg) {
                                    if (code == 0) {
                                        showImMsg(messageDataBean);
                                    } else {
                                        Log.e("==发送消息失败==", code + "===3=" + msg);
                                    }
                                }
                            });

                        }
                    }, 1000);//1秒后执行Runnable中的run方法

                    // Queues the entry banner for 6 * 1000 = 6000 ms through the shared task
                    // queue.
                    new JoinRoomUITask("" + userDataBean.getNick())
                            .setDuration(6 * 1000)
                            .setPriority(TaskPriority.DEFAULT)
                            .enqueue();
                }

                    RoomMessageDataBean.MessageDataBean entity = new RoomMessageDataBean.MessageDataBean();
                    entity.setPic(""+userDataBean.getPic());
                Log.e("TAG", "onAudienceEnter: "+userDataBean.getPic() );
                entity.setUserid("" + userDataBean.getUserId());
                entity.setMessageType(14);
                entity.setName("" + userDataBean.getNick());
                entity.setTXuserId("" + mSelfUserId);
                entity.setNobilityPic("" + userDataBean.getMedal());
                entity.setMaiId("");
                entity.setMessage("" + voiceRoomDataBean.getData().getDefaultzuoqi());
                entity.setRoomrole("" +voiceRoomDataBean.getData().getRoomrole());
                entity.setSex("" + userDataBean.getSex());
                entity.setName("" + userDataBean.getNick());



                Gson gson = new Gson();
                String json = gson.toJson(entity);
                // With an empty default ride, no type 14 message is sent.
                if (!voiceRoomDataBean.getData().getDefaultzuoqi().equals("")) {
                    mTRTCVoiceRoom.sendRoomTextMsg(json, new TRTCVoiceRoomCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {
                            if (code != 0) {
                                Log.e("==发送坐骑失败==", code + "====" + msg);
                            }
                        }
                    });

                }

                }else {
                    ToastUtil.toastShortMessage("空的=====================================");
                }
        }

    }

    /**
     * Shows the entry banner for the duration the queue grants it. The view is added in doTask and
     * removed in finishTask.
     */
    private class JoinRoomUITask extends BaseITask {
        private String Nick;

        public JoinRoomUITask(String Nick) {
            super();
            this.Nick = Nick;
        }

        @Override
        public void doTask() {
            super.doTask();
            // getJoinRoomiaoPingViewNew() is called more than once here and in finishTask. Removal
            // only works if it returns the same view instance each time.
            rl_joinRoom.addView(getJoinRoomiaoPingViewNew());
            getJoinRoomiaoPingViewNew().starJoinRoomAnimation(Nick);
        }

        @Override
        public void finishTask() {
            super.finishTask();
            rl_joinRoom.removeView(getJoinRoomiaoPingViewNew());
        }
    }

    /**
     * Minimizes without leaving the TRTC room. The event carries tengxunCode, userRoomId and the
     * cover image so the floating window can reopen the room. roomType 1 and anchor false mark it
     * as the audience side of a voice room.
     */
    public void minimalityRoom(){
        RoomMinimalityEvent event = new RoomMinimalityEvent();
        event.setCloseRoomFloat(true);
        event.setAnchor(false);
        event.setRoomType(1);
        event.setTengxunCode(tengxunCode);
        event.setUserRoomId(userRoomId);
        if (voiceRoomDataBean!=null){
            if (voiceRoomDataBean.getData()!=null) {
                event.setRoomImageFM("" + voiceRoomDataBean.getData().getRoomimg());
            }
        }
        EventBus.getDefault().post(event);
        MainActivity.moveToFront(this);
    }

    /**
     * Leaves the room for good. It sends an exit notice, closes the floating window, exits TRTC,
     * and clears the global online state.
     */
    private void exitRoom() {
        RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
        messageDataBean.setMessage("退出房间");
        messageDataBean.setPic(""+userDataBean.getPic());
        messageDataBean.setUserid("" + userDataBean.getUserId());
        messageDataBean.setMessageType(3);
        messageDataBean.setName("" + userDataBean.getNick());
        messageDataBean.setTXuserId("" + mSelfUserId);
        messageDataBean.setMaiId("");
        messageDataBean.setHaomenpic(voiceRoomDataBean.getData().getXunZhangListDto().getHaomenpic());
        messageDataBean.setMingmenpic(voiceRoomDataBean.getData().getXunZhangListDto().getMingmenpic());
        messageDataBean.setRoomrole("" + voiceRoomDataBean.getData().getRoomrole());
        messageDataBean.setSex("" + userDataBean.getSex());
        Gson gson = new Gson();
        String dataMsg = gson.toJson(messageDataBean);
        Log.e("TAG", "exitRoom: "+dataMsg );
        // The exit notice is sent before exitRoom, while this user is still in the room to send
        // it.
        mTRTCVoiceRoom.sendRoomTextMsg(dataMsg, new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code==0){
                    showImMsg(messageDataBean);
                }else {
                    Log.e("==发送消息失败==", code+"==退出房间1=="+msg);
                }
            }
        });
        Log.e("===exitRoom==", "==exitRoom");

        // closeRoomFloat is false here but true in minimalityRoom. This is the flag that tells the
        // two events apart.
        RoomMinimalityEvent roomMinimalityEvent = new RoomMinimalityEvent();
        roomMinimalityEvent.setRoomType(1);
        roomMinimalityEvent.setAnchor(false);
        roomMinimalityEvent.setCloseRoomFloat(false);
        EventBus.getDefault().post(roomMinimalityEvent);

        if (mTRTCVoiceRoom != null) {

            // The activity finishes only in this callback, and it does so whatever code exitRoom
            // returns.
            mTRTCVoiceRoom.exitRoom(new TRTCVoiceRoomCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {
                    finish();
                }
            });

        }
        // These globals are cleared right away rather than waiting for the exitRoom callback. Code
        // that reads them treats the user as already out of the room.
        TXAppLication.isOnline = false;
        TXAppLication.liveTXRoomCode = null;
        BaseAppLication.destoryActivity("VoiceMasterRoom");
    }
}
