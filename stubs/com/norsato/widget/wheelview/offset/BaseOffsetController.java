// Stands in for the maker's wheel-view library class
// com.norsato.widget.wheelview.offset.BaseOffsetController: moves an anchored view up by an offset,
// animated.
package com.norsato.widget.wheelview.offset;

import android.support.annotation.NonNull;
import android.view.View;

public class BaseOffsetController {
    protected final View anchoredView;
    private int offset;

    public BaseOffsetController(@NonNull View anchoredView) {
        this.anchoredView = anchoredView;
    }

    public int getOffset() {
        return offset;
    }

    /** Moves the view to offset pixels above its laid-out place. */
    public void setOffset(int offset) {
        this.offset = offset;
        anchoredView.animate().translationY(-offset).setDuration(200).start();
    }
}
