// Stand-in for MarqueeView (com.sunfusheng.marqueeview.MarqueeView): a ViewFlipper showing its notices
// one line at a time, sliding up to the next every 3 s; a notice's text is its marqueeMessage()
// (IMarqueeItem), the text itself (CharSequence), or else its toString().
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView<T> extends ViewFlipper {
    private List<T> notices = new ArrayList<>();

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The interval and slide are fixed here and the layout's attrs are ignored, while
        // MarqueeView takes mvInterval, mvAnimDuration, mvTextSize, mvTextColor and the like from
        // them.
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(500);
        return a;
    }

    public List<T> getNotices() {
        return notices;
    }

    public void startWithList(List<T> notices) {
        this.notices = notices;
        stopFlipping();
        removeAllViews();
        for (T notice : notices) {
            TextView line = new TextView(getContext());
            line.setSingleLine();
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setText(notice instanceof IMarqueeItem ? ((IMarqueeItem) notice).marqueeMessage()
                    : notice instanceof CharSequence ? (CharSequence) notice : String.valueOf(notice));
            addView(line, -1, -1);
        }
        if (notices.size() > 1) startFlipping();
    }
}
