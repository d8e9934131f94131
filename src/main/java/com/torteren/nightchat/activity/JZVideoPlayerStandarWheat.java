/*
 * Stacks a full-size VideoView under a full-size thumbnail ImageView. startVideo shows the
 * thumbnail and starts the given path. Once the player is prepared it loops and the thumbnail is
 * hidden, uncovering the video. A tap anywhere on the frame stops playback, then calls onClickOne
 * if a listener was set.
 */
package com.torteren.nightchat.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * A seat's animated headwear (voice_room_item_head): its first picture, then the video looping over it.
 * A tap closes it through the listener.
 */
public class JZVideoPlayerStandarWheat extends FrameLayout {
    public final ImageView thumbImageView;
    private final VideoView videoView;
    private LisetingenClickCloseXueLan closeListener;

    public interface LisetingenClickCloseXueLan {
        void onClickOne();
    }

    public JZVideoPlayerStandarWheat(Context context) {
        this(context, null);
    }

    public JZVideoPlayerStandarWheat(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the VideoView, so it draws on top of it until hidden.
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Fires for each prepared path, so after each startVideo the thumbnail is hidden again
        // only once the new video is ready.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            thumbImageView.setVisibility(GONE);
        });
        setOnClickListener(v -> {
            // Playback stops before the listener runs, and also when no listener is set.
            videoView.stopPlayback();
            if (closeListener != null) closeListener.onClickOne();
        });
    }

    public void setOnClickCloseXueLan(LisetingenClickCloseXueLan listener) {
        closeListener = listener;
    }

    public void startVideo(String url) {
        thumbImageView.setVisibility(VISIBLE);
        videoView.setVideoPath(url);
        videoView.start();
    }
}
