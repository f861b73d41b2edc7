package com.elrovio.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The "compare" button: while it is held down the screen shows the original image. Press and
 * release are reported to the contract listener.
 */
public class CameraContractImageView extends ImageView {

    /** Told when the compare press starts and ends. */
    public interface ContractListener {
        void onContractStart();

        void onContractEnd();
    }

    private ContractListener contractListener;
    private boolean pressing;

    public CameraContractImageView(Context context) {
        super(context);
    }

    public CameraContractImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraContractImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContractTouchListener(ContractListener listener) {
        this.contractListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down claims the gesture, so the up or cancel arrives here.
                pressing = true;
                setPressed(true);
                if (contractListener != null) {
                    contractListener.onContractStart();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The flag makes the end report once, and only after a start.
                if (pressing) {
                    pressing = false;
                    setPressed(false);
                    if (contractListener != null) {
                        contractListener.onContractEnd();
                    }
                    // Only a real release is a click. A cancel ends the compare without one.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                }
                return true;
            default:
                // Moves are consumed and change nothing. Sliding off the button does not end the
                // compare.
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
