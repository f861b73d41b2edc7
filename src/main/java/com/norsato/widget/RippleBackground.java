/*
 * Draws expanding, fading concentric circles behind its children. Construction reads colour,
 * stroke, radius, duration, count, scale and fill type from layout attributes and adds rippleCount
 * hidden circle views centred in the layout. It builds one AnimatorSet in which each circle grows
 * from scale 1 to scale and fades from alpha 1 to 0, with start delays spread evenly over one
 * duration. startRippleAnimation reveals the circles and starts the set; stopRippleAnimation ends
 * it.
 */
package com.norsato.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.tormero.easycamera.beaytysnap.beautycam.R;

import java.util.ArrayList;

public class RippleBackground extends RelativeLayout {

	private Paint paint;
	private int rippleColor;
	private float strokeWidth;
	private float radius;
	private int duration;
	private int rippleCount;
	private float scale;
	private int rippleType;

	private static final int DEFAULT_RIPPLE_COUNT = 6;
	private static final int DEFAULT_DURATION = 5000;
	private static final float DEFAULT_SCALE = 6.0f;
	private static final int DEFAULT_FILL_TYPE = 0;
	private int delay;
	/**
	 * Running state is tracked apart from the animator set; only the start and stop methods change
	 * it.
	 */
	private boolean animating = false;
	private RelativeLayout.LayoutParams layoutParams;
	private AnimatorSet animatorSet;
	private ArrayList<RippleView> rippleViews = new ArrayList<>();
	private ArrayList<Animator> animators;

	public RippleBackground(Context context) {
		// Does not run initRipples, so there is no animatorSet and startRippleAnimation does
		// nothing.
		super(context);
	}

	/**
	 * 启动水波纹效果
	 */
	public void startRippleAnimation() {
		// animatorSet is null when the one-argument constructor or edit mode skipped initRipples,
		// and the call then does nothing. The circles start INVISIBLE and are made visible only
		// here.
		if (!isRippleAnimationRunning() && animatorSet != null) {
			for (RippleView rippleView : rippleViews) {
				rippleView.setVisibility(VISIBLE);
			}
			animatorSet.start();
			animating = true;
		}
	}

	/**
	 * 停止水波纹动画
	 */
	public void stopRippleAnimation() {
		if (isRippleAnimationRunning()) {
			animatorSet.end();
			animating = false;
		}
	}

	private void initRipples(Context context, AttributeSet attrs) {
		if (isInEditMode()) {
			return;
		}
		// Both constructors that run this pass their attribute set here, and a null one throws.
		if (attrs == null) {
			throw new IllegalArgumentException("Attributes should be provided to this view,");
		}
		// Values are read by index, so each index must match that attribute's position within the
		// RippleBackground styleable.
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
		rippleColor = typedArray.getColor(0,
				getResources().getColor(com.facebook.R.drawable.messenger_bubble_large_white));
		strokeWidth = typedArray.getDimension(5,
				getResources().getDimension(com.niuniu.beautycam.R.dimen.rippleStrokeWidth));
		radius = typedArray.getDimension(2,
				getResources().getDimension(com.niuniu.beautycam.R.dimen.rippleRadius));
		duration = typedArray.getInt(1, DEFAULT_DURATION);
		rippleCount = typedArray.getInt(3, DEFAULT_RIPPLE_COUNT);
		scale = typedArray.getFloat(4, DEFAULT_SCALE);
		rippleType = typedArray.getInt(6, DEFAULT_FILL_TYPE);
		typedArray.recycle();

		//每一个View发射的间隔时间
		delay = duration / rippleCount;
		// delay uses integer division: the default 5000 ms over 6 ripples gives 833 ms, so ripple
		// i starts after i*833 ms. A count of 0 throws ArithmeticException.
		paint = new Paint();
		paint.setAntiAlias(true);
		// Fill type 0 sets strokeWidth to 0, so filled circles use the full radius and the view
		// size below has no stroke margin.
		if (rippleType == 0) {
			strokeWidth = 0;
			paint.setStyle(Paint.Style.FILL);
		} else {
			paint.setStyle(Paint.Style.STROKE);
		}
		paint.setColor(rippleColor);
		//设置layout的size
		layoutParams = new RelativeLayout.LayoutParams((int) (2 * (radius + strokeWidth)),
				(int) (2 * (radius + strokeWidth)));
		// Each circle view is 2*(radius+strokeWidth) square and centred, so a radius of 64 px with
		// a 4 px stroke gives 136 px.
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		animatorSet = new AnimatorSet();
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animators = new ArrayList<>();
		// Three animators per circle share one delay and duration, so the set plays 3*rippleCount
		// animators together.
		for (int i = 0; i < rippleCount; i++) {
			final RippleView rippleView = new RippleView(getContext());
			addView(rippleView, layoutParams);
			rippleViews.add(rippleView);
			//我们说水波纹效果由scaleX，scaleY，alpha动画组成
			//设置Scale动画
			final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, scale);
			//无限重复
			scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			//每次从头开始重复
			scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
			//每次动画发射的延时
			scaleXAnimator.setStartDelay(i * delay);
			//动画周期
			scaleXAnimator.setDuration(duration);
			animators.add(scaleXAnimator);

			//同理设置Y方向上scale动画
			final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, scale);
			scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
			scaleYAnimator.setStartDelay(i * delay);
			scaleYAnimator.setDuration(duration);
			animators.add(scaleYAnimator);

			//设置Alpha动画
			final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0f);
			alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
			alphaAnimator.setStartDelay(i * delay);
			alphaAnimator.setDuration(duration);
			animators.add(alphaAnimator);
		}
		//把这些三种的动画组合起来
		animatorSet.playTogether(animators);
	}

	public boolean isRippleAnimationRunning() {
		return animating;
	}

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRipples(context, attrs);
	}

	public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initRipples(context, attrs);
	}

	private class RippleView extends View {

		public RippleView(Context context) {
			super(context);
			this.setVisibility(View.INVISIBLE);
		}

		/**
		 * Draws a circle at the centre of this view and of the diameter equal to
		 * the lesser of the width or the height of this view. unless the StrokeWidth is
		 * non-zero, in which case, some padding is applied.
		 *
		 * @param canvas -> The canvas on which this view is drawn.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			// A 136 px view with a 4 px stroke draws radius 64 around (68, 68), which keeps the
			// stroke inside the bounds.
			int radius = Math.min(getWidth(), getHeight()) / 2;
			canvas.drawCircle(radius, radius, radius - strokeWidth, paint);
		}
	}
}
