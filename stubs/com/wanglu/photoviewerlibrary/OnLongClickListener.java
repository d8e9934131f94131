// Stand-in for PhotoViewer's OnLongClickListener (com.wanglu.photoviewerlibrary): a long press on the shown image.
package com.wanglu.photoviewerlibrary;

import android.view.View;

public interface OnLongClickListener {
    void onLongClick(View view);
}
