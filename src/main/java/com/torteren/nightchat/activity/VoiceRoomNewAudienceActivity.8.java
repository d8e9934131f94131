package com.torteren.nightchat.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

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
import com.torteren.nightchat.TXLive.voiceliveroom.ui.widget.ConfirmDialogFragment;
import com.torteren.nightchat.adapter.RoomMsgListAdapter;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseAppLication;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.bean.RoomMessageDataBean;
import com.torteren.nightchat.bean.RoomUserDataBean;
import com.torteren.nightchat.bean.VoiceRoomDataBean;
import com.torteren.nightchat.messagequeue.BaseITask;
import com.torteren.nightchat.messagequeue.TaskPriority;
import com.torteren.nightchat.utils.FileUtils;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.DownloadProgressCallBack;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 房间观众页
 */
public class VoiceRoomNewAudienceActivity extends BaseActivity implements TRTCVoiceRoomDelegate, InputTextMsgDialog.OnTextSendListener {


    protected List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList;


    @BindView(R.id.recy_IM_View)
    RecyclerView recy_IM_View;
    @BindView(R.id.iv_roonBeijing)
    ImageView iv_roonBeijing;
    @BindView(R.id.rl_svgaLayout)
    RelativeLayout rl_svgaLayout;
    String tengxunCode;
    

    private BaseRVAdapter mVoiceRoomSeatAdapter;

     private Map<String, Integer> mInvitationSeatMap;
     protected List<RoomMessageDataBean.MessageDataBean> mMsgEntityList;

     protected RoomMsgListAdapter mMsgListAdapter;
     protected ConfirmDialogFragment mConfirmDialogFragment;
    @BindView(R.id.tv_textPMNum)
    TextView tv_textPMNum;
     private TextView tv_PaiMaiTitle;


    protected String mSelfUserId;
     protected TRTCVoiceRoom mTRTCVoiceRoom;
    private BaseRVAdapter BaseRVAdapterRowWhead;
    protected List<RoomMessageDataBean.MessageDataBean> audienceWheatList;
    private LinearLayout ll_giftsIsOpenTwo;
    private LinearLayout ll_roomIsSuo;
    private LinearLayout ll_giftsZhiBtn;
    private LinearLayout ll_zhanwei ;
    private LinearLayout ll_Item2;
    private LinearLayout ll_renqiRedPack;
    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();
    RoomUserDataBean roomUserDataBean = new RoomUserDataBean();



    @Override
    public void onRecvRoomTextMsg(String message, TRTCVoiceRoomDef.UserInfo userinfo) {
            if (message.contains("code")) {
                try {
                    JSONObject jsonObj = new JSONObject(message);
                    int code = jsonObj.getInt("code");
                    if (code == 28) {
                        RoomMessageDataBean.MessageDataBean mMessageData = new RoomMessageDataBean.MessageDataBean();
                        mMessageData.setMessageType(code);
                        mMessageData.setMessage(message);
                        showImMsg(mMessageData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                RoomMessageDataBean.MessageDataBean mMessageData = new Gson().fromJson(message, RoomMessageDataBean.MessageDataBean.class);
                if (mMessageData != null) {
                    if (mMessageData.getMessageType() == 2) {//是上麦用户信息
                        if (voiceRoomDataBean.getData().getRoomrole() == 2) {
                            boolean isUp = mMessageData.getMessage().equals("上麦");
                            boolean found = false;
                            // 已在排麦列表中的用户只更新麦位或移除，不在列表中的上麦用户才加入
                            for (int i = audienceWheatList.size() - 1; i >= 0; i--) {
                                if (mMessageData.getTXuserId().equals(audienceWheatList.get(i).getTXuserId())) {
                                    found = true;
                                    if (isUp) {
                                        audienceWheatList.get(i).setMaiId(mMessageData.getMaiId());
                                    } else {
                                        audienceWheatList.remove(i);
                                    }
                                }
                            }
                            if (isUp && !found) {
                                audienceWheatList.add(mMessageData);
                            }
                            if (BaseRVAdapterRowWhead != null) BaseRVAdapterRowWhead.notifyDataSetChanged();
                            if (tv_PaiMaiTitle != null)  tv_PaiMaiTitle.setText("当前排麦人数：" + audienceWheatList.size());
                            if (audienceWheatList.size() > 0) {
                                tv_textPMNum.setVisibility(View.VISIBLE);
                                tv_textPMNum.setText("" + audienceWheatList.size());
                            } else {
                                tv_textPMNum.setVisibility(View.GONE);
                            }
                        }
                        return;
                    }
                    if (mMessageData.getMessageType() == 3) {
                        String mMessage = mMessageData.getMessage();
                        if (mMessage != null) {
                            if (mMessage.startsWith("进入")) {
                                getJoinRoomiaoPingViewNew().starJoinRoomAnimation(mMessageData.getName());
                                new JoinRoomUITask(mMessageData.getName())
                                        .setDuration(6 * 1000)
                                        .setPriority(TaskPriority.DEFAULT)
                                        .enqueue();
                            }
                        }
                    }
                    if (mMessageData.getMessageType() == 5) {//修改房间公告
                        voiceRoomDataBean.getData().setRoomnotice(mMessageData.getMessage() + "");
                    }
                    if (mMessageData.getMessageType() == 6) {//房间背景更换
                        HelperGlide.loadNoErrorImage(mActivity, mMessageData.getMessage() + "", iv_roonBeijing);
                    }
                    if (mMessageData.getMessageType() == 7) {//你已被踢出房间
                        if (mMessageData.getMessage().equals(mSelfUserId)) {
                            mTRTCVoiceRoom.exitRoom(new TRTCVoiceRoomCallback.ActionCallback() {
                                @Override
                                public void onCallback(int code, String msg) {

                                }
                            });
                            ToastshowUtils.showToastSafe("你已被踢出房间！");
                            startActivity(new Intent(mActivity, MainActivity.class));
                            exitRoom();
                        }
                    }
                    if (mMessageData.getMessageType() == 8) {//麦位表情
                        for (int i = 0; i < mVoiceRoomSeatEntityList.size(); i++) {
                            VoiceRoomSeatEntity roomSeatEntity = mVoiceRoomSeatEntityList.get(i);
                            if (roomSeatEntity.isUsed) {
                                if (roomSeatEntity.userId != null && roomSeatEntity.userId.equals(mMessageData.getTXuserId())) {
                                    mVoiceRoomSeatEntityList.get(i).EmojiUrl = mMessageData.getMessage();
                                    mVoiceRoomSeatAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        showImMsg(mMessageData);
                    }
                    if (mMessageData.getMessageType() == 10) {//设置房间管理员
                        if (mMessageData.getMessage().equals(userDataBean.getUserId() + "")) {//是你的userID
                            voiceRoomDataBean.getData().setRoomrole(2);
                            if (ll_roomIsSuo != null) ll_roomIsSuo.setVisibility(View.VISIBLE);
                            if (ll_giftsZhiBtn != null) ll_giftsZhiBtn.setVisibility(View.VISIBLE);
                            if (ll_giftsIsOpenTwo != null) ll_giftsIsOpenTwo.setVisibility(View.VISIBLE);
                            if (ll_zhanwei != null) ll_zhanwei.setVisibility(View.GONE);
                            if (ll_Item2 != null) ll_Item2.setVisibility(View.VISIBLE);
                            if (ll_renqiRedPack != null) ll_renqiRedPack.setVisibility(View.GONE);

                        }
                    }
                    if (mMessageData.getMessageType() == 11) {//取消设置房间管理员
                        if (mMessageData.getMessage().equals(userDataBean.getUserId() + "")) {//是你的userID
                            voiceRoomDataBean.getData().setRoomrole(3);
                            if (ll_roomIsSuo != null) ll_roomIsSuo.setVisibility(View.GONE);
                            if (ll_giftsZhiBtn != null) ll_giftsZhiBtn.setVisibility(View.GONE);
                            if (ll_giftsIsOpenTwo != null) ll_giftsIsOpenTwo.setVisibility(View.VISIBLE);
                            if (ll_zhanwei != null) ll_zhanwei.setVisibility(View.VISIBLE);
                            if (ll_Item2 != null) ll_Item2.setVisibility(View.GONE);
                            if (ll_renqiRedPack != null) ll_renqiRedPack.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (mMessageData.getMessageType() == 12) {//修改房间礼物特效
                        voiceRoomDataBean.getData().setGifteffects(Integer.parseInt(mMessageData.getMessage()));
                    }
                    if (mMessageData.getMessageType() == 14) {//坐骑入场
                        if (mMessageData.getMessage() == null) return;
                        if (mMessageData.getMessage().equals("")) return;
                        String zuojiUrl = mMessageData.getMessage();
                        String mMp4LocalUrl = BaseAppLication.getFlie() + FileUtils.getFileName(zuojiUrl);
                        boolean fileIsExists = FileUtils.fileIsExists(mMp4LocalUrl);
                        Log.i("===坐骑下载地址==", "===" + fileIsExists + "==" + zuojiUrl);
                        if (!fileIsExists) {
                            onDownloadGifsFile(zuojiUrl, new DownloadProgressCallBack<String>() {
                                @Override
                                public void update(long l, long l1, boolean b) {

                                }

                                @Override
                                public void onComplete(String path) {
                                    if (FileUtils.fileIsExists(path)) {
                                        rl_svgaLayout.removeView(getGiftTopViewNew());
                                        rl_svgaLayout.addView(getGiftTopViewNew());
                                        getGiftTopViewNew().starShowView(zuojiUrl, path);
                                    }
                                }
                            });
                        } else {
                            rl_svgaLayout.removeView(getGiftTopViewNew());
                            rl_svgaLayout.addView(getGiftTopViewNew());
                            getGiftTopViewNew().starShowView(zuojiUrl, mMp4LocalUrl);
                        }
                    }
                    if (mMessageData.getMessageType() == 15) {//设置禁言状态
                        if (mMessageData.getMessage().equals(userDataBean.getUserId() + "")) {//是你的userID
                            voiceRoomDataBean.getData().setIsjinyan(Integer.parseInt(mMessageData.getMaiId()));
                        }
                    }
                    if (mMessageData.getMessageType() == 16) {//修改房间美丽值状态
                        voiceRoomDataBean.getData().setMeilistate(Integer.parseInt(mMessageData.getMessage()));
                        mVoiceRoomSeatAdapter.notifyDataSetChanged();
                    }
                    if (mMessageData.getMessageType() == 27) {//切换房间模式
                        ToastshowUtils.showToastSafe("房间直播模式已切换！");
                        exitRoom();
                    } else {//聊天信息
                        showImMsg(mMessageData);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    final void showImMsg(RoomMessageDataBean.MessageDataBean messageData) {
             runOnUiThread(() -> {
                 if (mMsgEntityList.size() > 1000) {
                     while (mMsgEntityList.size() > 900) {
                         mMsgEntityList.remove(0);
                     }
                 }
                 mMsgEntityList.add(messageData);
                 mMsgListAdapter.notifyDataSetChanged();
                 recy_IM_View.smoothScrollToPosition(mMsgListAdapter.getItemCount());
             });
         }



     @Override
     public void onReceiveNewInvitation(String id, String inviter, String cmd, String content) {
                 if (cmd.equals("2")) recvPickSeat(id, content);
             }

      private void recvPickSeat(final String id, String content) {

                     if (mConfirmDialogFragment != null && mConfirmDialogFragment.isAdded()) {
                         mConfirmDialogFragment.dismiss();
                     }

                     mConfirmDialogFragment = new ConfirmDialogFragment();
                     final int seatNo = Integer.parseInt(content);
                     mConfirmDialogFragment.setMessage("主播邀请你上" + seatNo + "号麦");
                     mConfirmDialogFragment.setNegativeClickListener(new ConfirmDialogFragment.NegativeClickListener() {
                         @Override
                         public void onClick() {
                             mTRTCVoiceRoom.rejectInvitation(id, new TRTCVoiceRoomCallback.ActionCallback() {
                                 @Override
                                 public void onCallback(int code, String msg) {
                                     ToastUtils.showShort("你拒绝上麦申请");
                                 }
                             });
                             mConfirmDialogFragment.dismiss();
                         }
                     });
                     mConfirmDialogFragment.setPositiveClickListener(new ConfirmDialogFragment.PositiveClickListener() {
                         @Override
                         public void onClick() {
                             mTRTCVoiceRoom.acceptInvitation(id, new TRTCVoiceRoomCallback.ActionCallback() {
                                 @Override
                                 public void onCallback(int code, String msg) {
                                     if (code != 0) {
                                         ToastUtils.showShort("接受请求失败");
                                     }
                                 }
                             });
                             mConfirmDialogFragment.dismiss();
                         }
                     });
                     mConfirmDialogFragment.show(getFragmentManager(), "confirm_fragment" + seatNo);
                 }

    @Override
    public void onInviteeAccepted(String id, String data) {
        Log.e("==被邀请者接受邀请==", id + "===" + data);
        Integer remove = mInvitationSeatMap.remove(id);
        if (remove != null && !mVoiceRoomSeatEntityList.get(remove).isUsed) {
            mTRTCVoiceRoom.enterSeat(remove, (code, msg) -> {
                if (code == 0) {
                    Log.i("====被邀请者接受邀请==", "" + code + "===" + msg);
                }
            });
        }
    }

    @Override
    public void onInviteeRejected(String id, String data) {
        Log.e("===onInviteeRejected==", id + "====" + data);
     
    }

    private class JoinRoomUITask extends BaseITask {
             private String Nick;
             public JoinRoomUITask(String nick) {
                 Nick = nick;

             }


             @Override
             public void doTask() {
                 super.doTask();

                 rl_joinRoom.addView(getJoinRoomiaoPingViewNew());
                 getJoinRoomiaoPingViewNew().starJoinRoomAnimation(Nick);

             }

             @Override
             public void finishTask() {
                 super.finishTask();
                 rl_joinRoom.removeView(getJoinRoomiaoPingViewNew());
             }
         }

    private String userRoomId;

    private void upUserMessageData(final boolean isMessage, String txCode, final int positionWheat, final boolean isMute) {
        showLoading();
        PostRequest txCodelookTinfo = (PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_txCodelookTinfo)
                .params("txcode", txCode + "")
                .params("roomid", userRoomId + "")
                .accessToken(true)
                .timeStamp(true);
        txCodelookTinfo.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("TAG", "onError: " + e.getMessage());
                hideLoading();
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                Log.i("=====用户信息=onSuccess==", "==" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        RoomUserDataBean roomUserDataBean = new Gson().fromJson(result, RoomUserDataBean.class);
                        VoiceRoomNewAudienceActivity.this.roomUserDataBean = roomUserDataBean;
                        if (voiceRoomDataBean != null) {
                            if (voiceRoomDataBean.getData().getRoomrole() == 2) {
                                if (roomUserDataBean.getData().getYinpinzb() == 1) {
                                    dialogUser(isMessage, positionWheat, isMute, false);
                                } else {
                                    dialogUser(isMessage, positionWheat, isMute, true);
                                }
                            } else {
                                dialogUser(isMessage, positionWheat, isMute, false);
                            }
                        } else {
                            dialogUser(isMessage, positionWheat, isMute, false);
                        }
                    } else {
                        String msg = jsonObject.getString("msg");
                        if (code == 1002) {//用户在麦上 但是别人已经下麦
                            TXSeatInfo seatInfo = new TXSeatInfo();
                            VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(positionWheat);
                            seatInfo.status = 0;
                            seatInfo.mute = entity.isMute;
                            seatInfo.user = "";
                            HashMap<String, String> seatInfoJsonStr = IMProtocol.getSeatInfoJsonStr(positionWheat, seatInfo);
                            V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, seatInfoJsonStr, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    startTakeSeat(positionWheat);
                                    Log.i("===下麦成功00==", "====onSuccess===");
                                }

                                @Override
                                public void onError(int code, String desc) {
                                    Log.i("===下麦失败00==", "====onError===" + code + "==msg===" + desc);

                                }
                            });
                        } else {
                            ToastUtils.showShort(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

     }
