/*
 * Looks up four required views into the fragment's fields and sends five header clicks to
 * onClickEven, each through its own debounced listener. Each clicked view is kept so that unbind
 * can detach its listener. unbind may run once only; it clears the fields and listeners so the
 * destroyed view no longer refers to the fragment.
 */
package com.torteren.nightchat.fragment.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stx.xhb.xbanner.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;
import com.torteren.nightchat.R;
import com.torteren.nightchat.magicindicator.MagicIndicator;

/**
 * Binds HomeMainFragment's banner, notice marquee, category tabs and pager, and routes the five
 * header clicks to onClickEven. 2131296487 is the 排行榜 label (tv_ranking, pinned in public.xml).
 */
public class HomeMainFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private HomeMainFragment target;

  private View noticeView;
  private View liaotianroomtView;
  private View sousuoView;
  private View roomCJView;
  private View gongliaoView;

  public HomeMainFragment_ViewBinding(final HomeMainFragment target, View source) {
    this.target = target;

    // A required lookup fails at bind time when the id is missing from the layout; the string
    // names the member in that error.
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.magic_tab = Utils.findRequiredViewAsType(source, R.id.magic_tab, "field 'magic_tab'", MagicIndicator.class);
    target.xBanner = Utils.findRequiredViewAsType(source, R.id.xBanner, "field 'xBanner'", XBanner.class);
    target.viewpager_home_tab = Utils.findRequiredViewAsType(source, R.id.viewpager_home_tab, "field 'viewpager_home_tab'", ViewPager.class);
    noticeView = bindClick(source, 2131296487);
    liaotianroomtView = bindClick(source, R.id.iv_liaotianroomt);
    sousuoView = bindClick(source, R.id.ll_sousuo);
    roomCJView = bindClick(source, R.id.rl_roomCJ);
    gongliaoView = bindClick(source, R.id.iv_gongliao);
  }

  /**
   * Shared by all five click targets; returns the view so the constructor can keep it for unbind.
   */
  private View bindClick(View source, int id) {
    View view = Utils.findRequiredView(source, id, "method 'onClickEven'");
    // Debounced, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEven(p0);
      }
    });
    return view;
  }

  @Override
  public void unbind() {
    HomeMainFragment target = this.target;
    // A second call is reported as an error, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.marqueeView = null;
    target.magic_tab = null;
    target.xBanner = null;
    target.viewpager_home_tab = null;

    // Removing each listener drops the anonymous listener's hold on the fragment.
    noticeView.setOnClickListener(null);
    noticeView = null;
    liaotianroomtView.setOnClickListener(null);
    liaotianroomtView = null;
    sousuoView.setOnClickListener(null);
    sousuoView = null;
    roomCJView.setOnClickListener(null);
    roomCJView = null;
    gongliaoView.setOnClickListener(null);
    gongliaoView = null;
  }
}
