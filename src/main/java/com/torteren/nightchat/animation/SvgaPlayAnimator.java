/*
 * Plays one SVGA animation from a local file in a supplied SVGAImageView and reports the end
 * through AnimCb.finish. initAnimator must run first to fetch the shared parser and set up
 * single-loop playback with a finish listener. startAnimator then stores the path and parses the
 * file. A successful parse shows the view and starts it. Playback end, a parse error or a thrown
 * exception all reach stop, which hides the view if it is still animating and then calls finish.
 */
package com.torteren.nightchat.animation;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;

public class SvgaPlayAnimator {
    /**
     * Set by both failure paths and never reset here, so once any load fails it stays true for
     * this instance.
     */
    public boolean isonError = false;

    AnimCb cb;
    private Context context;
    private String SvgaUrlPath;
    private SVGAImageView svgaImage;
    private SVGAParser parser;

    public SvgaPlayAnimator(Context context, SVGAImageView svgaImage,
                            AnimCb cb) {
        this.context = context;
        this.svgaImage = svgaImage;
        this.cb = cb;
    }

    public interface AnimCb {
        void finish();
    }

    /**
     * Must run before startAnimator, because parseSVGA uses the parser assigned here. Without it
     * the null parser throws inside the try, the error is printed, isonError is set and finish is
     * posted.
     */
    public void initAnimator() {
        parser = SVGAParser.Companion.shareParser();
        // With one loop, onFinished fires after a single pass, and that is what drives stop and
        // the finish callback.
        svgaImage.setLoops(1);
        svgaImage.setClearsAfterStop(true);
        svgaImage.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
                Log.e("setCallback", "onPause");
            }

            @Override
            public void onFinished() {
                stopSVGA();

            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }

        });
    }

    public void startAnimator(String SvgaUrlPath) {
        this.SvgaUrlPath = SvgaUrlPath;

        parseSVGA();
    }

    private void stopSVGA() {
        stop();
    }

    /**
     * Stopping and hiding happen only while the view is still animating; cb.finish is called in
     * every case where a callback was given.
     */
    private void stop() {
        if (svgaImage.isAnimating()) {
            svgaImage.stopAnimation();
            svgaImage.setVisibility(View.GONE);
        }
        if (cb != null) {
            cb.finish();
        }
    }

    public void clear() {
        svgaImage.clearAnimation();
    }

    private void parseSVGA() {
        try {
            // A missing or unreadable file throws here; the catch below sets isonError and posts
            // cb.finish.
            File senFie = new File(this.SvgaUrlPath);
            FileInputStream inputStream = new FileInputStream(senFie);
            parser.parse(inputStream, senFie.getName(), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {

                    // Made visible before starting because an earlier stop may have left the view
                    // GONE.
                    svgaImage.setVisibility(View.VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImage.setImageDrawable(drawable);
                    svgaImage.startAnimation();
                }

                @Override
                public void onError() {
                    isonError = true;
                    stopSVGA();
                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
            isonError = true;
            // Ends as a parse error does, after the caller has set its listener.
            svgaImage.post(this::stopSVGA);
        }
    }
}
