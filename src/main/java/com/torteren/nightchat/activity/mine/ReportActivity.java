/*
 * Builds a report form from intent extras that carry the target id, its kind and a room identity.
 * The user picks one of four reasons, types a message and may attach up to six pictures, and the
 * submit button posts all of it as one multipart request. The image grid is backed by selectList,
 * whose last entry is an empty LocalMedia standing for the add tile; picker results are placed in
 * front of it, and the upload and preview loops skip it. The back key, the back button and a
 * successful submit all leave through finishExit, which opens the live room for the stored
 * identity.
 */
package com.torteren.nightchat.activity.mine;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.VideoLiveRoomNavigator;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.LocalMedia;
import com.torteren.nightchat.lookimage.GPreviewBuilder;
import com.torteren.nightchat.lookimage.bean.ImageViewInfo;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity {
    @BindView(R.id.recy_reportView)
    RecyclerView recy_reportView;
    @BindView(R.id.recy_imageView)
    RecyclerView recy_imageView;
    @BindView(R.id.edit_commit)
    EditText edit_commit;

    @BindView(R.id.tv_textNum)
    TextView tv_textNum;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Reason texts in display order; the chosen index, not the text, is what gets uploaded as
     * feedbacktype.
     */
    private List<String> list = new ArrayList<>();
    private String JubaoID;
    private String leixing;
    private String identity;

    /**
     * Index into list of the chosen reason; it starts at 0, so the first reason is sent if the
     * user never taps a row.
     */
    private int positionItem = 0;
    /**
     * Picked images followed by one placeholder entry for the add tile, so size minus one is the
     * image count; for example, three images give a size of 4.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private BaseRVAdapter baseRVAdapter;
    private List<String> mCurrentSelectedPath = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initData() {
        tv_title.setText("举报");
        JubaoID = getIntent().getStringExtra("JubaoID");
        leixing = getIntent().getStringExtra("leixing");
        identity = getIntent().getStringExtra("identity");
        list.add("上传色情、病毒、暴力、政治、广告、等违规信息");
        list.add("恶意刷屏，扰乱公共秩序，不听劝且严重者");
        list.add("任何途径盗刷平台金币等情节恶劣严重者，官方将移交公安机关处理");
        list.add("其他");

        selectList.clear();
        // The placeholder goes in last, and each loop over selectList that handles files stops one
        // short of the end to leave it out.
        selectList.add(new LocalMedia());
    }

    @OnClick(R.id.rl_back)
    public void rl_back() {
        finishExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes to the live room just like the back button, and returning
        // true keeps the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void finishExit() {
        // This method only navigates; it does not call finish itself.
        VideoLiveRoomNavigator.toLiveRoom(ReportActivity.this,identity);
    }

    @Override
    protected void initView() {
        recy_imageView.setLayoutManager(new GridLayoutManager(this, 3));
        recy_reportView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        BaseRVAdapter reportAdapter = new BaseRVAdapter(this, list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_report_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                ImageView iv_xuanzhe = holder.getImageView(R.id.iv_xuanzhe);
                TextView tv_jubaoText = holder.getTextView(R.id.tv_jubaoText);
                tv_jubaoText.setText(list.get(position));
                // Only the row whose index equals positionItem is drawn selected, which gives
                // single choice.
                if (positionItem == position) {
                    iv_xuanzhe.setSelected(true);
                } else {
                    iv_xuanzhe.setSelected(false);
                }

                holder.getView(R.id.ll_itemOnclick).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        positionItem = position;
                        // A full refresh is needed so that the previously selected row is redrawn
                        // as unselected.
                        notifyDataSetChanged();

                    }
                });
            }
        };
        recy_reportView.setAdapter(reportAdapter);

        edit_commit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count is taken from trimmed text, so leading and trailing spaces are not
                // counted; when the trimmed text is empty, the counter keeps its previous value.
                String editStr = editable.toString().trim();
                if (editStr.length() > 0) {
                    // The notice appears only when the trimmed length is exactly 200.
                    if (editStr.length() == 200) {
                        ToastshowUtils.showToastSafe("最多输入200字");
                    }
                    tv_textNum.setText(editStr.length() + "/200");
                }
            }
        });
        baseRVAdapter = new BaseRVAdapter(this, selectList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_pic_layoutimage;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                ImageView iv_image = holder.getImageView(R.id.iv_image);
                ImageView iv_remove = holder.getImageView(R.id.iv_remove);
               RelativeLayout rl_all = (RelativeLayout) holder.getView(R.id.rl_all);
                // The last position is the placeholder, so it shows the add icon and hides the
                // remove button.
                if (position == selectList.size() - 1) {
                    iv_remove.setVisibility(View.GONE);
                    iv_image.setImageResource(R.drawable.add_image_icon);
                } else {
                    iv_remove.setVisibility(View.VISIBLE);
                    HelperGlide.loadRound(ReportActivity.this, selectList.get(position).getPath(), iv_image, 10);
                }
                // The add tile is hidden once no more images may be picked.
                if (position == selectList.size() - 1 && selectList.size() >= 7) {
                    iv_image.setVisibility(View.GONE);
                } else {
                    iv_image.setVisibility(View.VISIBLE);
                }
                iv_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is captured at bind time; the full refresh rebinds every row,
                        // so later clicks use the updated positions.
                        selectList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectList.size() > 0) {
                            // Tapping the add tile opens the picker, and tapping an image opens
                            // the preview.
                            if (position == selectList.size() - 1) {
                                // maxSelectable is 7 minus the current size, so the picker allows
                                // only the free slots: with just the placeholder, 7 - 1 = 6, and
                                // with three images, 7 - 4 = 3. Request code 188 is the code
                                // onActivityResult checks.
                                Matisse.from(ReportActivity.this)
                                        .choose(MimeType.ofImage(), false)
                                        .countable(true)
                                        .capture(true)
                                        .theme(R.style.Matisse_Dracula)
                                        .captureStrategy(new CaptureStrategy(true, "com.torteren.nightchat.provider"))
                                        .maxSelectable(7 - selectList.size())
                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                        .thumbnailScale(0.85f)
                                        .imageEngine(new NewGlideEngine())
                                        .showSingleMediaType(true)
                                        .originalEnable(true)
                                        .maxOriginalSize(1)
                                        .autoHideToolbarOnSingleTap(true)
                                        .forResult(188);
                            } else {
                                List<ImageViewInfo> imageInfo = new ArrayList<>();
                                imageInfo.clear();
                                // The preview list leaves out the placeholder, so each image's
                                // grid position equals its preview index and
                                // setCurrentIndex(position) opens the image that was tapped.
                                for (int i = 0; i < selectList.size() - 1; i++) {
                                    ImageViewInfo item = new ImageViewInfo();
                                    item.setUrl(String.valueOf(selectList.get(i).getPath()));
                                    imageInfo.add(item);
                                }
                                GPreviewBuilder.from(ReportActivity.this)
                                        .setData(imageInfo)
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

    @OnClick(R.id.tv_queding)
    public void tv_queding() {
        // Only a fully empty message is refused; whitespace-only text still goes to the upload,
        // unlike the counter, which trims.
        if (TextUtils.isEmpty(edit_commit.getText().toString())) {
            ToastshowUtils.showToastSafe("请输入举报内容");
        } else {
            getUpJuBaotData();
        }
    }

    /**
     * 上传举报数据
     */
    private void getUpJuBaotData() {
        HttpParams params = new HttpParams();
        UIProgressResponseCallBack progressCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                // Percentage of bytes sent, used only for logging; for example, 512 of 2048 bytes
                // gives 25.
                int progress = (int) ((bytesRead * 100) / contentLength);
                Log.e("====IMage=jsonObject==", progress + "==");
            }
        };
        params.put("bjbid", JubaoID+"");
        // The kind extra maps room to 2, dongtai to 1 and user to 3; any other value sends no
        // leixing parameter at all.
        if (leixing.equals("room")) {
            params.put("leixing", "2");
        } else if (leixing.equals("dongtai")) {
            params.put("leixing", "1");
        } else if (leixing.equals("user")) {
            params.put("leixing", "3");
        }
        // feedbacktype is the chosen reason's index in list, from 0 to 3.
        params.put("feedbacktype", positionItem + "");
        // Each real image is added under the same img key with its file name and the progress
        // callback; the loop skips the placeholder at the end.
        for (int i = 0; i < selectList.size() - 1; i++) {
            params.put("img", new File(selectList.get(i).getPath()),
                    new File(selectList.get(i).getPath()).getName(), progressCallBack);
        }
        params.put("message", edit_commit.getText().toString() + "");
        Log.i("====举报参数==", params.toString() + "===");
        showLoading("正在提交");
        // The request carries the access token and a timestamp; the loading dialog shown just
        // above is hidden on both error and success.
        EasyHttp.post(BaseNetWorkAllApi.APP_addFeedback)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====举报onError==", "==" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String object) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(object);
                            // Code 0 sends the user to the live room; the server's msg is shown as
                            // a toast whatever the code is.
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson = new Gson();
                               finishExit();
                            }
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data there are no picked paths to read, so the grid is left as it is.
        if (data == null) {
            return;
        }
        if (requestCode == 188) {
            mCurrentSelectedPath = Matisse.obtainPathResult(data);
            // New paths go first and the old entries, placeholder included, follow them, so the
            // placeholder stays last; for example, [A, add] plus picks B and C gives [B, C, A,
            // add].
            List<LocalMedia> list1 = new ArrayList<>();
            for (String path : mCurrentSelectedPath) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(path);
                list1.add(localMedia);
                Log.e("=====path==", path + "==");
            }
            for (int i = 0; i < selectList.size(); i++) {
                list1.add(selectList.get(i));
            }
            selectList.clear();
            selectList.addAll(list1);
            baseRVAdapter.notifyDataSetChanged();
        }
    }
}
