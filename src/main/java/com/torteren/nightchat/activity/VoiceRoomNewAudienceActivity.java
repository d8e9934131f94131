/*
 * Runs the audience side of a multi-seat voice room. It loads the room details over HTTP, asks for
 * a password if the room is locked, enters the TRTC room and then mirrors seats, chat and effects
 * into two RecyclerViews. Seat data flows from the SDK's onSeatListChange and from the IM group
 * attributes into mVoiceRoomSeatEntityList, whose nine entries the seat adapter renders. Room chat
 * travels as Gson-serialized MessageDataBean JSON, and its messageType selects the handling in
 * onRecvRoomTextMsg. EventBus events from other screens feed gifts, halos, emojis and admin
 * broadcasts into the same lists.
 */
package com.torteren.nightchat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXLive.videoliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoom;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomCallback;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomDelegate;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXRoomInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.widget.ConfirmDialogFragment;
import com.torteren.nightchat.adapter.RoomMsgListAdapter;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseAppLication;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.RoomMessageDataBean;
import com.torteren.nightchat.bean.RoomRankingQSBean;
import com.torteren.nightchat.bean.RoomRecePtionServerGifsBean;
import com.torteren.nightchat.bean.RoomUserDataBean;
import com.torteren.nightchat.bean.VoiceRoomDataBean;
import com.torteren.nightchat.fragment.IM1V1GiftFragment;
import com.torteren.nightchat.fragment.IMRoomGiftFragment;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.liteav.audiosettingkit.AudioEffectPanel;
import com.tencent.liteav.audiosettingkit.RoomPlayMusicBean;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;
import com.tencent.trtc.TRTCCloudDef;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import android.graphics.Color;
import android.text.TextUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.widget.CommonBottomDialog;
import com.torteren.nightchat.bean.UserDefinedSignatureBean;
import com.torteren.nightchat.messagequeue.BaseITask;
import com.torteren.nightchat.messagequeue.TaskPriority;
import com.torteren.nightchat.utils.ActivityUiUtil;
import com.torteren.nightchat.utils.FileUtils;
import com.torteren.nightchat.view.RippleBackground;
import com.tencent.RxRetrofitHttp.callback.DownloadProgressCallBack;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.view.Display;
import butterknife.OnClick;
import com.torteren.nightchat.TXLive.emoji.IMSendEmojiFragment;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.room.impl.IMProtocol;
import com.torteren.nightchat.activity.AudioAndVideoLive.DrawaLotteryActivity;
import com.torteren.nightchat.activity.AudioAndVideoLive.RoomAdminAllListActivity;
import com.torteren.nightchat.animation.GiftSvagPlayView;
import com.torteren.nightchat.bean.EvenBus.RoomEmojiSendEvent;
import com.torteren.nightchat.bean.RoomRecePtionServerHoalBean;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;
import android.view.Gravity;
import android.view.ViewGroup;
import com.torteren.nightchat.TXKit.chat.ChatActivity;
import com.torteren.nightchat.activity.mine.ReportActivity;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import org.json.JSONException;
import org.json.JSONObject;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomDef;
import com.torteren.nightchat.activity.AudioAndVideoLive.RoomSettingActivity;
import com.torteren.nightchat.activity.mine.IdeaFeedBackActivity;
import android.view.KeyEvent;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXUserInfo;
import com.torteren.nightchat.bean.RoomMinimalityEvent;
import com.tencent.RxRetrofitHttp.utils.ByteUtils;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import android.widget.EditText;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import android.content.Context;
import com.torteren.nightchat.animation.HeadFrameAnimation;

/**
 * The activity is the voice room delegate, so every SDK event for the room arrives on these
 * overrides. It is also the text-send listener of the input dialog, which hands typed text to
 * onTextSend.
 */
public class VoiceRoomNewAudienceActivity extends BaseActivity implements TRTCVoiceRoomDelegate,
        InputTextMsgDialog.OnTextSendListener {

    /**
     * These views are looked up inside popup layouts. Each is assigned only when its popup is
     * inflated and stays null until then, which is why onRecvRoomTextMsg null-checks the settings
     * rows before toggling them.
     */
    private TextView tv_guanzhuAndFans;
    private ImageView iv_isGuanzhu;
    private TextView tv_ISguanzhu;
    private LinearLayout ll_roomIsSuo;
    private ImageView iv_giftsNumBtn;
    private ImageView iv_giftsTXBtnTwo;
    private LinearLayout ll_giftsIsOpenTwo;
    private ImageView iv_roomSuoBtn;
    private LinearLayout ll_giftsZhiBtn;
    private View inflateMoreRight;
    private View inflateGGRight;
    private View inflateApply;
    private View inflateSeatRowwheat;
    private TextView tv_PaiMaiTitle;
    private LinearLayout ll_renqiRedPack;
    private PopupWindow popupWindowMoreRight;
    private PopupWindow popupWindowGGRight;
    private PopupWindow popupWindowApply;
    private PopupWindow popupWindowSeatRowwheat;
    private View inflateRoomPass;
    private View inflateSetRoomPass;
    private PopupWindow popupRoomPass;
    private PopupWindow popupSetRoomPass;
    private View inflateFansUser;
    private View inflateWheatManagement;
    /**
     * The user card and the seat management sheet are read from callbacks such as the admin HTTP
     * results and startTakeSeat. Those callbacks may run when the popup was never built, so the
     * callers check for null first.
     */
    PopupWindow popupWindowUser;
    PopupWindow popupWheatManagement;
    @BindView(R.id.rl_joinRoom)
    RelativeLayout rl_joinRoom;
    @BindView(R.id.btn_audio_ctrl)
    ImageView btn_audio_ctrl;
    @BindView(R.id.btn_wheat)
    ImageView btn_wheat;
    /**
     * Badge with the number of queued seat requests. It shows the size of audienceWheatList when
     * the list is non-empty and is hidden when the list is empty.
     */
    @BindView(R.id.tv_textPMNum)
    TextView tv_textPMNum;
    @BindView(R.id.recy_IM_View)
    RecyclerView recy_IM_View;
    @BindView(R.id.tv_RoomSC)
    TextView tv_RoomSC;
    /**
     * Starts with the online count from the room details. Each 30-second refresh then overwrites
     * it with the "zaixian" value from getRoomOnlineNum.
     */
    @BindView(R.id.tv_RoomPeopleNum)
    TextView tv_RoomPeopleNum;
    @BindView(R.id.tv_RoomID)
    TextView tv_RoomID;
    @BindView(R.id.room_heard_imageview)
    SimpleDraweeView room_heard_imageview;
    @BindView(R.id.tv_room_Name)
    TextView tv_room_Name;
    /**
     * Seat grid. setUIData picks its layout manager from privateChat, and in the public layout
     * seat 0 spans a whole row.
     */
    @BindView(R.id.recy_SeatView)
    RecyclerView recy_SeatView;
    @BindView(R.id.recyTopRank)
    RecyclerView recyTopRank;
    /**
     * The user's own microphone button. Selected means the local mic should be open. onBind,
     * onSeatMute and refreshView enable it only while the user sits on a seat that is not muted.
     */
    @BindView(R.id.btn_mic)
    ImageView btn_mic;

    @BindView(R.id.iv_roonBeijing)
    ImageView iv_roonBeijing;
    /**
     * Speaker button. Selected means remote audio is playing, which is why initView starts it
     * selected and the click handler passes the inverse to muteAllRemoteAudio.
     */
    @BindView(R.id.btn_sound)
    ImageView btn_sound;
    /**
     * Host for the full-screen gift and mount player. The player view is removed and re-added
     * before each playback so that only one copy is ever attached.
     */
    @BindView(R.id.rl_svgaLayout)
    RelativeLayout rl_svgaLayout;
    /**
     * Host for gift banners. GiftUITask adds the banner view when the task starts and removes it
     * when the task finishes.
     */
    @BindView(R.id.rl_PiaoPingLayout)
    RelativeLayout rl_PiaoPingLayout;
    @BindView(R.id.rl_wheatView)
    RelativeLayout rl_wheatView;
    protected InputTextMsgDialog mInputTextMsgDialog;
    protected String mMainSeatUserId;
    /**
     * Mirrors roomInfo.needRequest from onRoomInfoChange. When true, a tap on a free seat sends a
     * queue request through ApplyforWheat instead of taking the seat directly.
     */
    protected boolean mNeedRequest;
    /**
     * Gate for seat taps. joinRoom clears it, and onSeatListChange or getVoiceRoomSeat sets it
     * once seat data has arrived; until then a tap only shows a toast.
     */
    private boolean mIsSeatInitSuccess;
    /**
     * Pending seat invitations keyed by invitation id. onInviteeAccepted removes the id and enters
     * the seat index stored under it, provided that seat is still free.
     */
    private Map<String, Integer> mInvitationSeatMap;
    /**
     * The user's own seat index, where -1 means not seated. joinRoom and onAnchorLeaveSeat reset
     * it to -1.
     */
    private int mSelfSeatIndex;
    /**
     * Room owner id from onRoomInfoChange. While it is null, startTakeSeat in request mode refuses
     * with a "room not ready" toast.
     */
    private String mOwnerId;
    /**
     * Selects the seat grid. true gives two equal columns with a 30 dp top margin; false gives
     * four columns with the host seat on its own row.
     */
    private boolean privateChat = false;
    /**
     * Set when a room admin opens the queue list from the bottom-right button. dialogSeatRowwheat
     * then hides its own apply button and queue controls.
     */
    boolean isRoomAnchor = false;
    protected ConfirmDialogFragment mConfirmDialogFragment;
    /**
     * Current TRTC role. joinRoom sets it to TRTCRoleAudience and the seat callbacks set it to 21,
     * while refreshView treats only 20 as the anchor role.
     */
    protected int mCurrentRole;
    @BindView(R.id.anchor_audio_panel)
    AudioEffectPanel mAnchorAudioPanel;
    /**
     * One entry per seat, created nine times in setUIData. The list index is the seat number:
     * index 0 is the host and the last index is the boss seat. onSeatListChange indexes this list
     * by SDK seat index, so the SDK must report no more than nine seats.
     */
    protected List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList;
    private BaseRVAdapter mVoiceRoomSeatAdapter;
    protected TRTCVoiceRoom mTRTCVoiceRoom;
    private TXRoomInfo mTXRoomInfo;
    /**
     * Chat rows shown in recy_IM_View. showImMsg appends to the list and trims it, and
     * joinRoomNext inserts the room notice at index 0.
     */
    protected List<RoomMessageDataBean.MessageDataBean> mMsgEntityList;
    protected RoomMsgListAdapter mMsgListAdapter;
    /**
     * Chooses what ApplyforWheat sends: true sends a join-queue request, false a cancellation. It
     * flips only after the room message is sent with code 0, and both seat callbacks for the own
     * user set it back to true.
     */
    private boolean isApplyforWheat = true;
    /**
     * A placeholder until getRoomData succeeds and replaces it with the server response, so
     * getData() can still be null before then. Handlers that may run early check getData() first.
     */
    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();
    /**
     * The user's own IM id, read from the "logincode" preference. It is compared with seat userIds
     * and with each message's TXuserId to tell the user's own events from others'. joinRoomNext
     * parses it as an int.
     */
    protected String mSelfUserId;
    /**
     * userRoomId is the backend room id sent as "roomid" in HTTP calls. tengxunCode, read next to
     * it in initData, is the numeric id used for enterRoom and as the IM group id for seat
     * attributes.
     */
    private String userRoomId;
    /**
     * Profile of the last user whose card was opened. upUserMessageData replaces it before
     * dialogUser runs, and every card action and admin request reads its target from it.
     */
    RoomUserDataBean roomUserDataBean = new RoomUserDataBean();
    private List<TXSeatInfo> mTXSeatInfoList;
    /**
     * Marks that the first seat-list sync after joining has run. This makes the clean-up that
     * frees a seat still held by this user happen once per activity.
     */
    public boolean isAudienceJoinRoom = false;// 观众是否加入房间

    /**
     * Avatar URLs of the top three. getRoomQiansanNum pads the list with empty strings so the
     * three crowned slots always render.
     */
    private List<String> recyRankingHead = new ArrayList<>();
    private BaseRVAdapter baseRVAdapterHead;
    private RoomRankingQSBean roomRankingQSBean = new RoomRankingQSBean();
    /**
     * Seat queue shown to admins. onRecvRoomTextMsg maintains it from type-2 messages only when
     * the user's own roomrole is 2, and onAnchorEnterSeat drops users who have reached a seat.
     */
    protected List<RoomMessageDataBean.MessageDataBean> audienceWheatList;
    private BaseRVAdapter BaseRVAdapterRowWhead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // an earlier call already registered this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mActivity = this;
        // Registered under the key "VoiceAudienceRoom"; exitRoom passes the same key to
        // BaseAppLication.destoryActivity when leaving.
        BaseAppLication.addDestoryActivity(this, "VoiceAudienceRoom");

    }

    @Override
    protected int getLayoutId() {
        // 不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature only takes effect when called before the content view is set, so
        // this must run before the layout id is used to set content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_voice_room;
    }

    /**
     * Sets up everything that does not depend on the server: the ids, the refresh timer, the SDK
     * singleton, the input dialog and the audio panel. It then starts the two network reads. The
     * room itself is entered later, from getRoomData through joinRoomNext, once the room details
     * are known.
     */
    @Override
    protected void initData() {
        statusbar(true);
        audienceWheatList = new ArrayList<>();
        mInvitationSeatMap = new HashMap<>();
        mSelfUserId = SharedPreferencesUtils.getString(this, "logincode", "");
        userRoomId = getIntent().getStringExtra("userRoomId");
        // tengxunCode must be numeric, because joinRoom passes Integer.parseInt(tengxunCode) to
        // enterRoom.
        tengxunCode = getIntent().getStringExtra("tengxunCode");
        // Publishes the current room id app-wide; exitRoom sets it back to null.
        TXAppLication.liveTXRoomCode = userRoomId;
        // 每隔30秒，就请求直播间在线人数
        handler.sendEmptyMessageDelayed(65537, 30000);
        // The SDK object is a shared singleton, so setDelegate replaces any earlier delegate and
        // routes all room callbacks to this activity.
        mTRTCVoiceRoom = TRTCVoiceRoom.sharedInstance(this);
        mTRTCVoiceRoom.setDelegate(this);

        mInputTextMsgDialog = new InputTextMsgDialog(this, R.style.TRTCVoiceRoomInputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);
        mVoiceRoomSeatEntityList = new ArrayList<>();
        mConfirmDialogFragment = new ConfirmDialogFragment();
        // The panel drives the SDK's audio effect manager directly, so effects chosen there apply
        // to the local audio stream.
        mAnchorAudioPanel.setAudioEffectManager(mTRTCVoiceRoom.getAudioEffectManager());
        mAnchorAudioPanel.initPanelDefaultBackground();
        mAnchorAudioPanel.setOnAudioEffectPanelHideListener(new AudioEffectPanel.OnAudioEffectPanelHideListener() {
            @Override
            public void onClosePanel() {
                mAnchorAudioPanel.setVisibility(View.GONE);
                mAnchorAudioPanel.hideAudioPanel();
            }

            @Override
            public void onAddMusicBtn() {
                // Only roomrole 1 or 2 may open the music library. The library gets the list last
                // loaded by getMusicData and the backend room id.
                int roomRole = voiceRoomDataBean.getData().getRoomrole();
                if (roomRole == 1 || roomRole == 2) {
                    startActivity(new Intent(mActivity, MusicLibraryActivity.class).putExtra("dataBeanListMusic", dataBeanListMusic).putExtra("identity", "audience").
                            putExtra("RoomId", userRoomId));
                } else {
                    ToastshowUtils.showToastSafe("暂无权限！");
                }
            }
        });

        // The collect button is always shown for the audience; joinRoomNext later sets its text
        // from getIscollect.
        tv_RoomSC.setVisibility(View.VISIBLE);
        setTitleTopHead();
        getRoomData();
    }

    /**
     * Binds the top-three avatar strip to recyRankingHead and starts the first fetch. The
     * 30-second refresh calls getRoomQiansanNum again later.
     */
    private void setTitleTopHead() {
        recyTopRank.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        baseRVAdapterHead = new BaseRVAdapter(this, recyRankingHead) {
            @Override
            public void onBind(BaseViewHolder holder, int RealPosition) {
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.room_topheard);
                ImageView im_huangguan = holder.getImageView(R.id.iv_huangguan);
                HelperGlide.loadHead(mActivity, "" + recyRankingHead.get(RealPosition), simpleDraweeView);
                // Positions 0 to 2 get the first, second and third crown and ring drawables. Any
                // further entries keep whatever the recycled holder last showed.
                if (RealPosition == 0) {
                    im_huangguan.setImageResource(R.drawable.room_huangguan_icon_one);
                    simpleDraweeView.setBackground(getResources().getDrawable(R.drawable.room_ranking_lineone));

                } else if (RealPosition == 1) {
                    im_huangguan.setImageResource(R.drawable.room_huangguan_icon_two);
                    simpleDraweeView.setBackground(getResources().getDrawable(R.drawable.room_ranking_linetwo));

                } else if (RealPosition == 2) {
                    im_huangguan.setImageResource(R.drawable.room_huangguan_icon_three);
                    simpleDraweeView.setBackground(getResources().getDrawable(R.drawable.room_ranking_linethree));

                }
                // Tapping any avatar opens the full ranking screen for this room.
                holder.getView(R.id.rl_HeadItemBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mActivity, RoomRankingListActivity.class)
                                .putExtra("identity", "audience").
                                        putExtra("userRoomId", "" + userRoomId));
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.room_ranking_head_item;
            }
        };
        recyTopRank.setAdapter(baseRVAdapterHead);
        getRoomQiansanNum();
    }

    /**
     * Resets seat state, enters the TRTC room as audience with the id from tengxunCode, and marks
     * the user online. A failed enter shows a toast and finishes the activity, which runs
     * onDestroy and its exitRoom.
     */
    private void joinRoom() {
        mIsSeatInitSuccess = false;
        mSelfSeatIndex = -1;

        mCurrentRole = TRTCCloudDef.TRTCRoleAudience;
        mTRTCVoiceRoom.setSelfProfile(userDataBean.getNick() + "", userDataBean.getPic() + "", null);
        // TXAppLication.isOnline stays true until exitRoom clears it.
        TXAppLication.isOnline = true;
        mTRTCVoiceRoom.enterRoom(Integer.parseInt(tengxunCode), new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    mTRTCVoiceRoom.setAudioQuality(mCurrentRole);
                } else {
                    ToastUtils.showShort("主播未上线");
                    Log.i("====加入房间失败===", "" + tengxunCode + "====" + code + "]:" + msg);
                    finish();
                }
            }
        });
    }

    IM1V1GiftFragment imGifDialog;
    private IMRoomGiftFragment roomGifDialog;
    private boolean isSelfWheat;
    private PopupWindow popupHoldUpWheat;
    private View inflateHoldUpWheat;
    private BaseRVAdapter adapterHoldUpWheat;
    String tengxunCode;
    private LinearLayout ll_zhanwei;
    private LinearLayout ll_Item2;

    /**
     * Builds the chat list and seat grid before any data arrives. The mic button starts disabled
     * because the user is not seated yet.
     */
    @Override
    protected void initView() {
        mMsgEntityList = new ArrayList<>();
        recy_IM_View.setLayoutManager(new LinearLayoutManager(this));
        mMsgListAdapter = new RoomMsgListAdapter(this, mMsgEntityList, handler);
        // A chat row opens the tapped sender's user card. The user's own rows are ignored, as are
        // rows whose TXuserId is empty, such as the local gift rows (type 13) that set it to "".
        mMsgListAdapter.setMsgOnItemClickListener(position -> {
            //对于点击信息的事件处理：
            if (mMsgEntityList != null) {
                RoomMessageDataBean.MessageDataBean entity = mMsgEntityList.get(position);
                if (entity != null && entity.getTXuserId() != null && !entity.getTXuserId().equals("")) {
                    if (entity.getTXuserId().equals(mSelfUserId)) {
                        return;
                    }
                    // true marks the request as coming from chat, so dialogUser shows the
                    // chat-mute action instead of the seat actions.
                    upUserMessageData(true, entity.getTXuserId(), 0, false);
                }
            }

        });
        recy_IM_View.setAdapter(mMsgListAdapter);

        btn_sound.setSelected(true);
        btn_mic.setSelected(false);
        btn_mic.setEnabled(false);
        setUIData();
    }

    /**
     * Gifts waiting for the full-screen effect. The gift event appends each matched gift; the
     * finish listener in showGiftSE removes finished gifts and plays the next one.
     */
    private List<RoomRecePtionServerGifsBean.DataBean> giftdataBeansDialog = new ArrayList<RoomRecePtionServerGifsBean.DataBean>();

    // 每隔30秒刷新在线人数和前三名
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The same handler is given to RoomMsgListAdapter and also runs the emoji timers and
            // the loading runnable, so only what == 65537 is treated as a refresh tick.
            if (msg.what == 65537) {
                if (handler != null) {
                    handler.removeCallbacks(null);
                    // Removing pending refresh messages means at most one refresh is ever queued.
                    // Other callbacks posted to this handler stay queued.
                    handler.removeMessages(65537);
                }
                // The online count and the top-three avatars refresh together on each tick.
                getRoomOnlineNum();
                getRoomQiansanNum();
                // Queued again only after the pending refresh is removed. The cycle keeps going
                // every 30000 ms until something removes the message.
                handler.sendEmptyMessageDelayed(65537, 30000);
            }
        }
    };
    /**
     * Posted 500 ms after WheatHideLoading so that both the seat-loading and the general loading
     * indicators are cleared after seat operations.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hideLoadingWheat();
            hideLoading();
            handler.removeCallbacks(runnable);
        }
    };
    private List<String> listHoldUpWheat = new ArrayList<>();
    /**
     * Read by the password popup's dismiss listener, which finishes the activity unless a correct
     * password has set this to true first.
     */
    private boolean isClose = false;
    /**
     * Replaced by each getMusicData response and passed to the music library screen from the audio
     * panel.
     */
    private RoomPlayMusicBean dataBeanListMusic = new RoomPlayMusicBean();

    /**
     * 将已有的房间页面移到前台
     */
    public static void moveToFront(Activity mActivity) {
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance in the task forward instead
        // of creating a new one. The intent carries no room ids, and onNewIntent does not read it,
        // so the running room keeps its original ids.
        Intent intent = new Intent(mActivity, VoiceRoomNewAudienceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        mActivity.startActivity(intent);
    }



    /**
     * 进入房间成功之后设置麦位列表，渲染界面
     */
    private void setUIData() {
        // Creates the nine seat entries and the adapter that renders them, then picks the grid.
        // All seat drawing happens in onBind, which reads only mVoiceRoomSeatEntityList and
        // voiceRoomDataBean, so a change to either is shown by calling notifyDataSetChanged. In
        // the public grid index 0 takes a full row and indexes 1 to 8 fill two rows of four.
        for (int i = 0; i < 9; i++) {
            mVoiceRoomSeatEntityList.add(new VoiceRoomSeatEntity());
        }
        mVoiceRoomSeatAdapter = new BaseRVAdapter(this, mVoiceRoomSeatEntityList) {
            @Override
            public void onBind(final BaseViewHolder holder, final int position) {
                SimpleDraweeView seat_heard_imageview = (SimpleDraweeView) holder.getView(R.id.seat_heard_imageview);//头像
                TextView tv_seatName = holder.getTextView(R.id.tv_seatName);//名字
                ImageView iv_wheatJY = holder.getImageView(R.id.iv_wheatJM);//禁麦

                TextView tv_meilizhi = holder.getTextView(R.id.tv_meilizhi);//魅力值
                RippleBackground recyseat_ripple_view = (RippleBackground) holder.getView(R.id.recyseat_ripple_view);
                ImageView iv_HeadHalo = holder.getImageView(R.id.iv_HeadHalo);//麦位头像外框

                ImageView iv_headFram = holder.getImageView(R.id.iv_headFram);//麦位头像外框
                TextView tv_Seatidentity = holder.getTextView(R.id.tv_Seatidentity);//麦上身份

                TextView tv_SeatPossion = holder.getTextView(R.id.tv_SeatPossion);//麦位位置
                // Shows the raw list index, so the host seat reads 0 and the boss seat reads 8.
                tv_SeatPossion.setText("" + position);

                ImageView iv_EmojiView = holder.getImageView(R.id.iv_EmojiView);//麦位表情
                // EmojiUrl is set when the user's own emoji send succeeds or a type-8 message
                // arrives, and emojiViewShow's timers clear it. While it is set, every rebind
                // calls emojiViewShow again and queues another set of timers.
                if (mVoiceRoomSeatEntityList.get(position).EmojiUrl != null && !mVoiceRoomSeatEntityList.get(position).EmojiUrl.isEmpty()) {
                    iv_EmojiView.setVisibility(View.VISIBLE);//麦位表情
                    emojiViewShow(position, mVoiceRoomSeatEntityList.get(position).EmojiUrl, iv_EmojiView);//刷新表情
                } else {
                    iv_EmojiView.setVisibility(View.GONE);//麦位表情
                }


                // Default label by index: the host label at 0, the boss-seat label in the last
                // slot and the generic seat label elsewhere. Later branches overwrite it with the
                // occupant's name or with the locked label.
                if (position > 0) {
                    if (mVoiceRoomSeatEntityList.size()-1 == position) {
                        tv_seatName.setText("老板位");
                        tv_seatName.setTextColor(getResources().getColor(R.color.wheat_laoban));
                    } else {
                        tv_seatName.setTextColor(getResources().getColor(R.color.white));
                        tv_seatName.setText("号麦位");
                    }
                } else {
                    tv_seatName.setTextColor(getResources().getColor(R.color.white));
                    tv_seatName.setText("主持");
                }


                // meilistate 1 shows the charm value and 2 hides it. Any other value leaves the
                // visibility the recycled view already had.
                if (voiceRoomDataBean!=null&&voiceRoomDataBean.getData()!=null&&voiceRoomDataBean.getData().getMeilistate()==1) {
                    tv_meilizhi.setVisibility(View.VISIBLE);

                } else if (voiceRoomDataBean!=null&&voiceRoomDataBean.getData()!=null&&voiceRoomDataBean.getData().getMeilistate()==2){
                    tv_meilizhi.setVisibility(View.GONE);
                }
                // Captured at bind time. The click listener below reads a fresh entity for its own
                // checks but passes this one's isClose and isMute to the management dialog, so
                // those flags are as of the last bind.
                VoiceRoomSeatEntity seatEntity = mVoiceRoomSeatEntityList.get(position);



                holder.getView(R.id.rl_seatItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps before the first seat data arrive are refused, because the entity
                        // flags still hold the empty defaults.
                        if (!mIsSeatInitSuccess) {
                            ToastUtils.showLong("麦位列表还没有初始化好哦");
                            return;
                        }
                        // The handler runs only when ActivityUiUtil.isFastClick returns true.
                        if (ActivityUiUtil.isFastClick()) {
                            VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(position);
                            // An occupied seat. On the user's own seat it offers a single leave
                            // button; any other occupant opens that user's card with this seat
                            // index and mute flag.
                            if (entity.isUsed) {

                                if ( mSelfUserId.equals(entity.userId)) {
                                    final CommonBottomDialog dialog = new CommonBottomDialog(mActivity);
                                    dialog.setButton((which, text) -> {
                                        // which 0 is the only button passed, so this is the leave
                                        // action.
                                        if (which == 0) {
                                            leaveSeat(position);
                                        }
                                        dialog.dismiss();
                                    }, "下麦");
                                    dialog.show();
                                }else {
                                    upUserMessageData(false,entity.userId,position,entity.isMute);
                                }
                            } else {

                                // A free, unlocked seat. Admins (roomrole 2) get the management
                                // sheet; everyone else goes through startTakeSeat, which either
                                // queues a request or takes the seat.
                                if (!entity.isClose) {//不是禁麦

                                    if (voiceRoomDataBean!=null&&voiceRoomDataBean.getData()!=null&&voiceRoomDataBean.getData().getRoomrole()==2) {//管理员
                                            dialogAnchorManagement(position,seatEntity.isClose, seatEntity.isMute);
                                    } else {//普通用户
                                        startTakeSeat(position);
                                    }


                                } else {
                                    // Only an admin can manage a locked seat; everyone else gets a
                                    // toast.
                                    if (voiceRoomDataBean!=null&&voiceRoomDataBean.getData()!=null&&voiceRoomDataBean.getData().getRoomrole()==2) {//管理员
                                        dialogAnchorManagement(position,seatEntity.isClose, seatEntity.isMute);
                                    } else {
                                        ToastshowUtils.showToastSafe("麦位已锁定，无法申请上麦");
                                    }
                                }
                            }
                        }
                    }
                });

                // A locked seat shows the lock icon and label and hides the halo, frame and role
                // badge, whatever occupant data the entity holds.
                if (seatEntity.isClose) {
                    seat_heard_imageview.setImageResource(R.drawable.wheat_suo_icon);

                    iv_HeadHalo.setVisibility(View.GONE);
                    iv_headFram.setVisibility(View.GONE);
                    tv_Seatidentity.setVisibility(View.GONE);

                    tv_seatName.setText("座位已锁定");
                    tv_seatName.setTextColor(Color.parseColor("#ffffff"));
                } else {//麦位开启;
                    UserDefinedSignatureBean userDefinedSignatureBean = null;
                    // userDefined is parsed only when it contains "{". Otherwise, or when it is
                    // malformed, the bean stays null and the charm and frame keep the values from
                    // the recycled view.
                    if (!TextUtils.isEmpty(seatEntity.userDefined) && seatEntity.userDefined.contains("{")) {
                        try {
                            userDefinedSignatureBean = new Gson().fromJson(seatEntity.userDefined, UserDefinedSignatureBean.class);
                        } catch (JsonSyntaxException e) {
                            userDefinedSignatureBean = null;
                        }
                    }
                    // An empty seat. The last index gets the boss-seat icon and colour and the
                    // others the default icon. The charm resets to "0" and all occupant
                    // decorations are hidden.
                    if (!seatEntity.isUsed) {
                        if (mVoiceRoomSeatEntityList.size()-1 == position) {
                            seat_heard_imageview.setImageResource(R.drawable.wheat_lapban_icon);
                            tv_seatName.setTextColor(getResources().getColor(R.color.wheat_laoban));
                        } else {
                            seat_heard_imageview.setImageResource(R.drawable.room_wheat_moren_icon_new);
                            tv_seatName.setTextColor(getResources().getColor(R.color.white));
                        }
                        tv_meilizhi.setText("0");
                        iv_HeadHalo.setVisibility(View.GONE);
                        iv_headFram.setVisibility(View.GONE);
                        tv_Seatidentity.setVisibility(View.GONE);

                    } else {
                        // The halo ring is shown only when the occupant has an avatar URL.
                        iv_HeadHalo.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(seatEntity.userAvatar)) {
                            //头像
                            HelperGlide.loadHead(mActivity, seatEntity.userAvatar, seat_heard_imageview);
                        } else {
                            seat_heard_imageview.setImageResource(R.drawable.room_wheat_moren_icon_new);
                            iv_HeadHalo.setVisibility(View.GONE);
                        }
                        // The name replaces the index label only when the profile has one.
                        if (!TextUtils.isEmpty(seatEntity.userName)) {
                            tv_seatName.setText(seatEntity.userName);//名字
                        }
                        // roomrole comes from the occupant's IM custom info, read in
                        // getVoiceRoomSeat. "1" shows the owner badge, "2" the admin badge and any
                        // other value hides it; a missing roomrole leaves the badge as recycled.
                        if (seatEntity.roomrole != null && !seatEntity.roomrole.isEmpty()) {
                            tv_Seatidentity.setVisibility(View.VISIBLE);
                            if (seatEntity.roomrole.equals("1")) {
                                tv_Seatidentity.setText("房");//房主

                            } else if (seatEntity.roomrole.equals("2")) {
                                tv_Seatidentity.setText("管");//管理

                            } else {
                                tv_Seatidentity.setVisibility(View.GONE);
                            }

                        }
                        // Charm and head frame come from the JSON in userDefined. That JSON holds
                        // either the occupant's IM self-signature or the bean written by the gift
                        // event.
                        if (userDefinedSignatureBean != null) {
                            tv_meilizhi.setText("" + userDefinedSignatureBean.getCharmNum());//魅力值

                            if (userDefinedSignatureBean.getHeadWear() != null && !userDefinedSignatureBean.getHeadWear().equals("")) {
                                HelperGlide.loadNoErrorImage(mActivity, userDefinedSignatureBean.getHeadWear(), iv_headFram);//头像
                                iv_headFram.setVisibility(View.VISIBLE);
                            } else {
                                iv_headFram.setVisibility(View.GONE);
                            }
                        }

                    }
                    /** @params userDefinedSignatureBean.getHeadHalo()  0==开启 1==禁止
                     * @params seatEntity.isMute  true ==禁言  false==未禁言
                     */
                    recyseat_ripple_view.stopRippleAnimation();
                    // A muted seat shows the mute icon. If it is the user's own seat, the mic
                    // button is also turned off and disabled so the user cannot reopen it.
                    if (seatEntity.isMute) {
                        iv_wheatJY.setVisibility(View.VISIBLE);
                        if (TextUtils.equals(seatEntity.userId, mSelfUserId)) {
                            btn_mic.setSelected(false);
                            btn_mic.setEnabled(false);
                        }
                    } else {//没有禁言

                        // The ripple runs only for an occupied seat whose headHalo is "0". On the
                        // user's own seat the same condition selects and enables the mic button,
                        // so the button's state follows headHalo.
                        if (seatEntity.isUsed && userDefinedSignatureBean != null && userDefinedSignatureBean.getHeadHalo() != null && "0".equals(userDefinedSignatureBean.getHeadHalo())) { //开启麦位光波
                            recyseat_ripple_view.startRippleAnimation();
                            if (TextUtils.equals(seatEntity.userId, mSelfUserId)) {
                                btn_mic.setSelected(true);
                                btn_mic.setEnabled(true);
                            }
                        } else {//未开启麦位光波
                            // Otherwise the own mic button is only deselected and keeps its
                            // enabled state.
                            recyseat_ripple_view.stopRippleAnimation();
                            if (TextUtils.equals(seatEntity.userId, mSelfUserId)) {
                                btn_mic.setSelected(false);
                            }

                        }
                        iv_wheatJY.setVisibility(View.GONE);
                    }

                }

            }


            @Override
            public int getLayoutId(int viewType) {//私密房
                    return R.layout.recyseat_privatechat_item;

            }
        };
        recy_SeatView.setAdapter(mVoiceRoomSeatAdapter);
        if (privateChat)  {//私密房
            // Private room: two equal columns with a 30 dp top margin.
            final GridLayoutManager layoutManage = new GridLayoutManager(this, 2);
            recy_SeatView.setLayoutManager(layoutManage);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)recy_SeatView.getLayoutParams();
            params.setMargins(0,ActivityUiUtil.dp2px(30),0,0);//4个参数按顺序分别是左上右下
            recy_SeatView.setLayoutParams(params);
        } else {//公开房
            final GridLayoutManager layoutManage = new GridLayoutManager(this, 4);
            // Public room: four columns, where position 0 spans all four and so gives the host its
            // own row.
            layoutManage.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0) {
                        return 4;
                    } else {
                        return 1;
                    }
                }
            });
            recy_SeatView.setLayoutManager(layoutManage);
        }

    }

    /**
     * Plays one emoji on a seat. A game emoji shows an animated GIF for 1 s, then its result image
     * emojiName + ".png" for 1 s. Any other name is loaded as an asset file name as is, for 2 s.
     * Either path then hides the view and clears the seat's EmojiUrl so later binds stop showing
     * it.
     */
    private void emojiViewShow(int position, String emojiName, final ImageView imageViewEmoji) {

        String duibiImage = "Yes";
        String GifUrl = "";//表情
        String imageStopUrl = "file:///android_asset/emoji/default/" + emojiName + ".png";

        // The checks run in order and use substring matching, so the first matching family wins.
        // For example "shitou_emoji_303" misses "touzi", "damaoxian" and "zhengxinhua", matches
        // "shitou" in the third branch and plays emoji_303.gif.
        if (emojiName.contains("touzi")) {
             GifUrl = "file:///android_asset/emoji/default/" + "emoji_300.gif";
            duibiImage = "Yes";
        } else if (emojiName.contains("damaoxian") || emojiName.contains("zhengxinhua")) {
            GifUrl = "file:///android_asset/emoji/default/" + "emoji_301.gif";
            duibiImage = "Yes";
        } else if (emojiName.contains("bu") || emojiName.contains("jiaodao") || emojiName.contains("shitou")) {
            GifUrl = "file:///android_asset/emoji/default/" + "emoji_303.gif";
            duibiImage = "Yes";
        } else if (emojiName.contains("shuzi")) {
            GifUrl = "file:///android_asset/emoji/default/" + "emoji_304.gif";
            duibiImage = "Yes";
        } else {//普通表情，直接显示
            duibiImage = "No";
        }


        // "Yes" marks a game emoji that has a separate result image.
        if (duibiImage.equals("Yes")) {
            Glide.with(this)
                    .load(GifUrl)
                    .into(imageViewEmoji);

            final Runnable stopEmoji = new Runnable() {
                @Override
                public void run() {
                    // The delayed runnable may fire after the activity is gone, and Glide.with
                    // fails on a destroyed activity, so it returns early in that case.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    Glide.with(mActivity)
                            .load(imageStopUrl)
                            .into(imageViewEmoji);
                    handler.removeCallbacks(null);
                    // The hide step is posted on the ImageView rather than on the handler.
                    imageViewEmoji.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imageViewEmoji.setVisibility(View.GONE);
                            // The position captured at bind time is used, so the entry cleared is
                            // the one that was bound when the timer started.
                            mVoiceRoomSeatEntityList.get(position).EmojiUrl = null;
                        }
                    }, 1000);

                }
            };
            handler.postDelayed(stopEmoji, 1000);

        } else {
            // Non-game emoji: the name is used as the full asset file name with nothing appended,
            // and the view is hidden after 2000 ms.
            handler.removeCallbacks(null);
            Glide.with(this)
                    .load("file:///android_asset/emoji/default/" + emojiName)
                    .into(imageViewEmoji);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageViewEmoji.setVisibility(View.GONE);
                    mVoiceRoomSeatEntityList.get(position).EmojiUrl = null;
                    handler.removeCallbacks(null);
                }
            }, 2000);
        }
    }


    /**
     * A queued banner for one gift. doTask attaches the banner view and starts it with the gift
     * data; finishTask detaches it. Both steps call getGiftPiaoPingViewNew, so the banner started
     * and the one removed are whatever that method returns at each call.
     */
    private class GiftUITask extends BaseITask {
        private RoomRecePtionServerGifsBean.DataBean dataBeanNew;

        public GiftUITask(RoomRecePtionServerGifsBean.DataBean dataBeanNew) {
            this.dataBeanNew = dataBeanNew;
        }

        @Override
        public void doTask() {
            super.doTask();
            rl_PiaoPingLayout.addView(getGiftPiaoPingViewNew());//新礼物飘屏
            getGiftPiaoPingViewNew().starView(dataBeanNew);//开始播放动画

        }

        @Override
        public void finishTask() {
            super.finishTask();
            rl_PiaoPingLayout.removeView(getGiftPiaoPingViewNew());
        }
    }

    /**
     * Gift results arrive here on the main thread. An empty data list resets every seat's charm to
     * "0". Otherwise, when code is 20, each gift whose receiver sits on a seat does four things:
     * it updates that seat's userDefined, queues a banner, shows the full-screen effect when room
     * effects are on, and adds a gift row to chat. Other codes are ignored.
     */
    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onMessageEvent(final RoomRecePtionServerGifsBean receptionServerGifsBean) {
        if (receptionServerGifsBean!=null) {
            List<RoomRecePtionServerGifsBean.DataBean> dataBeans = receptionServerGifsBean.getData();//魅力值
            if (dataBeans.size() == 0) {//没有任何数据的时候把所有值都改为0
                for (int i = 0; i < mVoiceRoomSeatEntityList.size(); i++) {
                    VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(i);
                    // Gson returns null for a null userDefined, so empty seats are skipped; for an
                    // existing bean only the charm is rewritten.
                    UserDefinedSignatureBean userDefinedSignatureBean = new Gson().fromJson(entity.userDefined, UserDefinedSignatureBean.class);
                    if (userDefinedSignatureBean!=null) {
                        userDefinedSignatureBean.setCharmNum("0");
                        entity.userDefined = "" + new Gson().toJson(userDefinedSignatureBean);
                    }
                }
                mVoiceRoomSeatAdapter.notifyDataSetChanged();
                return;
            }

            if (receptionServerGifsBean.getCode() == 20) {
                // Every seat is compared with every gift. A gift sent to several seated users, or
                // several gifts sent to one user, therefore produce one update per matching pair.
                for (int i = 0; i < mVoiceRoomSeatEntityList.size(); i++) {
                    VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(i);
                    for (int j = 0; j < dataBeans.size(); j++) {
                        RoomRecePtionServerGifsBean.DataBean dataBean = dataBeans.get(j);
                        if (entity.userId!=null&&entity.userId.equals(String.valueOf(dataBean.getShouliUser()))) {
                            // The gift is queued for the full-screen player here, before it is
                            // known whether its effect will play.
                            giftdataBeansDialog.add(dataBean);
                            //产生数据json
                            UserDefinedSignatureBean userDefinedSignatureBean = new UserDefinedSignatureBean();
                            // The seat's userDefined becomes the bean serialized from just charm,
                            // head frame and halo, all taken from the gift result.
                            userDefinedSignatureBean.setCharmNum("" + dataBean.getCharmNum());//魅力值
                            userDefinedSignatureBean.setHeadWear("" + dataBean.getHeadWear());//当前用户的麦上头像框
                            userDefinedSignatureBean.setHeadHalo("" + dataBean.getHeadHalo());//当前用户的麦上麦位光波状态  0==开启 1==禁止

                            entity.userDefined = "" + new Gson().toJson(userDefinedSignatureBean);

                            GiftUITask giftUITask = new GiftUITask(dataBean);
                            // Each banner task is given a 6000 ms duration at default priority.
                            giftUITask.setDuration(6000).setPriority(TaskPriority.DEFAULT).enqueue();
                            final String giftUrl = dataBean.getGiftTexiao();

                            // Effect files are cached under BaseAppLication.getFlie() by the file
                            // name from the URL. On a cache miss the file is downloaded first, and
                            // the effect plays only if the download left a file at that path.
                            boolean isExists = FileUtils.fileIsExists(BaseAppLication.getFlie() + FileUtils.getFileName(giftUrl));
                            Log.i("===下载地址==", "===" + isExists + "==" + giftUrl);
                            if (!isExists) {//文件不存在就再次下载保存
                                final RoomRecePtionServerGifsBean.DataBean finalDataBean = dataBean;
                                onDownloadGifsFile(giftUrl, new DownloadProgressCallBack<String>() {
                                    @Override
                                    public void update(long bytesRead, long contentLength, boolean done) {
                                    }

                                    @Override
                                    public void onComplete(String path) {
                                        if (FileUtils.fileIsExists(path)) {//文件存在
                                            // Gift effects play only while the room's gifteffects
                                            // value is 1. The settings popup and type-12 messages
                                            // change that value.
                                            if (voiceRoomDataBean.getData().getGifteffects() == 1){
                                            showGiftSE(finalDataBean, giftUrl);//展示礼物
                                            }

                                        }
                                    }
                                });
                            } else {//文件已存在
                                if (voiceRoomDataBean.getData().getGifteffects() == 1){
                                    showGiftSE(dataBean, giftUrl);//展示礼物
                                }

                            }
                            RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();

                            // The chat row for a gift is type 13 and carries the whole gift bean
                            // as JSON in message. Its empty sender fields keep the chat click
                            // handler from opening a user card for it.
                            messageDataBean.setMessage("" + new Gson().toJson(dataBean));
                            messageDataBean.setPic("");
                            messageDataBean.setUserid("");
                            messageDataBean.setMessageType(13);
                            messageDataBean.setName("");
                            messageDataBean.setTXuserId("");
                            messageDataBean.setSex("");


                            mMsgEntityList.add(messageDataBean);
                            mMsgListAdapter.notifyDataSetChanged();
                            recy_IM_View.smoothScrollToPosition(mMsgListAdapter.getItemCount());
                            mVoiceRoomSeatAdapter.notifyDataSetChanged();

                        }
                    }
                }
            }
        }
    }



    /**
     * Plays a full-screen effect only when BaseAppLication.isSvgaShow is true. The flag is cleared
     * first, so a gift arriving during playback does not start another one; that gift stays in
     * giftdataBeansDialog. When a playback ends, entries with the finished gift's name are removed
     * and the head of the queue plays next, after downloading its file if needed.
     */
    private void showGiftSE(RoomRecePtionServerGifsBean.DataBean gifsBeanData, String fileName) {

        Log.e("===",BaseAppLication.isSvgaShow+"==");

        if(BaseAppLication.isSvgaShow){ //如果没有播放动画

            BaseAppLication.isSvgaShow=false;
            // Removing the view before adding it keeps the player from being attached twice to the
            // same parent, which would throw.
            rl_svgaLayout.removeView(getGiftTopViewNew());
            rl_svgaLayout.addView(getGiftTopViewNew());
            getGiftTopViewNew().starShowView(fileName, BaseAppLication.getFlie()+ FileUtils.getFileName(fileName));

            getGiftTopViewNew().setOnLisstiongSvga(new GiftSvagPlayView.ShowSvgaOnLisstion() {
                @Override
                public void isshowFinish() {

                    for (int i = 0; i < giftdataBeansDialog.size(); i++) {
                        if(gifsBeanData.getGiftName().equals(giftdataBeansDialog.get(i).getGiftName())){
                            giftdataBeansDialog.remove(i);
                        }
                    }

                    //播放完成后继续播放队列中的下一个
                    if (giftdataBeansDialog.size()>0){
                        // The next effect is always taken from index 0 and removed before it
                        // plays, so the queue drains oldest first.
                        int GiftId =0;
                        String giftUrl = giftdataBeansDialog.get(GiftId).getGiftTexiao();
                        giftdataBeansDialog.remove(GiftId);
                        String flie = BaseAppLication.getFlie()+FileUtils.getFileName(giftUrl);
                        if(!FileUtils.fileIsExists(flie)){
                            onDownloadGifsFile(giftUrl, new DownloadProgressCallBack<String>() {
                                @Override
                                public void update(long bytesRead, long contentLength, boolean done) {

                                }

                                @Override
                                public void onComplete(String path) {
                                    if(FileUtils.fileIsExists(path)){
                                        getGiftTopViewNew().starShowView(giftUrl, path);
                                    }
                                }
                            });
                        }else {
                            getGiftTopViewNew().starShowView(giftUrl, flie);
                        }
                    }

                }
            });

        }


    }

    /**
     * Code 21 updates the halo value inside the matching seat's userDefined JSON and re-renders,
     * which starts or stops that seat's ripple in onBind. Seats whose userDefined has no "{" are
     * left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)   //获取房间头条光环
    public void onMessageEvent(RoomRecePtionServerHoalBean roomRecePtionServeHoal) {
        if(roomRecePtionServeHoal!=null){

            if(roomRecePtionServeHoal.getCode()==21){
                for (int i = 0; i < mVoiceRoomSeatEntityList.size(); i++) {
                    VoiceRoomSeatEntity voiceRoomSeatEntity=mVoiceRoomSeatEntityList.get(i);
                    if(voiceRoomSeatEntity.userId!=null&&voiceRoomSeatEntity.userId.equals(String.valueOf(roomRecePtionServeHoal.getData().getShouliUser()))){
                        if (voiceRoomSeatEntity.userDefined.contains("{")){
                            UserDefinedSignatureBean userDefinedSignatureBean = new Gson().fromJson(voiceRoomSeatEntity.userDefined, UserDefinedSignatureBean.class);
                            userDefinedSignatureBean.setHeadHalo(""+roomRecePtionServeHoal.getData().getHeadHalo());
                            voiceRoomSeatEntity.userDefined=""+new Gson().toJson(userDefinedSignatureBean);
                            mVoiceRoomSeatAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }

        }

    }


    /**
     * Asks the SDK to leave the current seat. If that fails, the tapped seat is marked free by
     * writing its group attribute directly, with status 0, no user and the same mute flag, so
     * other members see it empty.
     */
    private void leaveSeat(int position) {
        mTRTCVoiceRoom.leaveSeat(new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                } else {
                    // 下麦失败时直接清空群属性中的麦位信息
                    VoiceRoomSeatEntity seatEntity = mVoiceRoomSeatEntityList.get(position);
                    TXSeatInfo txSeatInfo = new TXSeatInfo();
                    txSeatInfo.status = 0;
                    txSeatInfo.mute = seatEntity.isMute;
                    txSeatInfo.user = "";
                    HashMap<String, String> map = IMProtocol.getSeatInfoJsonStr(position, txSeatInfo);
                    V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, map, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            Log.i("===下麦成功00==", "====onSuccess===");
                        }
                        @Override
                        public void onError(int code, String desc) {
                            // The toast shows the message from the failed leaveSeat call, not the
                            // attribute error.
                            ToastshowUtils.showToastSafe("下麦失败:"+msg);
                            Log.i("===下麦失败00==", "====onError===" + code + "==msg===" + desc);
                        }
                    });
                }
            }
        });
    }
    /**
     * A single ButterKnife click handler for the room's fixed buttons. Each case either opens a
     * popup or screen, or calls the SDK or the backend for that button.
     */
    @OnClick({R.id.tv_RoomSC, R.id.ll_roomGongG,R.id.ll_roomHead,R.id.ll_roomPeople,
            R.id.btn_audio_ctrl, R.id.ll_SendImMsg, R.id.btn_emoji, R.id.btn_gift, R.id.btn_room_seting,
            R.id.iv_roomZaSmash, R.id.iv_choujiang,R.id.btn_mic, R.id.btn_sound,R.id.rl_rommRightMore,R.id.rl_wheatView})
    public void OnclickEven(View view) {
        switch (view.getId()) {
            case R.id.tv_RoomSC: //房间收藏/取消收藏

                // iscollect 1 means already collected, so it requests type "2" to remove the room;
                // iscollect 2 requests "1" to add it. upRoomISSCData flips the local value on
                // success.
                if(voiceRoomDataBean.getData()!=null&&voiceRoomDataBean.getData().getIscollect()==1){
                    upRoomISSCData("2");
                } else if(voiceRoomDataBean.getData()!=null&&voiceRoomDataBean.getData().getIscollect()==2){
                    upRoomISSCData("1");
                }

                break;
            case R.id.ll_roomGongG://房间公告

                dialogRoomGGRight();

                break;
            case R.id.ll_roomHead://房间头像

                // Comparing the owner's user id with the user's own id decides whether the user's
                // own or another user's homepage opens.
                if(voiceRoomDataBean.getData().getUserid()==userDataBean.getUserId()){
                    startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity","audience").putExtra("isSelfOrOther","self"));
                }else {
                    startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity","audience").putExtra("userid",""+voiceRoomDataBean.getData().getUserid()).putExtra("isSelfOrOther","other"));
                }

                break;
            case R.id.ll_roomPeople://房间人数图片
                // The seat list goes out as a Serializable extra, which requires the list and
                // every VoiceRoomSeatEntity to be serializable. Intent extras are marshalled, so
                // changes made by the receiving screen do not reach this list.
                startActivity(new Intent(VoiceRoomNewAudienceActivity.this, RoomAdminAllListActivity.class).putExtra("SeatEntityList", (Serializable) mVoiceRoomSeatEntityList).putExtra("isSeat", "No").putExtra("userRoomId", ""+userRoomId).putExtra("identity","audience"));
                break;
            case R.id.rl_rommRightMore: //房间右侧更多弹框

                dialogMoreRight();

                break;
            // The audio panel is only for users on a seat, and each tap also reloads the selected
            // music list.
            case R.id.btn_audio_ctrl: {
                if(isSelfWheat){
                    getMusicData();
                    if (mAnchorAudioPanel.isShown()) {
                        mAnchorAudioPanel.setVisibility(View.GONE);
                        mAnchorAudioPanel.hideAudioPanel();
                    } else {
                        mAnchorAudioPanel.setVisibility(View.VISIBLE);
                        mAnchorAudioPanel.showAudioPanel();
                    }
                }else {
                    ToastshowUtils.showToastSafe("请先上麦后再操作");
                }

            }
            break;
            case R.id.ll_SendImMsg://发送消息

                // isjinyan 1 means the user is muted in chat; type-15 messages change it.
                if (voiceRoomDataBean!=null&&voiceRoomDataBean.getData()!=null&& voiceRoomDataBean.getData().getIsjinyan()==1){
                    ToastUtil.toastLongMessage("你已被禁言！");
                }else {
                    showInputMsgDialog();
                }
                break;
            case R.id.btn_emoji:
                if (voiceRoomDataBean!=null&& voiceRoomDataBean.getData().getIsjinyan()==1){
                    ToastUtil.toastLongMessage("你已被禁言！");
                 }else {
                    IMSendEmojiFragment imSendEmojiFragment = new IMSendEmojiFragment();
                    imSendEmojiFragment.show(getSupportFragmentManager());
                }
                break;
            case R.id.btn_room_seting: //房间设置
                moreApplySeting();

                break;
                case R.id.iv_choujiang:  //房间抽奖入口

                 startActivity(new Intent(VoiceRoomNewAudienceActivity.this, DrawaLotteryActivity.class).putExtra("identity","audience"));

                break;

            case R.id.iv_roomZaSmash:
                SmashViewDiaog(userRoomId);
                break;

            // The gift sheet is created once and reused. Each opening passes the current seat
            // list, so it offers the present occupants.
            case R.id.btn_gift:
                if (roomGifDialog==null){
                    roomGifDialog= new IMRoomGiftFragment();
                }
                roomGifDialog.setGiftList(mVoiceRoomSeatEntityList,userRoomId,"audience");
                roomGifDialog.show(getSupportFragmentManager());

                break;
            // The button state flips first, and a successful server call sets it again. Selected
            // opens the mic and posts leixing 0; deselected stops the mic, stops the panel music
            // and posts 1.
            case R.id.btn_mic: {
                boolean selected = !btn_mic.isSelected();
                btn_mic.setSelected(selected);
                if (selected) {
                    mTRTCVoiceRoom.startMicrophone();
                    showLoading();
                    updataSeatOpenOrClose(0);

                } else {
                    mTRTCVoiceRoom.stopMicrophone();
                    mAnchorAudioPanel.stopPlay();
                    showLoading();
                    updataSeatOpenOrClose(1);
                }
             }
            break;
            case R.id.btn_sound: {
                // Selected means remote audio on, so muteAllRemoteAudio gets the inverse.
                boolean selected = !btn_sound.isSelected();
                btn_sound.setSelected(selected);
                mTRTCVoiceRoom.muteAllRemoteAudio(!selected);
             }
            break;
            case R.id.rl_wheatView: //右下角上麦
                // Runs only when isFastClick returns true. Roomrole 2 sets isRoomAnchor and opens
                // the seat dialog instead of applying for the last seat (老板位).
                if (ActivityUiUtil.isFastClick()) {
                    if (voiceRoomDataBean!=null&&voiceRoomDataBean.getData().getRoomrole() == 2) {
                        isRoomAnchor = true;
                        dialogSeatRowwheat();
                        return;
                    }
                    // The index is size - 1, which is 8 with the nine seats from setUIData;
                    // ApplyforWheat asks for confirmation before sending anything.
                    ApplyforWheat(mVoiceRoomSeatEntityList.size() - 1);
                 }
                 break;
        }
    }

    /**
     * Stretches the input dialog to the display width and opens the soft keyboard with it; the
     * typed text comes back through onTextSend.
     */
    private void showInputMsgDialog() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    /**
     * Rejects empty text and anything over 160 UTF-8 bytes, then sends a type-1 chat message
     * carrying the sender's profile and badges. CJK characters take 3 bytes each, so 53 of them
     * (159 bytes) pass and 54 (162 bytes) are rejected.
     */
    @Override
    public void onTextSend(String msg, boolean tanmuOpen) {
        byte[] byte_num = msg.getBytes(StandardCharsets.UTF_8);
        if (msg.length() == 0) {
            return;
        }else if (byte_num.length>160){
            ToastUtils.showShort("请输入内容");
            return;
        }

        RoomMessageDataBean.MessageDataBean entity = new RoomMessageDataBean.MessageDataBean();
        entity.setMessage(msg);
        entity.setPic(""+userDataBean.getPic());
        entity.setUserid(""+userDataBean.getUserId());
        entity.setMessageType(1);

        if (voiceRoomDataBean != null){
            entity.setHaomenpic(voiceRoomDataBean.getData().getXunZhangListDto().getHaomenpic());
            entity.setMingmenpic(voiceRoomDataBean.getData().getXunZhangListDto().getMingmenpic());
            entity.setRoomrole(""+voiceRoomDataBean.getData().getRoomrole());
        }
        entity.setName(""+userDataBean.getNick());
        entity.setTXuserId(""+mSelfUserId);
        entity.setMaiId("");
        String jsonMsgStr = new Gson().toJson(entity);

        // The local chat row is added only after the SDK reports code 0, so a failed send leaves
        // nothing in the list.
        mTRTCVoiceRoom.sendRoomTextMsg(jsonMsgStr, (code, desc) -> {
            if (code == 0) {
                showImMsg(entity);

            } else {
                Log.e("==发送消息失败==", "" + code + "===1=" + desc);
                ToastUtils.showShort("消息发送失败!");
            }
        });
    }

    /**
     * The picker names of the four game emojis are replaced by a random outcome before sending, so
     * every viewer receives the same result. For example "emoji_300.gif" with nextInt(6) returning
     * 2 becomes "touzi_emoji_303". Other names are sent unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //发送表情
    public void onMessageEvent(RoomEmojiSendEvent roomEmojiSendEvent) {
        if(roomEmojiSendEvent!=null){

            // Each list holds the possible outcomes of one game emoji, and nextInt(size) picks one
            // with equal chance.
            List<String> touzi = Arrays.asList("touzi_emoji_301", "touzi_emoji_302", "touzi_emoji_303", "touzi_emoji_304", "touzi_emoji_305", "touzi_emoji_306");
            List<String> zhanhua = Arrays.asList("damaoxian_emoji_301", "zhengxinhua_emoji_301");
            List<String> boluo = Arrays.asList("bu_emoji_303", "jiaodao_emoji_303", "shitou_emoji_303");
            List<String> shuozi = Arrays.asList("shuzi_emoji_301", "shuzi_emoji_302", "shuzi_emoji_303", "shuzi_emoji_304", "shuzi_emoji_305", "shuzi_emoji_306", "shuzi_emoji_307", "shuzi_emoji_308");
            if (roomEmojiSendEvent.getFileName().equals("emoji_300.gif")) {
                roomEmojiSendEvent.setFileName(touzi.get(new Random().nextInt(touzi.size())));
            } else if (roomEmojiSendEvent.getFileName().equals("emoji_301.gif")) {
                roomEmojiSendEvent.setFileName(zhanhua.get(new Random().nextInt(zhanhua.size())));
            } else if (roomEmojiSendEvent.getFileName().equals("emoji_303.gif")) {
                roomEmojiSendEvent.setFileName(boluo.get(new Random().nextInt(boluo.size())));
            } else if (roomEmojiSendEvent.getFileName().equals("emoji_304.gif")) {
                roomEmojiSendEvent.setFileName(shuozi.get(new Random().nextInt(shuozi.size())));
            }
            Log.e("====biaoqing==", roomEmojiSendEvent.getFileName() + "==");
            sendEmojiTextMessage(roomEmojiSendEvent.getFileName());

        }

    }

    /**
     * Sends the emoji name as a type-8 room message. On success it adds a chat row and, if the
     * user is seated, sets that seat's EmojiUrl so onBind plays the emoji on the seat.
     */
    private void sendEmojiTextMessage(String fileName) {
        RoomMessageDataBean.MessageDataBean entity = new RoomMessageDataBean.MessageDataBean();
        entity.setMessage("" + fileName);
        entity.setPic(""+userDataBean.getPic());
        entity.setUserid(""+userDataBean.getUserId());
        entity.setMessageType(8);

        if (voiceRoomDataBean != null){
            entity.setHaomenpic(voiceRoomDataBean.getData().getXunZhangListDto().getHaomenpic());
            entity.setMingmenpic(voiceRoomDataBean.getData().getXunZhangListDto().getMingmenpic());
            entity.setRoomrole(""+voiceRoomDataBean.getData().getRoomrole());
        }
        entity.setName(""+userDataBean.getNick());
        entity.setTXuserId(""+mSelfUserId);
        entity.setMaiId("");
        entity.setSex(""+userDataBean.getSex());

        String jsonMsgStr = new Gson().toJson(entity);

        mTRTCVoiceRoom.sendRoomTextMsg(jsonMsgStr, (code, desc) -> {
            if (code == 0) {
                showImMsg(entity);

                for (int i = 0; i < mVoiceRoomSeatEntityList.size(); i++) {
                    VoiceRoomSeatEntity voiceRoomSeatEntity=mVoiceRoomSeatEntityList.get(i);
                    if(voiceRoomSeatEntity.isUsed){
                        if (voiceRoomSeatEntity.userId!=null&&voiceRoomSeatEntity.userId.equals(entity.getTXuserId())) {
                            mVoiceRoomSeatEntityList.get(i).EmojiUrl=entity.getMessage();
                            mVoiceRoomSeatAdapter.notifyDataSetChanged();
                        }
                    }

                }
            } else {
                Log.e("==表情发送失败==", "" + code + "====" + desc);
                ToastUtils.showShort("表情发送失败!");
            }
        });

    }

    //麦位管理弹窗
    private void dialogAnchorManagement(int positionWheat, boolean isClose, boolean isMute) {
        // A bottom sheet for an admin acting on one seat. Its labels follow the flags passed in.
        // The mute toggle goes through muteSeat, the lock toggle writes the group attribute
        // directly, and the invite action opens the member list with this seat index.
        inflateWheatManagement = View.inflate(VoiceRoomNewAudienceActivity.this, R.layout.room_wheatmangment_layout, null);
        popupWheatManagement = new PopupWindow(inflateWheatManagement, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWheatManagement.setFocusable(true);
        popupWheatManagement.setOutsideTouchable(true);
        popupWheatManagement.setAnimationStyle(R.style.anim_menu_bottombar);
        // Dims the activity window to 0.6 alpha while the sheet is open, and the dismiss listener
        // restores 1.0. Every popup in this class follows the same pattern.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWheatManagement.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1.0f;
            getWindow().setAttributes(lp1);
        });
        TextView tv_GoWheat = inflateWheatManagement.findViewById(R.id.tv_GoWheat);
        TextView tv_HoldupWheat = inflateWheatManagement.findViewById(R.id.tv_HoldupWheat);
        TextView tv_FengJMW = inflateWheatManagement.findViewById(R.id.tv_FengJMW);
        TextView tv_OpenOrCloseMW = inflateWheatManagement.findViewById(R.id.tv_OpenOrCloseMW);
        // The mute label offers the reverse of the current state. A locked seat also hides the
        // take-seat and invite actions.
        if (isMute) {
            tv_OpenOrCloseMW.setText("解禁该麦位");
        } else {
            tv_OpenOrCloseMW.setText("封禁该麦位");
        }
        if (isClose) {
            tv_HoldupWheat.setVisibility(View.GONE);
            tv_GoWheat.setVisibility(View.GONE);
            tv_FengJMW.setText("开启麦位");
        } else {
            tv_HoldupWheat.setVisibility(View.VISIBLE);
            tv_GoWheat.setVisibility(View.VISIBLE);
            tv_FengJMW.setText("关闭麦位");
        }
        //封禁/解禁麦位
        tv_OpenOrCloseMW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceRoomSeatEntity e = mVoiceRoomSeatEntityList.get(positionWheat);
                // Seats held by the owner or an admin cannot be muted from here.
                if (e.isUsed && e.roomrole != null && (e.roomrole.equals("2") || e.roomrole.equals("1"))) {
                    ToastUtils.showShort("暂无权限!");
                    return;
                }
                // Toggles against the isMute captured when the sheet opened; no callback is
                // passed.
                mTRTCVoiceRoom.muteSeat(positionWheat, !isMute, null);
                popupWheatManagement.dismiss();
            }
        });
        //上麦
        tv_GoWheat.setOnClickListener(new WheatClickListener(VoiceRoomNewAudienceActivity.this, positionWheat));
        //开启/关闭麦位
        tv_FengJMW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceRoomSeatEntity e = mVoiceRoomSeatEntityList.get(positionWheat);
                TXSeatInfo txSeatInfo = new TXSeatInfo();
                // A locked seat becomes status 0 (free) and an unlocked one becomes 2 (locked).
                // user is written as "" either way, so locking an occupied seat also clears its
                // occupant in the attribute.
                if (isClose) {
                    txSeatInfo.status = 0;
                } else {
                    txSeatInfo.status = 2;
                }
                txSeatInfo.mute = e.isMute;
                txSeatInfo.user = "";
                HashMap<String, String> seatInfoJsonStr = IMProtocol.getSeatInfoJsonStr(positionWheat, txSeatInfo);
                V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, seatInfoJsonStr, new V2TIMCallback() {
                    @Override
                    public void onError(int i, String s) {
                        Log.i("===封禁麦位00==", "====onError===" + i + "==msg===" + s);
                    }

                    @Override
                    public void onSuccess() {
                        Log.i("==封禁麦位00==", "====onSuccess===");
                    }
                });
                popupWheatManagement.dismiss();
            }
        });
        //抱人上麦
        tv_HoldupWheat.setOnClickListener(v -> {
            // The member list opens with this seat index and isSeat "Yes", unlike the people
            // button, which passes "No".
            startActivity(new Intent(mActivity, RoomAdminAllListActivity.class)
                    .putExtra("SeatEntityList", (Serializable) mVoiceRoomSeatEntityList)
                    .putExtra("positionWheat", "" + positionWheat).putExtra("isSeat", "Yes")
                    .putExtra("userRoomId", "" + userRoomId).putExtra("identity", "audience"));
            popupWheatManagement.dismiss();
        });
        inflateWheatManagement.findViewById(R.id.tv_WMdismiss).setOnClickListener(v -> popupWheatManagement.dismiss());
        popupWheatManagement.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Hides the general indicator now and both indicators 500 ms later, through runnable on the
     * shared handler.
     */
    final void WheatHideLoading(){
        hideLoading();
        handler.postDelayed(runnable, 500);
    }

    // 处理IM消息  -----------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMessageDataBean.MessageDataBean roomMsgEntity) {
        // Room messages built by other screens arrive here and are broadcast to the room. Type 5
        // (notice) updates the local notice and chat only after a successful send. Type 6 changes
        // the background after sending, type 12 applies the gift-effect value locally before
        // sending, and type 15 is only forwarded. Other types are ignored.
        if (roomMsgEntity!=null){
            if (roomMsgEntity.getMessageType()==5){
                //更换公告同步到全麦服务员
                String dataMsg = new Gson().toJson(roomMsgEntity);
                Log.e("===dataMsg=", dataMsg + "");
                mTRTCVoiceRoom.sendRoomTextMsg(dataMsg, (code, errorMsg) -> {
                    if (code == 0){
                        voiceRoomDataBean.getData().setRoomnotice(roomMsgEntity.getMessage() + "");
                        mMsgEntityList.add(roomMsgEntity);
                        mMsgListAdapter.notifyDataSetChanged();
                        recy_IM_View.smoothScrollToPosition(mMsgListAdapter.getItemCount());
                    }else {
                        Log.e("==消息发送失败==", code + "====" + errorMsg);
                    }

                });

            }else if (roomMsgEntity.getMessageType()==6){
                //更换房间背景
                String dataMsg = new Gson().toJson(roomMsgEntity);
                Log.e("===dataMsg=", dataMsg + "");
                mTRTCVoiceRoom.sendRoomTextMsg(dataMsg, (code, errorMsg) -> {
                    if (code == 0){
                        HelperGlide.loadNoErrorImage(mActivity, roomMsgEntity.getMessage() + "", iv_roonBeijing);
                    }else {
                        Log.e("==消息发送失败==", code + "====" + errorMsg);
                    }
                });

            }else if (roomMsgEntity.getMessageType()==12){
                //更换房间礼物特效
                String dataMsg = new Gson().toJson(roomMsgEntity);
                // The value is applied before the broadcast, so the local setting changes even if
                // sending fails.
                voiceRoomDataBean.getData().setGifteffects(Integer.parseInt(roomMsgEntity.getMessage()));
                mTRTCVoiceRoom.sendRoomTextMsg(dataMsg, new TRTCVoiceRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code != 0) {
                            Log.e("==消息发送失败==", code + "====" + msg);
                        }
                    }
                });

            }else if (roomMsgEntity.getMessageType()==15){
                String dataMsg = new Gson().toJson(roomMsgEntity);
                mTRTCVoiceRoom.sendRoomTextMsg(dataMsg, (code, errorMsg) -> {
                    // This log line runs for every result, including success.
                    Log.e("==发送消息失败==", "15===" + code + "====" + errorMsg);
                });

            }

        }
    }
    /**
     * A bottom sheet listing listHoldUpWheat; tapping an item only closes the sheet.
     */
    private void dialogHoldUpWheat() {
        inflateHoldUpWheat = View.inflate(VoiceRoomNewAudienceActivity.this, R.layout.room_wholdupwheat_layout, null);
        popupHoldUpWheat = new PopupWindow(inflateHoldUpWheat, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupHoldUpWheat.setFocusable(true);
        popupHoldUpWheat.setOutsideTouchable(true);
        popupHoldUpWheat.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupHoldUpWheat.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1.0f;
            getWindow().setAttributes(lp1);
        });
        RecyclerView recyclerView = inflateHoldUpWheat.findViewById(R.id.recy_holdupwheatView);
        recyclerView.setLayoutManager(new LinearLayoutManager(VoiceRoomNewAudienceActivity.this, RecyclerView.VERTICAL, false));
        adapterHoldUpWheat = new BaseRVAdapter(VoiceRoomNewAudienceActivity.this, listHoldUpWheat) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                TextView tv_holdItemWheat = holder.getTextView(R.id.tv_holdItemWheat);
                tv_holdItemWheat.setOnClickListener(v -> {

                    popupHoldUpWheat.dismiss();
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.room_holdupwheat_item;
            }
        };
        recyclerView.setAdapter(adapterHoldUpWheat);
        popupHoldUpWheat.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }
    /**
     * Two paths, chosen by the room's needRequest flag. In request mode the seat is applied for
     * through ApplyforWheat. Otherwise the user takes the seat directly: if already seated
     * elsewhere, the user first leaves that seat and then enters the new one, else enters at once.
     * The direct path makes at most one enter attempt per call.
     */
    private void startTakeSeat(int index) {
        if (mNeedRequest) {
            if (mOwnerId == null) {
                ToastUtils.showShort("房间还没准备好!");
                return;
            }
            if (mCurrentRole == TRTCCloudDef.TRTCRoleAnchor) {
                ToastUtils.showShort("您已经是麦上主播了~");
                return;
            }
            ApplyforWheat(index);
        } else {
            showLoadingWheat();
            // 遍历
            for( int i = 0; i< mVoiceRoomSeatEntityList.size(); i++){
                // The loop looks for the user's own seat. A match leaves, re-enters and breaks
                // out; reaching the last index without a match enters directly. For example, a
                // user on seat 3 tapping seat 5 hits i = 3 and moves, while a user with no seat
                // runs the loop to i = 8 and enters seat 5.
                VoiceRoomSeatEntity e = mVoiceRoomSeatEntityList.get(i);
                if( e.isUsed){
                    if( e.userId.equals(mSelfUserId)){
                        // 下麦上麦
                        mTRTCVoiceRoom.leaveSeat((code,info)->{
                            if(code == 0 ){
                                // 直接上麦
                                mTRTCVoiceRoom.enterSeat(index,(code1,info1)->{
                                    if (code1 != 0) {
                                        Log.i("===先下麦后上麦==", "====code===" + code1 + "==msg===" + info1);
                                    }
                                    WheatHideLoading();
                                });
                                }else{
                                    //进行先下麦 后上麦
                                    TXSeatInfo TxSeatInfo123 = new TXSeatInfo();
                                    // When leaving fails, the target seat's attribute is written
                                    // as free, and EnterSeatAfterAttrCallback carries on with the
                                    // same index.
                                    TxSeatInfo123.status =  0;
                                    TxSeatInfo123.mute =  false;
                                    TxSeatInfo123.user =  "";
                                    HashMap<String, String> SeatInfoJsonStr123 = IMProtocol.getSeatInfoJsonStr(index, TxSeatInfo123);
                                    V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, SeatInfoJsonStr123, new EnterSeatAfterAttrCallback(VoiceRoomNewAudienceActivity.this, index));
                                }
                        });
                        break;
                    }else if (i == mVoiceRoomSeatEntityList.size() - 1) {
                        mTRTCVoiceRoom.enterSeat(index,(code,info)->{
                            if (code != 0) {
                                Log.i("===麦位无自己上麦==", "====code===" + code + "==msg===" + info);
                            }
                            WheatHideLoading();
                        });
                    }

                }else if (i == mVoiceRoomSeatEntityList.size() - 1) {
                    mTRTCVoiceRoom.enterSeat(index,(code,info)->{
                       if (code != 0) {
                           Log.i("===麦位无自己上麦==", "====code===" + code + "==msg===" + info);
                       }
                        WheatHideLoading();
                    });

                }

            }
            // Dismisses the admin seat sheet if one has ever been created.
            if (popupWheatManagement!=null){
                popupWheatManagement.dismiss();
            }

        }
    }

    /**
     * Asks for confirmation, then sends a queue request or its cancellation as a type-2 room
     * message with the seat index in MaiId. Admins build their queue from these messages in
     * onRecvRoomTextMsg, and isApplyforWheat flips only after a successful send.
     */
    private void ApplyforWheat(int index) {
        String dialogTitle = isApplyforWheat ? "申请排麦" : "取消排麦";///弹窗的名字
        CommonBottomDialog commonBottomDialog = new CommonBottomDialog(mActivity);
        commonBottomDialog.setButton((index1, listpos) -> {
            if (index1 == 0) {
                //排麦
                if (isApplyforWheat) {
                    // An occupied target is refused. The early return also skips the dismiss, so
                    // the dialog stays open.
                    if (mVoiceRoomSeatEntityList.get(index).isUsed){
                        ToastshowUtils.showToastSafe("该麦位已经被人占了");
                        return;
                    }else {
                        Gson gson = new Gson();
                        //上麦
                        RoomMessageDataBean.MessageDataBean bean1 = new RoomMessageDataBean.MessageDataBean();
                        // The text "上麦" marks a request and "下麦" below marks a cancellation;
                        // onRecvRoomTextMsg compares against the request text.
                        bean1.setMessage("上麦");
                        bean1.setPic(userDataBean.getPic() + "");
                        bean1.setUserid(userDataBean.getUserId() + "");
                        bean1.setMessageType(2);
                        bean1.setName(userDataBean.getNick() + "");
                        bean1.setTXuserId(mSelfUserId + "");
                        bean1.setMaiId(index + "");
                        bean1.setSex(userDataBean.getSex() + "");
                        String dataMsg = gson.toJson(bean1);

                        mTRTCVoiceRoom.sendRoomTextMsg(dataMsg, (code, errorMsg) -> {
                            if (code == 0) {
                                isApplyforWheat=false;
                                ToastUtils.showShort("申请已发出，请等待主播处理！");
                            } else {
                                Log.e("==消息发送失败==", code + "====" + errorMsg);
                                ToastUtils.showShort("消息发送失败!");

                            }
                        });
                    }

                }else {

                    Gson gson = new Gson();
                    //取消
                    RoomMessageDataBean.MessageDataBean bean1 = new RoomMessageDataBean.MessageDataBean();
                    bean1.setMessage("下麦");
                    bean1.setPic(userDataBean.getPic() + "");
                    bean1.setUserid(userDataBean.getUserId() + "");
                    bean1.setMessageType(2);
                    bean1.setName(userDataBean.getNick() + "");
                    bean1.setTXuserId(mSelfUserId + "");
                    bean1.setMaiId(index + "");
                    bean1.setSex(userDataBean.getSex() + "");
                    String dataMsg = gson.toJson(bean1);
                    mTRTCVoiceRoom.sendRoomTextMsg(dataMsg, (code, errorMsg) -> {
                        if (code == 0) {
                            isApplyforWheat=true;
                            ToastUtils.showShort("申请已取消！");
                        } else {
                            Log.e("==消息发送失败==", code + "====" + errorMsg);
                            ToastUtils.showShort("消息发送失败!");

                        }
                    });
                }
                commonBottomDialog.dismiss();
            }
        }, dialogTitle);

        commonBottomDialog.show();
    }

    /**
     * Shows the queue collected in audienceWheatList. Its adapter and title are kept in fields so
     * that incoming type-2 messages and seat entries can refresh the popup while it is open.
     */
    private void dialogSeatRowwheat() {
        inflateSeatRowwheat = View.inflate(VoiceRoomNewAudienceActivity.this, R.layout.room_rowwheat_layout, null);
        popupWindowSeatRowwheat = new PopupWindow(inflateSeatRowwheat, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowSeatRowwheat.setFocusable(true);
        popupWindowSeatRowwheat.setOutsideTouchable(true);
        popupWindowSeatRowwheat.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWindowSeatRowwheat.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1.0f;
            getWindow().setAttributes(lp1);
        });
        tv_PaiMaiTitle = inflateSeatRowwheat.findViewById(R.id.tv_PaiMaiTitle);
        if (tv_PaiMaiTitle != null) {
            tv_PaiMaiTitle.setText("当前排麦人数：" + audienceWheatList.size());
        }
        RecyclerView BannerRecyclerView = inflateSeatRowwheat.findViewById(R.id.recy_wheatapplyforView);
        BannerRecyclerView.setLayoutManager(new LinearLayoutManager(VoiceRoomNewAudienceActivity.this, RecyclerView.VERTICAL, false));
        BaseRVAdapterRowWhead = new WheatApplyAdapter(VoiceRoomNewAudienceActivity.this, VoiceRoomNewAudienceActivity.this, audienceWheatList);
        BannerRecyclerView.setAdapter(BaseRVAdapterRowWhead);
        TextView tv_RowWheat = inflateSeatRowwheat.findViewById(R.id.tv_RowWheat);
        LinearLayout ll_paimaiLayout = inflateSeatRowwheat.findViewById(R.id.ll_paimaiLayout);
        if (isRoomAnchor) {
            tv_RowWheat.setVisibility(View.GONE);
            ll_paimaiLayout.setVisibility(View.GONE);
        }
        popupWindowSeatRowwheat.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

   /**
    * User card for roomUserDataBean, which must be loaded first. IsTaiOrMai is true when the card
    * is opened from chat and false when opened from a seat. isMuteSelf is that seat's mute flag,
    * and isAnchor shows the admin row. Every admin action refuses targets whose roomrole is 1 or
    * 2.
    */
   private void dialogUser(boolean IsTaiOrMai, int position, boolean isMuteSelf, boolean isAnchor){
        Log.e("===anchor==","" + isAnchor + "==");
        inflateFansUser = View.inflate(this,R.layout.room_userseting_layout,null);
       popupWindowUser = new PopupWindow(inflateFansUser, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
       popupWindowUser.setFocusable(true);
       popupWindowUser.setOutsideTouchable(true);
       popupWindowUser.setAnimationStyle(R.style.anim_menu_bottombar);
       WindowManager.LayoutParams lp = getWindow().getAttributes();
       lp.alpha = 0.6f;
       getWindow().setAttributes(lp);
       popupWindowUser.setOnDismissListener(() -> {
           WindowManager.LayoutParams lp2 = getWindow().getAttributes();
           lp2.alpha = 1.0f;
           getWindow().setAttributes(lp2);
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
       // The medal icons come straight from the profile's string list.
       BaseRVAdapter baseRVAdapter = new BaseRVAdapter(VoiceRoomNewAudienceActivity.this, roomUserDataBean.getData().getXunZhangListDto().getStringList()) {
           @Override
           public void onBind(BaseViewHolder holder, int position) {
               ImageView imageView = holder.getImageView(R.id.iv_XunZhangIcon);
               HelperGlide.loadNoErrorImage(mActivity, "" + roomUserDataBean.getData().getXunZhangListDto().getStringList().get(position), imageView);
           }

           @Override
           public int getLayoutId(int position) {
               return R.layout.persion_item_xunzhang_layout;
           }
       };
       recy_UserXunZhang.setAdapter(baseRVAdapter);

       if (roomUserDataBean.getData().getAddress() != null) {
           tv_UserAddress.setText(roomUserDataBean.getData().getAddress());
       }
       HelperGlide.loadHead(mActivity, "" + roomUserDataBean.getData().getPic(), head_image_mine);
       tv_UserName.setText("" + roomUserDataBean.getData().getNick());                      //昵称
       // Sex 1 and 2 choose the male and female icon; any other value gets the default icon.
       if (roomUserDataBean.getData().getSex() == 1) {         //性别
           iv_UserSex.setImageResource(R.drawable.man_icon);
       } else if (roomUserDataBean.getData().getSex() == 2) {
           iv_UserSex.setImageResource(R.drawable.girl_icon);
       } else {
           iv_UserSex.setImageResource(R.drawable.sex_icon_moren);
       }
       tv_guanzhuAndFans.setText("ID" + roomUserDataBean.getData().getUsercode() + "  粉丝：" + roomUserDataBean.getData().getFansnumall());
       if (roomUserDataBean.getData().getMysign() != null) {       //个签
           tv_userQianming.setText("签名：" + roomUserDataBean.getData().getMysign());
       }
       // guanzhuState 1 means already following and 2 means not following; userGuanZhu flips it on
       // success.
       if (roomUserDataBean.getData().getGuanzhuState() == 1) {         //关注
           tv_ISguanzhu.setText("取消关注");
           iv_isGuanzhu.setSelected(true);
       } else if (roomUserDataBean.getData().getGuanzhuState() == 2) {
           tv_ISguanzhu.setText("关注");
           iv_isGuanzhu.setSelected(false);
       }
       // The mention action sends a type-22 room message carrying the target's nickname, and
       // SendMessageCallback receives the message object.
       inflateFansUser.findViewById(R.id.rl_aiteUser).setOnClickListener(v -> {        //@他

           RoomMessageDataBean.MessageDataBean messageData = new RoomMessageDataBean.MessageDataBean();

           messageData.setMessage("" + roomUserDataBean.getData().getNick());               //发送的内容
           messageData.setPic("" + userDataBean.getPic());            //发送人头像
           messageData.setUserid("" + userDataBean.getUserId());                    //发送人id
           messageData.setMessageType(22);
           if (voiceRoomDataBean != null) {
               messageData.setHaomenpic(voiceRoomDataBean.getData().getXunZhangListDto().getHaomenpic());
               messageData.setMingmenpic(voiceRoomDataBean.getData().getXunZhangListDto().getMingmenpic());
               messageData.setRoomrole(voiceRoomDataBean.getData().getRoomrole() + "");
           }
           messageData.setName("" + userDataBean.getNick());             //发送人昵称
           messageData.setTXuserId("" + mSelfUserId);              //发送人腾讯id
           messageData.setSex(userDataBean.getSex() + "");
           String data = new Gson().toJson(messageData);
           mTRTCVoiceRoom.sendRoomTextMsg(data, new SendMessageCallback(VoiceRoomNewAudienceActivity.this, messageData));
       });
       inflateFansUser.findViewById(R.id.rl_jubaoUser).setOnClickListener(v -> {         //举报
           startActivity(new Intent(mActivity, ReportActivity.class).putExtra("identity", "audience")
                   .putExtra("leixing", "user").putExtra("JubaoID", roomUserDataBean.getData().getId() + ""));
           popupWindowUser.dismiss();
       });
       // Private chat opens a one-to-one conversation keyed by the target's tengxuncode.
       inflateFansUser.findViewById(R.id.rl_sixin).setOnClickListener(v -> {         //私信
           popupWindowUser.dismiss();
           ChatInfo chatInfo = new ChatInfo();
           chatInfo.setType(V2TIMConversation.V2TIM_C2C);
           chatInfo.setId(roomUserDataBean.getData().getTengxuncode() + "");
           chatInfo.setChatName(roomUserDataBean.getData().getNick() + "");
           Intent intent = new Intent(mActivity, ChatActivity.class);
           intent.putExtra("identity", "audience");
           intent.putExtra("chatInfo", chatInfo);
           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           startActivity(intent);
       });
       inflateFansUser.findViewById(R.id.rl_guanzhu).setOnClickListener(v -> {       //是否关注
           if (roomUserDataBean.getData().getGuanzhuState() == 1) {
               userGuanZhu(roomUserDataBean.getData().getId() + "", "2");
           } else if (roomUserDataBean.getData().getGuanzhuState() == 2) {
               userGuanZhu(roomUserDataBean.getData().getId() + "", "1");
           }
       });
       inflateFansUser.findViewById(R.id.rl_goZhuye).setOnClickListener(v -> {         //跳转到主页
           popupWindowUser.dismiss();
           if (roomUserDataBean.getData().getId() == userDataBean.getUserId()) {
               startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity", "audience")
                       .putExtra("isSelfOrOther", "self"));
           } else {
               startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity", "audience")
                       .putExtra("userid", "" + roomUserDataBean.getData().getId())
                       .putExtra("isSelfOrOther", "other"));
           }
       });
       tv_userSongLI.setOnClickListener(v -> {     //礼物版
           //点击送别人礼物
           if (imGifDialog == null) {
               imGifDialog = new IM1V1GiftFragment();
           }
           // The one-to-one gift sheet is reused, and each opening sets the target's id and IM
           // code.
           imGifDialog.setUserid(null, "" + roomUserDataBean.getData().getId(), "" + roomUserDataBean.getData().getTengxuncode(), "audience", null);
           imGifDialog.show(getSupportFragmentManager());
       });
        if(isAnchor){
            inflateFansUser.findViewById(R.id.ll_isAnchor).setVisibility(View.VISIBLE);
        }else {
            inflateFansUser.findViewById(R.id.ll_isAnchor).setVisibility(View.GONE);
        }

        TextView tv_tichuRoom = inflateFansUser.findViewById(R.id.tv_tichuRoom);
        TextView tv_BXiaWheat = inflateFansUser.findViewById(R.id.tv_BXiaWheat);
        TextView tv_JinMai = inflateFansUser.findViewById(R.id.tv_JinMai);
        TextView tv_lahei = inflateFansUser.findViewById(R.id.tv_lahei);
        TextView tv_JinYanMessage = inflateFansUser.findViewById(R.id.tv_JinYanMessage);
        if (roomUserDataBean.getData().getIsjinyan() == 1) {
            tv_JinYanMessage.setText("解除禁言");
        } else if (roomUserDataBean.getData().getIsjinyan() == 2) {
            tv_JinYanMessage.setText("禁言");
        }
        Log.i("====禁言==", roomUserDataBean.getData().getIsjinyan() + "==");

        // For a chat target only chat mute is offered; for a seat target, removal from the seat
        // and seat mute are offered instead. The seat-mute label shows the reverse of isMuteSelf.
        if(isAnchor){
            if (IsTaiOrMai) {
                tv_JinYanMessage.setVisibility(View.VISIBLE);
                tv_BXiaWheat.setVisibility(View.GONE);
                tv_JinMai.setVisibility(View.GONE);
            } else {
                tv_JinYanMessage.setVisibility(View.GONE);
                tv_BXiaWheat.setVisibility(View.VISIBLE);
                tv_JinMai.setVisibility(View.VISIBLE);
            }
            if (isMuteSelf) {
                tv_JinMai.setText("解除禁麦");
            } else {
                tv_JinMai.setText("禁麦");
            }

            inflateFansUser.findViewById(R.id.tv_setRoomGLY).setOnClickListener(v -> {     //设置管理员

                // The first check already rejects roomrole 1 and 2, so only a target with roomrole
                // 3 reaches AddRoomAdminData in the else branch.
                if (roomUserDataBean.getData().getRoomrole()==2||roomUserDataBean.getData().getRoomrole()==1){
                    ToastUtils.showShort("暂无权限!");
                }else {
                    if (roomUserDataBean.getData().getRoomrole()==2) {
                        RemoveRoomAdminData(roomUserDataBean.getData().getId());
                    }else if (roomUserDataBean.getData().getRoomrole()==3){
                        AddRoomAdminData(roomUserDataBean.getData().getId());
                    }
                }
            });
            tv_tichuRoom.setOnClickListener(v -> {   //踢出房间
                if (roomUserDataBean.getData().getRoomrole()==2||roomUserDataBean.getData().getRoomrole()==1){
                    ToastUtils.showShort("暂无权限!");
                }else {
                    // The kick removes the target from seat position and broadcasts type 7 with
                    // the target's IM code. The target compares that code with its own id in
                    // onRecvRoomTextMsg and leaves.
                    mTRTCVoiceRoom.kickSeat(position, null);
                    RoomMessageDataBean.MessageDataBean messageData = new RoomMessageDataBean.MessageDataBean();
                    messageData.setMessage("" + roomUserDataBean.getData().getTengxuncode());               //发送的内容
                    messageData.setPic("" + userDataBean.getPic());            //发送人头像
                    messageData.setUserid("" + userDataBean.getUserId());                    //发送人id
                    messageData.setMessageType(7);
                    messageData.setName("" + userDataBean.getNick());             //发送人昵称
                    messageData.setTXuserId("" + mSelfUserId);              //发送人腾讯id
                    messageData.setMaiId("");
                    String data = new Gson().toJson(messageData);
                    mTRTCVoiceRoom.sendRoomTextMsg(data, new KickUserCallback(VoiceRoomNewAudienceActivity.this));
                }

            });
            tv_BXiaWheat.setOnClickListener(v -> {
                if (roomUserDataBean.getData().getRoomrole()==2||roomUserDataBean.getData().getRoomrole()==1){
                    ToastUtils.showShort("暂无权限!");
                }else {
                    // Removes the target from the seat by writing the seat attribute as free,
                    // keeping the seat's mute flag.
                    VoiceRoomSeatEntity videoSeat = mVoiceRoomSeatEntityList.get(position);
                    TXSeatInfo takeSeatInfo = new TXSeatInfo();
                    takeSeatInfo.status = 0;     // seat free
                    takeSeatInfo.mute = videoSeat.isMute;
                    takeSeatInfo.user = "";
                    HashMap<String, String> hashMap = IMProtocol.getSeatInfoJsonStr(position, takeSeatInfo);
                    V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, hashMap, new HugDownWheatCallback(VoiceRoomNewAudienceActivity.this));
                    popupWindowUser.dismiss();
                }
            });
            tv_JinYanMessage.setOnClickListener(v -> {
                if (roomUserDataBean.getData().getRoomrole()==2||roomUserDataBean.getData().getRoomrole()==1){
                    ToastUtils.showShort("暂无权限!");
                }else {
                    RoomMessageDataBean.MessageDataBean messageData = new RoomMessageDataBean.MessageDataBean();
                    messageData.setMessage("" + roomUserDataBean.getData().getId());               //发送的内容
                    messageData.setPic("" + userDataBean.getPic());            //发送人头像
                    messageData.setUserid("" + userDataBean.getUserId());                    //发送人id
                    messageData.setMessageType(15);
                    messageData.setName("" + userDataBean.getNick());             //发送人昵称
                    messageData.setTXuserId("" + mSelfUserId);              //发送人腾讯id
                    // MaiId carries the state to switch to. A muted target (1) gets "2" and an
                    // unmuted one (2) gets "1", and the receiver stores it as its isjinyan.
                    if (roomUserDataBean.getData().getIsjinyan() == 1) {
                        messageData.setMaiId("2");
                    } else if (roomUserDataBean.getData().getIsjinyan() == 2) {
                        messageData.setMaiId("1");
                    }

                    String data = new Gson().toJson(messageData);
                    mTRTCVoiceRoom.sendRoomTextMsg(data, new MuteUserCallback(VoiceRoomNewAudienceActivity.this));
                }
            });
            tv_JinMai.setOnClickListener(v -> {
                if (roomUserDataBean.getData().getRoomrole()==2||roomUserDataBean.getData().getRoomrole()==1){
                    ToastUtils.showShort("暂无权限!");
                }else {
                    // Seat mute is written with the target kept on the seat (status 1, the same
                    // user) and the mute flag inverted.
                    TXSeatInfo takeSeatInfo = new TXSeatInfo();
                    takeSeatInfo.status = 1;     // seat taken
                    takeSeatInfo.mute = !isMuteSelf;
                    takeSeatInfo.user = roomUserDataBean.getData().getTengxuncode() + "";

                    HashMap<String, String> hashMap = IMProtocol.getSeatInfoJsonStr(position, takeSeatInfo);
                    V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, hashMap, new WheatManageCallback(VoiceRoomNewAudienceActivity.this));
                    popupWindowUser.dismiss();
                }
            });
            tv_lahei.setOnClickListener(v -> {
                if (roomUserDataBean.getData().getRoomrole()==2||roomUserDataBean.getData().getRoomrole()==1){
                    ToastUtils.showShort("暂无权限!");
                }else {
                    // From chat (true) the blacklist request does not kick anyone from a seat;
                    // from a seat it also kicks position.
                    roomUserLahei(IsTaiOrMai, roomUserDataBean.getData().getId() + "", position);
                    popupWindowUser.dismiss();
                }
            });
        }
        popupWindowUser.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }
    /**
     * Asks the backend to make userid a room admin. On code 0 it broadcasts type 10 with
     * roomUserDataBean's id, which that user matches against its own id. The server message is
     * shown whatever the code.
     */
    private void AddRoomAdminData(int userid){
        showLoading("设置中");
        PostRequest mPostRequest = EasyHttp.post(BaseNetWorkAllApi.APP_addRoomAdministrator);
        mPostRequest.params("roomid", userRoomId + "");
        mPostRequest.params("userid", userid+ "");
        mPostRequest.accessToken(true);//设置需要token
        mPostRequest.timeStamp(true);//是否需要动态时间戳
        mPostRequest
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        hideLoading();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(data);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                RoomMessageDataBean.MessageDataBean messageData = new RoomMessageDataBean.MessageDataBean();
                                String txUserID018 = SharedPreferencesUtils.getString(mActivity, "logincode", "");
                                messageData.setMessage("" + roomUserDataBean.getData().getId());               //发送的内容
                                messageData.setPic("" + userDataBean.getPic());            //发送人头像
                                messageData.setUserid("" + userDataBean.getUserId());                    //发送人id
                                messageData.setMessageType(10);
                                messageData.setName("" + userDataBean.getNick());             //发送人昵称
                                messageData.setTXuserId("" + txUserID018);              //发送人腾讯id
                                String messageJson = new Gson().toJson(messageData);
                                mTRTCVoiceRoom.sendRoomTextMsg(messageJson, (code1, msg) -> {
                                    if (code1 == 0) {
                                        if (popupWindowUser != null) {
                                            popupWindowUser.dismiss();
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
     * Same flow as AddRoomAdminData but for removal, broadcasting type 11 with UserId.
     */
    private void RemoveRoomAdminData(int UserId) {
        showLoading("移除中");
        EasyHttp.post(BaseNetWorkAllApi.APP_removeRoomManager)
                .params("roomid", userRoomId + "")
                .params("userid", UserId + "")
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
                            if (jsonObject.getInt("code") == 0) {

                                RoomMessageDataBean.MessageDataBean messageDataBean =
                                        new RoomMessageDataBean.MessageDataBean();

                                String logincode =
                                        SharedPreferencesUtils.getString(mActivity, "logincode", "");

                                messageDataBean.setMessage(UserId + "");
                                messageDataBean.setPic(userDataBean.getPic() + "");
                                messageDataBean.setUserid(userDataBean.getUserId() + "");
                                messageDataBean.setMessageType(11);
                                messageDataBean.setName(userDataBean.getNick() + "");
                                messageDataBean.setTXuserId(logincode + "");
                                messageDataBean.setSex(userDataBean.getSex() + "");

                                String messageStr = new Gson().toJson(messageDataBean);

                                mTRTCVoiceRoom.sendRoomTextMsg(messageStr,
                                        (code, desc) -> {
                                            if (code == 0) {
                                                if (popupWindowUser != null) {
                                                    popupWindowUser.dismiss();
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
     * The room settings sheet. The toggle states come from voiceRoomDataBean. Admins (roomrole 2)
     * get the lock, charm, clear-charm and bill rows; other users get placeholders. The row views
     * are kept in fields so that role changes from type 10 and 11 messages can update the sheet.
     */
    private void moreApplySeting() {
        inflateApply = View.inflate(this, R.layout.room_apply_set_layout, null);
        popupWindowApply = new PopupWindow(inflateApply,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置此参数获得焦点，否则无法点击
        popupWindowApply.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popupWindowApply.setOutsideTouchable(true);
        // 设置动画
        popupWindowApply.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 当弹出Popupwindow时，背景变半透明
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWindowApply.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1f;
            getWindow().setAttributes(lp1);
        });


        ll_Item2 = inflateApply.findViewById(R.id.ll_Item2);
        ll_giftsIsOpenTwo = inflateApply.findViewById(R.id.ll_giftsIsOpenTwo);
        ll_zhanwei = inflateApply.findViewById(R.id.ll_zhanwei);

        ll_roomIsSuo = inflateApply.findViewById(R.id.ll_roomIsSuo);
        ll_giftsZhiBtn = inflateApply.findViewById(R.id.ll_giftsZhiBtn);

        iv_giftsTXBtnTwo = inflateApply.findViewById(R.id.iv_giftsTXBtnTwo);
        iv_giftsNumBtn = inflateApply.findViewById(R.id.iv_giftsNumBtn);
        iv_roomSuoBtn = inflateApply.findViewById(R.id.iv_roomSuoBtn);

        if (voiceRoomDataBean != null) {
            if (voiceRoomDataBean.getData().getGifteffects() == 1) {
                iv_giftsTXBtnTwo.setSelected(true);
            } else if (voiceRoomDataBean.getData().getGifteffects() == 2) {
                iv_giftsTXBtnTwo.setSelected(false);
            }
        }

        if (voiceRoomDataBean != null) {
            if (voiceRoomDataBean.getData().getPassstate() == 1) {
                iv_roomSuoBtn.setSelected(true);
            } else if (voiceRoomDataBean.getData().getPassstate() == 2) {
                iv_roomSuoBtn.setSelected(false);
            }
        }

        if (voiceRoomDataBean != null) {
            if (voiceRoomDataBean.getData().getMeilistate() == 1) {
                iv_giftsNumBtn.setSelected(true);
            } else if (voiceRoomDataBean.getData().getMeilistate() == 2) {
                iv_giftsNumBtn.setSelected(false);
            }
        }

        LinearLayout ll_ClearMLZ = inflateApply.findViewById(R.id.ll_ClearMLZ);
        LinearLayout ll_RoomLiushui = inflateApply.findViewById(R.id.ll_RoomLiushui);
        LinearLayout ll_zhanweiTwo = inflateApply.findViewById(R.id.ll_zhanweiTwo);
        ll_renqiRedPack = inflateApply.findViewById(R.id.ll_renqiRedPack);


        // onRecvRoomTextMsg repeats part of this visibility set for types 10 and 11, so a change
        // here needs a matching change there.
        if (voiceRoomDataBean != null && voiceRoomDataBean.getData().getRoomrole() == 2) {
            ll_roomIsSuo.setVisibility(View.VISIBLE);
            ll_giftsZhiBtn.setVisibility(View.VISIBLE);
            ll_giftsIsOpenTwo.setVisibility(View.VISIBLE);
            ll_zhanwei.setVisibility(View.GONE);

            ll_Item2.setVisibility(View.VISIBLE);

            ll_ClearMLZ.setVisibility(View.VISIBLE);
            ll_RoomLiushui.setVisibility(View.VISIBLE);
            ll_zhanweiTwo.setVisibility(View.GONE);
            ll_renqiRedPack.setVisibility(View.GONE);
        } else {
            ll_roomIsSuo.setVisibility(View.GONE);
            ll_giftsZhiBtn.setVisibility(View.GONE);
            ll_giftsIsOpenTwo.setVisibility(View.VISIBLE);
            ll_zhanwei.setVisibility(View.VISIBLE);

            ll_Item2.setVisibility(View.GONE);

            ll_ClearMLZ.setVisibility(View.GONE);
            ll_RoomLiushui.setVisibility(View.GONE);
            ll_zhanweiTwo.setVisibility(View.VISIBLE);
            ll_renqiRedPack.setVisibility(View.INVISIBLE);
        }

        ll_ClearMLZ.setOnClickListener(v -> {
            ClearRoomMLZData(userRoomId);
            popupWindowApply.dismiss();
        });
        ll_RoomLiushui.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, RoomRunningWaterActivity.class)
                    .putExtra("roomid", userRoomId)
                    .putExtra("identity", "audience"));
            popupWindowApply.dismiss();
        });
        // A locked room (passstate 1) is unlocked with type "2" and no password; otherwise the
        // set-password popup opens.
        ll_roomIsSuo.setOnClickListener(v -> {
            if (voiceRoomDataBean.getData().getPassstate() == 1) {
                //   2不加密
                UpLodeRoomPassData("2", "");
            } else {
                showSetJoinRoomPassDialog();
            }
            popupWindowApply.dismiss();
        });
        inflateApply.findViewById(R.id.ll_giftsZhiBtn).setOnClickListener(v -> {
            //礼物幸运值开关
            if (voiceRoomDataBean.getData().getMeilistate() == 1) {
                //  1显示  2不显示
                UpLodeGiftsLWZData("2");
            } else if (voiceRoomDataBean.getData().getMeilistate() == 2) {
                UpLodeGiftsLWZData("1");
            }
            popupWindowApply.dismiss();
        });
        inflateApply.findViewById(R.id.ll_fendBack).setOnClickListener(v -> {
            popupWindowApply.dismiss();
            startActivity(new Intent(mActivity, IdeaFeedBackActivity.class)
                    .putExtra("identity", "audience"));
        });

        // Gift effects are a local switch: only the in-memory gifteffects value and the icon
        // change, and nothing is sent.
        ll_giftsIsOpenTwo.setOnClickListener(v -> {
            popupWindowApply.dismiss();
            //礼物特效
            if (voiceRoomDataBean.getData().getGifteffects() == 1) {
                voiceRoomDataBean.getData().setGifteffects(2);
                iv_giftsTXBtnTwo.setSelected(false);
            } else if (voiceRoomDataBean.getData().getGifteffects() == 2) {
                iv_giftsTXBtnTwo.setSelected(true);
                voiceRoomDataBean.getData().setGifteffects(1);
            }
        });

        inflateApply.findViewById(R.id.ll_roomSeting).setOnClickListener(v -> {
            popupWindowApply.dismiss();
            startActivity(new Intent(mActivity, RoomSettingActivity.class)
                    .putExtra("identity", "audience")
                    .putExtra("userRoomId", userRoomId + ""));
        });
        popupWindowApply.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

    /**
     * A top sheet with minimize, report, exit and settings. Clipping is off so the popup may
     * extend past the screen edges.
     */
    private void dialogMoreRight() {
        inflateMoreRight = View.inflate(this, R.layout.room_right_seting_layout, null);
        popupWindowMoreRight = new PopupWindow(inflateMoreRight,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置此参数获得焦点，否则无法点击
        popupWindowMoreRight.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popupWindowMoreRight.setOutsideTouchable(true);
        // 设置动画
        popupWindowMoreRight.setAnimationStyle(R.style.anim_menu_Topbar);
        //设置可以超过对应的view
        popupWindowMoreRight.setClippingEnabled(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 当弹出Popupwindow时，背景变半透明
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        //设置窗体消失的监听
        popupWindowMoreRight.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1f;
            getWindow().setAttributes(lp1);
        });
        // Minimize keeps the room alive and only leaves the screen. Exit calls finish, whose
        // onDestroy runs exitRoom.
        inflateMoreRight.findViewById(R.id.tv_zuixiaohua).setOnClickListener(v -> {
            popupWindowMoreRight.dismiss();
            minimalityRoom();
            startActivity(new Intent(mActivity, MainActivity.class));
        });
        inflateMoreRight.findViewById(R.id.tv_RoomJvBao).setOnClickListener(v -> {
            startActivity(new Intent(mActivity, ReportActivity.class)
                    .putExtra("identity", "audience")
                    .putExtra("leixing", "room")
                    .putExtra("JubaoID", "" + userRoomId));
            popupWindowMoreRight.dismiss();
        });
        inflateMoreRight.findViewById(R.id.tv_exitRoom).setOnClickListener(v -> {
            popupWindowMoreRight.dismiss();
            finish();
        });
        inflateMoreRight.findViewById(R.id.tv_RoomSetting).setOnClickListener(v -> {
            if (voiceRoomDataBean.getData().getRoomrole() == 2) {
                startActivity(new Intent(mActivity, RoomSettingActivity.class)
                        .putExtra("identity", "audience")
                        .putExtra("userRoomId", "" + userRoomId));
                popupWindowMoreRight.dismiss();
            } else {
                ToastUtils.showLong("暂无权限！");
            }
        });
        popupWindowMoreRight.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.TOP, 0, 0);
    }

    /**
     * Leaves the room and drops every queued message and callback on the shared handler, which
     * also stops the 30-second refresh. It then unregisters from EventBus and releases the audio
     * panel.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        exitRoom();
        if (handler != null) {
            handler.removeCallbacks(null);
            // removeCallbacksAndMessages(null) clears every pending message and runnable on this
            // handler.
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        if (mAnchorAudioPanel != null) {
            mAnchorAudioPanel.unInit();
            mAnchorAudioPanel = null;
        }
    }

    /**
     * Stores the two values that startTakeSeat checks.
     */
    @Override
    public void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo roomInfo) {
        mNeedRequest = roomInfo.needRequest;
        mOwnerId = roomInfo.ownerId;
    }

    /**
     * Copies the SDK seat list into the entities and loads the profiles of newly seated users.
     * Once per activity it also frees a seat still held by this user. Finally getVoiceRoomSeat
     * reloads all seats from the group attributes, along with all occupant profiles including
     * roomrole.
     */
    @Override
    public void onSeatListChange(List<TRTCVoiceRoomDef.SeatInfo> seatInfoList) {
        mIsSeatInitSuccess = true;

        List<String> userIdList = new ArrayList<>();
        for (int index = 0; index < seatInfoList.size(); ++index) {
            TRTCVoiceRoomDef.SeatInfo seat = seatInfoList.get(index);
            VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(index);
            // Only users who were not already on this index are fetched. For example, seat 2
            // changing from A to B fetches B, while C staying on seat 5 is not fetched here.
            if (seat.userId != null && !seat.userId.equals(entity.userId)) {
                userIdList.add(seat.userId);
            }
            entity.userId = seat.userId;
            // Status 0 is free, 1 occupied and 2 locked; an unknown status leaves the previous
            // flags.
            switch (seat.status) {
                case 0://0-座位未被使用
                    entity.isUsed = false;
                    entity.isClose = false;
                    break;
                case 1://1-座位被使用中
                    entity.isUsed = true;
                    entity.isClose = false;
                    break;
                case 2://2-座位被禁用
                    entity.isUsed = false;
                    entity.isClose = true;
                    break;
            }
            entity.isMute = seat.mute;
        }
        mVoiceRoomSeatAdapter.notifyDataSetChanged();
        mTRTCVoiceRoom.getUserInfoList(userIdList, new TRTCVoiceRoomCallback.UserListCallback() {
            @Override
            public void onCallback(int code, String msg, List<TRTCVoiceRoomDef.UserInfo> list) {
                Map<String, TRTCVoiceRoomDef.UserInfo> userInfoMap = new HashMap<>();
                // Profiles are matched back by userId and written only if the seat still holds
                // that user.
                for (TRTCVoiceRoomDef.UserInfo userInfo : list) {
                    userInfoMap.put(userInfo.userId, userInfo);
                }
                for (int index = 0; index < seatInfoList.size(); ++index) {
                    TRTCVoiceRoomDef.SeatInfo seat = seatInfoList.get(index);
                    TRTCVoiceRoomDef.UserInfo userInfo = userInfoMap.get(seat.userId);
                    if (userInfo != null) {
                        VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(index);
                        if (userInfo.userId.equals(entity.userId)) {
                            entity.userName = userInfo.userName;
                            entity.userAvatar = userInfo.userAvatar;
                            entity.userDefined = userInfo.userDefined;
                        }
                    }
                }

                // An open gift sheet gets the refreshed seat list so that its recipients match the
                // seats.
                if (roomGifDialog != null) {
                    roomGifDialog.setGiftList(mVoiceRoomSeatEntityList, userRoomId, "audience");
                    roomGifDialog.updataSeat();
                }

                // On the first sync after entering, any seat still registered to this user is
                // written as free, because the session joined as audience with mSelfSeatIndex at
                // -1.
                if (!isAudienceJoinRoom) {
                    isAudienceJoinRoom = true;
                    // 刚进入房间时，若自己仍占着座位，则把该座位置为空闲（下麦）
                    for (int a = 0; a < mVoiceRoomSeatEntityList.size(); a++) {
                        VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(a);

                        if (entity.isUsed) {
                            if (entity.userId.equals(mSelfUserId)) {

                                TXSeatInfo seat = new TXSeatInfo();
                                seat.status = 0; // 0-座位未被使用
                                seat.mute = entity.isMute;
                                seat.user = "";

                                HashMap<String, String> attributeMap = IMProtocol.getSeatInfoJsonStr(a, seat);
                                V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, attributeMap, new V2TIMCallback() {
                                    @Override
                                    public void onError(int code, String desc) {
                                        Log.i("===加入房间下麦==", "====onError===" + code + "==msg===" + desc);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        Log.i("===加入房间下麦成功00==", "====onSuccess===");
                                    }
                                });
                            }
                        }
                    }
                }
                getVoiceRoomSeat();
            }
        });
        mIsSeatInitSuccess = true;
    }

    /**
     * Sets the mic button from mCurrentRole. 20 enables and selects it and posts leixing 0; any
     * other value disables and deselects it and posts 1. The seat callbacks call it with 21, so
     * they take the second branch.
     */
    private void refreshView() {
        if (mCurrentRole == 20) {    //  20-主播角色（上麦）
            btn_mic.setSelected(true);
            btn_mic.setEnabled(true);

            updataSeatOpenOrClose(0);

        } else {
            btn_mic.setSelected(false);
            btn_mic.setEnabled(false);

            updataSeatOpenOrClose(1);
        }
    }

    /**
     * Reloads the user profile on every resume, and the music list while the audio panel exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserData();
        if (mAnchorAudioPanel != null) {
            getMusicData();
        }
    }
    /**
     * Reads every group attribute of the room, rebuilds the seat list through IMProtocol and
     * fetches the IM profiles of all occupants. Each profile is copied into the seat with that
     * userId: the nickname, the face URL, the self-signature as userDefined (the JSON that onBind
     * reads charm, frame and halo from) and roomrole from custom info.
     */
    private void getVoiceRoomSeat() {
        if (tengxunCode == null) {
            return;
        }
        V2TIMManager.getGroupManager().getGroupAttributes(tengxunCode, null, new V2TIMValueCallback<Map<String, String>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("===麦位列表==",  "onError："  + code +"=="+desc );
            }

            @Override
            public void onSuccess(Map<String, String> v2TIMGroupAttributeList) {
                mTXRoomInfo = IMProtocol.getRoomInfoFromAttr(v2TIMGroupAttributeList);
                // Without room info in the attributes nothing is updated and mIsSeatInitSuccess is
                // left as it is.
                if (mTXRoomInfo == null) {
                    return;
                }
                mTXSeatInfoList = IMProtocol.getSeatListFromAttr(v2TIMGroupAttributeList, mTXRoomInfo.seatSize);
                mTXRoomInfo.roomId=tengxunCode;
                List<TRTCVoiceRoomDef.SeatInfo> seatList = new ArrayList<>();
                List<String> userIds=new ArrayList<>();
                for (TXSeatInfo txSeatInfo : mTXSeatInfoList) {
                    TRTCVoiceRoomDef.SeatInfo info = new TRTCVoiceRoomDef.SeatInfo();
                    info.userId = txSeatInfo.user;
                    info.mute = txSeatInfo.mute;
                    info.status = txSeatInfo.status;
                    seatList.add(info);
                }

                for (int i = 0; i < seatList.size(); i++) {
                    TRTCVoiceRoomDef.SeatInfo info=seatList.get(i);
                    if (info.userId!=null){
                        userIds.add(info.userId);
                    }

                }

                // 获取APP账号的自定义资料（即User资料表面存储的资料）
                V2TIMManager.getInstance().getUsersInfo(userIds,new V2TIMValueCallback<List<V2TIMUserFullInfo>>(){
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> result) {
                        if (result==null||result.size()==0){
                            return;
                        }
                        for (int i = 0; i < result.size(); i++) {

                            // Each profile is compared with every seat, matching on IM userId, and
                            // the adapter is refreshed after each comparison.
                            for (int j = 0; j < mVoiceRoomSeatEntityList.size(); j++) {
                                VoiceRoomSeatEntity seatEntity = mVoiceRoomSeatEntityList.get(j);

                                TXUserInfo userInfo = new TXUserInfo();
                                userInfo.userName=result.get(i).getNickName();
                                userInfo.userId = result.get(i).getUserID();
                                 userInfo.avatarURL = result.get(i).getFaceUrl();
                                 userInfo.userDefined = result.get(i).getSelfSignature();
                                if (userInfo.userId.equals(seatEntity.userId)) {
                                    seatEntity.userName = userInfo.userName;
                                    seatEntity.userAvatar = userInfo.avatarURL;
                                    seatEntity.userDefined = userInfo.userDefined;

                                    // roomrole is stored as bytes in the profile's custom info and
                                    // decoded with ByteUtils; without it the seat keeps its
                                    // previous roomrole.
                                    byte[] data = result.get(i).getCustomInfo().get("roomrole");
                                   if (data!=null){
                                       seatEntity.roomrole =  ByteUtils.newStringFromBytes(data);
                                   }
                                }
                                mVoiceRoomSeatAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    @Override
                    public void onError(int code, String desc) {
                        Log.e("===获取最新麦位信息==",  "onError：" +"===" + code +"===="+desc);
                    }
                });
                // Set as soon as the attributes are parsed, before the profiles arrive.
                mIsSeatInitSuccess = true;

            }
        });
    }

    /**
     * Back first closes the audio panel if it is open. Otherwise it minimizes the room and shows
     * MainActivity instead of finishing, returning true so the default back handling does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听返回键被点击
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mAnchorAudioPanel != null && mAnchorAudioPanel.isShown()) {
                mAnchorAudioPanel.setVisibility(View.GONE);
                mAnchorAudioPanel.hideAudioPanel();
                return false;
            }
            else {
                minimalityRoom();
                startActivity(new Intent(mActivity, MainActivity.class));
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * getIntent is not replaced, so a relaunch through moveToFront keeps the original room extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        //必须调用此方法
        super.onNewIntent(intent);
    }


    /*********************************************************************************************************************************TRTC语音房间事件监听*/

    // 主播上麦
    @Override
    public void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
        // Drops the seated user from the admin queue and updates the badge. When that user is this
        // one, it marks the user as seated and leaves the microphone stopped; refreshView disables
        // the button, then it is enabled again. It also runs shangmiaRoomMLZData for the room and
        // resets the audio panel.
        Log.e("====上麦=="+index, user.userId+"=="+mSelfUserId);

        // The queue shrinks when a queued user reaches a seat, matched by IM id.
        if (audienceWheatList.size()>0){
            for (int i = 0; i < audienceWheatList.size(); i++) {
                if (user.userId.equals(audienceWheatList.get(i).getTXuserId())){
                    audienceWheatList.remove(i);
                }
            }

            if (BaseRVAdapterRowWhead !=null){
                BaseRVAdapterRowWhead.notifyDataSetChanged();
            }
            if (audienceWheatList.size()<=0){
                tv_textPMNum.setVisibility(View.GONE);
            }else {
                tv_textPMNum.setVisibility(View.VISIBLE);
                tv_textPMNum.setText(audienceWheatList.size()+"");
            }

        }else {
            tv_textPMNum.setVisibility(View.GONE);
        }
        if (user.userId.equals(mSelfUserId)) {
            isApplyforWheat = true;
            // 21 is not the anchor value that refreshView checks for, so refreshView disables the
            // button and posts leixing 1. The next lines enable the button again, with the mic
            // still off.
            mCurrentRole = 21;
            refreshView();
            isSelfWheat = true;
            btn_mic.setEnabled(true);
            mTRTCVoiceRoom.stopMicrophone();
            shangmiaRoomMLZData(userRoomId);
            if (mAnchorAudioPanel != null) {
                mAnchorAudioPanel.reset();
            }
        }
    }

    // 主播下麦
    @Override
    public void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
        // Only the user's own leave matters: the user is marked unseated, and the mic and any
        // panel music stop.
        if (user.userId.equals(mSelfUserId)) {
            isApplyforWheat = true;
            mCurrentRole = 21;
            refreshView();
            isSelfWheat = false;
            mSelfSeatIndex = -1;
            mTRTCVoiceRoom.stopMicrophone();

            if (mAnchorAudioPanel != null) {
                mAnchorAudioPanel.reset();
                mAnchorAudioPanel.stopPlay();
            }
        }
    }


    /**
     * Only a mute change on the user's own seat changes the mic button.
     */
    @Override
    public void onSeatMute(int index, boolean mute) {

        VoiceRoomSeatEntity seatEntity = mVoiceRoomSeatEntityList.get(index);
        if (seatEntity.userId != null) {
            if (seatEntity.userId.equals(mSelfUserId)) {
                if (mute) {
                    btn_mic.setSelected(false);
                    btn_mic.setEnabled(false);
                } else {

                    btn_mic.setSelected(true);
                    btn_mic.setEnabled(true);
                }
            }
        }

    }

    /**
     * The toast shows the list index of the seat.
     */
    @Override
    public void onSeatClose(int index, boolean isClose) {
        if (isClose) {
            ToastUtils.showShort(index+"号位已被封禁");
        }

    }

    // 观众进入房间
    @Override
    public void onAudienceEnter(TRTCVoiceRoomDef.UserInfo user) {
        // Reacts only to the user's own entry. When the room announces entries (intoroomstate 1),
        // it sends a type-3 entry message after 1000 ms and queues the entry banner. It then
        // broadcasts a type-14 mount message if the room gives a default mount.
        if (user.userId.equals(mSelfUserId)){
            if (voiceRoomDataBean != null) {

                // 进房消息通知
                if (voiceRoomDataBean.getData().getIntoroomstate()==1) {
                    RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                    messageDataBean.setMessage("进入房间");
                    messageDataBean.setPic(""+userDataBean.getPic());
                    messageDataBean.setUserid("" + userDataBean.getUserId());
                    messageDataBean.setMessageType(3);
                    messageDataBean.setName("" + userDataBean.getNick());
                    messageDataBean.setTXuserId("" + mSelfUserId);
                    messageDataBean.setMaiId("");
                    messageDataBean.setHaomenpic(voiceRoomDataBean.getData().getXunZhangListDto().getHaomenpic());
                    messageDataBean.setMingmenpic(voiceRoomDataBean.getData().getXunZhangListDto().getMingmenpic());
                    messageDataBean.setRoomrole("" + voiceRoomDataBean.getData().getRoomrole());
                    messageDataBean.setSex("" + userDataBean.getSex());
                    messageDataBean.setName("" + userDataBean.getNick());
                    Gson gson = new Gson();
                    String dataMsg = gson.toJson(messageDataBean);

                    // A fresh Handler is used, so onDestroy's clearing of the shared handler does
                    // not cancel this delayed send.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTRTCVoiceRoom.sendRoomTextMsg(dataMsg, new TRTCVoiceRoomCallback.ActionCallback() {
                                @Override
                                public void onCallback(int code, String msg) {
                                    if (code == 0) {
                                        showImMsg(messageDataBean);
                                    } else {
                                        Log.e("==发送消息失败==", code + "===3=" + msg);
                                    }
                                }
                            });

                        }
                    }, 1000);//1秒后执行Runnable中的run方法

                    // Banner task for the user's own entry, shown for 6000 ms.
                    new JoinRoomUITask("" + userDataBean.getNick())
                            .setDuration(6 * 1000)
                            .setPriority(TaskPriority.DEFAULT)
                            .enqueue();
                }

                    RoomMessageDataBean.MessageDataBean entity = new RoomMessageDataBean.MessageDataBean();
                    entity.setPic(""+userDataBean.getPic());
                Log.e("TAG", "onAudienceEnter: "+userDataBean.getPic() );
                entity.setUserid("" + userDataBean.getUserId());
                entity.setMessageType(14);
                entity.setName("" + userDataBean.getNick());
                entity.setTXuserId("" + mSelfUserId);
                entity.setNobilityPic("" + userDataBean.getMedal());
                entity.setMaiId("");
                entity.setMessage("" + voiceRoomDataBean.getData().getDefaultzuoqi());
                entity.setRoomrole("" +voiceRoomDataBean.getData().getRoomrole());
                entity.setSex("" + userDataBean.getSex());
                entity.setName("" + userDataBean.getNick());



                Gson gson = new Gson();
                String json = gson.toJson(entity);
                // An empty mount URL means no mount, so nothing is sent; receivers also drop empty
                // type-14 messages.
                if (!voiceRoomDataBean.getData().getDefaultzuoqi().equals("")) {
                    mTRTCVoiceRoom.sendRoomTextMsg(json, new TRTCVoiceRoomCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {
                            if (code != 0) {
                                Log.e("==发送坐骑失败==", code + "====" + msg);
                            }
                        }
                    });

                }

                }else {
                    ToastUtil.toastShortMessage("空的=====================================");
                }
        }

    }

    /**
     * Same task shape as GiftUITask, used for the entry banner. It attaches the view returned by
     * getJoinRoomiaoPingViewNew, starts it with the nickname and detaches it when the queue
     * finishes the task.
     */
    private class JoinRoomUITask extends BaseITask {
        private String Nick;

        public JoinRoomUITask(String Nick) {
            super();
            this.Nick = Nick;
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

    /**
     * Posts a RoomMinimalityEvent describing this audience voice room (type 1, not anchor,
     * closeRoomFloat true, the ids and the cover) and brings MainActivity forward. The TRTC room
     * is not left. exitRoom posts the same event type with closeRoomFloat false.
     */
    public void minimalityRoom(){
        RoomMinimalityEvent event = new RoomMinimalityEvent();
        event.setCloseRoomFloat(true);
        event.setAnchor(false);
        event.setRoomType(1);
        event.setTengxunCode(tengxunCode);
        event.setUserRoomId(userRoomId);
        if (voiceRoomDataBean!=null){
            if (voiceRoomDataBean.getData()!=null) {
                event.setRoomImageFM("" + voiceRoomDataBean.getData().getRoomimg());
            }
        }
        EventBus.getDefault().post(event);
        MainActivity.moveToFront(this);
    }

    /**
     * Broadcasts a type-3 leave message and posts the closeRoomFloat false event. It then leaves
     * the TRTC room, finishing in the exit callback, and clears the app-wide online flag, the room
     * id and the activity registration made in onCreate.
     */
    private void exitRoom() {
        RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
        messageDataBean.setMessage("退出房间");
        messageDataBean.setPic(""+userDataBean.getPic());
        messageDataBean.setUserid("" + userDataBean.getUserId());
        messageDataBean.setMessageType(3);
        messageDataBean.setName("" + userDataBean.getNick());
        messageDataBean.setTXuserId("" + mSelfUserId);
        messageDataBean.setMaiId("");
        if (voiceRoomDataBean.getData() != null) {
            messageDataBean.setHaomenpic(voiceRoomDataBean.getData().getXunZhangListDto().getHaomenpic());
            messageDataBean.setMingmenpic(voiceRoomDataBean.getData().getXunZhangListDto().getMingmenpic());
            messageDataBean.setRoomrole("" + voiceRoomDataBean.getData().getRoomrole());
        }
        messageDataBean.setSex("" + userDataBean.getSex());
        Gson gson = new Gson();
        String dataMsg = gson.toJson(messageDataBean);
        Log.e("TAG", "exitRoom: "+dataMsg );
        mTRTCVoiceRoom.sendRoomTextMsg(dataMsg, new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code==0){
                    showImMsg(messageDataBean);
                }else {
                    Log.e("==发送消息失败==", code+"==退出房间1=="+msg);
                }
            }
        });
        Log.e("===exitRoom==", "==exitRoom");

        RoomMinimalityEvent roomMinimalityEvent = new RoomMinimalityEvent();
        roomMinimalityEvent.setRoomType(1);
        roomMinimalityEvent.setAnchor(false);
        roomMinimalityEvent.setCloseRoomFloat(false);
        EventBus.getDefault().post(roomMinimalityEvent);

        if (mTRTCVoiceRoom != null) {

            mTRTCVoiceRoom.exitRoom(new TRTCVoiceRoomCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {
                    finish();
                }
            });

        }
        TXAppLication.isOnline = false;
        TXAppLication.liveTXRoomCode = null;
        BaseAppLication.destoryActivity("VoiceAudienceRoom");
    }



    /**
     * Incoming room text is treated as JSON. A text with code 28 is first shown raw. The text is
     * then parsed as a MessageDataBean and dispatched by messageType: type 2 only feeds the admin
     * queue and returns, and type 27 leaves the room. Apart from type 2, type 27 and empty type-14
     * messages, each parsed message also reaches showImMsg. Parse and conversion errors are caught
     * and printed.
     */
    @Override
    public void onRecvRoomTextMsg(String message, TRTCVoiceRoomDef.UserInfo userinfo) {
            if (message.contains("code")) {
                try {
                    JSONObject jsonObj = new JSONObject(message);
                    int code = jsonObj.getInt("code");
                    // Code-28 text is stored raw in message with type 28 for the chat adapter.
                    if (code == 28) {
                        RoomMessageDataBean.MessageDataBean mMessageData = new RoomMessageDataBean.MessageDataBean();
                        mMessageData.setMessageType(code);
                        mMessageData.setMessage(message);
                        showImMsg(mMessageData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                RoomMessageDataBean.MessageDataBean mMessageData = new Gson().fromJson(message, RoomMessageDataBean.MessageDataBean.class);
                if (mMessageData != null) {
                    if (mMessageData.getMessageType() == 2) {//是上麦用户信息
                        // Only admins (roomrole 2) keep the queue; other users drop type-2
                        // messages.
                        if (voiceRoomDataBean.getData().getRoomrole() == 2) {
                            boolean isUp = mMessageData.getMessage().equals("上麦");
                            // The loop walks backwards so that remove(i) does not shift entries
                            // still to be visited. Example: the queue is [A on 8, B on 8]. A asks
                            // again for seat 3, so A's MaiId becomes 3 and no copy is added. B
                            // cancels and is removed. A new request from C is appended.
                            boolean found = false;
                            // 已在排麦列表中的用户只更新麦位或移除，不在列表中的上麦用户才加入
                            for (int i = audienceWheatList.size() - 1; i >= 0; i--) {
                                if (mMessageData.getTXuserId().equals(audienceWheatList.get(i).getTXuserId())) {
                                    found = true;
                                    if (isUp) {
                                        audienceWheatList.get(i).setMaiId(mMessageData.getMaiId());
                                    } else {
                                        audienceWheatList.remove(i);
                                    }
                                }
                            }
                            if (isUp && !found) {
                                audienceWheatList.add(mMessageData);
                            }
                            if (BaseRVAdapterRowWhead != null) BaseRVAdapterRowWhead.notifyDataSetChanged();
                            if (tv_PaiMaiTitle != null)  tv_PaiMaiTitle.setText("当前排麦人数：" + audienceWheatList.size());
                            if (audienceWheatList.size() > 0) {
                                tv_textPMNum.setVisibility(View.VISIBLE);
                                tv_textPMNum.setText("" + audienceWheatList.size());
                            } else {
                                tv_textPMNum.setVisibility(View.GONE);
                            }
                        }
                        return;
                    }
                    if (mMessageData.getMessageType() == 3) {
                        String mMessage = mMessageData.getMessage();
                        if (mMessage != null) {
                            // An entry message, whose text starts with the entry wording, starts
                            // the banner at once and also queues a banner task.
                            if (mMessage.startsWith("进入")) {
                                getJoinRoomiaoPingViewNew().starJoinRoomAnimation(mMessageData.getName());
                                new JoinRoomUITask(mMessageData.getName())
                                        .setDuration(6 * 1000)
                                        .setPriority(TaskPriority.DEFAULT)
                                        .enqueue();
                            }
                        }
                    }
                    if (mMessageData.getMessageType() == 5) {//修改房间公告
                        voiceRoomDataBean.getData().setRoomnotice(mMessageData.getMessage() + "");
                    }
                    if (mMessageData.getMessageType() == 6) {//房间背景更换
                        HelperGlide.loadNoErrorImage(mActivity, mMessageData.getMessage() + "", iv_roonBeijing);
                    }
                    if (mMessageData.getMessageType() == 7) {//你已被踢出房间
                        // Kick and blacklist both use type 7 with the target's IM id. The exit
                        // runs only inside runIfRoomManager, which receives the sender's id and
                        // this room id.
                        if (mMessageData.getMessage().equals(mSelfUserId)) {
                            runIfRoomManager(userinfo.userId, userRoomId, () -> {
                                mTRTCVoiceRoom.exitRoom(new TRTCVoiceRoomCallback.ActionCallback() {
                                    @Override
                                    public void onCallback(int code, String msg) {

                                    }
                                });
                                ToastshowUtils.showToastSafe("你已被踢出房间！");
                                startActivity(new Intent(mActivity, MainActivity.class));
                                exitRoom();
                            });
                        }
                    }
                    // Puts the emoji on the sender's seat if the sender is seated.
                    if (mMessageData.getMessageType() == 8) {//麦位表情
                        for (int i = 0; i < mVoiceRoomSeatEntityList.size(); i++) {
                            VoiceRoomSeatEntity roomSeatEntity = mVoiceRoomSeatEntityList.get(i);
                            if (roomSeatEntity.isUsed) {
                                if (roomSeatEntity.userId != null && roomSeatEntity.userId.equals(mMessageData.getTXuserId())) {
                                    mVoiceRoomSeatEntityList.get(i).EmojiUrl = mMessageData.getMessage();
                                    mVoiceRoomSeatAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        showImMsg(mMessageData);
                    }
                    // Types 10 and 11 change this user's roomrole to 2 or 3, inside
                    // runIfRoomManager with the sender's id, and update the settings rows if that
                    // sheet has been built.
                    if (mMessageData.getMessageType() == 10) {//设置房间管理员
                        if (mMessageData.getMessage().equals(userDataBean.getUserId() + "")) {//是你的userID
                            runIfRoomManager(userinfo.userId, userRoomId, () -> {
                                voiceRoomDataBean.getData().setRoomrole(2);
                                if (ll_roomIsSuo != null) ll_roomIsSuo.setVisibility(View.VISIBLE);
                                if (ll_giftsZhiBtn != null) ll_giftsZhiBtn.setVisibility(View.VISIBLE);
                                if (ll_giftsIsOpenTwo != null) ll_giftsIsOpenTwo.setVisibility(View.VISIBLE);
                                if (ll_zhanwei != null) ll_zhanwei.setVisibility(View.GONE);
                                if (ll_Item2 != null) ll_Item2.setVisibility(View.VISIBLE);
                                if (ll_renqiRedPack != null) ll_renqiRedPack.setVisibility(View.GONE);

                            });
                        }
                    }
                    if (mMessageData.getMessageType() == 11) {//取消设置房间管理员
                        if (mMessageData.getMessage().equals(userDataBean.getUserId() + "")) {//是你的userID
                            runIfRoomManager(userinfo.userId, userRoomId, () -> {
                                voiceRoomDataBean.getData().setRoomrole(3);
                                if (ll_roomIsSuo != null) ll_roomIsSuo.setVisibility(View.GONE);
                                if (ll_giftsZhiBtn != null) ll_giftsZhiBtn.setVisibility(View.GONE);
                                if (ll_giftsIsOpenTwo != null) ll_giftsIsOpenTwo.setVisibility(View.VISIBLE);
                                if (ll_zhanwei != null) ll_zhanwei.setVisibility(View.VISIBLE);
                                if (ll_Item2 != null) ll_Item2.setVisibility(View.GONE);
                                if (ll_renqiRedPack != null) ll_renqiRedPack.setVisibility(View.INVISIBLE);
                            });
                        }
                    }
                    // Gift-effect changes from other admins are applied as sent; a non-numeric
                    // value throws and is caught below.
                    if (mMessageData.getMessageType() == 12) {//修改房间礼物特效
                        voiceRoomDataBean.getData().setGifteffects(Integer.parseInt(mMessageData.getMessage()));
                    }
                    // Mount entry: the file is taken from the local cache or downloaded, then
                    // played in the full-screen player without the isSvgaShow check that gifts
                    // use.
                    if (mMessageData.getMessageType() == 14) {//坐骑入场
                        if (mMessageData.getMessage() == null) return;
                        if (mMessageData.getMessage().equals("")) return;
                        String zuojiUrl = mMessageData.getMessage();
                        String mMp4LocalUrl = BaseAppLication.getFlie() + FileUtils.getFileName(zuojiUrl);
                        boolean fileIsExists = FileUtils.fileIsExists(mMp4LocalUrl);
                        Log.i("===坐骑下载地址==", "===" + fileIsExists + "==" + zuojiUrl);
                        if (!fileIsExists) {
                            onDownloadGifsFile(zuojiUrl, new DownloadProgressCallBack<String>() {
                                @Override
                                public void update(long l, long l1, boolean b) {

                                }

                                @Override
                                public void onComplete(String path) {
                                    if (FileUtils.fileIsExists(path)) {
                                        rl_svgaLayout.removeView(getGiftTopViewNew());
                                        rl_svgaLayout.addView(getGiftTopViewNew());
                                        getGiftTopViewNew().starShowView(zuojiUrl, path);
                                    }
                                }
                            });
                        } else {
                            rl_svgaLayout.removeView(getGiftTopViewNew());
                            rl_svgaLayout.addView(getGiftTopViewNew());
                            getGiftTopViewNew().starShowView(zuojiUrl, mMp4LocalUrl);
                        }
                    }
                    if (mMessageData.getMessageType() == 15) {//设置禁言状态
                        if (mMessageData.getMessage().equals(userDataBean.getUserId() + "")) {//是你的userID
                            runIfRoomManager(userinfo.userId, userRoomId, () -> {
                                // The stored value is the target state sent in MaiId, so 1 blocks
                                // chat and 2 allows it.
                                voiceRoomDataBean.getData().setIsjinyan(Integer.parseInt(mMessageData.getMaiId()));
                            });
                        }
                    }
                    // Another admin has toggled charm display, and the seat grid redraws to show
                    // or hide the values.
                    if (mMessageData.getMessageType() == 16) {//修改房间美丽值状态
                        voiceRoomDataBean.getData().setMeilistate(Integer.parseInt(mMessageData.getMessage()));
                        mVoiceRoomSeatAdapter.notifyDataSetChanged();
                    }
                    // A mode switch makes this client leave the room.
                    if (mMessageData.getMessageType() == 27) {//切换房间模式
                        ToastshowUtils.showToastSafe("房间直播模式已切换！");
                        exitRoom();
                    } else {//聊天信息
                        showImMsg(mMessageData);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Appends on the UI thread, so it can be called from any thread. Past 1000 rows the oldest
     * rows are dropped down to 900 first. For example, at 1001 rows 101 are removed, and the new
     * row then makes 901.
     */
    final void showImMsg(RoomMessageDataBean.MessageDataBean messageData) {
             runOnUiThread(() -> {
                 if (mMsgEntityList.size() > 1000) {
                     while (mMsgEntityList.size() > 900) {
                         mMsgEntityList.remove(0);
                     }
                 }
                 mMsgEntityList.add(messageData);
                 mMsgListAdapter.notifyDataSetChanged();
                 recy_IM_View.smoothScrollToPosition(mMsgListAdapter.getItemCount());
             });
         }



     /**
      * Only cmd "2" is handled, as an invitation to a seat.
      */
     @Override
     public void onReceiveNewInvitation(String id, String inviter, String cmd, String content) {
                 if (cmd.equals("2")) recvPickSeat(id, content);
             }

      /**
       * Replaces any confirm dialog already shown with one naming the seat from content. Accept
       * and reject answer the invitation through the SDK using its id. content must be a number,
       * or parseInt throws.
       */
      private void recvPickSeat(final String id, String content) {

                     if (mConfirmDialogFragment != null && mConfirmDialogFragment.isAdded()) {
                         mConfirmDialogFragment.dismiss();
                     }

                     mConfirmDialogFragment = new ConfirmDialogFragment();
                     final int seatNo = Integer.parseInt(content);
                     mConfirmDialogFragment.setMessage("主播邀请你上" + seatNo + "号麦");
                     mConfirmDialogFragment.setNegativeClickListener(new ConfirmDialogFragment.NegativeClickListener() {
                         @Override
                         public void onClick() {
                             mTRTCVoiceRoom.rejectInvitation(id, new TRTCVoiceRoomCallback.ActionCallback() {
                                 @Override
                                 public void onCallback(int code, String msg) {
                                     ToastUtils.showShort("你拒绝上麦申请");
                                 }
                             });
                             mConfirmDialogFragment.dismiss();
                         }
                     });
                     mConfirmDialogFragment.setPositiveClickListener(new ConfirmDialogFragment.PositiveClickListener() {
                         @Override
                         public void onClick() {
                             mTRTCVoiceRoom.acceptInvitation(id, new TRTCVoiceRoomCallback.ActionCallback() {
                                 @Override
                                 public void onCallback(int code, String msg) {
                                     if (code != 0) {
                                         ToastUtils.showShort("接受请求失败");
                                     }
                                 }
                             });
                             mConfirmDialogFragment.dismiss();
                         }
                     });
                     // The tag includes the seat number, so dialogs for different seats use
                     // different tags.
                     mConfirmDialogFragment.show(getFragmentManager(), "confirm_fragment" + seatNo);
                 }

    /**
     * Enters the seat saved for this invitation only if that seat is still free; unknown ids are
     * ignored.
     */
    @Override
    public void onInviteeAccepted(String id, String data) {
        Log.e("==被邀请者接受邀请==", id + "===" + data);
        Integer remove = mInvitationSeatMap.remove(id);
        if (remove != null && !mVoiceRoomSeatEntityList.get(remove).isUsed) {
            mTRTCVoiceRoom.enterSeat(remove, (code, msg) -> {
                if (code == 0) {
                    Log.i("====被邀请者接受邀请==", "" + code + "===" + msg);
                }
            });
        }
    }

    @Override
    public void onInviteeRejected(String id, String data) {
        Log.e("===onInviteeRejected==", id + "====" + data);
     
    }

    /**
     * Loads the tapped user's card data, then opens dialogUser. The admin row is shown only when
     * the user's own roomrole is 2 and the target's yinpinzb is not 1. Code 1002 means the target
     * is no longer really on the seat, so the seat is written as free and the tapping user then
     * takes it through startTakeSeat.
     */
    private void upUserMessageData(final boolean isMessage, String txCode, final int positionWheat, final boolean isMute) {
        showLoading();
        PostRequest txCodelookTinfo = (PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_txCodelookTinfo)
                .params("txcode", txCode + "")
                .params("roomid", userRoomId + "")
                .accessToken(true)
                .timeStamp(true);
        txCodelookTinfo.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("TAG", "onError: " + e.getMessage());
                hideLoading();
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                Log.i("=====用户信息=onSuccess==", "==" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        RoomUserDataBean roomUserDataBean = new Gson().fromJson(result, RoomUserDataBean.class);
                        VoiceRoomNewAudienceActivity.this.roomUserDataBean = roomUserDataBean;
                        if (voiceRoomDataBean != null) {
                            if (voiceRoomDataBean.getData().getRoomrole() == 2) {
                                if (roomUserDataBean.getData().getYinpinzb() == 1) {
                                    dialogUser(isMessage, positionWheat, isMute, false);
                                } else {
                                    dialogUser(isMessage, positionWheat, isMute, true);
                                }
                            } else {
                                dialogUser(isMessage, positionWheat, isMute, false);
                            }
                        } else {
                            dialogUser(isMessage, positionWheat, isMute, false);
                        }
                    } else {
                        String msg = jsonObject.getString("msg");
                        if (code == 1002) {//用户在麦上 但是别人已经下麦
                            TXSeatInfo seatInfo = new TXSeatInfo();
                            VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(positionWheat);
                            seatInfo.status = 0;
                            seatInfo.mute = entity.isMute;
                            seatInfo.user = "";
                            HashMap<String, String> seatInfoJsonStr = IMProtocol.getSeatInfoJsonStr(positionWheat, seatInfo);
                            V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, seatInfoJsonStr, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    startTakeSeat(positionWheat);
                                    Log.i("===下麦成功00==", "====onSuccess===");
                                }

                                @Override
                                public void onError(int code, String desc) {
                                    Log.i("===下麦失败00==", "====onError===" + code + "==msg===" + desc);

                                }
                            });
                        } else {
                            ToastUtils.showShort(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询房间详情
     */
    private void getRoomData() {
        // Loads the room details and decides whether to enter. A blacklisted user (islahei 1) is
        // sent back to MainActivity, and a locked room (passstate 1) asks for the password first.
        // Otherwise joinRoomNext runs unless the activity is already finishing. A network error or
        // code 1002 finishes the activity.
        showLoading("正在加载");
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_getRoomDetail).params("roomid", "" + userRoomId).accessToken(true).timeStamp(true))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====房间详情=onError==", e.getMessage() + "==");
                        ToastUtils.showShort("加入房间失败");
                        finish();
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();

                        try {
                            //强制把后台返回的字符串转换为json对象
                            JSONObject jsonBody = new JSONObject(s);
                            int code = jsonBody.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();
                                VoiceRoomDataBean lovelyChatBean = gson.fromJson(s, VoiceRoomDataBean.class);
                                voiceRoomDataBean = lovelyChatBean;
                                if (voiceRoomDataBean.getData().getIslahei() == 1) {
                                    ToastUtils.showShort("你已被房主加入黑名单！");
                                    startActivity(new Intent(mActivity, MainActivity.class));
                                    finish();
                                } else {
                                    if (voiceRoomDataBean.getData().getPassstate() == 1) {
                                        //房间有密码
                                        showJoinRoomPassDialog();
                                    } else {
                                        if (!isFinishing())
                                            joinRoomNext();
                                    }
                                }


                            } else if (code == 1002) {
                                finish();
                                ToastUtils.showShort(jsonBody.getString("msg"));
                            } else {
                                ToastUtils.showShort(jsonBody.getString("msg"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fills the header from the room details. It leaves the IM group of the previously recorded
     * room when that room differs from both the user's own id and the saved "RoomCode". It then
     * puts the room notice at the top of chat and enters the room.
     */
    private void joinRoomNext() {
        HelperGlide.loadNoErrorImage(mActivity, "" + voiceRoomDataBean.getData().getRoombeiimg(), iv_roonBeijing);
        //房间头像
        HelperGlide.loadHead(mActivity, "" + voiceRoomDataBean.getData().getPic(), room_heard_imageview);
        //房间名
        tv_room_Name.setText("" + voiceRoomDataBean.getData().getRoomname());
        //房间Id
        tv_RoomID.setText("ID：" + voiceRoomDataBean.getData().getRoomcode());
        //房间人数
        tv_RoomPeopleNum.setText("" + voiceRoomDataBean.getData().getOnlinenum());


        if (voiceRoomDataBean.getData().getIscollect() == 1) {
            tv_RoomSC.setText("取消收藏");
        } else if (voiceRoomDataBean.getData().getIscollect() == 2) {
            tv_RoomSC.setText("收藏");
        }
        // mSelfUserId must be numeric here, since it is parsed with Integer.parseInt.
        if (voiceRoomDataBean.getData().getLastroomtxcode() != Integer.parseInt(mSelfUserId)) {

            String RoomCode = SharedPreferencesUtils.getString(mActivity, "RoomCode", "");
            if (!String.valueOf(voiceRoomDataBean.getData().getLastroomtxcode()).equals(RoomCode)) {
                V2TIMManager.getInstance().quitGroup(voiceRoomDataBean.getData().getLastroomtxcode() + "", new V2TIMCallback() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e("===退出该群==", "=onError=" + i + "===" + s);
                    }

                    @Override
                    public void onSuccess() {
                        Log.e("===退出该群==", "=onSuccess=");
                    }
                });
            }

        }


        RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
        messageDataBean.setMessage("" + voiceRoomDataBean.getData().getRoomnotice());
        messageDataBean.setPic("" + userDataBean.getPic());
        messageDataBean.setUserid("" + userDataBean.getUserId());
        messageDataBean.setMessageType(5);
        messageDataBean.setName("" + userDataBean.getNick());
        messageDataBean.setTXuserId("" + mSelfUserId);
        messageDataBean.setSex("" + userDataBean.getSex());
        // The notice row is type 5 and goes in at index 0, ahead of any messages that arrived
        // earlier.
        mMsgEntityList.add(0, messageDataBean);
        mMsgListAdapter.notifyDataSetChanged();


        joinRoom();
    }

    /**
     * 查询房间前三
     */
    private void getRoomQiansanNum() {
        // Loads the top-three avatar URLs and pads the list with "" to three entries; for example,
        // one URL gives [url, "", ""]. Longer lists are kept whole, but only positions 0 to 2 get
        // crowns.
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_getRoomHaoMenQianSan).params(params)
                .accessToken(true).timeStamp(true))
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
                            //强制把后台返回的字符串转换为json对象
                            JSONObject jsonBody = new JSONObject(s);
                            int code = jsonBody.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();
                                RoomRankingQSBean lovelyChatBean = gson.fromJson(s, RoomRankingQSBean.class);
                                roomRankingQSBean = lovelyChatBean;


                                recyRankingHead.clear();
                                for (int i = 0; i < roomRankingQSBean.getData().getList().size(); i++) {
                                    recyRankingHead.add(roomRankingQSBean.getData().getList().get(i));
                                }


                                // 不足三个时用空串补齐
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

                                // The refresh is skipped after finish so that a late response does
                                // not touch the closing screen.
                                if (!isFinishing())
                                    baseRVAdapterHead.notifyDataSetChanged();


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 输入房间密码
     */

    private void showJoinRoomPassDialog() {
        // A password gate before entering. The dismiss listener finishes the activity unless a
        // correct password has set isClose, so cancel, an outside touch and back all leave the
        // room screen. The typed text is compared with getRoompass from the room details.
        inflateRoomPass = View.inflate(this, R.layout.joinvideoroom_password_layout, null);
        popupRoomPass = new PopupWindow(inflateRoomPass, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupRoomPass.setFocusable(true);
        popupRoomPass.setOutsideTouchable(true);
        popupRoomPass.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        EditText et_RoomPass = inflateRoomPass.findViewById(R.id.et_RoomPass);

        // PopupWindow的隐藏监听
        popupRoomPass.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

                if (!isClose) {
                    finish();
                }

            }
        });

        inflateRoomPass.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(et_RoomPass.getText().toString())) {
                    if (et_RoomPass.getText().toString().equals("" + voiceRoomDataBean.getData().getRoompass())) {
                        isClose = true;
                        joinRoomNext();
                        popupRoomPass.dismiss();
                    } else {
                        ToastshowUtils.showToastSafe("密码错误");
                        et_RoomPass.setText("");
                        et_RoomPass.setHint("密码错误");
                        et_RoomPass.setHintTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    ToastshowUtils.showToastSafe("请输入密码");
                }
            }
        });

        inflateRoomPass.findViewById(R.id.tv_quqxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClose = false;
                popupRoomPass.dismiss();
            }
        });
        popupRoomPass.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.CENTER, 0, 0);

    }

    /**
     * 收藏或取消收藏房间
     */
    private void upRoomISSCData(String type) {
        // Sends type "1" to collect the room or "2" to remove it, and on code 0 flips the local
        // iscollect and the button text.
        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_updateRoomCollect).params("roomid", "" + userRoomId).params("type", type).accessToken(true).timeStamp(true))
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
                            //强制把后台返回的字符串转换为json对象
                            JSONObject jsonBody = new JSONObject(s);
                            int code = jsonBody.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();
                                if (voiceRoomDataBean.getData().getIscollect() == 1) {
                                    tv_RoomSC.setText("收藏");
                                    voiceRoomDataBean.getData().setIscollect(2);
                                } else if (voiceRoomDataBean.getData().getIscollect() == 2) {
                                    tv_RoomSC.setText("取消收藏");
                                    voiceRoomDataBean.getData().setIscollect(1);
                                }
                            }
                            ToastUtils.showShort(jsonBody.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 房间公告弹出框
     */
    private void dialogRoomGGRight() {
        // Shows the notice held in voiceRoomDataBean, which type-5 messages keep current.
        inflateGGRight = View.inflate(this, R.layout.room_gogngao_layout, null);
        popupWindowGGRight = new PopupWindow(inflateGGRight, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindowGGRight.setFocusable(true);
        popupWindowGGRight.setOutsideTouchable(true);
        popupWindowGGRight.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        TextView tv_RoomGonggao = inflateGGRight.findViewById(R.id.tv_RoomGonggao);
        tv_RoomGonggao.setText("" + voiceRoomDataBean.getData().getRoomnotice());

        // PopupWindow的隐藏监听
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
            public void onClick(View view) {
                popupWindowGGRight.dismiss();
            }
        });
        popupWindowGGRight.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.CENTER, 0, 0);
    }

    /**
     * 关注
     *
     * @param userId
     * @param type
     */
    private void userGuanZhu(String userId, String type) {
        // Type "1" follows and "2" unfollows. On success the state flips and the fan count moves
        // by one; for example, 10 fans drop to 9 after unfollowing.
        HttpParams params = new HttpParams();
        params.put("userid", "" + userId);
        params.put("leixing", "" + type);
        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_appguanzhuandfensi).params(params).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();

            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    //强制把后台返回的字符串转换为json对象
                    JSONObject jsonBody = new JSONObject(s);
                    int code = jsonBody.getInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        if (roomUserDataBean.getData().getGuanzhuState() == 1) {
                            tv_ISguanzhu.setText("关注");
                            int fansnum = roomUserDataBean.getData().getFansnumall() - 1;
                            roomUserDataBean.getData().setFansnumall(fansnum);
                            tv_guanzhuAndFans.setText("粉丝：" + fansnum + " · 关注：" + roomUserDataBean.getData().getGuanzhu());

                            roomUserDataBean.getData().setGuanzhuState(2);
                        } else if (roomUserDataBean.getData().getGuanzhuState() == 2) {
                            tv_ISguanzhu.setText("取消关注");
                            int fansnum = roomUserDataBean.getData().getFansnumall() + 1;
                            roomUserDataBean.getData().setFansnumall(fansnum);
                            tv_guanzhuAndFans.setText("粉丝：" + fansnum + " · 关注：" + roomUserDataBean.getData().getGuanzhu());
                            roomUserDataBean.getData().setGuanzhuState(1);
                        }
                    }
                    ToastshowUtils.showToastSafe(jsonBody.getString("msg"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 开关麦克风
     *
     * @param i 为0时麦克风按钮置为选中
     */
    private void updataSeatOpenOrClose(int i) {
        // Reports the mic state to the backend (0 open, 1 closed) and, on success, sets the button
        // to match. A failed call only hides the loading, leaving the state the click set.
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        params.put("leixing", "" + i);
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_updateTencentProfileField).params(params)
                .accessToken(true).timeStamp(true))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====麦克风onError==", "==" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();

                        try {
                            //强制把后台返回的字符串转换为json对象
                            JSONObject jsonBody = new JSONObject(s);
                            int code = jsonBody.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();
                                if (i == 0) {
                                    btn_mic.setSelected(true);
                                } else {
                                    btn_mic.setSelected(false);
                                }

                            } else {
                                ToastshowUtils.showToastSafe(jsonBody.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * These delegate callbacks have no handling here. SDK errors, warnings, audience exits, volume
     * levels, cancelled invitations, room destruction and custom messages change nothing in this
     * activity.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onWarning(int i, String s) {

    }

    @Override
    public void onDebugLog(String s) {

    }

    @Override
    public void onAudienceExit(TRTCVoiceRoomDef.UserInfo userInfo) {

    }

    @Override
    public void onInvitationCancelled(String s, String s1) {

    }

    @Override
    public void onUserVolumeUpdate(String s, int i) {

    }

    @Override
    public void onRoomDestroy(String s) {

    }

    @Override
    public void onRecvRoomCustomMsg(String s, String s1, TRTCVoiceRoomDef.UserInfo userInfo) {

    }
    /**
     * Asks the backend to blacklist the user from this room. On success a seat target
     * (shifuSetManager false) is also kicked from position. A type-7 message with the target's IM
     * code then makes the target leave, just as a kick does.
     */
    private void roomUserLahei(boolean shifuSetManager,String userId,int position) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("roomid",""+userRoomId);
        httpParams.put("lhuserid",""+userId);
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
                            if (jsonObject.getInt("code")==0){
                                Gson gson = new Gson();
                                if(!shifuSetManager){//false 时同时把该用户踢下麦位
                                    mTRTCVoiceRoom.kickSeat(position, null);
                                }

                                RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                                messageDataBean.setMessage(""+roomUserDataBean.getData().getTengxuncode());
                                messageDataBean.setPic(""+userDataBean.getPic());//用户头像地址
                                messageDataBean.setUserid(""+userDataBean.getUserId());//用户id
                                messageDataBean.setMessageType(7);//消息类型 7：拉黑
                                messageDataBean.setName(""+userDataBean.getNick());//用户名称
                                messageDataBean.setTXuserId(""+mSelfUserId);
                                messageDataBean.setMaiId("");
                                String json = new Gson().toJson(messageDataBean);

                                mTRTCVoiceRoom.sendRoomTextMsg(json, new TRTCVoiceRoomCallback.ActionCallback() {
                                    @Override
                                    public void onCallback(final int code, final String msg) {
                                        if (code != 0) {
                                            Log.e("==发送消息失败==", code + "===7=" + msg);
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
     * Loads the room's selected music list, stores it for the music library screen and hands it to
     * the audio panel while the panel exists.
     */
    private void getMusicData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("roomid", "" + userRoomId);
        EasyHttp.post(BaseNetWorkAllApi.APP_getxuanzhonglist)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====音乐列表onError==", "==" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson = new Gson();
                                RoomPlayMusicBean gifsBeans = gson.fromJson(s, RoomPlayMusicBean.class);
                                dataBeanListMusic = gifsBeans;
                                if (mAnchorAudioPanel != null) {
                                    mAnchorAudioPanel.BGMMusicListItem(gifsBeans);
                                }
                            } else {
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                });

    }



    /**
     * Reads data.zaixian from the response and shows it as the online count; the data field is
     * itself parsed as a JSON string.
     */
    private void getRoomOnlineNum() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("roomid",""+userRoomId);
        EasyHttp.post(BaseNetWorkAllApi.APP_getOnlineNumberOfRoom)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                      Log.i("====在线人数onError==","=="+e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code")==0){
                                String datas = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(datas);
                                String zaixian = jsonObject1.getString("zaixian");
                                tv_RoomPeopleNum.setText(""+zaixian);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



    /**
     * 1 posts to the mute endpoint and any other value to the unmute endpoint, targeting the user
     * in roomUserDataBean.
     */
    final void setRoomJinyan(int setJinyan) {//1 发送信息禁言  2：取消 信息禁言

        HttpParams httpParams = new HttpParams();
        String Url = BaseNetWorkAllApi.APP_canceljinyan;
        if (setJinyan==1){
            Url = BaseNetWorkAllApi.APP_roomjinyan;
        }
        httpParams.put("roomid",""+userRoomId);
        httpParams.put("jyuserid",""+roomUserDataBean.getData().getId());
        EasyHttp.post(Url)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====房间禁言onError==","=="+e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code")==0){
                                jsonObject.getString("data");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Builds a looping frame animation from mipmap resources found by reflection under
     * "shuohua_000" plus the index, for indexes 0 to 49, at 50 ms per frame. For example, index 7
     * looks up "shuohua_0007" and index 12 looks up "shuohua_00012". Names that do not exist are
     * skipped.
     */
    private void setHeadHalo(Context context, ImageView imageView2) {

        final HeadFrameAnimation frameAnimation =new HeadFrameAnimation();
        frameAnimation.setOnFrameAnimationListener(new HeadFrameAnimation.OnFrameAnimationListener() {//帧结束监听器，在结束的时候显示最后一帧的图
            @Override
            public void onStart() {
            }
            @Override
            public void onEnd() {
                // When the animation ends, the last frame stays selected.
                frameAnimation.selectDrawable(frameAnimation.getNumberOfFrames() - 1);
            }
        });

        for (int i = 0; i < 50; i++) {//增加动画图片
            int resId = 0;
            try {
                java.lang.reflect.Field field = R.mipmap.class.getDeclaredField("shuohua_000" +  i);
                resId = field.getInt(R.mipmap.class);

                frameAnimation.addFrame(context.getResources().getDrawable(resId), 50);                        //添加一帧动画图片
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        frameAnimation.setOneShot(false);                                                                   //true,动画只会播放一遍;false,重复播放
        imageView2.setImageDrawable(frameAnimation);
    }


    /**
     * Checks that the new password is non-empty and at least 4 characters long before sending it
     * with UpLodeRoomPassData as type "1".
     */
    private void showSetJoinRoomPassDialog() {
        inflateSetRoomPass = View.inflate(this, R.layout.set_room_password_layout, null);
        popupSetRoomPass = new PopupWindow(inflateSetRoomPass, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupSetRoomPass.setFocusable(true);
        popupSetRoomPass.setOutsideTouchable(true);
        popupSetRoomPass.setAnimationStyle(R.style.anim_menu_bottombar);
        //调暗窗口背景
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        final EditText et_RoomPass=inflateSetRoomPass.findViewById(R.id.et_RoomPass);
        popupSetRoomPass.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        inflateSetRoomPass.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(et_RoomPass.getText().toString())){
                    ToastshowUtils.showToastSafe("请输入密码");
                    return;
                }
                if (et_RoomPass.getText().toString().length()<4){
                    ToastshowUtils.showToastSafe("房间密码不能少于4位");
                    return;
                }
                UpLodeRoomPassData("1",et_RoomPass.getText().toString());
            }
        });

        inflateSetRoomPass.findViewById(R.id.tv_quqxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupSetRoomPass.dismiss();

            }
        });
        //设置好参数之后再show
        popupSetRoomPass.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.CENTER, 0, 0);
    }
    /**
     * Type "1" sets a password and "2" removes it; an empty password is not sent. On code 0 the
     * local passstate and the lock icon flip rather than being set from type. For example,
     * passstate 2 becomes 1 after a password is set.
     */
    private void UpLodeRoomPassData( String type , String password) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("roomid", "" + userRoomId);
        httpParams.put("leixing", "" + type);
        if (!TextUtils.isEmpty(password)) {//如果 password 为空 不传
            httpParams.put("pass", "" + password);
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
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson = new Gson();
                                if (voiceRoomDataBean.getData().getPassstate() == 1) {
                                    iv_roomSuoBtn.setSelected(false);
                                    voiceRoomDataBean.getData().setPassstate(2);
                                } else if (voiceRoomDataBean.getData().getPassstate() == 2) {
                                    iv_roomSuoBtn.setSelected(true);
                                    voiceRoomDataBean.getData().setPassstate(1);
                                }
                                if (popupRoomPass!=null){
                                    popupRoomPass.dismiss();
                                }
                            }
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                });
    }


    //切换房间的 meilistate 状态并通知房间内成员
    private void UpLodeGiftsLWZData( String type ) {
        // Switches the charm display on the backend (1 show, 2 hide), flips the local meilistate
        // and broadcasts the new value as type 16, which others apply in onRecvRoomTextMsg. The
        // user's own grid redraws after a successful send.
        HttpParams httpParams = new HttpParams();
        httpParams.put("roomid", "" + userRoomId);
        httpParams.put("leixing", "" + type);
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_uproommeilistate)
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
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson = new Gson();
                                RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                                messageDataBean.setPic(""+userDataBean.getPic());//用户头像地址
                                messageDataBean.setUserid(""+userDataBean.getUserId());//用户id
                                messageDataBean.setName(""+userDataBean.getNick());//用户名称
                                messageDataBean.setTXuserId(""+mSelfUserId);
                                messageDataBean.setSex(""+userDataBean.getSex());
                                messageDataBean.setMessageType(16);//消息类型 16
                                if (voiceRoomDataBean.getData().getMeilistate() == 1) {

                                    iv_giftsNumBtn.setSelected(false);
                                    voiceRoomDataBean.getData().setMeilistate(2);
                                } else if (voiceRoomDataBean.getData().getMeilistate() == 2) {
                                    voiceRoomDataBean.getData().setMeilistate(1);

                                    iv_giftsNumBtn.setSelected(true);
                                }
                                messageDataBean.setMessage(""+voiceRoomDataBean.getData().getMeilistate());
                                String json = new Gson().toJson(messageDataBean);
                                mTRTCVoiceRoom.sendRoomTextMsg(json, new TRTCVoiceRoomCallback.ActionCallback() {
                                    @Override
                                    public void onCallback(final int code, final String msg) {
                                        if (code == 0) {
                                            mVoiceRoomSeatAdapter.notifyDataSetChanged();
                                        } else {
                                            Log.e("==消息发送失败==", code + "====" + msg);
                                        }
                                    }
                                });
                            }else {
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                });
    }
}
