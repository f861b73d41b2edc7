// Stand-in for the maker's SDK class com.renvozo.library.common.view.ViewEnableUtil: enables a view tree.
package com.renvozo.library.common.view;

import android.view.View;
import android.view.ViewGroup;

public class ViewEnableUtil {
    public static void setViewGroupEnabled(ViewGroup group, boolean enabled) {
        if (group == null) return;
        group.setEnabled(enabled);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) setViewGroupEnabled((ViewGroup) child, enabled);
            else child.setEnabled(enabled);
        }
    }
}
