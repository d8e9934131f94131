/*
 * Shows one of two agreement texts, chosen by the title passed in the launching intent. initData
 * reads the "title" extra and sets up the header. initView calls getXieyi, which picks the
 * endpoint from that title and, when the response has a success code, renders the matching HTML
 * field into tv_text.
 */
package com.torteren.nightchat.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.zzhoujay.richtext.RichText;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementXYActivity extends BaseActivity {
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Filled from the intent; getXieyi needs it to be non-null because it calls equals on it.
     */
    String title;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement_x_y;
    }
    @Override
    protected void initData(){
        title=getIntent().getStringExtra("title");
        // Concatenating with "" turns a missing extra into the text "null" rather than passing a
        // null argument.
        initTitle(""+title,
                "", true);
        tv_title.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        getXieyi();
    }


    //协议
    public void getXieyi() {
        // A title equal to the string tested here selects APP_yonghuxieyi, and any other title
        // falls through to APP_yinsixieyi.
        showLoading();
        ((PostRequest) EasyHttp.post(title.equals("用户协议")?BaseNetWorkAllApi.APP_yonghuxieyi:BaseNetWorkAllApi.APP_yinsixieyi)
                .accessToken(true)
                .timeStamp(true))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure tv_text stays empty.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Here the code is compared as a string, and data is itself a JSON
                            // string that is parsed a second time.
                            if (jsonObject.getString("code").equals("0")) {
                                String data = jsonObject.getString("data");
                                JSONObject obj = new JSONObject(data);
                                // Uses the same title test as the request, so the field read
                                // matches the endpoint that was called.
                                if (title.equals("用户协议")){
                                    RichText.fromHtml(obj.getString("yonghuxieyi")).into(tv_text);
                                }else {
                                    RichText.fromHtml(obj.getString("yinsixieyi")).into(tv_text);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }
}
