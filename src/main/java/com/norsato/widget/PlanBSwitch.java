/*
 * Draws a two-state switch on a canvas. A cached bitmap of a shape drawable forms the track, and a
 * white thumb, a red dot and fading ON and OFF labels are placed by progress, which a 200 ms
 * ValueAnimator moves between 0 (on) and 1 (off). A released tap flips the state and animates,
 * applyState sets it from code, and the listener hears the state when an animation ends.
 */
package com.norsato.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.niuniu.beautycam.R;

public class PlanBSwitch extends View {

	boolean on = true;

	ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

	int thumbPadding = dpToPx(6f);
	int thumbRadius = dpToPx(3f);

	/**
	 * 0 draws the on state with the thumb at the right end, 1 the off state with the thumb at the
	 * left end.
	 */
	float progress = 0f;

	private Paint paint;
	private Bitmap bitmap;

	public boolean getIsOn() {
		return on;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Rect src = new Rect(0, 0, getWidth(), getHeight());

		// The track bitmap is built on the first draw at that draw's size and reused afterwards.
		if (null == bitmap) {
			// 获取base shape
			GradientDrawable drawable = (GradientDrawable) getResources()
					.getDrawable(R.drawable.switch_shape);

			bitmap = Bitmap.createBitmap(src.width(), src.height(),
					Bitmap.Config.ARGB_8888);
			Canvas tempCanvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, src.width(), src.height());
			drawable.draw(tempCanvas);
		}

		Rect dest = new Rect(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(bitmap, src, dest, null);

		// 绘制thumb背景
		int startY = getHeight() / 2 - thumbPadding;
		// Example at density 2 on a 120x60 px view: thumbPadding 12, startY 30-12=18, startX
		// 120-12-18=90, endX 12+18=30, so progress 0.5 puts centerX at 90-60*0.5=60.
		int startX = getWidth() - thumbPadding - startY;
		int endX = thumbPadding + startY;

		int centerX = (int) (startX - (startX - endX) * progress);
		paint.setColor(Color.WHITE);

		// At progress 0 the thumb is a full oval 2*startY wide. At 1 both the oval and the rounded
		// bar are 4 dp wide, giving a thin upright bar.
		int bgExtraPadding = (int) ((startY - dpToPx(2f)) * progress);
		float bgNormalLeftPadding = dpToPx(2f) * progress;

		// 绘制thumb边缘
		RectF rectF = new RectF(centerX - bgNormalLeftPadding, thumbPadding,
				centerX + bgNormalLeftPadding, getHeight() - thumbPadding);
		RectF bgRect = new RectF(centerX - startY + bgExtraPadding,
				thumbPadding, centerX + startY - bgExtraPadding, getHeight()
						- thumbPadding);

		canvas.drawRoundRect(rectF, dpToPx(5f), dpToPx(5f), paint);
		canvas.drawOval(bgRect, paint);

		// 绘制中间点
		paint.setColor(Color.RED);
		// The dot's inset grows to thumbRadius, so it shrinks from full size to nothing as
		// progress reaches 1.
		int circleRadiusPadding = (int) (thumbRadius * progress);
		canvas.drawOval(
				new RectF(centerX - thumbRadius + circleRadiusPadding,
						getHeight() / 2 - thumbRadius + circleRadiusPadding,
						centerX + thumbRadius - circleRadiusPadding,
						getHeight() / 2 + thumbRadius - circleRadiusPadding),
				paint);

		// 绘制"Off"文本
		Rect textRect = new Rect();
		paint.getTextBounds("OFF", 0, "OFF".length(), textRect);
		// With CENTER alignment x is the text centre; subtracting the middle of the bounds, whose
		// top is negative, from half the height centres the glyphs vertically.
		int textOffY = (textRect.top + textRect.bottom) / 2;
		paint.setColor(Color.WHITE);
		// OFF is opaque at progress 1 and invisible at 0, and the ON label below does the
		// opposite.
		paint.setAlpha((int) (progress * 255));
		canvas.drawText("OFF",
				startX - (textRect.right - textRect.left) / 3,
				getHeight() / 2 - textOffY, paint);

		// 绘制"On"文本
		Rect textRect1 = new Rect();
		paint.getTextBounds("ON", 0, "ON".length(), textRect1);
		int textOnOffY = (textRect1.top + textRect1.bottom) / 2;
		paint.setColor(Color.WHITE);
		paint.setAlpha((int) ((1 - progress) * 255));
		canvas.drawText("ON",
				endX + (textRect1.right - textRect1.left) / 3,
				getHeight() / 2 - textOnOffY, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isEnabled()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_CANCEL: {
				break;
			}
			// 手指离开控件时处理(即点击操作)
			case MotionEvent.ACTION_UP: {

				// A tap during a running animation continues from the current progress rather than
				// jumping to an end. on still holds the old state, so on ? 1 : 0 is the end value
				// for the state being switched to.
				if (animator.isRunning()) {
					animator.cancel();
					float currentProgress = (float) animator
							.getAnimatedValue();
					animator.setFloatValues(currentProgress, on ? 1 : 0);
				} else {
					animator.setFloatValues(on ? 0 : 1, on ? 1 : 0);
				}

				on = !on; // 状态反转

				animator.start();

				break;
			}
			}
		}
		return super.onTouchEvent(event);
	}

	public void setOn(boolean on) {
		applyState(on, false);
	}

	public void setSwitchStateChangeListener(OnStateChangeListener l) {
		this.listener = l;
	}

	OnStateChangeListener listener;

	public interface OnStateChangeListener {
		/**
		 * 回调method
		 *
		 * @param on 状态
		 */
		void onStateChanged(boolean on);
	}

	public void applyState(boolean on, boolean withAnimation) {
		animator.cancel();
		this.on = on;

		if (!withAnimation) {
			// Without animation, progress jumps straight to its end value and the listener is not
			// told, since it is only called when an animation ends.
			progress = (!this.on) ? 1 : 0;
			invalidate();
		} else {
			animator.setFloatValues((!this.on) ? 0 : 1, !this.on ? 1 : 0);

			animator.start();
		}
	}

	public PlanBSwitch(Context context) {
		super(context);

		initView();
	}

	public PlanBSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	private void initView() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(dpToPx(14f));
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextAlign(Paint.Align.CENTER);
		animator.addUpdateListener(animation -> {
			progress = (float) animation.getAnimatedValue();
			invalidate();
		});
		animator.setDuration(200);

		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (listener != null)
					listener.onStateChanged(on);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		setClickable(true);
	}

	public PlanBSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}

	/**
	 * Rounds to the nearest pixel: 6 dp at density 2.75 gives 16.5 + 0.5 = 17.
	 */
	private int dpToPx(float dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

}
