/*
 * Shows a fixed version label and renders HTML contact text. initData sets the title and the
 * version text, and initView sends one POST to APP_lianxiwomen with no form fields. On a reply
 * with code 0, the lianxi string inside data is rendered into tv_textContent with RichText.
 */
package com.torteren.nightchat.activity.mine;

import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.zzhoujay.richtext.RichText;

import org.json.JSONObject;

public class ContactUsActivity extends BaseActivity {

    @BindView(R.id.tv_textContent)
    TextView tv_textContent;

    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initData() {
        initTitle("联系官方", "", true);
        // The version shown is this literal text; nothing here reads it from the package.
        tv_version.setText("当前版本：V1.2.1");
    }

    @Override
    protected void initView() {
        upContactUs();
    }

    //联系我们
    private void upContactUs() {
        String urlMa = BaseNetWorkAllApi.APP_lianxiwomen;
        PostRequest post = EasyHttp.post(urlMa);
        post
                .accessToken(true)
                .timeStamp(true)
        ;
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // On failure the loading indicator is hidden and tv_textContent keeps its layout
                // text.
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                Log.i("=====联系我们=onSuccess==", s + "==");
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0) {
                        // data is read as a string and parsed again, which works both when the
                        // server sends a nested object and when it sends a JSON-encoded string.
                        String data = jsonObject.getString("data");

                        JSONObject dataObj = new JSONObject(data);

                        String lianxi = dataObj.getString("lianxi");

                        RichText.fromHtml(lianxi) // 解析 html
                                .into(tv_textContent);
                    }
                    // The server's msg is shown for success and failure codes alike.
                    ToastshowUtils.showToastSafe("" + jsonObject.getString("msg"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
