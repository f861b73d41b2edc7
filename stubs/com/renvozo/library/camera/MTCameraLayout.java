// Stand-in for the maker's MTCameraLayout (camera SDK, not available here): the layout that holds the camera
// preview view; the fps figures are kept, not drawn.
package com.renvozo.library.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MTCameraLayout extends FrameLayout {
    private boolean autoCorrectPreviewOrientation;
    private boolean fpsEnabled;
    private long inputFps;
    private long outputFps;

    public MTCameraLayout(Context context) {
        super(context);
    }
    public MTCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setEnableAutoCorrectPreviewOrientation(boolean a0) {
        autoCorrectPreviewOrientation = a0;
    }
    public void setInputFps(long a0) {
        inputFps = a0;
    }
    public void setOutputFps(long a0) {
        outputFps = a0;
    }
    public void addPreviewView(com.renvozo.library.camera.component.preview.MTSurfaceView a0, ViewGroup.LayoutParams a1) {
        addView(a0, 0, a1);
    }
    public void setFpsEnabled(boolean a0) {
        fpsEnabled = a0;
    }
}
