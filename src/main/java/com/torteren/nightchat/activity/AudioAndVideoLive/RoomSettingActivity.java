/*
 * Drives the settings screen of a live voice or video room: it loads the room detail, the
 * background image list and the room category list, shows them in two grids and three switch
 * images, and sends one POST for each change the user makes. State is shared across the class:
 * voiceRoomDataBean holds the last fetched detail and is updated locally after successful toggles,
 * dataBeanList feeds the background grid and may carry an "add" tile at index 0, and
 * positionBJimage and positionRoomType mark the highlighted tiles. After a successful gift-effect
 * or background change, a room message object is posted on the default EventBus. Back, whether
 * from the title bar or the hardware key, goes through finishExit, which hands the identity extra
 * to VideoLiveRoomNavigator.toLiveRoom.
 */
package com.torteren.nightchat.activity.AudioAndVideoLive;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.VideoLiveRoomNavigator;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.RoomBJDataBean;
import com.torteren.nightchat.bean.RoomBJUpLoadBean;
import com.torteren.nightchat.bean.RoomMessageDataBean;
import com.torteren.nightchat.bean.RoomTypeDataBean;
import com.torteren.nightchat.bean.VoiceRoomDataBean;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间设置
 * 修改封面 修改房间标题 修改房间标签 修改房间背景
 * 上传房间背景图片 修改房间密码 礼物特效 进房提示 房间公告 管理员列表 禁言管理 黑名单
 */
public class RoomSettingActivity extends BaseActivity {


    /**
     * ButterKnife fills these fields from the layout returned by getLayoutId; initData and
     * initView read them, so binding must already be done when those run.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * The selected state of this image and the two switch images below mirrors a server flag:
     * selected means the value 1 and unselected means 2, set in getRoomData and flipped after each
     * successful toggle.
     */
    @BindView(R.id.iv_switch_LWview)
    ImageView iv_switch_LWview;

    @BindView(R.id.iv_switch_JFview)
    ImageView iv_switch_JFview;
    @BindView(R.id.iv_switch_Passview)
    ImageView iv_switch_Passview;
    /**
     * Read only when turning the password on; it must hold at least 4 characters then, and it is
     * cleared after the server accepts the change.
     */
    @BindView(R.id.et_room_Pass)
    EditText et_room_Pass;
    /**
     * Category grid with 4 columns, backed by roomTypedataBeanList.
     */
    @BindView(R.id.recy_room_type)
    RecyclerView recy_room_type;
    /**
     * Prefilled with the room name from getRoomData; the save button in the title bar sends its
     * text through UpLodeRoomBTData.
     */
    @BindView(R.id.et_room_tilte)
    EditText et_room_tilte;
    /**
     * Background grid with 3 columns, backed by dataBeanList.
     */
    @BindView(R.id.recyViewImage)
    RecyclerView recyViewImage;
    /**
     * Shows the current cover from the room detail, or the freshly picked file before its upload
     * finishes.
     */
    @BindView(R.id.iv_fengmian)
    ImageView iv_fengmian;
    @BindView(R.id.ll_room_bianqian)
    LinearLayout ll_room_bianqian;
    /**
     * Title-bar save button; initData makes it visible and rl_right handles the tap.
     */
    @BindView(R.id.rl_right)
    RelativeLayout rl_right;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    /**
     * Replaced by the Matisse path list in onActivityResult. The ImageType flag below must be set
     * before the picker opens, because the cover and background pickers share request code 1901
     * and onActivityResult tells them apart only by that flag.
     */
    private List<String> mCurrentSelectedPath = new ArrayList<>();
    //选择器参数 1封面 2背景图
    private int ImageType = 0;

    /**
     * Local copy of the room's password state: true after passstate 1 arrives or after a
     * successful enable. It decides both which leixing value is sent and whether a password must
     * be typed.
     */
    private boolean isRoomPass = false;
    /**
     * Same list instance the category adapter reads, so GetRoomBQImage refills it in place instead
     * of replacing it.
     */
    private List<RoomTypeDataBean.DataBean> roomTypedataBeanList = new ArrayList<>();
    private BaseRVAdapter baseRVAdapterType;
    /**
     * Highlighted category index; it starts at 0 and moves only when the server accepts a category
     * change.
     */
    private int positionRoomType = 0;

    /**
     * Background tiles in display order. An entry whose url is "add" is a local placeholder with
     * no server id, drawn as the add button.
     */
    private List<RoomBJDataBean.DataBean> dataBeanList = new ArrayList<>();
    private BaseRVAdapter baseRVAdapterImage;
    /**
     * Starts at 1, which is the first real image when the "add" tile sits at 0; getRoomData
     * overwrites it with the index whose id matches the room's current background.
     */
    private int positionBJimage = 1;
    /**
     * Passed back to VideoLiveRoomNavigator when leaving the screen.
     */
    private String identity;
    /**
     * Sent as roomid, or as the userRoomId extra, with nearly every request and with every
     * sub-screen this activity opens.
     */
    private String userRoomId;
    /**
     * Starts as an empty instance so the reference is non-null before getRoomData replaces it with
     * the parsed detail.
     */
    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_setting;
    }


    /**
     * Reads the two intent extras that later requests and navigation depend on.
     */
    @Override
    protected void initData() {

        tv_title.setText("房间设置");
        rl_back.setVisibility(View.VISIBLE);
        identity = getIntent().getStringExtra("identity");
        userRoomId = getIntent().getStringExtra("userRoomId");

        rl_right.setVisibility(View.VISIBLE);
    }


    /**
     * Sets up both grids, then starts three requests at once. GetBJImage and getRoomData finish in
     * no fixed order, so the background selection done in getRoomData sees only the tiles already
     * in dataBeanList when the detail arrives.
     */
    @Override
    protected void initView() {


        recy_room_type.setLayoutManager(new GridLayoutManager(RoomSettingActivity.this, 4));
        baseRVAdapterType = new BaseRVAdapter(RoomSettingActivity.this, roomTypedataBeanList) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {

                // Each call rebinds the click listener with this row's position, so a tap always
                // refers to the index at the last bind.
                TextView tv_typeItem = holder.getTextView(R.id.tv_typeItem);
                tv_typeItem.setText(roomTypedataBeanList.get(position).getName());
                // The highlighted tile gets the filled background and white text; every other tile
                // gets the outline background and black text.
                if (positionRoomType == position) {

                    tv_typeItem.setBackground(getResources().getDrawable(R.drawable.line_stely_15dp_bg));
                    tv_typeItem.setTextColor(getResources().getColor(R.color.white));

                } else {

                    tv_typeItem.setBackground(getResources().getDrawable(R.drawable.ling_15dp_bg));
                    tv_typeItem.setTextColor(getResources().getColor(R.color.black));

                }

                tv_typeItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Selection does not change here; GetRoomSetBQImage moves positionRoomType
                        // only after a success code, so a failed request leaves the old highlight.
                        GetRoomSetBQImage(position);

                    }
                });

            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.rect_roomtype_item;
            }
        };
        recy_room_type.setAdapter(baseRVAdapterType);

        //背景图
        recyViewImage.setLayoutManager(new GridLayoutManager(RoomSettingActivity.this, 3));
        baseRVAdapterImage = new BaseRVAdapter(RoomSettingActivity.this, dataBeanList) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {

                Round10ImageView iv_imageSD = (Round10ImageView) holder.getView(R.id.iv_imageSD);
                RelativeLayout rl_addimage = (RelativeLayout) holder.getView(R.id.rl_addimage);
                ImageView iv_image_xuanzhong = holder.getImageView(R.id.iv_image_xuanzhong1);
                RelativeLayout rl_itemImage = (RelativeLayout) holder.getView(R.id.rl_itemImage);
                ImageView iv_remove = holder.getImageView(R.id.iv_remove);

                // The "add" placeholder shows only the add layout: no image and no remove button.
                if (dataBeanList.get(position).getUrl().equals("add")) {

                    iv_remove.setVisibility(View.GONE);
                    rl_addimage.setVisibility(View.VISIBLE);
                    iv_imageSD.setVisibility(View.GONE);


                } else {

                    iv_imageSD.setVisibility(View.VISIBLE);
                    iv_remove.setVisibility(View.VISIBLE);
                    rl_addimage.setVisibility(View.GONE);

                    // Entries whose leixing is 1 get no remove button, so only the other entries
                    // can be deleted from this screen.
                    if (dataBeanList.get(position).getLeixing() == 1) {
                        iv_remove.setVisibility(View.GONE);
                    } else {
                        iv_remove.setVisibility(View.VISIBLE);
                    }
                    HelperGlide.loadNoErrorImage(RoomSettingActivity.this, dataBeanList.get(position).getUrl(), iv_imageSD);


                }


                // The selected tile gets the thicker border drawable and the check mark; the
                // others get the plain 10dp outline.
                if (positionBJimage == position) {


                    rl_itemImage.setBackground(getResources().getDrawable(R.drawable.room_beijing_line3));
                    iv_image_xuanzhong.setVisibility(View.VISIBLE);
                } else {


                    rl_itemImage.setBackground(getResources().getDrawable(R.drawable.ling_10dp_bg));
                    iv_image_xuanzhong.setVisibility(View.GONE);


                }


                iv_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // deleBJImage returns before the server replies, so the redraw right after
                        // it shows the unchanged list; the row disappears only when the success
                        // callback removes it and redraws again.
                        deleBJImage(position);

                        notifyDataSetChanged();
                    }
                });
                rl_itemImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Highlight moves before the request is sent, so the tile shows as
                        // selected even when the server later rejects the change.
                        positionBJimage = position;
                        notifyDataSetChanged();

                        // The id is turned into text with "" +; the URL goes along so the success
                        // handler can broadcast it.
                        UpLodeRoomBJData(dataBeanList.get(position).getId() + "", dataBeanList.get(position).getUrl());

                    }
                });


                rl_addimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Set before the permission check, so the flag is already 2 even when the
                        // picker does not open.
                        ImageType = 2;

                        // The picker opens only when requestPermission returns true.
                        if (requestPermission()) {
                            // One image at most, images only, camera capture enabled, portrait
                            // only; the result comes back to onActivityResult under request code
                            // 1901.
                            Matisse.from(RoomSettingActivity.this)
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
                                    .forResult(1901);
                        }


                    }
                });

            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_image_beijing_layout;
            }
        };

        recyViewImage.setAdapter(baseRVAdapterImage);

        // None of the three requests waits for another; each callback updates its own list or
        // views on its own.
        GetBJImage();
        GetRoomBQImage();


        getRoomData();


    }

    //退出页面
    @OnClick(R.id.rl_back)
    public void rl_back() {

        // Leaves through the navigator instead of calling finish directly.
        finishExit();
    }


    /**
     * 管理员列表
     */
    @OnClick(R.id.ll_Guanliyuan)
    public void ll_Guanliyuan() {


        // Only roomrole 1 may open the administrator list; any other role gets the no-permission
        // toast.
        if (voiceRoomDataBean != null) {

            if (voiceRoomDataBean.getData().getRoomrole() == 1) {

                startActivity(new Intent(RoomSettingActivity.this, RoomAdministratorListActivity.class)
                        .putExtra("userRoomId", "" + userRoomId));


            } else {

                ToastUtils.showLong("暂无权限！");
            }


        } else {


            ToastUtils.showLong("暂无权限！");
        }

    }

    /**
     * 禁言管理
     */
    @OnClick(R.id.ll_jinyanGuanli)
    public void ll_jinyanGuanli() {

        // With Java precedence the && binds first, so roomrole 1 or roomrole 2 both open banned
        // management, and any other role gets the toast.
        if (voiceRoomDataBean != null && voiceRoomDataBean.getData().getRoomrole() == 1
                || voiceRoomDataBean.getData().getRoomrole() == 2) {

            startActivity(new Intent(RoomSettingActivity.this, BannedManagementActivity.class)
                    .putExtra("userRoomId", "" + userRoomId));


        } else {


            ToastUtils.showLong("暂无权限！");
        }


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and returns true, so the default back handling does not run;
        // finishExit decides where the user goes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    //退出页面
    private void finishExit() {

        // Navigation target is chosen by VideoLiveRoomNavigator from the identity extra; this
        // method does not finish the activity itself.
        VideoLiveRoomNavigator.toLiveRoom(RoomSettingActivity.this, identity);

    }


    /**
     * 开关礼物特效
     */
    @OnClick(R.id.ll_switch_LWTX)
    public void ll_switch_LWTX() {

        // Sends the opposite of the current flag: gifteffects 1 sends "2" and anything else sends
        // "1". The local flag changes only in the success callback.
        if (voiceRoomDataBean.getData().getGifteffects() == 1) {

            UpLodeGiftsTXData("2");


        } else {
            UpLodeGiftsTXData("1");
        }
    }


    /**
     * 黑名单
     */
    @OnClick(R.id.ll_heimingD)
    public void ll_heimingD() {

        // Opens the blacklist for this room with no role check.
        startActivity(new Intent(RoomSettingActivity.this, RoomBlackListLHActivity.class)
                .putExtra("userRoomId", "" + userRoomId));
    }

    /**
     * 开关进房提示
     */
    @OnClick(R.id.ll_INRoomTS)
    public void ll_INRoomTS() {

        // Same inverse mapping as the gift switch: intoroomstate 1 sends "2", any other value
        // sends "1".
        if (voiceRoomDataBean.getData().getIntoroomstate() == 1) {


            UpLodejinfTXData("2");


        } else {


            UpLodejinfTXData("1");
        }

    }


    /**
     * 设置房间密码
     */
    @OnClick(R.id.ll_SetRoomPass)
    public void ll_SetRoomPass() {


        // isRoomPass true asks the server to turn the password off ("2"); false asks to turn it on
        // ("1"), which also needs the typed password.
        if (isRoomPass) {


            UpLodeRoomPassData("2");

        } else {


            UpLodeRoomPassData("1");

        }

    }

    /**
     * 发布房间公告
     */
    @OnClick(R.id.ll_setingGG)
    public void ll_setingGG() {

        // Opens the notice editor with the room id and no role check.
        startActivity(new Intent(RoomSettingActivity.this, RoomSetingGGActivity.class)
                .putExtra("userRoomId", "" + userRoomId));

    }


    /**
     * 保存
     */
    @OnClick(R.id.rl_right)
    public void rl_right() {

        // Save covers only the title; cover, category, background and the switches are sent the
        // moment they are changed.
        if (TextUtils.isEmpty(et_room_tilte.getText().toString())) {


            ToastshowUtils.showToastSafe("请输入房间标题");
        } else {

            UpLodeRoomBTData();
        }


    }


    /**
     * 封面
     */
    @OnClick(R.id.rl_roomFM)
    public void rl_roomFM() {

        // Here ImageType is set only after permission is granted, unlike the background picker
        // which sets it first.
        if (requestPermission()) {
            ImageType = 1;
            Matisse.from(RoomSettingActivity.this)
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
                    .forResult(1901);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent returns early; with a non-null one, resultCode is not checked.
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }
        // The old list is cleared, then the field is pointed at the new list Matisse returns.
        mCurrentSelectedPath.clear();
        if (requestCode == 1901) {

            mCurrentSelectedPath = Matisse.obtainPathResult(data);
            // maxSelectable(1) limits the list to one path, so at most one upload starts per pick.
            for (String imagePath : mCurrentSelectedPath) {
                if (ImageType == 1) {
                    //封面

                    UpLodeFMImage(imagePath);


                    // The local file is shown as the cover at once, without waiting for
                    // UpLodeFMImage to finish.
                    HelperGlide.loadRound(RoomSettingActivity.this, imagePath, iv_fengmian, 10);

                } else if (ImageType == 2) {
                    //背景图

                    UpLodeBJImage(imagePath);

                }


            }

        }


    }


    /**
     * 更换房间标题
     */
    private void UpLodeRoomBTData() {


        // Sends the trimmed-or-not title exactly as typed, with roomid.
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        params.put("roomname", "" + et_room_tilte.getText().toString());


        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_uproomname)
                .params(params)
                .accessToken(true)
                .timeStamp(true))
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

                            // The value is discarded, but getInt throws JSONException when code is
                            // missing or not a number, which skips the toast below.
                            jsonObject.getInt("code");

                            // The server message is shown whatever the code was.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * 修改房间密码
     * leixing 1开启 2关闭
     */
    private void UpLodeRoomPassData(final String leixing) {


        // leixing tells the server the target state: "1" turns the password on, "2" turns it off.
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        params.put("leixing", "" + leixing);

        // Validation runs only when turning the password on. For example "abc" stops with the
        // at-least-4-characters toast, while "abcd" is added as pass; turning off sends no pass at
        // all.
        if (!isRoomPass) {
            if (TextUtils.isEmpty(et_room_Pass.getText().toString())) {


                ToastshowUtils.showToastSafe("请输入房间密码");
                return;
            } else {

                if (et_room_Pass.getText().toString().length() < 4) {


                    ToastshowUtils.showToastSafe("房间密码不能少于4位");
                    return;
                }
                params.put("pass", "" + et_room_Pass.getText().toString());
            }
        }


        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_roompass)
                .params(params)
                .accessToken(true)
                .timeStamp(true))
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

                            int code = jsonObject.getInt("code");

                            // On success the local flag and the switch image flip together, so the
                            // next tap sends the opposite leixing.
                            if (code == 0) {

                                Gson gson = new Gson();

                                if (isRoomPass) {
                                    //去关闭
                                    isRoomPass = false;
                                    iv_switch_Passview.setSelected(false);

                                } else {
                                    //去开启

                                    isRoomPass = true;
                                    iv_switch_Passview.setSelected(true);
                                    // The typed password is cleared once it has been accepted.
                                    et_room_Pass.setText("");

                                }


                            }
                            // Shown for success and failure alike.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * 礼物特效开关
     * leixing 1开启 2关闭
     */
    private void UpLodeGiftsTXData(final String leixing) {


        // Request carries only the room id and the target state; the current flag is flipped
        // locally after a success code.
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        params.put("leixing", "" + leixing);


        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_roomkauiguan_liwu)
                .params(params)
                .accessToken(true)
                .timeStamp(true))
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

                            int code = jsonObject.getInt("code");

                            if (code == 0) {

                                Gson gson = new Gson();

                                // Flag values other than 1 or 2 leave both the flag and the switch
                                // unchanged.
                                if (voiceRoomDataBean.getData().getGifteffects() == 1) {
                                    //去关闭
                                    voiceRoomDataBean.getData().setGifteffects(2);
                                    iv_switch_LWview.setSelected(false);

                                } else if (voiceRoomDataBean.getData().getGifteffects() == 2) {
                                    //去开启

                                    iv_switch_LWview.setSelected(true);
                                    voiceRoomDataBean.getData().setGifteffects(1);
                                }


                                // A message object is built so EventBus subscribers learn the new
                                // gift-effect setting; the message text is the new flag value, for
                                // example "2" right after turning effects off.
                                RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                                // Reads the stored login code from SharedPreferences, used as the
                                // message's TXuserId.
                                String logincode = SharedPreferencesUtils.getString(RoomSettingActivity.this, "logincode", "");

                                messageDataBean.setMessage("" + voiceRoomDataBean.getData().getGifteffects());
                                // Sender picture, id, nick and sex come from userDataBean.
                                messageDataBean.setPic("" + userDataBean.getPic());
                                messageDataBean.setUserid("" + userDataBean.getUserId());
                                // Message type 12 marks this as a gift-effect change for whoever
                                // handles the event.
                                messageDataBean.setMessageType(12);
                                messageDataBean.setName("" + userDataBean.getNick());
                                messageDataBean.setTXuserId("" + logincode);
                                messageDataBean.setSex("" + userDataBean.getSex());

                                //发送
                                EventBus.getDefault().post(messageDataBean);


                            } else {
                                // The server message is shown only when the code is not 0.
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * 进房提示开关
     * leixing 1开启 2关闭
     */
    private void UpLodejinfTXData(final String leixing) {


        // Same request shape as the gift switch but to the entry-notice endpoint; unlike the gift
        // switch, a success here posts no EventBus message.
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        params.put("leixing", "" + leixing);


        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_roomkauiguan_tishi)
                .params(params)
                .accessToken(true)
                .timeStamp(true))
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

                            int code = jsonObject.getInt("code");

                            if (code == 0) {

                                Gson gson = new Gson();

                                // Values other than 1 or 2 leave the flag and the switch image
                                // untouched.
                                if (voiceRoomDataBean.getData().getIntoroomstate() == 1) {
                                    //去关闭
                                    voiceRoomDataBean.getData().setIntoroomstate(2);
                                    iv_switch_JFview.setSelected(false);

                                } else if (voiceRoomDataBean.getData().getIntoroomstate() == 2) {
                                    //去开启

                                    iv_switch_JFview.setSelected(true);
                                    voiceRoomDataBean.getData().setIntoroomstate(1);
                                }


                            } else {
                                // Only failures show the server message here.
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * 更换房间背景
     */
    private void UpLodeRoomBJData(String id, final String urlPath) {


        // roombeijingid is the server id of a background image, from a grid tile or from a fresh
        // upload.
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        params.put("roombeijingid", "" + id);


        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_uproombeijing)
                .params(params)
                .accessToken(true)
                .timeStamp(true))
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

                            int code = jsonObject.getInt("code");


                            // The broadcast goes out only after a success code, so listeners never
                            // see a background the server refused.
                            if (code == 0) {

                                Gson gson = new Gson();


                                RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                                String logincode = SharedPreferencesUtils.getString(RoomSettingActivity.this, "logincode", "");

                                // The message text carries the image URL so receivers can show the
                                // new background without another request.
                                messageDataBean.setMessage(urlPath);
                                messageDataBean.setPic("" + userDataBean.getPic());
                                messageDataBean.setUserid("" + userDataBean.getUserId());
                                // Message type 6 tags this as a background change for EventBus
                                // subscribers.
                                messageDataBean.setMessageType(6);
                                messageDataBean.setName("" + userDataBean.getNick());
                                messageDataBean.setTXuserId("" + logincode);
                                messageDataBean.setSex("" + userDataBean.getSex());

                                //发送
                                EventBus.getDefault().post(messageDataBean);


                            }

                            // Shown for success and failure alike.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * 封面图上传
     */
    private void UpLodeFMImage(String imagePath) {


        // Multipart request: the image file under the key image plus roomid.
        HttpParams params = new HttpParams();
        UIProgressResponseCallBack progressCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesWrite, long contentLength, boolean done) {

                // Percentage uploaded, in whole numbers by long division: for example 512 of 2048
                // bytes gives 51200 / 2048 = 25. The value is only logged.
                long cc = bytesWrite * 100 / contentLength;
                Log.e("====IMage=jsonObject==", ((int) cc) + "==");
            }
        };

        // The path from Matisse is wrapped in a File and sent under its own file name.
        File file = new File(imagePath);
        params.put("image", file, file.getName(), progressCallBack);
        params.put("roomid", "" + userRoomId);


        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_uproomimg)
                .params(params)
                .accessToken(true)
                .timeStamp(true))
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

                            int code = jsonObject.getInt("code");

                            // A success needs no further work because onActivityResult already
                            // showed the picked file as the cover.
                            if (code == 0) {

                                Gson gson = new Gson();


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
     * 上传房间背景图片
     */
    private void UpLodeBJImage(String imagePath) {


        // Unlike the cover upload, this request carries no roomid; the returned image is tied to
        // the room afterwards through UpLodeRoomBJData.
        HttpParams params = new HttpParams();
        UIProgressResponseCallBack progressCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesWrite, long contentLength, boolean done) {

                // Same whole-number percentage as in the cover upload, only logged.
                long cc = bytesWrite * 100 / contentLength;
                Log.e("====IMage=jsonObject==", ((int) cc) + "==");
            }
        };

        File file = new File(imagePath);
        params.put("image", file, file.getName(), progressCallBack);


        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_uproombj)
                .params(params)
                .accessToken(true)
                .timeStamp(true))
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

                            int code = jsonObject.getInt("code");

                            if (code == 0) {

                                Gson gson = new Gson();

                                // The response is parsed again with Gson to read the new image's
                                // id, URL and leixing.
                                RoomBJUpLoadBean roomBJUpLoadBean = gson.fromJson(s, RoomBJUpLoadBean.class);

                                RoomBJUpLoadBean.DataBean data = roomBJUpLoadBean.getData();
                                RoomBJDataBean.DataBean dataBean = new RoomBJDataBean.DataBean();
                                // Replaces index 0, which is where GetBJImage and deleBJImage put
                                // the "add" tile, with the uploaded image. The add tile is put
                                // back at index 0 while fewer than 3 images exist, so with 2
                                // images plus "add" it becomes 3 images and the add tile is gone.
                                dataBeanList.remove(0);
                                // The new tile takes the server's URL, id and leixing, so the
                                // remove button rule in the adapter applies to it like to any
                                // fetched image.
                                dataBean.setUrl(data.getUrl());
                                dataBean.setId(data.getId());
                                dataBean.setLeixing(data.getLeixing());

                                //提交

                                UpLodeRoomBJData(data.getId() + "", data.getUrl() + "");

                                // New image goes in at index 0 before the add tile, if any, is
                                // pushed in front of it.
                                dataBeanList.add(0, dataBean);
                                if (dataBeanList.size() < 3) {
                                    RoomBJDataBean.DataBean addBean = new RoomBJDataBean.DataBean();
                                    addBean.setUrl("add");
                                    dataBeanList.add(0, addBean);
                                }
                                baseRVAdapterImage.notifyDataSetChanged();


                            }

                            // Shown for success and failure alike.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * 删除背景图片
     *
     * @param position
     */
    private void deleBJImage(final int position) {
        HttpParams params = new HttpParams();
        // Looks the id up at the moment of the tap; the removal in the callback uses the same
        // position value.
        params.put("roomimgid", "" + dataBeanList.get(position).getId());

        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_delroomimg)
                .params(params)
                .accessToken(true)
                .timeStamp(true))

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
                            int code = jsonObject.getInt("code");

                            if (code == 0) {


                                // position is the index captured when the row was bound. It is
                                // removed as-is when the response arrives, and an "add" tile is
                                // then pushed to index 0 unless one is already there.
                                dataBeanList.remove(position);

                                // The isEmpty check comes first, so get(0) is never called on an
                                // empty list.
                                if (dataBeanList.isEmpty() || !"add".equals(dataBeanList.get(0).getUrl())) {
                                    RoomBJDataBean.DataBean dataBean = new RoomBJDataBean.DataBean();
                                    dataBean.setUrl("add");
                                    dataBeanList.add(0, dataBean);
                                }
                                baseRVAdapterImage.notifyDataSetChanged();

                            }
                            // Shown for success and failure alike.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                });


    }


    /**
     * 获取背景图片
     */
    private void GetBJImage() {


        // Empty parameter set; the list request shows no loading dialog and ignores errors.
        HttpParams params = new HttpParams();

        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_getYuyinRoomImgList)
                .params(params)
                .accessToken(true)
                .timeStamp(true))

                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(final String s) {  //请求成功
                        try {

                            JSONObject jsonObject = new JSONObject(s);

                            int code = jsonObject.getInt("code");

                            if (code == 0) {
                                Gson gson = new Gson();

                                List<RoomBJDataBean.DataBean> list = gson.fromJson(s, RoomBJDataBean.class).getData();
                                // Parsing is done before the finishing check, so a response after
                                // the screen closes still parses but changes no views.
                                if (isFinishing()) {
                                    return;
                                }
                                // The list is refilled in place because the adapter holds this
                                // same instance.
                                dataBeanList.clear();
                                dataBeanList.addAll(list);

                                // Example: 2 images from the server become [add, img1, img2]; 3 or
                                // more get no add tile, so at most 3 backgrounds can exist through
                                // this screen.
                                if (dataBeanList.size() < 3) {
                                    RoomBJDataBean.DataBean dataBean = new RoomBJDataBean.DataBean();
                                    dataBean.setUrl("add");
                                    dataBeanList.add(0, dataBean);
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


    /**
     * 获取房间详情
     */
    private void getRoomData() {

        // A labeled loading dialog covers the form until the room detail arrives or fails.
        showLoading("正在加载");

        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_getRoomDetail)
                .params("roomid", "" + userRoomId)
                .accessToken(true)
                .timeStamp(true))
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();

                        // Errors are only logged; the switches and title keep their defaults.
                        Log.i("=====房间详情=onError==", e.getMessage() + "==");

                    }

                    @Override
                    public void onSuccess(String s) {


                        hideLoading();
                        try {

                            JSONObject jsonObject = new JSONObject(s);

                            if (jsonObject.getInt("code") == 0) {

                                Gson gson = new Gson();

                                // Replaces the placeholder bean; the switch handlers and role
                                // checks read this object from here on.
                                voiceRoomDataBean = gson.fromJson(s, VoiceRoomDataBean.class);
                                if (isFinishing()) {
                                    return;
                                }
                                // Values other than 1 or 2 leave the entry-notice switch as it
                                // was.
                                if (voiceRoomDataBean.getData().getIntoroomstate() == 1) {

                                    //有提示
                                    iv_switch_JFview.setSelected(true);

                                } else if (voiceRoomDataBean.getData().getIntoroomstate() == 2) {

                                    //没有提示
                                    iv_switch_JFview.setSelected(false);

                                }


                                // Password state is copied into isRoomPass as well, since
                                // ll_SetRoomPass reads that field rather than the bean.
                                if (voiceRoomDataBean.getData().getPassstate() == 1) {
                                    //有密码
                                    isRoomPass = true;
                                    iv_switch_Passview.setSelected(true);

                                } else if (voiceRoomDataBean.getData().getPassstate() == 2) {
                                    //没有密码
                                    iv_switch_Passview.setSelected(false);
                                    isRoomPass = false;
                                }


                                if (voiceRoomDataBean.getData().getGifteffects() == 1) {
                                    //有礼物特效
                                    iv_switch_LWview.setSelected(true);

                                } else if (voiceRoomDataBean.getData().getGifteffects() == 2) {

                                    //没有礼物特效
                                    iv_switch_LWview.setSelected(false);

                                }

                                // "" + keeps setText from receiving a null value; a null room name
                                // shows as the text null.
                                et_room_tilte.setText("" + voiceRoomDataBean.getData().getRoomname());

                                // Cover loaded with 10dp rounded corners and no error image.
                                HelperGlide.loadNoErrorRound(RoomSettingActivity.this, voiceRoomDataBean.getData().getRoomimg(), iv_fengmian, 10);

                                //选中当前的背景图片

                                for (int i = 0; i < dataBeanList.size(); i++) {

                                    // Compares each tile's id with the room's background id; the
                                    // last match wins, and with no match positionBJimage keeps its
                                    // earlier value.
                                    if (voiceRoomDataBean.getData().getRoombeiimgid() == dataBeanList.get(i).getId()) {

                                        positionBJimage = i;
                                    }

                                }

                                // Redraws the background grid so the new selection shows.
                                baseRVAdapterImage.notifyDataSetChanged();


                            } else {

                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 获取房间标签
     */
    private void GetRoomBQImage() {

        // Empty parameter set; categories are fetched without a loading dialog, and errors are
        // ignored.
        HttpParams params = new HttpParams();

        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_getRoomAllCat)
                .params(params)
                .accessToken(true)
                .timeStamp(true))

                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(final String s) {  //请求成功
                        try {

                            JSONObject jsonObject = new JSONObject(s);

                            int code = jsonObject.getInt("code");

                            if (code == 0) {
                                Gson gson = new Gson();

                                List<RoomTypeDataBean.DataBean> list = gson.fromJson(s, RoomTypeDataBean.class).getData();
                                // Parsed list is dropped when the activity is finishing, so no
                                // views are touched after close.
                                if (isFinishing()) {
                                    return;
                                }
                                // Refilled in place because the category adapter holds this same
                                // list.
                                roomTypedataBeanList.clear();
                                roomTypedataBeanList.addAll(list);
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


    /**
     * 修改房间标签
     */
    private void GetRoomSetBQImage(final int position) {

        // typeid is read from the tapped row's id in the current category list.
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        params.put("typeid", "" + roomTypedataBeanList.get(position).getId());


        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_uproomtype)
                .params(params)
                .accessToken(true)
                .timeStamp(true))

                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {

                        hideLoading();
                    }

                    @Override
                    public void onSuccess(final String s) {
                        hideLoading();
                        try {

                            JSONObject jsonObject = new JSONObject(s);

                            int code = jsonObject.getInt("code");

                            if (code == 0) {
                                Gson gson = new Gson();

                                // Highlight moves only after the server accepts the new category.
                                positionRoomType = position;
                                baseRVAdapterType.notifyDataSetChanged();

                            }

                            // Shown for success and failure alike.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }


                });

    }


}
