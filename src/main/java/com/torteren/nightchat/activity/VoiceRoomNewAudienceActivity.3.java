package com.torteren.nightchat.activity;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXLive.emoji.IMSendEmojiFragment;
import com.torteren.nightchat.TXLive.videoliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoom;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomCallback;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomDelegate;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.room.impl.IMProtocol;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.nightchat.activity.AudioAndVideoLive.DrawaLotteryActivity;
import com.torteren.nightchat.activity.AudioAndVideoLive.RoomAdminAllListActivity;
import com.torteren.nightchat.animation.GiftSvagPlayView;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseAppLication;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.bean.EvenBus.RoomEmojiSendEvent;
import com.torteren.nightchat.bean.RoomMessageDataBean;
import com.torteren.nightchat.bean.RoomRecePtionServerGifsBean;
import com.torteren.nightchat.bean.RoomRecePtionServerHoalBean;
import com.torteren.nightchat.bean.UserDefinedSignatureBean;
import com.torteren.nightchat.bean.VoiceRoomDataBean;
import com.torteren.nightchat.fragment.IMRoomGiftFragment;
import com.torteren.nightchat.utils.ActivityUiUtil;
import com.torteren.nightchat.utils.FileUtils;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.callback.DownloadProgressCallBack;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.audiosettingkit.AudioEffectPanel;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceRoomNewAudienceActivity extends BaseActivity implements TRTCVoiceRoomDelegate, InputTextMsgDialog.OnTextSendListener {

    protected TRTCVoiceRoom mTRTCVoiceRoom;
    private BaseRVAdapter mVoiceRoomSeatAdapter;
    boolean isRoomAnchor = false;
    protected String mSelfUserId;
    String tengxunCode;

    private boolean isSelfWheat;

    @BindView(R.id.btn_mic)
    ImageView btn_mic;
    @BindView(R.id.btn_sound)
    ImageView btn_sound;
    @BindView(R.id.anchor_audio_panel)
    AudioEffectPanel mAnchorAudioPanel;


    protected List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList;
    protected InputTextMsgDialog mInputTextMsgDialog;


    @BindView(R.id.rl_svgaLayout)
    RelativeLayout	rl_svgaLayout;

    private IMRoomGiftFragment roomGifDialog;

    private String userRoomId;



    /**
     * Plays a gift animation only when BaseAppLication.isSvgaShow is true, and clears that flag at
     * once, so a second call while it is false does nothing. When the animation finishes, queued
     * entries with the same gift name are dropped, and the first remaining entry in
     * giftdataBeansDialog is played next.
     */
    private void showGiftSE(RoomRecePtionServerGifsBean.DataBean gifsBeanData, String fileName) {

        Log.e("===",BaseAppLication.isSvgaShow+"==");

        if(BaseAppLication.isSvgaShow){ //如果没有播放动画

            BaseAppLication.isSvgaShow=false;
            // Removing the view before adding it stops addView from throwing IllegalStateException
            // when the view already has this layout as its parent.
            rl_svgaLayout.removeView(getGiftTopViewNew());
            rl_svgaLayout.addView(getGiftTopViewNew());
            // The local path is the app file directory plus the file name taken from the URL. The
            // queued entries below use the same scheme.
            getGiftTopViewNew().starShowView(fileName, BaseAppLication.getFlie()+ FileUtils.getFileName(fileName));

            getGiftTopViewNew().setOnLisstiongSvga(new GiftSvagPlayView.ShowSvgaOnLisstion() {
                @Override
                public void isshowFinish() {

                    // Compares by gift name, not by object, so every queued entry with the
                    // finished gift's name is removed.
                    for (int i = 0; i < giftdataBeansDialog.size(); i++) {
                        if(gifsBeanData.getGiftName().equals(giftdataBeansDialog.get(i).getGiftName())){
                            giftdataBeansDialog.remove(i);
                        }
                    }

                    //播放完成后继续播放队列中的下一个
                    if (giftdataBeansDialog.size()>0){
                        // The queue is read from the front. The entry is removed before playback
                        // starts so it is never played twice.
                        int GiftId =0;
                        String giftUrl = giftdataBeansDialog.get(GiftId).getGiftTexiao();
                        giftdataBeansDialog.remove(GiftId);
                        String flie = BaseAppLication.getFlie()+FileUtils.getFileName(giftUrl);
                        // If the file is not cached it is downloaded first. Playback starts only
                        // if the file exists at the path the download returns. Download progress
                        // is ignored.
                        if(!FileUtils.fileIsExists(flie)){
                            onDownloadGifsFile(giftUrl, new DownloadProgressCallBack<String>() {
                                @Override
                                public void update(long bytesRead, long contentLength, boolean done) {

                                }

                                @Override
                                public void onComplete(String path) {
                                    if(FileUtils.fileIsExists(path)){
                                        getGiftTopViewNew().starShowView(giftUrl, path);
                                    }
                                }
                            });
                        }else {
                            getGiftTopViewNew().starShowView(giftUrl, flie);
                        }
                    }

                }
            });

        }


    }

    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();



    /**
     * Gifts waiting for the animation view. showGiftSE reads and removes entries from this list.
     */
    private List<RoomRecePtionServerGifsBean.DataBean> giftdataBeansDialog = new ArrayList<>();

    /**
     * Only code 21 is handled. The seat whose userId equals the receiving user id, compared as a
     * string, gets its headHalo rewritten inside the userDefined JSON. Seats whose userDefined
     * contains no "{" are left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)   //获取房间头条光环
    public void onMessageEvent(RoomRecePtionServerHoalBean roomRecePtionServeHoal) {
        if(roomRecePtionServeHoal!=null){

            if(roomRecePtionServeHoal.getCode()==21){
                for (int i = 0; i < mVoiceRoomSeatEntityList.size(); i++) {
                    VoiceRoomSeatEntity voiceRoomSeatEntity=mVoiceRoomSeatEntityList.get(i);
                    if(voiceRoomSeatEntity.userId!=null&&voiceRoomSeatEntity.userId.equals(String.valueOf(roomRecePtionServeHoal.getData().getShouliUser()))){
                        if (voiceRoomSeatEntity.userDefined.contains("{")){
                            UserDefinedSignatureBean userDefinedSignatureBean = new Gson().fromJson(voiceRoomSeatEntity.userDefined, UserDefinedSignatureBean.class);
                            userDefinedSignatureBean.setHeadHalo(""+roomRecePtionServeHoal.getData().getHeadHalo());
                            voiceRoomSeatEntity.userDefined=""+new Gson().toJson(userDefinedSignatureBean);
                            mVoiceRoomSeatAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }

        }

    }


    /**
     * If leaving the seat fails, the seat is still freed by writing an empty seat (status 0, user
     * "") into the group attributes directly. The seat's mute flag is kept. position must be a
     * valid index into mVoiceRoomSeatEntityList and is also the seat key passed to IMProtocol.
     */
    private void leaveSeat(int position) {
        mTRTCVoiceRoom.leaveSeat(new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                } else {
                    // 下麦失败时直接清空群属性中的麦位信息
                    VoiceRoomSeatEntity seatEntity = mVoiceRoomSeatEntityList.get(position);
                    TXSeatInfo txSeatInfo = new TXSeatInfo();
                    txSeatInfo.status = 0;
                    txSeatInfo.mute = seatEntity.isMute;
                    txSeatInfo.user = "";
                    HashMap<String, String> map = IMProtocol.getSeatInfoJsonStr(position, txSeatInfo);
                    V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, map, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            Log.i("===下麦成功00==", "====onSuccess===");
                        }
                        @Override
                        public void onError(int code, String desc) {
                            // The toast shows msg from the leaveSeat failure, not desc from the
                            // attribute error.
                            ToastshowUtils.showToastSafe("下麦失败:"+msg);
                            Log.i("===下麦失败00==", "====onError===" + code + "==msg===" + desc);
                        }
                    });
                }
            }
        });
    }
    @OnClick({R.id.tv_RoomSC, R.id.ll_roomGongG,R.id.ll_roomHead,R.id.ll_roomPeople,
            R.id.btn_audio_ctrl, R.id.ll_SendImMsg, R.id.btn_emoji, R.id.btn_gift, R.id.btn_room_seting,
            R.id.iv_roomZaSmash, R.id.iv_choujiang,R.id.btn_mic, R.id.btn_sound,R.id.rl_rommRightMore,R.id.rl_wheatView})
    public void OnclickEven(View view) {
        switch (view.getId()) {
            case R.id.tv_RoomSC: //房间收藏/取消收藏

                // Iscollect 1 sends "2" and Iscollect 2 sends "1". Any other value, or missing
                // room data, does nothing.
                if(voiceRoomDataBean.getData()!=null&&voiceRoomDataBean.getData().getIscollect()==1){
                    upRoomISSCData("2");
                } else if(voiceRoomDataBean.getData()!=null&&voiceRoomDataBean.getData().getIscollect()==2){
                    upRoomISSCData("1");
                }

                break;
            case R.id.ll_roomGongG://房间公告

                dialogRoomGGRight();

                break;
            case R.id.ll_roomHead://房间头像

                // When the room owner is the current user, the self profile is opened without a
                // userid extra. Otherwise the owner's id is passed.
                if(voiceRoomDataBean.getData().getUserid()==userDataBean.getUserId()){
                    startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity","audience").putExtra("isSelfOrOther","self"));
                }else {
                    startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity","audience").putExtra("userid",""+voiceRoomDataBean.getData().getUserid()).putExtra("isSelfOrOther","other"));
                }

                break;
            case R.id.ll_roomPeople://房间人数图片
                // The cast needs the list object itself to implement Serializable, or it throws
                // ClassCastException.
                startActivity(new Intent(VoiceRoomNewAudienceActivity.this, RoomAdminAllListActivity.class).putExtra("SeatEntityList", (Serializable) mVoiceRoomSeatEntityList).putExtra("isSeat", "No").putExtra("userRoomId", ""+userRoomId).putExtra("identity","audience"));
                break;
            case R.id.rl_rommRightMore: //房间右侧更多弹框

                dialogMoreRight();

                break;
            case R.id.btn_audio_ctrl: {
                // The audio panel opens only for a user who is on a seat. getMusicData runs on
                // every toggle, both when showing and when hiding.
                if(isSelfWheat){
                    getMusicData();
                    if (mAnchorAudioPanel.isShown()) {
                        mAnchorAudioPanel.setVisibility(View.GONE);
                        mAnchorAudioPanel.hideAudioPanel();
                    } else {
                        mAnchorAudioPanel.setVisibility(View.VISIBLE);
                        mAnchorAudioPanel.showAudioPanel();
                    }
                }else {
                    ToastshowUtils.showToastSafe("请先上麦后再操作");
                }

            }
            break;
            case R.id.ll_SendImMsg://发送消息

                // Isjinyan 1 blocks text input. Missing room data lets input through.
                if (voiceRoomDataBean!=null&&voiceRoomDataBean.getData()!=null&& voiceRoomDataBean.getData().getIsjinyan()==1){
                    ToastUtil.toastLongMessage("你已被禁言！");
                }else {
                    showInputMsgDialog();
                }
                break;
            case R.id.btn_emoji:
                if (voiceRoomDataBean!=null&& voiceRoomDataBean.getData().getIsjinyan()==1){
                    ToastUtil.toastLongMessage("你已被禁言！");
                 }else {
                    IMSendEmojiFragment imSendEmojiFragment = new IMSendEmojiFragment();
                    imSendEmojiFragment.show(getSupportFragmentManager());
                }
                break;
            case R.id.btn_room_seting: //房间设置
                moreApplySeting();

                break;
                case R.id.iv_choujiang:  //房间抽奖入口

                 startActivity(new Intent(VoiceRoomNewAudienceActivity.this, DrawaLotteryActivity.class).putExtra("identity","audience"));

                break;

            case R.id.iv_roomZaSmash:
                SmashViewDiaog(userRoomId);
                break;

            case R.id.btn_gift:
                if (roomGifDialog==null){
                    roomGifDialog= new IMRoomGiftFragment();
                }
                roomGifDialog.setGiftList(mVoiceRoomSeatEntityList,userRoomId,"audience");
                roomGifDialog.show(getSupportFragmentManager());

                break;
            case R.id.btn_mic: {
                // The selected state means the microphone is on. Turning it on starts the mic and
                // sends 0 to updataSeatOpenOrClose. Turning it off stops the mic, stops panel
                // playback and sends 1.
                boolean selected = !btn_mic.isSelected();
                btn_mic.setSelected(selected);
                if (selected) {
                    mTRTCVoiceRoom.startMicrophone();
                    showLoading();
                    updataSeatOpenOrClose(0);

                } else {
                    mTRTCVoiceRoom.stopMicrophone();
                    mAnchorAudioPanel.stopPlay();
                    showLoading();
                    updataSeatOpenOrClose(1);
                }
             }
            break;
            case R.id.btn_sound: {
                boolean selected = !btn_sound.isSelected();
                btn_sound.setSelected(selected);
                // The selected state means sound is on, so the mute flag is its inverse.
                mTRTCVoiceRoom.muteAllRemoteAudio(!selected);
             }
            break;
            case R.id.rl_wheatView: //右下角上麦
                // Runs only when isFastClick returns true. Roomrole 2 sets isRoomAnchor and opens
                // the seat dialog instead of applying with ApplyforWheat(9).
                if (ActivityUiUtil.isFastClick()) {
                    if (voiceRoomDataBean!=null&&voiceRoomDataBean.getData().getRoomrole() == 2) {
                        isRoomAnchor = true;
                        dialogSeatRowwheat();
                        return;
                    }
                    ApplyforWheat(9);
                 }
                 break;
        }
    }

    private void showInputMsgDialog() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The dialog is stretched to the full display width, and the soft keyboard is shown on
        // open.
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    @Override
    public void onTextSend(String msg, boolean tanmuOpen) {
        // Empty text is ignored. Text over 160 UTF-8 bytes is rejected: 54 Chinese characters at 3
        // bytes each make 162 bytes and fail, while 160 ASCII characters pass.
        byte[] byte_num = msg.getBytes(StandardCharsets.UTF_8);
        if (msg.length() == 0) {
            return;
        }else if (byte_num.length>160){
            ToastUtils.showShort("请输入内容");
            return;
        }

        // Message type 1 is plain text and type 8 is an emoji (see sendEmojiTextMessage). Sender
        // details travel inside the JSON body.
        RoomMessageDataBean.MessageDataBean entity = new RoomMessageDataBean.MessageDataBean();
        entity.setMessage(msg);
        entity.setPic(""+userDataBean.getPic());
        entity.setUserid(""+userDataBean.getUserId());
        entity.setMessageType(1);

        if (voiceRoomDataBean != null){
            entity.setHaomenpic(voiceRoomDataBean.getData().getXunZhangListDto().getHaomenpic());
            entity.setMingmenpic(voiceRoomDataBean.getData().getXunZhangListDto().getMingmenpic());
            entity.setRoomrole(""+voiceRoomDataBean.getData().getRoomrole());
        }
        entity.setName(""+userDataBean.getNick());
        entity.setTXuserId(""+mSelfUserId);
        entity.setMaiId("");
        String jsonMsgStr = new Gson().toJson(entity);

        mTRTCVoiceRoom.sendRoomTextMsg(jsonMsgStr, (code, desc) -> {
            if (code == 0) {
                // The message is shown locally only after the send succeeds with code 0. A failed
                // send is never displayed.
                showImMsg(entity);

            } else {
                Log.e("==发送消息失败==", "" + code + "===1=" + desc);
                ToastUtils.showShort("消息发送失败!");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //发送表情
    public void onMessageEvent(RoomEmojiSendEvent roomEmojiSendEvent) {
        if(roomEmojiSendEvent!=null){

            // These placeholder file names are replaced by a random name from the matching list,
            // so the result is chosen once by the sender and every receiver gets the same name.
            // nextInt(size) gives an index from 0 to size-1. Any other file name is sent
            // unchanged.
            List<String> touzi = Arrays.asList("touzi_emoji_301", "touzi_emoji_302", "touzi_emoji_303", "touzi_emoji_304", "touzi_emoji_305", "touzi_emoji_306");
            List<String> zhanhua = Arrays.asList("damaoxian_emoji_301", "zhengxinhua_emoji_301");
            List<String> boluo = Arrays.asList("bu_emoji_303", "jiaodao_emoji_303", "shitou_emoji_303");
            List<String> shuozi = Arrays.asList("shuzi_emoji_301", "shuzi_emoji_302", "shuzi_emoji_303", "shuzi_emoji_304", "shuzi_emoji_305", "shuzi_emoji_306", "shuzi_emoji_307", "shuzi_emoji_308");
            if (roomEmojiSendEvent.getFileName().equals("emoji_300.gif")) {
                roomEmojiSendEvent.setFileName(touzi.get(new Random().nextInt(touzi.size())));
            } else if (roomEmojiSendEvent.getFileName().equals("emoji_301.gif")) {
                roomEmojiSendEvent.setFileName(zhanhua.get(new Random().nextInt(zhanhua.size())));
            } else if (roomEmojiSendEvent.getFileName().equals("emoji_303.gif")) {
                roomEmojiSendEvent.setFileName(boluo.get(new Random().nextInt(boluo.size())));
            } else if (roomEmojiSendEvent.getFileName().equals("emoji_304.gif")) {
                roomEmojiSendEvent.setFileName(shuozi.get(new Random().nextInt(shuozi.size())));
            }
            Log.e("====biaoqing==", roomEmojiSendEvent.getFileName() + "==");
            sendEmojiTextMessage(roomEmojiSendEvent.getFileName());

        }

    }

    private void sendEmojiTextMessage(String fileName) {
        RoomMessageDataBean.MessageDataBean entity = new RoomMessageDataBean.MessageDataBean();
        entity.setMessage("" + fileName);
        entity.setPic(""+userDataBean.getPic());
        entity.setUserid(""+userDataBean.getUserId());
        entity.setMessageType(8);

        if (voiceRoomDataBean != null){
            entity.setHaomenpic(voiceRoomDataBean.getData().getXunZhangListDto().getHaomenpic());
            entity.setMingmenpic(voiceRoomDataBean.getData().getXunZhangListDto().getMingmenpic());
            entity.setRoomrole(""+voiceRoomDataBean.getData().getRoomrole());
        }
        entity.setName(""+userDataBean.getNick());
        entity.setTXuserId(""+mSelfUserId);
        entity.setMaiId("");
        entity.setSex(""+userDataBean.getSex());

        String jsonMsgStr = new Gson().toJson(entity);

        mTRTCVoiceRoom.sendRoomTextMsg(jsonMsgStr, (code, desc) -> {
            if (code == 0) {
                showImMsg(entity);

                // After a successful send, the emoji is also set on the sender's own seat. The
                // match uses the sender's TX user id, and only occupied seats are checked.
                for (int i = 0; i < mVoiceRoomSeatEntityList.size(); i++) {
                    VoiceRoomSeatEntity voiceRoomSeatEntity=mVoiceRoomSeatEntityList.get(i);
                    if(voiceRoomSeatEntity.isUsed){
                        if (voiceRoomSeatEntity.userId!=null&&voiceRoomSeatEntity.userId.equals(entity.getTXuserId())) {
                            mVoiceRoomSeatEntityList.get(i).EmojiUrl=entity.getMessage();
                            mVoiceRoomSeatAdapter.notifyDataSetChanged();
                        }
                    }

                }
            } else {
                Log.e("==表情发送失败==", "" + code + "====" + desc);
                ToastUtils.showShort("表情发送失败!");
            }
        });

    }



}
