package com.torteren.nightchat.activity;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXKit.chat.ChatActivity;
import com.torteren.nightchat.TXLive.videoliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoom;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomCallback;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomDelegate;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.room.impl.IMProtocol;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.nightchat.activity.mine.ReportActivity;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.RoomMessageDataBean;
import com.torteren.nightchat.bean.RoomUserDataBean;
import com.torteren.nightchat.bean.VoiceRoomDataBean;
import com.torteren.nightchat.fragment.IM1V1GiftFragment;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

// Audience side of a voice room: the popup menu for a user in the room with its actions
// (follow, report, private message, homepage, gifts, seat and mute controls) and the
// request that makes a user a room administrator.
public class VoiceRoomNewAudienceActivity extends BaseActivity implements TRTCVoiceRoomDelegate, InputTextMsgDialog.OnTextSendListener {

    /**
     * Sent as the roomid parameter of the admin request.
     */
    private String userRoomId;
    /**
     * Group id whose attributes hold the seat states.
     */
    String tengxunCode;
    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();     //返回房间一些信息
    RoomUserDataBean roomUserDataBean = new RoomUserDataBean();     //点击用户返回信息
    protected TRTCVoiceRoom mTRTCVoiceRoom;
    protected String mSelfUserId;
    /**
     * Indexed by seat position, the same index that dialogUser receives.
     */
    protected List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList;

    IM1V1GiftFragment imGifDialog;

    PopupWindow popupWindowUser;
    private TextView tv_ISguanzhu, tv_guanzhuAndFans;
    private ImageView iv_isGuanzhu;
    private View inflateFansUser;

   /**
    * A new popup is inflated on each call. position is the seat index used by the seat, kick and
    * blacklist actions. IsTaiOrMai picks which anchor buttons show, and isMuteSelf sets the
    * mic-mute label and the new mute value. roomUserDataBean must already hold the clicked user's
    * data.
    */
   private void dialogUser(boolean IsTaiOrMai, int position, boolean isMuteSelf, boolean isAnchor){
        Log.e("===anchor==","" + isAnchor + "==");
        inflateFansUser = View.inflate(this,R.layout.room_userseting_layout,null);
       popupWindowUser = new PopupWindow(inflateFansUser, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
       popupWindowUser.setFocusable(true);
       popupWindowUser.setOutsideTouchable(true);
       popupWindowUser.setAnimationStyle(R.style.anim_menu_bottombar);
       // The window is dimmed to 0.6 while the popup is open; the dismiss listener restores 1.0 on
       // every dismiss path, including an outside touch.
       WindowManager.LayoutParams lp = getWindow().getAttributes();
       lp.alpha = 0.6f;
       getWindow().setAttributes(lp);
       popupWindowUser.setOnDismissListener(() -> {
           WindowManager.LayoutParams lp2 = getWindow().getAttributes();
           lp2.alpha = 1.0f;
           getWindow().setAttributes(lp2);
       });

       SimpleDraweeView head_image_mine = inflateFansUser.findViewById(R.id.head_image_mine);
       TextView tv_UserName = inflateFansUser.findViewById(R.id.tv_UserName);
       ImageView iv_UserSex = inflateFansUser.findViewById(R.id.iv_UserSex);
       tv_guanzhuAndFans = inflateFansUser.findViewById(R.id.tv_guanzhuAndFans);
       TextView tv_userQianming = inflateFansUser.findViewById(R.id.tv_userQianming);
       tv_ISguanzhu = inflateFansUser.findViewById(R.id.tv_ISguanzhu);
       TextView tv_userZhuYe = inflateFansUser.findViewById(R.id.tv_userZhuYe);
       TextView tv_userSongLI = inflateFansUser.findViewById(R.id.tv_userSongLI);
       TextView tv_UserShiXin = inflateFansUser.findViewById(R.id.tv_UserShiXin);
       TextView tv_UserAddress = inflateFansUser.findViewById(R.id.tv_UserAddress);
       iv_isGuanzhu = inflateFansUser.findViewById(R.id.iv_isGuanzhu);

       RecyclerView recy_UserXunZhang = inflateFansUser.findViewById(R.id.recy_UserXunZhang);
       recy_UserXunZhang.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
       // onBind reads the badge list again from roomUserDataBean, so the bean must keep the same
       // list while the popup is shown or positions can run past it.
       BaseRVAdapter baseRVAdapter = new BaseRVAdapter(VoiceRoomNewAudienceActivity.this, roomUserDataBean.getData().getXunZhangListDto().getStringList()) {
           @Override
           public void onBind(BaseViewHolder holder, int position) {
               ImageView imageView = holder.getImageView(R.id.iv_XunZhangIcon);
               HelperGlide.loadNoErrorImage(mActivity, "" + roomUserDataBean.getData().getXunZhangListDto().getStringList().get(position), imageView);
           }

           @Override
           public int getLayoutId(int position) {
               return R.layout.persion_item_xunzhang_layout;
           }
       };
       recy_UserXunZhang.setAdapter(baseRVAdapter);

       if (roomUserDataBean.getData().getAddress() != null) {
           tv_UserAddress.setText(roomUserDataBean.getData().getAddress());
       }
       HelperGlide.loadHead(mActivity, "" + roomUserDataBean.getData().getPic(), head_image_mine);
       tv_UserName.setText("" + roomUserDataBean.getData().getNick());                      //昵称
       // Sex 1 and 2 pick their own icons; every other value, including 0, uses the default icon.
       if (roomUserDataBean.getData().getSex() == 1) {         //性别
           iv_UserSex.setImageResource(R.drawable.man_icon);
       } else if (roomUserDataBean.getData().getSex() == 2) {
           iv_UserSex.setImageResource(R.drawable.girl_icon);
       } else {
           iv_UserSex.setImageResource(R.drawable.sex_icon_moren);
       }
       tv_guanzhuAndFans.setText("ID" + roomUserDataBean.getData().getUsercode() + "  粉丝：" + roomUserDataBean.getData().getFansnumall());
       if (roomUserDataBean.getData().getMysign() != null) {       //个签
           tv_userQianming.setText("签名：" + roomUserDataBean.getData().getMysign());
       }
       // Only states 1 and 2 change the follow label and icon; other values keep the layout
       // defaults.
       if (roomUserDataBean.getData().getGuanzhuState() == 1) {         //关注
           tv_ISguanzhu.setText("取消关注");
           iv_isGuanzhu.setSelected(true);
       } else if (roomUserDataBean.getData().getGuanzhuState() == 2) {
           tv_ISguanzhu.setText("关注");
           iv_isGuanzhu.setSelected(false);
       }
       inflateFansUser.findViewById(R.id.rl_aiteUser).setOnClickListener(v -> {        //@他

           RoomMessageDataBean.MessageDataBean messageData = new RoomMessageDataBean.MessageDataBean();

           messageData.setMessage("" + roomUserDataBean.getData().getNick());               //发送的内容
           messageData.setPic("" + userDataBean.getPic());            //发送人头像
           messageData.setUserid("" + userDataBean.getUserId());                    //发送人id
           // Type 22 is the mention message; its message field holds the mentioned user's nick.
           messageData.setMessageType(22);
           if (voiceRoomDataBean != null) {
               messageData.setHaomenpic(voiceRoomDataBean.getData().getXunZhangListDto().getHaomenpic());
               messageData.setMingmenpic(voiceRoomDataBean.getData().getXunZhangListDto().getMingmenpic());
               messageData.setRoomrole(voiceRoomDataBean.getData().getRoomrole() + "");
           }
           messageData.setName("" + userDataBean.getNick());             //发送人昵称
           messageData.setTXuserId("" + mSelfUserId);              //发送人腾讯id
           messageData.setSex(userDataBean.getSex() + "");
           // Room actions are sent as JSON text messages in which messageType names the action and
           // message carries its target.
           String data = new Gson().toJson(messageData);
           mTRTCVoiceRoom.sendRoomTextMsg(data, new TRTCVoiceRoomCallback.ActionCallback() {
               @Override
               public void onCallback(int code, String msg) {
               }
           });
       });
       inflateFansUser.findViewById(R.id.rl_jubaoUser).setOnClickListener(v -> {         //举报
           startActivity(new Intent(mActivity, ReportActivity.class).putExtra("identity", "audience")
                   .putExtra("leixing", "user").putExtra("JubaoID", roomUserDataBean.getData().getId() + ""));
           popupWindowUser.dismiss();
       });
       inflateFansUser.findViewById(R.id.rl_sixin).setOnClickListener(v -> {         //私信
           // The popup is closed before the chat opens, so the dimmed window is restored first.
           popupWindowUser.dismiss();
           ChatInfo chatInfo = new ChatInfo();
           chatInfo.setType(V2TIMConversation.V2TIM_C2C);
           chatInfo.setId(roomUserDataBean.getData().getTengxuncode() + "");
           chatInfo.setChatName(roomUserDataBean.getData().getNick() + "");
           Intent intent = new Intent(mActivity, ChatActivity.class);
           intent.putExtra("identity", "audience");
           intent.putExtra("chatInfo", chatInfo);
           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           startActivity(intent);
       });
       inflateFansUser.findViewById(R.id.rl_guanzhu).setOnClickListener(v -> {       //是否关注
           // Follow state 1 sends "2" and state 2 sends "1"; any other state does nothing and the
           // popup stays open.
           if (roomUserDataBean.getData().getGuanzhuState() == 1) {
               userGuanZhu(roomUserDataBean.getData().getId() + "", "2");
           } else if (roomUserDataBean.getData().getGuanzhuState() == 2) {
               userGuanZhu(roomUserDataBean.getData().getId() + "", "1");
           }
       });
       inflateFansUser.findViewById(R.id.rl_goZhuye).setOnClickListener(v -> {         //跳转到主页
           popupWindowUser.dismiss();
           // Your own id opens the homepage in self mode without a userid extra.
           if (roomUserDataBean.getData().getId() == userDataBean.getUserId()) {
               startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity", "audience")
                       .putExtra("isSelfOrOther", "self"));
           } else {
               startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity", "audience")
                       .putExtra("userid", "" + roomUserDataBean.getData().getId())
                       .putExtra("isSelfOrOther", "other"));
           }
       });
       tv_userSongLI.setOnClickListener(v -> {     //礼物版
           //点击送别人礼物
           if (imGifDialog == null) {
               imGifDialog = new IM1V1GiftFragment();
           }
           imGifDialog.setUserid(null, "" + roomUserDataBean.getData().getId(), "" + roomUserDataBean.getData().getTengxuncode(), "audience", null);
           imGifDialog.show(getSupportFragmentManager());
       });
        // The anchor controls are shown only for an anchor, and their listeners below are attached
        // only in that case.
        if(isAnchor){
            inflateFansUser.findViewById(R.id.ll_isAnchor).setVisibility(View.VISIBLE);
        }else {
            inflateFansUser.findViewById(R.id.ll_isAnchor).setVisibility(View.GONE);
        }

        TextView tv_tichuRoom = inflateFansUser.findViewById(R.id.tv_tichuRoom);
        TextView tv_BXiaWheat = inflateFansUser.findViewById(R.id.tv_BXiaWheat);
        TextView tv_JinMai = inflateFansUser.findViewById(R.id.tv_JinMai);
        TextView tv_lahei = inflateFansUser.findViewById(R.id.tv_lahei);
        TextView tv_JinYanMessage = inflateFansUser.findViewById(R.id.tv_JinYanMessage);
        // Only isjinyan 1 and 2 change the label; other values keep the layout text.
        if (roomUserDataBean.getData().getIsjinyan() == 1) {
            tv_JinYanMessage.setText("解除禁言");
        } else if (roomUserDataBean.getData().getIsjinyan() == 2) {
            tv_JinYanMessage.setText("禁言");
        }
        Log.i("====禁言==", roomUserDataBean.getData().getIsjinyan() + "==");

        // With IsTaiOrMai true only the message-mute button shows; with it false the drop-seat and
        // mic-mute buttons show instead.
        if(isAnchor){
            if (IsTaiOrMai) {
                tv_JinYanMessage.setVisibility(View.VISIBLE);
                tv_BXiaWheat.setVisibility(View.GONE);
                tv_JinMai.setVisibility(View.GONE);
            } else {
                tv_JinYanMessage.setVisibility(View.GONE);
                tv_BXiaWheat.setVisibility(View.VISIBLE);
                tv_JinMai.setVisibility(View.VISIBLE);
            }
            if (isMuteSelf) {
                tv_JinMai.setText("解除禁麦");
            } else {
                tv_JinMai.setText("禁麦");
            }

            inflateFansUser.findViewById(R.id.tv_setRoomGLY).setOnClickListener(v -> {     //设置管理员

                // A target whose roomrole is 1 or 2 is refused with a toast; every anchor action
                // below starts with the same check.
                if (roomUserDataBean.getData().getRoomrole()==2||roomUserDataBean.getData().getRoomrole()==1){
                    ToastUtils.showShort("暂无权限!");
                }else {
                    if (roomUserDataBean.getData().getRoomrole()==2) {
                        RemoveRoomAdminData(roomUserDataBean.getData().getId());
                    }else if (roomUserDataBean.getData().getRoomrole()==3){
                        AddRoomAdminData(roomUserDataBean.getData().getId());
                    }
                }
            });
            tv_tichuRoom.setOnClickListener(v -> {   //踢出房间
                if (roomUserDataBean.getData().getRoomrole()==2||roomUserDataBean.getData().getRoomrole()==1){
                    ToastUtils.showShort("暂无权限!");
                }else {
                    // The seat is kicked first, and then a type 7 room message carries the
                    // target's tengxuncode with an empty maiId.
                    mTRTCVoiceRoom.kickSeat(position, null);
                    RoomMessageDataBean.MessageDataBean messageData = new RoomMessageDataBean.MessageDataBean();
                    messageData.setMessage("" + roomUserDataBean.getData().getTengxuncode());               //发送的内容
                    messageData.setPic("" + userDataBean.getPic());            //发送人头像
                    messageData.setUserid("" + userDataBean.getUserId());                    //发送人id
                    messageData.setMessageType(7);
                    messageData.setName("" + userDataBean.getNick());             //发送人昵称
                    messageData.setTXuserId("" + mSelfUserId);              //发送人腾讯id
                    messageData.setMaiId("");
                    String data = new Gson().toJson(messageData);
                    mTRTCVoiceRoom.sendRoomTextMsg(data, new TRTCVoiceRoomCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {
                        }
                    });
                }

            });
            tv_BXiaWheat.setOnClickListener(v -> {
                if (roomUserDataBean.getData().getRoomrole()==2||roomUserDataBean.getData().getRoomrole()==1){
                    ToastUtils.showShort("暂无权限!");
                }else {
                    // The position must be a valid index into mVoiceRoomSeatEntityList, because
                    // the seat entity is read here before the new seat state is built.
                    VoiceRoomSeatEntity videoSeat = mVoiceRoomSeatEntityList.get(position);
                    TXSeatInfo takeSeatInfo = new TXSeatInfo();
                    // Freeing the seat keeps its current mute flag and clears the user, so a seat
                    // that was muted stays muted for whoever takes it next.
                    takeSeatInfo.status = 0;     // seat free
                    takeSeatInfo.mute = videoSeat.isMute;
                    takeSeatInfo.user = "";
                    HashMap<String, String> hashMap = IMProtocol.getSeatInfoJsonStr(position, takeSeatInfo);
                    // The seat state is written as a group attribute of the group tengxunCode,
                    // under the key IMProtocol builds for this position; the popup closes without
                    // waiting for the result.
                    V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, hashMap, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(int i, String s) {
                        }
                    });
                    popupWindowUser.dismiss();
                }
            });
            tv_JinYanMessage.setOnClickListener(v -> {
                if (roomUserDataBean.getData().getRoomrole()==2||roomUserDataBean.getData().getRoomrole()==1){
                    ToastUtils.showShort("暂无权限!");
                }else {
                    RoomMessageDataBean.MessageDataBean messageData = new RoomMessageDataBean.MessageDataBean();
                    messageData.setMessage("" + roomUserDataBean.getData().getId());               //发送的内容
                    messageData.setPic("" + userDataBean.getPic());            //发送人头像
                    messageData.setUserid("" + userDataBean.getUserId());                    //发送人id
                    // Type 15 is the message-mute action and carries the target's app user id.
                    messageData.setMessageType(15);
                    messageData.setName("" + userDataBean.getNick());             //发送人昵称
                    messageData.setTXuserId("" + mSelfUserId);              //发送人腾讯id
                    // maiId carries the opposite of the current state: isjinyan 1 sends "2" and 2
                    // sends "1"; any other value leaves maiId unset.
                    if (roomUserDataBean.getData().getIsjinyan() == 1) {
                        messageData.setMaiId("2");
                    } else if (roomUserDataBean.getData().getIsjinyan() == 2) {
                        messageData.setMaiId("1");
                    }

                    String data = new Gson().toJson(messageData);
                    mTRTCVoiceRoom.sendRoomTextMsg(data, new TRTCVoiceRoomCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {
                        }
                    });
                }
            });
            tv_JinMai.setOnClickListener(v -> {
                if (roomUserDataBean.getData().getRoomrole()==2||roomUserDataBean.getData().getRoomrole()==1){
                    ToastUtils.showShort("暂无权限!");
                }else {
                    TXSeatInfo takeSeatInfo = new TXSeatInfo();
                    takeSeatInfo.status = 1;     // seat taken
                    // Mic mute rewrites the whole seat as taken by the target with the mute flag
                    // flipped from isMuteSelf, so with isMuteSelf false the seat is stored with
                    // mute true; the label set above already shows the action this click performs.
                    takeSeatInfo.mute = !isMuteSelf;
                    takeSeatInfo.user = roomUserDataBean.getData().getTengxuncode() + "";

                    HashMap<String, String> hashMap = IMProtocol.getSeatInfoJsonStr(position, takeSeatInfo);
                    V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, hashMap, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int i, String s) {
                        }
                    });
                    popupWindowUser.dismiss();
                }
            });
            tv_lahei.setOnClickListener(v -> {
                if (roomUserDataBean.getData().getRoomrole()==2||roomUserDataBean.getData().getRoomrole()==1){
                    ToastUtils.showShort("暂无权限!");
                }else {
                    // Blacklisting passes the seat position and IsTaiOrMai so that the seat can be
                    // handled along with the user.
                    roomUserLahei(IsTaiOrMai, roomUserDataBean.getData().getId() + "", position);
                    popupWindowUser.dismiss();
                }
            });
        }
        // The popup is anchored to the bottom of rl_AllRoom, which must be in this activity's
        // layout.
        popupWindowUser.showAtLocation(findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }
    /**
     * Posts the room id and target user id with token and timestamp; the loading dialog is hidden
     * on both error and success.
     */
    private void AddRoomAdminData(int userid){
        showLoading("设置中");
        PostRequest mPostRequest = EasyHttp.post(BaseNetWorkAllApi.APP_addRoomAdministrator);
        mPostRequest.params("roomid", userRoomId + "");
        mPostRequest.params("userid", userid+ "");
        mPostRequest.accessToken(true);//设置需要token
        mPostRequest.timeStamp(true);//是否需要动态时间戳
        mPostRequest
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        hideLoading();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(data);
                            int code = jsonObject.getInt("code");
                            // Code 0 is the only value treated as success, and only then is the
                            // type 10 admin message broadcast.
                            if (code == 0) {
                                RoomMessageDataBean.MessageDataBean messageData = new RoomMessageDataBean.MessageDataBean();
                                // The sender's Tencent id comes from the "logincode" preference
                                // here, not from mSelfUserId as in the popup actions.
                                String txUserID018 = SharedPreferencesUtils.getString(mActivity, "logincode", "");
                                messageData.setMessage("" + roomUserDataBean.getData().getId());               //发送的内容
                                messageData.setPic("" + userDataBean.getPic());            //发送人头像
                                messageData.setUserid("" + userDataBean.getUserId());                    //发送人id
                                messageData.setMessageType(10);
                                messageData.setName("" + userDataBean.getNick());             //发送人昵称
                                messageData.setTXuserId("" + txUserID018);              //发送人腾讯id
                                String messageJson = new Gson().toJson(messageData);
                                // The popup is dismissed only when the room message is sent with
                                // code 0; on any other code it stays open.
                                mTRTCVoiceRoom.sendRoomTextMsg(messageJson, (code1, msg) -> {
                                    if (code1 == 0) {
                                        if (popupWindowUser != null) {
                                            popupWindowUser.dismiss();
                                        }
                                    }
                                });

                            }
                            // The server's msg is shown for every code, not only on success; if
                            // code or msg is missing, the JSONException skips the toast.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

       
    }

  
}
