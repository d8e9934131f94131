/*
 * A frame that stacks a full-size TXCloudVideoView, a kick-out label pinned top-right and a
 * centred progress spinner, all built in code. TCVideoViewMgr claims and frees the slot through
 * setUsed, which also shows or hides the whole view. While loading, the kick label is hidden, and
 * stopLoading decides whether it comes back. A click on the label passes the current userId to the
 * listener.
 */
package com.torteren.nightchat.TXLive.videoliveroom.ui.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * One link-mic video slot: the player view, a kick-out button for the owner and a loading indicator.
 */
public class TCVideoView extends FrameLayout {
    /**
     * In the shown code this is set only through setUsed, and it is non-null exactly while isUsed
     * is true.
     */
    String userId;
    boolean isUsed;
    /**
     * TCVideoViewMgr assigns this for every slot. It is read at click time, so a later assignment
     * takes effect.
     */
    OnRoomViewListener listener;
    private final TXCloudVideoView mPlayerVideo;
    private final TextView mKickoutBtn;
    private final ProgressBar mLoading;

    public TCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlayerVideo = new TXCloudVideoView(context);
        addView(mPlayerVideo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mKickoutBtn = new TextView(context);
        mKickoutBtn.setText("踢出");
        mKickoutBtn.setTextColor(0xFFFFFFFF);
        mKickoutBtn.setBackgroundColor(0x99E53935);
        mKickoutBtn.setPadding(12, 6, 12, 6);
        mKickoutBtn.setVisibility(GONE);
        mKickoutBtn.setOnClickListener(v -> {
            if (listener != null) listener.onKickUser(userId);
        });
        addView(mKickoutBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The slot starts hidden and free; setUsed with a user id makes it visible.
        setVisibility(GONE);
    }

    public TXCloudVideoView getPlayerVideo() {
        return mPlayerVideo;
    }

    public void showKickoutBtn(boolean show) {
        mKickoutBtn.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The kick label stays hidden during loading, and stopLoading brings it back only when asked.
     */
    public void startLoading() {
        mKickoutBtn.setVisibility(GONE);
        mLoading.setVisibility(VISIBLE);
    }

    public void stopLoading(boolean showKickoutBtn) {
        mLoading.setVisibility(GONE);
        showKickoutBtn(showKickoutBtn);
    }

    void setUsed(String userId) {
        this.userId = userId;
        isUsed = userId != null;
        setVisibility(isUsed ? VISIBLE : GONE);
        // A freed slot also drops its spinner and kick label, so the next user starts clean.
        if (!isUsed) stopLoading(false);
    }

    public interface OnRoomViewListener {
        void onKickUser(String userId);
    }
}
