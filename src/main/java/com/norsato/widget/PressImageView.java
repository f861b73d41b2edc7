/*
 * An image view that dims to half opacity while pressed unless either of two flags turns the
 * effect off, and reports visibility changes to an optional listener. setPressEnable also sets the
 * resting alpha, so a disabled view stays dimmed.
 */
package com.norsato.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class PressImageView extends AppCompatImageView {
    private boolean pressEnabled = true;
    private boolean pressEffectEnabled = true;

    public PressImageView(Context context) {
        super(context);
    }

    public PressImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PressImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Runs for changes on this view or an ancestor, since changedView is not compared with
        // this.
        if(visibilityListener != null){
            visibilityListener.onVisibilityChanged3(visibility);
        }
    }

    public void setPressEffectEnable(boolean enable){
        this.pressEffectEnabled = enable;
    }

    public void setPressEnable(boolean enable) {
        // A view that is not clickable when this runs keeps the press effect off even when enable
        // is true, while the alpha follows enable alone.
        this.pressEnabled = enable && isClickable();
        setAlpha(enable ? 1f : 0.5f);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Either flag being off skips the alpha change, leaving whatever alpha setPressEnable set.
        if (!pressEnabled || !pressEffectEnabled) {
            return;
        }
        if (pressed) {
            setAlpha(0.5f);
        } else {
            setAlpha(1f);
        }
    }

    private OnVisibilityChangedListener visibilityListener;
    public void setVisibilityChangedListener(OnVisibilityChangedListener listener){
        visibilityListener = listener;
    }
    public interface OnVisibilityChangedListener{
        void onVisibilityChanged3(int visibility);
    }

}
