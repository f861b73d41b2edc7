// Stands in for the maker's wheel-view library class
// com.norsato.widget.wheelview.offset.BaseOffsetController: moves an anchored view up by an offset,
// animated, and shows or hides it.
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

    /** Shows the anchored view (faded in) at its current offset. */
    public void show() {
        anchoredView.animate().cancel();
        anchoredView.setVisibility(View.VISIBLE);
        anchoredView.animate().alpha(1f).translationY(-offset).setDuration(200).start();
    }

    /** Hides the anchored view. */
    public void hide() {
        anchoredView.animate().cancel();
        anchoredView.setAlpha(0f);
        anchoredView.setVisibility(View.GONE);
    }
}
