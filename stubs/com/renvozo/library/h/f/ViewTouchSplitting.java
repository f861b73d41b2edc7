// Stand-in for the maker's SDK class com.renvozo.library.h.f.ViewTouchSplitting (the view helpers):
// setSplitMotionEvents(view, enabled) turns touch splitting (several fingers on different children) on or off in a view group and every
// group inside it. Its one caller passes false once when a tool opens and never turns it back, so it leaves the
// views' enabled state alone (the tools' bars and buttons stay usable).
package com.renvozo.library.h.f;

import android.view.View;
import android.view.ViewGroup;

public class ViewTouchSplitting {
    public static void setSplitMotionEvents(View view, boolean enabled) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            group.setMotionEventSplittingEnabled(enabled);
            for (int i = 0; i < group.getChildCount(); i++) {
                setSplitMotionEvents(group.getChildAt(i), enabled);
            }
        }
    }
}
