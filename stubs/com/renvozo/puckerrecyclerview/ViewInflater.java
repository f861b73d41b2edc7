// Stand-in for the maker's grouped-list widget library com.renvozo.puckerrecyclerview: inflates a row's
// layout into its parent (not attached).
package com.renvozo.puckerrecyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewInflater {
    public static View inflate(Context context, ViewGroup parent, int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }
}
