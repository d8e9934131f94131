package com.torteren.nightchat.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXLive.videoliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomDelegate;
import com.torteren.nightchat.adapter.RoomMsgListAdapter;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.bean.RoomMessageDataBean;
import com.torteren.nightchat.bean.RoomRankingQSBean;
import com.torteren.nightchat.bean.RoomUserDataBean;
import com.torteren.nightchat.bean.VoiceRoomDataBean;
import com.torteren.nightchat.utils.HelperGlide;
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
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;


public class VoiceRoomNewAudienceActivity extends BaseActivity implements TRTCVoiceRoomDelegate, InputTextMsgDialog.OnTextSendListener {

    @BindView(R.id.iv_roonBeijing)
    ImageView                iv_roonBeijing;
    @BindView(R.id.room_heard_imageview)
    SimpleDraweeView         room_heard_imageview;
    @BindView(R.id.tv_room_Name)
    TextView                 tv_room_Name;
    @BindView(R.id.tv_RoomID)
    TextView                 tv_RoomID;
    @BindView(R.id.tv_RoomPeopleNum)
    TextView                 tv_RoomPeopleNum;
    @BindView(R.id.tv_RoomSC)
    TextView                 tv_RoomSC;
    @BindView(R.id.btn_mic)
    ImageView                btn_mic;

    private PopupWindow popupWindowGGRight;//房间公告
    private PopupWindow popupRoomPass;//密码
    private View        inflateGGRight, inflateRoomPass;

    private TextView tv_guanzhuAndFans, tv_ISguanzhu;

    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();
    RoomUserDataBean roomUserDataBean = new RoomUserDataBean();

    private List<String> recyRankingHead = new ArrayList<>();
    private RoomRankingQSBean roomRankingQSBean = new RoomRankingQSBean();

    private BaseRVAdapter baseRVAdapterHead;
    private boolean isClose = false;

    private String userRoomId;

    protected List<RoomMessageDataBean.MessageDataBean> mMsgEntityList;
    protected RoomMsgListAdapter mMsgListAdapter;
    protected boolean mNeedRequest;
    protected String mSelfUserId;

    /**
     * 查询房间详情
     */
    private void getRoomData() {
        showLoading("正在加载");
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_getRoomDetail).params("roomid", "" + userRoomId).accessToken(true).timeStamp(true))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====房间详情=onError==", e.getMessage() + "==");
                        ToastUtils.showShort("加入房间失败");
                        finish();
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();

                        try {
                            //强制把后台返回的字符串转换为json对象
                            JSONObject jsonBody = new JSONObject(s);
                            int code = jsonBody.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();
                                VoiceRoomDataBean lovelyChatBean = gson.fromJson(s, VoiceRoomDataBean.class);
                                voiceRoomDataBean = lovelyChatBean;
                                if (voiceRoomDataBean.getData().getIslahei() == 1) {
                                    ToastUtils.showShort("你已被房主加入黑名单！");
                                    startActivity(new Intent(mActivity, MainActivity.class));
                                    finish();
                                } else {
                                    if (voiceRoomDataBean.getData().getPassstate() == 1) {
                                        //房间有密码
                                        showJoinRoomPassDialog();
                                    } else {
                                        if (!isFinishing())
                                            joinRoomNext();
                                    }
                                }


                            } else if (code == 1002) {
                                finish();
                                ToastUtils.showShort(jsonBody.getString("msg"));
                            } else {
                                ToastUtils.showShort(jsonBody.getString("msg"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void joinRoomNext() {
        HelperGlide.loadNoErrorImage(mActivity, "" + voiceRoomDataBean.getData().getRoombeiimg(), iv_roonBeijing);
        //房间头像
        HelperGlide.loadHead(mActivity, "" + voiceRoomDataBean.getData().getPic(), room_heard_imageview);
        //房间名
        tv_room_Name.setText("" + voiceRoomDataBean.getData().getRoomname());
        //房间Id
        tv_RoomID.setText("ID：" + voiceRoomDataBean.getData().getRoomcode());
        //房间人数
        tv_RoomPeopleNum.setText("" + voiceRoomDataBean.getData().getOnlinenum());


        mNeedRequest = false;
        if (voiceRoomDataBean.getData().getIscollect() == 1) {
            tv_RoomSC.setText("取消收藏");
        } else if (voiceRoomDataBean.getData().getIscollect() == 2) {
            tv_RoomSC.setText("收藏");
        }
        if (voiceRoomDataBean.getData().getLastroomtxcode() != Integer.parseInt(mSelfUserId)) {

            String RoomCode = SharedPreferencesUtils.getString(mActivity, "RoomCode", "");
            if (!String.valueOf(voiceRoomDataBean.getData().getLastroomtxcode()).equals(RoomCode)) {
                V2TIMManager.getInstance().quitGroup(voiceRoomDataBean.getData().getLastroomtxcode() + "", new V2TIMCallback() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e("===退出该群==", "=onError=" + i + "===" + s);
                    }

                    @Override
                    public void onSuccess() {
                        Log.e("===退出该群==", "=onSuccess=");
                    }
                });
            }

        }


        RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
        messageDataBean.setMessage("" + voiceRoomDataBean.getData().getRoomnotice());
        messageDataBean.setPic("" + userDataBean.getPic());
        messageDataBean.setUserid("" + userDataBean.getUserId());
        messageDataBean.setMessageType(5);
        messageDataBean.setName("" + userDataBean.getNick());
        messageDataBean.setTXuserId("" + mSelfUserId);
        messageDataBean.setSex("" + userDataBean.getSex());
        mMsgEntityList.add(0, messageDataBean);
        mMsgListAdapter.notifyDataSetChanged();


        joinRoom();
    }

    /**
     * 查询房间前三
     */
    private void getRoomQiansanNum() {
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_getRoomHaoMenQianSan).params(params)
                .accessToken(true).timeStamp(true))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====前三名onError==", "==" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();

                        try {
                            //强制把后台返回的字符串转换为json对象
                            JSONObject jsonBody = new JSONObject(s);
                            int code = jsonBody.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();
                                RoomRankingQSBean lovelyChatBean = gson.fromJson(s, RoomRankingQSBean.class);
                                roomRankingQSBean = lovelyChatBean;


                                recyRankingHead.clear();
                                for (int i = 0; i < roomRankingQSBean.getData().getList().size(); i++) {
                                    recyRankingHead.add(roomRankingQSBean.getData().getList().get(i));
                                }


                                // 不足三个时用空串补齐
                                if (recyRankingHead.size() == 0) {
                                    recyRankingHead.add("");
                                    recyRankingHead.add("");
                                    recyRankingHead.add("");
                                } else if (recyRankingHead.size() == 1) {
                                    recyRankingHead.add("");
                                    recyRankingHead.add("");
                                } else if (recyRankingHead.size() == 2) {
                                    recyRankingHead.add("");
                                }

                                if (!isFinishing())
                                    baseRVAdapterHead.notifyDataSetChanged();


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 输入房间密码
     */

    private void showJoinRoomPassDialog() {
        inflateRoomPass = View.inflate(this, R.layout.joinvideoroom_password_layout, null);
        popupRoomPass = new PopupWindow(inflateRoomPass, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupRoomPass.setFocusable(true);
        popupRoomPass.setOutsideTouchable(true);
        popupRoomPass.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        EditText et_RoomPass = inflateRoomPass.findViewById(R.id.et_RoomPass);

        // PopupWindow的隐藏监听
        popupRoomPass.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

                if (!isClose) {
                    finish();
                }

            }
        });

        inflateRoomPass.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(et_RoomPass.getText().toString())) {
                    if (et_RoomPass.getText().toString().equals("" + voiceRoomDataBean.getData().getRoompass())) {
                        isClose = true;
                        joinRoomNext();
                        popupRoomPass.dismiss();
                    } else {
                        ToastshowUtils.showToastSafe("密码错误");
                        et_RoomPass.setText("");
                        et_RoomPass.setHint("密码错误");
                        et_RoomPass.setHintTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    ToastshowUtils.showToastSafe("请输入密码");
                }
            }
        });

        inflateRoomPass.findViewById(R.id.tv_quqxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClose = false;
                popupRoomPass.dismiss();
            }
        });
        popupRoomPass.showAtLocation(findViewById(R.id.rl_AllRoom), Gravity.CENTER, 0, 0);

    }

    /**
     * 收藏或取消收藏房间
     */
    private void upRoomISSCData(String type) {
        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_updateRoomCollect).params("roomid", "" + userRoomId).params("type", type).accessToken(true).timeStamp(true))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====房间收藏=onError==", e.getMessage() + "==");
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();

                        try {
                            //强制把后台返回的字符串转换为json对象
                            JSONObject jsonBody = new JSONObject(s);
                            int code = jsonBody.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();
                                if (voiceRoomDataBean.getData().getIscollect() == 1) {
                                    tv_RoomSC.setText("收藏");
                                    voiceRoomDataBean.getData().setIscollect(2);
                                } else if (voiceRoomDataBean.getData().getIscollect() == 2) {
                                    tv_RoomSC.setText("取消收藏");
                                    voiceRoomDataBean.getData().setIscollect(1);
                                }
                            }
                            ToastUtils.showShort(jsonBody.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 房间公告弹出框
     */
    private void dialogRoomGGRight() {
        inflateGGRight = View.inflate(this, R.layout.room_gogngao_layout, null);
        popupWindowGGRight = new PopupWindow(inflateGGRight, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindowGGRight.setFocusable(true);
        popupWindowGGRight.setOutsideTouchable(true);
        popupWindowGGRight.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        TextView tv_RoomGonggao = inflateGGRight.findViewById(R.id.tv_RoomGonggao);
        tv_RoomGonggao.setText("" + voiceRoomDataBean.getData().getRoomnotice());

        // PopupWindow的隐藏监听
        popupWindowGGRight.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        inflateGGRight.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowGGRight.dismiss();
            }
        });
        popupWindowGGRight.showAtLocation(findViewById(R.id.rl_AllRoom), Gravity.CENTER, 0, 0);
    }

    /**
     * 关注
     *
     * @param userId
     * @param type
     */
    private void userGuanZhu(String userId, String type) {
        HttpParams params = new HttpParams();
        params.put("userid", "" + userId);
        params.put("leixing", "" + type);
        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_appguanzhuandfensi).params(params).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();

            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    //强制把后台返回的字符串转换为json对象
                    JSONObject jsonBody = new JSONObject(s);
                    int code = jsonBody.getInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        if (roomUserDataBean.getData().getGuanzhuState() == 1) {
                            tv_ISguanzhu.setText("关注");
                            int fansnum = roomUserDataBean.getData().getFansnumall() - 1;
                            roomUserDataBean.getData().setFansnumall(fansnum);
                            tv_guanzhuAndFans.setText("粉丝：" + fansnum + " · 关注：" + roomUserDataBean.getData().getGuanzhu());

                            roomUserDataBean.getData().setGuanzhuState(2);
                        } else if (roomUserDataBean.getData().getGuanzhuState() == 2) {
                            tv_ISguanzhu.setText("取消关注");
                            int fansnum = roomUserDataBean.getData().getFansnumall() + 1;
                            roomUserDataBean.getData().setFansnumall(fansnum);
                            tv_guanzhuAndFans.setText("粉丝：" + fansnum + " · 关注：" + roomUserDataBean.getData().getGuanzhu());
                            roomUserDataBean.getData().setGuanzhuState(1);
                        }
                    }
                    ToastshowUtils.showToastSafe(jsonBody.getString("msg"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 开关麦克风
     *
     * @param i 为0时麦克风按钮置为选中
     */
    private void updataSeatOpenOrClose(int i) {
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        params.put("leixing", "" + i);
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_updateTencentProfileField).params(params)
                .accessToken(true).timeStamp(true))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====麦克风onError==", "==" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();

                        try {
                            //强制把后台返回的字符串转换为json对象
                            JSONObject jsonBody = new JSONObject(s);
                            int code = jsonBody.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();
                                if (i == 0) {
                                    btn_mic.setSelected(true);
                                } else {
                                    btn_mic.setSelected(false);
                                }

                            } else {
                                ToastshowUtils.showToastSafe(jsonBody.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
