/*
 * Butter Knife binder for BannerH5Activity: the constructors look up ll_webView in the given root,
 * or in the window's decor view, and assign it to the activity; unbind clears that field.
 */
package com.torteren.nightchat.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class BannerH5Activity_ViewBinding implements Unbinder {
  private BannerH5Activity target;

  public BannerH5Activity_ViewBinding(BannerH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BannerH5Activity_ViewBinding(BannerH5Activity target, View source) {
    this.target = target;

    target.ll_webView = Utils.findRequiredViewAsType(source, R.id.ll_webView, "field 'll_webView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BannerH5Activity target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_webView = null;
  }
}
