// Stand-in for the settings screen's SwitchView widget (an on/off switch from a widget library that
// is not shipped with the app's sources): a working switch on AppCompat's SwitchCompat. setOpened
// sets the state without calling the listener; a user's toggle calls it.
package com.tormero.easycamera.beaytysnap.beautycam.setting.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchView extends SwitchCompat {

    public interface OnStateChangedListener {
        void onStateChanged(SwitchView switchView, boolean isOpened);
    }

    private OnStateChangedListener listener;
    private boolean silent;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!silent && listener != null) {
                    listener.onStateChanged(SwitchView.this, isChecked);
                }
            }
        });
    }

    public void setOpened(boolean opened) {
        silent = true;
        try {
            setChecked(opened);
        } finally {
            silent = false;
        }
    }

    public boolean isOpened() {
        return isChecked();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }
}
