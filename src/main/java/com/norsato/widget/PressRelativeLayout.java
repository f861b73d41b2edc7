/*
 * A RelativeLayout whose press feedback depends on a mode: half opacity, half opacity plus a swap
 * between two background drawables, or nothing. No feedback appears until setPressEnable(true) or
 * setActive(true), because pressEnabled starts false.
 */
package com.norsato.widget;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.niuniu.beautycam.R;

public class PressRelativeLayout extends RelativeLayout {
	private boolean pressEnabled;
	/**
	 * The background mode is the default, so enabling press alone also swaps backgrounds.
	 */
	@PressMode
    private int pressMode = PressMode.MODE_ALPHA_AND_BACKGROUND;

	public PressRelativeLayout(@NonNull Context context) {
		super(context);
	}

	public PressRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public PressRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setPressEnable(boolean enable) {
		this.pressEnabled = enable;
	}

	/**
	 * 设置按压模式
	 *
	 * @param pressMode 按压模式
	 */
	public void setPressMode(@PressMode int pressMode) {
		this.pressMode = pressMode;
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if (!pressEnabled) {
			return;
		}
		// MODE_NO_EFFECT matches neither branch, so only the superclass runs. In the background
		// mode a press sets the no-shadow drawable and release sets the shadow one, replacing any
		// background given in layout.
		if (pressMode == PressMode.MODE_ALPHA) {
			setAlpha(pressed ? 0.5f : 1f);
		} else if(pressMode == PressMode.MODE_ALPHA_AND_BACKGROUND) {
			setAlpha(pressed ? 0.5f : 1f);
			setBackgroundResource(pressed ? R.drawable.ai_beauty_no_shadow_btn : R.drawable.ai_beauty_shadow_btn);
		}
	}

	@IntDef({PressMode.MODE_ALPHA_AND_BACKGROUND, PressMode.MODE_ALPHA, PressMode.MODE_NO_EFFECT})
	public @interface PressMode {
		/**
		 * 透明度设置及背景
		 */
		int MODE_ALPHA_AND_BACKGROUND = 0;

		/**
		 * 透明设置
		 */
		int MODE_ALPHA = 1;

		/**
		 * 无任何效果
		 */
		int MODE_NO_EFFECT = 2;
	}

	/** Same as setPressEnable. */
	public void setActive(boolean active) {
		setPressEnable(active);
	}
}
