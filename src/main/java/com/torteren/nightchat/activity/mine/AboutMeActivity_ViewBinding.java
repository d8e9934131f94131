/*
 * Wires the about screen's views to the activity. The constructor finds the version label and the
 * two agreement rows under the source view and gives each row a debounced click listener that
 * calls the matching activity handler. unbind undoes this, and can run only once.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class AboutMeActivity_ViewBinding implements Unbinder {
  private AboutMeActivity target;

  private View yonghuxieyiView;

  private View yinsixieyiView;

  public AboutMeActivity_ViewBinding(AboutMeActivity target) {
    // Binding from the activity alone uses its window's decor view as the lookup root, so the
    // layout has to be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AboutMeActivity_ViewBinding(final AboutMeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // The rows are kept in fields only so unbind can detach their listeners. findRequiredView
    // throws if the id is absent, and the quoted description names the method in the error.
    view = Utils.findRequiredView(source, R.id.ll_yonghuxieyi, "method 'll_yonghuxieyi'");
    yonghuxieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_yonghuxieyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yinsixieyi, "method 'll_yinsixieyi'");
    yinsixieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_yinsixieyi();
      }
    });
  }

  @Override
  public void unbind() {
    AboutMeActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;

    yonghuxieyiView.setOnClickListener(null);
    yonghuxieyiView = null;
    yinsixieyiView.setOnClickListener(null);
    yinsixieyiView = null;
  }
}
