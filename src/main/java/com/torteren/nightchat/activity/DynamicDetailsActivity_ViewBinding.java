/*
 * Butter Knife binder for DynamicDetailsActivity. The constructor looks up every required view in
 * the source root, casts it, and assigns it to the activity's fields. It also attaches debounced
 * click listeners that call the activity's rl_moreOnclick, tv_send_commit and iv_SendGiftBtn
 * methods. unbind must be called at most once: it nulls the activity fields, then removes the
 * three listeners through the views it kept.
 */
package com.torteren.nightchat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicDetailsActivity_ViewBinding implements Unbinder {
  private DynamicDetailsActivity target;

  /**
   * These three views are kept only so unbind can detach their click listeners, because two of
   * them have no field on the activity.
   */
  private View rlMoreOnclickView;
  private View tvSendCommitView;
  private View ivSendGiftBtnView;

  /**
   * Uses the window's decor view as the search root, so every id must be present in the activity's
   * inflated layout by the time this runs.
   */
  public DynamicDetailsActivity_ViewBinding(DynamicDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DynamicDetailsActivity_ViewBinding(final DynamicDetailsActivity target, View source) {
    this.target = target;

    // A single local is reused for each view that gets a click listener; it is reassigned before
    // each lookup.
    View view;
    // findRequiredViewAsType throws if an id is missing or the view is not the expected class, so
    // a layout change that removes one of these ids fails here, at bind time.
    target.image_heard = Utils.findRequiredViewAsType(source, R.id.image_heard, "field 'image_heard'", SimpleDraweeView.class);
    target.tv_isOnlineLive = Utils.findRequiredViewAsType(source, R.id.tv_isOnlineLive, "field 'tv_isOnlineLive'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.sex_image = Utils.findRequiredViewAsType(source, R.id.sex_image, "field 'sex_image'", ImageView.class);
    target.iv_GuiZU_image = Utils.findRequiredViewAsType(source, R.id.iv_GuiZU_image, "field 'iv_GuiZU_image'", ImageView.class);
    target.creationtime = Utils.findRequiredViewAsType(source, R.id.creationtime, "field 'creationtime'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.message_item = Utils.findRequiredViewAsType(source, R.id.message_item, "field 'message_item'", TextView.class);
    target.recyc_image_view = Utils.findRequiredViewAsType(source, R.id.recyc_image_view, "field 'recyc_image_view'", RecyclerView.class);
    target.recy_gectcomm_view = Utils.findRequiredViewAsType(source, R.id.recy_gectcomm_view, "field 'recy_gectcomm_view'", RecyclerView.class);
    target.tv_lookNum = Utils.findRequiredViewAsType(source, R.id.tv_lookNum, "field 'tv_lookNum'", TextView.class);
    target.comm_count = Utils.findRequiredViewAsType(source, R.id.comm_count, "field 'comm_count'", TextView.class);
    target.ll_image_layout = Utils.findRequiredViewAsType(source, R.id.ll_image_layout, "field 'll_image_layout'", LinearLayout.class);
    // rl_moreOnclick serves both as a field and as a click target, so it is found once, cast
    // separately, and also kept in rlMoreOnclickView.
    view = Utils.findRequiredView(source, R.id.rl_moreOnclick, "field 'rl_moreOnclick' and method 'rl_moreOnclick'");
    target.rl_moreOnclick = Utils.castView(view, R.id.rl_moreOnclick, "field 'rl_moreOnclick'", RelativeLayout.class);
    rlMoreOnclickView = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
    // dispatched, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_moreOnclick();
      }
    });
    target.iv_headFram = Utils.findRequiredViewAsType(source, R.id.iv_headFram, "field 'iv_headFram'", ImageView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.edit_commit = Utils.findRequiredViewAsType(source, R.id.edit_commit, "field 'edit_commit'", EditText.class);
    // tv_send_commit is bound only to its click method, not to a field, so the stored view
    // reference is the only handle on it.
    view = Utils.findRequiredView(source, R.id.tv_send_commit, "method 'tv_send_commit'");
    tvSendCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_send_commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_SendGiftBtn, "method 'iv_SendGiftBtn'");
    ivSendGiftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_SendGiftBtn();
      }
    });
  }

  @Override
  public void unbind() {
    DynamicDetailsActivity target = this.target;
    // Throwing on a second call stops the null assignments below from running against a cleared
    // binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled before the listeners are removed, and the order
    // between the two groups does not matter.
    target.image_heard = null;
    target.tv_isOnlineLive = null;
    target.nickname = null;
    target.sex_image = null;
    target.iv_GuiZU_image = null;
    target.creationtime = null;
    target.tv_address = null;
    target.message_item = null;
    target.recyc_image_view = null;
    target.recy_gectcomm_view = null;
    target.tv_lookNum = null;
    target.comm_count = null;
    target.ll_image_layout = null;
    target.rl_moreOnclick = null;
    target.iv_headFram = null;
    target.smartrefreshlayout = null;
    target.stateLayout = null;
    target.edit_commit = null;

    // Each listener is set to null before the kept view reference is dropped; dropping it first
    // would leave the listener, and through it the activity, attached to the view.
    rlMoreOnclickView.setOnClickListener(null);
    rlMoreOnclickView = null;
    tvSendCommitView.setOnClickListener(null);
    tvSendCommitView = null;
    ivSendGiftBtnView.setOnClickListener(null);
    ivSendGiftBtnView = null;
  }
}
