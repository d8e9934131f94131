/*
 * Binds EditDataActivity's avatar, its two RecyclerViews and its profile text fields from the
 * layout. It also wires seven row views to the activity's edit handlers through debounced click
 * listeners. Each clicked row is kept in its own field, because unbind must detach exactly those
 * listeners. Unbind then nulls every activity field and may run only once.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.nightchat.R;

public class EditDataActivity_ViewBinding implements Unbinder {
  private EditDataActivity target;

  /**
   * Row views are kept here only so that unbind can clear their listeners. The activity keeps no
   * references to them.
   */
  private View llHeadView;

  private View llBiaoqianView;

  private View llNichengView;

  private View llSexView;

  private View llSignatureView;

  private View llAddressView;

  private View llBirthdayView;

  public EditDataActivity_ViewBinding(EditDataActivity target) {
    // Uses the decor view, so the activity's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final so that the anonymous listeners below can call its handlers.
   */
  public EditDataActivity_ViewBinding(final EditDataActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another class. The quoted
    // text names the field in the error.
    target.image_heard = Utils.findRequiredViewAsType(source, R.id.image_heard, "field 'image_heard'", SimpleDraweeView.class);
    target.recy_image = Utils.findRequiredViewAsType(source, R.id.recy_image, "field 'recy_image'", RecyclerView.class);
    target.recy_biaoqingView = Utils.findRequiredViewAsType(source, R.id.recy_biaoqingView, "field 'recy_biaoqingView'", RecyclerView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_qianming = Utils.findRequiredViewAsType(source, R.id.tv_qianming, "field 'tv_qianming'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_imageNum = Utils.findRequiredViewAsType(source, R.id.tv_imageNum, "field 'tv_imageNum'", TextView.class);
    // The quoted text names the handler method, so a missing row appears in the error as that
    // method's view.
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'll_head'");
    llHeadView = view;
    // DebouncingOnClickListener swallows clicks that arrive before the previous one has been
    // handled, so a fast double tap opens one editor, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_head();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_biaoqian, "method 'll_biaoqian'");
    llBiaoqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_biaoqian();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nicheng, "method 'll_nicheng'");
    llNichengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_nicheng();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'll_sex'");
    llSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_sex();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_signature, "method 'll_signature'");
    llSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_signature();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'll_address'");
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_address();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'll_birthday'");
    llBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_birthday();
      }
    });
  }

  @Override
  public void unbind() {
    EditDataActivity target = this.target;
    // The null check makes a second unbind throw instead of quietly nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to views from this layout. Any use of
    // them after unbind finds null.
    target.image_heard = null;
    target.recy_image = null;
    target.recy_biaoqingView = null;
    target.tv_address = null;
    target.tv_qianming = null;
    target.tv_birthday = null;
    target.tv_sex = null;
    target.tv_name = null;
    target.tv_imageNum = null;

    // Each listener is removed before its view reference is dropped. Otherwise the row views would
    // keep holding the activity through the listeners.
    llHeadView.setOnClickListener(null);
    llHeadView = null;
    llBiaoqianView.setOnClickListener(null);
    llBiaoqianView = null;
    llNichengView.setOnClickListener(null);
    llNichengView = null;
    llSexView.setOnClickListener(null);
    llSexView = null;
    llSignatureView.setOnClickListener(null);
    llSignatureView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
  }
}
