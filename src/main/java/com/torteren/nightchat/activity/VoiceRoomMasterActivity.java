/*
 * Runs a voice room screen from the side that creates the room. Startup is a chain: initData calls
 * getRoomData, whose reply drives joinRoomNext, then RoomManager.createRoom, then
 * internalCreateRoom, which creates or enters the TRTCVoiceRoom room, takes seat 0 and loads
 * members. Afterwards a nine-entry seat list, a chat list, a seat-request queue and a member map
 * are kept in step through delegate callbacks, EventBus events and room texts, which are
 * Gson-encoded MessageDataBean objects told apart by a numeric message type. Most server calls go
 * through EasyHttp and change local state only when the reply's code is 0. A Handler refreshes the
 * online count and top ranking every 30 seconds until onDestroy, which also leaves the room.
 */
package com.torteren.nightchat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXKit.chat.ChatActivity;
import com.torteren.nightchat.TXLive.emoji.IMSendEmojiFragment;
import com.torteren.nightchat.TXLive.videoliveroom.RoomManager;
import com.torteren.nightchat.TXLive.videoliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoom;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomCallback;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomDef;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomDelegate;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXRoomInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXUserInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.room.impl.IMProtocol;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.base.MemberEntity;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.widget.ConfirmDialogFragment;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.widget.SelectMemberView;
import com.torteren.nightchat.activity.AudioAndVideoLive.DrawaLotteryActivity;
import com.torteren.nightchat.activity.AudioAndVideoLive.RoomAdminAllListActivity;
import com.torteren.nightchat.activity.AudioAndVideoLive.RoomSettingActivity;
import com.torteren.nightchat.activity.mine.IdeaFeedBackActivity;
import com.torteren.nightchat.activity.mine.ReportActivity;
import com.torteren.nightchat.adapter.RoomMsgListAdapter;
import com.torteren.nightchat.animation.HeadFrameAnimation;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseAppLication;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.EvenBus.RoomEmojiSendEvent;
import com.torteren.nightchat.bean.RoomMasterPickSeatEven;
import com.torteren.nightchat.bean.RoomMessageDataBean;
import com.torteren.nightchat.bean.RoomMinimalityEvent;
import com.torteren.nightchat.bean.RoomRankingQSBean;
import com.torteren.nightchat.bean.RoomRecePtionServerGifsBean;
import com.torteren.nightchat.bean.RoomRecePtionServerHoalBean;
import com.torteren.nightchat.bean.RoomUserDataBean;
import com.torteren.nightchat.bean.UserDefinedSignatureBean;
import com.torteren.nightchat.bean.VoiceRoomDataBean;
import com.torteren.nightchat.fragment.IM1V1GiftFragment;
import com.torteren.nightchat.fragment.IMRoomGiftFragment;
import com.torteren.nightchat.messagequeue.BaseITask;
import com.torteren.nightchat.messagequeue.TaskPriority;
import com.torteren.nightchat.utils.ActivityUiUtil;
import com.torteren.nightchat.utils.FileUtils;
import com.torteren.nightchat.utils.GlideUtils;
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
import com.tencent.RxRetrofitHttp.utils.ByteUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.audiosettingkit.AudioEffectPanel;
import com.tencent.liteav.audiosettingkit.RoomPlayMusicBean;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetTextI18n")
public class VoiceRoomMasterActivity extends BaseActivity implements TRTCVoiceRoomDelegate, InputTextMsgDialog.OnTextSendListener {
    /**
     * Failure code from RoomManager.createRoom that joinRoomNext treats like success, so a room id
     * that already exists still leads on to internalCreateRoom instead of closing the screen.
     */
    public static final int ERROR_ROOM_ID_EXIT = -1301;
    @BindView(R.id.recy_SeatView)
    RecyclerView recy_SeatView;
    @BindView(R.id.btn_sound)
    ImageView btn_sound;  //耳机
    @BindView(R.id.btn_mic)
    ImageView btn_mic;  //麦克
    @BindView(R.id.anchor_audio_panel)
    AudioEffectPanel mAnchorAudioPanel;    //音乐背景音效BGM

    @BindView(R.id.recy_IM_View)
    RecyclerView recy_IM_View; //IM列表
    @BindView(R.id.tv_RoomPeopleNum)
    TextView tv_RoomPeopleNum;
    @BindView(R.id.recyTopRank)
    RecyclerView recyTopRank;
    @BindView(R.id.rl_wheatView)
    RelativeLayout rl_wheatView;
    @BindView(R.id.tv_RoomSC)
    TextView tv_RoomSC;
    @BindView(R.id.tv_textPMNum)
    TextView tv_textPMNum;

    //房间名字
    @BindView(R.id.tv_room_Name)
    TextView tv_room_Name;
    //房间ID
    @BindView(R.id.tv_RoomID)
    TextView tv_RoomID;
    @BindView(R.id.rl_svgaLayout)
    RelativeLayout rl_svgaLayout; //礼物大动画
    @BindView(R.id.room_heard_imageview)
    SimpleDraweeView room_heard_imageview; //房间头像
    @BindView(R.id.iv_roonBeijing)
    ImageView iv_roonBeijing; //房间背景图
    @BindView(R.id.rl_PiaoPingLayout)
    RelativeLayout rl_PiaoPingLayout;//礼物飘屏
    /**
     * One-to-one gift dialog, created the first time the user card's gift item is tapped and
     * reused afterwards; its target user is set again on every open.
     */
    IM1V1GiftFragment imGifDialog;
    /**
     * Room gift dialog, created lazily by the gift button. When it exists, onSeatListChange pushes
     * each new seat list into it and asks it to refresh its seats.
     */
    private IMRoomGiftFragment roomGifDialog;
    private BaseRVAdapter baseRVAdapterHead;
    /**
     * Avatar values for the ranking strip. After a load, getRoomQiansanNum pads this list with
     * empty strings to at least three entries, so rows 0, 1 and 2 each get their crown and ring
     * drawable.
     */
    private List<String> recyRankingHead = new ArrayList<>();
    /**
     * Adapter of the seat-request popup. It stays null until the popup is first built, which is
     * why onAnchorEnterSeat and onRecvRoomTextMsg check it before refreshing.
     */
    private BaseRVAdapter BaseRVAdapterRowWhead;
    protected RoomMsgListAdapter mMsgListAdapter;
    private BaseRVAdapter mVoiceRoomSeatAdapter;
    /**
     * Nine entries, one per seat, where the list index is the seat index and index 0 is the main
     * seat. setUIData creates them once; onSeatListChange, getVoiceRoomSeat and the gift and emoji
     * handlers rewrite their fields in place.
     */
    protected List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList;
    /**
     * Chat rows behind mMsgListAdapter. showImMsg trims it from the oldest end once it grows past
     * 1000 rows.
     */
    protected List<RoomMessageDataBean.MessageDataBean> mMsgEntityList;
    /**
     * Pending seat requests, each a decoded type 2 message whose maiId holds the wanted seat
     * index. onRecvRoomTextMsg keeps at most one entry per user; entries leave on reject or when
     * that user enters a seat.
     */
    protected List<RoomMessageDataBean.MessageDataBean> audienceWheatList; //麦位申请队列
    private List<MemberEntity> mMemberEntityList; //成员列表
    private boolean privateChat = false;
    /**
     * User id to member, holding the same objects as mMemberEntityList. Every add checks this map
     * first and every removal touches both, which is what stops a second copy of the same user
     * from reaching the seat picker.
     */
    private Map<String, MemberEntity> mMemberEntityMap;
    private boolean isRoomAnchor = true;
    protected SelectMemberView mViewSelectMember;
    protected ConfirmDialogFragment mConfirmDialogFragment;
    /**
     * Shared TRTCVoiceRoom instance with this activity set as its delegate, so seat, audience,
     * text and invitation callbacks arrive in the overridden methods further down.
     */
    protected TRTCVoiceRoom mTRTCVoiceRoom;
    /**
     * Local user id read from preferences under logincode. It is compared with seat user ids and
     * also parsed as an int for owner checks and in joinRoomNext, so it must hold digits on those
     * paths.
     */
    protected String mSelfUserId;
    private boolean mIsEnterRoom;
    /**
     * Set true once a seat list has been applied by onSeatListChange or getVoiceRoomSeat;
     * joinRoomNext resets it to false before the room is created.
     */
    boolean mIsSeatInitSuccess;
    protected boolean mNeedRequest;
    /**
     * Role value read by refreshView, 20 for anchor and 21 for listener. joinRoomNext sets 20
     * before internalCreateRoom passes it to setAudioQuality, and entering or leaving a seat sets
     * 21.
     */
    protected int mCurrentRole;
    //输入框
    protected InputTextMsgDialog mInputTextMsgDialog;
    private TXRoomInfo mTXRoomInfo;
    /**
     * Seat states from the last group-attribute read in getVoiceRoomSeat; the anonymous seat
     * adapter matches them to seat entries by user id.
     */
    private List<TXSeatInfo> mTXSeatInfoList;
    /**
     * Starts as an empty bean and is replaced by the parsed server reply in getRoomData. Settings
     * toggles and message handlers read and write its data object in place afterwards.
     */
    VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();
    /**
     * Server room id from the intent, sent as roomid in every server request made here.
     */
    private String userRoomId; //房间id
    /**
     * Room number from the intent. It is parsed as an int for RoomManager and TRTCVoiceRoom and
     * used as the group id for attribute reads and writes, so it must hold digits.
     */
    private String tengxunCode; //腾讯房间号码
    /**
     * User id to the invitation id of that user's latest seat request, filled by recvTakeSeat.
     */
    private Map<String, String> mTakeSeatInvitationMap;
    /**
     * User id to the seat the local user last pulled that user onto. onInviteeRejected removes the
     * entry to name the user in a toast.
     */
    private Map<String, SeatInvitation> mPickSeatInvitationMap;
    protected String mMainSeatUserId;

    private String mOwnerId;   //房主ID
    private boolean isSelfWheat;  //自己是否在麦上
    private TextView tv_PaiMaiTitle, tv_guanzhuAndFans, tv_ISguanzhu;
    private PopupWindow popupWindowMoreRight, popupRoomPass, popupWindowGGRight, popupWindowUser, popupWheatManagement, popupWindowSeatRowwheat, popupWindowApply;
    private ImageView iv_giftsTXBtnTwo, iv_giftsNumBtn, iv_roomSuoBtn, iv_isGuanzhu;
    private View inflateMoreRight, inflateRoomPass, inflateGGRight, inflateFansUser, inflateWheatManagement, inflateSeatRowwheat, inflateApply;
    /**
     * Profile of the user whose card was last opened. upUserMessageData replaces it before
     * dialogUser reads it, and the follow, chat-mute, admin, kick and block actions all act on
     * this object.
     */
    private RoomUserDataBean roomUserDataBean = new RoomUserDataBean();
    public boolean isAudienceJoinRoom = false;
    private RoomRankingQSBean roomRankingQSBean = new RoomRankingQSBean();

    /**
     * Brings an existing instance back instead of building a new one.
     * FLAG_ACTIVITY_REORDER_TO_FRONT moves the running activity to the top of its task, so a room
     * left alive by minimalityRoom resumes with its state.
     */
    public static void moveToFront(Activity activity) {
        Intent intent = new Intent(activity, VoiceRoomMasterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * Registration is guarded because EventBus throws when the same subscriber registers twice.
     * The activity is also stored under the key VoiceMasterRoom so exitRoom can remove it by that
     * key.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //将当前Activity添加到栈中
        BaseAppLication.addDestoryActivity(this, "VoiceMasterRoom");
    }

    /**
     * Runs before the layout is applied, which requestWindowFeature needs, since it throws once
     * content has been set. The keep-screen-on flag lasts while this window is shown.
     */
    @Override
    protected int getLayoutId() {
        //保持亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_voice_room;
    }

    /**
     * Order matters here: every list and map is created before the adapters and callbacks that
     * read them, the self id and intent extras are read before any server call, and getRoomData
     * runs last because its reply drives room creation.
     */
    @Override
    protected void initData() {
        statusbar(true);
        mMemberEntityList = new ArrayList<>();
        mMemberEntityMap = new HashMap<>();
        audienceWheatList = new ArrayList<>();
        mTakeSeatInvitationMap = new HashMap<>();
        mPickSeatInvitationMap = new HashMap<>();
        mViewSelectMember = new SelectMemberView(this);
        mConfirmDialogFragment = new ConfirmDialogFragment();
        //聊天相关
        mMsgEntityList = new ArrayList<>();
        mMsgListAdapter = new RoomMsgListAdapter(this, mMsgEntityList, handler);
        mSelfUserId = SharedPreferencesUtils.getString(this, "logincode", "");
        userRoomId = getIntent().getStringExtra("userRoomId");
        tengxunCode = getIntent().getStringExtra("tengxunCode");
        // Stored in a shared static field; exitRoom sets it back to null.
        TXAppLication.liveTXRoomCode = userRoomId;
        // First tick of the refresh loop in handler, 30 seconds from now; each tick schedules the
        // next one.
        handler.sendEmptyMessageDelayed(65537, 30000);
        mTRTCVoiceRoom = TRTCVoiceRoom.sharedInstance(this);
        mTRTCVoiceRoom.setDelegate(this);
        mInputTextMsgDialog = new InputTextMsgDialog(this, R.style.TRTCVoiceRoomInputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);
        /**
         * 背景音效设置
         */
        mAnchorAudioPanel.setAudioEffectManager(mTRTCVoiceRoom.getAudioEffectManager());
        // The panel's hide listener below both hides the view and tells the panel, so closing from
        // inside the panel leaves no blank space behind.
        mAnchorAudioPanel.initPanelDefaultBackground();
        mAnchorAudioPanel.setOnAudioEffectPanelHideListener(new AudioEffectPanel.OnAudioEffectPanelHideListener() {
            @Override
            public void onClosePanel() {
                mAnchorAudioPanel.setVisibility(View.GONE);
                mAnchorAudioPanel.hideAudioPanel();
            }

            @Override
            public void onAddMusicBtn() {
                // Hands the list last loaded by getMusicData to the music library together with
                // the room id.
                startActivity(new Intent(mActivity, MusicLibraryActivity.class).putExtra("dataBeanListMusic", dataBeanListMusic).putExtra("identity", "master").putExtra("RoomId", userRoomId));

            }
        });
        mViewSelectMember.setList(mMemberEntityList);
        mViewSelectMember.setOnSelectedCallback(new SelectMemberView.onSelectedCallback() {
            @Override
            public void onSelected(int index, MemberEntity item) {
                // index is taken as a seat index here. A seat already marked used only gets a
                // toast, and the picker stays open.
                if (mVoiceRoomSeatEntityList.get(index).isUsed) {
                    ToastUtils.showLong("这个麦位已经有人了");
                } else {
                    SeatInvitation seatInvitation = new SeatInvitation();
                    seatInvitation.inviteUserId = item.userId;
                    seatInvitation.seatIndex = index;
                    // The pick is stored in mPickSeatInvitationMap straight after the request is
                    // issued, before its result code is known, so a later rejection can still be
                    // matched to the user.
                    mTRTCVoiceRoom.pickSeat(seatInvitation.seatIndex, seatInvitation.inviteUserId, (code, message) -> {
                        if (code == 0) {
                            Log.i("====抱人上麦===", code + "==上麦成功=" + message);
                        } else {
                            ToastUtils.showLong("抱人上麦失败！");
                            Log.i("====抱人上麦===", code + "===" + message);
                        }
                    });
                    mPickSeatInvitationMap.put(seatInvitation.inviteUserId, seatInvitation);
                    mViewSelectMember.dismiss();
                }
            }

            @Override
            public void onCancel() {

            }
        });

        //设置头部
        setTitleTopHead();
        // The mic button stays unselected and disabled until a seat is taken; takeMainSeat and
        // onAnchorEnterSeat enable it. updataSeatOpenOrClose(1) reports the mic as closed to the
        // server at start.
        btn_mic.setSelected(false);
        btn_mic.setEnabled(false);
        updataSeatOpenOrClose(1);
        getRoomData();
    }

    /**
     * Builds the horizontal ranking strip. Rows 0, 1 and 2 get their own crown and ring drawables;
     * every row opens the full ranking screen. The list starts empty and getRoomQiansanNum, called
     * at the end, fills it.
     */
    private void setTitleTopHead() {
        recyTopRank.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        //设置适配器
        baseRVAdapterHead = new BaseRVAdapter(VoiceRoomMasterActivity.this, recyRankingHead) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                SimpleDraweeView room_topheard = (SimpleDraweeView) holder.getView(R.id.room_topheard);
                ImageView iv_huangguan = holder.getImageView(R.id.iv_huangguan);
                HelperGlide.loadHead(mActivity, "" + recyRankingHead.get(position), room_topheard);
                if (position == 0) {
                    iv_huangguan.setImageResource(R.drawable.room_huangguan_icon_one);
                    room_topheard.setBackground(getResources().getDrawable(R.drawable.room_ranking_lineone));
                } else if (position == 1) {
                    iv_huangguan.setImageResource(R.drawable.room_huangguan_icon_two);
                    room_topheard.setBackground(getResources().getDrawable(R.drawable.room_ranking_linetwo));
                } else if (position == 2) {
                    iv_huangguan.setImageResource(R.drawable.room_huangguan_icon_three);
                    room_topheard.setBackground(getResources().getDrawable(R.drawable.room_ranking_linethree));
                }
                holder.getView(R.id.rl_HeadItemBtn).setOnClickListener(v -> {
                    startActivity(new Intent(mActivity, RoomRankingListActivity.class).putExtra("identity", "master").putExtra("userRoomId", "" + userRoomId));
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
     * Creates the TRTC room from the server bean. A name longer than six characters is cut to its
     * first five, so ABCDEFG becomes ABCDE while ABCDEF is kept whole; an empty name uses the app
     * name. roompaimai 1 sets needRequest false and 2 sets it true, while other values keep the
     * RoomParam default. Nine seats are asked for, matching the nine local seat entries.
     */
    private void internalCreateRoom() {
        TRTCVoiceRoomDef.RoomParam roomParam = new TRTCVoiceRoomDef.RoomParam();
        if (!TextUtils.isEmpty(voiceRoomDataBean.getData().getRoomname())) {
            if (voiceRoomDataBean.getData().getRoomname().length() > 6) {
                roomParam.roomName = voiceRoomDataBean.getData().getRoomname().substring(0, 5);
            } else {
                roomParam.roomName = "" + voiceRoomDataBean.getData().getRoomname();
            }
        } else {
            roomParam.roomName = getString(R.string.app_name);
        }
        if (voiceRoomDataBean.getData().getRoompaimai() == 1) {
            roomParam.needRequest = false;
        } else if (voiceRoomDataBean.getData().getRoompaimai() == 2) {
            roomParam.needRequest = true;
        }
        roomParam.seatCount = 9;
        roomParam.coverUrl = voiceRoomDataBean.getData().getRoomimg();
        // Both success paths end in takeMainSeat and getAudienceList. Only an enterRoom failure
        // after a createRoom failure closes the screen.
        mTRTCVoiceRoom.createRoom(Integer.parseInt(tengxunCode), roomParam, (code, message) -> {
            Log.e("====创建==", "" + voiceRoomDataBean.getData().getRoomname() + "==" + code + "====" + message);
            if (code == 0) {
                // The online flag is kept in memory and in preferences, and exitRoom clears both.
                // These are set only when createRoom succeeds, not on the enterRoom fallback.
                TXAppLication.isOnline = true;
                SharedPreferencesUtils.saveBoolean(mActivity, "Save_Master_isOnline", true);
                mIsEnterRoom = true;
                mTRTCVoiceRoom.setAudioQuality(mCurrentRole);
                takeMainSeat();
                // 获取观众列表
                getAudienceList();
            } else {
                // 创建失败时直接进入房间
                mTRTCVoiceRoom.enterRoom(Integer.parseInt(tengxunCode), (code1, message1) -> {
                    Log.e("TAG", "internalCreateRoom: " + code1);
                    if (code1 == 0) {
                        mTRTCVoiceRoom.setAudioQuality(mCurrentRole);
                        takeMainSeat();
                        // 获取观众列表
                        getAudienceList();
                    } else {
                        ToastUtils.showShort("主播未上线");
                        finish();
                        Log.i("====加入房间失败===", tengxunCode + "======" + code1 + "]:" + message1);
                    }

                });
            }
        });
    }

    /**
     * Puts the local user on seat 0. On success the mic button becomes usable but stays
     * unselected. On failure seat 0 is written back to idle in the group attributes with its mute
     * flag kept, so other members do not see a user there who never sat down.
     */
    private void takeMainSeat() {
        mTRTCVoiceRoom.enterSeat(0, (code, message) -> {
            Log.e("TAG", "takeMainSeat: " + code);
            if (code == 0) {
                btn_mic.setSelected(false);
                btn_mic.setEnabled(true);
            } else {
                //占座失败时把主播位置为空闲
                Log.e("===主播占座失败==", code + "===" + message);
                VoiceRoomSeatEntity seatInfo = mVoiceRoomSeatEntityList.get(0);
                TXSeatInfo info = new TXSeatInfo();
                info.status = 0;
                info.mute = seatInfo.isMute;
                info.user = "";
                HashMap<String, String> mapSeat = IMProtocol.getSeatInfoJsonStr(0, info);
                V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, mapSeat, new MasterTakeMainSeatCallback(VoiceRoomMasterActivity.this));
            }
        });

    }

    /**
     * Loads the current members for the seat picker. The local user is skipped and any id already
     * in mMemberEntityMap is not added again, so calling this twice causes no duplicates. New
     * members start with type 0; a failed call only logs.
     */
    private void getAudienceList() {
        // 获取房间内成员
        mTRTCVoiceRoom.getUserInfoList(null, (code, message, infoList) -> {
            if (code == 0) {
                for (TRTCVoiceRoomDef.UserInfo info : infoList) {
                    if (info.userId.equals(mSelfUserId)) {
                        continue;
                    }
                    MemberEntity entity = new MemberEntity();
                    entity.userId = info.userId;
                    entity.userAvatar = info.userAvatar;
                    entity.userName = info.userName;
                    Log.e("TAG", "onCallback: " + entity.userId + "========" + entity.userAvatar + "===========" + entity.userName);
                    entity.type = 0;
                    if (!mMemberEntityMap.containsKey(entity.userId)) {
                        mMemberEntityMap.put(entity.userId, entity);
                        mMemberEntityList.add(entity);
                    }
                }
            } else {
                Log.e("===获取失败==", "====");
            }

        });
    }

    /**
     * Needs initData to have run first, since it uses mMsgListAdapter created there. Tapping a
     * chat row opens the sender's card unless the sender id is missing, empty or the local user's;
     * cards opened this way pass isMessage true, which hides the seat-only actions.
     */
    @Override
    protected void initView() {
        mMsgListAdapter.setMsgOnItemClickListener(position -> {
            if (mMsgEntityList != null) {
                RoomMessageDataBean.MessageDataBean model = mMsgEntityList.get(position);
                if (model != null && model.getTXuserId() != null && !model.getTXuserId().equals("")) {
                    if (!model.getTXuserId().equals(mSelfUserId)) {
                        upUserMessageData(true, model.getTXuserId(), 0, false);
                    }
                }
            }
        });
        recy_IM_View.setLayoutManager(new LinearLayoutManager(this));
        recy_IM_View.setAdapter(mMsgListAdapter);
        // Selected means remote audio is heard; the sound button toggles this state.
        btn_sound.setSelected(true);
        setUIData();
        updataSeatOpenOrClose(1);

    }

    /**
     * Room changes made on other screens arrive here as EventBus events and are sent to the room
     * as JSON. Type 5 also stores the new notice and adds the row to chat, and type 6 loads the
     * image URL in the message as the background. Types 10, 11 and 15 are only forwarded. Type 12
     * first stores the message, parsed as an int, in gifteffects, so its text must be numeric. Any
     * other type is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMessageDataBean.MessageDataBean dataMsg) {
        if (dataMsg != null) {
            if (dataMsg.getMessageType() == 5) {
                String jsonStr = new Gson().toJson(dataMsg);
                Log.e("===dataMsg=", "" + jsonStr);
                mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
                    if (code == 0) {
                        // Local state changes only after the send succeeds, so the notice popup
                        // shows what the room received.
                        voiceRoomDataBean.getData().setRoomnotice("" + dataMsg.getMessage());
                        mMsgEntityList.add(dataMsg);
                        mMsgListAdapter.notifyDataSetChanged();
                        recy_IM_View.smoothScrollToPosition(mMsgListAdapter.getItemCount());
                    } else {
                        Log.e("==消息发送失败==", code + "====" + message);
                    }
                });
            } else if (dataMsg.getMessageType() == 6) {
                String jsonStr = new Gson().toJson(dataMsg);
                Log.e("===dataMsg=", "" + jsonStr);
                mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
                    if (code == 0) {
                        HelperGlide.loadNoErrorImage(mActivity, "" + dataMsg.getMessage(), iv_roonBeijing);
                    } else {
                        Log.e("==消息发送失败==", code + "====" + message);
                    }
                });
            } else if (dataMsg.getMessageType() == 10 || dataMsg.getMessageType() == 11) {
                String jsonStr = new Gson().toJson(dataMsg);
                Log.e("===dataMsg=", "" + jsonStr);
                mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
                    if (code != 0) {
                        Log.e("==消息发送失败==", code + "====" + message);
                    }
                });
            } else if (dataMsg.getMessageType() == 12) {
                String jsonStr = new Gson().toJson(dataMsg);
                voiceRoomDataBean.getData().setGifteffects(Integer.parseInt(dataMsg.getMessage()));
                mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
                    if (code != 0) {
                        Log.e("==消息发送失败==", code + "====" + message);
                    }
                });
            } else if (dataMsg.getMessageType() == 15) { //禁言

                String jsonStr = new Gson().toJson(dataMsg);
                mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
                    Log.e("==发送消息==", "" + dataMsg.getMessageType() + "===" + code + "====" + message);
                });
            }
        }
    }


    /**
     * Creates the nine seat entries once and chooses the grid. With privateChat set the grid has
     * two columns and a 30 dp top margin; otherwise it has four columns where seat 0 spans the
     * whole first row, leaving two rows of four below it.
     */
    private void setUIData() {
        mVoiceRoomSeatEntityList = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            mVoiceRoomSeatEntityList.add(new VoiceRoomSeatEntity());
        }
        mVoiceRoomSeatAdapter = new BaseRVAdapter(this, mVoiceRoomSeatEntityList) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                View head_down = holder.getView(R.id.head_down);
                View head_down_other = holder.getView(R.id.head_down_other);
                TextView tv_xia_positon = holder.getTextView(R.id.tv_xia_positon);
                TextView tv_positon = holder.getTextView(R.id.tv_positon);
                JZVideoPlayerStandarWheat mp_video = holder.getView(R.id.mp_video);
                RelativeLayout rl_HeadBU = holder.getView(R.id.rl_HeadBU);
                ImageView iv_positonBU = holder.getImageView(R.id.iv_positonBU);
                HeadPhotoView head_photo_view = holder.getView(R.id.head_photo_view);
                HeadPhotoSevenView head_photo_view_other = holder.getView(R.id.head_photo_view_other);
                ImageView headimage_frame = holder.getView(R.id.headimage_frame);
                ImageView headimage_frame_other = holder.getView(R.id.headimage_frame_other);
                ImageView iv_headimage_frame_other = holder.getView(R.id.iv_headimage_frame_other);
                RelativeLayout smash_out_layout = holder.getView(R.id.smash_out_layout);
                ImageView smash_hemmer = holder.getView(R.id.smash_hemmer);
                ImageView head_item_mingmen_other = holder.getView(R.id.head_item_mingmen_other);
                ImageView head_item_mingmen = holder.getView(R.id.head_item_mingmen);
                TextView tv_room_name = holder.getTextView(R.id.tv_room_name);
                RelativeLayout rl_HeadItemEmoji = holder.getView(R.id.rl_HeadItemEmoji);
                ImageView iv_EmojiUrl = holder.getImageView(R.id.iv_EmojiUrl);
                TextView tv_QiandaoNum = holder.getTextView(R.id.tv_QiandaoNum);
                ImageView iv_QianDaoIcon = holder.getImageView(R.id.iv_QianDaoIcon);
                ImageView iv_lockSeat = holder.getImageView(R.id.iv_lockSeat);
                ImageView iv_wheat_jinyan = holder.getImageView(R.id.iv_wheat_jinyan);
                VoiceRoomSeatEntity item = mVoiceRoomSeatEntityList.get(position);
                // Seat flags are copied from the last group-attribute read for the attribute whose
                // user equals this entry's user: status 1 sets used, 2 sets closed, and mute is
                // copied as is. An entry whose user matches no attribute keeps its flags.
                if (mTXSeatInfoList != null && item != null && mVoiceRoomSeatAdapter != null) {
                    for (TXSeatInfo seatInfo : mTXSeatInfoList) {
                        if (seatInfo.user != null && seatInfo.user.equals(item.userId)) {
                            item.isUsed = seatInfo.status == 1;
                            item.isClose = seatInfo.status == 2;
                            item.isMute = seatInfo.mute;
                        }
                    }
                }

                // Seat 0 uses the large head layout and every other seat the small one. The rest
                // of the binding sets views of both layouts, so a recycled holder shows nothing
                // stale.
                if (position == 0) {
                    head_down.setVisibility(View.VISIBLE);
                    head_down_other.setVisibility(View.GONE);
                } else {
                    head_down.setVisibility(View.GONE);
                    head_down_other.setVisibility(View.VISIBLE);
                }
                if (privateChat) {
                    rl_HeadBU.setVisibility(View.VISIBLE);
                } else {
                    rl_HeadBU.setVisibility(View.GONE);
                }
                if (item.isUsed) {
                    if (position == 0) {
                        head_photo_view.setVisibility(View.VISIBLE);
                        head_photo_view.setHeadPhoto(item.userAvatar);
                        head_photo_view.starHeadViewPic();
                        head_photo_view_other.setVisibility(View.GONE);
                        smash_out_layout.setVisibility(View.GONE);
                    } else {
                        head_photo_view_other.setVisibility(View.VISIBLE);
                        head_photo_view.setVisibility(View.GONE);
                        head_photo_view_other.setHeadPhoto(item.userAvatar);
                        head_photo_view_other.starHeadViewPic();
                        smash_out_layout.setVisibility(View.GONE);
                    }
                    // userDefined carries the seat user's decoration JSON; a value without an
                    // opening brace is treated as having no decorations.
                    if (item.userDefined != null && item.userDefined.contains("{")) {
                        UserDefinedSignatureBean signatureBean = new Gson().fromJson(item.userDefined, UserDefinedSignatureBean.class);
                        if (position == 0) {
                            if (signatureBean != null) {
                                if (signatureBean.getHeadWear() != null) { //头饰
                                    headimage_frame.setVisibility(View.VISIBLE);
                                    // Splitting on slashes must give more than six parts, and the
                                    // seventh part, index 6, decides the kind. For example
                                    // a/b/c/d/e/f/g.svga has six slashes, splits into seven parts,
                                    // and its seventh part holds .svga, so the animated frame
                                    // plays instead of the still one.
                                    String[] TXhead = signatureBean.getHeadWear().split("/");
                                    if (TXhead.length > 6) {
                                        if (TXhead[6].contains(".svga")) {
                                            headimage_frame.setVisibility(View.GONE);
                                            mp_video.setVisibility(View.VISIBLE);
                                            HelperGlide.loadImage(mActivity, "" + TXhead[0], mp_video.thumbImageView);
                                            mp_video.startVideo("" + TXhead[6]);
                                            mp_video.setOnClickCloseXueLan(new JZVideoPlayerStandarWheat.LisetingenClickCloseXueLan() {
                                                @Override
                                                public void onClickOne() {
                                                    headimage_frame.setVisibility(View.GONE);
                                                    mp_video.setVisibility(View.VISIBLE);
                                                    mp_video.setVisibility(View.GONE);
                                                }
                                            });
                                        } else {
                                            mp_video.setVisibility(View.GONE);
                                            headimage_frame.setVisibility(View.VISIBLE);
                                            HelperGlide.loadNoErrorImage(VoiceRoomMasterActivity.this, "" + signatureBean.getHeadWear(), headimage_frame);
                                            if (signatureBean != null && signatureBean.getHeadHalo() != null) { //头光
                                                // The halo follows the same seven-part rule: a .gif
                                                // in the seventh part is loaded as an image, and any
                                                // other value plays the local frame animation built
                                                // by setHeadHalo.
                                                String[] TXhaloUrl = signatureBean.getHeadHalo().split("/");
                                                if (TXhaloUrl.length > 6) {
                                                    if (TXhaloUrl[6].contains(".gif")) {
                                                        iv_headimage_frame_other.setVisibility(View.VISIBLE);
                                                        HelperGlide.loadNoErrorImage(VoiceRoomMasterActivity.this, "" + signatureBean.getHeadHalo(), iv_headimage_frame_other);
                                                    } else {
                                                        iv_headimage_frame_other.setVisibility(View.VISIBLE);
                                                        setHeadHalo(mActivity, iv_headimage_frame_other);
                                                    }
                                                } else {
                                                    iv_headimage_frame_other.setVisibility(View.GONE);
                                                }
                                            } else {
                                                iv_headimage_frame_other.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    mp_video.setVisibility(View.GONE);
                                    headimage_frame.setVisibility(View.GONE);
                                    iv_headimage_frame_other.setVisibility(View.GONE);
                                }
                            } else {
                                headimage_frame.setVisibility(View.GONE);
                                iv_headimage_frame_other.setVisibility(View.GONE);
                            }
                        } else {
                            if (signatureBean != null && signatureBean.getHeadWear() != null) {
                                if (signatureBean.getHeadWear() != null) { //头饰
                                    headimage_frame_other.setVisibility(View.VISIBLE);
                                    String[] TXhead = signatureBean.getHeadWear().split("/");
                                    if (TXhead.length > 6) {
                                        if (TXhead[6].contains(".svga")) {
                                            headimage_frame_other.setVisibility(View.GONE);
                                            mp_video.setVisibility(View.VISIBLE);
                                            HelperGlide.loadImage(mActivity, "" + TXhead[0], mp_video.thumbImageView);
                                            mp_video.startVideo("" + TXhead[6]);
                                            mp_video.setOnClickCloseXueLan(new JZVideoPlayerStandarWheat.LisetingenClickCloseXueLan() {
                                                @Override
                                                public void onClickOne() {
                                                    mp_video.setVisibility(View.GONE);
                                                }
                                            });

                                        } else {
                                            mp_video.setVisibility(View.GONE);
                                            headimage_frame_other.setVisibility(View.VISIBLE);
                                            HelperGlide.loadNoErrorImage(mActivity, "" + signatureBean.getHeadWear(), headimage_frame_other);
                                            if (signatureBean != null && signatureBean.getHeadHalo() != null) { //头光
                                                String[] TXhaloUrl = signatureBean.getHeadHalo().split("/");
                                                if (TXhaloUrl.length > 6) {
                                                    if (TXhaloUrl[6].contains(".gif")) {
                                                        iv_headimage_frame_other.setVisibility(View.VISIBLE);
                                                        HelperGlide.loadNoErrorImage(mActivity, "" + signatureBean.getHeadHalo(), iv_headimage_frame_other);
                                                    } else {
                                                        iv_headimage_frame_other.setVisibility(View.VISIBLE);
                                                        setHeadHalo(mActivity, iv_headimage_frame_other);
                                                    }
                                                } else {
                                                    iv_headimage_frame_other.setVisibility(View.GONE);
                                                }
                                            } else {
                                                iv_headimage_frame_other.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    mp_video.setVisibility(View.GONE);
                                    headimage_frame_other.setVisibility(View.GONE);
                                    iv_headimage_frame_other.setVisibility(View.GONE);
                                }
                            } else {
                                headimage_frame_other.setVisibility(View.GONE);
                                iv_headimage_frame_other.setVisibility(View.GONE);
                            }

                        }

                        // Runs after both branches above, so an empty or missing headwear hides
                        // every frame view no matter what they set.
                        if (signatureBean.getHeadWear() == null || signatureBean.getHeadWear().equals("")) {
                            headimage_frame_other.setVisibility(View.GONE);
                            headimage_frame.setVisibility(View.GONE);
                            iv_headimage_frame_other.setVisibility(View.GONE);
                            mp_video.setVisibility(View.GONE);
                        }
                    }
                    // roomrole strings 3, 4 and 5 each pick a badge drawable, from the large set
                    // for seat 0 and the small set for other seats; any other role hides both
                    // badges.
                    if (item.roomrole != null) {  //名门
                        if (item.roomrole.equals("3") || item.roomrole.equals("4") || item.roomrole.equals("5")) {
                            if (position == 0) {
                                head_item_mingmen.setVisibility(View.VISIBLE);
                                head_item_mingmen_other.setVisibility(View.GONE);
                                if (item.roomrole.equals("3")) {
                                    head_item_mingmen.setImageResource(R.drawable.master_icon_one);
                                } else if (item.roomrole.equals("4")) {
                                    head_item_mingmen.setImageResource(R.drawable.zhanzhang_icon_one);
                                } else if (item.roomrole.equals("5")) {
                                    head_item_mingmen.setImageResource(R.drawable.room_temp_icon_one);
                                }
                            } else {
                                head_item_mingmen.setVisibility(View.GONE);
                                head_item_mingmen_other.setVisibility(View.VISIBLE);
                                if (item.roomrole.equals("3")) {
                                    head_item_mingmen_other.setImageResource(R.drawable.master_icon_two);
                                } else if (item.roomrole.equals("4")) {
                                    head_item_mingmen_other.setImageResource(R.drawable.zhanzhang_icon_two);
                                } else if (item.roomrole.equals("5")) {
                                    head_item_mingmen_other.setImageResource(R.drawable.room_temp_icon_two);
                                }
                            }
                        } else {
                            head_item_mingmen_other.setVisibility(View.GONE);
                            head_item_mingmen.setVisibility(View.GONE);
                        }
                    }
                    //游客
                    if (item.userId.equals("游客")) {
                        try {
                            HelperGlide.loadHead(mActivity, "" + item.userAvatar, head_photo_view.getRealAvatar());
                            HelperGlide.loadHead(mActivity, "" + item.userAvatar, head_photo_view_other.getRealAvatar());
                            tv_room_name.setText(item.userName);
                        } catch (Exception e) {
                        }
                    } else {
                        tv_room_name.setText(item.userName);
                    }
                    // A pending emoji plays once, because emojiViewShow clears EmojiUrl on the
                    // entry after showing it and a later rebind finds nothing to play.
                    if (item.EmojiUrl != null && !item.EmojiUrl.equals("")) {
                        rl_HeadItemEmoji.setVisibility(View.VISIBLE);
                        emojiViewShow(position, item.EmojiUrl, iv_EmojiUrl);
                    } else {
                        rl_HeadItemEmoji.setVisibility(View.GONE);
                    }
                    if (item.userDefined != null && item.userDefined.contains("{")) {
                        UserDefinedSignatureBean signatureBean = new Gson().fromJson(item.userDefined, UserDefinedSignatureBean.class);
                        if (signatureBean.getCharmNum() != null) {
                            tv_QiandaoNum.setVisibility(View.VISIBLE);
                            iv_QianDaoIcon.setVisibility(View.VISIBLE);
                            tv_QiandaoNum.setText("" + signatureBean.getCharmNum());
                        } else {
                            tv_QiandaoNum.setVisibility(View.GONE);
                            iv_QianDaoIcon.setVisibility(View.GONE);
                        }
                    } else {
                        tv_QiandaoNum.setVisibility(View.GONE);
                        iv_QianDaoIcon.setVisibility(View.GONE);
                    }
                    head_photo_view.setOnClickListener(v -> {
                    });
                    head_photo_view_other.setOnClickListener(v -> {
                    });
                } else {
                    // An empty or closed seat stops the head animation and hides every user
                    // decoration. On seats other than 0, decoration JSON left on the entry still
                    // shows the hammer image.
                    head_photo_view.stopPlay();
                    head_photo_view_other.stopPlay();
                    head_photo_view.setVisibility(View.GONE);
                    head_photo_view_other.setVisibility(View.GONE);
                    if (position == 0) {
                        smash_out_layout.setVisibility(View.GONE);
                    } else {
                        if (item.userDefined != null && item.userDefined.contains("{")) {
                            UserDefinedSignatureBean signatureBean = new Gson().fromJson(item.userDefined, UserDefinedSignatureBean.class);
                            smash_hemmer.setTag(position);
                            smash_out_layout.setVisibility(View.VISIBLE);
                            if (signatureBean.getHammer() != null) {
                                new GlideUtils().loadImageHaolizi(mActivity, "" + signatureBean.getHammer(), smash_hemmer);
                            }
                        } else {
                            smash_out_layout.setVisibility(View.GONE);
                        }
                    }
                    tv_room_name.setText("");
                    head_item_mingmen_other.setVisibility(View.GONE);
                    headimage_frame_other.setVisibility(View.GONE);
                    headimage_frame.setVisibility(View.GONE);
                    iv_headimage_frame_other.setVisibility(View.GONE);
                    head_item_mingmen.setVisibility(View.GONE);
                    tv_QiandaoNum.setVisibility(View.GONE);
                    iv_QianDaoIcon.setVisibility(View.GONE);
                }
                if (position == 0) {
                    tv_xia_positon.setText("主播位");
                    tv_positon.setText("主播位");
                } else {
                    tv_xia_positon.setText("" + position);
                    tv_positon.setText("" + position);
                }
                if (item.isClose) {
                    iv_lockSeat.setVisibility(View.VISIBLE);
                } else {
                    iv_lockSeat.setVisibility(View.GONE);
                }
                if (item.isMute) {
                    iv_wheat_jinyan.setVisibility(View.VISIBLE);
                } else {
                    iv_wheat_jinyan.setVisibility(View.GONE);
                }

                // This decides the hammer view for seat 0: a used or closed seat shows it only
                // when the room data's userid differs from the local user id, and an idle seat
                // hides it.
                if (position == 0) {
                    if (item.isUsed) {
                        iv_positonBU.setVisibility(View.GONE);
                        rl_HeadBU.setVisibility(View.GONE);
                        if (voiceRoomDataBean != null && voiceRoomDataBean.getData() != null && voiceRoomDataBean.getData().getUserid() != Integer.parseInt(mSelfUserId)) {
                            smash_out_layout.setVisibility(View.VISIBLE);
                            smash_hemmer.setImageResource(R.drawable.room_haolizi_touxiang);
                        } else {
                            smash_out_layout.setVisibility(View.GONE);
                        }
                    } else if (item.isClose) {
                        iv_positonBU.setVisibility(View.VISIBLE);
                        rl_HeadBU.setVisibility(View.VISIBLE);
                        if (voiceRoomDataBean != null && voiceRoomDataBean.getData() != null && voiceRoomDataBean.getData().getUserid() != Integer.parseInt(mSelfUserId)) {
                            smash_out_layout.setVisibility(View.VISIBLE);
                            smash_hemmer.setImageResource(R.drawable.room_haolizi_positon);
                        } else {
                            smash_out_layout.setVisibility(View.GONE);
                        }
                    } else {
                        iv_positonBU.setVisibility(View.GONE);
                        rl_HeadBU.setVisibility(View.GONE);
                        smash_out_layout.setVisibility(View.GONE);
                    }
                } else {
                    // On the other seats a used seat always shows the head hammer, a closed seat
                    // shows the position hammer only when the room data's userid differs from the
                    // local user id, and an idle seat leaves the hammer view as set above.
                    if (item.isUsed) {
                        iv_positonBU.setVisibility(View.GONE);
                        rl_HeadBU.setVisibility(View.GONE);
                        smash_out_layout.setVisibility(View.VISIBLE);
                        smash_hemmer.setImageResource(R.drawable.room_haolizi_touxiang);
                    } else if (item.isClose) {
                        iv_positonBU.setVisibility(View.VISIBLE);
                        rl_HeadBU.setVisibility(View.VISIBLE);
                        if (voiceRoomDataBean != null && voiceRoomDataBean.getData() != null && voiceRoomDataBean.getData().getUserid() != Integer.parseInt(mSelfUserId)) {
                            smash_out_layout.setVisibility(View.VISIBLE);
                            smash_hemmer.setImageResource(R.drawable.room_haolizi_positon);
                        } else {
                            smash_out_layout.setVisibility(View.GONE);
                        }
                    } else {
                        iv_positonBU.setVisibility(View.GONE);
                        rl_HeadBU.setVisibility(View.GONE);
                    }
                }
                // With isRoomAnchor set, the entry at index 0, compared by reference, opens a
                // personal home page: the self page when the room data's userid equals the local
                // user's id, otherwise the other user's page. Other seats open the user card with
                // the seat's mute flag.
                if (isRoomAnchor) {
                    if (voiceRoomDataBean != null && voiceRoomDataBean.getData() != null && item == mVoiceRoomSeatEntityList.get(0)) {
                        headimage_frame.setClickable(false);
                        head_photo_view.setClickable(false);
                        head_item_mingmen.setClickable(false);
                        iv_headimage_frame_other.setClickable(false);
                        tv_room_name.setClickable(false);
                        tv_QiandaoNum.setClickable(false);
                        headimage_frame_other.setClickable(false);
                        head_photo_view_other.setClickable(false);
                        head_item_mingmen_other.setClickable(false);
                        tv_room_name.setClickable(false);
                        head_photo_view.setOnClickListener(v -> {
                            if (voiceRoomDataBean.getData().getUserid() == userDataBean.getUserId()) {
                                startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity", "master").putExtra("isSelfOrOther", "self"));
                            } else {
                                startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity", "master").putExtra("userid", "" + voiceRoomDataBean.getData().getUserid()).putExtra("isSelfOrOther", "other"));
                            }
                        });
                    } else {
                        headimage_frame.setClickable(true);
                        head_photo_view.setClickable(true);
                        head_item_mingmen.setClickable(true);
                        iv_headimage_frame_other.setClickable(true);
                        tv_room_name.setClickable(true);
                        tv_QiandaoNum.setClickable(true);
                        headimage_frame_other.setClickable(true);
                        head_photo_view_other.setClickable(true);
                        head_item_mingmen_other.setClickable(true);
                        tv_room_name.setClickable(true);
                        head_photo_view.setOnClickListener(v -> {
                            if (item.userId != null && !item.userId.equals("")) {
                                upUserMessageData(false, item.userId, position, item.isMute);
                            }
                        });
                    }
                }
                // The overlay pulls the seat's current user onto the seat only in privateChat mode
                // and only while the seat is open. The overlay hides after any tap.
                rl_HeadBU.setOnClickListener(v -> {
                    if (privateChat) {
                        if (!item.isClose) {
                            pickSeat(position, item.userId);
                        }
                    }
                    rl_HeadBU.setVisibility(View.GONE);
                });
                // Acts only when the room data's userid differs from the local user id. On seat 0,
                // a used seat sends a type 10 message with the hammer value and then opens
                // SmashEggActivity, and a closed seat sends the position value and reopens the
                // seat. On other seats, the local user's own seat opens its own panel, another
                // user's seat opens SmashEggActivity for that user after the send, and an idle
                // seat opens the request queue.
                smash_out_layout.setOnClickListener(v -> {
                    if (voiceRoomDataBean != null && voiceRoomDataBean.getData() != null && voiceRoomDataBean.getData().getUserid() != Integer.parseInt(mSelfUserId)) {
                        smash_out_layout.setVisibility(View.VISIBLE);
                        if (voiceRoomDataBean == null || voiceRoomDataBean.getData() == null) {
                            return;
                        }
                        if (position == 0) {
                            if (item.isUsed) {
                                RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
                                dataMsg.setMessageType(10);
                                dataMsg.setMessage(userDataBean.getHammer());
                                String jsonStr = new Gson().toJson(dataMsg);
                                mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
                                    if (code == 0) {
                                        Intent intent = new Intent(VoiceRoomMasterActivity.this, SmashEggActivity.class);
                                        intent.putExtra("leixing", 12);
                                        intent.putExtra("userId", "" + position);
                                        intent.putExtra("roomID", "" + userRoomId);
                                        Log.e("TAG", "onClick: " + voiceRoomDataBean.getData().getRoomname());
                                        intent.putExtra("roomName", voiceRoomDataBean.getData().getRoomname());
                                        startActivity(intent);
                                    } else {
                                        Log.e("==消息发送失败==", code + "====" + message);
                                        ToastUtils.showShort("砸蛋消息发送失败!");
                                    }
                                });
                            } else if (item.isClose) {
                                RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
                                dataMsg.setMessageType(10);
                                dataMsg.setMessage(userDataBean.getPositon());
                                String jsonStr = new Gson().toJson(dataMsg);
                                mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
                                    if (code == 0) {
                                        closeSeat(position, item);
                                    } else {
                                        Log.e("==消息发送失败==", code + "====" + message);
                                        ToastUtils.showShort("消息发送失败!");
                                    }
                                });
                            }
                        } else {
                            if (item.isUsed) {
                                if (item.userId.equals(mSelfUserId)) {
                                    RoomSelfOnPhotoData(userRoomId);
                                } else {
                                    RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
                                    dataMsg.setMessageType(10);
                                    dataMsg.setMessage(userDataBean.getHammer());
                                    String jsonStr = new Gson().toJson(dataMsg);
                                    mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
                                        if (code == 0) {
                                            Intent intent = new Intent(VoiceRoomMasterActivity.this, SmashEggActivity.class);
                                            intent.putExtra("userId", item.userId);
                                            intent.putExtra("roomID", "" + userRoomId);
                                            Log.e("TAG", "onClick: " + voiceRoomDataBean.getData().getRoomname());
                                            intent.putExtra("roomName", voiceRoomDataBean.getData().getRoomname());
                                            startActivity(intent);
                                        } else {
                                            Log.e("==消息发送失败==", code + "====" + message);
                                            ToastUtils.showShort("砸蛋消息发送失败!");
                                        }
                                    });
                                }
                            } else if (item.isClose) {
                                RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
                                dataMsg.setMessageType(10);
                                dataMsg.setMessage(userDataBean.getPositon());
                                String jsonStr = new Gson().toJson(dataMsg);
                                mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
                                    if (code == 0) {
                                        closeSeat(position, item);
                                    } else {
                                        Log.e("==消息发送失败==", code + "====" + message);
                                        ToastUtils.showShort("消息发送失败!");
                                    }
                                });
                                Log.e("===点击位置==", "===" + position);
                                closeSeat(position, item);
                            } else {
                                if (voiceRoomDataBean == null || voiceRoomDataBean.getData() == null) {
                                    return;
                                }
                                requestSeatByOpenWheat();
                            }
                        }
                    }
                });
                head_photo_view.setOnClickListener(v -> {
                });
                head_photo_view_other.setOnClickListener(v -> {
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.voice_room_item_head;
            }
        };
        // The seat grid of this screen is the fuller copy MasterSeatAdapter (recyseat_privatechat_item), whose taps open the host's seat control.
        mVoiceRoomSeatAdapter = new MasterSeatAdapter(this, this, mVoiceRoomSeatEntityList);
        recy_SeatView.setAdapter(mVoiceRoomSeatAdapter);
        if (privateChat) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recy_SeatView.setLayoutManager(layoutManager);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recy_SeatView.getLayoutParams();
            layoutParams.setMargins(0, ActivityUiUtil.dp2px(30), 0, 0);
            recy_SeatView.setLayoutParams(layoutParams);

        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0)
                        return 4;
                    else return 1;
                }
            });
            recy_SeatView.setLayoutManager(layoutManager);
        }
    }

    // The hammer on a closed seat opens it again.
    private void closeSeat(int position, VoiceRoomSeatEntity item) {
        // The flag passed is the opposite of the entry's current isClose, so the same call would
        // lock an open seat as well as open a locked one.
        mTRTCVoiceRoom.closeSeat(position, !item.isClose, null);
    }

    // The hammer on an empty seat opens the seat queue, where the host takes requests.
    private void requestSeatByOpenWheat() {
        dialogSeatRowwheat();
    }

    // The hammer on one's own seat opens one's own smash-egg panel.
    private void RoomSelfOnPhotoData(String roomId) {
        SmashViewDiaog(roomId);
    }

    /**
     * Plays a seat emoji in one or two steps. Names holding touzi, damaoxian, zhengxinhua, bu,
     * jiaodao, shitou or shuzi first show the matching rolling gif from the assets, then the
     * result png after 2 s, then hide 1 s later. For example touzi_emoji_304 shows emoji_300.gif,
     * then touzi_emoji_304.png, and hides at about 3 s. The tests run in order as plain substring
     * checks. Any other name is loaded from the assets folder as given and hides after 3 s.
     */
    final void emojiViewShow(final int positin, String url, ImageView iv_EmojiUrl) {
        String emojiUrl = "file:///android_asset/emoji/default/" + url + ".png";
        String emojiUrlGif = "";
        String flagShow = "Yes";
        if (url.contains("touzi")) {
            flagShow = "Yes";
            emojiUrlGif = "file:///android_asset/emoji/default/emoji_300.gif";
        } else if (url.contains("damaoxian") || url.contains("zhengxinhua")) {
            flagShow = "Yes";
            emojiUrlGif = "file:///android_asset/emoji/default/emoji_301.gif";
        } else if (url.contains("bu") || url.contains("jiaodao") || url.contains("shitou")) {
            flagShow = "Yes";
            emojiUrlGif = "file:///android_asset/emoji/default/emoji_303.gif";
        } else if (url.contains("shuzi")) {
            flagShow = "Yes";
            emojiUrlGif = "file:///android_asset/emoji/default/emoji_304.gif";
        } else {
            flagShow = "No";
            emojiUrlGif = "";
        }
        if (flagShow.equals("Yes")) {
            //先播放gif再播放png
            Glide.with(this).load(emojiUrlGif).into(iv_EmojiUrl);
            Runnable displayPng = () -> {
                // The png step runs 2 s later on the handler, so it returns once the activity is
                // finishing or destroyed; Glide.with refuses a destroyed activity.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                Glide.with(mActivity).load(emojiUrl).into(iv_EmojiUrl);
                iv_EmojiUrl.postDelayed(() -> {
                    iv_EmojiUrl.setVisibility(View.GONE);
                    // Clearing EmojiUrl on the entry keeps the next rebind from starting the same
                    // emoji again; the index captured at call time must still be valid in the
                    // nine-entry list.
                    mVoiceRoomSeatEntityList.get(positin).EmojiUrl = null;
                    handler.removeCallbacks(null);
                }, 1000);
            };
            handler.postDelayed(displayPng, 2000);
        } else {
            Glide.with(this).load("file:///android_asset/emoji/default/" + url).into(iv_EmojiUrl);
            handler.removeCallbacks(null);
            handler.postDelayed(() -> {
                iv_EmojiUrl.setVisibility(View.GONE);
                mVoiceRoomSeatEntityList.get(positin).EmojiUrl = null;
                handler.removeCallbacks(null);
            }, 3000);
        }
    }

    /**
     * Applies a server gift push to the seats. An empty data list resets the charm number to 0 in
     * each seat's decoration JSON; seats with no JSON are skipped, since Gson returns null for a
     * null string. With code 20, each gift whose receiver id equals a seat's user id updates that
     * seat, queues a 6 s banner, plays the effect when gift effects are on and adds a type 13 chat
     * row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomRecePtionServerGifsBean serverGifsEvent) {
        if (serverGifsEvent != null) {
            List<RoomRecePtionServerGifsBean.DataBean> dataBeanList = serverGifsEvent.getData();
            if (dataBeanList.size() == 0) {
                for (int i = 0; i < mVoiceRoomSeatEntityList.size(); i++) {
                    VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(i);
                    UserDefinedSignatureBean signatureBean = new Gson().fromJson(entity.userDefined, UserDefinedSignatureBean.class);
                    if (signatureBean != null) {
                        signatureBean.setCharmNum("" + 0);
                        entity.userDefined = "" + new Gson().toJson(signatureBean);
                    }
                }
                mVoiceRoomSeatAdapter.notifyDataSetChanged();
            } else if (serverGifsEvent.getCode() == 20) {
                for (int i = 0; i < mVoiceRoomSeatEntityList.size(); i++) {
                    VoiceRoomSeatEntity seatInfo = mVoiceRoomSeatEntityList.get(i);
                    for (int j = 0; j < dataBeanList.size(); j++) {
                        RoomRecePtionServerGifsBean.DataBean dataBean = dataBeanList.get(j);
                        if (seatInfo.userId != null && (seatInfo.userId.equals(String.valueOf(dataBean.getShouliUser())))) {
                            // Added before showGiftSE runs, so the effect chain in showGiftSE can
                            // find this gift in the same list.
                            giftdataBeansDialog.add(dataBean);
                            UserDefinedSignatureBean signatureBean = new UserDefinedSignatureBean();
                            signatureBean.setCharmNum("" + dataBean.getCharmNum());
                            signatureBean.setHeadWear("" + dataBean.getHeadWear());
                            signatureBean.setHeadHalo("" + dataBean.getHeadHalo());
                            // The new JSON keeps only charm, headwear and halo, so other
                            // decoration fields on this seat, such as the hammer value, are
                            // dropped until the next profile read in getVoiceRoomSeat.
                            seatInfo.userDefined = "" + new Gson().toJson(signatureBean);
                            new GiftUITask(dataBean).setDuration(6000).setPriority(TaskPriority.DEFAULT).enqueue();
                            //礼物特效
                            String tongziUrl = dataBean.getGiftTexiao();
                            Log.e("TAG", "onMessageEvent: " + tongziUrl);
                            // Effect files are cached under BaseAppLication.getFlie() by file
                            // name. A missing file is downloaded first and plays when the download
                            // completes; a cached one plays at once.
                            String localFile = BaseAppLication.getFlie() + FileUtils.getFileName(tongziUrl);
                            boolean localFileExists = FileUtils.fileIsExists(localFile);
                            if (!localFileExists) {
                                onDownloadGifsFile(tongziUrl, new DownloadProgressCallBack<String>() {
                                    @Override
                                    public void onComplete(String path) {
                                        Log.e("TAG", "onComplete: " + voiceRoomDataBean.getData().getGifteffects());
                                        // gifteffects 1 means effects are on, matching the
                                        // settings popup. With 2 the gift still updates the seat
                                        // and chat but no effect plays.
                                        if (voiceRoomDataBean.getData().getGifteffects() == 1) {
                                            Log.e("TAG", "onComplete: " + String.valueOf(dataBean) + "----------------------" + tongziUrl);
                                            showGiftSE(dataBean, tongziUrl);
                                        }

                                    }

                                    @Override
                                    public void update(long progress, long total, boolean done) {

                                    }

                                });
                            } else {
                                if (voiceRoomDataBean.getData().getGifteffects() == 1) {
                                    showGiftSE(dataBean, tongziUrl);
                                }
                            }
                            RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
                            dataMsg.setMessage("" + new Gson().toJson(dataBean));
                            dataMsg.setPic("");
                            dataMsg.setUserid("");
                            dataMsg.setMessageType(13);
                            dataMsg.setName("");
                            dataMsg.setTXuserId("" + seatInfo.userId);
                            dataMsg.setSex("");
                            mMsgEntityList.add(dataMsg);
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
     * Plays one effect at a time, gated by the shared BaseAppLication.isSvgaShow flag, which is
     * cleared while an effect runs. A gift that arrives while the flag is clear does not start
     * here but stays in giftdataBeansDialog. The view is removed and added again so it sits on
     * top. When an effect ends, entries with the same gift name leave the list and the first
     * remaining one plays next, downloaded first if its file is missing.
     */
    private void showGiftSE(RoomRecePtionServerGifsBean.DataBean data, String tongziUrl) {
        if (BaseAppLication.isSvgaShow) {
            BaseAppLication.isSvgaShow = false;
            rl_svgaLayout.removeView(getGiftTopViewNew());
            rl_svgaLayout.addView(getGiftTopViewNew());
            getGiftTopViewNew().starShowView(tongziUrl, BaseAppLication.getFlie() + FileUtils.getFileName(tongziUrl));
            getGiftTopViewNew().setOnLisstiongSvga(() -> {
                for (int i = 0; i < giftdataBeansDialog.size(); i++) {
                    if (data.getGiftName().equals(giftdataBeansDialog.get(i).getGiftName())) {
                        giftdataBeansDialog.remove(i);
                    }
                }
                if (giftdataBeansDialog.size() > 0) {
                    String tongziUrlOne = giftdataBeansDialog.get(0).getGiftTexiao();
                    giftdataBeansDialog.remove(0);
                    String localFile = BaseAppLication.getFlie() + FileUtils.getFileName(tongziUrlOne);
                    boolean localFileExists = FileUtils.fileIsExists(localFile);
                    if (!localFileExists) {
                        onDownloadGifsFile(tongziUrlOne, new MasterGiftDownloadCallback(VoiceRoomMasterActivity.this, tongziUrlOne));
                    } else {
                        getGiftTopViewNew().starShowView(tongziUrlOne, BaseAppLication.getFlie() + FileUtils.getFileName(tongziUrlOne));
                    }
                }
            });
        }
    }

    /**
     * Code 21 carries a new halo for one receiver: each seat whose user id matches and whose
     * decoration value holds JSON gets that halo, with its other fields kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomRecePtionServerHoalBean serverHoalEvent) {
        if (serverHoalEvent != null) {
            if (serverHoalEvent.getCode() == 21) {
                for (int i = 0; i < mVoiceRoomSeatEntityList.size(); i++) {
                    VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(i);
                    if (entity.userId != null && (entity.userId.equals(String.valueOf(serverHoalEvent.getData().getShouliUser()))) && entity.userDefined.contains("{")) {
                        UserDefinedSignatureBean signatureBean = new Gson().fromJson(entity.userDefined, UserDefinedSignatureBean.class);
                        signatureBean.setHeadHalo("" + serverHoalEvent.getData().getHeadHalo());
                        entity.userDefined = "" + new Gson().toJson(signatureBean);
                        mVoiceRoomSeatAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Asks TRTC to take the local user off the seat. Only when that request fails does it write
     * the seat back to idle in the group attributes, keeping the mute flag, and clear the local
     * entry in both the success and error callbacks of that write, so the grid shows the seat
     * empty either way.
     */
    final void leaveSeat(final int position) {
        mTRTCVoiceRoom.leaveSeat((code, message) -> {
            if (code != 0) {
                Log.e("===下麦失败==", "" + message);
                VoiceRoomSeatEntity seatEntry = mVoiceRoomSeatEntityList.get(position);
                TXSeatInfo seatInfo = new TXSeatInfo();
                seatInfo.status = 0;
                seatInfo.mute = seatEntry.isMute;
                seatInfo.user = "";
                HashMap<String, String> mapSeat = IMProtocol.getSeatInfoJsonStr(position, seatInfo);
                V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, mapSeat, new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(position);
                        entity.isUsed = false;
                        entity.isClose = false;
                        entity.userId = "";
                        entity.userName = "";
                        entity.userAvatar = "";
                        mVoiceRoomSeatAdapter.notifyDataSetChanged();
                        Log.e("===下麦失败==", message + "===" + code + "===" + desc);
                    }

                    @Override
                    public void onSuccess() {
                        VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(position);
                        entity.isUsed = false;
                        entity.isClose = false;
                        entity.userId = "";
                        entity.userName = "";
                        entity.userAvatar = "";
                        mVoiceRoomSeatAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @OnClick({R.id.ll_roomHead, R.id.ll_roomPeople, R.id.ll_roomGongG, R.id.btn_sound, R.id.btn_mic, R.id.rl_rommRightMore, R.id.ll_SendImMsg, R.id.btn_room_seting, R.id.btn_gift, R.id.btn_emoji,
            R.id.rl_wheatView, R.id.iv_roomZaSmash, R.id.btn_audio_ctrl, R.id.iv_choujiang, 2131297770})
    public void OnclickEven(View view) {
        // Each bound view is handled by its id.
        switch (view.getId()) {
            case R.id.iv_choujiang:
                startActivity(new Intent(this, DrawaLotteryActivity.class).putExtra("identity", "master"));
                break;
            case R.id.iv_roomZaSmash:
                SmashViewDiaog(userRoomId);
                break;
            case R.id.ll_roomHead:
                // The room data's userid equal to the local user's id opens the self page;
                // otherwise the other user's page is opened with that id.
                if (voiceRoomDataBean.getData().getUserid() == userDataBean.getUserId()) {
                    startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity", "master").putExtra("isSelfOrOther", "self"));
                } else {
                    startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity", "master").putExtra("userid", "" + voiceRoomDataBean.getData().getUserid()).putExtra("isSelfOrOther", "other"));
                }
                break;
            case R.id.ll_SendImMsg:
                showInputMsgDialog();
                break;
            case R.id.btn_sound:
                // Selected means remote audio plays, so the mute flag sent is the inverse of the
                // new state.
                boolean isLoudSpeaker = !btn_sound.isSelected();
                btn_sound.setSelected(isLoudSpeaker);
                mTRTCVoiceRoom.muteAllRemoteAudio(!isLoudSpeaker);
                break;
            case R.id.ll_roomPeople:
                startActivity(new Intent(this, RoomAdminAllListActivity.class).putExtra("SeatEntityList", (Serializable) mVoiceRoomSeatEntityList).putExtra("isSeat", "No").putExtra("userRoomId", "" + userRoomId).putExtra("identity", "master"));
                break;
            case R.id.btn_mic: //打开麦克风
                // Selected means the mic is on. The server hears 0 for on and 1 for off through
                // updataSeatOpenOrClose, whose reply sets the selection again; turning off also
                // stops background music.
                boolean turnOn = !btn_mic.isSelected();
                btn_mic.setSelected(turnOn);
                if (turnOn) {
                    mTRTCVoiceRoom.startMicrophone();
                    showLoading();
                    updataSeatOpenOrClose(0);
                } else {
                    mTRTCVoiceRoom.stopMicrophone();
                    mAnchorAudioPanel.stopPlay();
                    showLoading();
                    updataSeatOpenOrClose(1);
                }
                break;
            case R.id.rl_rommRightMore:
                dialogMoreRight();
                break;
            case R.id.ll_roomGongG:
                dialogRoomGGRight();
                break;
            case R.id.btn_room_seting:
                moreApplySeting();
                break;
            case R.id.btn_gift:
                // Created once; the seat list and room id are passed again on every open so the
                // dialog sees current seats.
                if (roomGifDialog == null) {
                    roomGifDialog = new IMRoomGiftFragment();
                }
                roomGifDialog.setGiftList(mVoiceRoomSeatEntityList, userRoomId, "master");
                roomGifDialog.show(getSupportFragmentManager());
                break;
            case R.id.btn_emoji:
                new IMSendEmojiFragment().show(getSupportFragmentManager());
                break;
            case R.id.rl_wheatView:
                if (ActivityUiUtil.isFastClick()) {
                    dialogSeatRowwheat();
                }
                break;
            case R.id.btn_audio_ctrl:
                // Music controls require a seat: onAnchorEnterSeat sets isSelfWheat and
                // onAnchorLeaveSeat clears it. Each toggle also reloads the selected-music list.
                if (isSelfWheat) {
                    getMusicData();
                    if (mAnchorAudioPanel.isShown()) {
                        mAnchorAudioPanel.setVisibility(View.GONE);
                        mAnchorAudioPanel.hideAudioPanel();
                    } else {
                        mAnchorAudioPanel.setVisibility(View.VISIBLE);
                        mAnchorAudioPanel.showAudioPanel();
                    }
                } else {
                    ToastshowUtils.showToastSafe("请先上麦后再操作");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stretches the input dialog to the display width and asks for the soft keyboard when it
     * shows.
     */
    private void showInputMsgDialog() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = defaultDisplay.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    /**
     * Refuses empty text and text over 160 UTF-8 bytes, that is 8 × 20. Common Chinese characters
     * take three bytes each, so 53 of them, 159 bytes, pass and 54, 162 bytes, are refused. The
     * text goes out as a type 1 message with the sender's picture, id, name, sex and room badges,
     * and joins the local chat only after the send succeeds.
     */
    @Override
    public void onTextSend(String msg, boolean tanmuOpen) {
        if (msg.length() <= 0) return;
        if (msg.getBytes(StandardCharsets.UTF_8).length > 8 * 20) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
        dataMsg.setMessage(msg);
        dataMsg.setPic("" + userDataBean.getPic());
        dataMsg.setUserid("" + userDataBean.getUserId());
        dataMsg.setMessageType(1);
        if (voiceRoomDataBean != null) {
            dataMsg.setHaomenpic(voiceRoomDataBean.getData().getXunZhangListDto().getHaomenpic());
            dataMsg.setMingmenpic(voiceRoomDataBean.getData().getXunZhangListDto().getMingmenpic());
            dataMsg.setRoomrole("" + voiceRoomDataBean.getData().getRoomrole());
        }
        dataMsg.setName("" + userDataBean.getNick());
        dataMsg.setTXuserId("" + mSelfUserId);
        dataMsg.setSex("" + userDataBean.getSex());
        String jsonStr = new Gson().toJson(dataMsg);
        mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
            if (code == 0) {
                showImMsg(dataMsg);
            } else {
                Log.e("==消息发送失败==", code + "====" + message);
                ToastUtils.showShort("消息发送失败!");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomEmojiSendEvent sendEvent) {
        if (sendEvent != null) {
            // The random outcome is picked on the sending side and the chosen name is what gets
            // broadcast, so every receiver shows the same dice, truth-or-dare,
            // rock-paper-scissors or number result. For example, "emoji_300.gif" becomes one of
            // the six touzi names. Any other file name is sent unchanged.
            List<String> rand_number = Arrays.asList("touzi_emoji_301", "touzi_emoji_302", "touzi_emoji_303", "touzi_emoji_304", "touzi_emoji_305", "touzi_emoji_306");
            List<String> rand_bu = Arrays.asList("damaoxian_emoji_301", "zhengxinhua_emoji_301");
            List<String> rand_dama = Arrays.asList("bu_emoji_303", "jiaodao_emoji_303", "shitou_emoji_303");
            List<String> rand_shuzi = Arrays.asList("shuzi_emoji_301", "shuzi_emoji_302", "shuzi_emoji_303", "shuzi_emoji_304", "shuzi_emoji_305", "shuzi_emoji_306", "shuzi_emoji_307", "shuzi_emoji_308");
            if (sendEvent.getFileName().equals("emoji_300.gif")) {
                String rand_singer = rand_number.get(new Random().nextInt(rand_number.size()));
                sendEvent.setFileName(rand_singer);
            } else if (sendEvent.getFileName().equals("emoji_301.gif")) {
                String rand_singer = rand_bu.get(new Random().nextInt(rand_bu.size()));
                sendEvent.setFileName(rand_singer);
            } else if (sendEvent.getFileName().equals("emoji_303.gif")) {
                String rand_singer = rand_dama.get(new Random().nextInt(rand_dama.size()));
                sendEvent.setFileName(rand_singer);
            } else if (sendEvent.getFileName().equals("emoji_304.gif")) {
                String rand_singer = rand_shuzi.get(new Random().nextInt(rand_shuzi.size()));
                sendEvent.setFileName(rand_singer);
            }
            Log.e("====biaoqing==", sendEvent.getFileName() + "==");
            sendEmojiTextMessage(sendEvent.getFileName());
        }
    }

    /**
     * Sends a type 8 message whose text is the emoji name. On success the row joins chat, and
     * every used seat held by the local user gets that name in EmojiUrl so the seat plays it.
     */
    private void sendEmojiTextMessage(String messageID) {
        RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
        dataMsg.setMessage("" + messageID);
        dataMsg.setPic("" + userDataBean.getPic());
        dataMsg.setUserid("" + userDataBean.getUserId());
        dataMsg.setMessageType(8);
        if (voiceRoomDataBean != null) {
            dataMsg.setHaomenpic(voiceRoomDataBean.getData().getXunZhangListDto().getHaomenpic());
            dataMsg.setMingmenpic(voiceRoomDataBean.getData().getXunZhangListDto().getMingmenpic());
            dataMsg.setRoomrole("" + voiceRoomDataBean.getData().getRoomrole());
        }
        dataMsg.setName("" + userDataBean.getNick());
        dataMsg.setTXuserId("" + mSelfUserId);
        dataMsg.setMaiId("");
        dataMsg.setSex("" + userDataBean.getSex());
        String jsonStr = new Gson().toJson(dataMsg);
        mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
            if (code == 0) {
                Log.e("==表情发送成功==", code + "====" + message);
                showImMsg(dataMsg);
                for (int i = 0; i < mVoiceRoomSeatEntityList.size(); i++) {
                    VoiceRoomSeatEntity mmmm = mVoiceRoomSeatEntityList.get(i);
                    if (mmmm.isUsed && mmmm.userId != null && (mmmm.userId.equals(dataMsg.getTXuserId()))) {
                        mVoiceRoomSeatEntityList.get(i).EmojiUrl = dataMsg.getMessage();
                        mVoiceRoomSeatAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                Log.e("==表情发送失败==", code + "====" + message);
                ToastUtils.showShort("表情发送失败!");
            }
        });
    }

    /**
     * Seat menu for one seat index, built afresh on each call. isSeatLock hides the go-to-seat and
     * pull-user items and relabels the lock item to open; isMute relabels the mute item. Each
     * action sends the inverse of the flag captured here.
     */
    final void dialogAnchorManagement(final int position, boolean isSeatLock, boolean isMute) {
        inflateWheatManagement = View.inflate(this, R.layout.room_wheatmangment_layout, null);
        popupWheatManagement = new PopupWindow(inflateWheatManagement, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWheatManagement.setFocusable(true);
        popupWheatManagement.setOutsideTouchable(true);
        popupWheatManagement.setAnimationStyle(R.style.anim_menu_bottombar);
        // Dims the window to 60% while the popup shows; the dismiss listener restores full
        // opacity. The other bottom popups here use the same pair of steps.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        //当PopupWindow消失时,恢复其为原来的颜色
        popupWheatManagement.setOnDismissListener(() -> {
            WindowManager.LayoutParams params1 = getWindow().getAttributes();
            params1.alpha = 1.0f;
            getWindow().setAttributes(params1);
        });
        TextView tv_GoWheat = inflateWheatManagement.findViewById(R.id.tv_GoWheat); //上麦
        TextView tv_HoldupWheat = inflateWheatManagement.findViewById(R.id.tv_HoldupWheat);//抱人上麦
        TextView tv_FengJMW = inflateWheatManagement.findViewById(R.id.tv_FengJMW); //开启/关闭麦位
        TextView tv_OpenOrCloseMW = inflateWheatManagement.findViewById(R.id.tv_OpenOrCloseMW); //封禁/解禁麦位

        if (isMute) {
            tv_OpenOrCloseMW.setText("解禁该麦位");
        } else {
            tv_OpenOrCloseMW.setText("封禁该麦位");
        }
        if (isSeatLock) {
            tv_HoldupWheat.setVisibility(View.GONE);
            tv_GoWheat.setVisibility(View.GONE);
            tv_FengJMW.setText("开启麦位");
        } else {
            tv_HoldupWheat.setVisibility(View.VISIBLE);
            tv_GoWheat.setVisibility(View.VISIBLE);
            tv_FengJMW.setText("关闭麦位");
        }
        //封禁麦位
        tv_OpenOrCloseMW.setOnClickListener(view -> {
            // Sends the inverse of the mute flag the menu was built with.
            mTRTCVoiceRoom.muteSeat(position, (isMute == true) ? false : true, null);
            popupWheatManagement.dismiss();
        });
        //上麦去麦位
        tv_GoWheat.setOnClickListener(view -> {
            // Moves the local user to this seat. The loop scans seats in order: a seat held by the
            // local user is left, the target is entered in the callback and the loop stops; any
            // other seat is skipped until the last index, where the target is entered directly.
            // With the local user on seat 3, seats 0 to 2 are skipped and seat 3 starts the move;
            // with no seat held, seats 0 to 7 are skipped and seat 8 starts enterSeat.
            if (mVoiceRoomSeatEntityList.get(position).isUsed) {
                ToastUtils.showShort("该麦位已经有人了！");
                return;
            } else {
                showLoadingWheat();
                for (int i = 0; i < mVoiceRoomSeatEntityList.size(); i++) {
                    VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(i);
                    if (entity.isUsed) { //别人或自己
                        if (entity.userId.equals(mSelfUserId)) {
                            mTRTCVoiceRoom.leaveSeat((code, message) -> {
                                if (code == 0) {
                                    mTRTCVoiceRoom.enterSeat(position, (code1, message1) -> {
                                        if (code1 != 0) {
                                            Log.i("===先下麦后上面==", "====code===" + code1 + "==msg===" + message1);
                                        }
                                        WheatHideLoading();
                                    });

                                } else {
                                    //下麦失败时把该麦位置为空闲
                                    TXSeatInfo seatInfo = new TXSeatInfo();
                                    // When leaving fails, the target seat is written idle in the
                                    // group attributes and entered only after that write succeeds;
                                    // the loading view hides in both outcomes.
                                    seatInfo.status = 0;
                                    seatInfo.mute = false;
                                    seatInfo.user = "";
                                    HashMap<String, String> mapSeat = IMProtocol.getSeatInfoJsonStr(position, seatInfo);
                                    V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, mapSeat, new V2TIMCallback() {
                                        @Override
                                        public void onError(int code, String desc) {
                                            WheatHideLoading();
                                            Log.e("==主播下麦后去掉荷塘列表==", code + "===" + desc);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            WheatHideLoading();
                                            Log.e("==主播下麦后去掉荷塘列表=", "==onSuccess===");
                                            mTRTCVoiceRoom.enterSeat(position, (code1, message1) -> {
                                                if (code1 != 0) {
                                                    Log.i("===先下麦后上面==", "====code===" + code1 + "==msg===" + message1);
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                            break;
                        } else {
                            if (i < mVoiceRoomSeatEntityList.size() - 1) continue;
                            mTRTCVoiceRoom.enterSeat(position, (code, message) -> {
                                if (code != 0) {
                                    Log.i("===麦位无自己上麦==", "====code===" + code + "==msg===" + message);
                                }
                                WheatHideLoading();
                            });
                        }
                    } else { //麦位没人上面
                        if (i < mVoiceRoomSeatEntityList.size() - 1) continue;
                        mTRTCVoiceRoom.enterSeat(position, (code, message) -> {
                            if (code != 0) {
                                Log.i("===麦位无自己上麦==", "====code===" + code + "==msg===" + message);
                            }
                            WheatHideLoading();
                        });
                    }
                }

            }
            popupWheatManagement.dismiss();
        });
        //开启/关闭麦位
        inflateWheatManagement.findViewById(R.id.tv_FengJMW).setOnClickListener((View view) -> {
            // Opens a locked seat and locks an open one, again using the flag captured when the
            // menu was built.
            if (isSeatLock) {
                mTRTCVoiceRoom.closeSeat(position, false, null);
            } else {
                mTRTCVoiceRoom.closeSeat(position, true, null);
            }
            popupWheatManagement.dismiss();
        });
        // 抱人上麦
        inflateWheatManagement.findViewById(R.id.tv_HoldupWheat).setOnClickListener((view) -> {
            // Opens the member list to pick a user for this seat index; a RoomMasterPickSeatEven
            // carrying a seat index and user id is handled below through pickSeat.
            startActivity(new Intent(mActivity, RoomAdminAllListActivity.class).putExtra("SeatEntityList", (Serializable) mVoiceRoomSeatEntityList).putExtra("positionWheat", "" + position).putExtra("isSeat", "Yes").putExtra("userRoomId", "" + userRoomId).putExtra("identity", "master"));
            popupWheatManagement.dismiss();
        });
        inflateWheatManagement.findViewById(R.id.tv_WMdismiss).setOnClickListener((view) -> {
            popupWheatManagement.dismiss();
        });

        popupWheatManagement.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);

    }

    final void WheatHideLoading() {
        hideLoadingWheat();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMasterPickSeatEven pickSeatEven) {
        // Events without a user id are dropped; the rest go through pickSeat with the event's seat
        // index.
        if (pickSeatEven != null && pickSeatEven.getInviteUserId() != null)
            pickSeat(pickSeatEven.getPositionWheat(), pickSeatEven.getInviteUserId());
    }

    /**
     * Pulls a user onto an empty seat, and a used seat only gets a toast. The pick is stored under
     * the user id straight after the request, whatever its outcome, so onInviteeRejected can name
     * the user.
     */
    private void pickSeat(final int position, final String userId) {
        if (mVoiceRoomSeatEntityList.get(position).isUsed) {
            ToastUtils.showLong("该麦位已经有人了");
        } else {
            SeatInvitation seatInvitation = new SeatInvitation();
            seatInvitation.inviteUserId = userId;
            seatInvitation.seatIndex = position;
            mTRTCVoiceRoom.pickSeat(seatInvitation.seatIndex, seatInvitation.inviteUserId, (code, message) -> {
                if (code == 0) {
                    Log.i("====抱人上麦===", code + "==上麦成功=" + message);
                } else {
                    ToastUtils.showLong("抱人上麦失败！");
                    Log.i("====抱人上麦===", code + "===" + message);
                }
            });
            mPickSeatInvitationMap.put(seatInvitation.inviteUserId, seatInvitation);
        }
    }

    //排麦申请列表
    private void dialogSeatRowwheat() {
        // Builds the seat-request popup afresh from audienceWheatList and keeps its adapter in
        // BaseRVAdapterRowWhead so later requests refresh it. With isRoomAnchor set, each row
        // shows accept and reject buttons, and the button and area for joining the queue oneself
        // are hidden.
        inflateSeatRowwheat = View.inflate(this, R.layout.room_rowwheat_layout, null);
        popupWindowSeatRowwheat = new PopupWindow(inflateSeatRowwheat, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowSeatRowwheat.setFocusable(true);
        popupWindowSeatRowwheat.setOutsideTouchable(true);
        popupWindowSeatRowwheat.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        //当PopupWindow消失时,恢复其为原来的颜色
        popupWindowSeatRowwheat.setOnDismissListener(() -> {
            WindowManager.LayoutParams params1 = getWindow().getAttributes();
            params1.alpha = 1.0f;
            getWindow().setAttributes(params1);
        });
        tv_PaiMaiTitle = inflateSeatRowwheat.findViewById(R.id.tv_PaiMaiTitle);
        // The count shows the queue size when the popup opens; onRecvRoomTextMsg updates this
        // title while the popup stays open.
        tv_PaiMaiTitle.setText("当前排麦人数：" + audienceWheatList.size());
        //列表
        RecyclerView recy_wheatapplyforView = inflateSeatRowwheat.findViewById(R.id.recy_wheatapplyforView);
        recy_wheatapplyforView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        BaseRVAdapterRowWhead = new BaseRVAdapter(VoiceRoomMasterActivity.this, audienceWheatList) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                TextView tv_itemNum = holder.getTextView(R.id.tv_itemNum);
                tv_itemNum.setText("" + (position + 1));
                LinearLayout ll_isAnchorBt = (LinearLayout) holder.getView(R.id.ll_isAnchorBt);
                if (isRoomAnchor) {
                    ll_isAnchorBt.setVisibility(View.VISIBLE);
                } else {
                    ll_isAnchorBt.setVisibility(View.GONE);
                }
                TextView tv_consent = holder.getTextView(R.id.tv_consent);
                SimpleDraweeView head_image_mine = (SimpleDraweeView) holder.getView(R.id.head_image_mine);
                TextView tv_NamePM = holder.getTextView(R.id.tv_NamePM);
                ImageView iv_SexPM = holder.getImageView(R.id.iv_SexPM);
                TextView tv_IDPM = holder.getTextView(R.id.tv_IDPM);
                HelperGlide.loadHead(mActivity, "" + audienceWheatList.get(position).getPic(), head_image_mine);
                tv_NamePM.setText("" + audienceWheatList.get(position).getName());
                tv_IDPM.setText("ID:" + audienceWheatList.get(position).getTXuserId());
                if (audienceWheatList.get(position).getSex() != null && !audienceWheatList.get(position).getSex().equals("")) {
                    if (audienceWheatList.get(position).getSex().equals("1")) {
                        iv_SexPM.setImageResource(R.drawable.man_icon);
                    } else if (audienceWheatList.get(position).getSex().equals("2")) {
                        iv_SexPM.setImageResource(R.drawable.girl_icon);
                    } else {
                        iv_SexPM.setImageResource(R.drawable.sex_icon_moren);
                    }
                }
                holder.getTextView(R.id.tv_jujueShang).setOnClickListener(v -> { //拒绝
                    // Reject removes the row at its bound position and updates the badge;
                    // notifyDataSetChanged then rebinds every row so the positions captured by the
                    // other rows' listeners match again.
                    audienceWheatList.remove(position);
                    if (audienceWheatList.size() > 0) {
                        tv_textPMNum.setVisibility(View.VISIBLE);
                        tv_textPMNum.setText("" + audienceWheatList.size());
                    } else {
                        tv_textPMNum.setVisibility(View.GONE);
                    }
                    notifyDataSetChanged();
                });
                tv_consent.setOnClickListener(v -> {  //同意
                    // Accept reads the wanted seat from maiId, which must be a numeric index below
                    // nine. A used seat only gets a toast. The row is not removed here;
                    // onAnchorEnterSeat drops it when the user sits down. The popup closes once
                    // the pick reports back, whatever the result.
                    if (mVoiceRoomSeatEntityList.get(Integer.parseInt(audienceWheatList.get(position).getMaiId())).isUsed) {
                        ToastUtils.showLong("这个麦位已经有人了");
                    } else {
                        SeatInvitation seatInvitation = new SeatInvitation();
                        seatInvitation.inviteUserId = audienceWheatList.get(position).getTXuserId();
                        seatInvitation.seatIndex = Integer.parseInt(audienceWheatList.get(position).getMaiId());
                        mTRTCVoiceRoom.pickSeat(seatInvitation.seatIndex, seatInvitation.inviteUserId, (code, message) -> {
                            if (code == 0) {
                                notifyDataSetChanged();
                                Log.i("====观众申请上麦===", code + "==上麦成功=" + message);
                            } else {
                                ToastUtils.showLong("抱人上麦失败！");
                            }
                            if (audienceWheatList.size() > 0) {
                                tv_textPMNum.setVisibility(View.VISIBLE);
                                tv_textPMNum.setText("" + audienceWheatList.size());
                            } else {
                                tv_textPMNum.setVisibility(View.GONE);
                            }
                            popupWindowSeatRowwheat.dismiss();

                        });
                        mPickSeatInvitationMap.put(seatInvitation.inviteUserId, seatInvitation);
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_wheatapplyfor_item;
            }
        };
        recy_wheatapplyforView.setAdapter(BaseRVAdapterRowWhead);

        TextView tv_RowWheat = inflateSeatRowwheat.findViewById(R.id.tv_RowWheat);
        LinearLayout ll_paimaiLayout = inflateSeatRowwheat.findViewById(R.id.ll_paimaiLayout);
        //主持人排麦
        if (isRoomAnchor) {
            tv_RowWheat.setVisibility(View.GONE);
            ll_paimaiLayout.setVisibility(View.GONE);
        }
        popupWindowSeatRowwheat.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

    //点击头像弹出用户资料弹框
    private void dialogUser(final boolean isMessage, int positionWheat, final boolean isMute, boolean isAnchor) {
        // User card for roomUserDataBean, which must be loaded first. isMessage is true when
        // opened from chat, and then kick, pull-down and seat-mute are hidden, since they need a
        // seat index; otherwise positionWheat is that index. isMute picks the seat-mute label and
        // isAnchor shows the management block.
        inflateFansUser = View.inflate(this, R.layout.room_userseting_layout, null);
        popupWindowUser = new PopupWindow(inflateFansUser, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowUser.setFocusable(true);
        popupWindowUser.setOutsideTouchable(true);
        popupWindowUser.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        //当PopupWindow消失时,恢复其为原来的颜色
        popupWindowUser.setOnDismissListener(() -> {
            WindowManager.LayoutParams params1 = getWindow().getAttributes();
            params1.alpha = 1.0f;
            getWindow().setAttributes(params1);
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
        //勋章列表
        RecyclerView reover_prop = inflateFansUser.findViewById(R.id.recy_UserXunZhang);
        reover_prop.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Medal icons come straight from the profile's string list.
        BaseRVAdapter baseRVAddPhotoHead = new BaseRVAdapter(VoiceRoomMasterActivity.this, roomUserDataBean.getData().getXunZhangListDto().getStringList()) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                ImageView iv_XunZhangIcon = (ImageView) holder.getImageView(R.id.iv_XunZhangIcon);
                HelperGlide.loadNoErrorImage(mActivity, "" + roomUserDataBean.getData().getXunZhangListDto().getStringList().get(position), iv_XunZhangIcon);
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.persion_item_xunzhang_layout;
            }
        };
        reover_prop.setAdapter(baseRVAddPhotoHead);
        if (roomUserDataBean.getData().getAddress() != null) {
            tv_UserAddress.setText(roomUserDataBean.getData().getAddress());
        }
        HelperGlide.loadHead(mActivity, "" + roomUserDataBean.getData().getPic(), head_image_mine);
        tv_UserName.setText("" + roomUserDataBean.getData().getNick());
        if (roomUserDataBean.getData().getSex() == 1) {
            iv_UserSex.setImageResource(R.drawable.man_icon);
        } else if (roomUserDataBean.getData().getSex() == 2) {
            iv_UserSex.setImageResource(R.drawable.girl_icon);
        } else {
            iv_UserSex.setImageResource(R.drawable.sex_icon_moren);
        }
        tv_guanzhuAndFans.setText("ID" + roomUserDataBean.getData().getUsercode() + "  粉丝：" + roomUserDataBean.getData().getFansnumall());
        if (roomUserDataBean.getData().getMysign() != null) {
            tv_userQianming.setText("签名：" + roomUserDataBean.getData().getMysign());
        }
        // guanzhuState 1 means followed and 2 not followed. The follow item sends the opposite
        // value: 2 to unfollow and 1 to follow.
        if (roomUserDataBean.getData().getGuanzhuState() == 1) { //已关注

            tv_ISguanzhu.setText("取消关注");
            iv_isGuanzhu.setSelected(true);
        } else if (roomUserDataBean.getData().getGuanzhuState() == 2) {//未关注

            tv_ISguanzhu.setText("关注");
            iv_isGuanzhu.setSelected(false);
        }

        inflateFansUser.findViewById(R.id.rl_jubaoUser).setOnClickListener(v -> {  //举报
            startActivity(new Intent(mActivity, ReportActivity.class).putExtra("identity", "master").putExtra("leixing", "user").putExtra("JubaoID", "" + roomUserDataBean.getData().getId()));
            popupWindowUser.dismiss();
        });
        inflateFansUser.findViewById(R.id.rl_aiteUser).setOnClickListener(v -> {
            // Sends a type 22 message whose text is the card user's nick, shows it in chat and
            // closes the card once sent.
            RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
            dataMsg.setMessage("" + roomUserDataBean.getData().getNick());
            dataMsg.setPic("" + userDataBean.getPic());
            dataMsg.setUserid("" + userDataBean.getUserId());
            dataMsg.setMessageType(22);
            if (voiceRoomDataBean != null) {
                dataMsg.setHaomenpic(voiceRoomDataBean.getData().getXunZhangListDto().getHaomenpic());
                dataMsg.setMingmenpic(voiceRoomDataBean.getData().getXunZhangListDto().getMingmenpic());
                dataMsg.setRoomrole("" + voiceRoomDataBean.getData().getRoomrole());
            }
            dataMsg.setName("" + userDataBean.getNick());
            dataMsg.setTXuserId("" + mSelfUserId);
            dataMsg.setSex("" + userDataBean.getSex());
            String jsonStr = new Gson().toJson(dataMsg);
            mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
                if (code == 0) {
                    showImMsg(dataMsg);
                    popupWindowUser.dismiss();
                } else {
                    Log.e("==消息发送失败==", code + "====" + message);
                    ToastUtils.showShort("消息发送失败!");
                }
            });
        });
        inflateFansUser.findViewById(R.id.rl_sixin).setOnClickListener(v -> {  //私信
            popupWindowUser.dismiss();
            // Opens a one-to-one chat whose id is the user's tengxuncode, started with
            // FLAG_ACTIVITY_NEW_TASK.
            ChatInfo info = new ChatInfo();
            info.setType(1);
            info.setId("" + roomUserDataBean.getData().getTengxuncode());
            info.setChatName("" + roomUserDataBean.getData().getNick());
            Intent intent2 = new Intent(mActivity, ChatActivity.class);
            intent2.putExtra("identity", "master");
            intent2.putExtra("chatInfo", info);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent2);
        });
        inflateFansUser.findViewById(R.id.rl_guanzhu).setOnClickListener(v -> {  //关注
            if (roomUserDataBean.getData().getGuanzhuState() == 1) { //取消关注
                userGuanZhu("" + roomUserDataBean.getData().getId(), "2");
            } else if (roomUserDataBean.getData().getGuanzhuState() == 2) {//关注
                userGuanZhu("" + roomUserDataBean.getData().getId(), "1");
            }
        });
        inflateFansUser.findViewById(R.id.rl_goZhuye).setOnClickListener(v -> {  // 个人主页
            popupWindowUser.dismiss();
            if (roomUserDataBean.getData().getId() == userDataBean.getUserId()) {
                startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity", "master").putExtra("isSelfOrOther", "self"));
            } else {
                startActivity(new Intent(mActivity, PersonalHomepageActivity.class).putExtra("identity", "master").putExtra("userid", "" + roomUserDataBean.getData().getId()).putExtra("isSelfOrOther", "other"));
            }
        });
        //礼物
        tv_userSongLI.setOnClickListener(v -> {
            if (imGifDialog == null) {
                imGifDialog = new IM1V1GiftFragment();
            }
            imGifDialog.setUserid(null, "" + roomUserDataBean.getData().getId(), "" + roomUserDataBean.getData().getTengxuncode(), "master", null);
            imGifDialog.show(getSupportFragmentManager());
        });
        TextView tv_tichuRoom = inflateFansUser.findViewById(R.id.tv_tichuRoom);//踢出
        TextView tv_BXiaWheat = inflateFansUser.findViewById(R.id.tv_BXiaWheat);//抱下麦
        TextView tv_JinMai = inflateFansUser.findViewById(R.id.tv_JinMai);  //禁麦
        TextView tv_lahei = inflateFansUser.findViewById(R.id.tv_lahei);  //拉黑
        TextView tv_JinYanMessage = inflateFansUser.findViewById(R.id.tv_JinYanMessage);
        if (isAnchor) {
            inflateFansUser.findViewById(R.id.ll_isAnchor).setVisibility(View.VISIBLE);
        } else {
            inflateFansUser.findViewById(R.id.ll_isAnchor).setVisibility(View.GONE);
        }
        if (isMute) {
            tv_JinMai.setText("解禁");
        } else {
            tv_JinMai.setText("禁麦");
        }
        if (isMessage) {
            tv_tichuRoom.setVisibility(View.GONE);
            tv_BXiaWheat.setVisibility(View.GONE);
            tv_JinMai.setVisibility(View.GONE);
        } else {
            tv_tichuRoom.setVisibility(View.VISIBLE);
            tv_BXiaWheat.setVisibility(View.VISIBLE);
            tv_JinMai.setVisibility(View.VISIBLE);
        }
        //禁言
        if (roomUserDataBean.getData().getIsjinyan() == 1) {
            tv_JinYanMessage.setText("解禁");
        } else if (roomUserDataBean.getData().getIsjinyan() == 2) {
            tv_JinYanMessage.setText("禁言");
        }
        TextView tv_setRoomGLY = inflateFansUser.findViewById(R.id.tv_setRoomGLY); //设置管理员
        // roomrole 2 shows the remove-admin label and 3 the add-admin label; any other role keeps
        // the layout's default label and the tap does nothing.
        if (roomUserDataBean.getData().getRoomrole() == 2) {
            tv_setRoomGLY.setText("取消管理员");
        } else if (roomUserDataBean.getData().getRoomrole() == 3) {
            tv_setRoomGLY.setText("设置管理员");
        }
        tv_setRoomGLY.setOnClickListener(v -> { //设置房间管理员
            if (roomUserDataBean.getData().getRoomrole() == 2) {
                RemoveRoomAdminData(roomUserDataBean.getData().getId());
            } else if (roomUserDataBean.getData().getRoomrole() == 3) {
                AddRoomAdminData(roomUserDataBean.getData().getId());
            }
        });
        //禁言
        tv_JinYanMessage.setOnClickListener(v -> {
            // Sends a type 15 message with the user's id and maiId set to the new state, 2 to lift
            // and 1 to impose. Only after the send succeeds does the matching server route run:
            // setRoomJinyan(2) for the cancel route, setRoomJinyan(1) for mute.
            RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
            dataMsg.setMessage("" + roomUserDataBean.getData().getId());
            dataMsg.setPic("" + userDataBean.getPic());
            dataMsg.setUserid("" + userDataBean.getUserId());
            dataMsg.setMessageType(15);
            dataMsg.setName("" + userDataBean.getNick());
            dataMsg.setTXuserId("" + mSelfUserId);
            if (roomUserDataBean.getData().getIsjinyan() == 1) {
                dataMsg.setMaiId("2");
            } else if (roomUserDataBean.getData().getIsjinyan() == 2) {
                dataMsg.setMaiId("1");
            }

            String jsonStr = new Gson().toJson(dataMsg);
            mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
                if (code == 0) {
                    if (roomUserDataBean.getData().getIsjinyan() == 1) {
                        setRoomJinyan(2);
                    } else if (roomUserDataBean.getData().getIsjinyan() == 2) {
                        setRoomJinyan(1);
                    }

                    popupWindowUser.dismiss();
                } else {
                    Log.e("==发送消息失败==", code + "==禁言失败==" + message);
                    ToastUtils.showShort("禁言失败!");
                }
            });
        });
        //踢人
        tv_tichuRoom.setOnClickListener(v -> {
            // Clears the seat through kickSeat and separately sends a type 7 message with the
            // user's tengxuncode; the toast and dismissal follow only the message result.
            mTRTCVoiceRoom.kickSeat(positionWheat, null);
            //发送通知
            RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
            dataMsg.setMessage("" + roomUserDataBean.getData().getTengxuncode());
            dataMsg.setPic("" + userDataBean.getPic());
            dataMsg.setUserid("" + userDataBean.getUserId());
            dataMsg.setMessageType(7);
            dataMsg.setName("" + userDataBean.getNick());
            dataMsg.setTXuserId("" + mSelfUserId);
            dataMsg.setMaiId("");
            String jsonStr = new Gson().toJson(dataMsg);
            mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
                if (code == 0) {
                    popupWindowUser.dismiss();
                    ToastUtils.showShort(roomUserDataBean.getData().getNick() + "已踢出房间！");
                } else {
                    Log.e("==发送消息失败==", code + "==踢出房间==" + message);
                    ToastUtils.showShort("踢出人员失败!");
                }
            });

        });
        //从麦上抱下
        tv_BXiaWheat.setOnClickListener(v -> {
            // Writes the seat straight to idle in the group attributes, keeping its mute flag,
            // instead of calling kickSeat; the card closes without waiting for the write.
            VoiceRoomSeatEntity seatInfo = mVoiceRoomSeatEntityList.get(positionWheat);
            TXSeatInfo txSeatInfo = new TXSeatInfo();
            txSeatInfo.status = 0;
            txSeatInfo.mute = seatInfo.isMute;
            txSeatInfo.user = "";
            HashMap<String, String> mapSeat = IMProtocol.getSeatInfoJsonStr(positionWheat, txSeatInfo);
            V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, mapSeat, new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    Log.e("==主播下麦后去掉荷塘列表==", code + "===" + desc);
                }

                @Override
                public void onSuccess() {
                    Log.e("==主播下麦后去掉荷塘列表=", "==onSuccess===");
                }
            });
            popupWindowUser.dismiss();
        });
        //禁麦
        tv_JinMai.setOnClickListener(v -> {
            // Sends the inverse of the mute flag the card was opened with.
            mTRTCVoiceRoom.muteSeat(positionWheat, (isMute == true) ? false : true, null);
            popupWindowUser.dismiss();
        });
        //拉黑
        tv_lahei.setOnClickListener(v -> {
            // The block goes to the server first; roomUserLahei then clears the seat only when the
            // card came from a seat.
            roomUserLahei(isMessage, "" + roomUserDataBean.getData().getId(), positionWheat);
            popupWindowUser.dismiss();
        });
        popupWindowUser.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

    //添加房间管理员
    private void AddRoomAdminData(int roomUserId) {
        // Server call that makes the user an admin of this room. On code 0 it sends a type 10
        // message with the user's id and closes the card once sent; the server's msg is shown as a
        // toast for any parsed reply.
        showLoading("设置中");
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_addRoomAdministrator).params("roomid", "" + userRoomId).params("userid", "" + roomUserId).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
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
                        RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
                        String logincode = SharedPreferencesUtils.getString(mActivity, "logincode", "");
                        dataMsg.setMessage("" + roomUserDataBean.getData().getId());
                        dataMsg.setPic("" + userDataBean.getPic());
                        dataMsg.setUserid("" + userDataBean.getUserId());
                        dataMsg.setMessageType(10);
                        dataMsg.setName("" + userDataBean.getNick());
                        dataMsg.setTXuserId("" + logincode);
                        String jsonStr = new Gson().toJson(dataMsg);
                        mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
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

    //移除管理员
    private void RemoveRoomAdminData(int roomUserId) {
        // Server call that removes the user as admin. On code 0 it sends a type 11 message with
        // the id passed in and closes the card once sent; the server's msg is toasted for any
        // parsed reply.
        showLoading("移除中");
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_removeRoomManager).params("roomid", "" + userRoomId).params("userid", "" + roomUserId).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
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
                        RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
                        String logincode = SharedPreferencesUtils.getString(mActivity, "logincode", "");
                        dataMsg.setMessage("" + roomUserId);
                        dataMsg.setPic("" + userDataBean.getPic());
                        dataMsg.setUserid("" + userDataBean.getUserId());
                        dataMsg.setMessageType(11);
                        dataMsg.setName("" + userDataBean.getNick());
                        dataMsg.setTXuserId("" + logincode);
                        dataMsg.setSex("" + userDataBean.getSex());
                        String jsonStr = new Gson().toJson(dataMsg);
                        mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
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

    private void moreApplySeting() {
        // Settings popup where each switch reads a 1 on, 2 off state from voiceRoomDataBean: gift
        // effects, password lock and gifting on seats. Clearing charm, room flow, feedback and
        // room settings each close the popup and go on.
        inflateApply = View.inflate(this, R.layout.room_apply_set_layout, null);
        popupWindowApply = new PopupWindow(inflateApply, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowApply.setFocusable(true);
        popupWindowApply.setOutsideTouchable(true);
        popupWindowApply.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        //当PopupWindow消失时,恢复其为原来的颜色
        popupWindowApply.setOnDismissListener(() -> {
            WindowManager.LayoutParams params1 = getWindow().getAttributes();
            params1.alpha = 1.0f;
            getWindow().setAttributes(params1);
        });

        iv_giftsTXBtnTwo = inflateApply.findViewById(R.id.iv_giftsTXBtnTwo);  //礼物动画
        iv_giftsNumBtn = inflateApply.findViewById(R.id.iv_giftsNumBtn);//麦上送礼
        iv_roomSuoBtn = inflateApply.findViewById(R.id.iv_roomSuoBtn); //加锁
        LinearLayout ll_ClearMLZ = inflateApply.findViewById(R.id.ll_ClearMLZ);
        LinearLayout ll_RoomLiushui = inflateApply.findViewById(R.id.ll_RoomLiushui);
        LinearLayout ll_zhanweiTwo = inflateApply.findViewById(R.id.ll_zhanweiTwo);
        ll_zhanweiTwo.setVisibility(View.GONE);
        ll_ClearMLZ.setVisibility(View.VISIBLE);
        ll_RoomLiushui.setVisibility(View.VISIBLE);
        if (voiceRoomDataBean.getData().getGifteffects() == 1) { // 1开启
            iv_giftsTXBtnTwo.setSelected(true);
        } else if (voiceRoomDataBean.getData().getGifteffects() == 2) {
            iv_giftsTXBtnTwo.setSelected(false);
        }
        if (voiceRoomDataBean.getData().getPassstate() == 1) {  // 开
            iv_roomSuoBtn.setSelected(true);
        } else if (voiceRoomDataBean.getData().getPassstate() == 2) {
            iv_roomSuoBtn.setSelected(false);
        }
        if (voiceRoomDataBean.getData().getMeilistate() == 1) {  // 开
            iv_giftsNumBtn.setSelected(true);
        } else if (voiceRoomDataBean.getData().getMeilistate() == 2) {
            iv_giftsNumBtn.setSelected(false);
        }
        ll_ClearMLZ.setOnClickListener(v -> {  //清空魅力值
            ClearRoomMLZData(userRoomId);
            popupWindowApply.dismiss();
        });
        ll_RoomLiushui.setOnClickListener(v -> {  //房间流水
            startActivity(new Intent(mActivity, RoomRunningWaterActivity.class).putExtra("roomid", userRoomId).putExtra("identity", "master"));
            popupWindowApply.dismiss();
        });
        inflateApply.findViewById(R.id.ll_roomIsSuo).setOnClickListener(v -> { //加密
            // A lock that is on is turned off with an empty password; a lock that is off opens the
            // password dialog.
            if (voiceRoomDataBean.getData().getPassstate() == 1) {  // 开
                UpLodeRoomPassData("2", "");  //关
            } else {
                showSetJoinRoomPassDialog();
            }
            popupWindowApply.dismiss();
        });
        inflateApply.findViewById(R.id.ll_giftsZhiBtn).setOnClickListener(v -> { //麦上送礼
            if (voiceRoomDataBean.getData().getMeilistate() == 1) {  // 开
                UpLodeGiftsLWZData("2");  //关
            } else if (voiceRoomDataBean.getData().getMeilistate() == 2) {
                UpLodeGiftsLWZData("1");
            }
            popupWindowApply.dismiss();
        });
        inflateApply.findViewById(R.id.ll_fendBack).setOnClickListener(v -> { //意见反馈
            popupWindowApply.dismiss();
            startActivity(new Intent(mActivity, IdeaFeedBackActivity.class).putExtra("identity", "master"));
        });

        inflateApply.findViewById(R.id.ll_renqiRedPack).setVisibility(View.GONE);
        // 礼物特效的 开 关
        inflateApply.findViewById(R.id.ll_giftsIsOpenTwo).setOnClickListener(v -> {
            popupWindowApply.dismiss();
            // Flips gifteffects on this device only, which decides whether showGiftSE runs for
            // incoming gifts.
            if (voiceRoomDataBean.getData().getGifteffects() == 1) {
                voiceRoomDataBean.getData().setGifteffects(2);
                iv_giftsTXBtnTwo.setSelected(false);
            } else if (voiceRoomDataBean.getData().getGifteffects() == 2) {  // 1开启
                iv_giftsTXBtnTwo.setSelected(true);
                voiceRoomDataBean.getData().setGifteffects(1);
            }
        });
        // 房间设置
        inflateApply.findViewById(R.id.ll_roomSeting).setOnClickListener(v -> {
            popupWindowApply.dismiss();
            startActivity(new Intent(mActivity, RoomSettingActivity.class).putExtra("identity", "master").putExtra("userRoomId", "" + userRoomId));
        });
        popupWindowApply.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);

    }

    //右侧更多
    private void dialogMoreRight() {
        // Top menu. Unlike the bottom popups it keeps the window at full opacity. Minimise posts
        // the minimise event through minimalityRoom; exit calls finish, and onDestroy then leaves
        // the room.
        inflateMoreRight = View.inflate(this, R.layout.room_right_seting_layout, null);
        popupWindowMoreRight = new PopupWindow(inflateMoreRight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowMoreRight.setFocusable(true);
        popupWindowMoreRight.setOutsideTouchable(true);
        popupWindowMoreRight.setAnimationStyle(R.style.anim_menu_Topbar);
        popupWindowMoreRight.setClippingEnabled(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
        //当PopupWindow消失时,恢复其为原来的颜色
        popupWindowMoreRight.setOnDismissListener(() -> {
            WindowManager.LayoutParams params1 = getWindow().getAttributes();
            params1.alpha = 1.0f;
            getWindow().setAttributes(params1);
        });
        inflateMoreRight.findViewById(R.id.tv_zuixiaohua).setOnClickListener(v -> {   //最小化
            popupWindowMoreRight.dismiss();
            minimalityRoom();
        });
        inflateMoreRight.findViewById(R.id.tv_RoomJvBao).setOnClickListener(v -> { //举报
            startActivity(new Intent(mActivity, ReportActivity.class).putExtra("identity", "master").putExtra("leixing", "room").putExtra("JubaoID", "" + userRoomId));
            popupWindowMoreRight.dismiss();
        });
        inflateMoreRight.findViewById(R.id.tv_exitRoom).setOnClickListener(v -> { //退出
            popupWindowMoreRight.dismiss();
            finish();
        });
        inflateMoreRight.findViewById(R.id.tv_RoomSetting).setOnClickListener(v -> { //房间设置
            startActivity(new Intent(mActivity, RoomSettingActivity.class).putExtra("identity", "master").putExtra("userRoomId", "" + userRoomId));
            popupWindowMoreRight.dismiss();
        });
        popupWindowMoreRight.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.TOP, 0, 0);

    }

    private void exitRoom() {
        // Leave sequence run from onDestroy: send a type 3 message with the text 退出房间, post a
        // RoomMinimalityEvent with anchor and closeRoomFloat false, store the offline flag, leave
        // the TRTC room, clear the live room code and drop this activity from the stored list
        // under VoiceMasterRoom.
        RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
        dataMsg.setMessage("退出房间");
        dataMsg.setPic("" + userDataBean.getPic());
        dataMsg.setUserid("" + userDataBean.getUserId());
        dataMsg.setMessageType(3);
        dataMsg.setName("" + userDataBean.getNick());
        dataMsg.setTXuserId("" + mSelfUserId);
        dataMsg.setMaiId("");
        if (voiceRoomDataBean != null && voiceRoomDataBean.getData() != null) {
            dataMsg.setHaomenpic(voiceRoomDataBean.getData().getXunZhangListDto().getHaomenpic());
            dataMsg.setMingmenpic(voiceRoomDataBean.getData().getXunZhangListDto().getMingmenpic());
            dataMsg.setRoomrole("" + voiceRoomDataBean.getData().getRoomrole());
        }
        dataMsg.setSex("" + userDataBean.getSex());
        String jsonStr = new Gson().toJson(dataMsg);
        mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
            if (code == 0) {
                showImMsg(dataMsg);
            } else {
                Log.e("==发送消息失败==", "" + code + "==退出房间1==" + message);
            }
        });
        // EventBus is already unregistered when this runs from onDestroy, so this activity does
        // not receive its own event.
        RoomMinimalityEvent minimalityEvent = new RoomMinimalityEvent();
        minimalityEvent.setRoomType(1);
        minimalityEvent.setAnchor(false);
        minimalityEvent.setCloseRoomFloat(false);
        EventBus.getDefault().post(minimalityEvent);
        SharedPreferencesUtils.saveBoolean(mActivity, "Save_Master_isOnline", false);
        if (mTRTCVoiceRoom != null) {
            mTRTCVoiceRoom.exitRoom((code, message) -> finish());
        }
        TXAppLication.isOnline = false;
        TXAppLication.liveTXRoomCode = null;
        //退出后在栈中删除当前房间
        BaseAppLication.destoryActivity("VoiceMasterRoom");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {

    }

    @Override
    protected void onDestroy() {
        // Stops the refresh loop and queued handler work first so no tick touches released views,
        // unregisters from EventBus, releases the audio panel, then leaves the room through
        // exitRoom.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        if (mAnchorAudioPanel != null) {
            mAnchorAudioPanel.unInit();
            mAnchorAudioPanel = null;
        }
        destroyRoom();
        exitRoom();
    }

    private void destroyRoom() {
    }

    @Override
    public void onDebugLog(String line) {

    }

    @Override
    public void onRoomDestroy(String roomId) {

    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onWarning(int warningCode, String warningMsg) {

    }

    @Override
    public void onUserVolumeUpdate(String userId, int volume) {

    }

    @Override
    public void onRecvRoomCustomMsg(String cmd, String message, TRTCVoiceRoomDef.UserInfo userInfo) {

    }

    @Override
    public void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo info) {

        // Caches whether seats need a request and the owner id from the room info.
        Log.e("====roomInfo==", info.ownerName + "==");
        mNeedRequest = info.needRequest;
        mOwnerId = info.ownerId;
    }

    @Override
    public void onSeatListChange(List<TRTCVoiceRoomDef.SeatInfo> seatInfoList) {
        // Copies seat states into the nine local entries by index, so the list may hold at most
        // nine seats, the count asked for in internalCreateRoom. Status 1 sets used, 2 closed and
        // 0 idle; other values leave the flags. Profiles are fetched only for seats whose user
        // changed, and seats whose user stayed keep the profile already on the entry. The gift
        // dialog then gets the new list, and getVoiceRoomSeat re-reads the group attributes.
        List<String> userIds = new ArrayList<>();
        for (int index = 0; index < seatInfoList.size(); index++) {
            TRTCVoiceRoomDef.SeatInfo info = seatInfoList.get(index);
            VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(index);
            // An id is looked up only when it differs from the entry's current user, so an
            // unchanged seat costs no lookup.
            if (info.userId != null && !info.userId.equals(entity.userId)) {
                userIds.add(info.userId);
            }
            entity.userId = info.userId;
            switch (info.status) {
                case 1: //已占用
                    entity.isUsed = true;
                    entity.isClose = false;
                    break;
                case 2: //已关闭
                    entity.isUsed = false;
                    entity.isClose = true;
                    break;
                case 0: //空闲
                    entity.isUsed = false;
                    entity.isClose = false;
                    break;
            }
            entity.isMute = info.mute;
        }
        mVoiceRoomSeatAdapter.notifyDataSetChanged();
        mTRTCVoiceRoom.getUserInfoList(userIds, (code, message, infoList) -> {
            Map<String, TRTCVoiceRoomDef.UserInfo> userInfoMap = new HashMap<>();
            for (TRTCVoiceRoomDef.UserInfo info : infoList) {
                userInfoMap.put(info.userId, info);
            }
            for (int index = 0; index < seatInfoList.size(); index++) {
                TRTCVoiceRoomDef.UserInfo info = userInfoMap.get(seatInfoList.get(index).userId);
                if (info == null) {
                    continue;
                }
                VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(index);
                // Fills the entry only while its user id still equals the looked-up id.
                if (info.userId.equals(entity.userId)) {
                    entity.userName = info.userName;
                    entity.userAvatar = info.userAvatar;
                    entity.userDefined = info.userDefined;
                    entity.roomrole = info.roomrole;
                }
            }
            if (roomGifDialog != null) {
                roomGifDialog.setGiftList(mVoiceRoomSeatEntityList, userRoomId, "master");
                roomGifDialog.updataSeat();
            }
            mVoiceRoomSeatAdapter.notifyDataSetChanged();
            getVoiceRoomSeat();
        });
        mIsSeatInitSuccess = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the local user's data on every return, and the music list while the audio panel
        // exists; onDestroy sets the panel to null.
        getUserData();
        if (mAnchorAudioPanel != null) {
            getMusicData();
        }
    }

    /**
     * Reads seat state straight from the group attributes of tengxunCode and returns at once when
     * tengxunCode is null. mTXSeatInfoList gets the decoded seats, and every non-null seat user id
     * is looked up with getUsersInfo. Each returned user fills the entry with the same id:
     * nickname, face URL, self signature as the decoration JSON, and the roomrole custom value
     * when present.
     */
    private void getVoiceRoomSeat() {
        if (tengxunCode == null) {
            return;
        }
        V2TIMManager.getGroupManager().getGroupAttributes(tengxunCode, null, new V2TIMValueCallback<Map<String, String>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("===麦位列表==", "onError：" + code + "==" + desc);
            }

            @Override
            public void onSuccess(Map<String, String> stringStringMap) {
                mTXRoomInfo = IMProtocol.getRoomInfoFromAttr(stringStringMap);
                // Attributes that decode to no room info end the read without touching the seat
                // data.
                if (mTXRoomInfo == null) {
                    return;
                }
                mTXSeatInfoList = IMProtocol.getSeatListFromAttr(stringStringMap, mTXRoomInfo.seatSize);
                mTXRoomInfo.roomId = tengxunCode;
                mIsEnterRoom = true;
                List<TRTCVoiceRoomDef.SeatInfo> seatInfoListNew = new ArrayList<>();
                List<String> userIdsNew = new ArrayList<>();
                for (TXSeatInfo txSeatInfo : mTXSeatInfoList) {
                    TRTCVoiceRoomDef.SeatInfo seatInfo = new TRTCVoiceRoomDef.SeatInfo();
                    seatInfo.userId = txSeatInfo.user;
                    seatInfo.mute = txSeatInfo.mute;
                    seatInfo.status = txSeatInfo.status;
                    seatInfoListNew.add(seatInfo);
                }
                for (int index = 0; index < seatInfoListNew.size(); index++) {
                    TRTCVoiceRoomDef.SeatInfo info = seatInfoListNew.get(index);
                    if (info.userId != null) {
                        userIdsNew.add(info.userId);
                    }
                }
                V2TIMManager.getInstance().getUsersInfo(userIdsNew, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e("===获取最新麦位信息==", "onError：===" + code + "====" + desc);
                    }

                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                        if (v2TIMUserFullInfos == null || v2TIMUserFullInfos.size() == 0) {
                            return;
                        }
                        for (int j = 0; j < v2TIMUserFullInfos.size(); j++) {
                            for (int index = 0; index < mVoiceRoomSeatEntityList.size(); index++) {
                                VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(index);
                                TXUserInfo info = new TXUserInfo();
                                info.userName = v2TIMUserFullInfos.get(j).getNickName();
                                info.userId = v2TIMUserFullInfos.get(j).getUserID();
                                info.avatarURL = v2TIMUserFullInfos.get(j).getFaceUrl();
                                info.userDefined = v2TIMUserFullInfos.get(j).getSelfSignature();
                                if (info.userId.equals(entity.userId)) {
                                    entity.userName = info.userName;
                                    entity.userAvatar = info.avatarURL;
                                    entity.userDefined = info.userDefined;
                                    // roomrole is stored as bytes in the profile's custom info and
                                    // decoded with ByteUtils; a missing key leaves the old role on
                                    // the entry.
                                    byte[] userVolume = (byte[]) v2TIMUserFullInfos.get(j).getCustomInfo().get("roomrole");
                                    if (userVolume != null) {
                                        entity.roomrole = ByteUtils.newStringFromBytes(userVolume);
                                    }
                                }
                                mVoiceRoomSeatAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                });
                mIsSeatInitSuccess = true;
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open audio panel and reports the key as not handled. Otherwise the
        // room is minimised instead of finished, MainActivity is started and the key counts as
        // handled, so the activity and the room stay alive behind the main screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mAnchorAudioPanel != null && mAnchorAudioPanel.isShown()) {
                mAnchorAudioPanel.setVisibility(View.GONE);
                mAnchorAudioPanel.hideAudioPanel();
                return false;
            }
            minimalityRoom();
            startActivity(new Intent(mActivity, MainActivity.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 房间最小化
     */
    public void minimalityRoom() {
        // Posts a RoomMinimalityEvent with closeRoomFloat and anchor set, room type 1, both room
        // ids and the cover image, then brings MainActivity to the front; the room keeps running.
        RoomMinimalityEvent minimalityEvent = new RoomMinimalityEvent();
        minimalityEvent.setCloseRoomFloat(true);
        minimalityEvent.setAnchor(true);
        minimalityEvent.setRoomType(1);
        minimalityEvent.setTengxunCode(tengxunCode);
        minimalityEvent.setUserRoomId(userRoomId);
        if (voiceRoomDataBean != null && voiceRoomDataBean.getData() != null) {
            minimalityEvent.setRoomImageFM("" + voiceRoomDataBean.getData().getRoomimg());
        }
        EventBus.getDefault().post(minimalityEvent);
        MainActivity.moveToFront(this);
    }

    //上麦
    @Override
    public void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo info) {
        // Marks the member as seated, type 1, and drops that user's requests from the queue,
        // updating the badge. For the local user it sets isSelfWheat and role 21; refreshView then
        // disables the mic button, so the button is enabled again right after, while
        // stopMicrophone keeps the mic off until the user turns it on.
        MemberEntity entity = mMemberEntityMap.get(info.userId);
        if (entity != null) {
            entity.type = 1;
        }
        if (audienceWheatList.size() > 0) {
            for (int i = 0; i < audienceWheatList.size(); i++) {
                if (info.userId.equals(audienceWheatList.get(i).getTXuserId())) {
                    audienceWheatList.remove(i);
                }
            }
            if (BaseRVAdapterRowWhead != null)
                BaseRVAdapterRowWhead.notifyDataSetChanged();
            // The badge shows the remaining queue size and hides at zero.
            if (audienceWheatList.size() <= 0) {
                tv_textPMNum.setVisibility(View.GONE);
            } else {
                tv_textPMNum.setVisibility(View.VISIBLE);
                tv_textPMNum.setText("" + audienceWheatList.size());
            }
        } else {
            tv_textPMNum.setVisibility(View.GONE);
        }
        if (mViewSelectMember != null) {
            mViewSelectMember.notifyDataSetChanged();
        }
        if (info.userId.equals(mSelfUserId)) {
            Log.e("====上麦===", "-----");
            isSelfWheat = true;
            mCurrentRole = 21;
            refreshView();
            btn_mic.setEnabled(true);
            mTRTCVoiceRoom.stopMicrophone();
            shangmiaRoomMLZData(userRoomId);
        }
    }


    //下麦
    @Override
    public void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo info) {
        // Sets the member back to type 0. For the local user it clears isSelfWheat, disables the
        // mic button through refreshView, stops the mic and stops any background music.
        MemberEntity entity = mMemberEntityMap.get(info.userId);
        if (entity != null) {
            entity.type = 0;
        }
        if (mViewSelectMember != null) {
            mViewSelectMember.notifyDataSetChanged();
        }
        if (info.userId.equals(mSelfUserId)) {
            isSelfWheat = false;
            mCurrentRole = 21;
            refreshView();
            mTRTCVoiceRoom.stopMicrophone();
            if (mAnchorAudioPanel != null) {
                mAnchorAudioPanel.stopPlay();
            }
        }
    }

    // 20 为主播角色，21 为听众角色
    private void refreshView() {
        // Role 20 selects and enables the mic button and reports it open with 0; any other role
        // unselects and disables it and reports it closed with 1. The server reply in
        // updataSeatOpenOrClose sets the selection again.
        if (mCurrentRole == 20) {
            btn_mic.setSelected(true);
            btn_mic.setEnabled(true);
            updataSeatOpenOrClose(0);
        } else {
            btn_mic.setSelected(false);
            btn_mic.setEnabled(false);
            updataSeatOpenOrClose(1);
        }
    }

    //进入房间
    @Override
    public void onAudienceEnter(TRTCVoiceRoomDef.UserInfo userInfo) {
        // Adds the member once, keyed in mMemberEntityMap. When the entering user is the local
        // user and intoroomstate is 1, the type 3 text 进入房间 goes out after a 1 s delay and the
        // join banner is queued. A type 14 message with the default mount value is sent whenever
        // that value is not empty.
        MemberEntity entity = new MemberEntity();
        entity.userId = userInfo.userId;
        entity.userAvatar = userInfo.userAvatar;
        entity.userName = userInfo.userName;
        entity.type = 0;
        if (!mMemberEntityMap.containsKey(entity.userId)) {
            mMemberEntityMap.put(entity.userId, entity);
            mMemberEntityList.add(entity);
        }
        if (mViewSelectMember != null) {
            mViewSelectMember.notifyDataSetChanged();
        }
        if (userInfo.userId.equals(mSelfUserId)) {
            if (voiceRoomDataBean != null) {
                if (voiceRoomDataBean.getData().getIntoroomstate() == 1) { //  开启1
                    RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
                    dataMsg.setMessage("进入房间");
                    dataMsg.setPic("" + userDataBean.getPic());
                    dataMsg.setUserid("" + userDataBean.getUserId());
                    dataMsg.setMessageType(3);
                    dataMsg.setName("" + userDataBean.getNick());
                    dataMsg.setTXuserId("" + mSelfUserId);
                    dataMsg.setMaiId("");
                    dataMsg.setHaomenpic(voiceRoomDataBean.getData().getXunZhangListDto().getHaomenpic());
                    dataMsg.setMingmenpic(voiceRoomDataBean.getData().getXunZhangListDto().getMingmenpic());
                    dataMsg.setRoomrole("" + voiceRoomDataBean.getData().getRoomrole());
                    Log.e("TAG", "onAudienceEnter: " + voiceRoomDataBean.getData().getXunZhangListDto().getHaomenpic() + "===============" +
                            voiceRoomDataBean.getData().getXunZhangListDto().getMingmenpic() + "================" + voiceRoomDataBean.getData().getRoomrole());
                    dataMsg.setSex("" + userDataBean.getSex());
                    dataMsg.setName(userDataBean.getNick());
                    String jsonStr = new Gson().toJson(dataMsg);
                    new Handler().postDelayed(() -> {
                        mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
                            if (code == 0) {
                                showImMsg(dataMsg);
                            } else {
                                Log.e("==发送消息失败==", code + "==加入房间==" + message);
                            }
                        });
                    }, 1000);
                    //进入房间动画
                    new JoinRoomUITask(userDataBean.getNick() + "").setDuration(6000).setPriority(TaskPriority.DEFAULT).enqueue();
                }
                //座驾信息提示
                RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
                dataMsg.setPic("" + userDataBean.getPic());
                dataMsg.setUserid("" + userDataBean.getUserId());
                dataMsg.setMessageType(14);
                dataMsg.setName("" + userDataBean.getNick());
                dataMsg.setTXuserId("" + mSelfUserId);
                dataMsg.setNobilityPic("" + userDataBean.getMedal());
                dataMsg.setMaiId("");
                dataMsg.setMessage("" + voiceRoomDataBean.getData().getDefaultzuoqi());
                dataMsg.setRoomrole("" + voiceRoomDataBean.getData().getRoomrole());
                dataMsg.setSex("" + userDataBean.getSex());
                dataMsg.setName("" + userDataBean.getNick());
                String jsonStr = new Gson().toJson(dataMsg);
                if (!voiceRoomDataBean.getData().getDefaultzuoqi().equals("")) {
                    mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
                        if (code != 0) {
                            Log.e("==发送座驾失败==", code + "====" + message);
                        }
                    });
                }
            }

        }
    }

    //退出房间
    @Override
    public void onAudienceExit(TRTCVoiceRoomDef.UserInfo userInfo) {
        // The map returns the stored object, the same instance held in the list, so the list
        // removal finds that entry.
        MemberEntity entity = mMemberEntityMap.remove(userInfo.userId);
        if (entity != null) {
            mMemberEntityList.remove(entity);
        }
        if (mViewSelectMember != null) {
            mViewSelectMember.notifyDataSetChanged();
        }
    }

    @Override
    public void onRecvRoomTextMsg(String message, TRTCVoiceRoomDef.UserInfo userInfo) {
        // Decodes room text. A JSON body with code 28 is shown as a type 28 row holding the raw
        // text. The text is then read as a MessageDataBean: type 2 updates the request queue and
        // returns, type 14 plays the mount effect, type 16 stores the gifting-on-seat state, and
        // type 8 puts the emoji on the sender's seat. Other types, apart from a type 14 with no
        // value, then reach chat, and a type 3 text starting with 进入 also queues the join banner.
        // Any parse or field error stops handling.
        Log.i("====收到文本==", message + "==主播=");
        if (message.contains("code")) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                int code = jsonObject.getInt("code");
                if (code == 28) {
                    RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
                    dataMsg.setMessageType(28);
                    dataMsg.setMessage(message);
                    showImMsg(dataMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            RoomMessageDataBean.MessageDataBean dataMsg = new Gson().fromJson(message, RoomMessageDataBean.MessageDataBean.class);
            if (dataMsg != null) {
                if (dataMsg.getMessageType() == 2) { //排麦申请
                    // The loop runs backwards so removing an index does not skip the entry after
                    // it. A user queued for seat 3 who sends 上麦 with maiId 5 keeps one entry, now
                    // for seat 5; any other text removes the entry.
                    boolean found = false;
                    // 已在排麦列表中的用户只更新麦位或移除，不在列表中的上麦用户才加入
                    for (int i = audienceWheatList.size() - 1; i >= 0; i--) {
                        if (dataMsg.getTXuserId().equals(audienceWheatList.get(i).getTXuserId())) { //关于自己
                            found = true;
                            if (dataMsg.getMessage().equals("上麦")) {
                                audienceWheatList.get(i).setMaiId(dataMsg.getMaiId());
                            } else {
                                audienceWheatList.remove(i);
                            }
                        }
                    }
                    if (!found && dataMsg.getMessage().equals("上麦")) {
                        audienceWheatList.add(dataMsg);
                    }
                    if (BaseRVAdapterRowWhead != null)
                        BaseRVAdapterRowWhead.notifyDataSetChanged();
                    if (tv_PaiMaiTitle != null)
                        tv_PaiMaiTitle.setText("当前排麦人数：" + audienceWheatList.size());
                    if (audienceWheatList.size() > 0) {
                        tv_textPMNum.setVisibility(View.VISIBLE);
                        tv_textPMNum.setText("" + audienceWheatList.size());
                    } else {
                        tv_textPMNum.setVisibility(View.GONE);
                    }
                    return;
                }
                if (dataMsg.getMessageType() == 14) { //坐骑

                    // A mount message with no value ends handling here, so it never reaches the
                    // chat list.
                    if (dataMsg.getMessage() == null || dataMsg.getMessage().equals("")) {
                        return;
                    }
                    String dataStrUrl = dataMsg.getMessage();
                    String localFile = BaseAppLication.getFlie() + FileUtils.getFileName(dataStrUrl);
                    boolean localFileExists = FileUtils.fileIsExists(localFile);
                    Log.i("===坐骑下载地址==", "===" + localFileExists + "==" + dataStrUrl);
                    if (!localFileExists) { //本地文件不存在先下载
                        onDownloadGifsFile(dataStrUrl, new DownloadProgressCallBack<String>() {
                            @Override
                            public void onComplete(String path) {
                                if (FileUtils.fileIsExists(path)) {
                                    rl_svgaLayout.removeView(getGiftTopViewNew());
                                    rl_svgaLayout.addView(getGiftTopViewNew());
                                    getGiftTopViewNew().starShowView(dataStrUrl, path);
                                }
                            }

                            @Override
                            public void update(long progress, long total, boolean done) {
                            }

                        });

                    } else { //本地文件存在播放本地
                        rl_svgaLayout.removeView(getGiftTopViewNew());
                        rl_svgaLayout.addView(getGiftTopViewNew());
                        getGiftTopViewNew().starShowView(dataStrUrl, localFile);
                    }

                }
                if (dataMsg.getMessageType() == 16) { //麦上送礼
                    // The message must be an integer state, 1 on or 2 off.
                    voiceRoomDataBean.getData().setMeilistate(Integer.parseInt(dataMsg.getMessage()));
                    mVoiceRoomSeatAdapter.notifyDataSetChanged();
                }

                if (dataMsg.getMessageType() == 8) {//表情
                    for (int i = 0; i < mVoiceRoomSeatEntityList.size(); i++) {
                        VoiceRoomSeatEntity mmmm = mVoiceRoomSeatEntityList.get(i);
                        Log.e("TAG", "onRecvRoomTextMsg: " + mmmm);
                        if (mmmm.isUsed && mmmm.userId != null && (mmmm.userId.equals(dataMsg.getTXuserId()))) {
                            mVoiceRoomSeatEntityList.get(i).EmojiUrl = dataMsg.getMessage();
                            mVoiceRoomSeatAdapter.notifyDataSetChanged();
                        }
                    }
                    showImMsg(dataMsg);
                } else {
                    if (dataMsg.getMessageType() == 3) { //加入房间
                        String TXIMMessageStr = dataMsg.getMessage();
                        if (TXIMMessageStr != null && TXIMMessageStr.startsWith("进入")) {
                            //进入房间动画
                            new JoinRoomUITask(dataMsg.getName() + "").setDuration(6000).setPriority(TaskPriority.DEFAULT).enqueue();
                        }
                    }
                    showImMsg(dataMsg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showImMsg(RoomMessageDataBean.MessageDataBean dataMsg) {
        // Runs on the UI thread so it can be called from any callback. Once the list passes 1000
        // rows it is trimmed from the oldest end to 900 before the add: at 1001 rows, 101 are
        // removed and the new row makes 901.
        runOnUiThread(() -> {
            if (mMsgEntityList.size() > 1000) {
                while (mMsgEntityList.size() > 900) {
                    mMsgEntityList.remove(0);
                }
            }
            mMsgEntityList.add(dataMsg);
            mMsgListAdapter.notifyDataSetChanged();
            recy_IM_View.smoothScrollToPosition(mMsgListAdapter.getItemCount());
        });
    }

    @Override
    public void onSeatMute(int index, boolean isMute) {
    }

    @Override
    public void onSeatClose(int index, boolean isClose) {
    }

    @Override
    public void onReceiveNewInvitation(String id, String inviter, String cmd, String content) {
        // "1" 为上麦申请
        if (cmd.equals("1")) {
            recvTakeSeat(id, inviter, content);
        }
    }

    @Override
    public void onInviteeAccepted(String id, String invitee) {
    }

    @Override
    public void onInviteeRejected(String id, String invitee) {
        // Matches the rejecting user to the pick stored by pickSeat, removing it, and names them
        // in a toast when they are a known member.
        SeatInvitation invitation = mPickSeatInvitationMap.remove(invitee);
        if (invitation != null) {
            MemberEntity entity = mMemberEntityMap.get(invitation.inviteUserId);
            if (entity != null) {
                ToastUtils.showShort(entity.userName + " 拒绝上麦");
            }
        }
    }

    @Override
    public void onInvitationCancelled(String id, String invitee) {
    }

    //收到申请上麦
    private void recvTakeSeat(String id, String userId, String cmd) {
        // Turns a seat-request invitation into a local chat row reading 申请上N号麦, where N is content
        // parsed as an int, so content must be numeric. The row carries the seat in maiId. A known
        // member gets type 2, and the invitation id is stored under the user id.
        MemberEntity entity = mMemberEntityMap.get(userId);
        RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
        int seatIndex = Integer.parseInt(cmd);
        dataMsg.setMessage("申请上" + seatIndex + "号麦");
        dataMsg.setPic("");
        dataMsg.setUserid("");
        dataMsg.setMessageType(1);
        dataMsg.setName("" + (entity != null ? entity.userName : ""));
        dataMsg.setTXuserId("" + userId);
        dataMsg.setMaiId("" + seatIndex);
        dataMsg.setSex("");
        new Gson().toJson(dataMsg);
        mMsgEntityList.add(dataMsg);
        if (entity != null) {
            entity.type = 2;
        }
        mTakeSeatInvitationMap.put(userId, id);
        mViewSelectMember.notifyDataSetChanged();
        mMsgListAdapter.notifyDataSetChanged();
        recy_IM_View.smoothScrollToPosition(mMsgListAdapter.getItemCount());
    }

    /**
     * User and seat of one pull-onto-seat request, stored per user in mPickSeatInvitationMap.
     */
    private static class SeatInvitation {
        String inviteUserId;
        int seatIndex;
    }

    //拿到房间数据
    private void getRoomData() {
        // First server call of the screen. On code 0 the whole reply replaces voiceRoomDataBean
        // and joinRoomNext continues startup unless the activity is already finishing; any other
        // code shows the server message and stops, leaving the room uncreated.
        showLoading("正在加载");
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_getRoomDetail).params("roomid", "" + userRoomId).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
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
                        VoiceRoomDataBean mVoiceRoomDataBean = new Gson().fromJson(response, VoiceRoomDataBean.class);
                        voiceRoomDataBean = mVoiceRoomDataBean;
                        if (!isFinishing()) {
                            joinRoomNext();
                        }
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //前三
    private void getRoomQiansanNum() {
        // Loads the top ranking list and pads it to at least three entries with empty strings: one
        // result becomes that result plus two blanks, and an empty list becomes three blanks.
        // Longer lists are kept whole. Runs at setup and on every 30-second tick.
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_getRoomHaoMenQianSan).params(params).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("====前三名onError==", "==" + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 0) {
                        RoomRankingQSBean mVoiceRoomDataBean = new Gson().fromJson(response, RoomRankingQSBean.class);
                        roomRankingQSBean = mVoiceRoomDataBean;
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

    //拿到房间数据后初始化界面并创建房间
    private void joinRoomNext() {
        // Second startup step, run once the room bean is loaded. It fills the header, inserts the
        // notice as a local type 5 row at the top of chat, sets role 20 and the self profile, and
        // leaves the last room's group when that id is neither the local user's id nor the saved
        // RoomCode. It then asks RoomManager to create the room: success or ERROR_ROOM_ID_EXIT
        // leads to internalCreateRoom, and any other failure closes the screen.
        HelperGlide.loadNoErrorImage(mActivity, "" + voiceRoomDataBean.getData().getRoombeiimg(), iv_roonBeijing);
        HelperGlide.loadHead(mActivity, "" + voiceRoomDataBean.getData().getPic(), room_heard_imageview);
        tv_room_Name.setText("" + voiceRoomDataBean.getData().getRoomname());
        tv_RoomID.setText("直播间ID：" + voiceRoomDataBean.getData().getRoomcode());
        tv_RoomPeopleNum.setText("" + voiceRoomDataBean.getData().getOnlinenum());
        RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
        dataMsg.setMessage("" + voiceRoomDataBean.getData().getRoomnotice());
        dataMsg.setPic("" + userDataBean.getPic());
        dataMsg.setUserid("" + userDataBean.getUserId());
        dataMsg.setMessageType(5);
        dataMsg.setName("" + userDataBean.getNick());
        dataMsg.setTXuserId("" + mSelfUserId);
        dataMsg.setSex("" + userDataBean.getSex());
        String jsonStr = new Gson().toJson(dataMsg);
        mMsgEntityList.add(0, dataMsg);
        mMsgListAdapter.notifyDataSetChanged();
        mIsSeatInitSuccess = false;
        mCurrentRole = 20;
        mTRTCVoiceRoom.setSelfProfile(userDataBean.getNick() + "", userDataBean.getPic() + "", null);
        // The stored last-room id and the self id are compared as numbers here, so mSelfUserId
        // must parse as an int.
        if (voiceRoomDataBean.getData().getLastroomtxcode() != Integer.parseInt(mSelfUserId)) {
            String TXRoomCode = SharedPreferencesUtils.getString(mActivity, "RoomCode", "");
            if (!String.valueOf(voiceRoomDataBean.getData().getLastroomtxcode()).equals(TXRoomCode)) {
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
        RoomManager.getInstance().createRoom(Integer.parseInt(tengxunCode), "voiceRoom", new RoomManager.ActionCallback() {
            @Override
            public void onSuccess() {
                internalCreateRoom();
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.e("===房间创建===", "====" + code + "===" + msg);
                if (code == ERROR_ROOM_ID_EXIT) {
                    onSuccess();
                } else {
                    ToastUtils.showLong("房间创建失败");
                    destroyRoom();
                    finish();
                }
            }
        });
    }

    //点击头像获取用户资料
    final void upUserMessageData(final boolean isMessage, final String TXuserId, final int positonRoom, final boolean isroom) {
        // Fetches the profile for an IM user id within this room, stores it in roomUserDataBean
        // and opens dialogUser with the management block shown; isroom becomes the card's
        // seat-mute flag.
        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_txCodelookTinfo).params("txcode", "" + TXuserId).params("roomid", "" + userRoomId).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("=====用户信息=onError==", e.getMessage() + "==");
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 0) {
                        RoomUserDataBean mVoiceRoomDataBean = new Gson().fromJson(response, RoomUserDataBean.class);
                        roomUserDataBean = mVoiceRoomDataBean;
                        dialogUser(isMessage, positonRoom, isroom, true);
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //房间公告弹框
    private void dialogRoomGGRight() {
        // Shows the stored notice text, which type 5 events in onMessageEvent keep up to date.
        inflateGGRight = View.inflate(this, R.layout.room_gogngao_layout, null);
        popupWindowGGRight = new PopupWindow(inflateGGRight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowGGRight.setFocusable(true);
        popupWindowGGRight.setOutsideTouchable(true);
        popupWindowGGRight.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        TextView tv_RoomGonggao = inflateGGRight.findViewById(R.id.tv_RoomGonggao);
        tv_RoomGonggao.setText("" + voiceRoomDataBean.getData().getRoomnotice());
        //当PopupWindow消失时,恢复其为原来的颜色
        popupWindowGGRight.setOnDismissListener(() -> {
            WindowManager.LayoutParams params1 = getWindow().getAttributes();
            params1.alpha = 1.0f;
            getWindow().setAttributes(params1);
        });
        inflateGGRight.findViewById(R.id.rl_close).setOnClickListener(view -> {
            popupWindowGGRight.dismiss();
        });
        popupWindowGGRight.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.CENTER, 0, 0);
    }

    //关注/取消关注
    private void userGuanZhu(String userid, String leixing) {
        // Sends 1 to follow or 2 to unfollow. On code 0 it flips guanzhuState and moves the fan
        // count by one, so 10 fans become 11 on follow or 9 on unfollow, then rewrites the count
        // line and the button state.
        HttpParams params = new HttpParams();
        params.put("userid", "" + userid);
        params.put("leixing", "" + leixing);
        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_appguanzhuandfensi).params(params).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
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
                        Gson gson = new Gson();
                        if (roomUserDataBean.getData().getGuanzhuState() == 1) {
                            tv_ISguanzhu.setText("关注");
                            int fansnumall = roomUserDataBean.getData().getFansnumall() - 1;
                            roomUserDataBean.getData().setFansnumall(fansnumall);
                            tv_guanzhuAndFans.setText("粉丝：" + fansnumall + " · 关注：" + roomUserDataBean.getData().getGuanzhu());
                            roomUserDataBean.getData().setGuanzhuState(2);
                            iv_isGuanzhu.setSelected(false);
                        } else if (roomUserDataBean.getData().getGuanzhuState() == 2) {
                            tv_ISguanzhu.setText("取消关注");
                            int fansnumall = roomUserDataBean.getData().getFansnumall() + 1;
                            roomUserDataBean.getData().setFansnumall(fansnumall);
                            tv_guanzhuAndFans.setText("粉丝：" + fansnumall + " · 关注：" + roomUserDataBean.getData().getGuanzhu());
                            roomUserDataBean.getData().setGuanzhuState(1);
                            iv_isGuanzhu.setSelected(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //同步麦克风开关状态
    private void updataSeatOpenOrClose(final int leixing) {
        // Reports the mic state to the server, 0 for open and 1 for closed. On code 0 the mic
        // button's selection is set to match; another code leaves the button and shows the server
        // message. Both outcomes hide the loading view.
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        params.put("leixing", "" + leixing);
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_updateTencentProfileField).params(params).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("====麦克风onError==", "==" + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 0) {
                        if (leixing == 0) {
                            btn_mic.setSelected(true);
                        } else {
                            btn_mic.setSelected(false);
                        }
                    } else {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //房间里拉黑
    private void roomUserLahei(final boolean isMessage, String userid, final int positionWheat) {
        // Blocks the user in this room on the server. On code 0 a target opened from a seat is
        // kicked from positionWheat, and a type 7 message with the user's tengxuncode is sent; the
        // server's msg is toasted for any parsed reply.
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        params.put("lhuserid", "" + userid);
        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_roomlahei).params(params).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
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
                        Gson gson = new Gson();
                        if (!isMessage) { //从麦上踢下
                            mTRTCVoiceRoom.kickSeat(positionWheat, null);
                        }
                        //发送通知
                        RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
                        dataMsg.setMessage("" + roomUserDataBean.getData().getTengxuncode());
                        dataMsg.setPic("" + userDataBean.getPic());
                        dataMsg.setUserid("" + userDataBean.getUserId());
                        dataMsg.setMessageType(7);
                        dataMsg.setName("" + userDataBean.getNick());
                        dataMsg.setTXuserId("" + mSelfUserId);
                        dataMsg.setMaiId("");
                        String jsonStr = new Gson().toJson(dataMsg);
                        mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
                            if (code != 0) {
                                Log.e("==发送消息失败==", code + "==拉黑==" + message);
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

    /*****************************************************背景音乐 start****************************************************/
    private RoomPlayMusicBean dataBeanListMusic = new RoomPlayMusicBean();

    /**
     * Loads the room's selected music and hands it to the audio panel; the same object goes to
     * MusicLibraryActivity when music is added. Runs from onResume and on each music panel toggle.
     */
    private void getMusicData() {
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_getxuanzhonglist).params(params).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("====音乐列表onError==", "==" + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 0) {
                        RoomPlayMusicBean gsonInfo = new Gson().fromJson(response, RoomPlayMusicBean.class);
                        dataBeanListMusic = gsonInfo;
                        mAnchorAudioPanel.BGMMusicListItem(dataBeanListMusic);
                    } else {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*****************************************************背景音乐 end****************************************************/
    /**
     * 拿到房间人数
     */
    private void getRoomOnlineNum() {
        // The data field is read as a string and parsed again as JSON, and its zaixian value is
        // shown followed by 人; a reply missing those keys is caught and ignored.
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_getOnlineNumberOfRoom).params(params).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("====在线人数onError==", "==" + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 0) {
                        String data = jsonObject.getString("data");
                        JSONObject dataObject = new JSONObject(data);
                        String zaixian = dataObject.getString("zaixian");
                        tv_RoomPeopleNum.setText(zaixian + "人");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 房间禁言
     */
    private void setRoomJinyan(int isJinyan) {
        // 1 calls the mute route and any other value the cancel route, both with the card user's
        // id; the reply is parsed but changes nothing locally.
        HttpParams params = new HttpParams();
        String URLDizhi = "";
        if (isJinyan == 1) {
            URLDizhi = BaseNetWorkAllApi.APP_roomjinyan;
        } else {
            URLDizhi = BaseNetWorkAllApi.APP_canceljinyan;
        }
        params.put("roomid", "" + userRoomId);
        params.put("jyuserid", "" + roomUserDataBean.getData().getId());
        ((PostRequest) EasyHttp.post(URLDizhi).params(params).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("====房间禁言onError==", "==" + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 0) {
                        String data = jsonObject.getString("data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //帧头像播放
    private void setHeadHalo(Context context, ImageView preheadimg) {
        // Builds a looping frame animation from up to 50 mipmap resources found by name through
        // reflection. Names are shuohua_000 followed by the index, so index 7 gives shuohua_0007
        // and index 12 gives shuohua_00012; a name with no resource is skipped. Each frame shows
        // for 50 ms.
        final HeadFrameAnimation frameAnimation = new HeadFrameAnimation();
        frameAnimation.setOnFrameAnimationListener(new HeadFrameAnimation.OnFrameAnimationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                frameAnimation.selectDrawable(frameAnimation.getNumberOfFrames() - 1);
            }
        });
        for (int i = 0; i < 50; i++) {
            String filedName = "shuohua_000" + i;
            try {
                Field field = R.mipmap.class.getDeclaredField(filedName);
                int resourceId = field.getInt(R.mipmap.class);
                frameAnimation.addFrame(context.getResources().getDrawable(resourceId), 50); //50是动画间隔时间
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        frameAnimation.setOneShot(false);
        preheadimg.setImageDrawable(frameAnimation);
    }

    //礼物特效 开关
    private void UpLodeGiftsTXData(String leixing) {
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        params.put("leixing", "" + leixing);
        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_roomkauiguan_liwu).params(params).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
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
                        Gson gson = new Gson();
                        if (voiceRoomDataBean.getData().getGifteffects() == 1) { // 1开启
                            voiceRoomDataBean.getData().setGifteffects(2);
                            iv_giftsTXBtnTwo.setSelected(false);
                        } else if (voiceRoomDataBean.getData().getGifteffects() == 2) {
                            iv_giftsTXBtnTwo.setSelected(true);
                            voiceRoomDataBean.getData().setGifteffects(1);
                        }
                        RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
                        dataMsg.setMessage("" + voiceRoomDataBean.getData().getGifteffects());
                        dataMsg.setPic("" + userDataBean.getPic());
                        dataMsg.setUserid("" + userDataBean.getUserId());
                        dataMsg.setMessageType(12);
                        dataMsg.setName("" + userDataBean.getNick());
                        dataMsg.setTXuserId("" + mSelfUserId);
                        dataMsg.setSex("" + userDataBean.getSex());

                        String jsonStr = new Gson().toJson(dataMsg);
                        mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, new TRTCVoiceRoomCallback.ActionCallback() {
                            @Override
                            public void onCallback(int code, String msg) {
                                if (code != 0) {
                                    Log.e("==消息发送失败==", code + "====" + msg);
                                }
                            }
                        });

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
     * 设置房间密码
     */
    private void showSetJoinRoomPassDialog() {
        // Password entry popup. An empty value or one shorter than four characters is refused with
        // a toast; a valid one goes to UpLodeRoomPassData with 1 to turn the lock on, and the
        // popup closes only when that call succeeds.
        inflateRoomPass = View.inflate(this, R.layout.set_room_password_layout, null);
        popupRoomPass = new PopupWindow(inflateRoomPass, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupRoomPass.setFocusable(true);
        popupRoomPass.setOutsideTouchable(true);
        popupRoomPass.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        EditText et_RoomPass = inflateRoomPass.findViewById(R.id.et_RoomPass);  //房间密码
        popupRoomPass.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params1 = getWindow().getAttributes();
                params1.alpha = 1.0f;
                getWindow().setAttributes(params1);
            }
        });
        inflateRoomPass.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View view) {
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
        inflateRoomPass.findViewById(R.id.tv_quqxiao).setOnClickListener(view -> { //取消
            popupRoomPass.dismiss();
        });

        popupRoomPass.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.CENTER, 0, 0);


    }

    /**
     * 设置房间密码
     */
    private void UpLodeRoomPassData(String leixing, String passData) {
        // Sends the lock state, 1 with a password or 2 with none; pass is added only when
        // non-empty. On code 0 the local passstate and switch flip and the password popup closes;
        // the server's msg is toasted for any parsed reply.
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        params.put("leixing", "" + leixing);
        if (!TextUtils.isEmpty(passData)) {
            params.put("pass", "" + passData);
        }
        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_roompass).params(params).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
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
                        Gson gson = new Gson();
                        if (voiceRoomDataBean.getData().getPassstate() == 1) {  // 开
                            iv_roomSuoBtn.setSelected(false);
                            voiceRoomDataBean.getData().setPassstate(2);  //关
                        } else if (voiceRoomDataBean.getData().getPassstate() == 2) {
                            iv_roomSuoBtn.setSelected(true);
                            voiceRoomDataBean.getData().setPassstate(1);
                        }
                        if (popupRoomPass != null) {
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

    /**
     * 麦上送礼
     */
    private void UpLodeGiftsLWZData(String leixing) {
        // Sends the new gifting-on-seat state. On code 0 it flips meilistate and the switch, then
        // sends a type 16 message whose text is the new state, which onRecvRoomTextMsg applies on
        // receivers; the seat grid refreshes after a successful send.
        HttpParams params = new HttpParams();
        params.put("roomid", "" + userRoomId);
        params.put("leixing", "" + leixing);
        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_uproommeilistate).params(params).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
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
                        Gson gson = new Gson();

                        RoomMessageDataBean.MessageDataBean dataMsg = new RoomMessageDataBean.MessageDataBean();
                        dataMsg.setMessage("" + voiceRoomDataBean.getData().getGifteffects());
                        dataMsg.setPic("" + userDataBean.getPic());
                        dataMsg.setUserid("" + userDataBean.getUserId());

                        dataMsg.setName("" + userDataBean.getNick());
                        dataMsg.setTXuserId("" + mSelfUserId);
                        dataMsg.setSex("" + userDataBean.getSex());
                        dataMsg.setMessageType(16);
                        if (voiceRoomDataBean.getData().getMeilistate() == 1) { // 开启1
                            iv_giftsNumBtn.setSelected(false);
                            voiceRoomDataBean.getData().setMeilistate(2);
                        } else if (voiceRoomDataBean.getData().getMeilistate() == 2) {
                            voiceRoomDataBean.getData().setMeilistate(1);
                            iv_giftsNumBtn.setSelected(true);
                        }
                        dataMsg.setMessage("" + voiceRoomDataBean.getData().getMeilistate());
                        String jsonStr = new Gson().toJson(dataMsg);
                        mTRTCVoiceRoom.sendRoomTextMsg(jsonStr, (code, message) -> {
                            if (code == 0) {
                                mVoiceRoomSeatAdapter.notifyDataSetChanged();
                            } else {
                                Log.e("==消息发送失败==", code + "====" + message);
                            }
                        });

                    } else {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**********************************消息队列 礼物飘屏相关 start**************************************/
    private List<RoomRecePtionServerGifsBean.DataBean> giftdataBeansDialog = new ArrayList<>();

    /**
     * Queued banner for one gift: doTask adds the shared banner view and starts it with the gift
     * data, and finishTask removes it. Gifts enqueue it with a 6000 ms duration.
     */
    private class GiftUITask extends BaseITask {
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
    /**********************************消息队列 礼物飘屏相关 end**************************************/
    /*************************************************进入房间飘屏 start*********************************************/
    @BindView(R.id.rl_joinRoom)
    RelativeLayout rl_joinRoom;

    /**
     * Queued join banner for one nickname, built the same way as GiftUITask on rl_joinRoom; it is
     * enqueued with a 6000 ms duration.
     */
    private class JoinRoomUITask extends BaseITask {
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
    /*************************************************进入房间飘屏 end*********************************************/


    //每30秒刷新在线人数和前三名
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Pending refresh messages are removed before rescheduling, so at most one refresh
            // message is ever queued. Other callbacks posted to this handler stay queued.
            if (msg.what == 65537) {
                if (handler != null) {
                    handler.removeCallbacks(null);
                    handler.removeMessages(65537);
                }
                // Each tick refreshes the online count and the top ranking, then schedules the
                // next tick 30 s later; onDestroy clears pending messages, which ends the loop.
                getRoomOnlineNum();
                getRoomQiansanNum();
                handler.sendEmptyMessageDelayed(65537, 30000);
            }
        }
    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hideLoadingWheat();
            handler.removeCallbacks(runnable);
        }
    };
}
