/*
 * Connects ForGetPassWordActivity's annotated fields and click handlers to views in its layout,
 * and undoes the connection in unbind. The constructor looks up each view and stores it into the
 * activity's field. Each clickable view gets a listener that calls the activity method of the same
 * name. The binding keeps its own reference to each clicked view, so unbind can still detach the
 * listeners after the activity's fields are cleared. unbind may run once; a second call throws.
 */
package com.torteren.nightchat.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class ForGetPassWordActivity_ViewBinding implements Unbinder {
  private ForGetPassWordActivity target;

  private View viewBtnGetCode;
  private View viewIvImageCode;
  private View viewRlClose;
  private View viewTvYonghu;
  private View viewTvYinsi;
  private View viewTvMimaBtn;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  public ForGetPassWordActivity_ViewBinding(ForGetPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForGetPassWordActivity_ViewBinding(final ForGetPassWordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the error names the field
    // and method given in the description string.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'btn_get_code'");
    target.btn_get_code = Utils.castView(view, R.id.btn_get_code, "field 'btn_get_code'", Button.class);
    viewBtnGetCode = view;
    // The debouncing listener drops clicks that arrive too soon after one it has just handled, so
    // a quick double tap is less likely to send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_get_code();
      }
    });
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_ImageYZM = Utils.findRequiredViewAsType(source, R.id.et_ImageYZM, "field 'et_ImageYZM'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_imageCode, "field 'iv_imageCode' and method 'iv_imageCode'");
    target.iv_imageCode = Utils.castView(view, R.id.iv_imageCode, "field 'iv_imageCode'", ImageView.class);
    viewIvImageCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_imageCode();
      }
    });
    target.et_codeYZM = Utils.findRequiredViewAsType(source, R.id.et_codeYZM, "field 'et_codeYZM'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.tv_PassType = Utils.findRequiredViewAsType(source, R.id.tv_PassType, "field 'tv_PassType'", TextView.class);
    target.ll_Bottom = Utils.findRequiredViewAsType(source, R.id.ll_Bottom, "field 'll_Bottom'", LinearLayout.class);
    target.tv_passTextSM = Utils.findRequiredViewAsType(source, R.id.tv_passTextSM, "field 'tv_passTextSM'", TextView.class);
    // rl_close, tv_yonghu, tv_yinsi and tv_mimaBtn have no field in the activity; their views are
    // held only here, for unbind.
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'rl_close'");
    viewRlClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yonghu, "method 'tv_yonghu'");
    viewTvYonghu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_yonghu();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "method 'tv_yinsi'");
    viewTvYinsi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_yinsi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mimaBtn, "method 'tv_mimaBtn'");
    viewTvMimaBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_mimaBtn();
      }
    });
  }

  @Override
  public void unbind() {
    ForGetPassWordActivity target = this.target;
    // The target is cleared on the first call, so a repeated unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_get_code = null;
    target.et_phone = null;
    target.et_ImageYZM = null;
    target.iv_imageCode = null;
    target.et_codeYZM = null;
    target.et_password = null;
    target.tv_PassType = null;
    target.ll_Bottom = null;
    target.tv_passTextSM = null;

    // Listeners are removed through the views held here, because the activity's own fields were
    // just set to null.
    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
    viewIvImageCode.setOnClickListener(null);
    viewIvImageCode = null;
    viewRlClose.setOnClickListener(null);
    viewRlClose = null;
    viewTvYonghu.setOnClickListener(null);
    viewTvYonghu = null;
    viewTvYinsi.setOnClickListener(null);
    viewTvYinsi = null;
    viewTvMimaBtn.setOnClickListener(null);
    viewTvMimaBtn = null;
  }
}
