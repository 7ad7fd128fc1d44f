// Stand-in for WebRTC's SurfaceViewRenderer: a SurfaceView that would render a video track (no media here).
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {
    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Frees the renderer; with no media there is nothing to free.
     */
    public void release() {
    }
}
