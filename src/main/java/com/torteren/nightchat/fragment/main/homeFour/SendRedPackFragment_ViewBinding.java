/*
 * Looks up the eight views the red-packet fragment needs by id in source and assigns them to its
 * fields. Each lookup uses findRequiredViewAsType, so every id must exist in the layout with the
 * matching type. unbind sets all of them back to null and clears target.
 */
package com.torteren.nightchat.fragment.main.homeFour;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SendRedPackFragment_ViewBinding implements Unbinder {
  private SendRedPackFragment target;

  @UiThread
  public SendRedPackFragment_ViewBinding(SendRedPackFragment target, View source) {
    this.target = target;

    target.recy_View = Utils.findRequiredViewAsType(source, R.id.recy_View, "field 'recy_View'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    // The five header views are bound along with the list views; the fragment fills image_heard
    // and tv_UserName in initView and the other three in the page-1 response after a null check.
    target.image_heard = Utils.findRequiredViewAsType(source, R.id.image_heard, "field 'image_heard'", SimpleDraweeView.class);
    target.tv_UserName = Utils.findRequiredViewAsType(source, R.id.tv_UserName, "field 'tv_UserName'", TextView.class);
    target.tv_xingzuanAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_xingzuanAllMoney, "field 'tv_xingzuanAllMoney'", TextView.class);
    target.tv_redPackNum = Utils.findRequiredViewAsType(source, R.id.tv_redPackNum, "field 'tv_redPackNum'", TextView.class);
    target.tv_zuijiaNum = Utils.findRequiredViewAsType(source, R.id.tv_zuijiaNum, "field 'tv_zuijiaNum'", TextView.class);
  }

  @Override
  public void unbind() {
    SendRedPackFragment target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_View = null;
    target.smartrefreshlayout = null;
    target.stateLayout = null;
    target.image_heard = null;
    target.tv_UserName = null;
    target.tv_xingzuanAllMoney = null;
    target.tv_redPackNum = null;
    target.tv_zuijiaNum = null;
  }
}
