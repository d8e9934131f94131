/*
 * Connects a RoomSettingActivity to its layout: the constructor looks up each view by resource id
 * and stores the typed views in the activity's fields. It also attaches debounced click listeners
 * that forward taps to the activity's handler methods of the same name. unbind reverses this: it
 * nulls the activity's view fields, detaches every listener it attached and drops its own
 * references, so the activity stops holding the view tree. The constructor must run after the
 * activity's layout is in place, and unbind can succeed only once.
 */
package com.torteren.nightchat.activity.AudioAndVideoLive;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class RoomSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private RoomSettingActivity target;

  /**
   * Each ...ClickView field keeps the view that received a click listener, so unbind can remove
   * that listener, including for views the activity keeps no field for.
   */
  private View rlRightClickView;

  private View llGuanliyuanClickView;

  private View llJinyanGuanliClickView;

  private View llSwitchLWTXClickView;

  private View llHeimingDClickView;

  private View llINRoomTSClickView;

  private View llSetRoomPassClickView;

  private View llSettingGGClickView;

  private View rlRoomFMClickView;

  private View rlBackClickView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups below fail.
   */
  @UiThread
  public RoomSettingActivity_ViewBinding(RoomSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomSettingActivity_ViewBinding(final RoomSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent from the layout or the view is not of the
    // given class; the quoted text names the field in that failure message.
    target.recy_room_type = Utils.findRequiredViewAsType(source, R.id.recy_room_type, "field 'recy_room_type'", RecyclerView.class);
    target.recyViewImage = Utils.findRequiredViewAsType(source, R.id.recyViewImage, "field 'recyViewImage'", RecyclerView.class);
    target.iv_fengmian = Utils.findRequiredViewAsType(source, R.id.iv_fengmian, "field 'iv_fengmian'", ImageView.class);
    target.et_room_tilte = Utils.findRequiredViewAsType(source, R.id.et_room_tilte, "field 'et_room_tilte'", EditText.class);
    target.et_room_Pass = Utils.findRequiredViewAsType(source, R.id.et_room_Pass, "field 'et_room_Pass'", EditText.class);
    target.iv_switch_LWview = Utils.findRequiredViewAsType(source, R.id.iv_switch_LWview, "field 'iv_switch_LWview'", ImageView.class);
    target.iv_switch_JFview = Utils.findRequiredViewAsType(source, R.id.iv_switch_JFview, "field 'iv_switch_JFview'", ImageView.class);
    target.iv_switch_Passview = Utils.findRequiredViewAsType(source, R.id.iv_switch_Passview, "field 'iv_switch_Passview'", ImageView.class);
    // rl_right is both a field and a click target, so it is looked up once as a plain View, cast
    // for the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rl_right' and method 'rl_right'");
    target.rl_right = Utils.castView(view, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
    rlRightClickView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a fast double tap
    // reaches rl_right once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_right();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'rl_back'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    rlBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_back();
      }
    });
    target.ll_room_bianqian = Utils.findRequiredViewAsType(source, R.id.ll_room_bianqian, "field 'll_room_bianqian'", LinearLayout.class);
    // From here on the views are bound only to a method and have no field on the activity, so the
    // ...ClickView field is their only reference.
    view = Utils.findRequiredView(source, R.id.ll_Guanliyuan, "method 'll_Guanliyuan'");
    llGuanliyuanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_Guanliyuan();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jinyanGuanli, "method 'll_jinyanGuanli'");
    llJinyanGuanliClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_jinyanGuanli();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch_LWTX, "method 'll_switch_LWTX'");
    llSwitchLWTXClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_switch_LWTX();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_heimingD, "method 'll_heimingD'");
    llHeimingDClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_heimingD();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_INRoomTS, "method 'll_INRoomTS'");
    llINRoomTSClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_INRoomTS();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_SetRoomPass, "method 'll_SetRoomPass'");
    llSetRoomPassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_SetRoomPass();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setingGG, "method 'll_setingGG'");
    llSettingGGClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_setingGG();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_roomFM, "method 'rl_roomFM'");
    rlRoomFMClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_roomFM();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so a second
    // call hits the null check and throws instead of clearing twice.
    RoomSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer references views after its layout is gone.
    target.recy_room_type = null;
    target.recyViewImage = null;
    target.iv_fengmian = null;
    target.et_room_tilte = null;
    target.et_room_Pass = null;
    target.iv_switch_LWview = null;
    target.iv_switch_JFview = null;
    target.iv_switch_Passview = null;
    target.rl_right = null;
    target.tv_title = null;
    target.rl_back = null;
    target.ll_room_bianqian = null;

    // Removing each listener also releases the anonymous listener object, which captures the
    // target activity.
    rlRightClickView.setOnClickListener(null);
    rlRightClickView = null;
    rlBackClickView.setOnClickListener(null);
    rlBackClickView = null;
    llGuanliyuanClickView.setOnClickListener(null);
    llGuanliyuanClickView = null;
    llJinyanGuanliClickView.setOnClickListener(null);
    llJinyanGuanliClickView = null;
    llSwitchLWTXClickView.setOnClickListener(null);
    llSwitchLWTXClickView = null;
    llHeimingDClickView.setOnClickListener(null);
    llHeimingDClickView = null;
    llINRoomTSClickView.setOnClickListener(null);
    llINRoomTSClickView = null;
    llSetRoomPassClickView.setOnClickListener(null);
    llSetRoomPassClickView = null;
    llSettingGGClickView.setOnClickListener(null);
    llSettingGGClickView = null;
    rlRoomFMClickView.setOnClickListener(null);
    rlRoomFMClickView = null;
  }
}
