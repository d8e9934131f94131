/*
 * An AnimationDrawable that reports each run to a listener. start clears mEnded and then calls
 * onStart. onEnd is sent once per run, either from stop or after the last frame of a one-shot
 * animation has been on screen for its duration. The mEnded flag keeps those two routes from both
 * reporting the same run.
 */
package com.torteren.nightchat.animation;

import android.graphics.drawable.AnimationDrawable;

/**
 * A frame animation that tells its listener when it starts and when it ends (stopped, or the
 * last frame of a one-shot run shown).
 */
public class HeadFrameAnimation extends AnimationDrawable {
    private OnFrameAnimationListener mListener;
    private boolean mEnded;

    public void setOnFrameAnimationListener(OnFrameAnimationListener listener) {
        mListener = listener;
    }

    @Override
    public void start() {
        mEnded = false;
        super.start();
        if (mListener != null) {
            mListener.onStart();
        }
    }

    @Override
    public void stop() {
        super.stop();
        end();
    }

    @Override
    public boolean selectDrawable(int index) {
        boolean changed = super.selectDrawable(index);
        if (isOneShot() && !mEnded && index == getNumberOfFrames() - 1) {
            // Schedules end for when the last frame's time is up. For example, if the last frame
            // lasts 100 ms, onEnd comes 100 ms after that frame is selected.
            scheduleSelf(this::end, android.os.SystemClock.uptimeMillis() + getDuration(index));
        }
        return changed;
    }

    /**
     * The mEnded guard drops a second call in the same run, such as stop after the scheduled end
     * has already fired.
     */
    private void end() {
        if (!mEnded) {
            mEnded = true;
            if (mListener != null) {
                mListener.onEnd();
            }
        }
    }

    public interface OnFrameAnimationListener {
        void onStart();

        void onEnd();
    }
}
