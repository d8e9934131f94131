// Stand-in for Matisse (com.zhihu.matisse.engine.ImageEngine): how the picker loads its thumbnails
// (the app's utils.NewGlideEngine implements it on Glide).
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * One method here; the library's interface also has loadImage and GIF loaders.
 */
public interface ImageEngine {
    /** Loads the image at uri into imageView as a square thumbnail of resize pixels, showing placeholder meanwhile. */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);
}
