/*
 * Connects the account detail screen's label list and pager fields to views found under the source
 * root, and clears them on unbind. It attaches no listeners, because the activity sets its own.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class AccountDetailactivity_ViewBinding implements Unbinder {
  private AccountDetailactivity target;

  public AccountDetailactivity_ViewBinding(AccountDetailactivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public AccountDetailactivity_ViewBinding(AccountDetailactivity target, View source) {
    this.target = target;

    target.recy_type_view = Utils.findRequiredViewAsType(source, R.id.recy_type_view, "field 'recy_type_view'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AccountDetailactivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_type_view = null;
    target.mViewPager = null;
  }
}
