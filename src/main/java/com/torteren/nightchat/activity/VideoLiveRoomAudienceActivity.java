/*
 * Runs the audience side of a video live room. It loads room details over HTTP, may ask for a room
 * password, enters the TRTC room through the shared TRTCLiveRoom, and plays the anchor's stream in
 * mVideoViewAnchor while other streams go to three TCVideoView slots. Room chat travels as
 * Gson-serialized MessageDataBean JSON through sendRoomTextMsg and comes back through
 * onRecvRoomTextMsg, where an integer message type picks the reaction; danmaku uses custom command
 * 5. voiceRoomDataBean, fetched in getRoomData and then patched by incoming messages and local
 * actions, is the state most handlers read. handler repeats the online-count and ranking refresh
 * every 30 seconds, while mHandler runs the anchor-absent check and audience-list polling.
 */
package com.torteren.nightchat.activity;

import android.app.Activity;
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
import android.view.View;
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
import com.torteren.nightchat.TXLive.emoji.IMSendEmojiFragment;
import com.torteren.nightchat.TXLive.videoliveroom.model.TRTCLiveRoom;
import com.torteren.nightchat.TXLive.videoliveroom.model.TRTCLiveRoomCallback;
import com.torteren.nightchat.TXLive.videoliveroom.model.TRTCLiveRoomDef;
import com.torteren.nightchat.TXLive.videoliveroom.model.TRTCLiveRoomDelegate;
import com.torteren.nightchat.TXLive.videoliveroom.ui.common.adapter.TCUserAvatarListAdapter;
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
import com.torteren.nightchat.fragment.IMVideoSendGiftFragment;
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
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;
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
 * Implementing TRTCLiveRoomDelegate makes the room engine report anchor, audience, text,
 * custom-message and room-state events to this activity once initData calls setDelegate.
 * Implementing OnTextSendListener lets mInputTextMsgDialog hand typed text back to onTextSend.
 */
public class VideoLiveRoomAudienceActivity extends BaseActivity implements TRTCLiveRoomDelegate, InputTextMsgDialog.OnTextSendListener {
    public static final int ERROR_ROOM_ID_EXIT = -1301;
    @BindView(R.id.room_heard_imageview)
    SimpleDraweeView room_heard_imageview;
    @BindView(R.id.rl_roomBG)
    RelativeLayout rl_roomBG;
    @BindView(R.id.rl_joinRoom)
    RelativeLayout rl_joinRoom;
    @BindView(R.id.rl_PiaoPingLayout)
    RelativeLayout rl_PiaoPingLayout;
    @BindView(R.id.iv_roonBeijing)
    ImageView iv_roonBeijing;
    @BindView(R.id.tv_room_Name)
    TextView tv_room_Name;
    @BindView(R.id.tv_RoomID)
    TextView tv_RoomID;
    @BindView(R.id.tv_RoomPeopleNum)
    TextView tv_RoomPeopleNum;
    @BindView(R.id.tv_RoomSC)
    TextView tv_RoomSC;
    @BindView(R.id.tv_RoomLK)
    TextView tv_RoomLK;
    @BindView(R.id.recy_IM_View)
    RecyclerView recy_IM_View;

    @BindView(R.id.btn_beauty_before_live)
    ImageView btn_beauty_before_live;
    @BindView(R.id.btn_audio_ctrl)
    ImageView btn_audio_ctrl;

    @BindView(R.id.recyTopRank)
    RecyclerView recyTopRank;
    @BindView(R.id.rl_qiehuanSXT)
    RelativeLayout rl_qiehuanSXT;

    //送礼
    @BindView(R.id.rl_svgaLayout)
    RelativeLayout rl_svgaLayout;
    @BindView(R.id.video_view_anchor)
    TXCloudVideoView mVideoViewAnchor;
    @BindView(R.id.anchor_danmaku_view)
    IDanmakuView mDanmuView;
    @BindView(R.id.rv_audience_avatar)
    RecyclerView mRecyclerUserAvatar;
    @BindView(R.id.pk_container)
    RelativeLayout mPKContainer;
    @BindView(R.id.video_view_link_mic_1)
    TCVideoView video_view_link_mic_1;
    @BindView(R.id.video_view_link_mic_2)
    TCVideoView video_view_link_mic_2;
    @BindView(R.id.video_view_link_mic_3)
    TCVideoView video_view_link_mic_3;

    /**
     * Starts as an empty bean, so the reference itself is never null, but getData() stays null
     * until getRoomData succeeds. That is why the click handlers test getData() before reading any
     * room field.
     */
    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();

    /**
     * Both gift fragments are created lazily on first use and then reused. Before each show the
     * target ids are set again, so a reused fragment always points at the current room or user.
     */
    IMVideoSendGiftFragment sendGiftFragment;
    IM1V1GiftFragment imGifDialog;

    /**
     * Holds the instance returned by TRTCLiveRoom.sharedInstance. Callbacks reach this activity
     * only while it is the registered delegate, so enterRoom calls setDelegate again before
     * entering.
     */
    protected TRTCLiveRoom mLiveRoom;
    /**
     * Read from the "logincode" preference. It is compared with TXuserId values and with type 7
     * kick targets, written into every outgoing message as TXuserId, and parsed with
     * Integer.parseInt in joinRoomNext.
     */
    protected String mSelfUserId;

    /**
     * Backing list for recy_IM_View. showImMsg appends to it and trims it, joinRoomNext inserts
     * the notice row at index 0, and the type 13 gift rows and the local type 5 notice edits
     * append to it directly.
     */
    protected List<RoomMessageDataBean.MessageDataBean> mMsgEntityList;
    protected RoomMsgListAdapter mMsgListAdapter;

    private InputTextMsgDialog mInputTextMsgDialog;

    private TCUserAvatarListAdapter mUserAvatarListAdapter;

    private TCDanmuMgr mDanmuMgr;
    private TCVideoViewMgr mVideoViewMgr;
    private TXCloudVideoView mVideoViewPKAnchor;
    private Runnable mGetAudienceRunnable;

    /**
     * Set only when the anchor's own stream starts playing in onAnchorEnter. mShowAnchorLeave
     * reads it 3 seconds after initView to decide whether to show the empty-room background.
     */
    private boolean mIsAnchorEnter = false;
    /**
     * Last room status from onRoomInfoChange. Status 3 is the one in which the PK player view is
     * moved into mPKContainer.
     */
    private int mCurrentStatus = 0;
    /**
     * While true, onRoomInfoChange still records the status but skips every view move. Nothing in
     * this class sets it to true.
     */
    private boolean isUseCDNPlay = false;

    /**
     * Taken from the launching intent. A user id equal to this value is treated as the anchor in
     * onAnchorEnter and onAnchorExit, and the value is parsed as an int to form the TRTC room id
     * in enterRoom.
     */
    private String tengxunCode;//视频房间的群id
    private String userRoomId;//房间ID

    /**
     * Uses the activity_video_live_room_master layout. That layout carries controls that initView
     * hides for the audience.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_live_room_master;
    }

    /**
     * Head image URLs for the ranking strip. getRoomQiansanNum pads the list to at least three
     * entries, so the strip keeps three slots even when the server returns fewer.
     */
    private List<String> recyRankingHead = new ArrayList<>();
    private BaseRVAdapter baseRVAdapterHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when the activity is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) { //加上判断
            EventBus.getDefault().register(this);
        }
        BaseAppLication.addDestoryActivity(this, "VideoAudienceRoom");
        mIsEnterRoom = false;
    }

    @Override
    protected void initData() {
        statusbar(true);
        // mSelfUserId defaults to the empty string if the preference is missing. Integer.parseInt
        // in joinRoomNext throws NumberFormatException for such a value.
        mSelfUserId = SharedPreferencesUtils.getString(this, "logincode", "");
        userRoomId = getIntent().getStringExtra("userRoomId");
        tengxunCode = getIntent().getStringExtra("tengxunCode");
        // mLiveRoom is the shared singleton, so setting the delegate here takes callbacks away
        // from whichever screen set it last.
        mLiveRoom = TRTCLiveRoom.sharedInstance(this);
        mLiveRoom.setDelegate(this);
        // The global room code is set here and cleared to null in exitRoom, so other screens can
        // see which room this user is watching.
        TXAppLication.liveTXRoomCode = userRoomId;

        mInputTextMsgDialog = new InputTextMsgDialog(this, R.style.TRTCVoiceRoomInputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);

        mMsgEntityList = new ArrayList<>();
        // mMsgEntityList and mMsgListAdapter are created here, before initView attaches the
        // adapter to recy_IM_View. initView must therefore run after this method.
        mMsgListAdapter = new RoomMsgListAdapter(this, mMsgEntityList, handler);
        // Starts the 30-second refresh loop handled in handler. The first online-count refresh
        // comes 30 s after start, and each run re-arms the next one.
        handler.sendEmptyMessageDelayed(65537, 30000);
        // Begins the join chain: getRoomData, then either the password popup or joinRoomNext
        // directly, then enterRoom. Nothing joins the TRTC room before that HTTP call succeeds.
        getRoomData();
    }

    @Override
    protected void initView() {
        // The shared layout carries btn_beauty_before_live, btn_audio_ctrl and rl_qiehuanSXT,
        // which the audience screen hides. tv_RoomSC, the collect toggle, is shown instead.
        btn_beauty_before_live.setVisibility(View.GONE);
        btn_audio_ctrl.setVisibility(View.GONE);
        rl_qiehuanSXT.setVisibility(View.GONE);
        tv_RoomSC.setVisibility(View.VISIBLE);

        mMsgListAdapter.setMsgOnItemClickListener(new RoomMsgListAdapter.OnItemClickListener() {
            @Override
            public void onAgreeClick(int position) {
                if (mMsgEntityList != null) {
                    RoomMessageDataBean.MessageDataBean message = new RoomMessageDataBean.MessageDataBean();
                    message = mMsgEntityList.get(position);
                    // A row opens the user card only if it has a non-empty TXuserId, is type 1
                    // (text from onTextSend) or type 8 (emoji from sendEmojiTextMessage), and was
                    // not sent by this user. Join, notice and gift rows therefore ignore taps.
                    if (message != null && message.getTXuserId() != null && !message.getTXuserId().equals("")) {
                        if (message.getMessageType() == 1 || message.getMessageType() == 8) {
                            if (!message.getTXuserId().equals(mSelfUserId)) {//不是自己
                                // In this file upUserMessageData is only called with isDialog
                                // true, so the card always shows the mute row and hides the two
                                // mic rows.
                                upUserMessageData(true, message.getTXuserId());
                            }
                        }
                    }
                }
            }
        });
        recy_IM_View.setLayoutManager(new LinearLayoutManager(this));
        recy_IM_View.setAdapter(mMsgListAdapter);
        // Sets the four margins for the anchor video view's log overlay: left 10, top 10, right
        // 45, bottom 55.
        mVideoViewAnchor.setLogMargin(10, 10, 10 + 35, 10 + 45);
        mDanmuView.setVisibility(View.VISIBLE);
        mDanmuMgr = new TCDanmuMgr(this);
        mDanmuMgr.setDanmakuView(mDanmuView);
        mRecyclerUserAvatar.setVisibility(View.VISIBLE);
        mUserAvatarListAdapter = new TCUserAvatarListAdapter(this, tengxunCode);
        mRecyclerUserAvatar.setAdapter(mUserAvatarListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A horizontal LinearLayoutManager lays the audience avatars out in one row.
        mRecyclerUserAvatar.setLayoutManager(layoutManager);

        List<TCVideoView> videoViewList = new ArrayList<>();
        videoViewList.add(video_view_link_mic_1);
        videoViewList.add(video_view_link_mic_2);
        // These three views form the slot pool that applyVideoView draws from when a non-anchor
        // stream starts in onAnchorEnter.
        videoViewList.add(video_view_link_mic_3);

        // onKickUser asks the room to remove a co-host. On this screen onAnchorEnter hides each
        // slot's kick button, so this path stays available only if the button is shown elsewhere.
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
        // After 3 s, if the anchor's stream has not started, mShowAnchorLeave shows rl_roomBG and
        // tv_RoomLK. If onAnchorEnter has already run for the anchor, both views are hidden.
        mHandler.postDelayed(mShowAnchorLeave, 3000);
        setTitleTopHead();
    }

    //榜单开始
    private void setTitleTopHead() {
        recyTopRank.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter reads recyRankingHead by reference, so getRoomQiansanNum can refill that
        // list and call notifyDataSetChanged without rebuilding the adapter.
        baseRVAdapterHead = new BaseRVAdapter<String>(this, recyRankingHead) {

            @Override
            public void onBind(BaseViewHolder holder, int RealPosition) {
                SimpleDraweeView room_topheard = (SimpleDraweeView) holder.getView(R.id.room_topheard);
                ImageView imageView = holder.getImageView(R.id.iv_huangguan);
                HelperGlide.loadHead(mActivity, "" + recyRankingHead.get(RealPosition), room_topheard);
                // Only positions 0, 1 and 2 get a crown image and a ring background, in that rank
                // order. Tapping any item opens the full ranking list for this room.
                if (RealPosition == 0) {
                    imageView.setImageResource(R.drawable.room_huangguan_icon_one);
                    room_topheard.setBackground(getResources().getDrawable(R.drawable.room_ranking_lineone));
                } else if (RealPosition == 1) {
                    imageView.setImageResource(R.drawable.room_huangguan_icon_two);
                    room_topheard.setBackground(getResources().getDrawable(R.drawable.room_ranking_linetwo));
                } else if (RealPosition == 2) {
                    imageView.setImageResource(R.drawable.room_huangguan_icon_three);
                    room_topheard.setBackground(getResources().getDrawable(R.drawable.room_ranking_linethree));
                }
                holder.getView(R.id.rl_HeadItemBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "VideoAudience" identity extra is passed to RoomRankingListActivity
                        // along with the room id, the same identity string every screen opened
                        // from here receives.
                        startActivity(new Intent(mActivity, RoomRankingListActivity.class).putExtra("identity", "VideoAudience").putExtra("userRoomId", "" + userRoomId));
                    }
                });
            }

            @Override
            public int getLayoutId(int viewtype) {
                return R.layout.room_ranking_head_item;
            }
        };
        recyTopRank.setAdapter(baseRVAdapterHead);
        // Runs the first fetch of the top-three heads. The handler loop then refreshes them every
        // 30 s.
        getRoomQiansanNum();
    }

    /**
     * 房间信息变更-发生变化的时候回调
     *
     * @param roomInfo 房间最新信息
     */
    @Override
    public void onRoomInfoChange(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo) {
        // The previous status is kept so transitions can be detected. For example, 0 to 3 moves
        // the PK slot's player view into mPKContainer, while 3 to 1 moves it back into its slot
        // and clears the PK slot.
        int lastRoomStatus = mCurrentStatus;
        Log.d("====房间信息改变的通知==", "onRoomInfoChange: " + mCurrentStatus);
        mCurrentStatus = roomInfo.roomStatus;
        if (isUseCDNPlay) {
            return;
        }
        //观众切流逻辑：主播端开启/关闭跨房pk，观众端需要切换拉流源地址。
        if (lastRoomStatus == 3 && mCurrentStatus != 3) { //隐藏 pk view
            TCVideoView videoView = mVideoViewMgr.getPKUserView();
            mVideoViewPKAnchor = videoView.getPlayerVideo();
            // The move back happens only when mPKContainer actually has children. A leave-PK
            // change that arrives without a prior show therefore leaves the views alone.
            if (mPKContainer.getChildCount() != 0) {
                mPKContainer.removeView(mVideoViewPKAnchor);
                videoView.addView(mVideoViewPKAnchor);
                mVideoViewMgr.clearPKView();
                mVideoViewPKAnchor = null;
            }
        } else if (mCurrentStatus == 3) { // 显示pk view
            // A View can have only one parent, so the player view is detached from its TCVideoView
            // before it is added to mPKContainer.
            TCVideoView videoView = mVideoViewMgr.getPKUserView();
            mVideoViewPKAnchor = videoView.getPlayerVideo();
            videoView.removeView(mVideoViewPKAnchor);
            mPKContainer.addView(mVideoViewPKAnchor);
        }
    }

    /**
     * 房间已销毁
     *
     * @param roomId
     */
    @Override
    public void onRoomDestroy(String roomId) {
        // Shows the ended-room background and a long toast, then exitRoom clears the global flags,
        // leaves the TRTC room if entered and finishes the activity.
        rl_roomBG.setVisibility(View.VISIBLE);
        ToastUtil.toastLongMessage("主播已下线！");
        exitRoom();
        Log.d("===房间已销毁===", "==" + roomId);
    }

    /**
     * 主播进入房间的通知
     *
     * @param userId 主播userId
     */
    @Override
    public void onAnchorEnter(String userId) {
        // The anchor is recognised by an exact match of the user id with tengxunCode. Any other
        // entering user is treated as a co-host and gets one of the three small slots.
        if (userId.equals(tengxunCode)) { //观众自动播放主播的流
            mIsAnchorEnter = true;
            mVideoViewAnchor.setVisibility(View.VISIBLE);
            rl_roomBG.setVisibility(View.GONE);
            // A non-zero callback code means pulling the stream failed. The code then reuses
            // onAnchorExit, which hides the video, shows the background and stops play.
            mLiveRoom.startPlay(userId, mVideoViewAnchor, new TRTCLiveRoomCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {
                    if (code != 0) { // 拉流失败
                        onAnchorExit(userId);
                    }
                }
            });
        } else { //观众通知其他观众可以播放主播或其他人的流
            // applyVideoView hands out a slot for the user. Its kick button is hidden because the
            // audience does not remove co-hosts, and play starts with no result callback.
            TCVideoView videoView = mVideoViewMgr.applyVideoView(userId);
            videoView.showKickoutBtn(false);
            mLiveRoom.startPlay(userId, videoView.getPlayerVideo(), null);
        }
    }


    /**
     * 主播退出房间的通知
     *
     * @param userId 主播userId
     */
    @Override
    public void onAnchorExit(String userId) {
        // 如果主播退出房间则结束播放，清理关键资源。
        if (tengxunCode != null && userId.equals(tengxunCode)) {

            if (mVideoViewAnchor != null) {
                mVideoViewAnchor.setVisibility(View.GONE);
            }
            // 显示房间已结束的背景图
            rl_roomBG.setVisibility(View.VISIBLE);

            if (mVideoViewMgr != null) {
                // Frees whatever small slot was bound to this user id before the stream is
                // stopped.
                mVideoViewMgr.recycleVideoView(userId);
            }

            // 结束播放主播的流

            if (mLiveRoom != null) {
                mLiveRoom.stopPlay(userId, null);
            }
        } else {
            //其他观众退出了房间，停止播放其他观众流
            mVideoViewMgr.recycleVideoView(userId);
            mLiveRoom.stopPlay(userId, null);
        }
    }

    /**
     * 观众加入的通知
     */
    @Override
    public void onAudienceEnter(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
        // Audience arrivals are only logged; the avatar row is filled by getAudienceList polling,
        // not by this callback.
        Log.e("==加入直播间=", userInfo.userId + "===");
    }


    /**
     * 观众离开的通知
     */
    @Override
    public void onAudienceExit(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
    }

    /**
     * 观众请求跨房PK连麦
     *
     * @param userInfo 观众信息
     * @param reason   观众发起请求的理由
     */
    @Override
    public void onRequestRoomPK(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, int reason) {

    }

    /**
     * 退出跨房PK连麦
     */
    @Override
    public void onQuitRoomPK() {

    }

    /**
     * 观众请求主播连麦
     *
     * @param userInfo   观众信息
     * @param reason     观众发起请求的理由
     * @param timeoutCnt 超时时间计数
     */
    @Override
    public void onRequestJoinAnchor(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String reason, int timeoutCnt) {

    }

    /**
     * 被主播踢下连麦的通知
     */
    @Override
    public void onKickoutJoinAnchor() {

    }

    /**
     * Engine errors, warnings and debug logs are not acted on by the audience screen.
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
     * With EventBus's default event inheritance, a subscriber for Object receives every event
     * posted on the default bus, including the RoomMinimalityEvent this class posts itself. The
     * body ignores them all.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object o) {

    }

    //点击事件
    @OnClick({R.id.btn_gift, R.id.btn_room_seting, R.id.btn_emoji, R.id.iv_roomZaSmash, R.id.ll_roomHead, R.id.iv_choujiang, R.id.rl_rommRightMore, R.id.ll_roomGongG, R.id.ll_SendImMsg, R.id.tv_RoomSC})
    public void OnClickEnev(View v) {
        // Handles the views listed in @OnClick. The ids tv_RoomSC and ll_roomHead work only after
        // room data has loaded, since each reads voiceRoomDataBean.getData().
        switch (v.getId()) {
            case R.id.btn_emoji:
                // getData() is null until getRoomData succeeds, so emoji, gift, notice and chat
                // input do nothing before the room has loaded.
                if (voiceRoomDataBean == null || voiceRoomDataBean.getData() == null) {
                    return;
                }
                // An isjinyan value of 1 blocks emoji here and text in the ll_SendImMsg case. The
                // value comes from room details and is changed live by type 15 messages aimed at
                // this user.
                if (voiceRoomDataBean != null&&voiceRoomDataBean.getData().getIsjinyan() == 1) {
                    ToastUtil.toastLongMessage("你已被禁言！");
                    return;
                }
                IMSendEmojiFragment imSendEmojiFragment = new IMSendEmojiFragment();
                imSendEmojiFragment.show(getSupportFragmentManager());
                break;
            case R.id.btn_gift://送礼物
                if (voiceRoomDataBean == null || voiceRoomDataBean.getData() == null) {
                    return;
                }
                if (sendGiftFragment == null) {
                    sendGiftFragment = new IMVideoSendGiftFragment();
                }
                // The gift fragment receives the room's tengxuncode as the recipient, the room id
                // and the identity string before each show.
                sendGiftFragment.setUserid("" + voiceRoomDataBean.getData().getTengxuncode(), userRoomId, "VideoAudience");
                sendGiftFragment.show(getSupportFragmentManager());
                break;
            case R.id.iv_choujiang:
                startActivity(new Intent(this, DrawaLotteryActivity.class).putExtra("identity", "VideoAudience"));
                break;
            case R.id.btn_room_seting:
                moreApplySeting();
                break;
            case R.id.iv_roomZaSmash:
                SmashViewDiaog(userRoomId);
                break;
            case R.id.ll_roomHead:
                if (voiceRoomDataBean == null || voiceRoomDataBean.getData() == null) {
                    return;
                }
                // Compares the room owner's user id with the logged-in user id. A match opens the
                // profile as "self" and anything else opens it as "other" with the owner's id.
                if (voiceRoomDataBean.getData().getUserid() == userDataBean.getUserId()) {
                    startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity", "VideoAudience").putExtra("isSelfOrOther", "self"));
                } else {
                    startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity", "VideoAudience").putExtra("userid", "" + voiceRoomDataBean.getData().getUserid()).putExtra("isSelfOrOther", "other"));
                }
                //房主的个人主页
                break;
            case R.id.rl_rommRightMore:
                dialogMoreRight();
                break;
            case R.id.ll_roomGongG:
                if (voiceRoomDataBean == null || voiceRoomDataBean.getData() == null) {
                    return;
                }
                dialogRoomGGRight();
                break;
            case R.id.ll_SendImMsg:
                if (voiceRoomDataBean == null || voiceRoomDataBean.getData() == null) {
                    return;
                }
                if (voiceRoomDataBean != null&&voiceRoomDataBean.getData().getIsjinyan() == 1) {
                    ToastUtil.toastLongMessage("你已被禁言！");
                    return;
                }
                showInputMsgDialog();
                break;
            case R.id.tv_RoomSC:
                //收藏和取消
                if (voiceRoomDataBean.getData() != null && voiceRoomDataBean.getData().getIscollect() == 1) {
                    upRoomISSCData("2");
                } else if (voiceRoomDataBean.getData() != null && voiceRoomDataBean.getData().getIscollect() == 2) {
                    upRoomISSCData("1");
                }
                break;
            case R.id.ll_roomPeople://房间在线人员列表
                startActivity(new Intent(this, RoomAdminAllListActivity.class).putExtra("isSeat", "No").putExtra("userRoomId", "" + userRoomId).putExtra("identity", "VideoAudience"));
                break;
        }
    }

    private void showInputMsgDialog() {
        // Sizes the input dialog to the full display width and opens the soft keyboard with it, so
        // the text field sits across the bottom of the screen.
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    @Override
    public void onTextSend(String msg, boolean isdanmu) {
        // Empty text is dropped silently.
        if (msg.length() == 0) {
            return;
        }
        // The limit is 160 bytes of UTF-8, not 160 characters. For example, 53 CJK characters take
        // 159 bytes and pass, 54 take 162 and are rejected, while plain ASCII passes up to 160
        // characters.
        if (msg.getBytes(StandardCharsets.UTF_8).length > 160) {
            Toast.makeText(this, R.string.trtcliveroom_tips_input_content, Toast.LENGTH_SHORT).show();
            return;
        }

        // A danmu is drawn locally at once and sent as custom command 5 whatever the send result.
        // The code then falls through, so the same text is also sent and shown as a normal chat
        // row.
        if (isdanmu) {
            if (mDanmuMgr != null) {
                mDanmuMgr.addDanmu(userDataBean.getPic(), userDataBean.getNick(), msg);
            }
            mLiveRoom.sendRoomCustomMsg(String.valueOf(5), msg, new TRTCLiveRoomCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {

                }
            });
        }
        // Type 1 marks plain chat text. The message-list click listener and other clients read
        // that type to open the sender's card.
        RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
        messageDataBean.setMessage("" + msg);
        messageDataBean.setPic("" + userDataBean.getPic());
        messageDataBean.setUserid("" + userDataBean.getUserId());
        messageDataBean.setMessageType(1);
        // Badge picture fields and room role are copied from voiceRoomDataBean.getData() so
        // receivers can draw the sender's decorations without another lookup.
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
        Gson gson = new Gson();
        String data = gson.toJson(messageDataBean);
        // The row is added to the local list only after the send succeeds. A failed send shows a
        // toast and leaves the list unchanged.
        mLiveRoom.sendRoomTextMsg(data, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    showImMsg(messageDataBean);
                } else {
                    Log.e("==发送消息失败==", code + "==加入房间=1=" + msg);
                    ToastUtils.showShort("发送失败！");
                }
            }
        });
    }

    @Override
    public void onRecvRoomTextMsg(String message, TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
        Log.i("===video=收到===", "==观众==" + message);
        // Two wire formats share this channel. Messages that
        // VideoLiveRoomMasterActivity.isServerMessage accepts carry an integer "code" field; all
        // others are parsed as MessageDataBean with a messageType.
        if (VideoLiveRoomMasterActivity.isServerMessage(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                int code = jsonObject.getInt("code");
                Gson gson = new Gson();
                switch (code) {
                    // Code 27 makes every audience client show a toast and leave the room through
                    // exitRoom.
                    case 27:
                        ToastshowUtils.showToastSafe("房间直播模式已切换！");
                        exitRoom();
                        break;
                    case 20:
                        // Code 20 is parsed as RoomRecePtionServerGifsBean. Only the first element
                        // of data is used; an empty list skips the banner, the effect and the chat
                        // row.
                        RoomRecePtionServerGifsBean receiveGiftCodeBean = gson.fromJson(message, RoomRecePtionServerGifsBean.class);
                        List<RoomRecePtionServerGifsBean.DataBean> data = receiveGiftCodeBean.getData();
                        if (data.size() > 0) {
                            RoomRecePtionServerGifsBean.DataBean dataBeanNew = data.get(0);
                            // A 6000 ms banner task is queued at default priority, so banners from
                            // several gifts show one after another instead of overlapping.
                            GiftUITask giftUITask = new GiftUITask(dataBeanNew);//播放飘屏UI
                            giftUITask.setDuration(6000)
                                    .setPriority(TaskPriority.DEFAULT)
                                    .enqueue();
                            // The effect file is cached under BaseAppLication.getFlie() plus the
                            // file name taken from its URL. A cached file plays at once; otherwise
                            // it is downloaded first and played from the returned path.
                            String giftTexiaourl = dataBeanNew.getGiftTexiao();
                            String mp3Name = FileUtils.getFileName(giftTexiaourl);
                            String SVGA = BaseAppLication.getFlie() + mp3Name;
                            boolean iflile = FileUtils.fileIsExists(SVGA);
                            if (!iflile) {
                                onDownloadGifsFile(giftTexiaourl, new DownloadProgressCallBack<String>() {
                                    @Override
                                    public void onComplete(String path) {
                                        boolean iflile = FileUtils.fileIsExists(path);
                                        if (iflile) {
                                            // The effect plays only when gifteffects is 1, the
                                            // local switch, and BaseAppLication.isSvgaShow is
                                            // true. The flag is cleared before starting, so
                                            // another gift arriving while it is false shows only
                                            // its banner and chat row.
                                            if (voiceRoomDataBean.getData().getGifteffects() == 1) {
                                                if (BaseAppLication.isSvgaShow) {
                                                    //SVGA播放
                                                    BaseAppLication.isSvgaShow = false;
                                                    // The view from getGiftTopViewNew is removed and
                                                    // then added back to rl_svgaLayout. Android refuses
                                                    // to add a view that already has a parent, so
                                                    // removing first keeps the re-add from failing.
                                                    rl_svgaLayout.removeView(getGiftTopViewNew());
                                                    rl_svgaLayout.addView(getGiftTopViewNew());//重新加入View
                                                    getGiftTopViewNew().starShowView(giftTexiaourl, path);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void update(long progress, long total, boolean isDone) {

                                    }
                                });
                            } else {
                                if (voiceRoomDataBean.getData().getGifteffects() == 1) {
                                    if (BaseAppLication.isSvgaShow) {
                                        //SVGA播放
                                        BaseAppLication.isSvgaShow = false;
                                        rl_svgaLayout.removeView(getGiftTopViewNew());
                                        rl_svgaLayout.addView(getGiftTopViewNew());//重新加入View

                                        getGiftTopViewNew().starShowView(giftTexiaourl, SVGA);
                                    }
                                }
                            }


                            // Type 13 rows carry the whole gift DataBean as JSON in the message
                            // field for the adapter to render. They are appended here directly on
                            // the current thread.
                            RoomMessageDataBean.MessageDataBean messageNew = new RoomMessageDataBean.MessageDataBean();
                            messageNew.setMessage("" + new Gson().toJson(dataBeanNew));
                            messageNew.setPic("");
                            messageNew.setUserid("");
                            messageNew.setMessageType(13);
                            messageNew.setName("");
                            messageNew.setTXuserId("");
                            messageNew.setSex("");
                            mMsgEntityList.add(messageNew);
                            recy_IM_View.smoothScrollToPosition(mMsgListAdapter.getItemCount());
                            mMsgListAdapter.notifyDataSetChanged();

                        }
                        //礼物特效界面显示
                        break;
                    case 28:
                        // Code 28 is kept as a chat row of type 28 whose message is the raw server
                        // JSON, and is passed through showImMsg.
                        RoomMessageDataBean.MessageDataBean messageCode = new RoomMessageDataBean.MessageDataBean();
                        messageCode.setMessageType(28);
                        messageCode.setMessage(message);
                        showImMsg(messageCode);
                        break;
                }
            } catch (Exception e) {
                // Any exception while parsing or handling a server message is printed and that
                // message is dropped; later messages are still processed.
                e.printStackTrace();
            }
        } else {
            try {
                // Non-server messages are MessageDataBean JSON sent by other clients through
                // sendRoomTextMsg. A null parse result is ignored.
                RoomMessageDataBean.MessageDataBean messageDataBean = new Gson().fromJson(message, RoomMessageDataBean.MessageDataBean.class);
                if (messageDataBean != null) {
                    if (messageDataBean.getMessageType() == 6) {
                        // Type 6 carries an image URL in message, which is loaded into
                        // iv_roonBeijing. The sending side does the same in onMessageEvent after
                        // its send succeeds.
                        HelperGlide.loadNoErrorImage(mActivity, "" + messageDataBean.getMessage(), iv_roonBeijing);
                    } else if (messageDataBean.getMessageType() == 7) {
                        // Type 7 carries the target's TRTC id, the same kind of value as
                        // mSelfUserId. Only the matching client reacts, and only through
                        // runIfRoomManager, which receives the sender's id and the room id.
                        if (messageDataBean.getMessage().equals(mSelfUserId)) {
                            runIfRoomManager(userInfo.userId, userRoomId, () -> {
                                ToastshowUtils.showToastSafe("你已被踢出房间！");
                                exitRoom();//退出房间
                            });
                        }
                    } else if (messageDataBean.getMessageType() == 10) {
                        // Types 10 and 11 carry the target's app user id, compared with
                        // userDataBean.getUserId(). Type 10 sets roomrole to 2 and shows the owner
                        // rows of the settings popup if that popup has been built; type 11 sets
                        // roomrole to 3 and hides them.
                        if (messageDataBean.getMessage().equals(String.valueOf(userDataBean.getUserId()))) {
                            runIfRoomManager(userInfo.userId, userRoomId, () -> {
                                voiceRoomDataBean.getData().setRoomrole(2);
                                if (ll_roomIsSuo != null) {
                                    ll_roomIsSuo.setVisibility(View.VISIBLE);
                                }
                                if (ll_zhanwei != null) {
                                    ll_zhanwei.setVisibility(View.GONE);
                                }
                                if (ll_Item2 != null) {
                                    ll_Item2.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    } else if (messageDataBean.getMessageType() == 11) {
                        if (messageDataBean.getMessage().equals(String.valueOf(userDataBean.getUserId()))) {
                            runIfRoomManager(userInfo.userId, userRoomId, () -> {
                                voiceRoomDataBean.getData().setRoomrole(3);
                                if (ll_roomIsSuo != null) {
                                    ll_roomIsSuo.setVisibility(View.GONE);
                                }
                                if (ll_zhanwei != null) {
                                    ll_zhanwei.setVisibility(View.VISIBLE);
                                }
                                if (ll_Item2 != null) {
                                    ll_Item2.setVisibility(View.GONE);
                                }
                                //管理员被撤销
                            });
                        }
                    } else if (messageDataBean.getMessageType() == 12) {
                        // Type 12 stores the new gifteffects value parsed from message. A
                        // non-numeric message throws NumberFormatException, which the outer catch
                        // prints, leaving the old value.
                        voiceRoomDataBean.getData().setGifteffects(Integer.parseInt(messageDataBean.getMessage()));
                        //直播间的特效开关
                    } else if (messageDataBean.getMessageType() == 15) {
                        Log.i("====接收==", messageDataBean.getMessageType() + "===");
                        // For type 15, message is the target user id and maiId is the new isjinyan
                        // value. For example, a moderator who sees the target at 2 sends maiId
                        // "1", and the target's emoji and text buttons then refuse input.
                        if (messageDataBean.getMessage().equals(String.valueOf(userDataBean.getUserId()))) {
                            runIfRoomManager(userInfo.userId, userRoomId, () -> {
                                voiceRoomDataBean.getData().setIsjinyan(Integer.parseInt(messageDataBean.getMaiId()));
                                //禁言或解除禁言
                            });
                        }
                    } else if (messageDataBean.getMessageType() == 14) {
                        // Type 14 carries an effect URL. It plays through the same
                        // cache-or-download path as code 20 but without the gifteffects and
                        // isSvgaShow checks. An empty or null URL ends handling.
                        if (messageDataBean.getMessage() == null || messageDataBean.getMessage().equals("")) {
                            return;
                        }
                        String giftTexiaourl = messageDataBean.getMessage();
                        String mp3Name = FileUtils.getFileName(giftTexiaourl);
                        String SVGA = BaseAppLication.getFlie() + mp3Name;
                        boolean iflile = FileUtils.fileIsExists(SVGA);
                        Log.i("===坐骑下载地址==", "===" + iflile + "==" + giftTexiaourl);
                        if (!iflile) {
                            onDownloadGifsFile(giftTexiaourl, new DownloadProgressCallBack<String>() {
                                @Override
                                public void onComplete(String path) {
                                    boolean iflile = FileUtils.fileIsExists(path);
                                    if (iflile) {
                                        rl_svgaLayout.removeView(getGiftTopViewNew());
                                        rl_svgaLayout.addView(getGiftTopViewNew());//重新加入View
                                        getGiftTopViewNew().starShowView(giftTexiaourl, path);
                                    }
                                }

                                @Override
                                public void update(long progress, long total, boolean isDone) {

                                }
                            });
                        } else {
                            rl_svgaLayout.removeView(getGiftTopViewNew());
                            rl_svgaLayout.addView(getGiftTopViewNew());//重新加入View
                            getGiftTopViewNew().starShowView(giftTexiaourl, SVGA);
                        }
                    } else {
                        if (messageDataBean.getMessageType() == 3) {
                            // Type 3 queues the 6 s join banner with the sender's name before the
                            // row is shown.
                            JoinRoomUITask joinRoomUITask = new JoinRoomUITask(messageDataBean.getName() + "");//播放飘屏UI
                            joinRoomUITask.setDuration(6000)
                                    .setPriority(TaskPriority.DEFAULT)
                                    .enqueue();

                        }
                        // Type 5 replaces the stored room notice, so dialogRoomGGRight shows the
                        // new text.
                        if (messageDataBean.getMessageType() == 5) {
                            voiceRoomDataBean.getData().setRoomnotice("" + messageDataBean.getMessage());
                        }
                        Gson gson = new Gson();
                        String data = gson.toJson(messageDataBean);
                        // Every type not handled above, including 1, 3, 5, 8 and 22, ends up as a
                        // chat row.
                        showImMsg(messageDataBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showImMsg(RoomMessageDataBean.MessageDataBean messageDataBean) {
        // All list changes happen on the UI thread, so this can be called from any callback. Once
        // the list holds more than 1000 rows the oldest are removed down to 900. For example, 1001
        // rows lose 101, then the new row makes 901.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMsgEntityList.size() > 1000) {//处理消息列表 超过1000 的情况
                    while (mMsgEntityList.size() > 900) {
                        mMsgEntityList.remove(0);
                    }
                }
                mMsgEntityList.add(messageDataBean);
                mMsgListAdapter.notifyDataSetChanged();
                recy_IM_View.smoothScrollToPosition(mMsgListAdapter.getItemCount());
            }
        });
    }

    @Override
    public void onRecvRoomCustomMsg(String cmd, String message, TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
        // Only command 5 is handled, the same command onTextSend uses for danmu. Other numeric
        // commands are ignored.
        switch (Integer.valueOf(cmd)) {
            case 5://弹幕消息
                handleDanmuMsg(userInfo, message);
                break;
        }
    }

    public void handleDanmuMsg(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String message) {
        if (mDanmuMgr != null) {
            // 发送弹幕消息通知
            mDanmuMgr.addDanmu(userInfo.userAvatar, userInfo.userName, message);
        }
    }


    private View inflateFansUser, inflateRoomPass, inflateSetRoomPass;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomEmojiSendEvent messageEvent) {
        if (messageEvent != null) {
            // Four placeholder emoji are replaced by a random pick before sending. For example,
            // "emoji_300.gif" gives nextInt(6), 0 to 5, and so one of touzi_emoji_301 to 306. Any
            // other file name is sent unchanged.
            List<String> touziStringList1 = Arrays.asList("touzi_emoji_301", "touzi_emoji_302", "touzi_emoji_303", "touzi_emoji_304", "touzi_emoji_305", "touzi_emoji_306");
            List<String> touziStringList2 = Arrays.asList("damaoxian_emoji_301", "zhengxinhua_emoji_301");
            List<String> touziStringList3 = Arrays.asList("bu_emoji_303", "jiaodao_emoji_303", "shitou_emoji_303");
            List<String> touziStringList4 = Arrays.asList("shuzi_emoji_301", "shuzi_emoji_302", "shuzi_emoji_303", "shuzi_emoji_304", "shuzi_emoji_305", "shuzi_emoji_306", "shuzi_emoji_307", "shuzi_emoji_308");
            if (messageEvent.getFileName().equals("emoji_300.gif")) {
                Random random = new Random();
                int randomIndex = random.nextInt(touziStringList1.size());
                messageEvent.setFileName(touziStringList1.get(randomIndex));
            } else if (messageEvent.getFileName().equals("emoji_301.gif")) {
                Random random = new Random();
                int randomIndex = random.nextInt(touziStringList2.size());
                messageEvent.setFileName(touziStringList2.get(randomIndex));
            } else if (messageEvent.getFileName().equals("emoji_303.gif")) {
                Random random = new Random();
                int randomIndex = random.nextInt(touziStringList3.size());
                messageEvent.setFileName(touziStringList3.get(randomIndex));
            } else if (messageEvent.getFileName().equals("emoji_304.gif")) {
                Random random = new Random();
                int randomIndex = random.nextInt(touziStringList4.size());
                messageEvent.setFileName(touziStringList4.get(randomIndex));
            }
            Log.e("====biaoqing==", messageEvent.getFileName() + "==");
            // The random pick is made by the sender and travels in the message, so every client
            // shows the same result.
            sendEmojiTextMessage(messageEvent.getFileName());
        }
    }

    private void sendEmojiTextMessage(String filename) {
        // Type 8 marks emoji rows, which the message-list click listener treats like chat text.
        // The file name goes in message and maiId is set to an empty string.
        RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
        messageDataBean.setMessage("" + filename);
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
        Gson gson = new Gson();
        String data = gson.toJson(messageDataBean);
        // As with text, the emoji row appears locally only after the send succeeds; a failure
        // shows a toast.
        mLiveRoom.sendRoomTextMsg(data, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    showImMsg(messageDataBean);
                } else {
                    Log.e("==表情发送失败==", code + "==加入房间==" + msg);
                    ToastUtils.showShort("表情发送失败!");
                }
            }
        });
    }

    private void getRoomData() {
        // The loading indicator is hidden in both onError and onSuccess. An HTTP error is only
        // logged, leaving the screen up without entering the room.
        showLoading("正在加载");
        EasyHttp.post(BaseNetWorkAllApi.APP_getRoomDetail)
                .params("roomid", "" + userRoomId)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====房间详情=onError==", e.getMessage() + "==");
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();
                                VoiceRoomDataBean voiceRoomData = gson.fromJson(s, VoiceRoomDataBean.class);
                                voiceRoomDataBean = voiceRoomData;
                                // islahei 1 stops the join: a toast, MainActivity is started and
                                // this activity finishes before any TRTC call.
                                if (voiceRoomDataBean.getData().getIslahei() == 1) {
                                    ToastUtils.showShort("你已被房主加入黑名单！");
                                    startActivity(new Intent(mActivity, MainActivity.class));
                                    finish();
                                    return;
                                }

                                // passstate 1 asks for the password first; the popup calls
                                // joinRoomNext only when the entered text matches roompass.
                                if (voiceRoomDataBean.getData().getPassstate() == 1) {
                                    showJoinRoomPassDialog();
                                } else {
                                    // The response can arrive after the user has already left, so
                                    // the join runs only while the activity is not finishing.
                                    if (!isFinishing()) {
                                        joinRoomNext();
                                    }
                                }

                            } else {
                                // A non-zero code shows the server's msg and does not join the
                                // room.
                                String msg = jsonObject.getString("msg");
                                ToastUtils.showShort(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getRoomQiansanNum() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("roomid", "" + userRoomId);
        EasyHttp.post(BaseNetWorkAllApi.APP_getRoomHaoMenQianSan)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====前三名onError==", "==" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();
                                RoomRankingQSBean roomRankingQSBean = gson.fromJson(s, RoomRankingQSBean.class);
                                // The list is cleared and refilled from the response, then padded
                                // with empty strings to three entries. For example, 1 entry gets
                                // two blanks and 2 entries get one, while 3 or more are left
                                // unchanged.
                                recyRankingHead.clear();
                                for (int i = 0; i < roomRankingQSBean.getData().getList().size(); i++) {
                                    recyRankingHead.add(roomRankingQSBean.getData().getList().get(i));
                                }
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

    private void joinRoomNext() {
        //初始化房间背景
        HelperGlide.loadNoErrorImage(mActivity, "" + voiceRoomDataBean.getData().getRoombeiimg(), iv_roonBeijing);
        //设置房主头像
        HelperGlide.loadHead(mActivity, "" + voiceRoomDataBean.getData().getPic(), room_heard_imageview);
        //设置房间信息
        tv_room_Name.setText("" + voiceRoomDataBean.getData().getRoomname());
        // The header shows the room code, the online count from room details (later replaced by
        // getRoomOnlineNum every 30 s) and the collect label matching iscollect.
        tv_RoomID.setText("ID：" + voiceRoomDataBean.getData().getRoomcode());
        tv_RoomPeopleNum.setText("" + voiceRoomDataBean.getData().getOnlinenum());
        if (voiceRoomDataBean.getData().getIscollect() == 1) {
            tv_RoomSC.setText("取消收藏");
        } else if (voiceRoomDataBean.getData().getIscollect() == 2) {
            tv_RoomSC.setText("收藏");
        }

        // If lastroomtxcode differs from this user's own id and from the saved "RoomCode", that IM
        // group is left. For example, last 5001, self 7002, saved "6003" quits group "5001"; a
        // saved "5001" quits nothing.
        if (voiceRoomDataBean.getData().getLastroomtxcode() != Integer.parseInt(mSelfUserId)) {
            String groupid = SharedPreferencesUtils.getString(mActivity, "Chatcode", "");
            String oldRoomCode = SharedPreferencesUtils.getString(mActivity, "RoomCode", "");
            if (!String.valueOf(voiceRoomDataBean.getData().getLastroomtxcode()).equals(oldRoomCode)) {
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
        //添加欢迎加入房间通知
        RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
        messageDataBean.setMessage("" + voiceRoomDataBean.getData().getRoomnotice());
        messageDataBean.setPic("" + userDataBean.getPic());
        messageDataBean.setUserid("" + userDataBean.getUserId());
        messageDataBean.setMessageType(5);
        messageDataBean.setName("" + userDataBean.getNick());
        messageDataBean.setTXuserId("" + mSelfUserId);
        messageDataBean.setSex("" + userDataBean.getSex());
        Gson gson = new Gson();
        String data = gson.toJson(messageDataBean);
        // The room notice is inserted as a local type 5 row at index 0 and is not sent to others.
        mMsgEntityList.add(0, messageDataBean);
        mMsgListAdapter.notifyDataSetChanged();

        // Entering the room comes last, after the header and notice are in place.
        enterRoom();
    }


    private void showJoinRoomPassDialog() {
        inflateRoomPass = View.inflate(this, R.layout.joinvideoroom_password_layout, null);
        // Each call inflates a new popup. The window is dimmed to alpha 0.6 while it is open and
        // restored to 1 on dismiss.
        popupRoomPass = new PopupWindow(inflateRoomPass, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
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
                WindowManager.LayoutParams lp2 = getWindow().getAttributes();
                lp2.alpha = 1f;
                getWindow().setAttributes(lp2);
                // Dismissing without a correct password finishes the activity. Cancel, back and
                // tapping outside all leave the room because isClose is false.
                if (!isClose) {
                    finish();
                }
            }
        });
        inflateRoomPass.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_RoomPass.getText().toString())) {
                    ToastshowUtils.showToastSafe("请输入密码");
                } else {
                    if (et_RoomPass.getText().toString().equals("" + voiceRoomDataBean.getData().getRoompass())) {
                        // isClose must be set to true before dismiss(), because the dismiss
                        // listener reads it to decide whether to finish.
                        isClose = true;
                        joinRoomNext();
                        popupRoomPass.dismiss();
                    } else {
                        ToastshowUtils.showToastSafe("密码错误");
                        et_RoomPass.setText("");
                        et_RoomPass.setHint("密码错误");
                        et_RoomPass.setHintTextColor(getResources().getColor(R.color.red));
                    }
                }
            }
        });
        inflateRoomPass.findViewById(R.id.tv_quqxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClose = false;
                popupRoomPass.dismiss();
            }
        });
        //设置popwindow的位置
        popupRoomPass.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.CENTER, 0, 0);
    }

    /**
     * Set true only when enterRoom succeeds. It blocks a second entry and tells exitRoom whether
     * mLiveRoom.exitRoom needs calling.
     */
    private boolean isEnterRoom = false;

    protected void enterRoom() {
        // The delegate is re-registered on every call, before the already-entered check, so this
        // activity again receives callbacks from the shared instance.
        mLiveRoom.setDelegate(this);
        if (isEnterRoom) {
            return;
        }
        TXAppLication.isOnline = true;
        // The TRTC room id is tengxunCode parsed as an int. A failed entry shows a toast and runs
        // exitRoom, which finishes the screen.
        mLiveRoom.enterRoom(Integer.parseInt(tengxunCode), new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    isEnterRoom = true;
                    getAudienceList();
                } else {
                    ToastUtils.showLong("主播未上线");
                    exitRoom();
                }
            }
        });
        // One second later, whatever the entry result, the join announcement and default effect
        // are sent, provided room data is loaded.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (voiceRoomDataBean != null) {
                    // The type 3 join message is sent only when intoroomstate is 1. On success it
                    // is shown locally and the user's own 6 s join banner is queued.
                    if (voiceRoomDataBean.getData().getIntoroomstate() == 1) {
                        Log.e("==发送消息失败==", "==加入房间=3=11111===");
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
                        Gson gson = new Gson();
                        String data = gson.toJson(messageDataBean);
                        mLiveRoom.sendRoomTextMsg(data, new TRTCLiveRoomCallback.ActionCallback() {
                            @Override
                            public void onCallback(int code, String msg) {
                                if (code == 0) {
                                    showImMsg(messageDataBean);
                                    JoinRoomUITask joinRoomUITask = new JoinRoomUITask(userDataBean.getNick() + "");//播放飘屏UI
                                    joinRoomUITask.setDuration(6000)
                                            .setPriority(TaskPriority.DEFAULT)
                                            .enqueue();
                                } else {
                                    Log.e("==发送消息失败==", code + "==加入房间=3=" + msg);
                                }
                            }
                        });
                    }
                    // A type 14 message carrying getDefaultzuoqi is built, but sent only when that
                    // URL is non-empty. After a successful send it plays locally through the
                    // cache-or-download path.
                    RoomMessageDataBean.MessageDataBean messageDataBeanRight = new RoomMessageDataBean.MessageDataBean();
                    messageDataBeanRight.setPic("" + userDataBean.getPic());
                    messageDataBeanRight.setUserid("" + userDataBean.getUserId());
                    messageDataBeanRight.setMessageType(14);
                    messageDataBeanRight.setName("" + userDataBean.getNick());
                    messageDataBeanRight.setTXuserId("" + mSelfUserId);
                    messageDataBeanRight.setNobilityPic("" + userDataBean.getMedal());
                    messageDataBeanRight.setMaiId("");

                    if (voiceRoomDataBean != null) {
                        messageDataBeanRight.setMessage("" + voiceRoomDataBean.getData().getDefaultzuoqi());
                        messageDataBeanRight.setRoomrole("" + voiceRoomDataBean.getData().getRoomrole());
                    }
                    messageDataBeanRight.setSex("" + userDataBean.getSex());
                    //播放默认的坐骑

                    messageDataBeanRight.setName("" + userDataBean.getNick());
                    Gson gson = new Gson();
                    String data = gson.toJson(messageDataBeanRight);
                    if (voiceRoomDataBean != null) {
                        if (!voiceRoomDataBean.getData().getDefaultzuoqi().equals("")) {
                            mLiveRoom.sendRoomTextMsg(data, new TRTCLiveRoomCallback.ActionCallback() {
                                @Override
                                public void onCallback(int code, String msg) {
                                    if (code == 0) {
                                        String giftTexiaourl = voiceRoomDataBean.getData().getDefaultzuoqi();
                                        String mp3Name = FileUtils.getFileName(giftTexiaourl);
                                        String SVGA = BaseAppLication.getFlie() + mp3Name;
                                        boolean iflile = FileUtils.fileIsExists(SVGA);
                                        if (!iflile) {
                                            onDownloadGifsFile(voiceRoomDataBean.getData().getDefaultzuoqi(), new DownloadProgressCallBack<String>() {
                                                @Override
                                                public void onComplete(String path) {
                                                    boolean iflile = FileUtils.fileIsExists(path);
                                                    if (iflile) {
                                                        rl_svgaLayout.removeView(getGiftTopViewNew());
                                                        rl_svgaLayout.addView(getGiftTopViewNew());//重新加入View
                                                        getGiftTopViewNew().starShowView(voiceRoomDataBean.getData().getDefaultzuoqi(), path);
                                                    }
                                                }

                                                @Override
                                                public void update(long progress, long total, boolean isDone) {

                                                }
                                            });

                                        } else {
                                            rl_svgaLayout.removeView(getGiftTopViewNew());
                                            rl_svgaLayout.addView(getGiftTopViewNew());//重新加入View
                                            getGiftTopViewNew().starShowView(voiceRoomDataBean.getData().getDefaultzuoqi(), SVGA);
                                        }
                                    } else {
                                        Log.e("==发送坐骑失败==", code + "====" + msg);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }, 1000);
    }


    /**
     * 获取观众列表
     */
    private void getAudienceList() {
        // The first fetch runs 3 s after entry. A non-zero code schedules the same runnable again
        // 3 s later until one call succeeds, and then polling stops.
        mGetAudienceRunnable = new Runnable() {
            @Override
            public void run() {
                mLiveRoom.getAudienceList(new TRTCLiveRoomCallback.UserListCallback() {
                    @Override
                    public void onCallback(int code, String msg, List<TRTCLiveRoomDef.TRTCLiveUserInfo> list) {
                        if (code == 0) {
                            for (TRTCLiveRoomDef.TRTCLiveUserInfo userInfo : list) {
                                // Each returned user is passed to the avatar adapter's addItem;
                                // the list is not cleared first.
                                mUserAvatarListAdapter.addItem(userInfo);
                            }
                        } else {
                            mHandler.postDelayed(mGetAudienceRunnable, 3000);
                        }
                    }
                });
            }
        };
        mHandler.postDelayed(mGetAudienceRunnable, 3000);
    }

    protected boolean mIsEnterRoom = false;
    protected boolean mIsCreatingRoom = false;

    /**
     * Fetches the tapped user's card by TRTC id and room. The owner-only ll_isAnchor row is shown
     * when the viewer's own roomrole is 2.
     */
    private void upUserMessageData(boolean isDialog, String userid) {
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_txCodelookTinfo)
                .params("txcode", "" + userid)
                .params("roomid", "" + userRoomId)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====用户信息=onError==", e.getMessage() + "==");
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();
                                RoomUserDataBean roomUserData = gson.fromJson(s, RoomUserDataBean.class);
                                // The result replaces roomUserDataBean, which every button on the
                                // card reads when tapped, so the card always acts on the most
                                // recently loaded user.
                                roomUserDataBean = roomUserData;
                                if (voiceRoomDataBean != null) {
                                    if (voiceRoomDataBean.getData().getRoomrole() == 2) {
                                        dialogUser(isDialog, true);
                                    } else {
                                        dialogUser(isDialog, false);
                                    }
                                } else {
                                    dialogUser(isDialog, false);
                                }
                            } else {
                                String msg = jsonObject.getString("msg");
                                ToastUtils.showShort(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private PopupWindow popupWindowUser;
    private TextView tv_guanzhuAndFans, tv_ISguanzhu;
    private ImageView iv_isGuanzhu;

    /**
     * Builds a new popup on each call. tv_guanzhuAndFans, tv_ISguanzhu and iv_isGuanzhu are kept
     * as fields so userGuanZhu can update the open card after a follow change.
     */
    private void dialogUser(boolean isDialog, boolean isMaster) {
        inflateFansUser = View.inflate(this, R.layout.room_userseting_layout, null);
        popupWindowUser = new PopupWindow(inflateFansUser, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindowUser.setFocusable(true);
        popupWindowUser.setOutsideTouchable(true);
        popupWindowUser.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWindowUser.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp2 = getWindow().getAttributes();
                lp2.alpha = 1f;
                getWindow().setAttributes(lp2);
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

        recy_UserXunZhang.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The badge list comes straight from the loaded user's XunZhangListDto string list, one
        // image per entry.
        recy_UserXunZhang.setAdapter(new BaseRVAdapter<String>(this, roomUserDataBean.getData().getXunZhangListDto().getStringList()) {
            @Override
            public int getLayoutId(int viewtype) {
                return R.layout.persion_item_xunzhang_layout;
            }

            @Override
            public void onBind(BaseViewHolder holder, int RealPosition) {
                ImageView iv_XunZhangIcon = (ImageView) holder.getImageView(R.id.iv_XunZhangIcon);
                HelperGlide.loadNoErrorImage(mActivity, "" + roomUserDataBean.getData().getXunZhangListDto().getStringList().get(RealPosition), iv_XunZhangIcon);
            }
        });

        if (roomUserDataBean.getData().getAddress() != null) {
            tv_UserAddress.setText(roomUserDataBean.getData().getAddress());
        }
        HelperGlide.loadHead(mActivity, "" + roomUserDataBean.getData().getPic(), head_image_mine);
        tv_UserName.setText("" + roomUserDataBean.getData().getNick());
        // Sex 1 and 2 choose their icons; any other value shows the default icon.
        if (roomUserDataBean.getData().getSex() == 1) {
            iv_UserSex.setImageResource(R.drawable.man_icon);
        } else if (roomUserDataBean.getData().getSex() == 2) {
            iv_UserSex.setImageResource(R.drawable.girl_icon);
        } else {
            iv_UserSex.setImageResource(R.drawable.sex_icon_moren);
        }
        // userGuanZhu later replaces this text with a fans and follow-count form after a follow
        // change.
        tv_guanzhuAndFans.setText("ID" + roomUserDataBean.getData().getUsercode() + "  粉丝：" + roomUserDataBean.getData().getFansnumall());
        if (roomUserDataBean.getData().getMysign() != null) {
            tv_userQianming.setText("签名：" + roomUserDataBean.getData().getMysign());
        }

        // guanzhuState 1 shows the unfollow label with the icon selected, and 2 shows the follow
        // label with it unselected; other values leave the layout defaults.
        if (roomUserDataBean.getData().getGuanzhuState() == 1) {//已关注
            tv_ISguanzhu.setText("取消关注");
            iv_isGuanzhu.setSelected(true);
        } else if (roomUserDataBean.getData().getGuanzhuState() == 2) {
            tv_ISguanzhu.setText("关注");
            iv_isGuanzhu.setSelected(false);
        }
        inflateFansUser.findViewById(R.id.rl_aiteUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 22 carries the target's nickname in message. It is shown locally and the
                // card closes only after a successful send.
                RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                messageDataBean.setMessage("" + roomUserDataBean.getData().getNick());
                messageDataBean.setPic("" + userDataBean.getPic());
                messageDataBean.setUserid("" + userDataBean.getUserId());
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
                Gson gson = new Gson();
                String data = gson.toJson(messageDataBean);
                mLiveRoom.sendRoomTextMsg(data, new TRTCLiveRoomCallback.ActionCallback() {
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

        inflateFansUser.findViewById(R.id.rl_jubaoUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ReportActivity.class).putExtra("identity", "VideoAudience").putExtra("leixing", "user").putExtra("JubaoID", "" + roomUserDataBean.getData().getId()));
                popupWindowUser.dismiss();
            }
        });

        inflateFansUser.findViewById(R.id.rl_sixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowUser.dismiss();
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(1);
                // The private chat opens as ChatInfo type 1 keyed by the target's tengxuncode.
                // FLAG_ACTIVITY_NEW_TASK is added to the intent.
                chatInfo.setId("" + roomUserDataBean.getData().getTengxuncode());//userId
                chatInfo.setChatName("" + roomUserDataBean.getData().getNick());
                Intent intent = new Intent(mActivity, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        inflateFansUser.findViewById(R.id.rl_guanzhu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // guanzhuState 1 sends leixing "2" and guanzhuState 2 sends "1", matching the "1
                // follow, 2 unfollow" note on userGuanZhu.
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
                // The target's app id is compared with the logged-in user id to open the profile
                // as "self" or "other".
                if (roomUserDataBean.getData().getId() == userDataBean.getUserId()) {
                    startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity", "VideoAudience").putExtra("isSelfOrOther", "self"));
                } else {
                    startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity", "VideoAudience").putExtra("userid", "" + roomUserDataBean.getData().getId()).putExtra("isSelfOrOther", "other"));
                }
            }
        });
        tv_userSongLI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imGifDialog == null) {
                    imGifDialog = new IM1V1GiftFragment();
                }
                // The 1-to-1 gift fragment receives the target's app id and tengxuncode with the
                // "master" identity.
                imGifDialog.setUserid(null, "" + roomUserDataBean.getData().getId(), "" + roomUserDataBean.getData().getTengxuncode(), "master", null);
                imGifDialog.show(getSupportFragmentManager());
            }
        });
        TextView tv_tichuRoom = inflateFansUser.findViewById(R.id.tv_tichuRoom);//踢出房间
        TextView tv_BXiaWheat = inflateFansUser.findViewById(R.id.tv_BXiaWheat);
        TextView tv_JinMai = inflateFansUser.findViewById(R.id.tv_JinMai);//禁麦
        TextView tv_lahei = inflateFansUser.findViewById(R.id.tv_lahei);//拉黑
        TextView tv_JinYanMessage = inflateFansUser.findViewById(R.id.tv_JinYanMessage);//房间禁言

        // ll_isAnchor, the row of moderation actions, is visible only when upUserMessageData found
        // the viewer's roomrole to be 2.
        if (isMaster) {
            inflateFansUser.findViewById(R.id.ll_isAnchor).setVisibility(View.VISIBLE);
        } else {
            inflateFansUser.findViewById(R.id.ll_isAnchor).setVisibility(View.GONE);
        }
        if (isDialog) {
            //显示禁言，隐藏下麦、禁麦
            tv_JinYanMessage.setVisibility(View.VISIBLE);
            tv_BXiaWheat.setVisibility(View.GONE);
            tv_JinMai.setVisibility(View.GONE);
        } else {
            //隐藏禁言，显示下麦、禁麦
            tv_JinYanMessage.setVisibility(View.GONE);
            tv_BXiaWheat.setVisibility(View.VISIBLE);
            tv_JinMai.setVisibility(View.VISIBLE);
        }

        if (roomUserDataBean.getData().getIsjinyan() == 1) {//1是禁言  2是解禁
            tv_JinYanMessage.setText("解禁");
        } else if (roomUserDataBean.getData().getIsjinyan() == 2) {
            tv_JinYanMessage.setText("禁言");
        }
        TextView tv_setRoomGLY = inflateFansUser.findViewById(R.id.tv_setRoomGLY);//设置管理员
        // The admin toggle follows the target's roomrole: 2 removes the admin, 3 adds one, and any
        // other role only shows a toast.
        if (roomUserDataBean.getData().getRoomrole() == 2) {//2是管理员
            tv_setRoomGLY.setText("取消管理员");
        } else if (roomUserDataBean.getData().getRoomrole() == 3) {
            tv_setRoomGLY.setText("设置管理员");
        }
        tv_setRoomGLY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomUserDataBean.getData().getRoomrole() == 2) {//2是管理员
                    RemoveRoomAdminData(roomUserDataBean.getData().getId());
                } else if (roomUserDataBean.getData().getRoomrole() == 3) {
                    AddRoomAdminData(roomUserDataBean.getData().getId());
                } else {
                    ToastUtils.showShort("暂无权限!");
                }
            }
        });

        tv_JinYanMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                messageDataBean.setMessage("" + roomUserDataBean.getData().getId());
                messageDataBean.setPic("" + userDataBean.getPic());
                messageDataBean.setUserid("" + userDataBean.getUserId());
                messageDataBean.setMessageType(15);
                messageDataBean.setName("" + userDataBean.getNick());
                messageDataBean.setTXuserId("" + mSelfUserId);
                // maiId carries the state to switch to: a target at 1 gets "2" and a target at 2
                // gets "1". The server call in setRoomJinyan runs only after the broadcast
                // succeeds.
                if (roomUserDataBean.getData().getIsjinyan() == 1) {//已禁言
                    messageDataBean.setMaiId("2");
                } else if (roomUserDataBean.getData().getIsjinyan() == 2) {//未禁言
                    messageDataBean.setMaiId("1");
                }
                Gson gson = new Gson();
                String data = gson.toJson(messageDataBean);
                mLiveRoom.sendRoomTextMsg(data, new TRTCLiveRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code == 0) {
                            if (roomUserDataBean.getData().getIsjinyan() == 1) {//已禁言
                                // setRoomJinyan(1) chooses the mute endpoint and setRoomJinyan(2)
                                // the unmute endpoint, so the server call follows the same flip as
                                // maiId.
                                setRoomJinyan(2);
                            } else if (roomUserDataBean.getData().getIsjinyan() == 2) {//未禁言
                                setRoomJinyan(1);
                            }
                            popupWindowUser.dismiss();
                        } else {
                            Log.e("==发送消息失败==", code + "====" + msg);
                            ToastUtils.showShort("禁言失败!");
                        }
                    }
                });
            }
        });
        tv_tichuRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                // The kick sends type 7 with the target's tengxuncode, which the target compares
                // with its own mSelfUserId in onRecvRoomTextMsg. No HTTP call is made for a kick.
                messageDataBean.setMessage("" + roomUserDataBean.getData().getTengxuncode());
                messageDataBean.setPic("" + userDataBean.getPic());
                messageDataBean.setUserid("" + userDataBean.getUserId());
                messageDataBean.setMessageType(7);
                messageDataBean.setName("" + userDataBean.getNick());
                messageDataBean.setTXuserId("" + mSelfUserId);
                messageDataBean.setMaiId("");
                Gson gson = new Gson();
                String data = gson.toJson(messageDataBean);

                mLiveRoom.sendRoomTextMsg(data, new TRTCLiveRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code == 0) {//踢出房间
                            popupWindowUser.dismiss();
                            ToastUtils.showShort(roomUserDataBean.getData().getNick() + "已踢出房间！");
                        } else {
                            Log.e("==发送消息失败==", code + "====" + msg);
                            ToastUtils.showShort("踢出人员失败!");
                        }
                    }
                });
            }
        });

        tv_lahei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is dismissed right away; roomUserLahei reads roomUserDataBean later,
                // when its HTTP response arrives.
                roomUserLahei("" + roomUserDataBean.getData().getId());
                popupWindowUser.dismiss();
            }
        });
        //设置popwindow的位置
        popupWindowUser.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }


    private void AddRoomAdminData(int UserId) {
        // After the server accepts, a type 10 message with the target's id is broadcast so the
        // target's client updates its role. The server's msg is toasted whatever the code.
        showLoading("设置中");
        EasyHttp.post(BaseNetWorkAllApi.APP_addRoomAdministrator)
                .params("roomid", "" + userRoomId)
                .params("userid", "" + UserId)
                .accessToken(true)
                .timeStamp(true)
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
                                RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                                String logincode = SharedPreferencesUtils.getString(mActivity, "logincode", "");
                                messageDataBean.setMessage("" + roomUserDataBean.getData().getId());
                                messageDataBean.setPic("" + userDataBean.getPic());
                                messageDataBean.setUserid("" + userDataBean.getUserId());
                                messageDataBean.setMessageType(10);
                                messageDataBean.setName("" + userDataBean.getNick());
                                // TXuserId is re-read from the "logincode" preference, the same
                                // source as mSelfUserId.
                                messageDataBean.setTXuserId("" + logincode);
                                Gson gson = new Gson();
                                String data = gson.toJson(messageDataBean);
                                mLiveRoom.sendRoomTextMsg(data, new TRTCLiveRoomCallback.ActionCallback() {
                                    @Override
                                    public void onCallback(int code, String msg) {
                                        if (code == 0) {
                                            if (popupWindowUser != null) {
                                                popupWindowUser.dismiss();
                                            }
                                        } else {
                                            Log.e("==发送消息失败==", code + "=设置管理员===" + msg);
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

    private void RemoveRoomAdminData(int UserId) {
        // Mirror of AddRoomAdminData: server removal first, then a type 11 broadcast whose message
        // is the UserId argument.
        showLoading("移除中");
        EasyHttp.post(BaseNetWorkAllApi.APP_removeRoomManager)
                .params("roomid", "" + userRoomId)
                .params("userid", "" + UserId)
                .accessToken(true)
                .timeStamp(true)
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
                                RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                                String logincode = SharedPreferencesUtils.getString(mActivity, "logincode", "");
                                messageDataBean.setMessage("" + UserId);
                                messageDataBean.setPic("" + userDataBean.getPic());
                                messageDataBean.setUserid("" + userDataBean.getUserId());
                                messageDataBean.setMessageType(11);
                                messageDataBean.setName("" + userDataBean.getNick());
                                messageDataBean.setTXuserId("" + logincode);
                                messageDataBean.setSex("" + userDataBean.getSex());
                                Gson gson = new Gson();
                                String data = gson.toJson(messageDataBean);
                                mLiveRoom.sendRoomTextMsg(data, new TRTCLiveRoomCallback.ActionCallback() {
                                    @Override
                                    public void onCallback(int code, String msg) {
                                        if (code == 0) {
                                            //发送成功
                                            if (popupWindowUser != null) {
                                                popupWindowUser.dismiss();
                                            }
                                        } else {
                                            Log.e("==发送消息失败==", code + "=移除管理员===" + msg);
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

    private void setRoomJinyan(int JyState) {
        HttpParams httpParams = new HttpParams();
        // JyState 1 picks the mute endpoint and any other value the unmute endpoint. The target is
        // the user in roomUserDataBean, not a parameter.
        String URL = JyState == 1 ? BaseNetWorkAllApi.APP_roomjinyan : BaseNetWorkAllApi.APP_canceljinyan;
        httpParams.put("roomid", "" + userRoomId);
        httpParams.put("jyuserid", "" + roomUserDataBean.getData().getId());
        EasyHttp.post(URL)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====房间禁言onError==", "==" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                // A successful response changes no local state here. The card's
                                // label is rebuilt from fresh data the next time it opens.
                                String data = jsonObject.getString("data");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Blocks the user on the server, then broadcasts a type 7 kick with their tengxuncode so their
     * client leaves. A failed broadcast is only logged.
     */
    private void roomUserLahei(String LHuserId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("roomid", "" + userRoomId);
        httpParams.put("lhuserid", "" + LHuserId);
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_roomlahei)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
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
                                RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                                messageDataBean.setMessage("" + roomUserDataBean.getData().getTengxuncode());
                                messageDataBean.setPic("" + userDataBean.getPic());
                                messageDataBean.setUserid("" + userDataBean.getUserId());
                                messageDataBean.setMessageType(7);
                                messageDataBean.setName("" + userDataBean.getNick());
                                messageDataBean.setTXuserId("" + mSelfUserId);
                                messageDataBean.setMaiId("");
                                String data = gson.toJson(messageDataBean);
                                mLiveRoom.sendRoomTextMsg(data, new TRTCLiveRoomCallback.ActionCallback() {
                                    @Override
                                    public void onCallback(int code, String msg) {
                                        if (code != 0) {
                                            Log.e("==发送消息失败==", code + "====" + msg);
                                        }
                                    }
                                });
                            }
                            // The server's msg is toasted for both success and failure codes.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * On success the follow state and fan count flip locally. For example, 10 fans and state 2
     * become 11 fans and state 1, with the label switching to unfollow.
     */
    private void userGuanZhu(String userId, String flag) {//type: 1关注 2取关
        HttpParams httpParams = new HttpParams();
        httpParams.put("userid", "" + userId);
        httpParams.put("leixing", "" + flag);
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_appguanzhuandfensi)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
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
                                if (roomUserDataBean.getData().getGuanzhuState() == 1) {
                                    tv_ISguanzhu.setText("关注");
                                    int fans = roomUserDataBean.getData().getFansnumall() - 1;
                                    roomUserDataBean.getData().setFansnumall(fans);
                                    tv_guanzhuAndFans.setText("粉丝：" + fans + " · 关注：" + roomUserDataBean.getData().getGuanzhu());
                                    roomUserDataBean.getData().setGuanzhuState(2);
                                } else if (roomUserDataBean.getData().getGuanzhuState() == 2) {
                                    tv_ISguanzhu.setText("取消关注");
                                    int fans = roomUserDataBean.getData().getFansnumall() + 1;
                                    roomUserDataBean.getData().setFansnumall(fans);
                                    tv_guanzhuAndFans.setText("粉丝：" + fans + " · 关注：" + roomUserDataBean.getData().getGuanzhu());
                                    roomUserDataBean.getData().setGuanzhuState(1);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // User data is refreshed on every resume, and the danmaku view resumes drawing if it was
        // created in initView.
        getUserData();

        if (mDanmuMgr != null) {
            mDanmuMgr.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDanmuMgr != null) {
            mDanmuMgr.pause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back does not leave the room. It posts the minimize event, brings MainActivity
            // forward and returns true so the default finish never runs.
            case KeyEvent.KEYCODE_BACK:
                minimalityRoom();
                startActivity(new Intent(mActivity, MainActivity.class));
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public static void moveToFront(Activity activity) {
        Intent intent = new Intent(activity, VideoLiveRoomAudienceActivity.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings a running instance in the task to the front
        // instead of creating a new one, so the room keeps playing.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    public void minimalityRoom() {
        // This event marks a minimize: closeRoomFloat true, roomType 2, plus the codes and cover
        // image a floating view would need. exitRoom posts one with closeRoomFloat false and
        // roomType 1.
        RoomMinimalityEvent roomMinimalityEvent = new RoomMinimalityEvent();
        roomMinimalityEvent.setCloseRoomFloat(true);
        roomMinimalityEvent.setAnchor(false);
        roomMinimalityEvent.setRoomType(2);
        roomMinimalityEvent.setTengxunCode(tengxunCode);
        roomMinimalityEvent.setUserRoomId(userRoomId);
        if (voiceRoomDataBean != null && voiceRoomDataBean.getData() != null) {
            roomMinimalityEvent.setRoomImageFM("" + voiceRoomDataBean.getData().getRoomimg());
        }
        EventBus.getDefault().post(roomMinimalityEvent);
        MainActivity.moveToFront(this);
    }

    private void exitRoom() {
        // The global online flag and room code are cleared first so other screens stop treating
        // the user as in a room.
        TXAppLication.isOnline = false;
        TXAppLication.liveTXRoomCode = null;
        RoomMinimalityEvent roomMinimalityEvent = new RoomMinimalityEvent();
        roomMinimalityEvent.setRoomType(1);
        roomMinimalityEvent.setAnchor(false);
        roomMinimalityEvent.setCloseRoomFloat(false);
        EventBus.getDefault().post(roomMinimalityEvent);
        // mLiveRoom.exitRoom runs only if entry succeeded. isEnterRoom is then reset, so the later
        // call from onDestroy only posts the event and finishes.
        if (isEnterRoom) {
            if (mLiveRoom != null) {
                mLiveRoom.exitRoom(null);
                isEnterRoom = false;
            }
        }
        finish();
    }


    /**
     * These popup views are fields because type 10 and 11 messages toggle ll_roomIsSuo, ll_zhanwei
     * and ll_Item2. They stay null until moreApplySeting has run once.
     */
    private ImageView iv_giftsTXBtnTwo, iv_roomSuoBtn;
    private PopupWindow popupWindowApply;
    private View inflateApply, inflateMoreRight, inflateGGRight;
    private LinearLayout ll_zhanwei, ll_roomIsSuo, ll_giftsIsOpenTwo, ll_Item2;

    /**
     * 房间设置弹窗
     */
    private void moreApplySeting() {
        inflateApply = View.inflate(this, R.layout.room_apply_set_layout, null);
        popupWindowApply = new PopupWindow(inflateApply, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindowApply.setFocusable(true);
        popupWindowApply.setOutsideTouchable(true);
        popupWindowApply.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWindowApply.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp2 = getWindow().getAttributes();
                lp2.alpha = 1f;
                getWindow().setAttributes(lp2);
            }
        });
        //点击设置里面的按钮
        ll_Item2 = inflateApply.findViewById(R.id.ll_Item2);
        ll_giftsIsOpenTwo = inflateApply.findViewById(R.id.ll_giftsIsOpenTwo);//礼物特效推送开关
        ll_zhanwei = inflateApply.findViewById(R.id.ll_zhanwei);
        ll_roomIsSuo = inflateApply.findViewById(R.id.ll_roomIsSuo);//房间锁
        iv_giftsTXBtnTwo = inflateApply.findViewById(R.id.iv_giftsTXBtnTwo);//礼物特效锁
        iv_roomSuoBtn = inflateApply.findViewById(R.id.iv_roomSuoBtn);//房间锁

        // gifteffects 1 shows the switch as on and 2 as off; the same value gates gift effect
        // playback for code 20 messages.
        if (voiceRoomDataBean.getData().getGifteffects() == 1) {//礼物特效1是开2是关
            iv_giftsTXBtnTwo.setSelected(true);
        } else if (voiceRoomDataBean.getData().getGifteffects() == 2) {
            iv_giftsTXBtnTwo.setSelected(false);
        }
        LinearLayout ll_ClearMLZ = inflateApply.findViewById(R.id.ll_ClearMLZ);//清除魔力值
        LinearLayout ll_RoomLiushui = inflateApply.findViewById(R.id.ll_RoomLiushui);
        LinearLayout ll_zhanweiTwo = inflateApply.findViewById(R.id.ll_zhanweiTwo);
        if (voiceRoomDataBean.getData().getPassstate() == 1) {
            iv_roomSuoBtn.setSelected(true);
        } else if (voiceRoomDataBean.getData().getPassstate() == 2) {
            iv_roomSuoBtn.setSelected(false);
        }
        // A viewer with roomrole 2 gets the lock, ll_Item2 and the flow rows; everyone else sees
        // only ll_zhanweiTwo. ll_ClearMLZ is hidden in both cases.
        if (voiceRoomDataBean.getData().getRoomrole() == 2) {
            ll_roomIsSuo.setVisibility(View.VISIBLE);
            ll_Item2.setVisibility(View.VISIBLE);
            ll_ClearMLZ.setVisibility(View.GONE);
            ll_RoomLiushui.setVisibility(View.VISIBLE);
            inflateApply.findViewById(R.id.ll_zhanweiTwo).setVisibility(View.GONE);
            ll_zhanweiTwo.setVisibility(View.GONE);
        } else {
            ll_roomIsSuo.setVisibility(View.GONE);
            ll_Item2.setVisibility(View.GONE);
            ll_ClearMLZ.setVisibility(View.GONE);
            ll_RoomLiushui.setVisibility(View.GONE);
            ll_zhanweiTwo.setVisibility(View.VISIBLE);
        }
        ll_giftsIsOpenTwo.setVisibility(View.VISIBLE);
        inflateApply.findViewById(R.id.ll_giftsZhiBtn).setVisibility(View.GONE);
        ll_zhanwei.setVisibility(View.GONE);

        ll_ClearMLZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//清除魔力值
            }
        });
        ll_RoomLiushui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//房间流水
                startActivity(new Intent(mActivity, RoomRunningWaterActivity.class).putExtra("roomid", userRoomId).putExtra("identity", "VideoAudience"));
                popupWindowApply.dismiss();
            }
        });
        ll_roomIsSuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//房间锁
                // passstate 1 sends leixing "2" with no password to remove the lock; any other
                // state opens the dialog to set a password.
                if (voiceRoomDataBean.getData().getPassstate() == 1) {//1是房间锁
                    UpLodeRoomPassData("2", "");
                } else {
                    showSetJoinRoomPassDialog();
                }
                popupWindowApply.dismiss();
            }
        });

        inflateApply.findViewById(R.id.ll_fendBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowApply.dismiss();
                startActivity(new Intent(mActivity, IdeaFeedBackActivity.class).putExtra("identity", "VideoAudience"));
            }
        });

        inflateApply.findViewById(R.id.ll_renqiRedPack).setVisibility(View.GONE);//人气红包
        ll_giftsIsOpenTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//礼物特效推送开关
                popupWindowApply.dismiss();
                // The switch changes only the local gifteffects value and is not sent. It affects
                // whether code 20 gift effects play on this device.
                if (voiceRoomDataBean.getData().getGifteffects() == 1) {//1是开2是关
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
            public void onClick(View v) {//房间设置
                popupWindowApply.dismiss();
                startActivity(new Intent(mActivity, RoomSettingActivity.class).putExtra("identity", "VideoAudience").putExtra("userRoomId", "" + userRoomId));
            }
        });

        //设置popwindow的位置
        popupWindowApply.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }


    private PopupWindow popupWindowMoreRight, popupWindowGGRight;

    /**
     * 点击了更多的的按钮的选择弹窗
     */
    private void dialogMoreRight() {
        inflateMoreRight = View.inflate(this, R.layout.room_right_seting_layout, null);
        popupWindowMoreRight = new PopupWindow(inflateMoreRight, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindowMoreRight.setFocusable(true);
        popupWindowMoreRight.setOutsideTouchable(true);
        popupWindowMoreRight.setAnimationStyle(R.style.anim_menu_Topbar);
        // With clipping disabled the popup window may extend beyond the screen bounds when shown
        // at the top.
        popupWindowMoreRight.setClippingEnabled(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWindowMoreRight.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp2 = getWindow().getAttributes();
                lp2.alpha = 1f;
                getWindow().setAttributes(lp2);
            }
        });
        // tv_RoomSetting is visible only for roomrole 2, and its click handler checks the role
        // again before opening the settings screen.
        if (voiceRoomDataBean != null && voiceRoomDataBean.getData().getRoomrole() == 2) {
            inflateMoreRight.findViewById(R.id.tv_RoomSetting).setVisibility(View.VISIBLE);
        } else {
            inflateMoreRight.findViewById(R.id.tv_RoomSetting).setVisibility(View.GONE);
        }
        if (voiceRoomDataBean.getData().getRoomrole() == 2) {
            inflateMoreRight.findViewById(R.id.tv_RoomSetting).setVisibility(View.VISIBLE);
        } else {
            inflateMoreRight.findViewById(R.id.tv_RoomSetting).setVisibility(View.GONE);
        }

        inflateMoreRight.findViewById(R.id.tv_zuixiaohua).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowMoreRight.dismiss();
                // Same path as the back key: minimize, bring MainActivity forward, keep the room
                // running.
                minimalityRoom();
                startActivity(new Intent(mActivity, MainActivity.class));
            }
        });

        inflateMoreRight.findViewById(R.id.tv_RoomSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到设置界面
                popupWindowMoreRight.dismiss();
                if (voiceRoomDataBean.getData().getRoomrole() == 2) {
                    startActivity(new Intent(mActivity, RoomSettingActivity.class).putExtra("identity", "VideoAudience").putExtra("userRoomId", "" + userRoomId));
                    popupWindowMoreRight.dismiss();
                } else {
                    ToastUtils.showLong("暂无权限！");
                }
            }
        });
        inflateMoreRight.findViewById(R.id.tv_RoomJvBao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ReportActivity.class).putExtra("identity", "VideoAudience").putExtra("leixing", "room").putExtra("JubaoID", "" + userRoomId));
                popupWindowMoreRight.dismiss();
            }
        });

        inflateMoreRight.findViewById(R.id.tv_exitRoom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowMoreRight.dismiss();
                ToastUtil.toastShortMessage(voiceRoomDataBean.getData().getNick() + "退出房间");
                // finish() leads to onDestroy, which calls exitRoom to leave the TRTC room and
                // clear the global flags.
                finish();

            }
        });
        //设置popwindow的位置
        popupWindowMoreRight.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.TOP, 0, 0);
    }

    /**
     * 点击了公告的的按钮的选择弹窗
     */
    private void dialogRoomGGRight() {
        inflateGGRight = View.inflate(this, R.layout.room_gogngao_layout, null);
        popupWindowGGRight = new PopupWindow(inflateGGRight, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindowGGRight.setFocusable(true);
        popupWindowGGRight.setOutsideTouchable(true);
        popupWindowGGRight.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);

        TextView tv_RoomGonggao = inflateGGRight.findViewById(R.id.tv_RoomGonggao);
        // Shows the stored notice, which type 5 messages and local notice edits keep current.
        tv_RoomGonggao.setText("" + voiceRoomDataBean.getData().getRoomnotice());
        popupWindowGGRight.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp2 = getWindow().getAttributes();
                lp2.alpha = 1f;
                getWindow().setAttributes(lp2);
            }
        });
        inflateGGRight.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowGGRight.dismiss();
            }
        });
        //设置popwindow的位置
        popupWindowGGRight.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.CENTER, 0, 0);
    }

    //收藏和取消 收藏类型1是收藏 2是取消收藏
    private void upRoomISSCData(String Type) {
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_updateRoomCollect)
                .params("roomid", "" + userRoomId)
                .params("type", Type)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====房间收藏=onError==", e.getMessage() + "==");
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();
                                // After success, iscollect 1 becomes 2 and 2 becomes 1, with the
                                // label matching the new state. The server's msg is toasted for
                                // any code.
                                if (voiceRoomDataBean.getData().getIscollect() == 1) {//收藏
                                    tv_RoomSC.setText("收藏");
                                    voiceRoomDataBean.getData().setIscollect(2);
                                } else if (voiceRoomDataBean.getData().getIscollect() == 2) {
                                    tv_RoomSC.setText("取消收藏");
                                    voiceRoomDataBean.getData().setIscollect(1);
                                }
                            }
                            ToastUtils.showShort(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 获取在线成员
     */
    private void getRoomOnlineNum() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("roomid", "" + userRoomId);
        EasyHttp.post(BaseNetWorkAllApi.APP_getOnlineNumberOfRoom)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====在线人数onError==", "==" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                // data is read as a string and parsed again as JSON. Its "zaixian"
                                // field becomes the header count; for example {"zaixian":"12"}
                                // shows 12.
                                String data = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(data);
                                String zaixian = jsonObject1.getString("zaixian");
                                tv_RoomPeopleNum.setText("" + zaixian);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMessageDataBean.MessageDataBean messageDataBeanRight) {
        // Relays edits posted on the EventBus as room messages. Types 5 and 6 update this screen
        // only after a successful send, type 12 updates the local switch before sending, and type
        // 15 is only relayed.
        if (messageDataBeanRight != null) {
            if (messageDataBeanRight.getMessageType() == 5) {//修改公告
                Gson gson = new Gson();
                String data = gson.toJson(messageDataBeanRight);
                mLiveRoom.sendRoomTextMsg(data, new TRTCLiveRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code == 0) {
                            // After a successful send the notice is stored and the row is appended
                            // directly, matching what receivers do for type 5.
                            voiceRoomDataBean.getData().setRoomnotice("" + messageDataBeanRight.getMessage());
                            mMsgEntityList.add(messageDataBeanRight);
                            mMsgListAdapter.notifyDataSetChanged();
                            recy_IM_View.smoothScrollToPosition(mMsgListAdapter.getItemCount());
                        } else {
                            Log.e("==公告消息发送失败==", code + "====" + msg);
                        }
                    }
                });
            } else if (messageDataBeanRight.getMessageType() == 6) {//修改背景
                Gson gson = new Gson();
                String data = gson.toJson(messageDataBeanRight);
                mLiveRoom.sendRoomTextMsg(data, new TRTCLiveRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code == 0) {
                            HelperGlide.loadNoErrorImage(mActivity, "" + messageDataBeanRight.getMessage(), iv_roonBeijing);
                        } else {
                            Log.e("==更换背景消息发送失败==", code + "====" + msg);
                        }
                    }
                });
            } else if (messageDataBeanRight.getMessageType() == 12) { //特效
                Gson gson = new Gson();
                String data = gson.toJson(messageDataBeanRight);
                voiceRoomDataBean.getData().setGifteffects(Integer.parseInt(messageDataBeanRight.getMessage()));
                mLiveRoom.sendRoomTextMsg(data, new TRTCLiveRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code != 0) {
                            Log.e("==特效开关消息发送失败==", code + "====" + msg);
                        }
                    }
                });
            } else if (messageDataBeanRight.getMessageType() == 15) {//禁言
                Gson gson = new Gson();
                String data = gson.toJson(messageDataBeanRight);
                mLiveRoom.sendRoomTextMsg(data, new TRTCLiveRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code != 0) {
                            Log.e("==发送消息失败==", code + "==加入房间=15=" + msg);
                        }
                    }
                });
            }
        }

    }

    /**
     * Holds the most recently loaded user card. Card buttons, mute, kick, block, admin and follow
     * callbacks all read it, so loading another card retargets them.
     */
    private RoomUserDataBean roomUserDataBean = new RoomUserDataBean();

    private Runnable mShowAnchorLeave = new Runnable() {
        @Override
        public void run() {
            // Anchor present hides both rl_roomBG and tv_RoomLK; anchor absent shows them.
            rl_roomBG.setVisibility(mIsAnchorEnter ? View.GONE : View.VISIBLE);
            tv_RoomLK.setVisibility(mIsAnchorEnter ? View.GONE : View.VISIBLE);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // exitRoom runs first so the room is left and the flags are cleared before the timers and
        // views are released.
        exitRoom();
        if (mHandler != null) {
            mHandler.removeCallbacks(mGetAudienceRunnable);
            mHandler.removeCallbacks(mShowAnchorLeave);
        }
        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }
        if (mLiveRoom != null) {
            mLiveRoom.showVideoDebugLog(false);
        }
        if (handler != null) {
            handler.removeCallbacks(null);
            // Clearing every message on handler stops the 30-second refresh loop, which would
            // otherwise keep re-arming itself.
            handler.removeCallbacksAndMessages(null);
        }
        if (mVideoViewMgr != null) {
            // Releases all three video slots; the field is nulled so later callbacks cannot reuse
            // it.
            mVideoViewMgr.recycleVideoView();
            mVideoViewMgr = null;
        }
    }

    /**
     * Field initializers run when the activity object is constructed, so this main-looper handler
     * exists before initView posts mShowAnchorLeave.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private void showSetJoinRoomPassDialog() {
        inflateSetRoomPass = View.inflate(this, R.layout.set_room_password_layout, null);
        popupSetRoomPass = new PopupWindow(inflateSetRoomPass, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupSetRoomPass.setFocusable(true);
        popupSetRoomPass.setOutsideTouchable(true);
        popupSetRoomPass.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        EditText et_RoomPass = inflateSetRoomPass.findViewById(R.id.et_RoomPass);
        popupSetRoomPass.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp2 = getWindow().getAttributes();
                lp2.alpha = 1f;
                getWindow().setAttributes(lp2);
            }
        });
        inflateSetRoomPass.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_RoomPass.getText().toString())) {
                    ToastshowUtils.showToastSafe("请输入密码");
                } else {
                    // Passwords need at least 4 characters. For example, "123" is rejected and
                    // "1234" is sent with leixing "1"; the dialog closes only after the server
                    // accepts.
                    if (et_RoomPass.getText().toString().length() < 4) {
                        ToastshowUtils.showToastSafe("房间密码不能少于4位");
                    } else {
                        UpLodeRoomPassData("1", et_RoomPass.getText().toString());
                    }
                }
            }
        });
        inflateSetRoomPass.findViewById(R.id.tv_quqxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupSetRoomPass.dismiss();
            }
        });
        //设置popwindow的位置
        popupSetRoomPass.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.CENTER, 0, 0);

    }

    /**
     * Read by the password popup's dismiss listener; false there means the activity finishes.
     */
    private boolean isClose = false;
    private PopupWindow popupRoomPass, popupSetRoomPass;
    private void UpLodeRoomPassData(String leixing, String pass) {
        //1密码  2 是开门
        HttpParams httpParams = new HttpParams();
        httpParams.put("roomid", "" + userRoomId);
        httpParams.put("leixing", "" + leixing);
        // An empty pass is left out of the request, which is how the remove-lock call with leixing
        // "2" is sent.
        if (!TextUtils.isEmpty(pass)) {
            httpParams.put("pass", "" + pass);
        }
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_roompass)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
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
                                //1是房间锁
                                if (voiceRoomDataBean.getData().getPassstate() == 1) {
                                    iv_roomSuoBtn.setSelected(false);
                                    voiceRoomDataBean.getData().setPassstate(2);
                                } else if (voiceRoomDataBean.getData().getPassstate() == 2) {
                                    iv_roomSuoBtn.setSelected(true);
                                    voiceRoomDataBean.getData().setPassstate(1);
                                }

                                if (popupSetRoomPass != null) {
                                    popupSetRoomPass.dismiss();
                                }
                            }
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread, the main thread for
     * an activity field.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 65537:
                    //获取在线人数
                    if (handler != null) {
                        // Pending messages are cleared before re-arming, so at most one refresh is
                        // queued. Runs happen at about 30, 60 and 90 s after initData.
                        handler.removeCallbacks(null);
                        handler.removeCallbacksAndMessages(null);
                    }
                    getRoomOnlineNum();
                    getRoomQiansanNum();
                    handler.sendEmptyMessageDelayed(65537, 30000);
                    break;
            }
        }
    };

    /**
     * Queued with a 6000 ms duration by its callers. doTask adds the shared join banner view and
     * starts its animation; finishTask removes the same view.
     */
    private class JoinRoomUITask extends BaseITask {//加入房间任务
        private String Nick;

        public JoinRoomUITask(String Nick) {
            this.Nick = Nick;
        }

        @Override
        public void doTask() {
            super.doTask();
            // The view is added in doTask and removed in finishTask. Both must stay paired or the
            // next add finds a view that still has a parent.
            rl_joinRoom.addView(getJoinRoomiaoPingViewNew());
            getJoinRoomiaoPingViewNew().starJoinRoomAnimation(Nick);
        }

        @Override
        public void finishTask() {
            super.finishTask();
            rl_joinRoom.removeView(getJoinRoomiaoPingViewNew());
        }
    }

    /**
     * Shows one gift banner for the DataBean from a code 20 message. It follows the same
     * add-then-remove pairing on rl_PiaoPingLayout as the join banner.
     */
    private class GiftUITask extends BaseITask {//礼物动画任务
        private RoomRecePtionServerGifsBean.DataBean dataBeanNew;

        public GiftUITask(RoomRecePtionServerGifsBean.DataBean dataBeanNew) {
            this.dataBeanNew = dataBeanNew;
        }

        @Override
        public void doTask() {
            super.doTask();
            rl_PiaoPingLayout.addView(getGiftPiaoPingViewNew());
            getGiftPiaoPingViewNew().starView(dataBeanNew);
        }

        @Override
        public void finishTask() {
            super.finishTask();
            rl_PiaoPingLayout.removeView(getGiftPiaoPingViewNew());
        }
    }
}
