/*
 * Wires a RoomRankingListActivity's layout into its fields and click handlers, and undoes that
 * wiring in unbind. The constructor looks up six views by id and assigns them to the activity. It
 * then finds three clickable views and attaches debouncing listeners that call rl_close,
 * ll_left_btn and ll_right_btn. Those clickable views are kept in this object's own fields so that
 * unbind can detach their listeners, and unbind may run only once.
 */
package com.torteren.nightchat.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class RoomRankingListActivity_ViewBinding implements Unbinder {
  private RoomRankingListActivity target;

  private View view2131297830;

  private View view2131297806;

  private View view2131297831;

  /**
   * Uses the window's decor view as the root for every lookup, so the activity's content view must
   * already be set, or the required-view lookups throw.
   */
  public RoomRankingListActivity_ViewBinding(RoomRankingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomRankingListActivity_ViewBinding(final RoomRankingListActivity target, View source) {
    this.target = target;

    target.rl_rankingTop = Utils.findRequiredViewAsType(source, R.id.rl_rankingTop, "field 'rl_rankingTop'", RelativeLayout.class);
    target.tv_title_left = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    target.view_line_one = Utils.findRequiredView(source, R.id.view_line_one, "field 'view_line_one'");
    target.view_line_two = Utils.findRequiredView(source, R.id.view_line_two, "field 'view_line_two'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    // Each clickable view is kept here only so unbind can clear its listener.
    // DebouncingOnClickListener swallows rapid repeat clicks before the call reaches the activity.
    view2131297830 = Utils.findRequiredView(source, R.id.rl_close, "method 'rl_close'");
    view2131297830.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_close();
      }
    });
    view2131297806 = Utils.findRequiredView(source, R.id.ll_left_btn, "method 'll_left_btn'");
    view2131297806.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_left_btn();
      }
    });
    view2131297831 = Utils.findRequiredView(source, R.id.ll_right_btn, "method 'll_right_btn'");
    view2131297831.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_right_btn();
      }
    });
  }

  @Override
  public void unbind() {
    RoomRankingListActivity target = this.target;
    // Because target is nulled straight after this check, a second unbind call fails here instead
    // of touching stale views.
    if(target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.rl_rankingTop = null;
    target.tv_title_left = null;
    target.tv_title_right = null;
    target.view_line_one = null;
    target.view_line_two = null;
    target.mViewPager = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity, along
    // with the view references held here.
    view2131297830.setOnClickListener(null);
    view2131297830 = null;
    view2131297806.setOnClickListener(null);
    view2131297806 = null;
    view2131297831.setOnClickListener(null);
    view2131297831 = null;
  }
}
