package com.renvozo.library.camera.component.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** The camera preview's surface. */
public class MTSurfaceView extends SurfaceView {
    public MTSurfaceView(Context context) {
        super(context);
    }
    /**
     * Inflating the view from an XML layout calls this two-argument constructor.
     */
    public MTSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
