/*
 * Image view whose background is an animated LoadingDrawable that runs only while the view is
 * visible. Its colour defaults to a pink ARGB value and can be changed by attribute or
 * setLoadingViewColor. The drawable is started when the view is attached or resized while visible.
 * setVisibility starts or stops it as the visibility changes.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class LoadingView extends ImageView {

    private int loadingColor = 0xFFFF5986;

    LoadingDrawable loadingDrawable;

    public LoadingView(final Context context) {
        this(context, null);
    }

    public LoadingView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(final Context context, final AttributeSet attrs) {
        // The drawable exists before attributes are read so colour and border mode can be applied
        // to it; with no attrs neither is set and the drawable keeps its own defaults.
        loadingDrawable = new LoadingDrawable(context, this);

        if (null != attrs) {
            final TypedArray arr =
                    context.obtainStyledAttributes(attrs, R.styleable.LoadingView, 0, 0);
            loadingColor = arr.getColor(1, loadingColor);
            loadingDrawable.setColors(new int[]{loadingColor});

            // The boolean at index 0 is inverted for setBorderMode: true gives 1 ^ 1 = 0, false
            // gives 0 ^ 1 = 1.
            int circleBorder =
                    arr.getBoolean(0, false) ? 1 : 0;
            loadingDrawable.setBorderMode(circleBorder ^ 1);

            arr.recycle();
        }

        // Set as the background, so it is drawn behind any image the view shows.
        setBackgroundDrawable(loadingDrawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == View.VISIBLE) {
            loadingDrawable.start();
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Restarts the animation after a size change, but only while visible.
        if (getVisibility() == View.VISIBLE) {
            loadingDrawable.start();
        }
    }

    public void setLoadingViewColor(int color) {
        loadingColor = color;
        loadingDrawable.setColors(new int[]{loadingColor});
    }

    @Override
    public void setVisibility(final int visibility) {
        // An unchanged visibility returns early, so start or stop is not repeated; the drawable is
        // updated before the view's visibility changes.
        if (visibility == getVisibility()) {
            return;
        }

        if (visibility == VISIBLE) {
            loadingDrawable.start();
        } else {
            loadingDrawable.stop();
        }

        super.setVisibility(visibility);
    }
}
