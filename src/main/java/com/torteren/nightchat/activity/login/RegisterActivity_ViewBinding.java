/*
 * Connects RegisterActivity's fields and click handlers to the views of its layout. The
 * constructor looks up each view by id, assigns the ones the activity keeps as fields, and
 * attaches listeners that call the matching activity method; unbind reverses all of it. Views that
 * only carry a click handler are kept here so their listeners can be removed later. Unbinding a
 * second time throws.
 */
package com.torteren.nightchat.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, so the null check there detects a repeated
   * unbind.
   */
  private RegisterActivity target;

  private View tvGoLoginView;
  private View btnGetCodeView;
  private View ivImageCodeView;
  private View rlCloseView;
  private View tvZhuceBtnView;
  private View tvYonghuView;
  private View tvYinsiView;

  /**
   * Uses the window's decor view as the root, so each id is searched in the whole activity layout.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the text names the field and
    // method for that error message. castView then checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.tv_goLogin, "field 'tv_goLogin' and method 'tv_goLogin'");
    target.tv_goLogin = Utils.castView(view, R.id.tv_goLogin, "field 'tv_goLogin'", TextView.class);
    tvGoLoginView = view;
    // DebouncingOnClickListener drops a click that arrives right after another debounced click, so
    // a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_goLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'btn_get_code'");
    target.btn_get_code = Utils.castView(view, R.id.btn_get_code, "field 'btn_get_code'", Button.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_get_code();
      }
    });
    // These EditTexts have no click handler, so they are looked up and cast in one step and no
    // view reference is kept.
    target.et_phont = Utils.findRequiredViewAsType(source, R.id.et_phont, "field 'et_phont'", EditText.class);
    target.et_codeYZM = Utils.findRequiredViewAsType(source, R.id.et_codeYZM, "field 'et_codeYZM'", EditText.class);
    target.et_PassWord = Utils.findRequiredViewAsType(source, R.id.et_PassWord, "field 'et_PassWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_imageCode, "field 'iv_imageCode' and method 'iv_imageCode'");
    target.iv_imageCode = Utils.castView(view, R.id.iv_imageCode, "field 'iv_imageCode'", ImageView.class);
    ivImageCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_imageCode();
      }
    });
    target.et_ImageYZM = Utils.findRequiredViewAsType(source, R.id.et_ImageYZM, "field 'et_ImageYZM'", EditText.class);
    target.et_yaoqingma = Utils.findRequiredViewAsType(source, R.id.et_yaoqingma, "field 'et_yaoqingma'", EditText.class);
    // rl_close has only a method binding; its view is kept in rlCloseView solely so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'rl_close'");
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhuceBtn, "method 'tv_zhuceBtn'");
    tvZhuceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_zhuceBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yonghu, "method 'tv_yonghu'");
    tvYonghuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_yonghu();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "method 'tv_yinsi'");
    tvYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_yinsi();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Copying target to a local before nulling the field lets the rest of unbind still clear the
    // activity's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_goLogin = null;
    target.btn_get_code = null;
    target.et_phont = null;
    target.et_codeYZM = null;
    target.et_PassWord = null;
    target.iv_imageCode = null;
    target.et_ImageYZM = null;
    target.et_yaoqingma = null;

    // Removing each listener drops the reference its anonymous class holds to the activity.
    tvGoLoginView.setOnClickListener(null);
    tvGoLoginView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    ivImageCodeView.setOnClickListener(null);
    ivImageCodeView = null;
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    tvZhuceBtnView.setOnClickListener(null);
    tvZhuceBtnView = null;
    tvYonghuView.setOnClickListener(null);
    tvYonghuView = null;
    tvYinsiView.setOnClickListener(null);
    tvYinsiView = null;
  }
}
