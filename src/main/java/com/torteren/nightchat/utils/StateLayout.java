/*
 * FrameLayout that builds three state views in code, a centred progress bar, an empty text and a
 * no-network text, and keeps at most one of them visible. Each public show method routes through
 * show, which sets the chosen view VISIBLE and the other two GONE; a freshly built layout shows
 * none. Only the no-network text is clickable, and its tap reaches the listener set by
 * setRefreshListener.
 */
package com.torteren.nightchat.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stands where a list is when it has nothing to show: the loading, empty or no-network view.
 * Tapping the no-network view asks the listener to refresh.
 */
public class StateLayout extends FrameLayout {
    private final ProgressBar loadingView;
    private final TextView emptyView;
    private final TextView noNetworkView;
    private OnViewRefreshListener refreshListener;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        emptyView = stateText(context, "暂无数据");
        noNetworkView = stateText(context, "网络连接失败，点击重试");
        // The listener is read at click time, so it may be set after construction; without one the
        // tap does nothing.
        noNetworkView.setOnClickListener(v -> {
            if (refreshListener != null) {
                refreshListener.refreshClick();
            }
        });
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(emptyView);
        addView(noNetworkView);
        // null matches none of the views, so all three start GONE until a show method is called.
        show(null);
    }

    private static TextView stateText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // Full-size params centre the text in the whole layout, and for the no-network view make
        // the whole area take the tap.
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private void show(View shown) {
        // Each view compares itself with the argument, so any view other than the three, null
        // included, hides all of them.
        loadingView.setVisibility(shown == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(shown == emptyView ? VISIBLE : GONE);
        noNetworkView.setVisibility(shown == noNetworkView ? VISIBLE : GONE);
    }

    public void showLoddingView() {
        show(loadingView);
    }

    public void showEmptyView() {
        show(emptyView);
    }

    public void showNoNetworkView() {
        show(noNetworkView);
    }

    public void setRefreshListener(OnViewRefreshListener listener) {
        refreshListener = listener;
    }

    public interface OnViewRefreshListener {
        void refreshClick();

        void loginClick();
    }
}
