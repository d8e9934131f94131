/*
 * Runs the host side of a video live room. initData reads the room ids and calls getRoomData. Its
 * response feeds joinRoomNext, then createRoom registers the room with RoomManager, enterRoom
 * creates the TRTCLiveRoom room, and onCreateRoomSuccess starts publishing. While live, the
 * activity is the TRTCLiveRoomDelegate: it places co-anchor and PK video views, answers link-mic
 * and PK requests, and turns JSON room text messages into chat rows, banners and SVGA effects.
 * Host actions come from popups and EventBus events and are sent as room text messages, often
 * after an HTTP call. A 30-second handler loop refreshes the online count and top-three strip, and
 * onDestroy tears the room down through exitRoom.
 */
package com.torteren.nightchat.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXKit.chat.ChatActivity;
import com.torteren.nightchat.TXLive.ProfileManager;
import com.torteren.nightchat.TXLive.emoji.IMSendEmojiFragment;
import com.torteren.nightchat.TXLive.videoliveroom.RoomManager;
import com.torteren.nightchat.TXLive.videoliveroom.model.TRTCLiveRoom;
import com.torteren.nightchat.TXLive.videoliveroom.model.TRTCLiveRoomCallback;
import com.torteren.nightchat.TXLive.videoliveroom.model.TRTCLiveRoomDef;
import com.torteren.nightchat.TXLive.videoliveroom.model.TRTCLiveRoomDelegate;
import com.torteren.nightchat.TXLive.videoliveroom.ui.anchor.AnchorPKSelectView;
import com.torteren.nightchat.TXLive.videoliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.nightchat.TXLive.videoliveroom.ui.widget.danmaku.TCDanmuMgr;
import com.torteren.nightchat.TXLive.videoliveroom.ui.widget.video.TCVideoView;
import com.torteren.nightchat.TXLive.videoliveroom.ui.widget.video.TCVideoViewMgr;
import com.torteren.nightchat.activity.AudioAndVideoLive.DrawaLotteryActivity;
import com.torteren.nightchat.activity.AudioAndVideoLive.RoomAdminAllListActivity;
import com.torteren.nightchat.activity.AudioAndVideoLive.RoomSettingActivity;
import com.torteren.nightchat.activity.mine.IdeaFeedBackActivity;
import com.torteren.nightchat.activity.mine.ReportActivity;
import com.torteren.nightchat.adapter.RoomMsgListAdapter;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseAppLication;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.EvenBus.RoomEmojiSendEvent;
import com.torteren.nightchat.bean.RoomMessageDataBean;
import com.torteren.nightchat.bean.RoomMinimalityEvent;
import com.torteren.nightchat.bean.RoomRankingQSBean;
import com.torteren.nightchat.bean.RoomRecePtionServerGifsBean;
import com.torteren.nightchat.bean.RoomUserDataBean;
import com.torteren.nightchat.bean.VoiceRoomDataBean;
import com.torteren.nightchat.fragment.IM1V1GiftFragment;
import com.torteren.nightchat.messagequeue.BaseITask;
import com.torteren.nightchat.messagequeue.TaskPriority;
import com.torteren.nightchat.utils.FileUtils;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.DownloadProgressCallBack;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.audiosettingkit.AudioEffectPanel;
import com.tencent.liteav.audiosettingkit.RoomPlayMusicBean;
import com.tencent.liteav.demo1.beauty.model.ItemInfo;
import com.tencent.liteav.demo1.beauty.model.TabInfo;
import com.tencent.liteav.demo1.beauty.view.BeautyPanel;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.controller.IDanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host-side live room screen. Implementing TRTCLiveRoomDelegate lets mLiveRoom deliver room,
 * anchor, audience, PK and message callbacks here once enterRoom calls setDelegate(this).
 * OnTextSendListener receives the text typed into mInputTextMsgDialog.
 */
public class VideoLiveRoomMasterActivity extends BaseActivity implements TRTCLiveRoomDelegate, InputTextMsgDialog.OnTextSendListener {
    /**
     * createRoom's failure callback compares the RoomManager error code against this value and
     * treats a match as success, so reopening a room that the backend already holds still goes on
     * to enterRoom instead of showing the failure toast.
     */
    public static final int ERROR_ROOM_ID_EXIT = -1301;//房间已经存在
    /**
     * Container that receives the PK opponent's TXCloudVideoView. onRoomInfoChange moves the view
     * into it when PK starts and back into its TCVideoView when PK ends.
     */
    @BindView(R.id.pk_container)
    RelativeLayout mPKContainer;
    private BaseRVAdapter baseRVAdapterHead;
    @BindView(R.id.btn_beauty_before_live)
    ImageView btn_beauty_before_live;
    @BindView(R.id.btn_mic)
    ImageView btn_mic;
    @BindView(R.id.btn_audio_ctrl)
    ImageView btn_audio_ctrl;
    @BindView(R.id.btn_gift)
    ImageView btn_gift;
    @BindView(R.id.room_heard_imageview)
    SimpleDraweeView room_heard_imageview;
    @BindView(R.id.tv_room_Name)
    TextView tv_room_Name;
    @BindView(R.id.tv_RoomID)
    TextView tv_RoomID;
    @BindView(R.id.tv_RoomPeopleNum)
    TextView tv_RoomPeopleNum;
    @BindView(R.id.tv_RoomLK)
    TextView tv_RoomLK;
    @BindView(R.id.tv_RoomSC)
    TextView tv_RoomSC;
    @BindView(R.id.iv_roonBeijing)
    ImageView iv_roonBeijing;
    @BindView(R.id.recy_IM_View)
    RecyclerView recy_IM_View;
    @BindView(R.id.recyTopRank)
    RecyclerView recyTopRank;
    @BindView(R.id.rl_joinRoom)
    RelativeLayout rl_joinRoom;
    @BindView(R.id.rl_PiaoPingLayout)
    RelativeLayout rl_PiaoPingLayout;
    @BindView(R.id.rl_roomBG)
    RelativeLayout rl_roomBG;
    @BindView(R.id.rl_svgaLayout)
    RelativeLayout rl_svgaLayout;
    @BindView(R.id.rl_qiehuanSXT)
    RelativeLayout rl_qiehuanSXT;
    @BindView(R.id.anchor_audio_panel)
    AudioEffectPanel mPanelAudioControl;
    @BindView(R.id.beauty_panel)
    BeautyPanel mPanelBeautyControl;
    @BindView(R.id.anchor_danmaku_view)
    IDanmakuView mDanmuView;
    @BindView(R.id.anchor_pk_select_view)
    AnchorPKSelectView mViewPKAnchorList;
    @BindView(R.id.video_view_anchor)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.video_view_link_mic_1)
    TCVideoView video_view_link_mic_1;
    @BindView(R.id.video_view_link_mic_2)
    TCVideoView video_view_link_mic_2;
    @BindView(R.id.video_view_link_mic_3)
    TCVideoView video_view_link_mic_3;
    /**
     * Gift sheet created on the first gift tap in dialogUser and reused afterwards; each tap calls
     * setUserid again with the user currently shown in the profile popup.
     */
    IM1V1GiftFragment imGifDialog;
    /**
     * Lock icon inside the settings popup. It is assigned only when moreApplySeting inflates that
     * popup, and UpLodeRoomPassData flips its selected state after a lock change succeeds.
     */
    private ImageView iv_roomSuoBtn;
    /**
     * Read from the launching intent. initView parses it as an int for the PK selector, so a
     * missing or non-numeric extra throws there; minimalityRoom also passes it on in the minimise
     * event.
     */
    private String tengxunCode;
    /**
     * Room id from the launching intent. It is sent as the "roomid" parameter of every HTTP call
     * here, stored in TXAppLication.liveTXRoomCode, and parsed as an int for RoomManager create
     * and destroy.
     */
    private String userRoomId;
    /**
     * Starts as an empty bean and is replaced by the parsed getRoomData response. Most readers
     * call getData() on it without a null check, so they rely on that response having arrived
     * first.
     */
    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();
    protected TRTCLiveRoom mLiveRoom;                                // IM 服务的封装
    protected String mSelfUserId;                               // 当前用户的 id
    protected InputTextMsgDialog mInputTextMsgDialog;           // 留言输入框
    private TCDanmuMgr mDanmuMgr;
    /**
     * Backing list shared with mMsgListAdapter. Rows are appended by showImMsg, by the type 5 and
     * gift paths, and by joinRoomNext, which inserts the notice at index 0.
     */
    protected List<RoomMessageDataBean.MessageDataBean> mMsgEntityList;  // 消息内容队列
    /**
     * Avatar URLs for the top-three strip. getRoomQiansanNum refills it and pads it with empty
     * strings to at least three entries, so the strip always has three slots.
     */
    private List<String> recyRankingHead = new ArrayList<>();
    protected RoomMsgListAdapter mMsgListAdapter;
    /**
     * Set true when createRoom starts and cleared when the TRTC createRoom callback returns, or
     * earlier when backend creation fails with a code other than ERROR_ROOM_ID_EXIT.
     */
    protected boolean mIsCreatingRoom = false;
    /**
     * True only between a successful TRTC createRoom and exitRoom. onCreate also resets it to
     * false.
     */
    protected boolean mIsEnterRoom = false;
    /**
     * Last roomStatus seen in onRoomInfoChange. onAnchorEnter checks it to skip the loading
     * spinner during PK, and onRoomInfoChange compares it with the new status to detect when PK
     * starts or ends.
     */
    private int mCurrentStatus = 0;//当前主播的状态
    /**
     * Bound to the main looper, so the request dialogs built in delegate callbacks are created and
     * shown on the UI thread. onDestroy clears its pending runnables, including the auto-dismiss
     * timers.
     */
    protected Handler mMainHandler = new Handler(Looper.getMainLooper());
    private View inflateRoomPass, inflateMoreRight, inflateGGRight, inflateFansUser, inflateApply;
    private PopupWindow popupRoomPass, popupWindowMoreRight, popupWindowGGRight, popupWindowUser, popupWindowApply;
    /**
     * Ids of the co-anchors currently being played: onAnchorEnter adds and onAnchorExit removes.
     * When its size reaches 3, onRequestJoinAnchor rejects new link-mic requests without asking.
     */
    private List<String> mAnchorUserIdList = new ArrayList<>();
    /**
     * Built in initView over the three link-mic TCVideoViews; applyVideoView hands out a slot per
     * user id and recycleVideoView frees it.
     */
    private TCVideoViewMgr mVideoViewMgr;         // 视频窗口分配的管理，仅用于本地的显示UI管理
    private RoomUserDataBean roomUserDataBean = new RoomUserDataBean();
    private TextView tv_guanzhuAndFans, tv_ISguanzhu;
    private ImageView iv_isGuanzhu;
    /**
     * Holds the PK opponent's video surface while it is being moved between its TCVideoView and
     * mPKContainer. It is reset to null after the move back.
     */
    private TXCloudVideoView mVideoViewPKAnchor = null;

    /**
     * Intent.FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of this activity back to
     * the top of the task instead of creating a new one, so the live room and its state survive a
     * return from the minimised state.
     */
    public static void moveToFront(Activity activity) {
        Intent intent = new Intent(activity, VideoLiveRoomMasterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_live_room_master;
    }

    /**
     * onCreate registers for EventBus and adds the activity under the key "VideoMasterRoom" to the
     * application's destroy list. It then gives the beauty panel the live room's beauty manager,
     * so mLiveRoom must already be assigned (by initData) by the time this line runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded. The
        // subscribers below handle emoji events and the host management messages of type 5, 6, 10,
        // 11, 12 and 15.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        BaseAppLication.addDestoryActivity(this, "VideoMasterRoom");
        mPanelBeautyControl.setBeautyManager(mLiveRoom.getBeautyManager());
        mIsEnterRoom = false;
    }

    /**
     * Makes the anchor surface visible before attaching the camera preview to it; the boolean asks
     * startCameraPreview for the front camera in the live room wrapper.
     */
    protected void startPreview() {
        mTXCloudVideoView.setVisibility(View.VISIBLE);
        mLiveRoom.startCameraPreview(true, mTXCloudVideoView, null);
    }

    /**
     * Collects identity data and creates the message pipeline. The adapter receives the field
     * handler, the 30-second refresh loop is armed, and getRoomData starts the asynchronous chain
     * that ends with the room being created and published.
     */
    @Override
    protected void initData() {
        statusbar(true);
        // The login code doubles as this user's TRTC id. joinRoomNext and enterRoom call
        // Integer.parseInt on it, so it must be a numeric string.
        mSelfUserId = SharedPreferencesUtils.getString(this, "logincode", "");
        userRoomId = getIntent().getStringExtra("userRoomId");
        tengxunCode = getIntent().getStringExtra("tengxunCode");
        // Publishes the current room id in a static field for other screens; exitRoom sets it back
        // to null.
        TXAppLication.liveTXRoomCode = userRoomId;
        mLiveRoom = TRTCLiveRoom.sharedInstance(this);
        mInputTextMsgDialog = new InputTextMsgDialog(this, R.style.TRTCVoiceRoomInputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);
        mDanmuView.setVisibility(View.VISIBLE);
        mDanmuMgr = new TCDanmuMgr(this);
        mDanmuMgr.setDanmakuView(mDanmuView);
        mMsgEntityList = new ArrayList<>();
        // The adapter is given the same handler that runs the refresh loop, so any message it
        // posts goes through handleMessage below, which acts only on what == 65537.
        mMsgListAdapter = new RoomMsgListAdapter(this, mMsgEntityList, handler);
        // First refresh 30 seconds after start. handleMessage re-posts the same what value each
        // time, so the loop keeps going until onDestroy clears the handler.
        handler.sendEmptyMessageDelayed(65537, 30 * 1000);
        // Nothing is created in the live room until this request succeeds; its success path calls
        // joinRoomNext, then createRoom.
        getRoomData();
    }

    /**
     * Configures host-only controls (mic, beauty and audio shown; like count and gift hidden),
     * then wires the message list, audio and beauty panels, link-mic slots and PK selector. It
     * finishes by starting the camera preview and the ranking strip.
     */
    @Override
    protected void initView() {
        btn_mic.setVisibility(View.VISIBLE);
        btn_mic.setSelected(true);//设置默认打开
        btn_beauty_before_live.setVisibility(View.VISIBLE);
        btn_audio_ctrl.setVisibility(View.VISIBLE);
        tv_RoomLK.setVisibility(View.GONE);
        btn_gift.setVisibility(View.GONE);
        // Tapping a chat row opens the profile popup for its sender through upUserMessageData.
        // Rows with a missing or empty TRTC user id, and rows sent by this user, are ignored.
        mMsgListAdapter.setMsgOnItemClickListener(new RoomMsgListAdapter.OnItemClickListener() {
            @Override
            public void onAgreeClick(int position) {
                if (mMsgEntityList != null) {
                    RoomMessageDataBean.MessageDataBean dataBean = new RoomMessageDataBean.MessageDataBean();
                    dataBean = mMsgEntityList.get(position);
                    if (dataBean != null && dataBean.getTXuserId() != null && !dataBean.getTXuserId().equals("") && !dataBean.getTXuserId().equals(mSelfUserId)) {

                        upUserMessageData(true, dataBean.getTXuserId());
                    }

                }
            }
        });
        recy_IM_View.setLayoutManager(new LinearLayoutManager(this));
        recy_IM_View.setAdapter(mMsgListAdapter);
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);

        // 设置音频面板相关属性
        mPanelAudioControl.setAudioEffectManager(mLiveRoom.getAudioEffectManager());
        mPanelAudioControl.initPanelDefaultBackground();
        mPanelAudioControl.setOnAudioEffectPanelHideListener(new AudioEffectPanel.OnAudioEffectPanelHideListener() {
            @Override
            public void onClosePanel() {
                mPanelAudioControl.setVisibility(View.GONE);
                mPanelAudioControl.hideAudioPanel();
            }

            @Override
            public void onAddMusicBtn() {
                // Opens the music library with the last list fetched by getMusicData, tagged
                // "VideoMaster" and carrying the room id.
                startActivity(new Intent(mActivity, MusicLibraryActivity.class).putExtra("dataBeanListMusic", dataBeanListMusic).putExtra("identity", "VideoMaster").putExtra("RoomId", userRoomId));
            }
        });

        // Every beauty callback is a no-op that returns false; the panel applies effects through
        // the beauty manager given to it in onCreate.
        mPanelBeautyControl.setOnBeautyListener(new BeautyPanel.OnBeautyListener() {
            @Override
            public boolean onClose() {
                return false;
            }

            @Override
            public void onTabChange(TabInfo tab, int tabIndex) {

            }

            @Override
            public boolean onClick(TabInfo tab, int itemTabPosition, ItemInfo item, int itemIndex) {
                return false;
            }


            @Override
            public boolean onLevelChanged(TabInfo tab, int tabIndex, ItemInfo itemInfo, int index, int progress) {
                return false;
            }
        });

        // Order of this list fixes the order in which TCVideoViewMgr hands out link-mic slots;
        // exactly three slots exist.
        List<TCVideoView> videoViewList = new ArrayList<>();
        videoViewList.add(video_view_link_mic_1);
        videoViewList.add(video_view_link_mic_2);
        videoViewList.add(video_view_link_mic_3);

        // The kick button on a co-anchor slot removes that user from linked mic through the live
        // room; the result code is ignored, and the slot is freed later when onAnchorExit fires.
        mVideoViewMgr = new TCVideoViewMgr(videoViewList, new TCVideoView.OnRoomViewListener() {
            @Override
            public void onKickUser(String userId) {
                if (userId != null) {
                    mLiveRoom.kickoutJoinAnchor(userId, new TRTCLiveRoomCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {

                        }
                    });
                }
            }
        });

        //主播PK栏
        mViewPKAnchorList.setSelfRoomId(Integer.parseInt(tengxunCode));
        // The PK selector was given this room's numeric code just above. Choosing a room hides the
        // list and sends a PK request to that room's owner; a non-zero result code shows a toast
        // with the owner's name.
        mViewPKAnchorList.setOnPKSelectedCallback(new AnchorPKSelectView.onPKSelectedCallback() {
            @Override
            public void onSelected(TRTCLiveRoomDef.TRTCLiveRoomInfo roomId) {
                mViewPKAnchorList.setVisibility(View.GONE);
                mLiveRoom.requestRoomPK(roomId.roomId, roomId.ownerId, new TRTCLiveRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code == 0) {
                            //请求成功
                            Log.i("===pk==成功==", "====");
                        } else {
                            Log.i("===pk==失败==", "" + code + "====" + msg);
                            ToastUtils.showShort(getString(R.string.trtcliveroom_tips_refuse_link_mic, roomId.ownerName));
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                //取消选择跨房连麦
            }
        });
        // Preview starts only after every panel and slot is wired, and well before the room
        // exists; publishing comes later from onCreateRoomSuccess.
        startPreview();
        setTitleTopHead();
    }

    /**
     * Builds a horizontal strip of three ranking avatars backed by recyRankingHead and starts a
     * fetch that fills it.
     */
    private void setTitleTopHead() {
        recyTopRank.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        baseRVAdapterHead = new BaseRVAdapter(this, recyRankingHead) {
            @Override
            public void onBind(BaseViewHolder holder, int RecyclerViewItem) {
                SimpleDraweeView room_topheard = (SimpleDraweeView) holder.getView(R.id.room_topheard);
                ImageView iv_huangguan = holder.getImageView(R.id.iv_huangguan);
                // Padded entries are empty strings, so the head loader receives "" for seats that
                // nobody holds yet.
                HelperGlide.loadHead(mActivity, "" + recyRankingHead.get(RecyclerViewItem), room_topheard);
                // Only positions 0, 1 and 2 get a crown and border; getRoomQiansanNum pads the
                // list to at least three, so the strip normally shows exactly those three styled
                // seats.
                if (RecyclerViewItem == 0) {
                    iv_huangguan.setImageResource(R.drawable.room_huangguan_icon_one);
                    room_topheard.setBackground(getResources().getDrawable(R.drawable.room_ranking_lineone));
                } else if (RecyclerViewItem == 1) {
                    iv_huangguan.setImageResource(R.drawable.room_huangguan_icon_two);
                    room_topheard.setBackground(getResources().getDrawable(R.drawable.room_ranking_linetwo));
                } else if (RecyclerViewItem == 2) {
                    iv_huangguan.setImageResource(R.drawable.room_huangguan_icon_three);
                    room_topheard.setBackground(getResources().getDrawable(R.drawable.room_ranking_linethree));
                }
                // Any avatar, filled or empty, opens the full ranking list for this room.
                holder.getView(R.id.rl_HeadItemBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mActivity, RoomRankingListActivity.class).putExtra("identity", "VideoMaster").putExtra("userRoomId", "" + userRoomId));
                    }
                });
            }

            @Override
            public int getLayoutId(int layoutId) {
                return R.layout.room_ranking_head_item;
            }
        };
        recyTopRank.setAdapter(baseRVAdapterHead);
        getRoomQiansanNum();
    }

    /**
     * Single click handler for the bound controls; ButterKnife routes each listed id here and the
     * switch dispatches on the view id.
     */
    @OnClick({R.id.btn_beauty_before_live, R.id.btn_emoji, R.id.btn_mic, R.id.rl_qiehuanSXT, R.id.rl_rommRightMore,
            R.id.btn_audio_ctrl, R.id.ll_SendImMsg, R.id.iv_choujiang, R.id.iv_roomZaSmash, R.id.btn_room_seting, R.id.ll_roomHead,
            R.id.ll_roomGongG, R.id.ll_roomPeople})
    public void OnclickEven(View view) {
        switch (view.getId()) {
            case R.id.iv_roomZaSmash:
                SmashViewDiaog(userRoomId);
                break;
            case R.id.ll_roomGongG:
                dialogRoomGGRight();
                break;
            case R.id.btn_room_seting:
                moreApplySeting();
                break;
            case R.id.rl_rommRightMore:
                dialogMoreRight();
                break;
            case R.id.rl_qiehuanSXT:
                if (mLiveRoom != null)
                    mLiveRoom.switchCamera();
                break;
            case R.id.ll_roomHead:
                // The owner id from the room details is compared with the current user's id; a
                // match opens the homepage in "self" mode, otherwise the owner's id is passed with
                // "other".
                if (voiceRoomDataBean.getData().getUserid() == userDataBean.getUserId()) {
                    startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity", "VideoMaster").putExtra("isSelfOrOther", "self"));
                } else {
                    startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity", "VideoMaster").putExtra("userid", "" + voiceRoomDataBean.getData().getUserid()).putExtra("isSelfOrOther", "other"));
                }
                break;
            case R.id.iv_choujiang:
                startActivity(new Intent(this, DrawaLotteryActivity.class).putExtra("identity", "VideoMaster"));
                break;
            case R.id.btn_beauty_before_live:
                if (mPanelBeautyControl.isShown()) {
                    mPanelBeautyControl.setVisibility(View.GONE);
                } else {
                    mPanelBeautyControl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_audio_ctrl:
                // The music list is fetched on every tap, whether the panel is opening or closing,
                // so an open panel gets its list refreshed through BGMMusicListItem.
                getMusicData();
                if (mPanelAudioControl.isShown()) {
                    mPanelAudioControl.setVisibility(View.GONE);
                    mPanelAudioControl.hideAudioPanel();
                } else {
                    // Opening the audio panel hides the beauty panel and the PK list, so only one
                    // bottom panel is visible at a time.
                    mPanelAudioControl.setVisibility(View.VISIBLE);
                    mPanelAudioControl.showAudioPanel();
                    mPanelBeautyControl.setVisibility(View.GONE);
                    mViewPKAnchorList.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_mic:
                // Selected means the mic is live. Turning it off mutes the local mic and also
                // every remote stream; turning it on restores both.
                if (btn_mic.isSelected()) {
                    btn_mic.setSelected(false);
                    mLiveRoom.muteLocalAudio(true);
                    mLiveRoom.muteAllRemoteAudio(true);
                } else {
                    btn_mic.setSelected(true);
                    mLiveRoom.muteLocalAudio(false);
                    mLiveRoom.muteAllRemoteAudio(false);
                }
                break;
            case R.id.ll_SendImMsg:
                showInputMsgDialog();
                break;
            case R.id.btn_emoji:
                new IMSendEmojiFragment().show(getSupportFragmentManager());
                break;
            case R.id.ll_roomPeople:
                startActivity(new Intent(this, RoomAdminAllListActivity.class).putExtra("isSeat", "No").putExtra("userRoomId", "" + userRoomId).putExtra("identity", "VideoMaster"));
                break;
        }
    }

    /**
     * Error, warning and debug-log callbacks from the live room are accepted and ignored.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onWarning(int warningCode, String warningMsg) {

    }

    @Override
    public void onDebugLog(String log) {

    }

    /**
     * Reacts to PK starting or ending. If the previous status was PK and the new one is not, the
     * opponent's surface goes back to its slot. If the new status is PK, the surface moves into
     * mPKContainer. For example, 0 to PK moves it in, and PK to 0 moves it back.
     */
    @Override
    public void onRoomInfoChange(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo) {
        int nPreStatus = mCurrentStatus;
        mCurrentStatus = roomInfo.roomStatus;

        if (nPreStatus == TRTCLiveRoomDef.ROOM_STATUS_PK && mCurrentStatus != TRTCLiveRoomDef.ROOM_STATUS_PK) {
            // PK结束
            TCVideoView pkUserView = mVideoViewMgr.getPKUserView();
            mVideoViewPKAnchor = pkUserView.getPlayerVideo();

            // The move back happens only when the container actually holds a child, and
            // clearPKView and the null reset happen only in that case.
            if (mPKContainer.getChildCount() != 0) {
                mPKContainer.removeView(mVideoViewPKAnchor);
                pkUserView.addView(mVideoViewPKAnchor);
                mVideoViewMgr.clearPKView();
                mVideoViewPKAnchor = null;
            }
        } else if (mCurrentStatus == TRTCLiveRoomDef.ROOM_STATUS_PK) {
            // 开始PK
            TCVideoView pkUserView = mVideoViewMgr.getPKUserView();
            // The PK opponent is another room's anchor, so the kick button on that slot is hidden
            // before its surface is moved out.
            pkUserView.showKickoutBtn(false);
            mVideoViewPKAnchor = pkUserView.getPlayerVideo();
            pkUserView.removeView(mVideoViewPKAnchor);
            mPKContainer.addView(mVideoViewPKAnchor);
        }
    }

    @Override
    public void onKickoutJoinAnchor() {

    }

    @Override
    public void onQuitRoomPK() {

    }

    /**
     * Each anchor that enters gets a link-mic slot, is recorded in mAnchorUserIdList and starts
     * playing into that slot's surface; hiding the background image lets the video show.
     */
    @Override
    public void onAnchorEnter(String userId) {
        mAnchorUserIdList.add(userId);
        final TCVideoView view = mVideoViewMgr.applyVideoView(userId);
        // Outside PK the slot shows a loading spinner until startPlay reports success; in PK the
        // spinner is skipped on both start and stop.
        if (mCurrentStatus != TRTCLiveRoomDef.ROOM_STATUS_PK) {
            view.startLoading();
        }
        iv_roonBeijing.setVisibility(View.GONE);
        mLiveRoom.startPlay(userId, view.getPlayerVideo(), new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    Log.d("===主播进入房间", "" + userId);
                    if (mCurrentStatus != TRTCLiveRoomDef.ROOM_STATUS_PK) {
                        view.stopLoading(true);
                    }
                }
            }
        });
    }

    /**
     * Undoes onAnchorEnter: it drops the id from the list, stops the remote stream and returns the
     * slot to the manager so another anchor can use it.
     */
    @Override
    public void onAnchorExit(String userId) {
        rl_roomBG.setVisibility(View.GONE);
        mAnchorUserIdList.remove(userId);
        mLiveRoom.stopPlay(userId, null);
        mVideoViewMgr.recycleVideoView(userId);
    }

    /**
     * Asks the host to accept or refuse a link-mic request. Each button sends the matching
     * responseJoinAnchor. The dialog is built here but created and shown on the main looper.
     */
    @Override
    public void onRequestJoinAnchor(final TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String reason, final int timeout) {
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(this)
                        .setCancelable(true)
                        .setTitle(R.string.trtcliveroom_tips)
                        .setMessage(getString(R.string.trtcliveroom_request_link_mic, userInfo.userName))
                        .setPositiveButton(R.string.trtcliveroom_accept, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mLiveRoom.responseJoinAnchor(userInfo.userId, true, "");
                            }
                        })
                        .setNegativeButton(R.string.trtcliveroom_refuse, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mLiveRoom.responseJoinAnchor(userInfo.userId, false, getString(R.string.trtcliveroom_anchor_refuse_link_request));
                                dialog.dismiss();
                            }
                        });

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Three link-mic slots exist, so with three anchors already playing the request is
                // refused with the limit message and no dialog appears.
                if (mAnchorUserIdList.size() >= 3) {
                    mLiveRoom.responseJoinAnchor(userInfo.userId, false, getString(R.string.trtcliveroom_warning_link_user_max_limit));
                    return;
                }
                final AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // The dialog closes itself after timeout milliseconds; that path sends no
                // response, so the requester only learns the outcome from its own timeout.
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, timeout);
            }
        });
    }

    /**
     * Only this user's own entry is handled; other viewers entering are ignored. Both messages
     * below are built from userDataBean and the room details.
     */
    @Override
    public void onAudienceEnter(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
        if (userInfo.userId.equals(mSelfUserId)) {
            if (voiceRoomDataBean == null) {
                return;
            }
            // When intoroomstate is 1, a type 3 message is broadcast. It is shown locally only
            // after a successful send, and the join banner task is queued either way.
            if (voiceRoomDataBean.getData().getIntoroomstate() == 1) {
                RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                messageDataBean.setMessage("进入房间");
                messageDataBean.setPic("" + userDataBean.getPic());
                messageDataBean.setUserid("" + userDataBean.getUserId());
                messageDataBean.setMessageType(3);
                messageDataBean.setName("" + userDataBean.getNick());
                messageDataBean.setTXuserId("" + mSelfUserId);
                messageDataBean.setMaiId("");
                if (voiceRoomDataBean != null) {
                    messageDataBean.setRoomrole("" + voiceRoomDataBean.getData().getRoomrole());
                }
                messageDataBean.setSex("" + userDataBean.getSex());
                messageDataBean.setName("" + userDataBean.getNick());
                String dataMsg = new Gson().toJson(messageDataBean);
                mLiveRoom.sendRoomTextMsg(dataMsg, new TRTCLiveRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code == 0) {
                            showImMsg(messageDataBean);
                        } else {
                            Log.e("==发送消息失败==", "" + code + "==加入房间==" + msg);
                        }
                    }
                });
                // Queued banner task lasting 6000 ms; BaseITask presumably runs queued tasks one
                // after another, so several joins play in turn.
                new JoinRoomUITask("" + userDataBean.getNick()).setDuration(6000).setPriority(TaskPriority.DEFAULT).enqueue();
            }
            // The type 14 message carries defaultzuoqi, a file URL that receivers download and
            // play as SVGA in onRecvRoomTextMsg. It is sent only when that URL is non-empty and is
            // never added to the local list.
            RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();

            messageDataBean.setPic("" + userDataBean.getPic());
            messageDataBean.setUserid("" + userDataBean.getUserId());
            messageDataBean.setMessageType(14);
            messageDataBean.setName("" + userDataBean.getNick());
            messageDataBean.setTXuserId("" + mSelfUserId);
            messageDataBean.setNobilityPic("" + userDataBean.getMedal());
            messageDataBean.setMaiId("");
            if (voiceRoomDataBean != null) {
                messageDataBean.setMessage("" + voiceRoomDataBean.getData().getDefaultzuoqi());
                messageDataBean.setRoomrole("" + voiceRoomDataBean.getData().getRoomrole());
            }
            messageDataBean.setSex("" + userDataBean.getSex());
            messageDataBean.setName("" + userDataBean.getNick());
            String dataMsg = new Gson().toJson(messageDataBean);
            if (voiceRoomDataBean != null && !voiceRoomDataBean.getData().getDefaultzuoqi().equals("")) {
                mLiveRoom.sendRoomTextMsg(dataMsg, new TRTCLiveRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code == 0) {

                        } else {
                            Log.e("==发送消息失败==", "" + code + "==加入房间==" + msg);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onAudienceExit(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {

    }

    /**
     * Same dialog pattern as onRequestJoinAnchor, but for PK. There is no capacity check, and
     * accepting sends responseRoomPK true; the timeout again closes the dialog without replying.
     */
    @Override
    public void onRequestRoomPK(final TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, final int timeout) {
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(this)
                        .setCancelable(true)
                        .setTitle(R.string.trtcliveroom_tips)
                        .setMessage(getString(R.string.trtcliveroom_request_pk, userInfo.userName))
                        .setPositiveButton(R.string.trtcliveroom_accept, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mLiveRoom.responseRoomPK(userInfo.userId, true, "");

                            }
                        })
                        .setNegativeButton(R.string.trtcliveroom_refuse, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mLiveRoom.responseRoomPK(userInfo.userId, false, getString(R.string.trtcliveroom_anchor_refuse_pk_request));

                            }
                        });
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                final AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, timeout);
            }
        });
    }

    @Override
    public void onRoomDestroy(String roomId) {
    }

    /**
     * A touch above the top edge of an open audio panel, PK list or beauty panel hides that panel.
     * The event is still passed on, so the touched control also reacts.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mPanelAudioControl != null && mPanelAudioControl.getVisibility() != View.GONE) {
            // getRawY is in screen coordinates while getTop is relative to the parent, so the
            // check works as intended when the panel's parent starts at the screen top.
            if (ev.getRawY() < mPanelAudioControl.getTop()) {
                mPanelAudioControl.setVisibility(View.GONE);
                mPanelAudioControl.hideAudioPanel();
            }
        }
        if (mViewPKAnchorList != null && mViewPKAnchorList.getVisibility() != View.GONE) {
            if (ev.getRawY() < mViewPKAnchorList.getTop()) {
                mViewPKAnchorList.setVisibility(View.GONE);
            }
        }
        if (mPanelBeautyControl != null && mPanelBeautyControl.getVisibility() != View.GONE) {
            if (ev.getRawY() < mPanelBeautyControl.getTop()) {
                mPanelBeautyControl.setVisibility(View.GONE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Stretches the input dialog to the full display width and asks for the soft keyboard to be
     * visible before showing it.
     */
    private void showInputMsgDialog() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    /**
     * Empty text is dropped and anything over 160 UTF-8 bytes is rejected with a toast. For
     * example, 160 ASCII letters pass, but 54 CJK characters take 162 bytes and fail, while 53
     * take 159 and pass.
     */
    @Override
    public void onTextSend(String msg, boolean tanmuOpen) {
        if (msg.length() == 0) return;
        if (msg.getBytes(StandardCharsets.UTF_8).length > 160) {
            Toast.makeText(this, R.string.trtcliveroom_tips_input_content, Toast.LENGTH_SHORT).show();
            return;
        }
        // 将发送的消息进行展示
        if (tanmuOpen) {
            if (mDanmuMgr != null) {
                mDanmuMgr.addDanmu(userDataBean.getPic(), userDataBean.getNick(), msg);
            }
            // 发送群消息（弹幕消息）
            mLiveRoom.sendRoomCustomMsg(String.valueOf(5), msg, new TRTCLiveRoomCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {

                }
            });
        }
        // Whether or not danmaku was used, the text is also sent as a type 1 chat message with
        // this user's badges and role. It is added to the local list only when the send succeeds.
        RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
        messageDataBean.setMessage("" + msg);
        messageDataBean.setPic("" + userDataBean.getPic());
        messageDataBean.setUserid("" + userDataBean.getUserId());
        messageDataBean.setMessageType(1);
        if (voiceRoomDataBean != null) {
            messageDataBean.setHaomenpic(voiceRoomDataBean.getData().getXunZhangListDto().getHaomenpic());
            messageDataBean.setMingmenpic(voiceRoomDataBean.getData().getXunZhangListDto().getMingmenpic());
            messageDataBean.setMingpaipic(voiceRoomDataBean.getData().getXunZhangListDto().getMingpaipic());
            messageDataBean.setVippic(voiceRoomDataBean.getData().getXunZhangListDto().getVippic());
            messageDataBean.setNobilityPic(voiceRoomDataBean.getData().getXunZhangListDto().getJueweipic());
            messageDataBean.setRoomrole("" + voiceRoomDataBean.getData().getRoomrole());
        }
        messageDataBean.setName("" + userDataBean.getNick());
        messageDataBean.setTXuserId("" + mSelfUserId);
        messageDataBean.setSex("" + userDataBean.getSex());
        String dataMsg = new Gson().toJson(messageDataBean);
        mLiveRoom.sendRoomTextMsg(dataMsg, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    showImMsg(messageDataBean);
                } else {
                    Log.e("==发送消息失败==", "" + code + "==加入房间==" + msg);
                    ToastUtils.showShort("发送失败！");
                }
            }
        });
    }


    /**
     * Queued gift banner: doTask adds the view from getGiftPiaoPingViewNew to the banner layout
     * and starts it with the gift data, and finishTask removes that same view, so the view must be
     * the same object across both calls.
     */
    private class GiftUITask extends BaseITask {
        private RoomRecePtionServerGifsBean.DataBean dataBeanNew;

        public GiftUITask(RoomRecePtionServerGifsBean.DataBean dataBeanNew) {
            this.dataBeanNew = dataBeanNew;
        }

        @Override
        public void doTask() {
            super.doTask();
            // Adding happens before starView so the banner animates inside the layout.
            rl_PiaoPingLayout.addView(getGiftPiaoPingViewNew());
            getGiftPiaoPingViewNew().starView(dataBeanNew);
        }

        @Override
        public void finishTask() {
            super.finishTask();
            rl_PiaoPingLayout.removeView(getGiftPiaoPingViewNew());
        }
    }

    /**
     * 房间入场动画
     */
    private class JoinRoomUITask extends BaseITask {
        /**
         * Name shown by the join banner; doTask and finishTask add and remove the view from
         * getJoinRoomiaoPingViewNew in the same way as GiftUITask.
         */
        private String Nick;

        public JoinRoomUITask(String nick) {
            Nick = nick;
        }

        @Override
        public void doTask() {
            super.doTask();
            rl_joinRoom.addView(getJoinRoomiaoPingViewNew());
            getJoinRoomiaoPingViewNew().starJoinRoomAnimation(Nick);
        }

        @Override
        public void finishTask() {
            super.finishTask();
            rl_joinRoom.removeView(getJoinRoomiaoPingViewNew());
        }
    }


    @Override
    public void onRecvRoomTextMsg(String message, TRTCLiveRoomDef.TRTCLiveUserInfo info) {
        // Routing rests on the top-level keys: a JSON object with a "code" key is read as a server
        // message with an integer "code" field. Only 20 and 28 are acted on, and a parse failure is caught
        // and the message dropped. Everything else is read as a
        // RoomMessageDataBean.MessageDataBean.
        if (isServerMessage(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                final int typcode = jsonObject.getInt("code");
                Gson gson = new Gson();
                // Code 20 carries gifts. Only the first entry is used: it queues a banner, plays
                // or downloads its SVGA effect, and appends a type 13 row whose message is that
                // gift's JSON. An empty data list does nothing.
                if (typcode == 20) {
                    RoomRecePtionServerGifsBean bean = gson.fromJson(message, RoomRecePtionServerGifsBean.class);
                    List<RoomRecePtionServerGifsBean.DataBean> dataBeanList = bean.getData();
                    if (dataBeanList.size() > 0) {
                        RoomRecePtionServerGifsBean.DataBean dbean = dataBeanList.get(0);
                        new GiftUITask(dbean).setDuration(6000).setPriority(TaskPriority.DEFAULT).enqueue();
                        final String giftUrl = dbean.getGiftTexiao();
                        // The local path is the app file directory plus the file name taken from
                        // the URL, so an effect that is already cached is played without
                        // downloading it again.
                        final String filePath = BaseAppLication.getFlie() + FileUtils.getFileName(giftUrl);
                        if (!FileUtils.fileIsExists(filePath)) {
                            // After a download completes, the effect plays only if the file exists
                            // and the shared BaseAppLication.isSvgaShow flag is still set. The
                            // cached branch below additionally requires gifteffects to be 1.
                            onDownloadGifsFile(giftUrl, new DownloadProgressCallBack<String>() {
                                @Override
                                public void onComplete(String path) {
                                    // 先判断svga下载下来没有，有的话，触发
                                    if (FileUtils.fileIsExists(path) && BaseAppLication.isSvgaShow) {
                                        // Clearing the shared flag before playing keeps a second
                                        // gift effect from starting while this one holds the SVGA
                                        // layer.
                                        BaseAppLication.isSvgaShow = false;
                                        // removeView before addView keeps the shared top view from
                                        // being added while it still has a parent, which Android
                                        // rejects with an exception.
                                        rl_svgaLayout.removeView(getGiftTopViewNew());
                                        rl_svgaLayout.addView(getGiftTopViewNew());
                                        getGiftTopViewNew().starShowView(giftUrl, path);
                                    }
                                }

                                @Override
                                public void update(long progress, long total, boolean done) {
                                }
                            });
                        } else {
                            // 礼物特效开启时直接播放已下载的svga
                            if (voiceRoomDataBean.getData().getGifteffects() == 1) {
                                if (BaseAppLication.isSvgaShow) {
                                    BaseAppLication.isSvgaShow = false;
                                    rl_svgaLayout.removeView(getGiftTopViewNew());
                                    rl_svgaLayout.addView(getGiftTopViewNew());
                                    getGiftTopViewNew().starShowView(giftUrl, filePath);
                                }
                            }
                        }
                        // The gift row is added directly instead of through showImMsg, so the
                        // 1000-row trim does not run for it, and it updates on whatever thread
                        // delivered the message.
                        RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                        messageDataBean.setMessage("" + gson.toJson(dbean));
                        messageDataBean.setPic("");
                        messageDataBean.setUserid("");
                        messageDataBean.setMessageType(13);
                        messageDataBean.setName("");
                        messageDataBean.setTXuserId("");
                        messageDataBean.setSex("");
                        mMsgEntityList.add(messageDataBean);
                        //发送消息列表通知
                        recy_IM_View.smoothScrollToPosition(mMsgListAdapter.getItemCount());
                        mMsgListAdapter.notifyDataSetChanged();
                    }
                } else if (typcode == 28) {
                    // Code 28 keeps the whole raw JSON as the row text under message type 28, and
                    // the adapter renders it.
                    RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                    messageDataBean.setMessageType(28);
                    messageDataBean.setMessage(message);
                    showImMsg(messageDataBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                // Anything that is not a server message is parsed as a chat bean. A JSON parse
                // failure lands in the catch below and the message is dropped.
                RoomMessageDataBean.MessageDataBean messageDatabean = new Gson().fromJson(message, RoomMessageDataBean.MessageDataBean.class);
                if (messageDatabean != null) {
                    // Type 14 carries an effect URL rather than text: an empty URL is ignored, a
                    // cached file plays at once, a missing one plays after download. Unlike gifts,
                    // this path checks neither isSvgaShow nor gifteffects.
                    if (messageDatabean.getMessageType() == 14) {
                        if (messageDatabean.getMessage() == null || messageDatabean.getMessage().equals("")) {
                            return;
                        }
                        final String zuojiUrl = messageDatabean.getMessage();
                        final String filePath = BaseAppLication.getFlie() + FileUtils.getFileName(zuojiUrl);

                        if (!FileUtils.fileIsExists(filePath)) {
                            onDownloadGifsFile(zuojiUrl, new DownloadProgressCallBack<String>() {
                                /**
                                 * 完成后回调
                                 *
                                 * @param path
                                 */
                                @Override
                                public void onComplete(String path) {
                                    // 先判断svga下载下来没有，有的话，触发
                                    if (FileUtils.fileIsExists(path)) {
                                        rl_svgaLayout.removeView(getGiftTopViewNew());
                                        rl_svgaLayout.addView(getGiftTopViewNew());
                                        getGiftTopViewNew().starShowView(zuojiUrl, path);
                                    }
                                }

                                /**
                                 * @param progress 当前的下载进度
                                 * @param total    文件总大小
                                 * @param done     是否下载完毕
                                 */
                                @Override
                                public void update(long progress, long total, boolean done) {
                                }
                            });
                        } else {
                            // 已下载，直接播放
                            rl_svgaLayout.removeView(getGiftTopViewNew());
                            rl_svgaLayout.addView(getGiftTopViewNew());
                            getGiftTopViewNew().starShowView(zuojiUrl, filePath);

                        }
                    } else {
                        // A type 3 entry message also queues the join banner with the sender's
                        // name before it is appended to the chat list.
                        if (messageDatabean.getMessageType() == 3) {
                            new JoinRoomUITask("" + messageDatabean.getName()).setDuration(6000).setPriority(TaskPriority.DEFAULT).enqueue();
                        }
                        showImMsg(messageDatabean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decides routing for onRecvRoomTextMsg. Text that is not a JSON object, such as "hello",
     * makes the constructor throw and yields false. {"code":20} yields true, and a chat bean JSON
     * without a top-level "code" key yields false.
     */
    static boolean isServerMessage(String message) {
        try {
            return new JSONObject(message).has("code");
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Appends on the UI thread because callers include network callbacks. Once the list exceeds
     * 1000 rows, the oldest are dropped down to 900; for example, 1001 rows lose 101, leaving 900,
     * and then the new entry makes 901.
     */
    private void showImMsg(final RoomMessageDataBean.MessageDataBean entity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMsgEntityList.size() > 1000) {
                    while (mMsgEntityList.size() > 900) {
                        mMsgEntityList.remove(0);
                    }
                }

                mMsgEntityList.add(entity);
                mMsgListAdapter.notifyDataSetChanged();
                recy_IM_View.smoothScrollToPosition(mMsgListAdapter.getItemCount());
            }
        });
    }

    @Override
    public void onRecvRoomCustomMsg(String cmd, String message, TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {

        // Integer.valueOf throws NumberFormatException for a non-numeric cmd. Only command 5
        // (danmaku) is handled; other numeric commands are ignored.
        switch (Integer.valueOf(cmd)) {
            case 5:
                handleDanmuMsg(userInfo, message);
                break;
        }
    }

    /**
     * 处理弹幕群消息
     *
     * @param userInfo 用户信息
     * @param message  消息
     */
    public void handleDanmuMsg(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String message) {
        // Shows a received danmaku with the sender's avatar and name taken from the live room's
        // user info, not from the message body.
        if (mDanmuMgr != null) {
            mDanmuMgr.addDanmu(userInfo.userAvatar, userInfo.userName, message);
        }
    }


    //表情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomEmojiSendEvent event) {
        if (event == null) {
            return;
        }
        // Four placeholder emoji names are swapped for a random pick from their list. For example,
        // "emoji_300.gif" becomes one of six names through nextInt(6), and "emoji_301.gif" one of
        // two; any other name is sent unchanged.
        List<String> list0 = Arrays.asList("touzi_emoji_301", "touzi_emoji_302", "touzi_emoji_303", "touzi_emoji_304",
                "touzi_emoji_305", "touzi_emoji_306");
        List<String> list1 = Arrays.asList("damaoxian_emoji_301", "zhengxinhua_emoji_301");
        List<String> list2 = Arrays.asList("bu_emoji_303", "jiaodao_emoji_303", "shitou_emoji_303");
        List<String> list3 = Arrays.asList("shuzi_emoji_301", "shuzi_emoji_302", "shuzi_emoji_303", "shuzi_emoji_304",
                "shuzi_emoji_305", "shuzi_emoji_306", "shuzi_emoji_307", "shuzi_emoji_308");
        if (event.getFileName().equals("emoji_300.gif")) {
            String s = list0.get(new Random().nextInt(list0.size()));
            event.setFileName(s);
        } else if (event.getFileName().equals("emoji_301.gif")) {
            String s = list1.get(new Random().nextInt(list1.size()));
            event.setFileName(s);
        } else if (event.getFileName().equals("emoji_303.gif")) {
            String s = list2.get(new Random().nextInt(list2.size()));
            event.setFileName(s);
        } else if (event.getFileName().equals("emoji_304.gif")) {
            String s = list3.get(new Random().nextInt(list3.size()));
            event.setFileName(s);
        }
        Log.e("====biaoqing==", event.getFileName() + "==");
        // The final file name, random or fixed, is what all clients receive, so every viewer sees
        // the same random result.
        sendEmojiTextMessage(event.getFileName());
    }

    /**
     * Sends the emoji file name as a type 8 message with this user's badges and role, and adds it
     * locally only when the send succeeds.
     */
    private void sendEmojiTextMessage(final String msg) {
        final RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
        messageDataBean.setMessage("" + msg);
        messageDataBean.setPic("" + userDataBean.getPic());
        messageDataBean.setUserid("" + userDataBean.getUserId());
        messageDataBean.setMessageType(8);
        if (voiceRoomDataBean != null) {
            messageDataBean.setHaomenpic(voiceRoomDataBean.getData().getXunZhangListDto().getHaomenpic());
            messageDataBean.setMingmenpic(voiceRoomDataBean.getData().getXunZhangListDto().getMingmenpic());
            messageDataBean.setMingpaipic(voiceRoomDataBean.getData().getXunZhangListDto().getMingpaipic());
            messageDataBean.setVippic(voiceRoomDataBean.getData().getXunZhangListDto().getVippic());
            messageDataBean.setNobilityPic(voiceRoomDataBean.getData().getXunZhangListDto().getJueweipic());
            messageDataBean.setRoomrole("" + voiceRoomDataBean.getData().getRoomrole());
        }
        messageDataBean.setName("" + userDataBean.getNick());
        messageDataBean.setTXuserId("" + mSelfUserId);
        messageDataBean.setMaiId("");
        messageDataBean.setSex("" + userDataBean.getSex());

        String dataMsg = new Gson().toJson(messageDataBean);
        mLiveRoom.sendRoomTextMsg(dataMsg, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    showImMsg(messageDataBean);
                } else {
                    Log.e("==表情发送失败==", "" + code + "==加入房间==" + msg);
                    ToastUtils.showShort("表情发送失败!");
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open audio panel and returns false. Otherwise the room is minimised
        // and MainActivity started; returning true consumes the key, so the activity is not
        // finished and the room stays live.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPanelAudioControl != null && mPanelAudioControl.isShown()) {
                mPanelAudioControl.setVisibility(View.GONE);
                mPanelAudioControl.hideAudioPanel();
                return false;
            }
            minimalityRoom();
            startActivity(new Intent(mActivity, MainActivity.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An Object subscriber matches every event EventBus posts under its default event inheritance;
     * this override receives them and does nothing, while the typed subscribers do the real work.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {

    }

    /**
     * Posts a floating-window event for this anchor room with closeRoomFloat true, roomType 2,
     * both ids and the cover image, then brings MainActivity forward. Nothing here exits or stops
     * the room.
     */
    public void minimalityRoom() {
        RoomMinimalityEvent eventInfo = new RoomMinimalityEvent();
        eventInfo.setCloseRoomFloat(true);
        eventInfo.setAnchor(true);
        eventInfo.setTengxunCode(tengxunCode);
        eventInfo.setRoomType(2);
        eventInfo.setUserRoomId(userRoomId);
        if (voiceRoomDataBean != null) {
            eventInfo.setRoomImageFM("" + voiceRoomDataBean.getData().getRoomimg());
        }
        EventBus.getDefault().post(eventInfo);
        MainActivity.moveToFront(VideoLiveRoomMasterActivity.this);
    }

    /**
     * Fetches the room details. On code 0 the parsed bean replaces voiceRoomDataBean and
     * joinRoomNext continues setup; any other code only toasts the server's msg, so the room is
     * never created.
     */
    private void getRoomData() {
        showLoading("正在加载");
        PostRequest request = EasyHttp.post(BaseNetWorkAllApi.APP_getRoomDetail);
        request.params("roomid", "" + userRoomId);
        request.accessToken(true);
        request.timeStamp(true);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("=====房间详情=onError==", e.getMessage() + "==");
            }

            @Override
            public void onSuccess(String data) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        VoiceRoomDataBean bean = new Gson().fromJson(data, VoiceRoomDataBean.class);
                        voiceRoomDataBean = bean;
                        // The response can arrive after the user has left; skipping joinRoomNext
                        // then keeps a finishing activity from creating a live room.
                        if (!isFinishing()) {
                            joinRoomNext();
                        }

                    } else {
                        ToastUtils.showShort("" + jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Fills the header from the room details, leaves the previous IM group when needed, puts the
     * room notice at the top of the chat list and moves on to createRoom.
     */
    private void joinRoomNext() {
        btn_audio_ctrl.setVisibility(View.VISIBLE);
        HelperGlide.loadNoErrorImage(mActivity, "" + voiceRoomDataBean.getData().getRoombeiimg(), iv_roonBeijing);
        HelperGlide.loadHead(mActivity, "" + voiceRoomDataBean.getData().getPic(), room_heard_imageview);

        tv_room_Name.setText("" + voiceRoomDataBean.getData().getRoomname());
        tv_RoomID.setText("ID：" + voiceRoomDataBean.getData().getRoomcode());
        tv_RoomPeopleNum.setText("" + voiceRoomDataBean.getData().getOnlinenum());
        // If the last room code differs from this user's numeric id and also from the stored
        // "RoomCode", that IM group is quit; the result is only logged.
        if (voiceRoomDataBean.getData().getLastroomtxcode() != Integer.parseInt(mSelfUserId)) {
            String mLoginIdTXCODE = SharedPreferencesUtils.getString(mActivity, "Chatcode", "");
            String mLoginTXRoomCode = SharedPreferencesUtils.getString(mActivity, "RoomCode", "");
            // 退出上一次所在的群
            if (!String.valueOf(voiceRoomDataBean.getData().getLastroomtxcode()).equals(mLoginTXRoomCode)) {
                V2TIMManager.getInstance().quitGroup("" + voiceRoomDataBean.getData().getLastroomtxcode(), new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e("===退出该群==", "=onError=" + code + "===" + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.e("===退出该群==", "=onSuccess=");
                    }
                });
            }
        }

        /**
         * 公告信息
         */
        final RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
        messageDataBean.setMessage("" + voiceRoomDataBean.getData().getRoomnotice());
        messageDataBean.setPic("" + userDataBean.getPic());
        messageDataBean.setUserid("" + userDataBean.getUserId());
        messageDataBean.setMessageType(5);
        messageDataBean.setName("" + userDataBean.getNick());
        messageDataBean.setTXuserId("" + mSelfUserId);
        messageDataBean.setSex("" + userDataBean.getSex());
        final String dataMsg = new Gson().toJson(messageDataBean);

        mMsgEntityList.add(0, messageDataBean);
        mMsgListAdapter.notifyDataSetChanged();

        createRoom();
    }

    /**
     * Registers the room with the backend RoomManager under the type "liveRoom". An "already
     * exists" failure is treated as success, and success continues to enterRoom.
     */
    public void createRoom() {
        mIsCreatingRoom = true;

        RoomManager.getInstance().createRoom(Integer.parseInt(userRoomId), "liveRoom", new RoomManager.ActionCallback() {
            @Override
            public void onSuccess() {
                enterRoom();
            }

            @Override
            public void onFailed(final int errorCode, final String errorMsg) {
                // Calling onSuccess here reuses the success path, so the enterRoom logic is not
                // duplicated.
                if (errorCode == ERROR_ROOM_ID_EXIT) {
                    onSuccess();
                } else {
                    mIsCreatingRoom = false;
                    ToastUtils.showLong("创建房间失败[" + errorCode + "]:" + errorMsg);
                }
            }
        });
    }

    /**
     * The delegate is set before createRoom so that room callbacks reach this activity. The TRTC
     * room id is this user's numeric id, and the name and cover come from the room details.
     */
    protected void enterRoom() {

        mLiveRoom.setDelegate(this);
        TRTCLiveRoomDef.TRTCCreateRoomParam param = new TRTCLiveRoomDef.TRTCCreateRoomParam();
        param.roomName = "" + voiceRoomDataBean.getData().getNick();
        param.coverUrl = "" + voiceRoomDataBean.getData().getPic();
        mLiveRoom.createRoom(Integer.parseInt(mSelfUserId), param, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    mIsEnterRoom = true;
                    onCreateRoomSuccess();
                } else {
                    // Failure tears everything down through exitRoom, which also finishes the
                    // activity.
                    exitRoom();
                    Log.d("===创建===", String.format("创建直播间错误, code=%s,error=%s", code, msg));
                }
                // The creating flag is cleared whatever the result, after the success or failure
                // handling has run.
                mIsCreatingRoom = false;
            }
        });
    }

    /**
     * Marks the user online, may show the security tips, sets the audio quality and starts
     * publishing this user's stream under its own user id; the publish result is only logged.
     */
    protected void onCreateRoomSuccess() {
        TXAppLication.isOnline = true;
        ProfileManager.getInstance().checkNeedShowSecurityTips(mActivity);// 检查是否需要显示安全帮助
        mLiveRoom.setAudioQuality(2);
        mLiveRoom.startPublish(mSelfUserId, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    Log.d("===开始直播==", "开播成功");
                } else {
                    Log.d("===开始直播==", "开播失败" + msg);
                }
            }
        });
    }

    /**
     * Clears the online state, asks the backend and the live room to destroy the room, detaches
     * the delegate and finishes through finishRoom. When it runs because enterRoom failed, the
     * resulting finish leads to onDestroy, which calls it again.
     */
    protected void exitRoom() {
        TXAppLication.isOnline = false;
        TXAppLication.liveTXRoomCode = null;
        rl_roomBG.setVisibility(View.GONE);
        RoomManager.getInstance().destroyRoom(Integer.parseInt(userRoomId), "liveRoom", new RoomManager.ActionCallback() {
            @Override
            public void onSuccess() {
                Log.d("====退出房间===", "onSuccess: 后台销毁房间成功");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Log.d("====退出房间===", "onFailed: 后台销毁房间失败[" + errorCode);
            }
        });
        mLiveRoom.destroyRoom(new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    Log.d("====退出房间===", "IM销毁房间成功");
                } else {
                    Log.d("====退出房间===", "IM销毁房间失败:" + msg);
                }
            }
        });
        mIsEnterRoom = false;
        // Detaching the delegate stops further room callbacks from reaching an activity that is
        // about to finish.
        mLiveRoom.setDelegate(null);
        finishRoom();

    }

    /**
     * Clears the beauty state, stops the camera preview and posts a floating-window event with
     * roomType 1, anchor false and closeRoomFloat false, then finishes.
     */
    private void finishRoom() {
        mPanelBeautyControl.clear();
        mLiveRoom.stopCameraPreview();
        RoomMinimalityEvent eventInfo = new RoomMinimalityEvent();
        eventInfo.setRoomType(1);
        eventInfo.setAnchor(false);
        eventInfo.setCloseRoomFloat(false);
        EventBus.getDefault().post(eventInfo);
        finish();
    }

    /**
     * 房间设置弹窗
     */
    private void moreApplySeting() {
        // Builds the room settings popup. Each open inflates a fresh view and PopupWindow, so
        // iv_roomSuoBtn always points at the latest popup.
        inflateApply = View.inflate(this, R.layout.room_apply_set_layout, null);
        popupWindowApply = new PopupWindow(inflateApply, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowApply.setFocusable(true);
        popupWindowApply.setOutsideTouchable(true);
        popupWindowApply.setAnimationStyle(R.style.anim_menu_bottombar);
        // Like every popup here, opening dims the activity window to 0.6 alpha and the dismiss
        // listener restores 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWindowApply.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        LinearLayout ll_giftsIsOpenTwo = inflateApply.findViewById(R.id.ll_giftsIsOpenTwo);
        ImageView iv_giftsTXBtnTwo = inflateApply.findViewById(R.id.iv_giftsTXBtnTwo);
        iv_roomSuoBtn = inflateApply.findViewById(R.id.iv_roomSuoBtn);
        // gifteffects 1 shows the effect toggle on and 2 shows it off; other values leave the icon
        // in its default state. passstate works the same way for the lock icon.
        if (voiceRoomDataBean.getData().getGifteffects() == 1) {
            iv_giftsTXBtnTwo.setSelected(true);
        } else if (voiceRoomDataBean.getData().getGifteffects() == 2) {
            iv_giftsTXBtnTwo.setSelected(false);
        }
        if (voiceRoomDataBean.getData().getPassstate() == 1) {
            iv_roomSuoBtn.setSelected(true);
        } else if (voiceRoomDataBean.getData().getPassstate() == 2) {
            iv_roomSuoBtn.setSelected(false);
        }
        LinearLayout ll_ClearMLZ = inflateApply.findViewById(R.id.ll_ClearMLZ);
        LinearLayout ll_RoomLiushui = inflateApply.findViewById(R.id.ll_RoomLiushui);
        LinearLayout ll_zhanweiTwo = inflateApply.findViewById(R.id.ll_zhanweiTwo);

        ll_zhanweiTwo.setVisibility(View.GONE);
        ll_ClearMLZ.setVisibility(View.GONE);
        ll_RoomLiushui.setVisibility(View.VISIBLE);
        ll_giftsIsOpenTwo.setVisibility(View.VISIBLE);
        inflateApply.findViewById(R.id.ll_giftsZhiBtn).setVisibility(View.GONE);
        inflateApply.findViewById(R.id.ll_zhanweiTwo).setVisibility(View.GONE);



        ll_ClearMLZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ll_RoomLiushui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, RoomRunningWaterActivity.class).putExtra("roomid", userRoomId).putExtra("identity", "VideoMaster"));
                popupWindowApply.dismiss();
            }
        });
        inflateApply.findViewById(R.id.ll_roomIsSuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the lock on (passstate 1), tapping sends an unlock request with type "2"
                // and no password; otherwise it opens the password dialog, and the lock is applied
                // only after that dialog succeeds.
                if (voiceRoomDataBean.getData().getPassstate() == 1) {
                    //关闭房间锁
                    UpLodeRoomPassData("2", "");
                } else {
                    //开启房间锁
                    showSetJoinRoomPassDialog();
                }
                popupWindowApply.dismiss();
            }
        });
        inflateApply.findViewById(R.id.ll_fendBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowApply.dismiss();
                startActivity(new Intent(mActivity, IdeaFeedBackActivity.class).putExtra("identity", "VideoMaster"));
            }
        });
        inflateApply.findViewById(R.id.ll_renqiRedPack).setVisibility(View.GONE);

        // The effect toggle only flips the local gifteffects value between 1 and 2 and the icon;
        // no request or room message is sent from here.
        ll_giftsIsOpenTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowApply.dismiss();
                if (voiceRoomDataBean.getData().getGifteffects() == 1) {
                    voiceRoomDataBean.getData().setGifteffects(2);
                    iv_giftsTXBtnTwo.setSelected(false);
                } else if (voiceRoomDataBean.getData().getGifteffects() == 2) {
                    iv_giftsTXBtnTwo.setSelected(true);
                    voiceRoomDataBean.getData().setGifteffects(1);
                }
            }
        });

        inflateApply.findViewById(R.id.ll_roomSeting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowApply.dismiss();
                startActivity(new Intent(mActivity, RoomSettingActivity.class).putExtra("identity", "VideoMaster").putExtra("userRoomId", "" + userRoomId));
            }
        });
        // Every popup anchors on rl_AllRoom. This one sits at the bottom, the more menu at the
        // top, and the notice and password popups in the centre.
        popupWindowApply.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 右侧更多的dialog方法
     */
    private void dialogMoreRight() {
        // Top menu offering minimise, report, exit and settings. Clipping is disabled so the popup
        // may extend past the window edge at the top.
        inflateMoreRight = View.inflate(this, R.layout.room_right_seting_layout, null);
        popupWindowMoreRight = new PopupWindow(inflateMoreRight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowMoreRight.setFocusable(true);
        popupWindowMoreRight.setOutsideTouchable(true);
        popupWindowMoreRight.setAnimationStyle(R.style.anim_menu_Topbar);
        popupWindowMoreRight.setClippingEnabled(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWindowMoreRight.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        inflateMoreRight.findViewById(R.id.tv_zuixiaohua).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowMoreRight.dismiss();
                // Same minimise path as the back key: the room keeps running behind MainActivity.
                minimalityRoom();
                startActivity(new Intent(mActivity, MainActivity.class));
            }
        });
        //举报
        inflateMoreRight.findViewById(R.id.tv_RoomJvBao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ReportActivity.class).putExtra("identity", "VideoMaster").putExtra("leixing", "room").putExtra("JubaoID", "" + userRoomId));
                popupWindowMoreRight.dismiss();
            }
        });
        //退出房间
        inflateMoreRight.findViewById(R.id.tv_exitRoom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowMoreRight.dismiss();
                // finish starts onDestroy, which calls exitRoom, so this is the path that actually
                // closes the room.
                finish();
            }
        });

        //所有设置
        inflateMoreRight.findViewById(R.id.tv_RoomSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, RoomSettingActivity.class).putExtra("identity", "VideoMaster").putExtra("userRoomId", "" + userRoomId));
                popupWindowMoreRight.dismiss();
            }
        });
        popupWindowMoreRight.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.TOP, 0, 0);
    }

    /**
     * 转发房间内的管理消息（公告、背景、管理员、特效、禁言）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMessageDataBean.MessageDataBean event) {
        // Forwards host management events posted elsewhere as room text messages. Type 5 updates
        // the stored notice and chat list after a successful send, type 6 loads the new
        // background, and types 10, 11 and 15 only log failures.
        if (event == null) {
            return;
        }
        if (event.getMessageType() == 5) {
            String dataMsg = new Gson().toJson(event);
            mLiveRoom.sendRoomTextMsg(dataMsg, new TRTCLiveRoomCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {
                    if (code == 0) {
                        voiceRoomDataBean.getData().setRoomnotice("" + event.getMessage());
                        mMsgEntityList.add(event);
                        mMsgListAdapter.notifyDataSetChanged();
                        recy_IM_View.smoothScrollToPosition(mMsgListAdapter.getItemCount());
                    } else {
                        Log.e("==公告消息发送失败==", "" + code + "====" + msg);
                    }
                }
            });
        } else if (event.getMessageType() == 6) {
            String dataMsg = new Gson().toJson(event);
            mLiveRoom.sendRoomTextMsg(dataMsg, new TRTCLiveRoomCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {
                    if (code == 0) {
                        HelperGlide.loadNoErrorImage(mActivity, "" + event.getMessage(), iv_roonBeijing);
                    } else {
                        Log.e("==更换背景消息发送失败==", "" + code + "====" + msg);
                    }
                }
            });
        } else if (event.getMessageType() == 10 || event.getMessageType() == 11) {
            String dataMsg = new Gson().toJson(event);
            Log.e("===dataMsg=", "" + dataMsg);
            mLiveRoom.sendRoomTextMsg(dataMsg, new TRTCLiveRoomCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {
                    if (code != 0) {
                        Log.e("==消息发送失败==", "" + code + "====" + msg);
                    }
                }
            });
        } else if (event.getMessageType() == 12) {
            String dataMsg = new Gson().toJson(event);
            // For type 12 the message must be a numeric string, or parseInt throws. The local
            // gifteffects value changes before the send and is not reverted if the send fails.
            voiceRoomDataBean.getData().setGifteffects(Integer.parseInt(event.getMessage()));
            mLiveRoom.sendRoomTextMsg(dataMsg, new TRTCLiveRoomCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {
                    if (code != 0) {
                        Log.e("==特效开关消息发送失败==", "" + code + "====" + msg);
                    }
                }
            });
        } else if (event.getMessageType() == 15) {
            String dataMsg = new Gson().toJson(event);
            mLiveRoom.sendRoomTextMsg(dataMsg, new TRTCLiveRoomCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {
                    if (code != 0) {
                        Log.e("==发送消息失败==", "" + code + "==加入房间==" + msg);
                    }
                }
            });
        }
    }

    /**
     * Shows the room notice stored in voiceRoomDataBean, which the type 5 event handler keeps
     * current after each successful broadcast.
     */
    private void dialogRoomGGRight() {

        inflateGGRight = View.inflate(this, R.layout.room_gogngao_layout, null);
        popupWindowGGRight = new PopupWindow(inflateGGRight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowGGRight.setFocusable(true);
        popupWindowGGRight.setOutsideTouchable(true);
        popupWindowGGRight.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);

        TextView tv_RoomGG = inflateGGRight.findViewById(R.id.tv_RoomGonggao);
        tv_RoomGG.setText("" + voiceRoomDataBean.getData().getRoomnotice());
        popupWindowGGRight.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        inflateGGRight.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowGGRight.dismiss();
            }
        });
        popupWindowGGRight.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.CENTER, 0, 0);
    }

    /*
     * 拉取音效数据
     */
    private RoomPlayMusicBean dataBeanListMusic = new RoomPlayMusicBean();

    /**
     * Fetches the selected music list for this room and caches it in dataBeanListMusic for the
     * music library screen. It also pushes the list into the audio panel when that panel still
     * exists.
     */
    private void getMusicData() {
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        PostRequest request = EasyHttp.post(BaseNetWorkAllApi.APP_getxuanzhonglist);
        request.params(params);
        request.accessToken(true);
        request.timeStamp(true);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("====音乐列表onError==", "==" + e.getMessage());
            }

            @Override
            public void onSuccess(String data) {
                hideLoading();
                Log.i("====音乐播放列表onSuccess==", "==" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        RoomPlayMusicBean bean = new Gson().fromJson(data, RoomPlayMusicBean.class);
                        dataBeanListMusic = bean;
                        // onDestroy nulls mPanelAudioControl, so a response arriving later skips
                        // the panel update.
                        if (mPanelAudioControl != null)
                            mPanelAudioControl.BGMMusicListItem(bean);
                    } else {
                        ToastshowUtils.showToastSafe("" + jsonObject.getString("msg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 房间在线人数
     */
    private void getRoomOnlineNum() {
        // Reads data.zaixian from the online-count endpoint and writes it to the header; called by
        // the 30-second loop.
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        PostRequest request = EasyHttp.post(BaseNetWorkAllApi.APP_getOnlineNumberOfRoom);
        request.params(params);
        request.accessToken(true);
        request.timeStamp(true);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("====在线人数onError==", "==" + e.getMessage());
            }

            @Override
            public void onSuccess(String data) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        // The data field is read as a string and parsed again as a JSON object, so
                        // the code works when the server sends data as an object.
                        String dataInfo = jsonObject.getString("data");
                        JSONObject jsonInfo = new JSONObject(dataInfo);
                        String zaixian = jsonInfo.getString("zaixian");
                        tv_RoomPeopleNum.setText("" + zaixian);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 前三名
     */
    private void getRoomQiansanNum() {

        // Refreshes the top-three avatars. It is called once from setTitleTopHead and then by the
        // 30-second loop.
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        PostRequest request = EasyHttp.post(BaseNetWorkAllApi.APP_getRoomHaoMenQianSan);
        request.params(params);
        request.accessToken(true);
        request.timeStamp(true);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("====前三名onError==", "==" + e.getMessage());
            }

            @Override
            public void onSuccess(String data) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        RoomRankingQSBean rankingQSBean = new Gson().fromJson(data, RoomRankingQSBean.class);
                        recyRankingHead.clear();
                        for (int i = 0; i < rankingQSBean.getData().getList().size(); i++) {
                            recyRankingHead.add(rankingQSBean.getData().getList().get(i));
                        }
                        // Pads to three entries. For example, a response with one URL gets two
                        // empty strings, giving three items, and seats 2 and 3 show an empty head
                        // with their crowns.
                        if (recyRankingHead.size() == 0) {
                            recyRankingHead.add("");
                            recyRankingHead.add("");
                            recyRankingHead.add("");
                        } else if (recyRankingHead.size() == 1) {
                            recyRankingHead.add("");
                            recyRankingHead.add("");
                        } else if (recyRankingHead.size() == 2) {
                            recyRankingHead.add("");
                        }
                        baseRVAdapterHead.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 用户聊天头像弹窗开始
     */
    private void upUserMessageData(boolean messageType, String TXUserId) {
        // Loads profile data for the tapped TRTC user id in this room, then opens dialogUser with
        // the host controls shown. A non-zero code only toasts the server's msg.
        showLoading();
        PostRequest request = EasyHttp.post(BaseNetWorkAllApi.APP_txCodelookTinfo);
        request.params("txcode", "" + TXUserId);
        request.params("roomid", "" + userRoomId);
        request.accessToken(true);
        request.timeStamp(true);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("=====用户信息=onError==", e.getMessage() + "==");
            }

            @Override
            public void onSuccess(String data) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        RoomUserDataBean bean = new Gson().fromJson(data, RoomUserDataBean.class);
                        roomUserDataBean = bean;
                        dialogUser(messageType, true);
                    } else {
                        ToastUtils.showShort("" + jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 用户聊天头像弹窗
     */
    private void dialogUser(boolean messageType, boolean isAnchor) {
        // Builds the user profile popup from roomUserDataBean. It shows profile fields, badges and
        // follow state, offers report, mention, private chat, follow, homepage and gift actions,
        // and adds host moderation actions when isAnchor is true.
        inflateFansUser = View.inflate(this, R.layout.room_userseting_layout, null);
        popupWindowUser = new PopupWindow(inflateFansUser, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowUser.setFocusable(true);
        popupWindowUser.setOutsideTouchable(true);
        popupWindowUser.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWindowUser.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        SimpleDraweeView head_image_mine = inflateFansUser.findViewById(R.id.head_image_mine);
        TextView tv_UserName = inflateFansUser.findViewById(R.id.tv_UserName);
        ImageView iv_UserSex = inflateFansUser.findViewById(R.id.iv_UserSex);
        tv_guanzhuAndFans = inflateFansUser.findViewById(R.id.tv_guanzhuAndFans);
        TextView tv_userQianming = inflateFansUser.findViewById(R.id.tv_userQianming);
        tv_ISguanzhu = inflateFansUser.findViewById(R.id.tv_ISguanzhu);
        TextView tv_userZhuYe = inflateFansUser.findViewById(R.id.tv_userZhuYe);
        TextView tv_userSongLI = inflateFansUser.findViewById(R.id.tv_userSongLI);
        TextView tv_UserShiXin = inflateFansUser.findViewById(R.id.tv_UserShiXin);
        TextView tv_UserAddress = inflateFansUser.findViewById(R.id.tv_UserAddress);
        iv_isGuanzhu = inflateFansUser.findViewById(R.id.iv_isGuanzhu);
        RecyclerView recy_UserXunZhang = inflateFansUser.findViewById(R.id.recy_UserXunZhang);
        recy_UserXunZhang.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        // Badge icons come from the user's XunZhangListDto string list; the adapter reads the same
        // list by position for each icon.
        recy_UserXunZhang.setAdapter(new BaseRVAdapter(this, roomUserDataBean.getData().getXunZhangListDto().getStringList()) {
            @Override
            public void onBind(BaseViewHolder holder, int RecyclerViewItem) {
                ImageView iv_XunZhangIcon = holder.getImageView(R.id.iv_XunZhangIcon);
                HelperGlide.loadNoErrorImage(mActivity, "" + roomUserDataBean.getData().getXunZhangListDto().getStringList().get(RecyclerViewItem), iv_XunZhangIcon);
            }

            @Override
            public int getLayoutId(int layoutId) {
                return R.layout.persion_item_xunzhang_layout;
            }
        });
        if (roomUserDataBean.getData().getAddress() != null) {
            tv_UserAddress.setText(roomUserDataBean.getData().getAddress());
        }
        HelperGlide.loadHead(mActivity, "" + roomUserDataBean.getData().getPic(), head_image_mine);
        tv_UserName.setText("" + roomUserDataBean.getData().getNick());
        // Sex 1 and 2 have their own icons; any other value gets the default icon.
        if (roomUserDataBean.getData().getSex() == 1) {
            iv_UserSex.setImageResource(R.drawable.man_icon);
        } else if (roomUserDataBean.getData().getSex() == 2) {
            iv_UserSex.setImageResource(R.drawable.girl_icon);
        } else {
            iv_UserSex.setImageResource(R.drawable.sex_icon_moren);
        }

        // Shows the user code and total fans. userGuanZhu later rewrites this same TextView in a
        // fans-and-following format after a follow change.
        tv_guanzhuAndFans.setText("ID" + roomUserDataBean.getData().getUsercode() + "  粉丝：" + roomUserDataBean.getData().getFansnumall());
        if (roomUserDataBean.getData().getMysign() != null) {
            tv_userQianming.setText("签名：" + roomUserDataBean.getData().getMysign());
        }
        // Follow state 1 shows the unfollow label and a selected icon, state 2 the follow label;
        // other values leave the layout defaults.
        if (roomUserDataBean.getData().getGuanzhuState() == 1) {
            tv_ISguanzhu.setText("取消关注");
            iv_isGuanzhu.setSelected(true);
        } else if (roomUserDataBean.getData().getGuanzhuState() == 2) {
            tv_ISguanzhu.setText("关注");
            iv_isGuanzhu.setSelected(false);
        }
        inflateFansUser.findViewById(R.id.rl_jubaoUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ReportActivity.class).putExtra("identity", "VideoMaster").putExtra("leixing", "user").putExtra("JubaoID", "" + roomUserDataBean.getData().getId()));
                popupWindowUser.dismiss();
            }
        });
        // Sends a type 22 mention whose message is the target's nickname. It is shown locally and
        // the popup closed only when the send succeeds.
        inflateFansUser.findViewById(R.id.rl_aiteUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                messageDataBean.setMessage("" + roomUserDataBean.getData().getNick());
                messageDataBean.setPic("" + userDataBean.getPic());
                messageDataBean.setUserid("" + userDataBean.getUserId());
                //类型
                messageDataBean.setMessageType(22);
                if (voiceRoomDataBean != null) {
                    messageDataBean.setHaomenpic(voiceRoomDataBean.getData().getXunZhangListDto().getHaomenpic());
                    messageDataBean.setMingmenpic(voiceRoomDataBean.getData().getXunZhangListDto().getMingmenpic());
                    messageDataBean.setMingpaipic(voiceRoomDataBean.getData().getXunZhangListDto().getMingpaipic());
                    messageDataBean.setVippic(voiceRoomDataBean.getData().getXunZhangListDto().getVippic());
                    messageDataBean.setNobilityPic(voiceRoomDataBean.getData().getXunZhangListDto().getJueweipic());
                    messageDataBean.setRoomrole("" + voiceRoomDataBean.getData().getRoomrole());
                }
                messageDataBean.setName("" + userDataBean.getNick());
                messageDataBean.setTXuserId("" + mSelfUserId);
                messageDataBean.setSex("" + userDataBean.getSex());
                final String dataMsg = new Gson().toJson(messageDataBean);
                mLiveRoom.sendRoomTextMsg(dataMsg, new TRTCLiveRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code == 0) {
                            showImMsg(messageDataBean);
                            popupWindowUser.dismiss();
                        } else {
                            ToastUtils.showShort("消息发送失败!");
                        }
                    }
                });
            }
        });
        // Opens a one-to-one chat keyed by the target's tengxuncode. FLAG_ACTIVITY_NEW_TASK is
        // added to the chat intent.
        inflateFansUser.findViewById(R.id.rl_sixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowUser.dismiss();
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                chatInfo.setId("" + roomUserDataBean.getData().getTengxuncode());
                chatInfo.setChatName("" + roomUserDataBean.getData().getNick());
                Intent chatIntent = new Intent(mActivity, ChatActivity.class);
                chatIntent.putExtra("chatInfo", chatInfo);
                chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chatIntent);
            }
        });
        // State 1 sends leixing "2" and state 2 sends "1", following the mapping in userGuanZhu's
        // parameter comment; userGuanZhu flips the state after success.
        inflateFansUser.findViewById(R.id.rl_guanzhu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomUserDataBean.getData().getGuanzhuState() == 1) {
                    userGuanZhu("" + roomUserDataBean.getData().getId(), "2");
                } else if (roomUserDataBean.getData().getGuanzhuState() == 2) {
                    userGuanZhu("" + roomUserDataBean.getData().getId(), "1");
                }
            }
        });
        inflateFansUser.findViewById(R.id.rl_goZhuye).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowUser.dismiss();
                // The target's id is compared with the current user's id to choose between the
                // self and other homepage modes.
                if (roomUserDataBean.getData().getId() == userDataBean.getUserId()) {
                    startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity", "VideoMaster").putExtra("isSelfOrOther", "self"));
                } else {
                    startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity", "VideoMaster").putExtra("userid", "" + roomUserDataBean.getData().getId()).putExtra("isSelfOrOther", "other"));
                }

            }
        });
        //送礼
        tv_userSongLI.setOnClickListener(new View.OnClickListener() {
            // The gift sheet is reused across popups and is retargeted on each tap to the user
            // currently shown, marked as sent from "master".
            @Override
            public void onClick(View v) {
                if (imGifDialog == null) {
                    imGifDialog = new IM1V1GiftFragment();
                }
                imGifDialog.setUserid(null, "" + roomUserDataBean.getData().getId(), "" + roomUserDataBean.getData().getTengxuncode(), "master", null);
                imGifDialog.show(getSupportFragmentManager());
            }
        });
        TextView tv_tichuRoom = inflateFansUser.findViewById(R.id.tv_tichuRoom);//踢出房间
        TextView tv_BXiaWheat = inflateFansUser.findViewById(R.id.tv_BXiaWheat);//下麦
        TextView tv_JinMai = inflateFansUser.findViewById(R.id.tv_JinMai);
        TextView tv_lahei = inflateFansUser.findViewById(R.id.tv_lahei);

        TextView tv_JinYanMessage = inflateFansUser.findViewById(R.id.tv_JinYanMessage);
        //管理员
        if (isAnchor) {
            inflateFansUser.findViewById(R.id.ll_isAnchor).setVisibility(View.VISIBLE);
        } else {
            inflateFansUser.findViewById(R.id.ll_isAnchor).setVisibility(View.GONE);
        }

        // With messageType true (the chat-row path) the mute button is shown and the two mic-seat
        // buttons hidden; false does the opposite.
        if (messageType) {
            tv_JinYanMessage.setVisibility(View.VISIBLE);
            tv_BXiaWheat.setVisibility(View.GONE);
            tv_JinMai.setVisibility(View.GONE);
        } else {
            tv_JinYanMessage.setVisibility(View.GONE);
            tv_BXiaWheat.setVisibility(View.VISIBLE);
            tv_JinMai.setVisibility(View.VISIBLE);
        }


        //禁言或解禁
        if (roomUserDataBean.getData().getIsjinyan() == 1) {
            tv_JinYanMessage.setText("解禁");
        } else if (roomUserDataBean.getData().getIsjinyan() == 2) {
            tv_JinYanMessage.setText("禁言");
        }
        TextView tv_setRoomGLY = inflateFansUser.findViewById(R.id.tv_setRoomGLY);//设置管理员  取消管理员
        // Room role 2 offers removing the admin and role 3 offers adding one; other roles leave
        // the label and tap unchanged.
        if (roomUserDataBean.getData().getRoomrole() == 2) {//是管理员
            tv_setRoomGLY.setText("取消管理员");
        } else if (roomUserDataBean.getData().getRoomrole() == 3) {
            tv_setRoomGLY.setText("设置管理员");
        }
        tv_setRoomGLY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomUserDataBean.getData().getRoomrole() == 2) {
                    //取消管理员
                    RemoveRoomAdminData(roomUserDataBean.getData().getId());
                } else if (roomUserDataBean.getData().getRoomrole() == 3) {
                    //设置管理员
                    AddRoomAdminData(roomUserDataBean.getData().getId());
                }
            }
        });
        // Broadcasts a type 15 message naming the target id, with maiId "2" to lift a mute or "1"
        // to mute. After a successful send it calls setRoomJinyan with the opposite state; the
        // local isjinyan value is not changed here.
        tv_JinYanMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                messageDataBean.setMessage("" + roomUserDataBean.getData().getId());
                messageDataBean.setPic("" + userDataBean.getPic());
                messageDataBean.setUserid("" + userDataBean.getUserId());
                //类型
                messageDataBean.setMessageType(15);
                messageDataBean.setName("" + userDataBean.getNick());
                messageDataBean.setTXuserId("" + mSelfUserId);
                if (roomUserDataBean.getData().getIsjinyan() == 1) {
                    messageDataBean.setMaiId("2");//解禁
                } else if (roomUserDataBean.getData().getIsjinyan() == 2) {
                    messageDataBean.setMaiId("1");//禁言
                }
                final String dataMsg = new Gson().toJson(messageDataBean);
                mLiveRoom.sendRoomTextMsg(dataMsg, new TRTCLiveRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code == 0) {
                            if (roomUserDataBean.getData().getIsjinyan() == 1) {
                                setRoomJinyan(2);
                            } else if (roomUserDataBean.getData().getIsjinyan() == 2) {
                                setRoomJinyan(1);
                            }
                            popupWindowUser.dismiss();
                        } else {
                            Log.e("==发送消息失败==", "" + code + "====" + msg);
                            ToastUtils.showShort("禁言失败!");
                        }
                    }
                });
            }
        });

        // Kicking is done only by a type 7 room message carrying the target's tengxuncode; no HTTP
        // call is made.
        tv_tichuRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                messageDataBean.setMessage("" + roomUserDataBean.getData().getTengxuncode());
                messageDataBean.setPic("" + userDataBean.getPic());
                messageDataBean.setUserid("" + userDataBean.getUserId());
                //类型
                messageDataBean.setMessageType(7);
                messageDataBean.setName("" + userDataBean.getNick());
                messageDataBean.setTXuserId("" + mSelfUserId);
                messageDataBean.setMaiId("");
                final String dataMsg = new Gson().toJson(messageDataBean);
                mLiveRoom.sendRoomTextMsg(dataMsg, new TRTCLiveRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code == 0) {
                            popupWindowUser.dismiss();
                            ToastUtils.showShort(roomUserDataBean.getData().getNick() + "已踢出房间！");
                        } else {
                            Log.e("==发送消息失败==", "" + code + "====" + msg);
                            ToastUtils.showShort("踢出人员失败!");
                        }
                    }
                });

            }
        });
        // Blacklisting runs roomUserLahei and closes the popup at once without waiting for the
        // server.
        tv_lahei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomUserLahei("" + roomUserDataBean.getData().getId());
                popupWindowUser.dismiss();
            }
        });
        popupWindowUser.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 管理员相关
     *
     * @param UserId
     */
    private void AddRoomAdminData(int UserId) {
        // Asks the server to make the user a room admin. On code 0 it broadcasts a type 10 message
        // with the user's id and closes the profile popup after the send. The server's msg is
        // toasted whatever the code.
        showLoading("设置中");
        PostRequest request = EasyHttp.post(BaseNetWorkAllApi.APP_addRoomAdministrator);
        request.params("roomid", "" + userRoomId);
        request.params("userid", "" + UserId);
        request.accessToken(true);
        request.timeStamp(true);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String data) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        final RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                        // This local string shadows the field of the same name and reads the same
                        // "logincode" preference.
                        String mSelfUserId = SharedPreferencesUtils.getString(mActivity, "logincode", "");
                        messageDataBean.setMessage("" + roomUserDataBean.getData().getId());
                        messageDataBean.setPic("" + userDataBean.getPic());
                        messageDataBean.setUserid("" + userDataBean.getUserId());
                        messageDataBean.setMessageType(10);
                        messageDataBean.setName("" + userDataBean.getNick());
                        messageDataBean.setTXuserId("" + mSelfUserId);
                        final String dataMsg = new Gson().toJson(messageDataBean);

                        mLiveRoom.sendRoomTextMsg(dataMsg, new TRTCLiveRoomCallback.ActionCallback() {
                            @Override
                            public void onCallback(int code, String msg) {
                                if (code == 0) {
                                    if (popupWindowUser != null) {
                                        popupWindowUser.dismiss();
                                    }
                                } else {
                                    Log.e("==发送消息失败==", "" + code + "=设置管理员===" + msg);
                                }
                            }
                        });
                    }
                    ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 移除管理员
     *
     * @param UserId
     */
    private void RemoveRoomAdminData(int UserId) {
        // Mirror of AddRoomAdminData: the remove endpoint, then a type 11 broadcast carrying the
        // id passed in, plus the sender's sex.
        showLoading("移除中");
        PostRequest request = EasyHttp.post(BaseNetWorkAllApi.APP_removeRoomManager);
        request.params("roomid", "" + userRoomId);
        request.params("userid", "" + UserId);
        request.accessToken(true);
        request.timeStamp(true);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String data) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        final RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                        String mSelfUserId = SharedPreferencesUtils.getString(mActivity, "logincode", "");
                        messageDataBean.setMessage("" + UserId);
                        messageDataBean.setPic("" + userDataBean.getPic());
                        messageDataBean.setUserid("" + userDataBean.getUserId());
                        messageDataBean.setMessageType(11);
                        messageDataBean.setName("" + userDataBean.getNick());
                        messageDataBean.setTXuserId("" + mSelfUserId);
                        messageDataBean.setSex("" + userDataBean.getSex());
                        final String dataMsg = new Gson().toJson(messageDataBean);

                        mLiveRoom.sendRoomTextMsg(dataMsg, new TRTCLiveRoomCallback.ActionCallback() {
                            @Override
                            public void onCallback(int code, String msg) {
                                if (code == 0) {
                                    if (popupWindowUser != null) {
                                        popupWindowUser.dismiss();
                                    }
                                } else {
                                    Log.e("==发送消息失败==", "" + code + "=移除管理员===" + msg);
                                }
                            }
                        });

                    }
                    ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * 房间禁言接口，isJinyan 为 1 时禁言，否则解禁
     */
    private void setRoomJinyan(int isJinyan) {
        // isJinyan 1 calls the mute endpoint and any other value calls the cancel endpoint, both
        // for the user in roomUserDataBean. The response is parsed but changes no local state.
        HttpParams params = new HttpParams();
        String apiName = BaseNetWorkAllApi.APP_roomjinyan;
        //禁言
        if (isJinyan == 1) {
            apiName = BaseNetWorkAllApi.APP_roomjinyan;
        } else {
            //解禁
            apiName = BaseNetWorkAllApi.APP_canceljinyan;
        }
        params.put("roomid", "" + userRoomId);
        params.put("jyuserid", "" + roomUserDataBean.getData().getId());
        PostRequest request = EasyHttp.post(apiName);//roomjinyan   canceljinyan
        request.params(params);
        request.accessToken(true);
        request.timeStamp(true);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("====房间禁言onError==", "==" + e.getMessage());
            }

            @Override
            public void onSuccess(String data) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        String dataInfo = jsonObject.getString("data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 将用户拉黑
     */
    private void roomUserLahei(String userId) {
        // Blacklists the user on the server. On code 0 it also broadcasts the same type 7 message
        // used by the kick button, with the target's tengxuncode, so the user is removed from the
        // room as well.
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        params.put("lhuserid", "" + userId);
        PostRequest request = EasyHttp.post(BaseNetWorkAllApi.APP_roomlahei);
        request.params(params);
        request.accessToken(true);
        request.timeStamp(true);
        showLoading();
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String data) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        final RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                        messageDataBean.setMessage("" + roomUserDataBean.getData().getTengxuncode());
                        messageDataBean.setPic("" + userDataBean.getPic());
                        messageDataBean.setUserid("" + userDataBean.getUserId());
                        //类型
                        messageDataBean.setMessageType(7);
                        messageDataBean.setName("" + userDataBean.getNick());
                        messageDataBean.setTXuserId("" + mSelfUserId);
                        messageDataBean.setMaiId("");
                        final String dataMsg = new Gson().toJson(messageDataBean);

                        mLiveRoom.sendRoomTextMsg(dataMsg, new TRTCLiveRoomCallback.ActionCallback() {
                            @Override
                            public void onCallback(int code, String msg) {
                                if (code != 0) {
                                    Log.e("==发送消息失败==", "" + code + "====" + msg);
                                }
                            }
                        });
                    }
                    ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 关注
     */
    private void userGuanZhu(String GZUserId, String leiXing) {
        // Follows or unfollows a user. On code 0 it flips the local state and fan count; for
        // example, 10 fans with state 2 become 11 fans with state 1 and the unfollow label. A
        // failed or non-zero response changes nothing.
        HttpParams params = new HttpParams();
        params.put("userid", "" + GZUserId);
        params.put("leixing", "" + leiXing);//1，关注，2取消
        PostRequest request = EasyHttp.post(BaseNetWorkAllApi.APP_appguanzhuandfensi);
        request.params(params);
        request.accessToken(true);
        request.timeStamp(true);
        showLoading();
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String data) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        //更新粉丝
                        if (roomUserDataBean.getData().getGuanzhuState() == 1) {
                            tv_ISguanzhu.setText("关注");
                            int fansNum = roomUserDataBean.getData().getFansnumall() - 1;
                            roomUserDataBean.getData().setFansnumall(fansNum);
                            tv_guanzhuAndFans.setText("粉丝：" + fansNum + " · 关注：" + roomUserDataBean.getData().getGuanzhu());
                            roomUserDataBean.getData().setGuanzhuState(2);
                        } else if (roomUserDataBean.getData().getGuanzhuState() == 2) {
                            tv_ISguanzhu.setText("取消关注");
                            int fansNum = roomUserDataBean.getData().getFansnumall() + 1;
                            roomUserDataBean.getData().setFansnumall(fansNum);
                            tv_guanzhuAndFans.setText("粉丝：" + fansNum + " · 关注：" + roomUserDataBean.getData().getGuanzhu());
                            roomUserDataBean.getData().setGuanzhuState(1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 每30秒刷新在线人数和前三名
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message paramAnonymousMessage) {
            super.handleMessage(paramAnonymousMessage);
            // Clearing every pending message before re-posting leaves exactly one pending refresh,
            // even if 65537 had been queued twice. The two fetches then run and the next tick is
            // scheduled 30 seconds out.
            if (paramAnonymousMessage.what == 65537) {
                if (handler != null) {
                    handler.removeCallbacks(null);
                    handler.removeCallbacksAndMessages(null);
                }
                getRoomOnlineNum();
                getRoomQiansanNum();
                handler.sendEmptyMessageDelayed(65537, 30 * 1000);
            }
        }
    };

    /**
     * Reloads the user data on every resume. The music list is refetched only while the audio
     * panel still exists, since onDestroy nulls it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserData();
        if (mPanelAudioControl != null)
            getMusicData();
    }

    /**
     * Tears down the room through exitRoom, clears both handlers so no dialog timer or 30-second
     * refresh fires after destruction, turns off the video debug log and releases the audio panel.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        exitRoom();
        if (mMainHandler != null) {
            mMainHandler.removeCallbacks(null);
            mMainHandler.removeCallbacksAndMessages(null);
        }
        if (handler != null) {
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
        }

        if (mLiveRoom != null) {
            mLiveRoom.showVideoDebugLog(false);
        }
        if (mPanelAudioControl != null) {
            // unInit releases the panel's resources. The field is then nulled, which the music
            // callback and onResume check before touching the panel.
            mPanelAudioControl.unInit();
            mPanelAudioControl = null;
        }
    }

    /**
     * Asks for a room password. It rejects an empty entry and anything under four characters, so
     * "123" fails and "1234" passes. A valid entry is sent as a lock request, and the dialog stays
     * open until that request succeeds.
     */
    private void showSetJoinRoomPassDialog() {
        inflateRoomPass = View.inflate(this, R.layout.set_room_password_layout, null);
        popupRoomPass = new PopupWindow(inflateRoomPass, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupRoomPass.setFocusable(true);
        popupRoomPass.setOutsideTouchable(true);
        popupRoomPass.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        EditText et_RoomPass = inflateRoomPass.findViewById(R.id.et_RoomPass);
        popupRoomPass.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        inflateRoomPass.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_RoomPass.getText().toString())) {
                    ToastshowUtils.showToastSafe("请输入密码");
                    return;
                }
                if (et_RoomPass.getText().toString().length() < 4) {
                    ToastshowUtils.showToastSafe("房间密码不能少于4位");
                    return;
                }
                UpLodeRoomPassData("1", et_RoomPass.getText().toString());
            }
        });
        inflateRoomPass.findViewById(R.id.tv_quqxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupRoomPass.dismiss();
            }
        });
        popupRoomPass.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.CENTER, 0, 0);
    }


    /**
     * 上传房间密码数据，设置房间密码
     * 设置密码状态: 1.加锁  2.解锁
     * <p>
     * leixing 1.加锁  2.解锁 pass
     */
    private void UpLodeRoomPassData(String leiXing, final String RoomPass) {
        // Sends the lock change: type "1" with a password to lock, or "2" to unlock. The password
        // is omitted when empty. On code 0 the local passstate and icon flip based on the current
        // state rather than on leiXing, so passstate 2 becomes 1 and 1 becomes 2.
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        params.put("leixing", "" + leiXing);
        if (!TextUtils.isEmpty(RoomPass))
            params.put("pass", "" + RoomPass);
        PostRequest request = EasyHttp.post(BaseNetWorkAllApi.APP_roompass);
        request.params(params);
        request.accessToken(true);
        request.timeStamp(true);
        showLoading();
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String data) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        if (voiceRoomDataBean.getData().getPassstate() == 1) {
                            iv_roomSuoBtn.setSelected(false);
                            voiceRoomDataBean.getData().setPassstate(2);
                        } else if (voiceRoomDataBean.getData().getPassstate() == 2) {
                            voiceRoomDataBean.getData().setPassstate(1);
                            iv_roomSuoBtn.setSelected(true);
                        }
                        // The password popup is closed only on success, so a rejected password
                        // leaves it open for another try; the server's msg is toasted in every
                        // case.
                        if (popupRoomPass != null)
                            popupRoomPass.dismiss();
                    }
                    ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
