/*
 * Finds the room gift panel's views, which include a whole-seat selector and a seat list, casts
 * them into IMRoomGiftFragment's fields, and attaches debounced click handlers to eight views. All
 * lookup happens in the constructor, and any missing id or wrong view type stops construction with
 * an exception. unbind reverses the work once: it nulls the fragment fields, removes the listeners
 * and forgets the views. A repeated call throws.
 */
package com.torteren.nightchat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.viewpagerindicator.CirclePageIndicator;

public class IMRoomGiftFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and a null value serves as the "already cleared"
   * marker.
   */
  private IMRoomGiftFragment target;

  /**
   * References to the eight clickable views. ll_chongzhi, ll_SendGiftNum and tv_sendFigt exist
   * only here because the fragment has no fields for them.
   */
  private View rlAllWheatView;
  private View tvGiftTypeOneView;
  private View tvGiftTypeTwoView;
  private View tvGiftTypeThreeView;
  private View tvYijianzengsongView;
  private View llChongzhiView;
  private View llSendGiftNumView;
  private View tvSendFigtView;

  public IMRoomGiftFragment_ViewBinding(final IMRoomGiftFragment target, View source) {
    this.target = target;

    View view;
    // rl_AllWheat is both a RelativeLayout field and a click target, so it is found once and then
    // cast. The description string lists both uses for the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_AllWheat, "field 'rl_AllWheat' and method 'rl_AllWheat'");
    target.rl_AllWheat = Utils.castView(view, R.id.rl_AllWheat, "field 'rl_AllWheat'", RelativeLayout.class);
    rlAllWheatView = view;
    // The anonymous listener captures target, and the debouncing base class suppresses rapid
    // repeat clicks before calling rl_AllWheat().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rl_AllWheat();
      }
    });
    // iv_allwheat and tv_AllWheat are plain fields with no listener, so a single
    // findRequiredViewAsType call both finds and type-checks each one.
    target.iv_allwheat = Utils.findRequiredViewAsType(source, R.id.iv_allwheat, "field 'iv_allwheat'", ImageView.class);
    target.tv_AllWheat = Utils.findRequiredViewAsType(source, R.id.tv_AllWheat, "field 'tv_AllWheat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_GiftTypeOne, "field 'tv_GiftTypeOne' and method 'tv_GiftTypeOne'");
    target.tv_GiftTypeOne = Utils.castView(view, R.id.tv_GiftTypeOne, "field 'tv_GiftTypeOne'", TextView.class);
    tvGiftTypeOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_GiftTypeOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_GiftTypeTwo, "field 'tv_GiftTypeTwo' and method 'tv_GiftTypeTwo'");
    target.tv_GiftTypeTwo = Utils.castView(view, R.id.tv_GiftTypeTwo, "field 'tv_GiftTypeTwo'", TextView.class);
    tvGiftTypeTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_GiftTypeTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_GiftTypeThree, "field 'tv_GiftTypeThree' and method 'tv_GiftTypeThree'");
    target.tv_GiftTypeThree = Utils.castView(view, R.id.tv_GiftTypeThree, "field 'tv_GiftTypeThree'", TextView.class);
    tvGiftTypeThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_GiftTypeThree();
      }
    });
    // The RecyclerView and ViewPager fields only need to be present and of the right type, so no
    // handler is attached to them.
    target.recy_wheatView = Utils.findRequiredViewAsType(source, R.id.recy_wheatView, "field 'recy_wheatView'", RecyclerView.class);
    target.tv_SendGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_SendGiftNum, "field 'tv_SendGiftNum'", TextView.class);
    target.mGiftPanelViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_Gift, "field 'mGiftPanelViewPager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CirclePageIndicator.class);
    target.tv_UserYE = Utils.findRequiredViewAsType(source, R.id.tv_UserYE, "field 'tv_UserYE'", TextView.class);
    target.tv_jinbiNum = Utils.findRequiredViewAsType(source, R.id.tv_jinbiNum, "field 'tv_jinbiNum'", TextView.class);
    target.seat_quanmai_imageview = Utils.findRequiredViewAsType(source, R.id.seat_quanmai_imageview, "field 'seat_quanmai_imageview'", ImageView.class);
    // In this binding, tv_yijianzengsong is both a field and a click target, so it also gets a
    // listener reference to remove in unbind.
    view = Utils.findRequiredView(source, R.id.tv_yijianzengsong, "field 'tv_yijianzengsong' and method 'tv_yijianzengsong'");
    target.tv_yijianzengsong = Utils.castView(view, R.id.tv_yijianzengsong, "field 'tv_yijianzengsong'", TextView.class);
    tvYijianzengsongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_yijianzengsong();
      }
    });
    target.iv_imageKong = Utils.findRequiredViewAsType(source, R.id.iv_imageKong, "field 'iv_imageKong'", ImageView.class);
    target.ll_giftsLayout = Utils.findRequiredViewAsType(source, R.id.ll_giftsLayout, "field 'll_giftsLayout'", LinearLayout.class);
    target.tv_giftsJiazhi = Utils.findRequiredViewAsType(source, R.id.tv_giftsJiazhi, "field 'tv_giftsJiazhi'", TextView.class);
    // Like the other two handlers below it, this view is not stored on the fragment, so its click
    // is the only wiring it receives.
    view = Utils.findRequiredView(source, R.id.ll_chongzhi, "method 'll_chongzhi'");
    llChongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_chongzhi();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_SendGiftNum, "method 'll_SendGiftNum'");
    llSendGiftNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_SendGiftNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sendFigt, "method 'tv_sendFigt'");
    tvSendFigtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_sendFigt();
      }
    });
  }

  @Override
  public void unbind() {
    IMRoomGiftFragment target = this.target;
    // Reading and then nulling this.target makes a second unbind fail fast instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all seventeen fields the constructor assigned, in the order they were bound.
    target.rl_AllWheat = null;
    target.iv_allwheat = null;
    target.tv_AllWheat = null;
    target.tv_GiftTypeOne = null;
    target.tv_GiftTypeTwo = null;
    target.tv_GiftTypeThree = null;
    target.recy_wheatView = null;
    target.tv_SendGiftNum = null;
    target.mGiftPanelViewPager = null;
    target.circleIndicator = null;
    target.tv_UserYE = null;
    target.tv_jinbiNum = null;
    target.seat_quanmai_imageview = null;
    target.tv_yijianzengsong = null;
    target.iv_imageKong = null;
    target.ll_giftsLayout = null;
    target.tv_giftsJiazhi = null;

    // Detaching each listener drops the captured fragment reference held by that view, and nulling
    // the field lets the view itself be released.
    rlAllWheatView.setOnClickListener(null);
    rlAllWheatView = null;
    tvGiftTypeOneView.setOnClickListener(null);
    tvGiftTypeOneView = null;
    tvGiftTypeTwoView.setOnClickListener(null);
    tvGiftTypeTwoView = null;
    tvGiftTypeThreeView.setOnClickListener(null);
    tvGiftTypeThreeView = null;
    tvYijianzengsongView.setOnClickListener(null);
    tvYijianzengsongView = null;
    llChongzhiView.setOnClickListener(null);
    llChongzhiView = null;
    llSendGiftNumView.setOnClickListener(null);
    llSendGiftNumView = null;
    tvSendFigtView.setOnClickListener(null);
    tvSendFigtView = null;
  }
}
