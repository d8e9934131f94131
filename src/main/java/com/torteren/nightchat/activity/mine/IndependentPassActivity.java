/*
 * Runs the teen-mode (青少年模式) guardian password screen, with one flow to set the password and one
 * to enter it and turn the mode off. userDataBean.getQingshaonian() picks the flow: at 1 a single
 * box is used and a full entry is posted to turn the mode off. At any other value, a full first
 * entry swaps to a second box, and a matching pair is posted to set the password. Either request,
 * on code 0, has BaseAppLication close the activity stored under "Set", then finishes this one.
 * Any other code shows the server's msg as a toast.
 */
package com.torteren.nightchat.activity.mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseAppLication;
import com.torteren.nightchat.fragment.main.homeFour.QSNGorGetPassActivity;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.torteren.nightchat.view.PwdEditText;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 独立密码
 */
public class IndependentPassActivity extends BaseActivity {
    @BindView(R.id.et_PwdEditText)
    PwdEditText et_PwdEditText;
    @BindView(R.id.et_PwdEditTextTwo)
    PwdEditText et_PwdEditTextTwo;
    @BindView(R.id.tv_contentText)
    TextView tv_contentText;
    @BindView(R.id.tv_titleText)
    TextView tv_titleText;
    @BindView(R.id.tv_forGetPassQSN)
    TextView tv_forGetPassQSN;


    @Override
    protected void initData() {

        initTitle("青少年模式", "", true);
        // Registers this activity with BaseAppLication under the key "Indepent"; both success
        // paths below close the entry under "Set" instead.
        BaseAppLication.addDestoryActivity(this, "Indepent");
        // Only the value 1 takes the exit flow; 0 or any other value takes the set-password flow.
        if (userDataBean.getQingshaonian() == 1) {
            //已开启
            tv_titleText.setText("退出青少年模式");
            tv_contentText.setText("请输入监护密码");
            // The forgot-password link is shown only in the exit flow, where a password has
            // already been set.
            tv_forGetPassQSN.setVisibility(View.VISIBLE);
        } else {
            tv_titleText.setText("设置独立密码");
            tv_contentText.setText("启动青少年模式，先设置监护密码，用于青少年模式的开启与解除");
            tv_forGetPassQSN.setVisibility(View.GONE);
        }

    }


    @Override
    protected void initView() {

        et_PwdEditText.setRound(30);
        et_PwdEditText.setSpace(10);
        et_PwdEditText.setcheckedColorColor(getResources().getColor(R.color.line_main_10_black));
        et_PwdEditText.setdefaultColorColor(getResources().getColor(R.color.line_main_10_black));
        // The listener is called on each change, so partial input must be ignored.
        et_PwdEditText.setOnTextChangeListener(new PwdEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // Acts only once the box is full; for example, if getTextLength() were 4, the
                // third digit does nothing and the fourth triggers the request or the swap.
                if (text.length() == et_PwdEditText.getTextLength()) {
                    // The flag is read again on each full entry rather than taken from initData,
                    // so both places must agree on its meaning.
                    if (userDataBean.getQingshaonian() == 1) {
                        //已开启
                        ClosePassData();
                    } else {
                        // The first box is only hidden, not cleared, because its text is compared
                        // with the second box's text and sent as "password".
                        et_PwdEditText.setVisibility(View.GONE);
                        et_PwdEditTextTwo.setVisibility(View.VISIBLE);
                        tv_titleText.setText("确认密码");
                        tv_contentText.setText("请再次确认您的监护密码");
                        et_PwdEditTextTwo.requestFocus();
                    }
                }
            }
        });


        et_PwdEditTextTwo.setRound(30);
        et_PwdEditTextTwo.setSpace(10);
        et_PwdEditTextTwo.setcheckedColorColor(getResources().getColor(R.color.line_main_10_black));
        et_PwdEditTextTwo.setdefaultColorColor(getResources().getColor(R.color.line_main_10_black));
        et_PwdEditTextTwo.setOnTextChangeListener(new PwdEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                if (text.length() == et_PwdEditTextTwo.getTextLength()) {
                    // On a mismatch only a toast is shown; neither box is cleared or changed.
                    if (et_PwdEditText.getText().toString().equals(et_PwdEditTextTwo.getText().toString())) {
                        setQSNPassData();
                    } else {
                        ToastshowUtils.showToastSafe("密码不一致");
                    }

                }
            }
        });

    }

    @OnClick({R.id.tv_forGetPassQSN})
    public void tv_forGetPassQSN() {
        Intent mIntent = new Intent(this, QSNGorGetPassActivity.class);
        startActivity(mIntent);
    }


    /**
     * Called only after both entries match, so "password" and "nowpassword" carry the same text;
     * the request asks for the access token and a timestamp to be attached.
     */
    private void setQSNPassData() {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("password", "" + et_PwdEditText.getText().toString());
        params.put("nowpassword", "" + et_PwdEditTextTwo.getText().toString());
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_qingshaonianJshezhimima).params(params)
                .accessToken(true).timeStamp(true)
        ).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("====设置qsn密码onError==", "==" + e.getMessage());


            }

            @Override
            public void onSuccess(String t) {
                // Loading is hidden before parsing, so the dialog closes even if the JSON is
                // invalid and the JSONException is only printed.
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // getInt throws JSONException when "code" is missing, which ends in the catch
                    // below with no toast.
                    if (jsonObject.getInt("code") == 0) {
                        // The "Set" activity is closed first, then this one finishes, so neither
                        // screen stays on the back stack.
                        BaseAppLication.destoryActivity("Set");
                        finish();
                        ToastshowUtils.showToastSafe("已开启青少年模式");

                    } else {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends only the first box's text with leixing "2" to the APP_qingshaonian endpoint; the
     * second box is never used in this flow.
     */
    private void ClosePassData() {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("password", "" + et_PwdEditText.getText().toString());
        params.put("leixing", "2");
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_qingshaonian).params(params)
                .accessToken(true).timeStamp(true)
        ).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("====设置qsn密码onError==", "==" + e.getMessage());
            }

            @Override
            public void onSuccess(String t) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        BaseAppLication.destoryActivity("Set");
                        finish();
                        ToastshowUtils.showToastSafe("已关闭青少年模式");
                    } else {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_independent_pass;
    }
}
