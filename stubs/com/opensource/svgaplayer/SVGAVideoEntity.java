// Stand-in for SVGAPlayer's SVGAVideoEntity (com.opensource.svgaplayer): a parsed animation's frame
// rate and frame count, which set how long SVGAImageView plays it.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    public final int FPS;
    public final int frames;

    public SVGAVideoEntity(int fps, int frames) {
        this.FPS = fps;
        this.frames = frames;
    }
}
