/*
 * Finds the video-call gift panel's views, casts them into IMVideoSendGiftFragment's fields, and
 * routes clicks on seven views to the fragment's handlers through debounced listeners. The
 * constructor performs every lookup and stops with an exception on a missing id or a wrong view
 * type. unbind must be called exactly once afterwards to clear the fields and detach the
 * listeners.
 */
package com.torteren.nightchat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.viewpagerindicator.CirclePageIndicator;

public class IMVideoSendGiftFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses the null value to reject a second
   * call.
   */
  private IMVideoSendGiftFragment target;

  /**
   * Seven clickable views. ll_chongzhi, ll_SendGiftNum and tv_sendFigt have no fragment field, so
   * these references are what unbind uses to remove their listeners.
   */
  private View tvGiftTypeOneView;
  private View tvGiftTypeTwoView;
  private View tvGiftTypeThreeView;
  private View tvYijianzengsongView;
  private View llChongzhiView;
  private View llSendGiftNumView;
  private View tvSendFigtView;

  public IMVideoSendGiftFragment_ViewBinding(final IMVideoSendGiftFragment target, View source) {
    this.target = target;

    View view;
    // The id is looked up once and reused for both the field cast and the listener. The
    // description string appears in the exception if the view is missing or is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_GiftTypeOne, "field 'tv_GiftTypeOne' and method 'tv_GiftTypeOne'");
    target.tv_GiftTypeOne = Utils.castView(view, R.id.tv_GiftTypeOne, "field 'tv_GiftTypeOne'", TextView.class);
    tvGiftTypeOneView = view;
    // The listener holds the final target, and the debouncing base class drops quick repeat clicks
    // before forwarding to tv_GiftTypeOne().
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
    // Display-only views are found and type-checked in one call each, and they get no listener.
    target.tv_SendGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_SendGiftNum, "field 'tv_SendGiftNum'", TextView.class);
    target.mGiftPanelViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_Gift, "field 'mGiftPanelViewPager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CirclePageIndicator.class);
    target.tv_UserYE = Utils.findRequiredViewAsType(source, R.id.tv_UserYE, "field 'tv_UserYE'", TextView.class);
    target.tv_jinbiNum = Utils.findRequiredViewAsType(source, R.id.tv_jinbiNum, "field 'tv_jinbiNum'", TextView.class);
    target.iv_imageKong = Utils.findRequiredViewAsType(source, R.id.iv_imageKong, "field 'iv_imageKong'", ImageView.class);
    // tv_yijianzengsong is both a field and a click target here, so its view is kept for unbind as
    // well as stored on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_yijianzengsong, "field 'tv_yijianzengsong' and method 'tv_yijianzengsong'");
    target.tv_yijianzengsong = Utils.castView(view, R.id.tv_yijianzengsong, "field 'tv_yijianzengsong'", TextView.class);
    tvYijianzengsongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_yijianzengsong();
      }
    });
    target.ll_giftsLayout = Utils.findRequiredViewAsType(source, R.id.ll_giftsLayout, "field 'll_giftsLayout'", LinearLayout.class);
    target.tv_giftsJiazhi = Utils.findRequiredViewAsType(source, R.id.tv_giftsJiazhi, "field 'tv_giftsJiazhi'", TextView.class);
    // ll_chongzhi is found only to attach a click handler and is never assigned to the fragment.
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
    IMVideoSendGiftFragment target = this.target;
    // Nulling this.target before the clearing steps is what makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twelve fields the constructor assigned, so the fragment keeps no views from the
    // unbound layout.
    target.tv_GiftTypeOne = null;
    target.tv_GiftTypeTwo = null;
    target.tv_GiftTypeThree = null;
    target.tv_SendGiftNum = null;
    target.mGiftPanelViewPager = null;
    target.circleIndicator = null;
    target.tv_UserYE = null;
    target.tv_jinbiNum = null;
    target.iv_imageKong = null;
    target.tv_yijianzengsong = null;
    target.ll_giftsLayout = null;
    target.tv_giftsJiazhi = null;

    // Removing each listener releases the view's link to the captured fragment before the binding
    // forgets the view.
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
