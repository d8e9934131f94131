/*
 * Glide BitmapTransformation that rounds bitmap corners; the radius is converted from dp with the
 * system density once, in the constructor. equals, hashCode and updateDiskCacheKey all derive from
 * ID plus the pixel radius, so Glide treats two instances with the same radius as one cache entry.
 */
package com.torteren.nightchat.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the picture's corners by a radius in dp.
 */
public class FilletTransformation extends BitmapTransformation {
    private static final String ID = "com.torteren.nightchat.utils.FilletTransformation";
    private final int radiusPx;

    public FilletTransformation(int radiusDp) {
        radiusPx = Math.round(Resources.getSystem().getDisplayMetrics().density * radiusDp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; sizing comes from transforms applied before this
        // one, such as CenterCrop.
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FilletTransformation && ((FilletTransformation) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Has to change whenever the output changes, or Glide would reuse bitmaps cached for
        // another radius.
        messageDigest.update((ID + radiusPx).getBytes(Charset.forName("UTF-8")));
    }
}
