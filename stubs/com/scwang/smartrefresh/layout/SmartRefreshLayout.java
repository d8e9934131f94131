// Stand-in for SmartRefreshLayout's old package (com.scwang.smartrefresh.layout): hands on to the
// served refresh-layout-kernel 2.0.5 (com.scwang.smart.refresh.layout), whose listeners the old ones
// extend; the kernel has no header or footer of its own, so a plain text one is its default here.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {
    static {
        // Unless the app sets its own creators, this one-line Tip is both header and footer, where
        // the old library falls back to a BezierRadarHeader and a BallPulseFooter.
        setDefaultRefreshHeaderCreator((context, layout) -> new Tip(context));
        setDefaultRefreshFooterCreator((context, layout) -> new Tip(context));
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Header and footer: one line of text telling the state. */
    static class Tip extends SimpleComponent implements RefreshHeader, RefreshFooter {
        private final TextView text;
        private boolean noMoreData;

        Tip(Context context) {
            super(context, null, 0);
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            text.setPadding(0, pad, 0, pad);
            addView(text, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout layout, RefreshState oldState, RefreshState state) {
            switch (state) {
                case PullDownToRefresh: text.setText("下拉刷新"); break;
                case ReleaseToRefresh: text.setText("释放立即刷新"); break;
                case Refreshing: text.setText("正在刷新..."); break;
                case RefreshFinish: text.setText("刷新完成"); break;
                case PullUpToLoad: text.setText(noMoreData ? "没有更多数据了" : "上拉加载更多"); break;
                case ReleaseToLoad: text.setText("释放立即加载"); break;
                case Loading: text.setText("正在加载..."); break;
                case LoadFinish: text.setText(noMoreData ? "没有更多数据了" : "加载完成"); break;
                default: break;
            }
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            this.noMoreData = noMoreData;
            return true;
        }
    }
}
