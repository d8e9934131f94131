/*
 * Binds each seat row of recyseat_privatechat_item from VoiceRoomMasterActivity's state: the seat
 * entity list, voiceRoomDataBean, mSelfUserId and mIsSeatInitSuccess. onBind sets the emoji, seat
 * label and charm visibility, installs a click handler, parses the occupant's userDefined JSON
 * into UserDefinedSignatureBean, then draws the locked, empty or occupied look and the mute and
 * ripple state. When a row is the current user's seat it also writes to the activity's btn_mic, so
 * binding a row can change the mic button. Clicks lead to leaving your own seat, opening another
 * user's data, or seat management.
 */
package com.torteren.nightchat.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.widget.CommonBottomDialog;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.UserDefinedSignatureBean;
import com.torteren.nightchat.utils.ActivityUiUtil;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.view.RippleBackground;

import java.util.List;

/**
 * Every bind reads activity.mVoiceRoomSeatEntityList by position, so that list must have at least
 * position+1 entries.
 */
class MasterSeatAdapter extends BaseRVAdapter {
    /**
     * Every read in onBind and in the click handler goes through this reference, so changes to the
     * activity's list or flags take effect on the next bind or click.
     */
    final VoiceRoomMasterActivity activity;

    /**
     * The list goes to BaseRVAdapter, while onBind reads seats from the activity's own list by
     * position.
     */
    MasterSeatAdapter(VoiceRoomMasterActivity voiceRoomMasterActivity, Context context, List list) {
        super(context, list);
        this.activity = voiceRoomMasterActivity;
    }

    @Override
    public void onBind(final BaseViewHolder holder, final int position) {

        // The views are looked up on every bind. Each of these ids must exist in
        // recyseat_privatechat_item, which getLayoutId returns for every position.
        SimpleDraweeView seat_heard_imageview = (SimpleDraweeView) holder.getView(R.id.seat_heard_imageview);
        TextView tv_seatName = holder.getTextView(R.id.tv_seatName);
        ImageView iv_wheatJM = holder.getImageView(R.id.iv_wheatJM);
        TextView tv_meilizhi = holder.getTextView(R.id.tv_meilizhi);
        ImageView iv_HeadHalo = holder.getImageView(R.id.iv_HeadHalo);
        RippleBackground recyseat_ripple_view = (RippleBackground) holder.getView(R.id.recyseat_ripple_view);
        ImageView iv_headFram = holder.getImageView(R.id.iv_headFram);
        TextView tv_Seatidentity = holder.getTextView(R.id.tv_Seatidentity);
        TextView tv_SeatPossion = holder.getTextView(R.id.tv_SeatPossion);
        ImageView iv_EmojiView = holder.getImageView(R.id.iv_EmojiView);
        // The emoji is shown only for a non-null, non-empty URL. Otherwise it is set GONE so a
        // reused view does not keep an earlier emoji.
        if (!(this.activity.mVoiceRoomSeatEntityList.get(position).EmojiUrl == null || this.activity.mVoiceRoomSeatEntityList.get(position).EmojiUrl.isEmpty())) {
            iv_EmojiView.setVisibility(View.VISIBLE);
            this.activity.emojiViewShow(position, this.activity.mVoiceRoomSeatEntityList.get(position).EmojiUrl, iv_EmojiView);
        } else {
            iv_EmojiView.setVisibility(View.GONE);
        }
        // Shows the raw index, so the host seat reads 0 and the first regular seat reads 1.
        tv_SeatPossion.setText(position + "");
        // Roles follow the index: 0 is the host and the last index is the special seat. With 9
        // entries, index 8 is last and 1..7 are regular. A one-entry list takes the host branch.
        if (position > 0) {
            if ((this.activity.mVoiceRoomSeatEntityList.size() - 1) == position) {
                tv_seatName.setText("老板位");

                tv_seatName.setTextColor(this.activity.getResources().getColor(R.color.wheat_laoban));
            } else {

                tv_seatName.setTextColor(this.activity.getResources().getColor(R.color.white));
                // Every regular seat gets this same text; only tv_SeatPossion tells them apart.
                tv_seatName.setText("号麦位");
            }
        } else {

            tv_seatName.setTextColor(this.activity.getResources().getColor(R.color.white));
            tv_seatName.setText("主持");
        }
        // meilistate 1 shows the charm value and 2 hides it. Any other value, or missing data,
        // leaves its visibility unchanged.
        if ((this.activity.voiceRoomDataBean != null && this.activity.voiceRoomDataBean.getData() != null) && this.activity.voiceRoomDataBean.getData().getMeilistate() == 1) {
            tv_meilizhi.setVisibility(View.VISIBLE);
        } else if ((this.activity.voiceRoomDataBean != null && this.activity.voiceRoomDataBean.getData() != null) && this.activity.voiceRoomDataBean.getData().getMeilistate() == 2) {
            tv_meilizhi.setVisibility(View.GONE);
        }
        // Captured at bind time. The click handler re-reads the entry at click time, but the
        // closed and mute flags passed to dialogAnchorManagement come from this capture.
        final VoiceRoomSeatEntity item = this.activity.mVoiceRoomSeatEntityList.get(position);
        // A new listener replaces the previous one on every bind, so the captured position is
        // always the row's current bound position.
        holder.getView(R.id.rl_seatItem).setOnClickListener(view -> {
            // Clicks only show a toast until seat initialisation has succeeded.
            if (!activity.mIsSeatInitSuccess) {
                ToastUtils.showShort("麦位列表还没有初始化好哦");
                return;
            }
            // The tap is handled only when isFastClick returns true. On false it is dropped
            // without feedback.
            if (ActivityUiUtil.isFastClick()) {
                final VoiceRoomSeatEntity item1 = activity.mVoiceRoomSeatEntityList.get(position);
                if (item1.isUsed) {
                    // Tapping your own seat offers to leave it. Another occupant's seat calls
                    // upUserMessageData with their id, index and mute flag.
                    if (activity.mSelfUserId.equals(item1.userId)) {
                        // The listener is handed this dialog so it can dismiss it after any
                        // button.
                        CommonBottomDialog dialog = new CommonBottomDialog(activity.mActivity);
                        dialog.setButton(new MasterLeaveSeatListener(this, position, dialog), "下麦");
                        dialog.show();
                    } else {
                        activity.upUserMessageData(false, item1.userId, position, item1.isMute);
                    }

                }else {
                    // Both branches make the same call, so an empty seat opens the management
                    // dialog whether or not it is closed.
                    if (!item1.isClose) {
                        activity.dialogAnchorManagement(position, item.isClose, item.isMute);

                    } else {
                        activity.dialogAnchorManagement(position, item.isClose, item.isMute);

                    }
                }

            }

        });


        com.torteren.nightchat.bean.UserDefinedSignatureBean bean=null;
        // Parsed only when non-empty and containing "{". Otherwise bean stays null and charm,
        // frame, name colour and ripple are skipped. Malformed JSON also leaves bean null.
        if (!TextUtils.isEmpty(item.userDefined)&& item.userDefined.contains("{")){
            Gson gson=new Gson();

            try {
                // Fields missing from the JSON keep Java defaults (null or 0), so bean can be
                // non-null with a null headWear or headHalo and a nobleid of 0.
                bean=gson.fromJson(item.userDefined,com.torteren.nightchat.bean.UserDefinedSignatureBean.class);
            } catch (JsonSyntaxException e) {
                bean=null;
            }
        }

        // A locked seat replaces the name set above and leaves the ripple and mute icon untouched.
        if (item.isClose) {
            // The locked look takes priority over occupancy: isUsed is not checked on this branch.
            seat_heard_imageview.setImageResource(R.drawable.wheat_suo_icon);
            iv_HeadHalo.setVisibility(View.GONE);
            iv_headFram.setVisibility(View.GONE);
            tv_Seatidentity.setVisibility(View.GONE);
            tv_seatName.setText("座位已锁定");
            tv_seatName.setTextColor(Color.parseColor("#ffffff"));
        } else {
            if (!item.isUsed) {
                // The last index again gets its own empty-seat icon and colour, matching the label
                // choice above.
                if ((this.activity.mVoiceRoomSeatEntityList.size() - 1) == position) {
                    seat_heard_imageview.setImageResource(R.drawable.wheat_lapban_icon);
                    tv_seatName.setTextColor(this.activity.getResources().getColor(R.color.wheat_laoban));
                } else {
                    seat_heard_imageview.setImageResource(R.drawable.room_wheat_moren_icon_new);
                    tv_seatName.setTextColor(this.activity.getResources().getColor(R.color.white));
                }
                // An empty seat always shows a charm of "0".
                tv_meilizhi.setText("0");
                iv_HeadHalo.setVisibility(View.GONE);
                iv_headFram.setVisibility(View.GONE);
                tv_Seatidentity.setVisibility(View.GONE);
            } else {
                // The halo shows for any occupant, whether or not the bean parsed.
                iv_HeadHalo.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(item.userAvatar)) {
                    HelperGlide.loadHead(activity.mActivity, item.userAvatar, seat_heard_imageview);

                } else {
                    seat_heard_imageview.setImageResource(R.mipmap.heard);
                }
                if (!TextUtils.isEmpty(item.userName)) {
                    tv_seatName.setText(item.userName);
                } else {
                    tv_seatName.setText("加载中...");
                }
                // Only "1" and "2" show a badge and other values hide it. Null or empty leaves the
                // badge visibility as it was.
                if (item.roomrole != null && !item.roomrole.isEmpty()) {
                    tv_Seatidentity.setVisibility(View.VISIBLE);
                    if (item.roomrole.equals("1")) {
                        tv_Seatidentity.setText("房");
                    } else if (item.roomrole.equals("2")) {
                        tv_Seatidentity.setText("管");
                    } else {
                        tv_Seatidentity.setVisibility(View.GONE);
                    }
                }
                // Without a bean, the charm text, frame visibility and name colour are not set on
                // this branch. They keep their previous values, including the colour chosen in the
                // label step.
                if (bean!=null){

                        tv_meilizhi.setText(bean.getCharmNum());
                    if (bean.getHeadWear() != null && !bean.getHeadWear().equals("")) {
                        HelperGlide.loadNoErrorImage(activity.mActivity, bean.getHeadWear(), iv_headFram);
                        iv_headFram.setVisibility(View.VISIBLE);
                    } else {
                        iv_headFram.setVisibility(View.GONE);
                    }
                    // nobleid 5 or higher overrides the name colour chosen earlier with gold.
                    if (bean.getNobleid() >= 5) {

                        tv_seatName.setTextColor(Color.parseColor("#ffde00"));

                    } else {

                        // Below 5, including a missing field read as 0, the name is reset to
                        // white. For example nobleid 3 on the last seat replaces the wheat_laoban
                        // colour with white.
                        tv_seatName.setTextColor(Color.parseColor("#ffffff"));
                    }


                }

            }
            // Stopped on every bind before any restart below, so a reused view does not keep
            // animating.
            recyseat_ripple_view.stopRippleAnimation();

            // If your own seat is muted, the mic button is unselected and disabled.
            if (item.isMute) {
                // The mute icon shows for any muted seat, occupied or empty.
                iv_wheatJM.setVisibility(View.VISIBLE);
                if (TextUtils.equals(item.userId, activity.mSelfUserId)) {
                    activity.btn_mic.setSelected(false);
                    activity.btn_mic.setEnabled(false);
                }
            } else {
                // The ripple needs an occupied seat, a parsed bean and headHalo "0". Otherwise
                // your own mic button is only unselected and its enabled state is unchanged.
                if (item.isUsed&&bean!=null&&bean.getHeadHalo()!=null&&"0".equals(bean.getHeadHalo())) {
                    // In this adapter, this is the only path that re-enables btn_mic after a muted
                    // bind has disabled it.
                    recyseat_ripple_view.startRippleAnimation();
                    if (TextUtils.equals(item.userId, activity.mSelfUserId)) {
                        activity.btn_mic.setSelected(true);
                        activity.btn_mic.setEnabled(true);
                    }
                } else {
                    // Example: your seat is bound muted (button disabled), then bound unmuted with
                    // headHalo "1". The button ends unselected and still disabled.
                    if (TextUtils.equals(item.userId, activity.mSelfUserId)) {
                        activity.btn_mic.setSelected(false);
                    }
                }
                iv_wheatJM.setVisibility(View.GONE);
            }


        }


    }

    @Override
    public int getLayoutId(int position) {
        // Every row uses one layout; the parameter is not consulted.
        return R.layout.recyseat_privatechat_item;
    }
}
