package com.opensource.svgaplayer;

import android.content.Context;

/**
 * Stand-in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer, not served): the shared parser,
 * bound to the application context by init.
 */
public class SVGAParser {
    public static final Companion Companion = new Companion();
    private static final SVGAParser shared = new SVGAParser();
    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public static final class Companion {
        public SVGAParser shareParser() {
            return shared;
        }
    }
}
