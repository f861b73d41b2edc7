// Stand-in for the maker's widget library com.renvozo.widget.layeredimageview: the gesture detector under its short
// name: a(event) feeds an event; c_2 is a listener with every callback empty.
package com.renvozo.widget.layeredimageview;

import android.content.Context;
import android.view.MotionEvent;

public class LayerGestureDetector extends MultiTouchGestureDetector {
    public abstract static class c_2 implements OnGestureListener {
    }

    public LayerGestureDetector(Context context, OnGestureListener listener) {
        super(context, listener);
    }

    public boolean a(MotionEvent event) {
        return onTouchEvent(event);
    }
}
