/*
 * A ScrollView that forwards each scroll change to an OnScrollChangeListener. The listener gets
 * the new and old offsets after the superclass has handled the change.
 */
package com.norsato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BpScrollView extends ScrollView{

    private OnScrollChangeListener scrollListener;

    public BpScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Without a listener, scrolling behaves like a plain ScrollView.
        if (scrollListener != null){
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeCompatListener(OnScrollChangeListener onScrollChangeCompatListener) {
        this.scrollListener = onScrollChangeCompatListener;
    }

    public BpScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollChangeListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
