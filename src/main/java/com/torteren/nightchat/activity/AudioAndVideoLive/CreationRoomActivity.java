/*
 * Collects the settings for a new live room, asks the server to create it, then opens the matching
 * room screen. The user types a title and notice, picks a cover and optionally a background image
 * through the Matisse picker, chooses a tag from a server-fetched grid, and picks audio or video
 * type plus, for audio, one of two roomPM values. Both picker launches use request code 1901, so
 * ImageType, set before each launch, tells onActivityResult whether the chosen path becomes the
 * cover or is uploaded as a background. The two grids render shared lists and selection indexes
 * that the network callbacks fill and edit, and the submit path reads those indexes to add tag and
 * background ids to the create request.
 */
package com.torteren.nightchat.activity.AudioAndVideoLive;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.nightchat.activity.VideoLiveRoomAudienceActivity;
import com.torteren.nightchat.activity.VideoLiveRoomMasterActivity;
import com.torteren.nightchat.activity.VoiceRoomMasterActivity;
import com.torteren.nightchat.activity.VoiceRoomNewAudienceActivity;
import com.torteren.nightchat.activity.login.LoginActivity;
import com.torteren.nightchat.base.ActivityCollor;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseAppLication;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.RoomBJDataBean;
import com.torteren.nightchat.bean.RoomBJUpLoadBean;
import com.torteren.nightchat.bean.RoomTypeDataBean;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.NewGlideEngine;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.torteren.nightchat.view.Round10ImageView;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.body.UIProgressResponseCallBack;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreationRoomActivity extends BaseActivity {
    //房间封面路径
    private String RoomFM;
    @BindView(R.id.et_room_tilte)
    EditText et_room_tilte;
    /**
     * Shows a rounded preview of the cover once onActivityResult stores its local file path in
     * RoomFM; that path is later sent as the "image" file part.
     */
    @BindView(R.id.iv_fengmian)
    ImageView iv_fengmian;

    @BindView(R.id.recy_room_type)
    RecyclerView recy_room_type;
    /**
     * Adapter for the tag grid; it binds straight to roomTypedataBeanList, which starts empty and
     * is filled by GetRoomBQImage.
     */
    private BaseRVAdapter baseRVAdapterType;
    /**
     * Index into roomTypedataBeanList of the chosen tag; -1 means none, which blocks submission,
     * and both type switches reset it to -1.
     */
    private int positionRoomType = -1;


    //标签
    @BindView(R.id.ll_RoomTypeBQ)
    LinearLayout ll_RoomTypeBQ;

    /**
     * Which picker the pending 1901 result belongs to: 1 for the cover, 2 for a background upload,
     * 0 before either picker has opened.
     */
    private int ImageType = 0;
    /**
     * Replaced wholesale by the picker's path list in onActivityResult rather than appended to.
     */
    private List<String> mCurrentSelectedPath = new ArrayList<>();
    //房间背景图片
    @BindView(R.id.recyViewImage)
    RecyclerView recyViewImage;
    private BaseRVAdapter baseRVAdapterImage;
    /**
     * Index into dataBeanList of the chosen background. Starting at 1 skips the "add" tile at
     * index 0; e.g. with two fetched backgrounds the list is [add, b1, b2] and b1 starts selected.
     */
    private int positionBJimage = 1;
    //房间类型
    private boolean isRoomType = true;
    @BindView(R.id.ll_roomType_audio)
    LinearLayout ll_roomType_audio;
    @BindView(R.id.ll_roomType_video)
    LinearLayout ll_roomType_video;
    @BindView(R.id.iv_room_audio)
    ImageView iv_room_audio;
    @BindView(R.id.iv_room_video)
    ImageView iv_room_video;
    @BindView(R.id.tv_room_audio)
    TextView tv_room_audio;
    @BindView(R.id.tv_room_video)
    TextView tv_room_video;
    //房间排麦
    @BindView(R.id.ll_paimai)
    LinearLayout ll_paimai;
    @BindView(R.id.tv_audio_typeOne)
    TextView tv_audio_typeOne;
    @BindView(R.id.tv_audio_typeTwo)
    TextView tv_audio_typeTwo;

    @BindView(R.id.edit_commit)
    EditText edit_commit;
    /**
     * Background tiles. An entry whose url is the literal "add" is the upload tile, not an image,
     * and the code keeps at most one at index 0.
     */
    private List<RoomBJDataBean.DataBean> dataBeanList = new ArrayList<>();

    /**
     * Tag choices for the grid; positionRoomType indexes into this list.
     */
    private List<RoomTypeDataBean.DataBean> roomTypedataBeanList = new ArrayList<>();

    /**
     * Mode sent as pmleixing for audio rooms only; the two mode buttons set it to 1 or 2.
     */
    private int roomPM = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creation_room;
    }

    @Override
    protected void initData() {
        // Sets the screen title; the lists and server fetches are set up later in initView.
        initTitle("创建房间", "", true);
    }

    @Override
    protected void initView() {
        //房间背景
        dataBeanList.clear();
        // Seeds the background list with the upload tile before the fetch appends server images
        // after it.
        RoomBJDataBean.DataBean dataBean = new RoomBJDataBean.DataBean();
        dataBean.setUrl("add");
        dataBeanList.add(dataBean);
        //房间标签
        recy_room_type.setLayoutManager(new GridLayoutManager(this, 4));
        // Four-column tag grid; onBind styles the item at positionRoomType as selected and the
        // rest as unselected.
        baseRVAdapterType = new BaseRVAdapter(this, roomTypedataBeanList) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                TextView tv_typeItem = holder.getTextView(R.id.tv_typeItem);
                tv_typeItem.setText(roomTypedataBeanList.get(position).getName());
                if (positionRoomType == position) {
                    tv_typeItem.setBackground(getResources().getDrawable(R.drawable.line_stely_15dp_bg));
                    tv_typeItem.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_typeItem.setBackground(getResources().getDrawable(R.drawable.ling_15dp_bg));
                    tv_typeItem.setTextColor(getResources().getColor(R.color.black));
                }
                // Tapping a tag stores its index and rebinds every item, so the old highlight
                // clears and only one tag looks selected.
                tv_typeItem.setOnClickListener(v -> {
                    positionRoomType = position;
                    notifyDataSetChanged();
                });
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.rect_roomtype_item;
            }
        };
        recy_room_type.setAdapter(baseRVAdapterType);

        //背景
        recyViewImage.setLayoutManager(new GridLayoutManager(this, 3));
        // Three-column background grid. Each tile is either the upload tile or an image, and the
        // tile at positionBJimage gets the selected frame and check mark.
        baseRVAdapterImage = new BaseRVAdapter(this, dataBeanList) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                Round10ImageView iv_imageSD = (Round10ImageView) holder.getView(R.id.iv_imageSD);
                RelativeLayout rl_addimage = (RelativeLayout) holder.getView(R.id.rl_addimage);
                ImageView iv_image_xuanzhong1 = holder.getImageView(R.id.iv_image_xuanzhong1);
                RelativeLayout rl_itemImage = (RelativeLayout) holder.getView(R.id.rl_itemImage);
                ImageView iv_remove = holder.getImageView(R.id.iv_remove);
                // The "add" sentinel shows only the upload tile, with no image and no remove
                // button.
                if (dataBeanList.get(position).getUrl().equals("add")) {
                    iv_remove.setVisibility(View.GONE);
                    rl_addimage.setVisibility(View.VISIBLE);
                    iv_imageSD.setVisibility(View.GONE);
                } else {
                    iv_imageSD.setVisibility(View.VISIBLE);
                    iv_remove.setVisibility(View.VISIBLE);
                    // Backgrounds whose leixing is 1 get no remove button, so only other kinds can
                    // be deleted from here.
                    if (dataBeanList.get(position).getLeixing() == 1) {
                        iv_remove.setVisibility(View.GONE);
                    } else {
                        iv_remove.setVisibility(View.VISIBLE);
                    }
                    rl_addimage.setVisibility(View.GONE);
                    HelperGlide.loadNoErrorImage(CreationRoomActivity.this, dataBeanList.get(position).getUrl(), iv_imageSD);
                }

                if (positionBJimage == position) {
                    rl_itemImage.setBackground(getResources().getDrawable(R.drawable.room_beijing_line3));
                    iv_image_xuanzhong1.setVisibility(View.VISIBLE);
                } else {
                    rl_itemImage.setBackground(getResources().getDrawable(R.drawable.ling_10dp_bg));
                    iv_image_xuanzhong1.setVisibility(View.GONE);
                }
                // Rebinds at once, but the entry only leaves the list later, in deleBJImage's
                // success callback.
                iv_remove.setOnClickListener(v -> {
                    deleBJImage(position);
                    notifyDataSetChanged();
                });
                // Any tile, the upload tile included, can become the selected background by
                // tapping its frame.
                rl_itemImage.setOnClickListener(v -> {
                    positionBJimage = position;
                    notifyDataSetChanged();
                });
                rl_addimage.setOnClickListener(v -> {
                    // Marks the next 1901 result as a background, so onActivityResult uploads it
                    // instead of treating it as the cover.
                    ImageType = 2;
                    // Opens the picker only when requestPermission returns true; otherwise the tap
                    // does nothing here.
                    if (requestPermission()) {
                        Matisse.from(CreationRoomActivity.this) // 如果是fragment就传fragment
                                .choose(MimeType.ofImage(), false) // 只选图片
                                .countable(true) // 显示选中的数字
                                .capture(true) //选择照片时，是否显示拍照
                                .theme(R.style.Matisse_Dracula) // 主题  暗色主题 R.style.Matisse_Dracula
                                .captureStrategy(new CaptureStrategy(true, "com.torteren.nightchat.provider")) // 参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同，用于适配7.0系统 必须设置
                                .maxSelectable(1) // 最大选择数量为1
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 设置竖屏显示
                                .thumbnailScale(0.85f) // 缩略图比例
                                .imageEngine(new NewGlideEngine()) // 使用的图片加载引擎
                                .showSingleMediaType(true) // 只显示单一媒体类型
                                .originalEnable(true) // 启用查看原图
                                .maxOriginalSize(1) // 最大选择大小
                                .autoHideToolbarOnSingleTap(true) // 单击时隐藏工具栏
                                .forResult(1901); // 设置作为标记的请求码
                    }
                });

            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.recy_image_beijing_layout;
            }
        };
        // Both adapters are attached before the two fetches start, so their callbacks only have to
        // call notifyDataSetChanged.
        recyViewImage.setAdapter(baseRVAdapterImage);

        //房间背景图列表

        GetBJImage();

        //房间标签
        GetRoomBQImage();
    }


    /**
     * Selects the audio type: sets isRoomType, clears the tag choice and swaps the icons,
     * backgrounds and text colours of the two type buttons.
     */
    @OnClick(R.id.ll_roomType_audio)
    public void ll_roomType_audio() {
        isRoomType = true;
        // The tag must be picked again after a type change, because submission refuses
        // positionRoomType -1.
        positionRoomType = -1;
        baseRVAdapterType.notifyDataSetChanged();
        iv_room_audio.setImageResource(R.drawable.room_yuyin_iconsss);
        iv_room_video.setImageResource(R.drawable.room_shexiang_iconss);
        ll_roomType_audio.setBackground(getResources().getDrawable(R.drawable.room_fangjianleixing_btn_xz));
        ll_roomType_video.setBackground(getResources().getDrawable(R.drawable.room_fangjianleixing_weixz_btn));
        tv_room_audio.setTextColor(getResources().getColor(R.color.white));
        tv_room_video.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Selects the video type; mirrors ll_roomType_audio with the styles reversed.
     */
    @OnClick(R.id.ll_roomType_video)
    public void ll_roomType_video() {
        isRoomType = false;
        positionRoomType = -1;
        baseRVAdapterType.notifyDataSetChanged();
        iv_room_audio.setImageResource(R.drawable.room_maikefeng_heise_icon);
        iv_room_video.setImageResource(R.drawable.room_shebxiang_iconsss);
        ll_roomType_audio.setBackground(getResources().getDrawable(R.drawable.room_fangjianleixing_weixz_btn));
        ll_roomType_video.setBackground(getResources().getDrawable(R.drawable.room_fangjianleixing_btn_xz));
        tv_room_audio.setTextColor(getResources().getColor(R.color.black));
        tv_room_video.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Picks roomPM 1 and gives this button the selected style and the other button the unselected
     * one.
     */
    @OnClick(R.id.tv_audio_typeOne)
    public void tv_audio_typeOne() {
        roomPM = 1;
        tv_audio_typeOne.setBackground(getResources().getDrawable(R.drawable.line_stely_15dp_bg));
        tv_audio_typeOne.setTextColor(getResources().getColor(R.color.white));
        tv_audio_typeTwo.setBackground(getResources().getDrawable(R.drawable.ling_15dp_bg));
        tv_audio_typeTwo.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Picks roomPM 2; mirrors tv_audio_typeOne.
     */
    @OnClick(R.id.tv_audio_typeTwo)
    public void tv_audio_typeTwo() {
        roomPM = 2;
        tv_audio_typeTwo.setBackground(getResources().getDrawable(R.drawable.line_stely_15dp_bg));
        tv_audio_typeTwo.setTextColor(getResources().getColor(R.color.white));
        tv_audio_typeOne.setBackground(getResources().getDrawable(R.drawable.ling_15dp_bg));
        tv_audio_typeOne.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Opens the picker for the cover image; the result comes back to onActivityResult under
     * request code 1901.
     */
    @OnClick(R.id.rl_roomFM)
    public void rl_roomFM() {
        if (requestPermission()) {
            // Set only after the permission check passes, so a refused check leaves the previous
            // ImageType in place.
            ImageType = 1;
            Matisse.from(CreationRoomActivity.this) // 如果是fragment就传fragment
                    .choose(MimeType.ofImage(), false) // 只选图片
                    .countable(true) // 显示选中的数字
                    .capture(true) //选择照片时，是否显示拍照
                    .theme(R.style.Matisse_Dracula) // 主题  暗色主题 R.style.Matisse_Dracula
                    .captureStrategy(new CaptureStrategy(true, "com.torteren.nightchat.provider")) // 参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同，用于适配7.0系统 必须设置
                    .maxSelectable(1) // 最大选择数量为1
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 设置竖屏显示
                    .thumbnailScale(0.85f) // 缩略图比例
                    .imageEngine(new NewGlideEngine()) // 使用的图片加载引擎
                    .showSingleMediaType(true) // 只显示单一媒体类型
                    .originalEnable(true) // 启用查看原图
                    .maxOriginalSize(1) // 最大选择大小
                    .autoHideToolbarOnSingleTap(true) // 单击时隐藏工具栏
                    .forResult(1901); // 设置作为标记的请求码
        }
    }

    /**
     * Submit handler: checks each required input in turn, stops at the first one missing with a
     * toast, and only then calls CreatLiveRoom.
     */
    @OnClick(R.id.tv_exitLogin)
    public void tv_exitLogin() {
        // Refuses to create a room while the application-wide isOnline flag is set.
        if (BaseAppLication.getInstanceKit().isOnline) {
            ToastshowUtils.showToastSafe("请先退出直播间！");
            return;
        }
        if (TextUtils.isEmpty(et_room_tilte.getText().toString())) {
            ToastshowUtils.showToastSafe("请输入房间标题");
            return;
        }
        // RoomFM stays null until a cover is picked, so this catches both the never-picked and
        // empty cases.
        if (RoomFM == null || RoomFM.equals("")) {
            ToastshowUtils.showToastSafe("请上传房间封面");
            return;
        }
        if (positionRoomType == -1) {
            ToastshowUtils.showToastSafe("请选择房间标签");
            return;
        }
        // The room notice is required as well as the title; both are sent as plain text params.
        if (TextUtils.isEmpty(edit_commit.getText().toString())) {
            ToastshowUtils.showToastSafe("请输入房间公告");
            return;
        }
        CreatLiveRoom();
    }

    /**
     * Handles the result of both picker launches; ImageType decides where each returned path goes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when the picker is closed without a choice, leaves the cover and
        // backgrounds unchanged.
        if (data == null) return;
        mCurrentSelectedPath.clear();//清除
        if (requestCode == 1901) {
            // maxSelectable(1) on both launches means the loop below normally sees a single path.
            mCurrentSelectedPath = Matisse.obtainPathResult(data);
            for (String s : mCurrentSelectedPath) {
                // For the cover, only the local path is kept and previewed; upload waits until the
                // room is created.
                if (ImageType == 1) {
                    RoomFM = s;
                    HelperGlide.loadRound(this, s, iv_fengmian, 10);
                } else if (ImageType == 2) {
                    UpLodeBJImage(s);
                }
            }
        }
    }


    /**
     * Builds a multipart create request from the form state, posts it, and on success opens the
     * room screen for the returned room and closes this one.
     */
    private void CreatLiveRoom() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("roomtitle", et_room_tilte.getText().toString());
        httpParams.put("gonggao", edit_commit.getText().toString());
        // Only logs upload progress as a percentage; e.g. 512 of 2048 bytes read gives
        // 512*100/2048 = 25.
        UIProgressResponseCallBack uiProgressRequestCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                int progress = (int) (bytesRead * 100 / contentLength);
                Log.e("====IMage=jsonObject==", progress + "==");
            }
        };
        // Audio rooms send leixing 1 plus the roomPM value as pmleixing; video rooms send leixing
        // 2 and no pmleixing.
        if (isRoomType) {
            if (roomPM == 0) {
                ToastshowUtils.showToastSafe("请选择排麦方式");
                return;
            }
            httpParams.put("pmleixing", roomPM + "");
            httpParams.put("leixing", 1 + "");
        } else {
            httpParams.put("leixing", 2 + "");
        }
        // Repeats the cover check from tv_exitLogin before building a File from the path.
        if (RoomFM == null || RoomFM.equals("")) {
            ToastshowUtils.showToastSafe("请上面房间封面");
            return;
        }
        File file = new File(RoomFM);
        // The cover travels as a file part named "image", with the local file name and the
        // progress callback attached.
        httpParams.put("image", file, file.getName(), uiProgressRequestCallBack);
        //房间标签
        if (positionRoomType >= 0)
            httpParams.put("roomtype", roomTypedataBeanList.get(positionRoomType).getId() + "");
        //房间背景
        if (positionBJimage >= 0 && positionBJimage < dataBeanList.size())
            httpParams.put("beijing", dataBeanList.get(positionBJimage).getId() + "");
        // The loader is shown only after every early return above, so each exit path that follows
        // hides it in a callback.
        showLoading("正在创建");
        // The stored logincode is compared with the roomcode the server returns to decide whether
        // this user owns the room.
        String mSelfUserId = SharedPreferencesUtils.getString(this, "logincode", "");
        // accessToken(true) and timeStamp(true) ask EasyHttp to add its token and timestamp to the
        // request, as every request in this class does.
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_startLiveBroadcast)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                Log.e("TAG", "onSuccess: " + s);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    // Code 0 means success; "data" holds a nested JSON object with roomcode and
                    // roomid.
                    if (code == 0) {
                        String data = jsonObject.getString("data");

                        JSONObject jsonObject1 = new JSONObject(data);
                        int roomcode = jsonObject1.getInt("roomcode");
                        int roomid = jsonObject1.getInt("roomid");
                        // Picks one of four screens from type and ownership: owner or audience,
                        // voice or video. Every screen gets roomid as userRoomId and the room code
                        // as tengxunCode.
                        if (isRoomType) {
                            // Integer.parseInt turns the stored logincode string into a number so
                            // it can be compared with the integer roomcode.
                            if (roomcode == Integer.parseInt(mSelfUserId)) {
                                startActivity(new Intent(CreationRoomActivity.this, VoiceRoomMasterActivity.class).putExtra("userRoomId", roomid + "").putExtra("tengxunCode", mSelfUserId + ""));
                            } else {
                                startActivity(new Intent(CreationRoomActivity.this, VoiceRoomNewAudienceActivity.class).putExtra("userRoomId", roomid + "").putExtra("tengxunCode", roomcode + ""));
                            }
                        } else {
                            if (roomcode == Integer.parseInt(mSelfUserId)) {
                                // Before opening the video owner screen, sets the
                                // Save_Master_isOnline preference to false.
                                SharedPreferencesUtils.saveBoolean(CreationRoomActivity.this, "Save_Master_isOnline", false);
                                startActivity(new Intent(CreationRoomActivity.this, VideoLiveRoomMasterActivity.class).putExtra("userRoomId", roomid + "").putExtra("tengxunCode", roomcode + ""));
                            } else {
                                startActivity(new Intent(CreationRoomActivity.this, VideoLiveRoomAudienceActivity.class).putExtra("userRoomId", roomid + "").putExtra("tengxunCode", roomcode + ""));
                            }
                        }
                        // Closes the form after starting the room screen, so Back does not return
                        // to it.
                        finish();
                    } else {
                        //登录失效
                        if (code == 1001) {
                            // Code 1001 wipes the local user table and all preferences, finishes
                            // every tracked activity and opens the login screen.
                            DaoMaster.newDevSession(CreationRoomActivity.this, "USER_DATA_BEAN").getUserDataBeanDao().deleteAll();
                            SharedPreferencesUtils.SharedPreRemove(CreationRoomActivity.this);
                            ActivityCollor.finshAll();
                            Intent intent = new Intent(CreationRoomActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        // Every non-zero code, 1001 included, shows the server's msg.
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Uploads one picked image as a room background and, on success, puts the returned entry at
     * the front of the background list.
     */
    private void UpLodeBJImage(String urlName) {
        HttpParams httpParams = new HttpParams();
        UIProgressResponseCallBack uiProgressRequestCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                int progress = (int) (bytesRead * 100 / contentLength);
                Log.e("====IMage=jsonObject==", progress + "==");
            }
        };
        // The file is built from the local path the picker returned and sent as the "image" part.
        File file = new File(urlName);
        httpParams.put("image", file, file.getName(), uiProgressRequestCallBack);
        showLoading("正在上传");
        // A network error only hides the loader; the grid stays as it was.
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_uproombj)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0) {
                        RoomBJUpLoadBean roomBJUpLoadBean = new Gson().fromJson(s, RoomBJUpLoadBean.class);
                        RoomBJUpLoadBean.DataBean dataBean1 = roomBJUpLoadBean.getData();
                        RoomBJDataBean.DataBean dataBean = new RoomBJDataBean.DataBean();
                        // Replaces whatever sits at index 0, which is the "add" tile when present;
                        // e.g. [add, b1, b2] becomes [new, b1, b2], so the upload tile is gone
                        // afterwards.
                        dataBeanList.remove(0);
                        dataBean.setUrl(dataBean1.getUrl());
                        dataBean.setId(dataBean1.getId());
                        dataBean.setLeixing(dataBean1.getLeixing());
                        // The new entry takes the server's url, id and leixing; leixing decides in
                        // onBind whether it shows a remove button.
                        dataBeanList.add(0, dataBean);
                        baseRVAdapterImage.notifyDataSetChanged();
                    }
                    // The server's msg is shown whether or not the upload succeeded.
                    ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //删除背景图片

    private void deleBJImage(int position) {
        // Removes the background at position on the server. On success it removes that entry
        // locally and puts an "add" tile at the front if none is there.
        HttpParams httpParams = new HttpParams();
        // The entry's id is read at click time from the position captured when the tile was bound.
        httpParams.put("roomimgid", dataBeanList.get(position).getId() + "");
        showLoading();
        // A network error only hides the loader and leaves the entry in the list.
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_delroomimg)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0) {
                        // Removes by that same index; positionBJimage is not changed, so the
                        // highlight stays on whatever entry now holds that index.
                        dataBeanList.remove(position);
                        // E.g. [new, b1, b2] with index 0 deleted becomes [b1, b2] and then [add,
                        // b1, b2], which brings the upload tile back.
                        if (dataBeanList.isEmpty() || !"add".equals(dataBeanList.get(0).getUrl())) {
                            RoomBJDataBean.DataBean dataBean = new RoomBJDataBean.DataBean();
                            dataBean.setUrl("add");
                            dataBeanList.add(0, dataBean);
                        }
                        // The server's msg follows on every parsed reply, success or not.
                        baseRVAdapterImage.notifyDataSetChanged();
                    }
                    ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取背景图列表
    private void GetBJImage() {
        // Fetches the preset backgrounds and appends them after the "add" tile that initView put
        // in dataBeanList.
        HttpParams httpParams = new HttpParams();
        showLoading();
        // A network error only hides the loader, leaving the grid with just the upload tile.
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_getYuyinRoomImgList)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0) {
                        // Gson maps the whole reply, and getData gives the background entries
                        // appended below.
                        RoomBJDataBean roomBJDataBean = new Gson().fromJson(s, RoomBJDataBean.class);
                        List<RoomBJDataBean.DataBean> beans = roomBJDataBean.getData();
                        dataBeanList.addAll(beans);
                        // Only when the total is exactly 4, meaning three fetched images plus the
                        // tile, is the "add" tile at index 0 dropped; then positionBJimage 1
                        // selects the second fetched image.
                        if (dataBeanList.size() == 4) {
                            dataBeanList.remove(0);
                        }
                        baseRVAdapterImage.notifyDataSetChanged();
                    } else {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取房间标签列表
    private void GetRoomBQImage() {
        // Fetches the tag choices for the grid; it shows no loader of its own, though both
        // callbacks call hideLoading.
        HttpParams httpParams = new HttpParams();
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_getPuTongRoomTypeList)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // On a network error the tag grid stays empty, and submission stays blocked since
                // no tag can be chosen.
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0) {
                        RoomTypeDataBean roomTypeDataBean = new Gson().fromJson(s, RoomTypeDataBean.class);
                        List<RoomTypeDataBean.DataBean> beans = roomTypeDataBean.getData();
                        // Appends to the list the adapter is bound to and rebinds; no selection is
                        // made, so positionRoomType stays -1 until the user taps a tag.
                        roomTypedataBeanList.addAll(beans);
                        baseRVAdapterType.notifyDataSetChanged();
                    } else {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
