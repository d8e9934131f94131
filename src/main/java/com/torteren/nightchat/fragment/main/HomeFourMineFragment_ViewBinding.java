/*
 * Wires the views of the mine fragment's layout to that fragment's fields and click handlers, and
 * later undoes the wiring. The constructor finds each view in the given root by id and stores
 * typed references on the target. It also gives each clickable view a debouncing listener that
 * forwards taps to the fragment's onclickEven or ll_editData. Every view that gets a listener is
 * also kept in a field here, so that unbind can remove those listeners after clearing the target's
 * fields. unbind works once per binding; a second call throws.
 */
package com.torteren.nightchat.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.nightchat.R;

/**
 * 个人主页
 */
public class HomeFourMineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null, and that null then marks the binding as
   * already cleared.
   */
  private HomeFourMineFragment target;

  /**
   * Views that carry click listeners, kept only so unbind can detach those listeners; most of them
   * have no field on the fragment.
   */
  private View myRoomView;
  private View llEditDataView;
  private View llGuanzhuView;
  private View llFansView;
  private View mineWalletView;
  private View zhuangbanShopView;
  private View llSettingView;
  private View mineGradesView;
  private View weiwangdengView;
  private View myShouCangView;
  private View shimingBtnView;
  private View heimingBtnView;

  public HomeFourMineFragment_ViewBinding(HomeFourMineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn: it is found, cast onto the target where the fragment
    // has a field, stored in its own field here, and given a listener.
    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing or
    // the view has another type, so a layout mismatch fails at bind time instead of as a later
    // null.
    target.image_heard = Utils.findRequiredViewAsType(source, R.id.image_heard, "field 'image_heard'", SimpleDraweeView.class);
    target.tv_guanzhuNum = Utils.findRequiredViewAsType(source, R.id.tv_guanzhuNum, "field 'tv_guanzhuNum'", TextView.class);
    target.tv_fansNum = Utils.findRequiredViewAsType(source, R.id.tv_fansNum, "field 'tv_fansNum'", TextView.class);
    target.tv_dongtai = Utils.findRequiredViewAsType(source, R.id.tv_dongtai, "field 'tv_dongtai'", TextView.class);
    target.tv_nameText = Utils.findRequiredViewAsType(source, R.id.tv_nameText, "field 'tv_nameText'", TextView.class);
    target.tv_userIDShow = Utils.findRequiredViewAsType(source, R.id.tv_userIDShow, "field 'tv_userIDShow'", TextView.class);
    target.tv_userQianming = Utils.findRequiredViewAsType(source, R.id.tv_userQianming, "field 'tv_userQianming'", TextView.class);
    // iv_myRoom is both a fragment field and a click source, so it is looked up once untyped and
    // then cast, which lets one lookup serve both uses.
    view = Utils.findRequiredView(source, R.id.iv_myRoom, "field 'iv_myRoom' and method 'onclickEven'");
    target.iv_myRoom = Utils.castView(view, R.id.iv_myRoom, "field 'iv_myRoom'", ImageView.class);
    myRoomView = view;
    // ButterKnife's debouncing listener drops further clicks until its posted re-enable runs on
    // the main thread, so a quick double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so onclickEven can tell its sources apart by id, since the
        // same handler serves most of the views below.
        target.onclickEven(p0);
      }
    });
    target.iv_headFram = Utils.findRequiredViewAsType(source, R.id.iv_headFram, "field 'iv_headFram'", ImageView.class);
    target.iv_sex_personal = Utils.findRequiredViewAsType(source, R.id.iv_sex_personal, "field 'iv_sex_personal'", ImageView.class);
    target.tv_renzheng = Utils.findRequiredViewAsType(source, R.id.tv_renzheng, "field 'tv_renzheng'", TextView.class);
    // ll_editData has only a handler and no field on the fragment, and its handler takes no
    // argument.
    view = Utils.findRequiredView(source, R.id.ll_editData, "method 'll_editData'");
    llEditDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_editData();
      }
    });
    // The remaining views are bound for clicks only; each forwards itself to onclickEven.
    view = Utils.findRequiredView(source, R.id.ll_guanzhu, "method 'onclickEven'");
    llGuanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickEven(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onclickEven'");
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickEven(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mineWallet, "method 'onclickEven'");
    mineWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickEven(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhuangbanShop, "method 'onclickEven'");
    zhuangbanShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickEven(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onclickEven'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickEven(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mineGrades, "method 'onclickEven'");
    mineGradesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickEven(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weiwangdeng, "method 'onclickEven'");
    weiwangdengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickEven(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myShouCang, "method 'onclickEven'");
    myShouCangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickEven(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shimingBtn, "method 'onclickEven'");
    shimingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickEven(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_heimingBtn, "method 'onclickEven'");
    heimingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickEven(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the rest of the method still reaches the
    // fragment.
    HomeFourMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields stops it from holding views of a destroyed layout.
    target.image_heard = null;
    target.tv_guanzhuNum = null;
    target.tv_fansNum = null;
    target.tv_dongtai = null;
    target.tv_nameText = null;
    target.tv_userIDShow = null;
    target.tv_userQianming = null;
    target.iv_myRoom = null;
    target.iv_headFram = null;
    target.iv_sex_personal = null;
    target.tv_renzheng = null;

    // Each anonymous listener captured the fragment passed to the constructor, so removing it
    // stops these views from keeping the fragment reachable; the reference here is dropped
    // afterwards.
    myRoomView.setOnClickListener(null);
    myRoomView = null;
    llEditDataView.setOnClickListener(null);
    llEditDataView = null;
    llGuanzhuView.setOnClickListener(null);
    llGuanzhuView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    mineWalletView.setOnClickListener(null);
    mineWalletView = null;
    zhuangbanShopView.setOnClickListener(null);
    zhuangbanShopView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    mineGradesView.setOnClickListener(null);
    mineGradesView = null;
    weiwangdengView.setOnClickListener(null);
    weiwangdengView = null;
    myShouCangView.setOnClickListener(null);
    myShouCangView = null;
    shimingBtnView.setOnClickListener(null);
    shimingBtnView = null;
    heimingBtnView.setOnClickListener(null);
    heimingBtnView = null;
  }
}
