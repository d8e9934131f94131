/*
 * ButterKnife binding for IndependentPassActivity. It looks up the two PwdEditText boxes and three
 * TextViews by id and stores them in the activity's fields. It also routes clicks on the
 * forgot-password text to tv_forGetPassQSN(). unbind() clears them all and may run only once.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.torteren.nightchat.view.PwdEditText;

public class IndependentPassActivity_ViewBinding implements Unbinder {
  private IndependentPassActivity target;

  private View view7f090645;

  public IndependentPassActivity_ViewBinding(IndependentPassActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public IndependentPassActivity_ViewBinding(final IndependentPassActivity target, View source) {
    this.target = target;

    View view;
    target.et_PwdEditText = Utils.findRequiredViewAsType(source, R.id.et_PwdEditText, "field 'et_PwdEditText'", PwdEditText.class);
    target.et_PwdEditTextTwo = Utils.findRequiredViewAsType(source, R.id.et_PwdEditTextTwo, "field 'et_PwdEditTextTwo'", PwdEditText.class);
    target.tv_contentText = Utils.findRequiredViewAsType(source, R.id.tv_contentText, "field 'tv_contentText'", TextView.class);
    target.tv_titleText = Utils.findRequiredViewAsType(source, R.id.tv_titleText, "field 'tv_titleText'", TextView.class);
    // Looked up as a plain View first so that the same view can be cast into the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_forGetPassQSN, "field 'tv_forGetPassQSN' and method 'tv_forGetPassQSN'");
    target.tv_forGetPassQSN = Utils.castView(view, R.id.tv_forGetPassQSN, "field 'tv_forGetPassQSN'", TextView.class);
    // Kept so that unbind can remove the listener after the field has been nulled.
    view7f090645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_forGetPassQSN();
      }
    });
  }

  @Override
  public void unbind() {
    IndependentPassActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_PwdEditText = null;
    target.et_PwdEditTextTwo = null;
    target.tv_contentText = null;
    target.tv_titleText = null;
    target.tv_forGetPassQSN = null;

    view7f090645.setOnClickListener(null);
    view7f090645 = null;
  }
}
