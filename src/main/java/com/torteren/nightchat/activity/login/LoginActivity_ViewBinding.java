/*
 * Connects LoginActivity's three annotated fields and seven click handlers to views in its layout,
 * and detaches them in unbind. Each clickable view gets a debouncing listener that forwards to the
 * activity method of the same name. The binding keeps its own reference to every such view so
 * unbind can remove the listeners. The checkbox that the activity finds itself is not touched
 * here.
 */
package com.torteren.nightchat.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewTvGoZhuche;
  private View viewRlClose;
  private View viewTvLoginBtn;
  private View viewIvWechatLoginBtn;
  private View viewTvForgetPass;
  private View viewTvYonghu;
  private View viewTvYinsi;

  /**
   * Searches from the window's decor view, so the binding can be made once the content view is
   * set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // tv_goZhuche is the only view that is both stored in a field and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_goZhuche, "field 'tv_goZhuche' and method 'tv_goZhuche'");
    target.tv_goZhuche = Utils.castView(view, R.id.tv_goZhuche, "field 'tv_goZhuche'", TextView.class);
    viewTvGoZhuche = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_goZhuche();
      }
    });
    // Both text fields must exist in the layout; a missing id or a view of another type makes the
    // lookup throw with this description.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // Handlers without a field still have their view looked up, which also makes those views
    // required in the layout.
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'rl_close'");
    viewRlClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loginBtn, "method 'tv_loginBtn'");
    viewTvLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_loginBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechatLoginBtn, "method 'iv_wechatLoginBtn'");
    viewIvWechatLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_wechatLoginBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetPass, "method 'tv_forgetPass'");
    viewTvForgetPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_forgetPass();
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
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three bound fields are nulled; the activity's checkbox reference stays as it was.
    target.tv_goZhuche = null;
    target.et_phone = null;
    target.et_password = null;

    // Listeners are detached through the views held here, one for each bound handler.
    viewTvGoZhuche.setOnClickListener(null);
    viewTvGoZhuche = null;
    viewRlClose.setOnClickListener(null);
    viewRlClose = null;
    viewTvLoginBtn.setOnClickListener(null);
    viewTvLoginBtn = null;
    viewIvWechatLoginBtn.setOnClickListener(null);
    viewIvWechatLoginBtn = null;
    viewTvForgetPass.setOnClickListener(null);
    viewTvForgetPass = null;
    viewTvYonghu.setOnClickListener(null);
    viewTvYonghu = null;
    viewTvYinsi.setOnClickListener(null);
    viewTvYinsi = null;
  }
}
