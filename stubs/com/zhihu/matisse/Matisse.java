// Stand-in for Matisse (com.zhihu.matisse): a plain picker of the images the device holds
// (MediaStore), with a camera tile; the result is the chosen files' paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_PATHS);
    }

    /**
     * mediaTypeExclusive is dropped; the library uses it to keep images and videos from being
     * chosen together.
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        SelectionCreator creator = new SelectionCreator(activity);
        creator.mimeTypes = mimeTypes;
        return creator;
    }

    /**
     * What the picker shows. It has no preview screen, "original" switch or media-type tabs, so
     * showSingleMediaType, originalEnable, maxOriginalSize and autoHideToolbarOnSingleTap are taken
     * and left unused: the files are always returned as they are.
     */
    public static final class SelectionCreator {
        private final Activity activity;
        public Set<MimeType> mimeTypes;
        public boolean countable, capture;
        public int themeId, maxSelectable = 1, orientation = -1;
        public float thumbnailScale = 0.5f;
        public CaptureStrategy captureStrategy;
        public ImageEngine imageEngine;

        SelectionCreator(Activity activity) {
            this.activity = activity;
        }

        public SelectionCreator countable(boolean countable) { this.countable = countable; return this; }
        public SelectionCreator capture(boolean capture) { this.capture = capture; return this; }
        public SelectionCreator theme(int themeId) { this.themeId = themeId; return this; }
        public SelectionCreator captureStrategy(CaptureStrategy strategy) { this.captureStrategy = strategy; return this; }
        /**
         * There is no check on max, where the library throws IllegalArgumentException for values
         * below one.
         */
        public SelectionCreator maxSelectable(int max) { this.maxSelectable = max; return this; }
        public SelectionCreator restrictOrientation(int orientation) { this.orientation = orientation; return this; }
        /**
         * Nor a check on scale, which the library requires in (0, 1].
         */
        public SelectionCreator thumbnailScale(float scale) { this.thumbnailScale = scale; return this; }
        public SelectionCreator imageEngine(ImageEngine engine) { this.imageEngine = engine; return this; }
        public SelectionCreator showSingleMediaType(boolean single) { return this; }
        public SelectionCreator originalEnable(boolean enable) { return this; }
        public SelectionCreator maxOriginalSize(int megabytes) { return this; }
        public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) { return this; }

        public void forResult(int requestCode) {
            MatisseActivity.spec = this;
            activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
        }
    }
}
