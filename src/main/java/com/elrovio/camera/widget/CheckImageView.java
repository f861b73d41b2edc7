package com.elrovio.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that toggles a checked state on click (shown as the selected drawable state)
 * and reports each change to its listener.
 */
public class CheckImageView extends ImageView {
    /**
     * The checked state is added to the drawable state as well as the selected state.
     */
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    /** Told each time the checked state changes. */
    public interface CheckImageListener {
        void onCheckChanged(ImageView checkImageView, boolean isChecked);
    }

    private boolean checked;
    private CheckImageListener listener;

    public CheckImageView(Context context) {
        this(context, null);
    }

    public CheckImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A tap toggles and notifies. Another setOnClickListener on this view replaces the toggle.
        setOnClickListener(v -> setChecked(!checked, true));
    }

    public void setOnCheckImageViewCheckListener(CheckImageListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets the state without telling the listener. */
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    private void setChecked(boolean checked, boolean notify) {
        // Setting the same value does nothing: no refresh and no callback.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        setSelected(checked);
        // Rebuilds the drawable state so onCreateDrawableState can add the checked state.
        refreshDrawableState();
        if (notify && listener != null) {
            listener.onCheckChanged(this, checked);
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for CHECKED_STATE, which mergeDrawableStates needs.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
