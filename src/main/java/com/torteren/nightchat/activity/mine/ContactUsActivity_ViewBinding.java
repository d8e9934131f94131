/*
 * Fills ContactUsActivity's tv_textContent and tv_version from the layout, and nulls both in
 * unbind. The binding attaches no listeners.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
  private ContactUsActivity target;

  public ContactUsActivity_ViewBinding(ContactUsActivity target) {
    // Looks up views under the decor view, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ContactUsActivity_ViewBinding(ContactUsActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here.
    target.tv_textContent = Utils.findRequiredViewAsType(source, R.id.tv_textContent, "field 'tv_textContent'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactUsActivity target = this.target;
    // Only the first unbind succeeds. Later calls throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_textContent = null;
    target.tv_version = null;
  }
}
