// Stand-in for MarqueeView's IMarqueeItem (com.sunfusheng.marqueeview): a notice that gives the text MarqueeView shows.
package com.sunfusheng.marqueeview;

public interface IMarqueeItem {
    CharSequence marqueeMessage();
}
