/*
 * Looks up the search screen's views in the inflated layout, writes them into the activity's
 * fields, and attaches click listeners that call the activity's handlers. The four clicked views
 * are kept in fields so that unbind can detach their listeners later. Unbind then nulls the
 * activity's fields and works only once.
 */
package com.torteren.nightchat.activity.homeOne;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

/**
 * Binds SearchUserInfoActivity's pager, the two tab headers and the search box, and routes the
 * back, search and tab-header clicks.
 */
public class SearchUserInfoActivity_ViewBinding implements Unbinder {
  private SearchUserInfoActivity target;
  /**
   * Holds the clicked views only so that unbind can remove their listeners, because the activity
   * has no fields of its own for them.
   */
  private View rlBackView;
  private View rlRightView;
  private View llRoomTitleView;
  private View llUserTitleView;

  @UiThread
  public SearchUserInfoActivity_ViewBinding(SearchUserInfoActivity target) {
    // Binds against the window's decor view, so the activity's content view must be set before
    // this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchUserInfoActivity_ViewBinding(final SearchUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the member in that error message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.tv_roomTitle = Utils.findRequiredViewAsType(source, R.id.tv_roomTitle, "field 'tv_roomTitle'", TextView.class);
    target.view_line_one = Utils.findRequiredView(source, R.id.view_line_one, "field 'view_line_one'");
    target.tv_UserTitle = Utils.findRequiredViewAsType(source, R.id.tv_UserTitle, "field 'tv_UserTitle'", TextView.class);
    target.view_line_two = Utils.findRequiredView(source, R.id.view_line_two, "field 'view_line_two'");
    target.edit_sousuo = Utils.findRequiredViewAsType(source, R.id.edit_sousuo, "field 'edit_sousuo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
    rlBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a double tap reaches rl_back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right, "method 'rl_right'");
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_right();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_RoomTitle, "method 'll_RoomTitle'");
    llRoomTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_RoomTitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_UserTitle, "method 'll_UserTitle'");
    llUserTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_UserTitle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserInfoActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tv_roomTitle = null;
    target.view_line_one = null;
    target.tv_UserTitle = null;
    target.view_line_two = null;
    target.edit_sousuo = null;

    // Listeners are removed before the views are dropped, so the anonymous listeners, which hold
    // the activity, no longer hang on views that outlive it.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    llRoomTitleView.setOnClickListener(null);
    llRoomTitleView = null;
    llUserTitleView.setOnClickListener(null);
    llUserTitleView = null;
  }
}
