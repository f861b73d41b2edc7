/*
 * Binds the blur and dark-corner checkboxes to an EffectCheckListener and mirrors each box's state
 * in a field. Changes are forwarded unless they come through this class's setters. Each setter
 * clears a flag around setChecked, so the change listener still records the new state but does not
 * call out.
 */
package com.norsato.beautymain.utils;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.niuniu.beautycam.R;

public class BlurDarkCornerController {

    private CheckBox darkCornerBox;
    private CheckBox blurBox;

    private boolean blurChecked = false;
    private boolean darkCornerChecked = false;
    private EffectCheckListener listener;

    // 程序引起的 check 监听，不需要抛到外面
    private boolean suppressBlurNotify = true;
    /**
     * Each flag is true while notifying is allowed; the setters hold it false only during their
     * own setChecked call.
     */
    private boolean suppressDarkCornerNotify = true;

    public BlurDarkCornerController(Activity activity, View root) {
        blurBox = root.findViewById(R.id.cb_blur);
        darkCornerBox = root.findViewById(R.id.cb_dark_corner);
        blurBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The checked state is recorded only while a listener is set, so a change made before
            // setListener does not reach isBlurChecked.
            if (listener != null) {
                this.blurChecked = isChecked;
                if (suppressBlurNotify) {
                    listener.onBlurChanged(isChecked);
                }
            }
        });
        darkCornerBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (listener != null) {
                this.darkCornerChecked = isChecked;
                if (suppressDarkCornerNotify) {
                    listener.onDarkCornerChanged(isChecked);
                }
            }
        });
    }

    public void setListener(EffectCheckListener listener) {
        this.listener = listener;
    }

    public boolean isDarkCornerChecked() {
        return darkCornerChecked;
    }

    public boolean isBlurChecked() {
        return blurChecked;
    }

    public void setDarkCornerChecked(boolean darkCornerChecked) {
        suppressDarkCornerNotify = false;
        this.darkCornerBox.setChecked(darkCornerChecked);
        suppressDarkCornerNotify = true;
    }

    public void setBlurChecked(boolean blurChecked) {
        // Clearing the flag first makes the listener skip onBlurChanged for this programmatic
        // change.
        suppressBlurNotify = false;
        this.blurBox.setChecked(blurChecked);
        suppressBlurNotify = true;
    }

    public interface EffectCheckListener {

        void onBlurChanged(boolean checked);

        void onDarkCornerChanged(boolean checked);

    }
}
