package com.norsato.util;

import android.view.View;

/**
 * Places a view by its top margin.
 */
public class ViewLayoutUtils {

    /**
     * Only has an effect when the view has margin layout params; otherwise nothing changes.
     */
    public static void setOffset(View view, int px) {
        ViewUtils.setTopMargin(view, px);
    }
}
