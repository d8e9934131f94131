/*
 * Butter Knife binder for MainActivity's bottom bar of four tabs. The constructor assigns each
 * tab's icon, label, "new" marker and background layout, plus the message count text, to the
 * activity's fields. It then sets a debounced click listener on each tab container, which calls
 * the matching ll_tabN method. unbind clears the fields and the listeners and may run only once.
 */
package com.torteren.nightchat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The tab containers are kept here, not on the activity, because they are bound only for clicks,
   * and unbind needs them to remove the listeners.
   */
  private View llTab1View;
  private View llTab2View;
  private View llTab3View;
  private View llTab4View;

  /**
   * Binds against the decor view, which requires the layout to have been set first, or the lookups
   * throw.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or the wrong view class throws, so all four tabs must
    // exist in the layout.
    target.iv_tab1 = Utils.findRequiredViewAsType(source, R.id.iv_tab1, "field 'iv_tab1'", ImageView.class);
    target.iv_tab2 = Utils.findRequiredViewAsType(source, R.id.iv_tab2, "field 'iv_tab2'", ImageView.class);
    target.iv_tab3 = Utils.findRequiredViewAsType(source, R.id.iv_tab3, "field 'iv_tab3'", ImageView.class);
    target.iv_tab4 = Utils.findRequiredViewAsType(source, R.id.iv_tab4, "field 'iv_tab4'", ImageView.class);
    target.tv_tab_one = Utils.findRequiredViewAsType(source, R.id.tv_tab_one, "field 'tv_tab_one'", TextView.class);
    target.tv_tab_two = Utils.findRequiredViewAsType(source, R.id.tv_tab_two, "field 'tv_tab_two'", TextView.class);
    target.tv_tab_three = Utils.findRequiredViewAsType(source, R.id.tv_tab_three, "field 'tv_tab_three'", TextView.class);
    target.tv_tab_four = Utils.findRequiredViewAsType(source, R.id.tv_tab_four, "field 'tv_tab_four'", TextView.class);
    target.tv_MessageNum = Utils.findRequiredViewAsType(source, R.id.tv_MessageNum, "field 'tv_MessageNum'", TextView.class);
    target.iv_tabnew1 = Utils.findRequiredViewAsType(source, R.id.iv_tabnew1, "field 'iv_tabnew1'", ImageView.class);
    target.iv_tabnew2 = Utils.findRequiredViewAsType(source, R.id.iv_tabnew2, "field 'iv_tabnew2'", ImageView.class);
    target.iv_tabnew3 = Utils.findRequiredViewAsType(source, R.id.iv_tabnew3, "field 'iv_tabnew3'", ImageView.class);
    target.iv_tabnew4 = Utils.findRequiredViewAsType(source, R.id.iv_tabnew4, "field 'iv_tabnew4'", ImageView.class);
    target.ll_tab1bg = Utils.findRequiredViewAsType(source, R.id.ll_tab1bg, "field 'll_tab1bg'", LinearLayout.class);
    target.ll_tab2bg = Utils.findRequiredViewAsType(source, R.id.ll_tab2bg, "field 'll_tab2bg'", LinearLayout.class);
    target.ll_tab3bg = Utils.findRequiredViewAsType(source, R.id.ll_tab3bg, "field 'll_tab3bg'", LinearLayout.class);
    target.ll_tab4bg = Utils.findRequiredViewAsType(source, R.id.ll_tab4bg, "field 'll_tab4bg'", LinearLayout.class);
    // The tab containers use ids separate from the ll_tabNbg backgrounds, so tapping a tab
    // container calls ll_tabN while the background field is only assigned.
    view = Utils.findRequiredView(source, R.id.ll_tab1, "method 'll_tab1'");
    llTab1View = view;
    // Each listener captures the final target, so the handler calls the activity instance given to
    // the constructor, not this.target, which unbind clears.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_tab1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab2, "method 'll_tab2'");
    llTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_tab2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab3, "method 'll_tab3'");
    llTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_tab3();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab4, "method 'll_tab4'");
    llTab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_tab4();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is the once-only guard; the captured target in the click listeners
    // stays reachable until they are removed below.
    this.target = null;

    target.iv_tab1 = null;
    target.iv_tab2 = null;
    target.iv_tab3 = null;
    target.iv_tab4 = null;
    target.tv_tab_one = null;
    target.tv_tab_two = null;
    target.tv_tab_three = null;
    target.tv_tab_four = null;
    target.tv_MessageNum = null;
    target.iv_tabnew1 = null;
    target.iv_tabnew2 = null;
    target.iv_tabnew3 = null;
    target.iv_tabnew4 = null;
    target.ll_tab1bg = null;
    target.ll_tab2bg = null;
    target.ll_tab3bg = null;
    target.ll_tab4bg = null;

    // Removing the listeners releases the anonymous classes that hold the activity, and the view
    // references are then dropped.
    llTab1View.setOnClickListener(null);
    llTab1View = null;
    llTab2View.setOnClickListener(null);
    llTab2View = null;
    llTab3View.setOnClickListener(null);
    llTab3View = null;
    llTab4View.setOnClickListener(null);
    llTab4View = null;
  }
}
