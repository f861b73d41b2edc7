package com.elrovio.camera.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.niuniu.beautycam.R;

/**
 * The camera screen's bottom bar: the mode tabs (modeLayout) and the album button, which the
 * camera shows, hides and dims while panels open and close.
 */
public class CameraBottomBar extends FrameLayout {

    public View modeLayout;
    public View albumButton;

    public CameraBottomBar(Context context) {
        this(context, null);
    }

    public CameraBottomBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both fields stay null until inflation finishes, or if the layout lacks these ids. That
        // is why refresh checks them.
        modeLayout = findViewById(R.id.camera_mode_layout);
        albumButton = findViewById(R.id.camera_album_button);
    }

    /** Lays the bar out again after its children changed (mode or album state). */
    public void refresh() {
        if (modeLayout != null) {
            // The mode tabs are laid out again. The album button is only redrawn.
            modeLayout.requestLayout();
        }
        if (albumButton != null) {
            albumButton.invalidate();
        }
        requestLayout();
    }
}
