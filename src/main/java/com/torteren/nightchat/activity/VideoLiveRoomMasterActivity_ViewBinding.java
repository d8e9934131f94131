/*
 * Looks up the host live-room views in the root view passed in, stores them in the activity's
 * fields, and sends clicks on the views in CLICKS to OnclickEven. The constructor needs the layout
 * already inflated under source. unbind clears every field and listener, and may run only once.
 */
package com.torteren.nightchat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.liteav.audiosettingkit.AudioEffectPanel;
import com.tencent.liteav.demo1.beauty.view.BeautyPanel;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXLive.videoliveroom.ui.anchor.AnchorPKSelectView;
import com.torteren.nightchat.TXLive.videoliveroom.ui.widget.video.TCVideoView;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * Binds the host live-room views (layout activity_video_live_room_master, shared with the audience
 * screen) and routes the thirteen clicks of its @OnClick list to OnclickEven.
 */
public class VideoLiveRoomMasterActivity_ViewBinding implements Unbinder {
  /**
   * Ids whose clicks go to OnclickEven. clickViews keeps each found view at the same index so
   * unbind can detach it; adding an id here is enough to route its clicks.
   */
  private static final int[] CLICKS = {R.id.btn_beauty_before_live, R.id.btn_emoji, R.id.btn_mic, R.id.rl_qiehuanSXT,
      R.id.rl_rommRightMore, R.id.btn_audio_ctrl, R.id.ll_SendImMsg, R.id.iv_choujiang, R.id.iv_roomZaSmash,
      R.id.btn_room_seting, R.id.ll_roomHead, R.id.ll_roomGongG, R.id.ll_roomPeople};

  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private VideoLiveRoomMasterActivity target;

  /**
   * Parallel to CLICKS, index for index.
   */
  private final View[] clickViews = new View[CLICKS.length];

  /**
   * Each findRequiredViewAsType throws if the id is absent from source or the view is not of the
   * given type, so the layout and the field types must match. The string argument only labels that
   * error.
   */
  public VideoLiveRoomMasterActivity_ViewBinding(final VideoLiveRoomMasterActivity target, View source) {
    this.target = target;

    target.mPKContainer = Utils.findRequiredViewAsType(source, R.id.pk_container, "field 'mPKContainer'", RelativeLayout.class);
    target.btn_beauty_before_live = Utils.findRequiredViewAsType(source, R.id.btn_beauty_before_live, "field 'btn_beauty_before_live'", ImageView.class);
    target.btn_mic = Utils.findRequiredViewAsType(source, R.id.btn_mic, "field 'btn_mic'", ImageView.class);
    target.btn_audio_ctrl = Utils.findRequiredViewAsType(source, R.id.btn_audio_ctrl, "field 'btn_audio_ctrl'", ImageView.class);
    target.btn_gift = Utils.findRequiredViewAsType(source, R.id.btn_gift, "field 'btn_gift'", ImageView.class);
    target.room_heard_imageview = Utils.findRequiredViewAsType(source, R.id.room_heard_imageview, "field 'room_heard_imageview'", SimpleDraweeView.class);
    target.tv_room_Name = Utils.findRequiredViewAsType(source, R.id.tv_room_Name, "field 'tv_room_Name'", TextView.class);
    target.tv_RoomID = Utils.findRequiredViewAsType(source, R.id.tv_RoomID, "field 'tv_RoomID'", TextView.class);
    target.tv_RoomPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_RoomPeopleNum, "field 'tv_RoomPeopleNum'", TextView.class);
    target.tv_RoomLK = Utils.findRequiredViewAsType(source, R.id.tv_RoomLK, "field 'tv_RoomLK'", TextView.class);
    target.tv_RoomSC = Utils.findRequiredViewAsType(source, R.id.tv_RoomSC, "field 'tv_RoomSC'", TextView.class);
    target.iv_roonBeijing = Utils.findRequiredViewAsType(source, R.id.iv_roonBeijing, "field 'iv_roonBeijing'", ImageView.class);
    target.recy_IM_View = Utils.findRequiredViewAsType(source, R.id.recy_IM_View, "field 'recy_IM_View'", RecyclerView.class);
    target.recyTopRank = Utils.findRequiredViewAsType(source, R.id.recyTopRank, "field 'recyTopRank'", RecyclerView.class);
    target.rl_joinRoom = Utils.findRequiredViewAsType(source, R.id.rl_joinRoom, "field 'rl_joinRoom'", RelativeLayout.class);
    target.rl_PiaoPingLayout = Utils.findRequiredViewAsType(source, R.id.rl_PiaoPingLayout, "field 'rl_PiaoPingLayout'", RelativeLayout.class);
    target.rl_roomBG = Utils.findRequiredViewAsType(source, R.id.rl_roomBG, "field 'rl_roomBG'", RelativeLayout.class);
    target.rl_svgaLayout = Utils.findRequiredViewAsType(source, R.id.rl_svgaLayout, "field 'rl_svgaLayout'", RelativeLayout.class);
    target.rl_qiehuanSXT = Utils.findRequiredViewAsType(source, R.id.rl_qiehuanSXT, "field 'rl_qiehuanSXT'", RelativeLayout.class);
    target.mPanelAudioControl = Utils.findRequiredViewAsType(source, R.id.anchor_audio_panel, "field 'mPanelAudioControl'", AudioEffectPanel.class);
    target.mPanelBeautyControl = Utils.findRequiredViewAsType(source, R.id.beauty_panel, "field 'mPanelBeautyControl'", BeautyPanel.class);
    // IDanmakuView is an interface, so the view found under anchor_danmaku_view must implement it.
    target.mDanmuView = Utils.findRequiredViewAsType(source, R.id.anchor_danmaku_view, "field 'mDanmuView'", IDanmakuView.class);
    target.mViewPKAnchorList = Utils.findRequiredViewAsType(source, R.id.anchor_pk_select_view, "field 'mViewPKAnchorList'", AnchorPKSelectView.class);
    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.video_view_anchor, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.video_view_link_mic_1 = Utils.findRequiredViewAsType(source, R.id.video_view_link_mic_1, "field 'video_view_link_mic_1'", TCVideoView.class);
    target.video_view_link_mic_2 = Utils.findRequiredViewAsType(source, R.id.video_view_link_mic_2, "field 'video_view_link_mic_2'", TCVideoView.class);
    target.video_view_link_mic_3 = Utils.findRequiredViewAsType(source, R.id.video_view_link_mic_3, "field 'video_view_link_mic_3'", TCVideoView.class);
    // Some of these ids, such as btn_mic and rl_qiehuanSXT, are also bound as fields above; the
    // same view then gets both the field and this listener.
    for (int i = 0; i < CLICKS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'OnclickEven'");
      // Debounced, so a quick double tap runs the handler once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Calls the constructor's target parameter, not the field that unbind clears. unbind
          // also removes this listener, so no click reaches the activity afterwards.
          target.OnclickEven(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the fields below can still be cleared; a
    // second call finds null and throws.
    VideoLiveRoomMasterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field by field, so the activity holds no references to these views
    // after unbind.
    target.mPKContainer = null;
    target.btn_beauty_before_live = null;
    target.btn_mic = null;
    target.btn_audio_ctrl = null;
    target.btn_gift = null;
    target.room_heard_imageview = null;
    target.tv_room_Name = null;
    target.tv_RoomID = null;
    target.tv_RoomPeopleNum = null;
    target.tv_RoomLK = null;
    target.tv_RoomSC = null;
    target.iv_roonBeijing = null;
    target.recy_IM_View = null;
    target.recyTopRank = null;
    target.rl_joinRoom = null;
    target.rl_PiaoPingLayout = null;
    target.rl_roomBG = null;
    target.rl_svgaLayout = null;
    target.rl_qiehuanSXT = null;
    target.mPanelAudioControl = null;
    target.mPanelBeautyControl = null;
    target.mDanmuView = null;
    target.mViewPKAnchorList = null;
    target.mTXCloudVideoView = null;
    target.video_view_link_mic_1 = null;
    target.video_view_link_mic_2 = null;
    target.video_view_link_mic_3 = null;
    // Walks the same indexes as the constructor. Every slot is non-null here, because
    // findRequiredView throws rather than return null.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
