/*
 * Binds AmendLoginPassActivity's three password fields by id and sends clicks on the confirm
 * button to tv_queding through a debouncing listener. The button view is stored so unbind can
 * remove its listener. unbind nulls the fields and works only once, throwing if called again.
 */
package com.torteren.nightchat.activity.login;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class AmendLoginPassActivity_ViewBinding implements Unbinder {
  private AmendLoginPassActivity target;

  private View view7f0906b2;

  @UiThread
  public AmendLoginPassActivity_ViewBinding(AmendLoginPassActivity target) {
    // The decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AmendLoginPassActivity_ViewBinding(final AmendLoginPassActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the id is absent or the view is not an EditText.
    target.et_phone_pass = Utils.findRequiredViewAsType(source, R.id.et_phone_pass, "field 'et_phone_pass'", EditText.class);
    target.et_newPassWordOne = Utils.findRequiredViewAsType(source, R.id.et_newPassWordOne, "field 'et_newPassWordOne'", EditText.class);
    target.et_newPassWordTwo = Utils.findRequiredViewAsType(source, R.id.et_newPassWordTwo, "field 'et_newPassWordTwo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_queding, "method 'tv_queding'");
    view7f0906b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_queding();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AmendLoginPassActivity target = this.target;
    // Clearing target before the fields makes a repeated call fail immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone_pass = null;
    target.et_newPassWordOne = null;
    target.et_newPassWordTwo = null;

    // Removing the listener stops later clicks from calling into the released activity.
    view7f0906b2.setOnClickListener(null);
    view7f0906b2 = null;
  }
}
