/*
 * Lends a fixed list of TCVideoView slots to user ids. A lookup returns the slot already bound to
 * a user or binds the first free one, and recycling unbinds by user or all at once. All slots
 * share one kick listener, and the PK slot is cached apart from the binding state.
 */
package com.torteren.nightchat.TXLive.videoliveroom.ui.widget.video;

import java.util.List;

/**
 * Hands out the link-mic video slots to anchors by user id and takes them back.
 */
public class TCVideoViewMgr {
    private final List<TCVideoView> mViews;
    private TCVideoView mPKUserView;

    public TCVideoViewMgr(List<TCVideoView> views, TCVideoView.OnRoomViewListener listener) {
        mViews = views;
        for (TCVideoView view : views) {
            // The listener is wired once here; the slots receive user ids later.
            view.listener = listener;
        }
    }

    /** The slot already playing userId, else a free one; null when all are taken. */
    public TCVideoView applyVideoView(String userId) {
        for (TCVideoView view : mViews) {
            // This runs before any free slot is taken, so asking twice for the same user returns
            // the same slot instead of binding a second one. isUsed guarantees that userId is
            // non-null here.
            if (view.isUsed && view.userId.equals(userId)) return view;
        }
        for (TCVideoView view : mViews) {
            if (!view.isUsed) {
                view.setUsed(userId);
                return view;
            }
        }
        return null;
    }

    public void recycleVideoView(String userId) {
        for (TCVideoView view : mViews) {
            // Every slot bound to userId is freed, not just the first.
            if (view.isUsed && view.userId.equals(userId)) view.setUsed(null);
        }
    }

    public void recycleVideoView() {
        for (TCVideoView view : mViews) {
            // Frees every slot but leaves mPKUserView cached; clearPKView resets it.
            view.setUsed(null);
        }
    }

    /** The slot of the PK anchor (the one used slot while in PK); kept until clearPKView. */
    public TCVideoView getPKUserView() {
        // Found on the first call as the first used slot in list order, then returned unchanged
        // even if that slot is later freed or rebound.
        if (mPKUserView == null) {
            for (TCVideoView view : mViews) {
                if (view.isUsed) {
                    mPKUserView = view;
                    break;
                }
            }
        }
        return mPKUserView;
    }

    public void clearPKView() {
        mPKUserView = null;
    }
}
