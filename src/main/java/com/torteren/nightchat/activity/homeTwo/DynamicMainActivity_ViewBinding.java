/*
 * Fills DynamicMainActivity's magic_tab and viewpager_home_tab from the layout and nulls them
 * again in unbind. No listeners are attached, so unbinding only clears the two fields.
 */
package com.torteren.nightchat.activity.homeTwo;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.torteren.nightchat.magicindicator.MagicIndicator;

public class DynamicMainActivity_ViewBinding implements Unbinder {
  private DynamicMainActivity target;

  public DynamicMainActivity_ViewBinding(DynamicMainActivity target) {
    // Uses the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DynamicMainActivity_ViewBinding(DynamicMainActivity target, View source) {
    this.target = target;

    target.magic_tab = Utils.findRequiredViewAsType(source, R.id.magic_tab, "field 'magic_tab'", MagicIndicator.class);
    target.viewpager_home_tab = Utils.findRequiredViewAsType(source, R.id.viewpager_home_tab, "field 'viewpager_home_tab'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DynamicMainActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magic_tab = null;
    target.viewpager_home_tab = null;
  }
}
