/*
 * Finds the voice-room audience views in a root view, fills VoiceRoomNewAudienceActivity's fields,
 * and routes each listed click through a debounced listener to OnclickEven. A view that is both a
 * field and a click target shares one lookup with a cast; click-only views are kept only in this
 * class's private fields. unbind clears the fields and listeners and rejects a second call. Unlike
 * the host binding, tv_RoomSC is clickable here and btn_wheat is a plain field.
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
import com.torteren.nightchat.R;

/**
 * Binds the voice room views of VoiceRoomNewAudienceActivity (written by hand in the generated form). All 15 clickable views go
 * to OnclickEven, which tells them apart by the view.
 */
public class VoiceRoomNewAudienceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses null to reject a second call.
   */
  private VoiceRoomNewAudienceActivity target;

  /**
   * Held only so unbind can remove the listener from tv_RoomSC; the activity receives the same
   * view as its tv_RoomSC field.
   */
  private View tvRoomSCView;

  /**
   * This and the View fields below serve only unbind, which removes their listeners and then drops
   * them.
   */
  private View llRoomGongGView;

  private View llRoomHeadView;

  private View llRoomPeopleView;

  private View btnAudioCtrlView;

  private View llSendImMsgView;

  private View btnEmojiView;

  private View btnGiftView;

  private View btnRoomSetingView;

  private View ivRoomZaSmashView;

  private View ivChoujiangView;

  private View btnMicView;

  private View btnSoundView;

  private View rlRommRightMoreView;

  private View rlWheatViewView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * window; the content view must already be set.
   */
  public VoiceRoomNewAudienceActivity_ViewBinding(VoiceRoomNewAudienceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a wrong view type throws, and the string argument
   * only names the field or method in that error.
   */
  public VoiceRoomNewAudienceActivity_ViewBinding(final VoiceRoomNewAudienceActivity target, View source) {
    this.target = target;

    View view;
    target.rl_joinRoom = Utils.findRequiredViewAsType(source, R.id.rl_joinRoom, "field 'rl_joinRoom'", RelativeLayout.class);
    // btn_audio_ctrl is both an ImageView field and a click target, found once and cast.
    view = Utils.findRequiredView(source, R.id.btn_audio_ctrl, "field 'btn_audio_ctrl' and method 'OnclickEven'");
    target.btn_audio_ctrl = Utils.castView(view, R.id.btn_audio_ctrl, "field 'btn_audio_ctrl'", ImageView.class);
    btnAudioCtrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the captured constructor parameter, not this.target; removing the listener in
        // unbind is what stops further calls.
        target.OnclickEven(p0);
      }
    });
    // btn_wheat is bound as a field only, and its clicks are not routed here.
    target.btn_wheat = Utils.findRequiredViewAsType(source, R.id.btn_wheat, "field 'btn_wheat'", ImageView.class);
    target.tv_textPMNum = Utils.findRequiredViewAsType(source, R.id.tv_textPMNum, "field 'tv_textPMNum'", TextView.class);
    target.recy_IM_View = Utils.findRequiredViewAsType(source, R.id.recy_IM_View, "field 'recy_IM_View'", RecyclerView.class);
    // Here tv_RoomSC is clickable as well as a field, unlike in the host binding.
    view = Utils.findRequiredView(source, R.id.tv_RoomSC, "field 'tv_RoomSC' and method 'OnclickEven'");
    target.tv_RoomSC = Utils.castView(view, R.id.tv_RoomSC, "field 'tv_RoomSC'", TextView.class);
    tvRoomSCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEven(p0);
      }
    });
    target.tv_RoomPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_RoomPeopleNum, "field 'tv_RoomPeopleNum'", TextView.class);
    target.tv_RoomID = Utils.findRequiredViewAsType(source, R.id.tv_RoomID, "field 'tv_RoomID'", TextView.class);
    target.room_heard_imageview = Utils.findRequiredViewAsType(source, R.id.room_heard_imageview, "field 'room_heard_imageview'", SimpleDraweeView.class);
    target.tv_room_Name = Utils.findRequiredViewAsType(source, R.id.tv_room_Name, "field 'tv_room_Name'", TextView.class);
    target.recy_SeatView = Utils.findRequiredViewAsType(source, R.id.recy_SeatView, "field 'recy_SeatView'", RecyclerView.class);
    target.recyTopRank = Utils.findRequiredViewAsType(source, R.id.recyTopRank, "field 'recyTopRank'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_mic, "field 'btn_mic' and method 'OnclickEven'");
    target.btn_mic = Utils.castView(view, R.id.btn_mic, "field 'btn_mic'", ImageView.class);
    btnMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEven(p0);
      }
    });
    target.iv_roonBeijing = Utils.findRequiredViewAsType(source, R.id.iv_roonBeijing, "field 'iv_roonBeijing'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_sound, "field 'btn_sound' and method 'OnclickEven'");
    target.btn_sound = Utils.castView(view, R.id.btn_sound, "field 'btn_sound'", ImageView.class);
    btnSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEven(p0);
      }
    });
    target.rl_svgaLayout = Utils.findRequiredViewAsType(source, R.id.rl_svgaLayout, "field 'rl_svgaLayout'", RelativeLayout.class);
    target.rl_PiaoPingLayout = Utils.findRequiredViewAsType(source, R.id.rl_PiaoPingLayout, "field 'rl_PiaoPingLayout'", RelativeLayout.class);
    // rl_wheatView is both a RelativeLayout field and a click target.
    view = Utils.findRequiredView(source, R.id.rl_wheatView, "field 'rl_wheatView' and method 'OnclickEven'");
    target.rl_wheatView = Utils.castView(view, R.id.rl_wheatView, "field 'rl_wheatView'", RelativeLayout.class);
    rlWheatViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEven(p0);
      }
    });
    target.mAnchorAudioPanel = Utils.findRequiredViewAsType(source, R.id.anchor_audio_panel, "field 'mAnchorAudioPanel'", AudioEffectPanel.class);
    // From here on the views are click-only, and no activity field receives them.
    llRoomGongGView = Utils.findRequiredView(source, R.id.ll_roomGongG, "method 'OnclickEven'");
    llRoomGongGView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEven(p0);
      }
    });
    llRoomHeadView = Utils.findRequiredView(source, R.id.ll_roomHead, "method 'OnclickEven'");
    llRoomHeadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEven(p0);
      }
    });
    llRoomPeopleView = Utils.findRequiredView(source, R.id.ll_roomPeople, "method 'OnclickEven'");
    llRoomPeopleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEven(p0);
      }
    });
    llSendImMsgView = Utils.findRequiredView(source, R.id.ll_SendImMsg, "method 'OnclickEven'");
    llSendImMsgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEven(p0);
      }
    });
    btnEmojiView = Utils.findRequiredView(source, R.id.btn_emoji, "method 'OnclickEven'");
    btnEmojiView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEven(p0);
      }
    });
    // In this binding btn_gift is only a click target; no activity field is set for it.
    btnGiftView = Utils.findRequiredView(source, R.id.btn_gift, "method 'OnclickEven'");
    btnGiftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEven(p0);
      }
    });
    btnRoomSetingView = Utils.findRequiredView(source, R.id.btn_room_seting, "method 'OnclickEven'");
    btnRoomSetingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEven(p0);
      }
    });
    ivRoomZaSmashView = Utils.findRequiredView(source, R.id.iv_roomZaSmash, "method 'OnclickEven'");
    ivRoomZaSmashView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEven(p0);
      }
    });
    ivChoujiangView = Utils.findRequiredView(source, R.id.iv_choujiang, "method 'OnclickEven'");
    ivChoujiangView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEven(p0);
      }
    });
    // The click set matches the host binding's, except that tv_RoomSC takes the place of the view
    // found there by a literal id.
    rlRommRightMoreView = Utils.findRequiredView(source, R.id.rl_rommRightMore, "method 'OnclickEven'");
    rlRommRightMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEven(p0);
      }
    });
  }

  /**
   * Nulls this.target through a local copy first, so a repeated call hits the check and throws
   * instead of clearing twice.
   */
  @Override
  public void unbind() {
    VoiceRoomNewAudienceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields set in the constructor, including btn_wheat, so the activity keeps
    // no view references after unbind.
    target.rl_joinRoom = null;
    target.btn_audio_ctrl = null;
    target.btn_wheat = null;
    target.tv_textPMNum = null;
    target.recy_IM_View = null;
    target.tv_RoomSC = null;
    target.tv_RoomPeopleNum = null;
    target.tv_RoomID = null;
    target.room_heard_imageview = null;
    target.tv_room_Name = null;
    target.recy_SeatView = null;
    target.recyTopRank = null;
    target.btn_mic = null;
    target.iv_roonBeijing = null;
    target.btn_sound = null;
    target.rl_svgaLayout = null;
    target.rl_PiaoPingLayout = null;
    target.rl_wheatView = null;
    target.mAnchorAudioPanel = null;

    // Removes each listener before dropping the held view. All fifteen fields are non-null after
    // construction, because every lookup is required.
    tvRoomSCView.setOnClickListener(null);
    tvRoomSCView = null;
    llRoomGongGView.setOnClickListener(null);
    llRoomGongGView = null;
    llRoomHeadView.setOnClickListener(null);
    llRoomHeadView = null;
    llRoomPeopleView.setOnClickListener(null);
    llRoomPeopleView = null;
    btnAudioCtrlView.setOnClickListener(null);
    btnAudioCtrlView = null;
    llSendImMsgView.setOnClickListener(null);
    llSendImMsgView = null;
    btnEmojiView.setOnClickListener(null);
    btnEmojiView = null;
    btnGiftView.setOnClickListener(null);
    btnGiftView = null;
    btnRoomSetingView.setOnClickListener(null);
    btnRoomSetingView = null;
    ivRoomZaSmashView.setOnClickListener(null);
    ivRoomZaSmashView = null;
    ivChoujiangView.setOnClickListener(null);
    ivChoujiangView = null;
    btnMicView.setOnClickListener(null);
    btnMicView = null;
    btnSoundView.setOnClickListener(null);
    btnSoundView = null;
    rlRommRightMoreView.setOnClickListener(null);
    rlRommRightMoreView = null;
    rlWheatViewView.setOnClickListener(null);
    rlWheatViewView = null;
  }
}
