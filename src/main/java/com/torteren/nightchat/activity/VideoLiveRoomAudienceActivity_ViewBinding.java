/*
 * Looks up the audience live-room screen's views under a root view, assigns them to
 * VideoLiveRoomAudienceActivity's fields, and hooks the click views to the activity. The bound
 * fields include text labels, recycler lists, TCVideoView and TXCloudVideoView video views, a
 * danmaku view and several layout containers. tv_RoomSC is both a field and a click source, so it
 * is found once, cast for the field, and then given a listener. The other click views live only in
 * this object's fields, which unbind uses to detach listeners before it nulls every field. unbind
 * throws if it is called again.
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
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXLive.videoliveroom.ui.widget.video.TCVideoView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * Binds the audience live-room views. Eleven clickable views all route to the single handler
 * OnClickEnev, which has to tell them apart by the view it receives.
 */
public class VideoLiveRoomAudienceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; whether it is null tells unbind if the bindings
   * are still live.
   */
  private VideoLiveRoomAudienceActivity target;

  /**
   * Fields such as this hold click-source views only so unbind can remove their listeners; the
   * activity never sees them.
   */
  private View view2131296552;

  private View view2131296622;

  private View view2131296639;

  private View view2131296806;

  private View view2131296946;

  private View view2131297473;

  private View view2131297513;

  private View view2131297615;

  private View view2131297616;

  private View view2131297782;

  private View viewRoomHead;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be
   * inflated.
   */
  public VideoLiveRoomAudienceActivity_ViewBinding(VideoLiveRoomAudienceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoLiveRoomAudienceActivity_ViewBinding(final VideoLiveRoomAudienceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView checks the type. The one lookup
    // therefore serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_RoomSC, "field 'tv_RoomSC' and method 'OnClickEnev'");
    target.tv_RoomSC = Utils.castView(view, R.id.tv_RoomSC, "field 'tv_RoomSC'", TextView.class);
    // Kept for unbind, which clears this view's listener separately from nulling the tv_RoomSC
    // field.
    view2131297782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so OnClickEnev has to tell its sources apart by that
        // view.
        target.OnClickEnev(p0);
      }
    });
    // From here down to rl_PiaoPingLayout the views are field-only: they are assigned to the
    // activity and get no listener.
    target.tv_room_Name = Utils.findRequiredViewAsType(source, R.id.tv_room_Name, "field 'tv_room_Name'", TextView.class);
    target.tv_RoomID = Utils.findRequiredViewAsType(source, R.id.tv_RoomID, "field 'tv_RoomID'", TextView.class);
    target.tv_RoomPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_RoomPeopleNum, "field 'tv_RoomPeopleNum'", TextView.class);
    target.recy_IM_View = Utils.findRequiredViewAsType(source, R.id.recy_IM_View, "field 'recy_IM_View'", RecyclerView.class);
    target.room_heard_imageview = Utils.findRequiredViewAsType(source, R.id.room_heard_imageview, "field 'room_heard_imageview'", SimpleDraweeView.class);
    target.rl_joinRoom = Utils.findRequiredViewAsType(source, R.id.rl_joinRoom, "field 'rl_joinRoom'", RelativeLayout.class);
    target.iv_roonBeijing = Utils.findRequiredViewAsType(source, R.id.iv_roonBeijing, "field 'iv_roonBeijing'", ImageView.class);
    target.btn_beauty_before_live = Utils.findRequiredViewAsType(source, R.id.btn_beauty_before_live, "field 'btn_beauty_before_live'", ImageView.class);
    target.btn_audio_ctrl = Utils.findRequiredViewAsType(source, R.id.btn_audio_ctrl, "field 'btn_audio_ctrl'", ImageView.class);
    // Field names do not always match ids, as with mPKContainer bound from pk_container. The
    // quoted description names the field, so a failed lookup reports the field name.
    target.mPKContainer = Utils.findRequiredViewAsType(source, R.id.pk_container, "field 'mPKContainer'", RelativeLayout.class);
    target.video_view_link_mic_1 = Utils.findRequiredViewAsType(source, R.id.video_view_link_mic_1, "field 'video_view_link_mic_1'", TCVideoView.class);
    target.video_view_link_mic_2 = Utils.findRequiredViewAsType(source, R.id.video_view_link_mic_2, "field 'video_view_link_mic_2'", TCVideoView.class);
    target.video_view_link_mic_3 = Utils.findRequiredViewAsType(source, R.id.video_view_link_mic_3, "field 'video_view_link_mic_3'", TCVideoView.class);
    // The anchor's video view is a TXCloudVideoView, while the three link-mic views are
    // TCVideoView, so the two kinds cannot be swapped in the layout.
    target.mVideoViewAnchor = Utils.findRequiredViewAsType(source, R.id.video_view_anchor, "field 'mVideoViewAnchor'", TXCloudVideoView.class);
    // IDanmakuView is used as the target type, so the view at anchor_danmaku_view must implement
    // it or the typed lookup fails.
    target.mDanmuView = Utils.findRequiredViewAsType(source, R.id.anchor_danmaku_view, "field 'mDanmuView'", IDanmakuView.class);
    target.rl_roomBG = Utils.findRequiredViewAsType(source, R.id.rl_roomBG, "field 'rl_roomBG'", RelativeLayout.class);
    target.tv_RoomLK = Utils.findRequiredViewAsType(source, R.id.tv_RoomLK, "field 'tv_RoomLK'", TextView.class);
    target.rl_qiehuanSXT = Utils.findRequiredViewAsType(source, R.id.rl_qiehuanSXT, "field 'rl_qiehuanSXT'", RelativeLayout.class);
    target.recyTopRank = Utils.findRequiredViewAsType(source, R.id.recyTopRank, "field 'recyTopRank'", RecyclerView.class);
    target.mRecyclerUserAvatar = Utils.findRequiredViewAsType(source, R.id.rv_audience_avatar, "field 'mRecyclerUserAvatar'", RecyclerView.class);
    target.rl_svgaLayout = Utils.findRequiredViewAsType(source, R.id.rl_svgaLayout, "field 'rl_svgaLayout'", RelativeLayout.class);
    target.rl_PiaoPingLayout = Utils.findRequiredViewAsType(source, R.id.rl_PiaoPingLayout, "field 'rl_PiaoPingLayout'", RelativeLayout.class);
    // The remaining click sources are found without a field on the activity. Each one is stored
    // here and sends its clicks to OnClickEnev.
    view2131297616 = Utils.findRequiredView(source, R.id.ll_SendImMsg, "method 'OnClickEnev'");
    view2131297616.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEnev(p0);
      }
    });
    view2131297615 = Utils.findRequiredView(source, R.id.ll_roomPeople, "method 'OnClickEnev'");
    view2131297615.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEnev(p0);
      }
    });
    view2131296806 = Utils.findRequiredView(source, R.id.iv_choujiang, "method 'OnClickEnev'");
    view2131296806.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEnev(p0);
      }
    });
    view2131296639 = Utils.findRequiredView(source, R.id.btn_gift, "method 'OnClickEnev'");
    view2131296639.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEnev(p0);
      }
    });
    view2131296622 = Utils.findRequiredView(source, R.id.btn_emoji, "method 'OnClickEnev'");
    view2131296622.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEnev(p0);
      }
    });
    view2131297513 = Utils.findRequiredView(source, R.id.rl_rommRightMore, "method 'OnClickEnev'");
    view2131297513.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEnev(p0);
      }
    });
    view2131297473 = Utils.findRequiredView(source, R.id.ll_roomGongG, "method 'OnClickEnev'");
    view2131297473.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEnev(p0);
      }
    });
    view2131296552 = Utils.findRequiredView(source, R.id.btn_room_seting, "method 'OnClickEnev'");
    view2131296552.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEnev(p0);
      }
    });
    view2131296946 = Utils.findRequiredView(source, R.id.iv_roomZaSmash, "method 'OnClickEnev'");
    view2131296946.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEnev(p0);
      }
    });
    // ll_roomHead is bound last and kept in viewRoomHead; unbind clears it last as well.
    viewRoomHead = Utils.findRequiredView(source, R.id.ll_roomHead, "method 'OnClickEnev'");
    viewRoomHead.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEnev(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoLiveRoomAudienceActivity target = this.target;
    // Once target has been cleared, a repeated unbind fails here before any view is touched.
    if(target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    // Only the field-bound views are nulled on the activity. The click-only views were never
    // assigned to it.
    target.tv_RoomSC = null;
    target.tv_room_Name = null;
    target.tv_RoomID = null;
    target.tv_RoomPeopleNum = null;
    target.recy_IM_View = null;
    target.room_heard_imageview = null;
    target.rl_joinRoom = null;
    target.iv_roonBeijing = null;
    target.btn_beauty_before_live = null;
    target.btn_audio_ctrl = null;
    target.mPKContainer = null;
    target.video_view_link_mic_1 = null;
    target.video_view_link_mic_2 = null;
    target.video_view_link_mic_3 = null;
    target.mVideoViewAnchor = null;
    target.mDanmuView = null;
    target.rl_roomBG = null;
    target.tv_RoomLK = null;
    target.rl_qiehuanSXT = null;
    target.recyTopRank = null;
    target.mRecyclerUserAvatar = null;
    target.rl_svgaLayout = null;
    target.rl_PiaoPingLayout = null;

    // Each click view's listener is detached before its field is cleared. A skipped line would
    // leave that view holding a listener that still references the activity.
    view2131297782.setOnClickListener(null);
    view2131297782 = null;
    view2131297616.setOnClickListener(null);
    view2131297616 = null;
    view2131297615.setOnClickListener(null);
    view2131297615 = null;
    view2131296806.setOnClickListener(null);
    view2131296806 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131297513.setOnClickListener(null);
    view2131297513 = null;
    view2131297473.setOnClickListener(null);
    view2131297473 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
    viewRoomHead.setOnClickListener(null);
    viewRoomHead = null;
  }
}
