/*
 * Lets the user write a text post with up to nine photos and upload it in one multipart POST.
 * selectList feeds a three-column grid and ends with an empty LocalMedia placeholder that is drawn
 * as the add tile. initView seeds that placeholder and onActivityResult inserts newly picked paths
 * ahead of it, while the preview and upload loops both stop one short of the end to skip it.
 * Matisse returns picks under request code 188, which onActivityResult matches. The send button
 * checks the text, then sendDongtai attaches each real photo as an "image" part and closes the
 * screen when the server answers code 0.
 */
package com.torteren.nightchat.activity.homeTwo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.LocalMedia;
import com.torteren.nightchat.lookimage.GPreviewBuilder;
import com.torteren.nightchat.lookimage.bean.ImageViewInfo;
import com.torteren.nightchat.utils.ActivityUiUtil;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.NewGlideEngine;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.body.UIProgressResponseCallBack;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseDynamicActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView  tv_title;
    @BindView(R.id.recy_imageView)
    RecyclerView recy_imageView;
    @BindView(R.id.tv_textNum)
    TextView tv_textNum;
    @BindView(R.id.edit_commit)
    EditText edit_commit;
    /**
     * Grid data whose final element is a path-less placeholder for the add tile, so real photos
     * sit at indices 0 to size-2.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Holds the paths returned by the latest Matisse pick and is read only inside
     * onActivityResult.
     */
    private List<String> mCurrentSelectedPath = new ArrayList<>();
    /**
     * Kept as a field so onActivityResult can refresh the grid after new picks arrive.
     */
    private BaseRVAdapter baseRVAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_dynamic;
    }

    @Override
    protected void initData() {
        tv_title.setText("发布动态");
        edit_commit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is measured on trimmed text, so leading and trailing spaces do not count
                // toward the number shown.
                String editStr = s.toString().trim();
                // The counter is rewritten only for non-empty trimmed text, and the toast fires
                // only when the count is exactly 200; for example, typing the 200th character
                // shows "200/200" together with the warning.
                if (editStr.length() > 0) {
                    if (editStr.length() == 200) {
                        ToastshowUtils.showToastSafe("最多输入200字");
                    }
                    tv_textNum.setText(editStr.length() + "/200");
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Resets the list and seeds one placeholder, so the grid first shows only the add tile.
        selectList.clear();
        selectList.add(new LocalMedia());
        recy_imageView.setLayoutManager(new GridLayoutManager(this, 3));
        baseRVAdapter = new BaseRVAdapter(ReleaseDynamicActivity.this, selectList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_pic_layoutimage;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                ImageView imageView = holder.getImageView(R.id.iv_image);
                ImageView iv_delete = holder.getImageView(R.id.iv_remove);
                RelativeLayout relativeLayout=(RelativeLayout) holder.getView(R.id.rl_all);
                // The last item is the placeholder and gets the add icon with no delete button;
                // every other item loads its path with a corner radius of 10.
                if (position == selectList.size() - 1) {
                    iv_delete.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.haoyou_dongtai_addimage);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                    HelperGlide.loadRound(ReleaseDynamicActivity.this, selectList.get(position).getPath(), imageView, 10);
                }
                // With nine photos the placeholder lands at index 9 (size 10), so hiding the image
                // there removes the add tile and stops the grid from growing past nine photos.
                if (position == 9) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                }
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured at bind time; notifyDataSetChanged
                        // rebinds every holder, so after a removal the listeners get the shifted
                        // indices.
                        selectList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectList.size() > 0) {
                            // Tapping the placeholder opens the picker and any other tile opens
                            // the previewer; maxSelectable is 10 minus the list size, so three
                            // photos plus the placeholder allow 10-4=6 more, keeping the total at
                            // nine.
                            if (position == selectList.size() - 1) {
                                // 打开相册界面
                                Matisse.from(ReleaseDynamicActivity.this)
                                        .choose(MimeType.ofImage(), false)          // 选择 mime 的类型
                                        .countable(true)                            // true:选中后显示数字;false:选中后显示对号
                                        .capture(true)                              // 是否提供拍照功能
                                        .theme(R.style.Matisse_Dracula)             // 主题  暗色主题 R.style.Matisse_Dracula
                                        .captureStrategy(new CaptureStrategy(true,"com.torteren.nightchat.provider"))
                                        .maxSelectable(10 - selectList.size())             // 图片选择的最多数量
                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                        .thumbnailScale(0.85f)                      // 缩放比例
                                        .imageEngine(new NewGlideEngine())          // 图片加载方式，Glide4需要自定义实现
                                        .showSingleMediaType(true)
                                        .originalEnable(true)                       // 是否可选原图
                                        .maxOriginalSize(1)
                                        .autoHideToolbarOnSingleTap(true)
                                        // 设置作为标记的请求码，且result在Activity#onActivityResult()中返回
                                        .forResult(188);
                            } else {
                                // The preview list holds only real photos, so the tapped position
                                // maps directly to the same index in it.
                                List<ImageViewInfo> urls = new ArrayList<>();
                                urls.clear();
                                // Stops before the trailing placeholder.
                                for (int i = 0; i < selectList.size() - 1; i++) {
                                    ImageViewInfo imageViewInfo = new ImageViewInfo();
                                    imageViewInfo.setUrl(String.valueOf(selectList.get(i).getPath()));
                                    urls.add(imageViewInfo);
                                }
                                GPreviewBuilder.from(ReleaseDynamicActivity.this)
                                        .setData(urls)
                                        .setSingleFling(true)
                                        .setSingleShowType(false)
                                        .setCurrentIndex(position)
                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                        .start();
                            }
                        }
                    }
                });
            }
        };
        recy_imageView.setAdapter(baseRVAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data intent, so the grid is left unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Matches the request code passed to forResult when the picker was opened.
            case 188:
                //选择图片返回
               mCurrentSelectedPath = Matisse.obtainPathResult(data);
                // New picks go first and the old list, placeholder included, is appended after
                // them, so the placeholder stays last; for example, old [A, +] plus picks [B, C]
                // becomes [B, C, A, +].
                List<LocalMedia> dataList=new ArrayList<>();
                for (String str:mCurrentSelectedPath
                     ) {
                    LocalMedia localMedia=new LocalMedia();
                    localMedia.setPath(str);
                    dataList.add(localMedia);
                    Log.e("=====path==",str+"==");
                }
                for (int i = 0; i < selectList.size(); i++) {
                    dataList.add(selectList.get(i));
                }
                selectList.clear();
                selectList.addAll(dataList);
                baseRVAdapter.notifyDataSetChanged();
                break;
        }

    }

    @OnClick(R.id.rl_back)
    public void rl_back() {
        finish();
    }

    @OnClick(R.id.rl_right)
    public void rl_right() {
        // Proceeds only when ActivityUiUtil.isFastClick() returns true; an empty message field
        // then stops the send with a toast.
        if (ActivityUiUtil.isFastClick()) {
            if (TextUtils.isEmpty(edit_commit.getText().toString())){
                ToastshowUtils.showToastSafe("请填写发布内容");
                return;
            }
            sendDongtai();
        }

    }

    //发布动态
    private void sendDongtai() {
        HttpParams params = new HttpParams();
        UIProgressResponseCallBack responseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                // Computes the percent of bytes sent, which is only logged; for example, 512 of
                // 2048 bytes gives 25.
                int progress = (int) (bytesRead * 100 / contentLength);
                Log.e("====IMage=jsonObject==",progress+"==");
            }
        };
        params.put("city","");
        params.put("message",edit_commit.getText().toString());
        // Adds one "image" part per real photo and skips the trailing placeholder; each part uses
        // the file's own name and shares the progress callback.
        for (int i = 0; i < selectList.size()-1; i++) {
            params.put("image",new File(selectList.get(i).getPath()),new File(selectList.get(i).getPath()).getName(),responseCallBack);
        }
        // The loading overlay is dismissed in both onError and onSuccess.
        showLoading("正在发布...");
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_addDongtai)
                .params(params)
                .accessToken(true)
                .timeStamp(true))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failure only hides the overlay and logs the message, so the screen
                        // stays open and the user can send again.
                        hideLoading();
                        Log.i("====发布动态onError==", "==" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Code 0 closes the screen, and the server's msg is toasted in either
                            // case; a body that is not valid JSON only prints a stack trace.
                            if (jsonObject.getInt("code")==0){
                                finish();
                            }
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
