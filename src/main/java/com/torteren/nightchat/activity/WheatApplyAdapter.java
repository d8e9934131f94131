/*
 * Binds each pending seat request in activity.audienceWheatList to a row showing its position,
 * avatar, name, ID and sex icon. Accept and reject controls are shown only while the activity's
 * isRoomAnchor flag is set. Rejecting removes the request locally. Accepting writes the applicant
 * into a seat attribute of the IM group tengxunCode; once that write succeeds, it drops the
 * request and updates the tv_textPMNum badge.
 */
package com.torteren.nightchat.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.room.impl.IMProtocol;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.RoomMessageDataBean;
import com.torteren.nightchat.utils.HelperGlide;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.HashMap;
import java.util.List;

class WheatApplyAdapter extends BaseRVAdapter {
    final VoiceRoomNewAudienceActivity activity;

    WheatApplyAdapter(VoiceRoomNewAudienceActivity voiceRoomNewAudienceActivity, Context context, List list) {
        super(context, list);
        this.activity = voiceRoomNewAudienceActivity;
    }

    public void onBind(BaseViewHolder baseViewHolder, int i) {
        TextView textView = baseViewHolder.getTextView(R.id.tv_itemNum);
        // Labels are 1-based, so the first row shows 1.
        textView.setText("" + (i + 1));
        LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(R.id.ll_isAnchorBt);
        // Everyone other than the anchor gets the ll_isAnchorBt controls hidden.
        if (this.activity.isRoomAnchor) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        TextView textView2 = baseViewHolder.getTextView(R.id.tv_consent);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) baseViewHolder.getView(R.id.head_image_mine);
        TextView textView3 = baseViewHolder.getTextView(R.id.tv_NamePM);
        ImageView imageView = baseViewHolder.getImageView(R.id.iv_SexPM);
        TextView textView4 = baseViewHolder.getTextView(R.id.tv_IDPM);
        // Appending an empty string turns a null picture, name or ID into the text null instead of
        // throwing.
        HelperGlide.loadHead(this.activity.mActivity, this.activity.audienceWheatList.get(i).getPic() + "", simpleDraweeView);
        textView3.setText(this.activity.audienceWheatList.get(i).getName() + "");
        textView4.setText("ID:" + this.activity.audienceWheatList.get(i).getTXuserId());
        // Sex code 1 and code 2 select fixed icons, and any other nonempty code selects the
        // default. A null or empty code leaves the ImageView with whatever image it already had.
        if (this.activity.audienceWheatList.get(i).getSex() != null && !this.activity.audienceWheatList.get(i).getSex().equals("")) {
            if (this.activity.audienceWheatList.get(i).getSex().equals("1")) {
                imageView.setImageResource(R.drawable.man_icon);
            } else if (this.activity.audienceWheatList.get(i).getSex().equals("2")) {
                imageView.setImageResource(R.drawable.girl_icon);
            } else {
                imageView.setImageResource(R.drawable.sex_icon_moren);
            }
        }
        // Rejecting only removes the request at the bound position from the local list and
        // refreshes the rows. No message is sent, and the tv_textPMNum badge is not recounted
        // here.
        baseViewHolder.getTextView(R.id.tv_jujueShang).setOnClickListener(view -> {
            this.activity.audienceWheatList.remove(i);
            notifyDataSetChanged();
        });
        textView2.setOnClickListener(view -> {
            // getMaiId holds the requested seat index as a decimal string: for example, "3"
            // selects mVoiceRoomSeatEntityList.get(3). An occupied seat stops here with a toast.
            VoiceRoomSeatEntity voiceRoomSeatEntity = this.activity.mVoiceRoomSeatEntityList.get(Integer.parseInt(this.activity.audienceWheatList.get(i).getMaiId()));
            if (voiceRoomSeatEntity.isUsed) {
                ToastUtils.showLong("麦位已经有人了");
                return;
            }
            TXSeatInfo tXSeatInfo = new TXSeatInfo();
            // The new seat record keeps the seat's current mute flag and names the applicant's TX
            // user ID.
            tXSeatInfo.status = 1;
            tXSeatInfo.mute = voiceRoomSeatEntity.isMute;
            tXSeatInfo.user = this.activity.audienceWheatList.get(i).getTXuserId();
            // The applicant is captured now so the success callback removes this exact object,
            // even if the list has shifted by then.
            final RoomMessageDataBean.MessageDataBean applicant = this.activity.audienceWheatList.get(i);
            HashMap<String, String> seatInfoJsonStr = IMProtocol.getSeatInfoJsonStr(Integer.parseInt(this.activity.audienceWheatList.get(i).getMaiId()), tXSeatInfo);
            // The seat is claimed by writing the group attribute directly. If the write fails, the
            // error is only logged and the request stays in the list.
            V2TIMManager.getGroupManager().setGroupAttributes(this.activity.tengxunCode, seatInfoJsonStr, new V2TIMCallback() {
                public void onError(int code, String msg) {
                    Log.i("===抱人上麦失败==", "====onError===" + code + "==msg===" + msg);
                }

                public void onSuccess() {
                    WheatApplyAdapter.this.activity.audienceWheatList.remove(applicant);
                    // For example, with three requests, accepting one sets the badge to 2;
                    // accepting the last one hides the badge.
                    if (WheatApplyAdapter.this.activity.audienceWheatList.size() > 0) {
                        WheatApplyAdapter.this.activity.tv_textPMNum.setVisibility(View.VISIBLE);
                        WheatApplyAdapter.this.activity.tv_textPMNum.setText(WheatApplyAdapter.this.activity.audienceWheatList.size() + "");
                    } else {
                        WheatApplyAdapter.this.activity.tv_textPMNum.setVisibility(View.GONE);
                    }
                    notifyDataSetChanged();
                    Log.i("===抱人上麦成功==", "====onSuccess===");
                }
            });
        });
    }

    /**
     * Every row uses the same layout whatever its position.
     */
    public int getLayoutId(int i) {
        return R.layout.recy_wheatapplyfor_item;
    }
}
