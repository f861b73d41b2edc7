/*
 * SeekBar that remembers the last drawable passed to setThumb, so getSeekBarThumb can return it;
 * it is null until setThumb has been called.
 */
package com.norsato.beautymain.taller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** 记录所设置滑块的 SeekBar */
public class ThumbSeekBar extends SeekBar {

    /**
     * Has no initializer, so a value stored by setThumb while the SeekBar superclass constructor
     * runs is not overwritten afterwards.
     */
    Drawable thumb;

    public ThumbSeekBar(Context context) {
        super(context);
    }

    public ThumbSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Drawable getSeekBarThumb() {
        return thumb;
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumb = thumb;
    }
}
