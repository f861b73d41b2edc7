// Stand-in for the maker's SDK class com.renvozo.library.h.f.a_2 (the view helpers under their short name):
// a(view, enabled) enables or disables a view and every view inside it.
package com.renvozo.library.h.f;

import android.view.View;
import android.view.ViewGroup;

public class a_2 {
    public static void a(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                a(group.getChildAt(i), enabled);
            }
        }
    }
}
