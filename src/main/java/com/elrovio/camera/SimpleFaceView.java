package com.elrovio.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain overlay view over the camera preview, reserved for face marks (it draws nothing by
 * itself).
 */
public class SimpleFaceView extends View {
    public SimpleFaceView(Context context) {
        super(context);
    }

    public SimpleFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The two- and three-argument constructors let layouts inflate the view with attributes and a
     * default style.
     */
    public SimpleFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
