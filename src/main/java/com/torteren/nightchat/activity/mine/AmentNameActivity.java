/*
 * Lets the user set a nickname. The save text in the title bar checks that the input is not empty,
 * then posts it to the nickname endpoint with the access token and timestamp options on. On a
 * reply code of 0 it returns the new name to the caller under "Result" and closes. The reply's msg
 * is shown as a toast for every reply that parses, success or not.
 */
package com.torteren.nightchat.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AmentNameActivity extends BaseActivity {
    @BindView(R.id.tilt_right_tv)
    TextView tilt_right_tv;

    @BindView(R.id.edit_commit)
    EditText edit_commit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ament_name;
    }

    @Override
    protected void initData() {
        initTitle("设置昵称", "", true);
        // The title bar's right text is reused as the save button and made visible here.
        tilt_right_tv.setText("保存");
        tilt_right_tv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {

    }

    @OnClick(R.id.tilt_right_tv)
    public void tilt_right_tv() {
        // isEmpty rejects only a zero-length string; a name of only spaces passes and is sent as
        // typed.
        if (TextUtils.isEmpty(edit_commit.getText().toString())){
            ToastshowUtils.showToastSafe("请输入昵称");
            return;
        }
        upAmendName();

    }

    private void upAmendName() {
        showLoading();
        ((PostRequest)((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_upnick).params("nick", edit_commit.getText().toString())
                .accessToken(true)).timeStamp(true))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On a request error the loading indicator is hidden, no message is shown,
                        // and the screen stays open.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {
                                // The name is read from the field again when the reply arrives, so
                                // any edit made while waiting is what the caller receives.
                                setResult(RESULT_OK, new Intent().putExtra("Result", edit_commit.getText().toString()));
                                finish();
                            }
                            ToastshowUtils.showToastSafe(msg);
                        } catch (JSONException e) {
                            // A reply that is not JSON, or lacks code or msg, is only logged; no
                            // toast appears and the screen stays open.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
