/*
 * Collects feedback text, posts it to the server, and on success goes back to the room named by
 * the "identity" extra. The back arrow, the hardware back key and a successful submit all leave
 * through finishExit, so every exit path leads to the same room.
 */
package com.torteren.nightchat.activity.mine;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.VideoLiveRoomNavigator;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈, opened from a room's menu; "identity" names the room to go back to, as in ReportActivity.
 */
public class IdeaFeedBackActivity extends BaseActivity {
    private EditText edit_commit;
    /**
     * Holds the room identity from the launching intent. It is passed unchanged to
     * VideoLiveRoomNavigator when leaving, and may be null if the extra is missing.
     */
    private String identity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_idea_feed_back;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        identity = getIntent().getStringExtra("identity");
    }

    @Override
    protected void initView() {
        edit_commit = findViewById(R.id.edit_commit);
        findViewById(R.id.rl_back).setOnClickListener(v -> finishExit());
        findViewById(R.id.tv_queding).setOnClickListener(v -> {
            // The text is not trimmed, so feedback that is only spaces is still sent.
            if (TextUtils.isEmpty(edit_commit.getText().toString())) {
                ToastshowUtils.showToastSafe("请输入反馈内容");
            } else {
                upFeedBack();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to finishExit, so the default back handling does not
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishExit() {
        // Leaving goes only through VideoLiveRoomNavigator.toLiveRoom. This method never calls
        // finish() itself.
        VideoLiveRoomNavigator.toLiveRoom(this, identity);
    }

    private void upFeedBack() {
        showLoading("正在提交");
        // The message is read from the field again when sending, so edits made after the empty
        // check are included.
        EasyHttp.post(BaseNetWorkAllApi.APP_addFeedback).params("message", edit_commit.getText().toString())
                .accessToken(true).timeStamp(true)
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
                            // Only code 0 returns to the room. The server's msg is shown on every
                            // parsed reply, so a rejected submit leaves the user here with that
                            // message.
                            if (jsonObject.getInt("code") == 0) {
                                finishExit();
                            }
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
