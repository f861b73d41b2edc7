package com.norsato.util;

import android.view.View;

/**
 * Places a view by its top margin.
 */
public class LayoutUtils {

    public static void applyOffset(View view, int px) {
        // px replaces the view's top margin; it is not added to the current one.
        ViewUtils.setTopMargin(view, px);
    }
}
