/*
 * A horizontal row holding an inflated radio group of four buttons, translating between the
 * checked button and a position from 1 to 4. A user tap or setCheckPosition changes the check. The
 * group's change listener then maps the id to its position and forwards it to the one listener set
 * through setOnAimingChooseListener.
 */
package com.norsato.beautymain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.niuniu.beautycam.R;

public class AimingChooseView extends LinearLayout {
    private RadioGroup radioGroup;
    private OnAimingChooseListener listener;

    public AimingChooseView(Context context) {
        this(context, null);
    }

    public AimingChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.setOrientation(HORIZONTAL);

        // Inflated without a parent, so the layout root's own params are not applied; it is added
        // with -2 by -2, which is WRAP_CONTENT both ways.
        View inflate = LayoutInflater.from(context)
                .inflate(com.niuniu.beautycam.R.layout.beauty_aiming_choose_view, null);
        addView(inflate, new LayoutParams(-2,
                -2));
        radioGroup = inflate.findViewById(R.id.mRadioGroup);
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Only the four known ids are reported. An id of -1 after the check is cleared, or any other
     * id, falls through silently, as does any change while no listener is set.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = (group, checkedId) -> {
        switch (checkedId) {
            case R.id.rbtn_choose_1:
                if (listener != null)
                    listener.onItemSelected(1);
                break;
            case R.id.rbtn_choose_2:
                if (listener != null)
                    listener.onItemSelected(2);
                break;
            case R.id.rbtn_choose_3:
                if (listener != null)
                    listener.onItemSelected(3);
                break;
            case R.id.rbtn_choose_4:
                if (listener != null)
                    listener.onItemSelected(4);
                break;
        }
    };

    /**
     * Positions outside 1 to 4 are ignored. RadioGroup.check() fires the change listener, so this
     * also reports the position, except when that button is already checked.
     */
    public void setCheckPosition(int position) {
        if (position == 1)
            radioGroup.check(R.id.rbtn_choose_1);
        else if (position == 2)
            radioGroup.check(R.id.rbtn_choose_2);
        else if (position == 3)
            radioGroup.check(R.id.rbtn_choose_3);
        else if (position == 4)
            radioGroup.check(R.id.rbtn_choose_4);
    }

    public void setOnAimingChooseListener(OnAimingChooseListener listener) {
        this.listener = listener;
    }


    public interface OnAimingChooseListener {
        void onItemSelected(int position);
    }
}
