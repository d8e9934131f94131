/*
 * Binds the nickname screen's save text and input field under the source root, and routes save
 * taps to tilt_right_tv through a debounced listener. unbind clears both fields and removes the
 * listener.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class AmentNameActivity_ViewBinding implements Unbinder {
  private AmentNameActivity target;

  private View tiltRightTvView;

  public AmentNameActivity_ViewBinding(AmentNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AmentNameActivity_ViewBinding(final AmentNameActivity target, View source) {
    this.target = target;

    View view;
    // The save text is found once, cast into the field, and kept in tiltRightTvView so unbind can
    // detach its listener. A missing id throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.tilt_right_tv, "field 'tilt_right_tv' and method 'tilt_right_tv'");
    target.tilt_right_tv = Utils.castView(view, R.id.tilt_right_tv, "field 'tilt_right_tv'", TextView.class);
    tiltRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tilt_right_tv();
      }
    });
    target.edit_commit = Utils.findRequiredViewAsType(source, R.id.edit_commit, "field 'edit_commit'", EditText.class);
  }

  @Override
  public void unbind() {
    AmentNameActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilt_right_tv = null;
    target.edit_commit = null;

    tiltRightTvView.setOnClickListener(null);
    tiltRightTvView = null;
  }
}
