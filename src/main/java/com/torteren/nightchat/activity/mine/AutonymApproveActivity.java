/*
 * Collects a name, an ID number and two photos picked or taken through Matisse, then posts them as
 * one multipart form with the access token and timestamp flags. Both image buttons open the same
 * picker with request code 1900. The isSFZ_ZF flag, set just before the picker opens, tells
 * onActivityResult which path field and preview to fill. initView loads HTML instructions into
 * tv_shimingrenzShuoming. tv_queding checks the fields in a fixed order and only then calls
 * updataXXImage, which closes the screen when the server answers code 0.
 */
package com.torteren.nightchat.activity.mine;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.NewGlideEngine;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.body.UIProgressResponseCallBack;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zzhoujay.richtext.RichText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AutonymApproveActivity extends BaseActivity {


    @BindView(R.id.iv_shengz_z)
    ImageView iv_shengz_z;
    @BindView(R.id.iv_shengfenz_f)
    ImageView iv_shengfenz_f;
    @BindView(R.id.et_fenzheng)
    EditText et_fenzheng;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_shimingrenzShuoming)
    TextView tv_shimingrenzShuoming;

    /**
     * Assigned by the click handler before the picker opens and read when the result comes back,
     * so the last button tapped decides which side receives the image.
     */
    private boolean isSFZ_ZF;//true 是 身份证正面；false 是 身份证反面

    /**
     * Stays null until a picture comes back for that side; tv_queding will not submit while either
     * path is empty.
     */
    private String shenFZ_Z;//身份证正面 地址
    private String shenFZ_F;//身份证反面 地址

    /**
     * onActivityResult replaces this with the picker's result list, so the initial list only
     * matters before the first pick.
     */
    private List<String> mCurrentSelectedPath = new ArrayList<String>();//选中的路径

    @Override
    protected void initData() {
        initTitle("实名认证", "", true);
    }

    @Override
    protected void initView() {
        getShuoming();
    }

    @OnClick(R.id.ll_shenfenz_zheng)
    public void ll_shenfenz_zheng() {
        isSFZ_ZF = true;
        // When requestPermission returns false the picker does not open, but isSFZ_ZF already
        // holds the new side.
        if (requestPermission()) {
            // Allows one image, from the gallery or the camera, with captures stored through the
            // provider authority given to CaptureStrategy; onActivityResult matches request code
            // 1900.
            Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .capture(true)
                    .theme(R.style.Matisse_Dracula)
                    .captureStrategy(new CaptureStrategy(true, "com.torteren.nightchat.provider"))
                    .maxSelectable(1)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new NewGlideEngine())
                    .showSingleMediaType(true)
                    .originalEnable(true)
                    .maxOriginalSize(1)
                    .autoHideToolbarOnSingleTap(true)
                    .forResult(1900);
        }
    }

    @OnClick(R.id.ll_shenfenz_fan)
    public void ll_shenfenz_fan() {
        isSFZ_ZF = false;
        if (requestPermission()) {
            // Same picker settings as the front button; only the flag set above differs, so both
            // buttons share request code 1900.
            Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .capture(true)
                    .theme(R.style.Matisse_Dracula)
                    .captureStrategy(new CaptureStrategy(true, "com.torteren.nightchat.provider")) //存储到哪里
                    .maxSelectable(1)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//屏幕方向
                    .thumbnailScale(0.85f)
                    .imageEngine(new NewGlideEngine())
                    .showSingleMediaType(true)
                    .originalEnable(true)
                    .maxOriginalSize(1)
                    .autoHideToolbarOnSingleTap(true)
                    .forResult(1900);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data there is nothing to read, so earlier paths and previews stay as they
        // were.
        if (data == null) {
            return;
        }
        mCurrentSelectedPath.clear();
        if (requestCode == 1900) {
            mCurrentSelectedPath = Matisse.obtainPathResult(data);
            // maxSelectable(1) keeps this to one path in normal use; if more arrived, the last one
            // would win for the chosen side.
            for (String string : mCurrentSelectedPath) {
                if (isSFZ_ZF) {
                    shenFZ_Z = string;
                    HelperGlide.loadImg(this, string, iv_shengz_z);
                } else {
                    shenFZ_F = string;
                    HelperGlide.loadImg(this, string, iv_shengfenz_f);
                }
            }
        }
    }

    @OnClick(R.id.tv_queding)
    public void tv_queding() {
        // Checks run in this order: name, ID number, ID length, front image, back image. The first
        // failure shows its toast and returns, so each tap shows at most one message.
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            ToastshowUtils.showToastSafe("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(et_fenzheng.getText().toString())) {
            ToastshowUtils.showToastSafe("请输入身份证号");
            return;
        }
        // Length is measured after trimming. Seventeen characters plus a space fail, while any
        // eighteen or more non-blank characters pass; the characters themselves are not checked.
        if (et_fenzheng.getText().toString().trim().length() < 18) {
            ToastshowUtils.showToastSafe("请输入正确的身份证号");
            return;
        }
        if (TextUtils.isEmpty(shenFZ_Z)) {
            ToastshowUtils.showToastSafe("请上传身份证正面");
            return;
        }
        if (TextUtils.isEmpty(shenFZ_F)) {
            ToastshowUtils.showToastSafe("请上传身份证反面");
            return;
        }
        // Reached only after all five checks pass.
        updataXXImage();
    }

    private void getShuoming() {
        // On code 0 the data field is itself a JSON string, which is parsed a second time to read
        // shimingrenzheng and render it as HTML through RichText.
        EasyHttp.post(BaseNetWorkAllApi.APP_renzheng_getShiming).accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 0) {
                                String userBeanData = jsonObject.getString("data");
                                JSONObject dataObject = new JSONObject(userBeanData);
                                RichText.fromHtml(dataObject.getString("shimingrenzheng")).into(tv_shimingrenzShuoming);
                            }
                            // The msg toast appears whatever the code, success included.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Builds a multipart request with two text fields and two file parts. Each file part is named
     * after its file and reports to the same progress callback.
     */
    private void updataXXImage() {
        HttpParams params = new HttpParams();
        //图片添加
        UIProgressResponseCallBack progressCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesWritten, long contentLength, boolean done) {
                // Percentage written. For example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                // Multiplying in long arithmetic before dividing keeps the integer result exact
                // before the int cast.
                int posotin = (int) (bytesWritten * 100 / contentLength);
                Log.e("====IMage=jsonObject==", posotin + "==");
            }
        };
        params.put("xingming", et_name.getText().toString());
        // Sent as typed, without the trim used in the length check.
        params.put("idcard", et_fenzheng.getText().toString());
        params.put("zhengimg", new File(shenFZ_Z), new File(shenFZ_Z).getName(), progressCallBack);
        params.put("fanimg", new File(shenFZ_F), new File(shenFZ_F).getName(), progressCallBack);

        // The loading dialog stays up until one of the callbacks below hides it.
        showLoading("正在上传...");

        EasyHttp.post(BaseNetWorkAllApi.APP_renzheng_save).params(params).accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 0 closes the screen. Otherwise the user stays on the form
                            // and can submit again, and the msg toast shows in both cases.
                            if (jsonObject.getInt("code") == 0) {
                                finish();
                            }
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_autonym_approve;
    }
}
