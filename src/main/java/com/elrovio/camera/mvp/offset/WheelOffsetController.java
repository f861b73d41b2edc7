/*
 * Switches an anchored view's offset between two pixel values that ScreenDensityHelper.dip2px
 * computes once per instance from 45 and 85.
 */
package com.elrovio.camera.mvp.offset;

import android.support.annotation.NonNull;
import android.view.View;

import com.norsato.widget.wheelview.offset.BaseOffsetController;
import com.renvozo.library.h.c.ScreenDensityHelper;

public class WheelOffsetController extends BaseOffsetController {
    private int collapsedOffset = ScreenDensityHelper.dip2px(45.0F);
    private int expandedOffset = ScreenDensityHelper.dip2px(85.0F);

    public WheelOffsetController(@NonNull View anchoredView) {
        super(anchoredView);
    }

    /**
     * True hands the 85-based value to setOffset and false the 45-based one.
     */
    public void setExpanded(boolean expanded) {
        setOffset(expanded ? expandedOffset : collapsedOffset);
    }
}
