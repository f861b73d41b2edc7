/*
 * Hosts one ImageView that fills this LinearLayout and center-crops its picture, plus a
 * gif-stopped flag that callers set and read. All four constructors run the same setup, so the
 * child image exists whether the view is built in code or inflated from XML.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BannerImage extends LinearLayout {

    private ImageView imageView;
    /**
     * Starts false and is only stored and returned here; this class never reads it to change
     * drawing.
     */
    private boolean gifStopped = false;

    public BannerImage(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The child gets MATCH_PARENT in both directions, so its size always follows this layout's
     * size.
     */
    private void initView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(imageView, params);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public boolean isGifStopped() {
        return gifStopped;
    }

    public void setGifStop(boolean gifStop) {
        this.gifStopped = gifStop;
    }

    public BannerImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BannerImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * LinearLayout only gained the four-argument constructor in API 21, so this one may only be
     * called on Lollipop or later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BannerImage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
}
