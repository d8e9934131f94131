/*
 * Binds a RoomListofNobleMMFragment to an inflated layout using ButterKnife's Unbinder interface.
 * Construction resolves each required view id under the root view, assigns it to the matching
 * fragment field, and wires three header containers to the fragment's OnClick through debounced
 * listeners. unbind later drops every field and listener, and it throws if it has already been
 * called. The constructor must therefore come first, and unbind must run at most once for each
 * binding object.
 */
package com.torteren.nightchat.fragment.main.homeOne;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RoomListofNobleMMFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the binding as already cleared.
   */
  private RoomListofNobleMMFragment target;

  /**
   * Kept only so unbind can detach the click listener from this header view; the two fields below
   * serve the same purpose.
   */
  private View view7f0904d6;

  private View view7f0904d4;

  private View view7f0904d5;

  /**
   * Lookups run eagerly, so a missing id or a view of an unexpected class makes this constructor
   * throw.
   */
  public RoomListofNobleMMFragment_ViewBinding(final RoomListofNobleMMFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only to build the error message when the lookup fails.
    target.recy_View = Utils.findRequiredViewAsType(source, R.id.recy_View, "field 'recy_View'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.recyTypeView = Utils.findRequiredViewAsType(source, R.id.recyTypeView, "field 'recyTypeView'", RecyclerView.class);
    target.image_heardOne = Utils.findRequiredViewAsType(source, R.id.image_heardOne, "field 'image_heardOne'", SimpleDraweeView.class);
    target.tv_UserNameOne = Utils.findRequiredViewAsType(source, R.id.tv_UserNameOne, "field 'tv_UserNameOne'", TextView.class);
    target.iv_UserSexOne = Utils.findRequiredViewAsType(source, R.id.iv_UserSexOne, "field 'iv_UserSexOne'", ImageView.class);
    target.recy_XunZhangViewOne = Utils.findRequiredViewAsType(source, R.id.recy_XunZhangViewOne, "field 'recy_XunZhangViewOne'", RecyclerView.class);
    target.tv_RachNumOne = Utils.findRequiredViewAsType(source, R.id.tv_RachNumOne, "field 'tv_RachNumOne'", TextView.class);
    target.image_hearTwo = Utils.findRequiredViewAsType(source, R.id.image_hearTwo, "field 'image_hearTwo'", SimpleDraweeView.class);
    target.tv_UserNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_UserNameTwo, "field 'tv_UserNameTwo'", TextView.class);
    target.iv_UserSexTwo = Utils.findRequiredViewAsType(source, R.id.iv_UserSexTwo, "field 'iv_UserSexTwo'", ImageView.class);
    target.recy_XunZhangViewTwo = Utils.findRequiredViewAsType(source, R.id.recy_XunZhangViewTwo, "field 'recy_XunZhangViewTwo'", RecyclerView.class);
    target.tv_RachNumTwo = Utils.findRequiredViewAsType(source, R.id.tv_RachNumTwo, "field 'tv_RachNumTwo'", TextView.class);
    target.image_hearThree = Utils.findRequiredViewAsType(source, R.id.image_hearThree, "field 'image_hearThree'", SimpleDraweeView.class);
    target.tv_UserNameThree = Utils.findRequiredViewAsType(source, R.id.tv_UserNameThree, "field 'tv_UserNameThree'", TextView.class);
    target.iv_UserSexThree = Utils.findRequiredViewAsType(source, R.id.iv_UserSexThree, "field 'iv_UserSexThree'", ImageView.class);
    target.recy_XunZhangViewThree = Utils.findRequiredViewAsType(source, R.id.recy_XunZhangViewThree, "field 'recy_XunZhangViewThree'", RecyclerView.class);
    target.tv_RachNumThree = Utils.findRequiredViewAsType(source, R.id.tv_RachNumThree, "field 'tv_RachNumThree'", TextView.class);
    target.ll_leftView = Utils.findRequiredViewAsType(source, R.id.ll_leftView, "field 'll_leftView'", LinearLayout.class);
    target.ll_centerView = Utils.findRequiredViewAsType(source, R.id.ll_centerView, "field 'll_centerView'", LinearLayout.class);
    target.ll_rightView = Utils.findRequiredViewAsType(source, R.id.ll_rightView, "field 'll_rightView'", LinearLayout.class);
    // One local variable is reused for the three headers, bound in the order rl_headTwo,
    // rl_headOne, rl_headThree.
    view = Utils.findRequiredView(source, R.id.rl_headTwo, "method 'OnClick'");
    view7f0904d6 = view;
    // Debouncing drops a click that comes in while an earlier click is still being dispatched, so
    // rapid taps trigger OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked header is passed through unchanged, so the fragment's OnClick has to work
        // out which of the three was tapped.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_headOne, "method 'OnClick'");
    view7f0904d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_headThree, "method 'OnClick'");
    view7f0904d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomListofNobleMMFragment target = this.target;
    // Guards against a double unbind by throwing rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references frees the old views while the fragment instance remains; any
    // access after unbind sees null.
    target.recy_View = null;
    target.smartrefreshlayout = null;
    target.stateLayout = null;
    target.recyTypeView = null;
    target.image_heardOne = null;
    target.tv_UserNameOne = null;
    target.iv_UserSexOne = null;
    target.recy_XunZhangViewOne = null;
    target.tv_RachNumOne = null;
    target.image_hearTwo = null;
    target.tv_UserNameTwo = null;
    target.iv_UserSexTwo = null;
    target.recy_XunZhangViewTwo = null;
    target.tv_RachNumTwo = null;
    target.image_hearThree = null;
    target.tv_UserNameThree = null;
    target.iv_UserSexThree = null;
    target.recy_XunZhangViewThree = null;
    target.tv_RachNumThree = null;
    target.ll_leftView = null;
    target.ll_centerView = null;
    target.ll_rightView = null;

    // Each listener holds the fragment, so clearing it stops a retained header view from keeping
    // the fragment reachable.
    view7f0904d6.setOnClickListener(null);
    view7f0904d6 = null;
    view7f0904d4.setOnClickListener(null);
    view7f0904d4 = null;
    view7f0904d5.setOnClickListener(null);
    view7f0904d5 = null;
  }
}
