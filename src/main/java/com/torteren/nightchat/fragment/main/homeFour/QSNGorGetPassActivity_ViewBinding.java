/*
 * Binds QSNGorGetPassActivity's password field and confirm button. The one-argument constructor
 * uses the window's decor view as the lookup root. The confirm click goes through a
 * DebouncingOnClickListener to tv_queding. unbind clears the field and the listener, and throws if
 * called a second time.
 */
package com.torteren.nightchat.fragment.main.homeFour;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class QSNGorGetPassActivity_ViewBinding implements Unbinder {
  private QSNGorGetPassActivity target;

  private View view7f0906b2;

  public QSNGorGetPassActivity_ViewBinding(QSNGorGetPassActivity target) {
    // The decor view covers the whole window, so the ids are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public QSNGorGetPassActivity_ViewBinding(final QSNGorGetPassActivity target, View source) {
    this.target = target;

    View view;
    target.et_loginPass = Utils.findRequiredViewAsType(source, R.id.et_loginPass, "field 'et_loginPass'", EditText.class);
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
  public void unbind() {
    QSNGorGetPassActivity target = this.target;
    // Fails on a repeated unbind, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_loginPass = null;

    // Detaching the listener drops the button's reference to the activity.
    view7f0906b2.setOnClickListener(null);
    view7f0906b2 = null;
  }
}
