/*
 * Finds the voice-room host views in a root view, assigns them to VoiceRoomMasterActivity's
 * fields, and sends each listed click through a debounced listener to OnclickEven. A view that is
 * both a field and a click target is looked up once and then cast. Click-only views are kept only
 * in this class's private fields. unbind reverses all of this and throws if called twice.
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
 * Binds the voice room views of VoiceRoomMasterActivity (written by hand in the generated form). All 15 clickable views go
 * to OnclickEven, which tells them apart by the view.
 */
public class VoiceRoomMasterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses null to reject a second call.
   */
  private VoiceRoomMasterActivity target;

  /**
   * This and the View fields below keep each click target so unbind can remove its listener;
   * nothing else reads them.
   */
  private View llRoomHeadView;

  private View llRoomPeopleView;

  private View llRoomGongGView;

  private View btnSoundView;

  private View btnMicView;

  private View rlRommRightMoreView;

  private View llSendImMsgView;

  private View btnRoomSetingView;

  private View btnGiftView;

  private View btnEmojiView;

  private View rlWheatViewView;

  private View ivRoomZaSmashView;

  private View btnAudioCtrlView;

  private View ivChoujiangView;

  /**
   * Looked up by a literal numeric id instead of an R.id constant; the field name repeats that
   * number.
   */
  private View view2131297770;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * window; the content view must already be set.
   */
  public VoiceRoomMasterActivity_ViewBinding(VoiceRoomMasterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a wrong view type throws, and the string argument
   * only names the field or method in that error.
   */
  public VoiceRoomMasterActivity_ViewBinding(final VoiceRoomMasterActivity target, View source) {
    this.target = target;

    // Reused temporary for each view needed both as a field and as a click target.
    View view;
    target.recy_SeatView = Utils.findRequiredViewAsType(source, R.id.recy_SeatView, "field 'recy_SeatView'", RecyclerView.class);
    // One lookup, then castView checks the type, so btn_sound is found once for both roles.
    view = Utils.findRequiredView(source, R.id.btn_sound, "field 'btn_sound' and method 'OnclickEven'");
    target.btn_sound = Utils.castView(view, R.id.btn_sound, "field 'btn_sound'", ImageView.class);
    // Kept as a plain View for unbind, apart from the activity field, which unbind nulls
    // separately.
    btnSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the captured constructor parameter, not this.target; removing the listener in
        // unbind is what stops further calls.
        target.OnclickEven(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mic, "field 'btn_mic' and method 'OnclickEven'");
    target.btn_mic = Utils.castView(view, R.id.btn_mic, "field 'btn_mic'", ImageView.class);
    btnMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEven(p0);
      }
    });
    target.mAnchorAudioPanel = Utils.findRequiredViewAsType(source, R.id.anchor_audio_panel, "field 'mAnchorAudioPanel'", AudioEffectPanel.class);
    target.recy_IM_View = Utils.findRequiredViewAsType(source, R.id.recy_IM_View, "field 'recy_IM_View'", RecyclerView.class);
    target.tv_RoomPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_RoomPeopleNum, "field 'tv_RoomPeopleNum'", TextView.class);
    target.recyTopRank = Utils.findRequiredViewAsType(source, R.id.recyTopRank, "field 'recyTopRank'", RecyclerView.class);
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
    target.tv_RoomSC = Utils.findRequiredViewAsType(source, R.id.tv_RoomSC, "field 'tv_RoomSC'", TextView.class);
    target.tv_textPMNum = Utils.findRequiredViewAsType(source, R.id.tv_textPMNum, "field 'tv_textPMNum'", TextView.class);
    target.tv_room_Name = Utils.findRequiredViewAsType(source, R.id.tv_room_Name, "field 'tv_room_Name'", TextView.class);
    target.tv_RoomID = Utils.findRequiredViewAsType(source, R.id.tv_RoomID, "field 'tv_RoomID'", TextView.class);
    target.rl_svgaLayout = Utils.findRequiredViewAsType(source, R.id.rl_svgaLayout, "field 'rl_svgaLayout'", RelativeLayout.class);
    target.room_heard_imageview = Utils.findRequiredViewAsType(source, R.id.room_heard_imageview, "field 'room_heard_imageview'", SimpleDraweeView.class);
    target.iv_roonBeijing = Utils.findRequiredViewAsType(source, R.id.iv_roonBeijing, "field 'iv_roonBeijing'", ImageView.class);
    target.rl_PiaoPingLayout = Utils.findRequiredViewAsType(source, R.id.rl_PiaoPingLayout, "field 'rl_PiaoPingLayout'", RelativeLayout.class);
    target.rl_joinRoom = Utils.findRequiredViewAsType(source, R.id.rl_joinRoom, "field 'rl_joinRoom'", RelativeLayout.class);
    // From here on the views are click-only, and no activity field receives them.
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
    llRoomGongGView = Utils.findRequiredView(source, R.id.ll_roomGongG, "method 'OnclickEven'");
    llRoomGongGView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEven(p0);
      }
    });
    rlRommRightMoreView = Utils.findRequiredView(source, R.id.rl_rommRightMore, "method 'OnclickEven'");
    rlRommRightMoreView.setOnClickListener(new DebouncingOnClickListener() {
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
    btnRoomSetingView = Utils.findRequiredView(source, R.id.btn_room_seting, "method 'OnclickEven'");
    btnRoomSetingView.setOnClickListener(new DebouncingOnClickListener() {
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
    btnEmojiView = Utils.findRequiredView(source, R.id.btn_emoji, "method 'OnclickEven'");
    btnEmojiView.setOnClickListener(new DebouncingOnClickListener() {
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
    btnAudioCtrlView = Utils.findRequiredView(source, R.id.btn_audio_ctrl, "method 'OnclickEven'");
    btnAudioCtrlView.setOnClickListener(new DebouncingOnClickListener() {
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
    // The literal id must exist in the layout under source, or this throws like the other required
    // lookups.
    view2131297770 = Utils.findRequiredView(source, 2131297770, "method 'OnclickEven'");
    view2131297770.setOnClickListener(new DebouncingOnClickListener() {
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
    VoiceRoomMasterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields set in the constructor, so the activity keeps no view references
    // after unbind.
    target.recy_SeatView = null;
    target.btn_sound = null;
    target.btn_mic = null;
    target.mAnchorAudioPanel = null;
    target.recy_IM_View = null;
    target.tv_RoomPeopleNum = null;
    target.recyTopRank = null;
    target.rl_wheatView = null;
    target.tv_RoomSC = null;
    target.tv_textPMNum = null;
    target.tv_room_Name = null;
    target.tv_RoomID = null;
    target.rl_svgaLayout = null;
    target.room_heard_imageview = null;
    target.iv_roonBeijing = null;
    target.rl_PiaoPingLayout = null;
    target.rl_joinRoom = null;

    // Removes each listener before dropping the held view. All of these fields are non-null after
    // construction, because every lookup is required.
    llRoomHeadView.setOnClickListener(null);
    llRoomHeadView = null;
    llRoomPeopleView.setOnClickListener(null);
    llRoomPeopleView = null;
    llRoomGongGView.setOnClickListener(null);
    llRoomGongGView = null;
    btnSoundView.setOnClickListener(null);
    btnSoundView = null;
    btnMicView.setOnClickListener(null);
    btnMicView = null;
    rlRommRightMoreView.setOnClickListener(null);
    rlRommRightMoreView = null;
    llSendImMsgView.setOnClickListener(null);
    llSendImMsgView = null;
    btnRoomSetingView.setOnClickListener(null);
    btnRoomSetingView = null;
    btnGiftView.setOnClickListener(null);
    btnGiftView = null;
    btnEmojiView.setOnClickListener(null);
    btnEmojiView = null;
    rlWheatViewView.setOnClickListener(null);
    rlWheatViewView = null;
    ivRoomZaSmashView.setOnClickListener(null);
    ivRoomZaSmashView = null;
    btnAudioCtrlView.setOnClickListener(null);
    btnAudioCtrlView = null;
    ivChoujiangView.setOnClickListener(null);
    ivChoujiangView = null;
    view2131297770.setOnClickListener(null);
    view2131297770 = null;
  }
}
