/*
 * Binds WithdrawDepositActivity's balance label, amount list, input fields and two click methods
 * to its layout. The constructor looks up each view by id and assigns it. It routes clicks on
 * tv_alltixian and tv_queding to the methods of the same names and keeps those views for
 * detaching. unbind nulls every field and listener, and it may run only once.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class WithdrawDepositActivity_ViewBinding implements Unbinder {
  private WithdrawDepositActivity target;

  private View tvAlltixianView;

  private View tvQuedingView;

  public WithdrawDepositActivity_ViewBinding(WithdrawDepositActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawDepositActivity_ViewBinding(final WithdrawDepositActivity target, View source) {
    this.target = target;

    View view;
    target.tv_moneyAll = Utils.findRequiredViewAsType(source, R.id.tv_moneyAll, "field 'tv_moneyAll'", TextView.class);
    // tv_alltixian is both a field and a click source, so it is found once here and then cast, and
    // the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_alltixian, "field 'tv_alltixian' and method 'tv_alltixian'");
    target.tv_alltixian = Utils.castView(view, R.id.tv_alltixian, "field 'tv_alltixian'", TextView.class);
    tvAlltixianView = view;
    // Debouncing drops a click that comes right after another, so a quick double tap on the button
    // runs its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_alltixian();
      }
    });
    target.recy_money_view = Utils.findRequiredViewAsType(source, R.id.recy_money_view, "field 'recy_money_view'", RecyclerView.class);
    target.et_money_shuru = Utils.findRequiredViewAsType(source, R.id.et_money_shuru, "field 'et_money_shuru'", EditText.class);
    target.et_phoneZFB = Utils.findRequiredViewAsType(source, R.id.et_phoneZFB, "field 'et_phoneZFB'", EditText.class);
    target.et_NameXM = Utils.findRequiredViewAsType(source, R.id.et_NameXM, "field 'et_NameXM'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_queding, "method 'tv_queding'");
    tvQuedingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_queding();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawDepositActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_moneyAll = null;
    target.tv_alltixian = null;
    target.recy_money_view = null;
    target.et_money_shuru = null;
    target.et_phoneZFB = null;
    target.et_NameXM = null;

    // Removing these listeners stops the views from holding references that lead back to the
    // activity after it is destroyed.
    tvAlltixianView.setOnClickListener(null);
    tvAlltixianView = null;
    tvQuedingView.setOnClickListener(null);
    tvQuedingView = null;
  }
}
