package com.torteren.nightchat.activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXLive.videoliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomDelegate;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.widget.CommonBottomDialog;
import com.torteren.nightchat.adapter.RoomMsgListAdapter;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseAppLication;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.RoomMessageDataBean;
import com.torteren.nightchat.bean.RoomRecePtionServerGifsBean;
import com.torteren.nightchat.bean.UserDefinedSignatureBean;
import com.torteren.nightchat.bean.VoiceRoomDataBean;
import com.torteren.nightchat.messagequeue.BaseITask;
import com.torteren.nightchat.messagequeue.TaskPriority;
import com.torteren.nightchat.utils.ActivityUiUtil;
import com.torteren.nightchat.utils.FileUtils;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.torteren.nightchat.view.RippleBackground;
import com.tencent.RxRetrofitHttp.callback.DownloadProgressCallBack;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function: 语音房间类
 */

public class VoiceRoomNewAudienceActivity extends BaseActivity implements TRTCVoiceRoomDelegate, InputTextMsgDialog.OnTextSendListener {
    private boolean              privateChat    = false;
    protected      List<RoomMessageDataBean.MessageDataBean> mMsgEntityList;
    protected      RoomMsgListAdapter                      mMsgListAdapter;
    protected      String        mSelfUserId;
    private        BaseRVAdapter mVoiceRoomSeatAdapter;

    private boolean                        mIsSeatInitSuccess;
    private VoiceRoomDataBean              voiceRoomDataBean       = new VoiceRoomDataBean();
    private List<RoomRecePtionServerGifsBean.DataBean> giftdataBeansDialog = new ArrayList<>();
    protected  List<VoiceRoomSeatEntity>    mVoiceRoomSeatEntityList;
    private boolean isClose =false;//禁麦未禁麦


    @BindView(R.id.btn_mic)
    ImageView btn_mic;//当前界面麦克风图标
    @BindView(R.id.recy_IM_View)
    RecyclerView recy_IM_View;

    @BindView(R.id.recy_SeatView)
    RecyclerView recy_SeatView;


    /**
     * 进入房间成功之后设置麦位列表，渲染界面
     */
    private void setUIData() {
        // This appends nine seats without clearing, so it must run once on an empty list. Index 0
        // is the host, index 8 (size - 1) is the boss seat, and indexes 1 to 7 are numbered seats.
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
                // The raw index is shown, so the host seat reads 0.
                tv_SeatPossion.setText("" + position);

                ImageView iv_EmojiView = holder.getImageView(R.id.iv_EmojiView);//麦位表情
                if (mVoiceRoomSeatEntityList.get(position).EmojiUrl != null && !mVoiceRoomSeatEntityList.get(position).EmojiUrl.isEmpty()) {
                    iv_EmojiView.setVisibility(View.VISIBLE);//麦位表情
                    emojiViewShow(position, mVoiceRoomSeatEntityList.get(position).EmojiUrl, iv_EmojiView);//刷新表情
                } else {
                    iv_EmojiView.setVisibility(View.GONE);//麦位表情
                }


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


                // Charm shows for meilistate 1 and hides for 2. Any other value, or missing room
                // data, leaves whatever visibility the recycled view already had.
                if (voiceRoomDataBean!=null&&voiceRoomDataBean.getData()!=null&&voiceRoomDataBean.getData().getMeilistate()==1) {
                    tv_meilizhi.setVisibility(View.VISIBLE);

                } else if (voiceRoomDataBean!=null&&voiceRoomDataBean.getData()!=null&&voiceRoomDataBean.getData().getMeilistate()==2){
                    tv_meilizhi.setVisibility(View.GONE);
                }
                VoiceRoomSeatEntity seatEntity = mVoiceRoomSeatEntityList.get(position);



                holder.getView(R.id.rl_seatItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mIsSeatInitSuccess) {
                            ToastUtils.showLong("麦位列表还没有初始化好哦");
                            return;
                        }
                        // The seat action runs only when isFastClick returns true. Otherwise the
                        // tap is ignored without a message.
                        if (ActivityUiUtil.isFastClick()) {
                            VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(position);
                            if (entity.isUsed) {

                                // Tapping your own seat offers only "下麦". Tapping someone else's
                                // seat opens that user's info with the seat's mute state.
                                if ( mSelfUserId.equals(entity.userId)) {
                                    final CommonBottomDialog dialog = new CommonBottomDialog(mActivity);
                                    dialog.setButton((which, text) -> {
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

                                // Role 2 gets the management dialog on both open and locked seats.
                                // Other users can take only open seats.
                                if (!entity.isClose) {//不是禁麦

                                    if (voiceRoomDataBean!=null&&voiceRoomDataBean.getData()!=null&&voiceRoomDataBean.getData().getRoomrole()==2) {//管理员
                                            dialogAnchorManagement(position,seatEntity.isClose, seatEntity.isMute);
                                    } else {//普通用户
                                        startTakeSeat(position);
                                    }


                                } else {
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

                // A locked seat overrides the name and colour set above and hides the halo, frame
                // and identity badge. Charm text and the ripple state are still set below.
                if (seatEntity.isClose) {
                    seat_heard_imageview.setImageResource(R.drawable.wheat_suo_icon);

                    iv_HeadHalo.setVisibility(View.GONE);
                    iv_headFram.setVisibility(View.GONE);
                    tv_Seatidentity.setVisibility(View.GONE);

                    tv_seatName.setText("座位已锁定");
                    tv_seatName.setTextColor(Color.parseColor("#ffffff"));
                } else {//麦位开启;
                    UserDefinedSignatureBean userDefinedSignatureBean = null;
                    // userDefined is parsed only when it contains "{". Otherwise the bean stays
                    // null and the charm and frame keep the values from the recycled view.
                    if (!TextUtils.isEmpty(seatEntity.userDefined) && seatEntity.userDefined.contains("{")) {
                         userDefinedSignatureBean = new Gson().fromJson(seatEntity.userDefined, UserDefinedSignatureBean.class);
                    }
                    if (!seatEntity.isUsed) {
                        // The empty last seat gets its own boss icon and colour, and every empty
                        // seat shows charm "0".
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
                        iv_HeadHalo.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(seatEntity.userAvatar)) {
                            //头像
                            HelperGlide.loadHead(mActivity, seatEntity.userAvatar, seat_heard_imageview);
                        } else {
                            seat_heard_imageview.setImageResource(R.drawable.room_wheat_moren_icon_new);
                            iv_HeadHalo.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(seatEntity.userName)) {
                            tv_seatName.setText(seatEntity.userName);//名字
                        }
                        // Role "1" shows the owner badge and "2" the manager badge, while other
                        // values hide it. A null or empty role leaves the badge as it was.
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
                    // The ripple is stopped first so a rebound view never keeps a ripple from an
                    // earlier seat. A muted seat that belongs to you also turns off and disables
                    // your own mic button.
                    if (seatEntity.isMute) {
                        iv_wheatJY.setVisibility(View.VISIBLE);
                        if (TextUtils.equals(seatEntity.userId, mSelfUserId)) {
                            btn_mic.setSelected(false);
                            btn_mic.setEnabled(false);
                        }
                    } else {//没有禁言

                        // The ripple runs only on an occupied, unmuted seat whose halo flag is
                        // "0". Only this branch re-enables your mic button.
                        if (seatEntity.isUsed && userDefinedSignatureBean != null && userDefinedSignatureBean.getHeadHalo() != null && "0".equals(userDefinedSignatureBean.getHeadHalo())) { //开启麦位光波
                            recyseat_ripple_view.startRippleAnimation();
                            if (TextUtils.equals(seatEntity.userId, mSelfUserId)) {
                                btn_mic.setSelected(true);
                                btn_mic.setEnabled(true);
                            }
                        } else {//未开启麦位光波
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
                    // Every view type uses the private-chat item layout, whatever privateChat is
                    // set to.
                    return R.layout.recyseat_privatechat_item;

            }
        };
        recy_SeatView.setAdapter(mVoiceRoomSeatAdapter);
        if (privateChat)  {//私密房
            // Private rooms use two equal columns and a 30 dp top margin. The cast needs the seat
            // list's parent to be a RelativeLayout.
            final GridLayoutManager layoutManage = new GridLayoutManager(this, 2);
            recy_SeatView.setLayoutManager(layoutManage);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)recy_SeatView.getLayoutParams();
            params.setMargins(0,ActivityUiUtil.dp2px(30),0,0);//4个参数按顺序分别是左上右下
            recy_SeatView.setLayoutParams(params);
        } else {//公开房
            // Public rooms use a 4-column grid where the host spans a full row. With nine seats
            // that gives the host alone, then seats 1 to 4, then seats 5 to 8.
            final GridLayoutManager layoutManage = new GridLayoutManager(this, 4);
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
     * Special emoji names play a shared asset GIF for 1000 ms, then show the PNG named after the
     * emoji for another 1000 ms, and then hide. So "touzi" shows emoji_300.gif, then touzi.png,
     * and is gone after about 2 s. Other names load the asset file exactly as named, with no
     * ".png" added, and hide after 2000 ms. The tests use contains, so any name holding "bu" takes
     * the emoji_303.gif path.
     */
    private void emojiViewShow(int position, String emojiName, final ImageView imageViewEmoji) {

        String duibiImage = "Yes";
        String GifUrl = "";//表情
        String imageStopUrl = "file:///android_asset/emoji/default/" + emojiName + ".png";

        if (emojiName.contains("touzi")) {
             GifUrl = "file:///android_asset/emoji/default/" + "emoji_300.gif";
            duibiImage = "Yes";
        } else if (emojiName.contains("damaoxian") || emojiName.contains("zhengxinhua")) {
            GifUrl = "file:///android_asset/emoji/default/" + "emoji_301.gif";
            duibiImage = "Yes";
        } else if (emojiName.contains("bu") || emojiName.contains("jiaodao")) {
            GifUrl = "file:///android_asset/emoji/default/" + "emoji_303.gif";
            duibiImage = "Yes";
        } else {//普通表情，直接显示
            duibiImage = "No";
        }


        if (duibiImage.equals("Yes")) {
            Glide.with(this)
                    .load(GifUrl)
                    .into(imageViewEmoji);

            final Runnable stopEmoji = new Runnable() {
                @Override
                public void run() {
                    // Glide.with on a finishing or destroyed activity throws, so the delayed step
                    // returns early once the activity is gone.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    Glide.with(mActivity)
                            .load(imageStopUrl)
                            .into(imageViewEmoji);
                    handler.removeCallbacks(null);
                    imageViewEmoji.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imageViewEmoji.setVisibility(View.GONE);
                            // EmojiUrl is cleared by the position captured at post time, so a
                            // later bind does not replay the emoji. This relies on the seat list
                            // never being reordered while the 2 s run is pending.
                            mVoiceRoomSeatEntityList.get(position).EmojiUrl = null;
                        }
                    }, 1000);

                }
            };
            handler.postDelayed(stopEmoji, 1000);

        } else {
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
     * The floating banner is added to the layout when the queue starts this task and removed when
     * the task ends.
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

    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onMessageEvent(final RoomRecePtionServerGifsBean receptionServerGifsBean) {
        if (receptionServerGifsBean!=null) {
            List<RoomRecePtionServerGifsBean.DataBean> dataBeans = receptionServerGifsBean.getData();//魅力值
            // An empty gift list resets every seated user's charm to "0" and keeps their head wear
            // and halo. Gson returns null for a null or empty userDefined, so empty seats are
            // skipped.
            if (dataBeans.size() == 0) {//没有任何数据的时候把所有值都改为0
                for (int i = 0; i < mVoiceRoomSeatEntityList.size(); i++) {
                    VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(i);
                    UserDefinedSignatureBean userDefinedSignatureBean = new Gson().fromJson(entity.userDefined, UserDefinedSignatureBean.class);
                    if (userDefinedSignatureBean!=null) {
                        userDefinedSignatureBean.setCharmNum("0");
                        entity.userDefined = "" + new Gson().toJson(userDefinedSignatureBean);
                    }
                }
                mVoiceRoomSeatAdapter.notifyDataSetChanged();
                return;
            }

            // Only code 20 applies gift data. Every seat is checked against every gift record, and
            // a seat matches when its userId equals the receiver id as a string. A receiver on no
            // seat produces no effect, no floating view and no chat line.
            if (receptionServerGifsBean.getCode() == 20) {
                for (int i = 0; i < mVoiceRoomSeatEntityList.size(); i++) {
                    VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(i);
                    for (int j = 0; j < dataBeans.size(); j++) {
                        RoomRecePtionServerGifsBean.DataBean dataBean = dataBeans.get(j);
                        if (entity.userId!=null&&entity.userId.equals(String.valueOf(dataBean.getShouliUser()))) {
                            // This list gains one entry for every match and is never trimmed in
                            // this handler.
                            giftdataBeansDialog.add(dataBean);
                            //产生数据json
                            UserDefinedSignatureBean userDefinedSignatureBean = new UserDefinedSignatureBean();
                            userDefinedSignatureBean.setCharmNum("" + dataBean.getCharmNum());//魅力值
                            userDefinedSignatureBean.setHeadWear("" + dataBean.getHeadWear());//当前用户的麦上头像框
                            userDefinedSignatureBean.setHeadHalo("" + dataBean.getHeadHalo());//当前用户的麦上麦位光波状态  0==开启 1==禁止

                            // The seat's userDefined JSON is replaced whole with charm, head wear
                            // and halo from the gift record. Any other field it held is dropped.
                            entity.userDefined = "" + new Gson().toJson(userDefinedSignatureBean);

                            GiftUITask giftUITask = new GiftUITask(dataBean);
                            // Each match queues its own floating banner for 6000 ms at default
                            // priority. Several gifts in one event play one after another through
                            // the queue.
                            giftUITask.setDuration(6000).setPriority(TaskPriority.DEFAULT).enqueue();
                            final String giftUrl = dataBean.getGiftTexiao();

                            // The effect file is cached as BaseAppLication.getFlie() plus the file
                            // name taken from the URL. Two URLs with the same file name share one
                            // cache entry.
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
                                            // The effect plays only when the room's gifteffects
                                            // flag is 1, and only once the downloaded file exists
                                            // at the reported path.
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

                            messageDataBean.setMessage("" + new Gson().toJson(dataBean));
                            messageDataBean.setPic("");
                            messageDataBean.setUserid("");
                            // Type 13 marks a gift line. The gift record itself is stored as JSON
                            // in the message body, and the sender fields are left empty.
                            messageDataBean.setMessageType(13);
                            messageDataBean.setName("");
                            messageDataBean.setTXuserId("");
                            messageDataBean.setSex("");


                            mMsgEntityList.add(messageDataBean);
                            mMsgListAdapter.notifyDataSetChanged();
                            recy_IM_View.smoothScrollToPosition(mMsgListAdapter.getItemCount());
                            // The seat grid is refreshed once per matched gift, so a gift seen on
                            // several seats refreshes it several times.
                            mVoiceRoomSeatAdapter.notifyDataSetChanged();

                        }
                    }
                }
            }
        }
    }

}
