// Stand-in for Tencent LiteAV SDK's video view (com.tencent.rtmp.ui): a plain FrameLayout that TRTCCloud
// renders into; pictures are not drawn here.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Margins of the SDK's debug overlay, which this stand-in does not draw. */
    public void setLogMargin(float left, float right, float top, float bottom) {
    }
}
