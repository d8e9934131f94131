/*
 * Wires ReportActivity's five bound view fields and its back and submit click handlers to views in
 * the activity's layout, and clears them in unbind. The constructor fills each field with a
 * required, typed view and keeps the two clickable views so unbind can remove their listeners.
 * unbind may run only once per binding.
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

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View rlBackView;
  private View tvQuedingView;

  public ReportActivity_ViewBinding(ReportActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails straight away if a view id is missing or the view has another
    // type, instead of leaving the field null.
    target.recy_reportView = Utils.findRequiredViewAsType(source, R.id.recy_reportView, "field 'recy_reportView'", RecyclerView.class);
    target.recy_imageView = Utils.findRequiredViewAsType(source, R.id.recy_imageView, "field 'recy_imageView'", RecyclerView.class);
    target.edit_commit = Utils.findRequiredViewAsType(source, R.id.edit_commit, "field 'edit_commit'", EditText.class);
    target.tv_textNum = Utils.findRequiredViewAsType(source, R.id.tv_textNum, "field 'tv_textNum'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
    rlBackView = view;
    // The debouncing listener ignores clicks that come in quick succession, so rl_back and
    // tv_queding run once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_back();
      }
    });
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
    ReportActivity target = this.target;
    // A second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_reportView = null;
    target.recy_imageView = null;
    target.edit_commit = null;
    target.tv_textNum = null;
    target.tv_title = null;

    // Detaching the listeners drops the anonymous classes that hold the final target reference.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvQuedingView.setOnClickListener(null);
    tvQuedingView = null;
  }
}
