/*
 * Screen for editing the room notice. initView loads the room's details and prefills the editor
 * with the current notice, and the title's right button saves the trimmed text. When the server
 * accepts it, the screen posts a type 5 room message over EventBus, signed with the inherited
 * userDataBean's details, and closes. A rejection or an error leaves the screen open with the text
 * kept.
 */
package com.torteren.nightchat.activity.AudioAndVideoLive;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.bean.RoomMessageDataBean;
import com.torteren.nightchat.bean.VoiceRoomDataBean;
import com.torteren.nightchat.utils.ToastshowUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间公告: edits the room's notice; once saved the room screen tells the room (type 5, message = the notice).
 */
public class RoomSetingGGActivity extends BaseActivity {
    private EditText et_gonggao;
    /**
     * The room id string from the Intent, sent as roomid on both requests.
     */
    private String userRoomId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_seting_g_g;
    }

    @Override
    protected void initData() {
        userRoomId = getIntent().getStringExtra("userRoomId");
        initTitle("房间公告", "保存", true);
    }

    @Override
    protected void initView() {
        et_gonggao = findViewById(R.id.et_gonggao);
        // Prefill only: a failed request or a non-zero code leaves the editor as it is and shows
        // nothing.
        EasyHttp.post(BaseNetWorkAllApi.APP_getRoomDetail).params("roomid", "" + userRoomId).accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            if (new JSONObject(s).getInt("code") == 0) {
                                // The whole response is parsed again into VoiceRoomDataBean to
                                // reach data.roomnotice.
                                et_gonggao.setText(new Gson().fromJson(s, VoiceRoomDataBean.class).getData().getRoomnotice());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onClickTitleRight(View view) {
        super.onClickTitleRight(view);
        // Trimmed, so the saved notice and the posted message never carry outer whitespace, and
        // whitespace alone counts as empty.
        String notice = et_gonggao.getText().toString().trim();
        if (TextUtils.isEmpty(notice)) {
            ToastshowUtils.showToastSafe("请输入房间公告");
            return;
        }
        // The loading view is hidden first on both success and error.
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_uproomgonggao).params("roomid", "" + userRoomId).params("gonggao", notice).accessToken(true).timeStamp(true)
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
                            // The server's msg is shown whether it accepted the notice or not.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            if (jsonObject.getInt("code") == 0) {
                                RoomMessageDataBean.MessageDataBean message = new RoomMessageDataBean.MessageDataBean();
                                message.setMessage(notice);
                                // The sender fields come from the inherited userDataBean; TXuserId
                                // is the stored "logincode", or empty if none is stored.
                                message.setPic("" + userDataBean.getPic());
                                message.setUserid("" + userDataBean.getUserId());
                                message.setMessageType(5);
                                message.setName("" + userDataBean.getNick());
                                message.setTXuserId(SharedPreferencesUtils.getString(RoomSetingGGActivity.this, "logincode", ""));
                                message.setSex("" + userDataBean.getSex());
                                // Posted before finish, and only on code 0, so a refused notice
                                // never reaches the room.
                                EventBus.getDefault().post(message);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
