package com.torteren.nightchat.activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXLive.videoliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoom;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomCallback;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomDef;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomDelegate;
import com.torteren.nightchat.animation.HeadFrameAnimation;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.bean.RoomMessageDataBean;
import com.torteren.nightchat.bean.RoomRecePtionServerGifsBean;
import com.torteren.nightchat.bean.RoomUserDataBean;
import com.torteren.nightchat.bean.VoiceRoomDataBean;
import com.torteren.nightchat.messagequeue.BaseITask;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.liteav.audiosettingkit.AudioEffectPanel;
import com.tencent.liteav.audiosettingkit.RoomPlayMusicBean;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRoomNewAudienceActivity extends BaseActivity  implements TRTCVoiceRoomDelegate, InputTextMsgDialog.OnTextSendListener {
    /**
     * The voice room delegate callbacks from here down are empty, so errors, warnings, exits,
     * volume updates, custom messages and room destruction have no effect on this screen.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onWarning(int i, String s) {

    }

    @Override
    public void onDebugLog(String s) {

    }

    @Override
    public void onAudienceExit(TRTCVoiceRoomDef.UserInfo userInfo) {

    }

    @Override
    public void onInvitationCancelled(String s, String s1) {

    }

    @Override
    public void onUserVolumeUpdate(String s, int i) {

    }

    @Override
    public void onRoomDestroy(String s) {

    }

    @Override
    public void onRecvRoomCustomMsg(String s, String s1, TRTCVoiceRoomDef.UserInfo userInfo) {

    }

    /**
     * This goes into every request as "roomid" through string concatenation, so a null value is
     * sent as the text "null".
     */
    private String userRoomId;
    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();

    @BindView(R.id.tv_RoomPeopleNum)
    TextView tv_RoomPeopleNum;
    private BaseRVAdapter mVoiceRoomSeatAdapter;
    private View inflateSetRoomPass;

    private ImageView iv_roomSuoBtn;

    private ImageView iv_giftsNumBtn;

    @BindView(R.id.rl_PiaoPingLayout)
    RelativeLayout rl_PiaoPingLayout;

    @BindView(R.id.rl_joinRoom)
    RelativeLayout rl_joinRoom;

    RoomUserDataBean roomUserDataBean=new RoomUserDataBean();

    @BindView(R.id.anchor_audio_panel)
    AudioEffectPanel mAnchorAudioPanel;

    private RoomPlayMusicBean dataBeanListMusic = new RoomPlayMusicBean();
    protected TRTCVoiceRoom mTRTCVoiceRoom;

    private PopupWindow popupRoomPass;

    private PopupWindow popupSetRoomPass;

    /**
     * This is sent as TXuserId in room messages so receivers can map the sender to the voice room
     * user.
     */
    protected String mSelfUserId;
    /**
     * Blocks userId in this room on the server. On success it broadcasts a type 7 message so other
     * members see the block. The position argument is used only when shifuSetManager is false.
     */
    private void roomUserLahei(boolean shifuSetManager,String userId,int position) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("roomid",""+userRoomId);
        httpParams.put("lhuserid",""+userId);
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_roomlahei)
                .params(httpParams)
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
                            if (jsonObject.getInt("code")==0){
                                Gson gson = new Gson();
                                if(!shifuSetManager){//false 时同时把该用户踢下麦位
                                    // Passing a null callback means the kick result is never
                                    // checked. The block has already succeeded on the server by
                                    // this point.
                                    mTRTCVoiceRoom.kickSeat(position, null);
                                }

                                RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                                // The message body is the tengxuncode from roomUserDataBean, not
                                // the userId argument. Receivers read the target from here.
                                messageDataBean.setMessage(""+roomUserDataBean.getData().getTengxuncode());
                                messageDataBean.setPic(""+userDataBean.getPic());//用户头像地址
                                messageDataBean.setUserid(""+userDataBean.getUserId());//用户id
                                messageDataBean.setMessageType(7);//消息类型 7：拉黑
                                messageDataBean.setName(""+userDataBean.getNick());//用户名称
                                messageDataBean.setTXuserId(""+mSelfUserId);
                                messageDataBean.setMaiId("");
                                String json = new Gson().toJson(messageDataBean);

                                // A failed send is only logged. The server-side block stays in
                                // place and is not rolled back.
                                mTRTCVoiceRoom.sendRoomTextMsg(json, new TRTCVoiceRoomCallback.ActionCallback() {
                                    @Override
                                    public void onCallback(final int code, final String msg) {
                                        if (code != 0) {
                                            Log.e("==发送消息失败==", code + "===7=" + msg);
                                        }
                                    }
                                });

                            }
                            // This shows the server msg for every parsed response, whether code is
                            // zero or not.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                });
    }




    /**
     * Replaces dataBeanListMusic with the whole parsed response. The audio panel is refreshed only
     * when it is bound. Catching Exception also covers Gson parse errors.
     */
    private void getMusicData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("roomid", "" + userRoomId);
        EasyHttp.post(BaseNetWorkAllApi.APP_getxuanzhonglist)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====音乐列表onError==", "==" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson = new Gson();
                                RoomPlayMusicBean gifsBeans = gson.fromJson(s, RoomPlayMusicBean.class);
                                dataBeanListMusic = gifsBeans;
                                if (mAnchorAudioPanel != null) {
                                    mAnchorAudioPanel.BGMMusicListItem(gifsBeans);
                                }
                            } else {
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                });

    }



    /**
     * The online count is read from data.zaixian and shown as text. A non-zero code leaves the
     * count unchanged without notice.
     */
    private void getRoomOnlineNum() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("roomid",""+userRoomId);
        EasyHttp.post(BaseNetWorkAllApi.APP_getOnlineNumberOfRoom)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                      Log.i("====在线人数onError==","=="+e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code")==0){
                                String datas = jsonObject.getString("data");
                                // data arrives as a JSON string and is parsed again as an object.
                                // If it is not an object, this throws JSONException and the count
                                // is not updated.
                                JSONObject jsonObject1 = new JSONObject(datas);
                                String zaixian = jsonObject1.getString("zaixian");
                                tv_RoomPeopleNum.setText(""+zaixian);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



    /**
     * 1 sends a mute request. Any other value sends a cancel request, not only 2. The target is
     * always the user held in roomUserDataBean.
     */
    final void setRoomJinyan(int setJinyan) {//1 发送信息禁言  2：取消 信息禁言

        HttpParams httpParams = new HttpParams();
        String Url = BaseNetWorkAllApi.APP_canceljinyan;
        if (setJinyan==1){
            Url = BaseNetWorkAllApi.APP_roomjinyan;
        }
        httpParams.put("roomid",""+userRoomId);
        httpParams.put("jyuserid",""+roomUserDataBean.getData().getId());
        EasyHttp.post(Url)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====房间禁言onError==","=="+e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code")==0){
                                jsonObject.getString("data");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Builds a looping talk halo from mipmaps named "shuohua_000" plus the index, each shown for
     * 50 ms. Index 3 looks up "shuohua_0003" and index 12 looks up "shuohua_00012". Any name with
     * no matching field is skipped, so the frame count can be below 50.
     */
    private void setHeadHalo(Context context, ImageView imageView2) {

        final HeadFrameAnimation frameAnimation =new HeadFrameAnimation();
        frameAnimation.setOnFrameAnimationListener(new HeadFrameAnimation.OnFrameAnimationListener() {//帧结束监听器，在结束的时候显示最后一帧的图
            @Override
            public void onStart() {
            }
            @Override
            public void onEnd() {
                // When the animation ends, it stays on its last frame instead of going blank.
                frameAnimation.selectDrawable(frameAnimation.getNumberOfFrames() - 1);
            }
        });

        for (int i = 0; i < 50; i++) {//增加动画图片
            int resId = 0;
            try {
                // The name is built as "shuohua_000" plus i with no padding, so from i = 10 the
                // field name gets five digits after the underscore.
                java.lang.reflect.Field field = R.mipmap.class.getDeclaredField("shuohua_000" +  i);
                resId = field.getInt(R.mipmap.class);

                frameAnimation.addFrame(context.getResources().getDrawable(resId), 50);                        //添加一帧动画图片
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // With all 50 frames present, one cycle lasts 50 × 50 ms = 2.5 s before it repeats.
        frameAnimation.setOneShot(false);                                                                   //true,动画只会播放一遍;false,重复播放
        imageView2.setImageDrawable(frameAnimation);
    }


    /**
     * Opens the set-password popup and dims the activity to 0.6 alpha while it is up. The dismiss
     * listener restores full alpha, so every close path must go through dismiss().
     */
    private void showSetJoinRoomPassDialog() {
        inflateSetRoomPass = View.inflate(this, R.layout.set_room_password_layout, null);
        popupSetRoomPass = new PopupWindow(inflateSetRoomPass, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the EditText take keyboard input. Together with outside touch, a tap
        // outside the popup closes it.
        popupSetRoomPass.setFocusable(true);
        popupSetRoomPass.setOutsideTouchable(true);
        popupSetRoomPass.setAnimationStyle(R.style.anim_menu_bottombar);
        //调暗窗口背景
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        final EditText et_RoomPass=(EditText)inflateSetRoomPass.findViewById(R.id.et_RoomPass);
        popupSetRoomPass.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        inflateSetRoomPass.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(et_RoomPass.getText().toString())){
                    ToastshowUtils.showToastSafe("请输入密码");
                    return;
                }
                // Passwords shorter than 4 characters never reach the server. For example, "123"
                // is rejected and "1234" is sent.
                if (et_RoomPass.getText().toString().length()<4){
                    ToastshowUtils.showToastSafe("房间密码不能少于4位");
                    return;
                }
                // "1" is the leixing sent when setting a password from this popup.
                UpLodeRoomPassData("1",et_RoomPass.getText().toString());
            }
        });

        inflateSetRoomPass.findViewById(R.id.tv_quqxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupSetRoomPass.dismiss();

            }
        });
        //设置好参数之后再show
        popupSetRoomPass.showAtLocation(findViewById(R.id.rl_AllRoom), Gravity.CENTER, 0, 0);
    }
    /**
     * type is sent as leixing. The password is sent only when it is non-empty. On success,
     * passstate flips between 1 and 2 and the lock icon follows it.
     */
    private void UpLodeRoomPassData( String type , String password) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("roomid", "" + userRoomId);
        httpParams.put("leixing", "" + type);
        if (!TextUtils.isEmpty(password)) {//如果 password 为空 不传
            httpParams.put("pass", "" + password);
        }
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_roompass)
                .params(httpParams)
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
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson = new Gson();
                                // The flip reads only local passstate, not type. Any value other
                                // than 1 or 2 leaves both the state and the icon unchanged.
                                if (voiceRoomDataBean.getData().getPassstate() == 1) {
                                    iv_roomSuoBtn.setSelected(false);
                                    voiceRoomDataBean.getData().setPassstate(2);
                                } else if (voiceRoomDataBean.getData().getPassstate() == 2) {
                                    iv_roomSuoBtn.setSelected(true);
                                    voiceRoomDataBean.getData().setPassstate(1);
                                }
                                // This closes popupRoomPass only when it exists; popupSetRoomPass
                                // is not touched here.
                                if (popupRoomPass!=null){
                                    popupRoomPass.dismiss();
                                }
                            }
                            // The server msg is shown whatever the code is.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                });
    }


    //切换房间的 meilistate 状态并通知房间内成员
    private void UpLodeGiftsLWZData( String type ) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("roomid", "" + userRoomId);
        httpParams.put("leixing", "" + type);
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_uproommeilistate)
                .params(httpParams)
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
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson = new Gson();
                                RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                                messageDataBean.setPic(""+userDataBean.getPic());//用户头像地址
                                messageDataBean.setUserid(""+userDataBean.getUserId());//用户id
                                messageDataBean.setName(""+userDataBean.getNick());//用户名称
                                messageDataBean.setTXuserId(""+mSelfUserId);
                                messageDataBean.setSex(""+userDataBean.getSex());
                                messageDataBean.setMessageType(16);//消息类型 16
                                if (voiceRoomDataBean.getData().getMeilistate() == 1) {

                                    iv_giftsNumBtn.setSelected(false);
                                    voiceRoomDataBean.getData().setMeilistate(2);
                                } else if (voiceRoomDataBean.getData().getMeilistate() == 2) {
                                    voiceRoomDataBean.getData().setMeilistate(1);

                                    iv_giftsNumBtn.setSelected(true);
                                }
                                // This must run after the flip so the type 16 message carries the
                                // new meilistate.
                                messageDataBean.setMessage(""+voiceRoomDataBean.getData().getMeilistate());
                                String json = new Gson().toJson(messageDataBean);
                                mTRTCVoiceRoom.sendRoomTextMsg(json, new TRTCVoiceRoomCallback.ActionCallback() {
                                    @Override
                                    public void onCallback(final int code, final String msg) {
                                        if (code == 0) {
                                            // Seats are redrawn only after the broadcast succeeds.
                                            // If the send fails, local state is already flipped
                                            // but the seat list keeps its old look.
                                            mVoiceRoomSeatAdapter.notifyDataSetChanged();
                                        } else {
                                            Log.e("==消息发送失败==", code + "====" + msg);
                                        }
                                    }
                                });
                            }else {
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                });
    }



    /**
     * Shows one join banner for Nick. Add and remove both go through getJoinRoomiaoPingViewNew(),
     * so both calls must return the same view. Otherwise the banner added in doTask stays on
     * screen.
     */
    private class JoinRoomUITask extends BaseITask {
        private   String Nick;
        public JoinRoomUITask(String  dataBeanNew1) {
            Nick=dataBeanNew1;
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


//显示 礼物 飘屏
    private class GiftUITask extends BaseITask {
        private RoomRecePtionServerGifsBean.DataBean dataBeanNew;
        public GiftUITask(RoomRecePtionServerGifsBean.DataBean dataBeanNew1) {
            dataBeanNew=dataBeanNew1;
        }

        @Override
        public void doTask() {
            super.doTask();
            rl_PiaoPingLayout.addView(getGiftPiaoPingViewNew());
            getGiftPiaoPingViewNew().starView(dataBeanNew);

        }

        @Override
        public void finishTask() {
            super.finishTask();
            rl_PiaoPingLayout.removeView(getGiftPiaoPingViewNew());

        }
    }


}
