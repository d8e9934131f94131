/*
 * Lets the user edit the signature, sends it to the server, and on success caches it locally. The
 * field is filled from userDataBean in initView, and the right title action starts upQianMing.
 * That method posts the text and waits for the server's code.
 */
package com.torteren.nightchat.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torteren.nightchat.R;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signature edit screen. On success it returns RESULT_OK with the new signature in "Result".
 */
public class EditQianMingActivity extends BaseActivity {
    /**
     * Holds the signature being edited. initView sets it, and upQianMing reads it.
     */
    private EditText edit_commit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_qian_ming;
    }

    @Override
    protected void initData() {
        initTitle("个性签名", "保存", true);
    }

    @Override
    protected void initView() {
        edit_commit = findViewById(R.id.edit_commit);
        // The stored signature can be the literal text "null". That value is treated as no
        // signature, so the field stays empty instead of showing it.
        if (userDataBean.getMysign() != null && !userDataBean.getMysign().equals("null")) {
            edit_commit.setText(userDataBean.getMysign());
        }
    }

    @Override
    protected void onClickTitleRight(View view) {
        upQianMing();
    }

    private void upQianMing() {
        // The text is not trimmed, so input that is only spaces passes the empty check and is
        // sent.
        String mysign = edit_commit.getText().toString();
        if (TextUtils.isEmpty(mysign)) {
            ToastshowUtils.showToastSafe("请输入个性签名");
            return;
        }
        // The loading indicator is hidden in both callbacks, so it never stays up after the
        // request ends.
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_upmysign).params("mysign", mysign).accessToken(true).timeStamp(true)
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
                            // Code 0 marks success. Any other code leaves the screen open and only
                            // shows the server's msg.
                            if (jsonObject.getInt("code") == 0) {
                                userDataBean.setMysign(mysign);
                                // Writes the updated bean back through a new DaoMaster session on
                                // "USER_DATA_BEAN", so the cached profile matches the server.
                                DaoMaster.newDevSession(getBaseContext(), "USER_DATA_BEAN").getUserDataBeanDao().insertOrReplace(userDataBean);
                                setResult(RESULT_OK, new Intent().putExtra("Result", mysign));
                                finish();
                            }
                            // The msg toast appears whether the save succeeded or not. After
                            // success it shows while the activity is finishing.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
