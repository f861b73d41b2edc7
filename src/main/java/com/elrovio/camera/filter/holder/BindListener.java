package com.elrovio.camera.filter.holder;

import android.content.Context;

/** A state of a filter list cell: applied each time the cell is bound. */
public interface BindListener<T> {
    /**
     * This runs after the cell's own bind, so it may override what bind set.
     */
    void onBind(Context context, T bean);
}
