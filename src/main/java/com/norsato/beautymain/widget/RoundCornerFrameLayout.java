/*
 * FrameLayout that clips its children to a rounded rectangle. onSizeChanged rebuilds the
 * rounded-rect path from the current size and cornerRadius, and dispatchDraw clips the canvas to
 * that path before the children draw.
 */
package com.norsato.beautymain.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tormero.easycamera.beaytysnap.beautycam.R;

/**
 * @ClassName RoundCornerFrameLayout
 * @Description 可以让四个角是圆角的FrameLayout
 */

public class RoundCornerFrameLayout extends FrameLayout {
	
	private float cornerRadius; //单位是px
	private Path cornerPath = new Path();
	private RectF cornerRect = new RectF();
	public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		try{
			int sdk_int = Build.VERSION.SDK_INT;
			// A software layer lets canvas.clipPath work on API levels where hardware rendering
			// does not support it.
			if (sdk_int > 10) {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
   	 	}catch (Exception e){
   	 		e.printStackTrace();
   	 	}
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerFrameLayout);
		setCornerRadius(a.getDimension(0, 0f));
		a.recycle();
	}

	/**
	 * This constructor reads no attributes, so the radius stays 0 and the clip is a plain
	 * rectangle.
	 */
	public RoundCornerFrameLayout(Context context) {
		super(context);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.clipPath(cornerPath);
		// Forces anti-aliasing and bitmap filtering on every paint the children use, softening the
		// clipped edges.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		super.dispatchDraw(canvas);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		cornerRect.set(0, 0, getWidth(), getHeight());
		cornerPath.reset();
		cornerPath.addRoundRect(cornerRect, cornerRadius, cornerRadius, Path.Direction.CCW);
	}
	
	/**
	 * Negative radii become 0. The path is rebuilt only in onSizeChanged, so a radius set after
	 * layout changes the clip only at the next size change.
	 */
	public void setCornerRadius(float radius) {
		cornerRadius = radius < 0 ? 0 : radius;
		invalidate();
	}

}
