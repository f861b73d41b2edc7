/*
 * A text view giving touch feedback through alpha alone: half opacity while pressed, full opacity
 * when released, replacing any alpha set elsewhere each time the pressed state changes.
 */
package com.norsato.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class PressTextView extends AppCompatTextView {

	public PressTextView(Context context) {
		super(context);
	}

	public PressTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);

		if(pressed) {
			setAlpha(0.5f);
		} else {
			setAlpha(1f);
		}
	}
}
