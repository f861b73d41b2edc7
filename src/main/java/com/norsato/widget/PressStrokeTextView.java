/*
 * A StrokeTextView that drops to half opacity while pressed and returns to full opacity on
 * release, overwriting any other alpha whenever the pressed state changes.
 */
package com.norsato.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PressStrokeTextView extends StrokeTextView {

	public PressStrokeTextView(Context context) {
		super(context);
	}

	public PressStrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PressStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);

		setAlpha(pressed ? 0.5f : 1f);
	}
}
