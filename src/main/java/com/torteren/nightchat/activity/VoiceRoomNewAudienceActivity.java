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

public class VoiceRoomNewAudienceActivity extends BaseActivity implements TRTCVoiceRoomDelegate,
        InputTextMsgDialog.OnTextSendListener {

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
    PopupWindow popupWindowUser;
    PopupWindow popupWheatManagement;
    @BindView(R.id.rl_joinRoom)
    RelativeLayout rl_joinRoom;
    @BindView(R.id.btn_audio_ctrl)
    ImageView btn_audio_ctrl;
    @BindView(R.id.btn_wheat)
    ImageView btn_wheat;
    @BindView(R.id.tv_textPMNum)
    TextView tv_textPMNum;
    @BindView(R.id.recy_IM_View)
    RecyclerView recy_IM_View;
    @BindView(R.id.tv_RoomSC)
    TextView tv_RoomSC;
    @BindView(R.id.tv_RoomPeopleNum)
    TextView tv_RoomPeopleNum;
    @BindView(R.id.tv_RoomID)
    TextView tv_RoomID;
    @BindView(R.id.room_heard_imageview)
    SimpleDraweeView room_heard_imageview;
    @BindView(R.id.tv_room_Name)
    TextView tv_room_Name;
    @BindView(R.id.recy_SeatView)
    RecyclerView recy_SeatView;
    @BindView(R.id.recyTopRank)
    RecyclerView recyTopRank;
    @BindView(R.id.btn_mic)
    ImageView btn_mic;

    @BindView(R.id.iv_roonBeijing)
    ImageView iv_roonBeijing;
    @BindView(R.id.btn_sound)
    ImageView btn_sound;
    @BindView(R.id.rl_svgaLayout)
    RelativeLayout rl_svgaLayout;
    @BindView(R.id.rl_PiaoPingLayout)
    RelativeLayout rl_PiaoPingLayout;
    @BindView(R.id.rl_wheatView)
    RelativeLayout rl_wheatView;
    protected InputTextMsgDialog mInputTextMsgDialog;
    protected String mMainSeatUserId;
    protected boolean mNeedRequest;
    private boolean mIsSeatInitSuccess;
    private Map<String, Integer> mInvitationSeatMap;
    private int mSelfSeatIndex;
    private String mOwnerId;
    private boolean privateChat = false;
    boolean isRoomAnchor = false;
    protected ConfirmDialogFragment mConfirmDialogFragment;
    protected int mCurrentRole;
    @BindView(R.id.anchor_audio_panel)
    AudioEffectPanel mAnchorAudioPanel;
    protected List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList;
    private BaseRVAdapter mVoiceRoomSeatAdapter;
    protected TRTCVoiceRoom mTRTCVoiceRoom;
    private TXRoomInfo mTXRoomInfo;
    protected List<RoomMessageDataBean.MessageDataBean> mMsgEntityList;
    protected RoomMsgListAdapter mMsgListAdapter;
    private boolean isApplyforWheat = true;
    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();
    protected String mSelfUserId;
    private String userRoomId;
    RoomUserDataBean roomUserDataBean = new RoomUserDataBean();
    private List<TXSeatInfo> mTXSeatInfoList;
    public boolean isAudienceJoinRoom = false;// 观众是否加入房间

    private List<String> recyRankingHead = new ArrayList<>();
    private BaseRVAdapter baseRVAdapterHead;
    private RoomRankingQSBean roomRankingQSBean = new RoomRankingQSBean();
    protected List<RoomMessageDataBean.MessageDataBean> audienceWheatList;
    private BaseRVAdapter BaseRVAdapterRowWhead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice. The check lets onCreate run
        // again without crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mActivity = this;
        BaseAppLication.addDestoryActivity(this, "VoiceAudienceRoom");

    }

    @Override
    protected int getLayoutId() {
        // 不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Android only accepts window features before the content view is set. This call sits with
        // the layout id so it runs ahead of that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_voice_room;
    }

    @Override
    protected void initData() {
        statusbar(true);
        audienceWheatList = new ArrayList<>();
        mInvitationSeatMap = new HashMap<>();
        mSelfUserId = SharedPreferencesUtils.getString(this, "logincode", "");
        userRoomId = getIntent().getStringExtra("userRoomId");
        tengxunCode = getIntent().getStringExtra("tengxunCode");
        // Stores the room id globally before the room is joined, so code outside this page can
        // read which room is live.
        TXAppLication.liveTXRoomCode = userRoomId;
        // 每隔30秒，就请求直播间在线人数
        handler.sendEmptyMessageDelayed(65537, 30000);
        mTRTCVoiceRoom = TRTCVoiceRoom.sharedInstance(this);
        mTRTCVoiceRoom.setDelegate(this);

        mInputTextMsgDialog = new InputTextMsgDialog(this, R.style.TRTCVoiceRoomInputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);
        mVoiceRoomSeatEntityList = new ArrayList<>();
        mConfirmDialogFragment = new ConfirmDialogFragment();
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
                int roomRole = voiceRoomDataBean.getData().getRoomrole();
                // Only room roles 1 and 2 may open the music library. Every other role gets a
                // no-permission toast.
                if (roomRole == 1 || roomRole == 2) {
                    startActivity(new Intent(mActivity, MusicLibraryActivity.class).putExtra("dataBeanListMusic", dataBeanListMusic).putExtra("identity", "audience").
                            putExtra("RoomId", userRoomId));
                } else {
                    ToastshowUtils.showToastSafe("暂无权限！");
                }
            }
        });

        tv_RoomSC.setVisibility(View.VISIBLE);
        setTitleTopHead();
        getRoomData();
    }

    private void setTitleTopHead() {
        recyTopRank.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        baseRVAdapterHead = new BaseRVAdapter(this, recyRankingHead) {
            @Override
            public void onBind(BaseViewHolder holder, int RealPosition) {
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.room_topheard);
                ImageView im_huangguan = holder.getImageView(R.id.iv_huangguan);
                HelperGlide.loadHead(mActivity, "" + recyRankingHead.get(RealPosition), simpleDraweeView);
                // Only the first three ranks get a crown and a frame, in order one, two, three.
                // Later positions set neither.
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

    private void joinRoom() {
        mIsSeatInitSuccess = false;
        // -1 means the user holds no seat. Resetting it here keeps seat state from an earlier
        // entry from carrying into this one.
        mSelfSeatIndex = -1;

        mCurrentRole = TRTCCloudDef.TRTCRoleAudience;
        // The "" concatenation turns a null nick or pic into the text "null" instead of passing
        // null to the room profile.
        mTRTCVoiceRoom.setSelfProfile(userDataBean.getNick() + "", userDataBean.getPic() + "", null);
        TXAppLication.isOnline = true;
        // Integer.parseInt throws NumberFormatException if tengxunCode is null or not a plain
        // integer. So the "tengxunCode" extra must be a numeric string.
        mTRTCVoiceRoom.enterRoom(Integer.parseInt(tengxunCode), new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                // Code 0 is success. Audio quality is set only once the room is joined, using the
                // audience role set above.
                if (code == 0) {
                    mTRTCVoiceRoom.setAudioQuality(mCurrentRole);
                } else {
                    ToastUtils.showShort("主播未上线");
                    Log.i("====加入房间失败===", "" + tengxunCode + "====" + code + "]:" + msg);
                    // On any non-zero code the page closes, so the audience never stays on a room
                    // it failed to enter.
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

    @Override
    protected void initView() {
        mMsgEntityList = new ArrayList<>();
        recy_IM_View.setLayoutManager(new LinearLayoutManager(this));
        mMsgListAdapter = new RoomMsgListAdapter(this, mMsgEntityList, handler);
        mMsgListAdapter.setMsgOnItemClickListener(position -> {
            //对于点击信息的事件处理：
            if (mMsgEntityList != null) {
                RoomMessageDataBean.MessageDataBean entity = mMsgEntityList.get(position);
                if (entity != null && entity.getTXuserId() != null && !entity.getTXuserId().equals("")) {
                    // Tapping your own message, or one without a user id, opens nothing. Only
                    // other users' profiles are shown.
                    if (entity.getTXuserId().equals(mSelfUserId)) {
                        return;
                    }
                    upUserMessageData(true, entity.getTXuserId(), 0, false);
                }
            }

        });
        recy_IM_View.setAdapter(mMsgListAdapter);

        btn_sound.setSelected(true);
        btn_mic.setSelected(false);
        // The mic starts disabled because an audience member holds no seat on entry.
        btn_mic.setEnabled(false);
        setUIData();
    }

    private List<RoomRecePtionServerGifsBean.DataBean> giftdataBeansDialog = new ArrayList<RoomRecePtionServerGifsBean.DataBean>();

    // 每隔30秒刷新在线人数和前三名
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 65537) {
                if (handler != null) {
                    handler.removeCallbacks(null);
                    // Clearing every pending message and callback means at most one refresh is
                    // ever queued. It also drops anything else posted to this handler, including
                    // the loading-timeout runnable.
                    handler.removeCallbacksAndMessages(null);
                }
                getRoomOnlineNum();
                getRoomQiansanNum();
                // Queued again only after the queue is cleared. The cycle keeps going every 30000
                // ms until something removes the message.
                handler.sendEmptyMessageDelayed(65537, 30000);
            }
        }
    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hideLoadingWheat();
            hideLoading();
            // The loading hides run once. Removing the runnable stops a second queued copy from
            // firing.
            handler.removeCallbacks(runnable);
        }
    };
    private List<String> listHoldUpWheat = new ArrayList<>();
    private boolean isClose = false;
    private RoomPlayMusicBean dataBeanListMusic = new RoomPlayMusicBean();

    /**
     * 将已有的房间页面移到前台
     */
    public static void moveToFront(Activity mActivity) {
        Intent intent = new Intent(mActivity, VoiceRoomNewAudienceActivity.class);
        // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one. If
        // none exists, a new instance starts with no extras, so userRoomId and tengxunCode read as
        // null in initData.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        mActivity.startActivity(intent);
    }

}
