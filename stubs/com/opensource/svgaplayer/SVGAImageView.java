// Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer): plays the SVGADrawable it holds
// for its frames at its frame rate, the given number of loops (0: until stopped), reporting each
// step, repeat and the finish to its SVGACallback.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    /**
     * In this stub the attributes go only to ImageView, unlike SVGAPlayer's view, which also reads
     * its own XML attributes such as the loop count and an autoplay source.
     */
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animator != null;
    }

    public void startAnimation() {
        cancel();
        if (!(getDrawable() instanceof SVGADrawable)) return;
        SVGADrawable drawable = (SVGADrawable) getDrawable();
        int frames = drawable.videoItem.frames;
        ValueAnimator run = ValueAnimator.ofInt(0, frames - 1);
        run.setInterpolator(new LinearInterpolator());
        run.setDuration(frames * 1000L / drawable.videoItem.FPS);
        run.setRepeatCount(loops > 0 ? loops - 1 : ValueAnimator.INFINITE);
        run.addUpdateListener(a -> {
            drawable.currentFrame = (int) a.getAnimatedValue();
            drawable.invalidateSelf();
            if (callback != null) callback.onStep(drawable.currentFrame, (drawable.currentFrame + 1) / (double) frames);
        });
        run.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator a) {
                if (callback != null) callback.onRepeat();
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (animator != run) return;
                animator = null;
                if (clearsAfterStop) setImageDrawable(null);
                if (callback != null) callback.onFinished();
            }
        });
        animator = run;
        run.start();
    }

    public void stopAnimation() {
        cancel();
        if (clearsAfterStop) setImageDrawable(null);
    }

    private void cancel() {
        ValueAnimator run = animator;
        animator = null;
        if (run != null) run.cancel();
    }
}
