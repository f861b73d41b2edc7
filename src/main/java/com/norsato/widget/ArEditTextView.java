/*
 * An edit text that reports key events to an OnCancelDialogListener before the input method
 * handles them. Volume keys are excluded from the callback.
 */
package com.norsato.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class ArEditTextView extends AppCompatEditText {
    private OnCancelDialogListener cancelListener;


    public ArEditTextView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            //音量键不触发回调
            return super.dispatchKeyEventPreIme(event);
        } else if (cancelListener != null) {
            cancelListener.onPreImeKey();
        }

        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Passing null stops the callbacks.
     */
    public void setOnCancelDialogImp(OnCancelDialogListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * 输入法处理按键前的回调
     */
    public interface OnCancelDialogListener {
        void onPreImeKey();

    }

    public ArEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
