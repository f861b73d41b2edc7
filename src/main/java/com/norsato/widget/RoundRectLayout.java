/*
 * A RelativeLayout that rounds its corners. It draws itself, background and children included,
 * into an off-screen ARGB bitmap, then paints that bitmap through a shader inside a rounded
 * rectangle on the real canvas. The corner radius comes from the attribute at index 0, in pixels.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class RoundRectLayout extends RelativeLayout {
	private Paint paint;
	private float cornerRadius;
	private RectF bounds = new RectF();

	public RoundRectLayout(Context context) {
		super(context);
		// 初始化属性
		initAttributes(context, null, 0);

	}

	protected void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectLayout, defStyleAttr, 0);
		// Defaults to 0 when the attribute is absent, as with the one-argument constructor's null
		// attrs, which leaves the corners square.
		cornerRadius = typedArray.getDimensionPixelSize(0, 0);
		typedArray.recycle();

		paint = new Paint();
		paint.setAntiAlias(true);
	}

	/**
	 * 1.创建bitmap，并new了一个canvas
	 * 2.把背景及子View画到该bitmap上
	 * 3.用该bitmap作为shader，在this.canvas上画出圆角矩形
	 *
	 * @param canvas
	 */
	@Override
	public void draw(Canvas canvas) {
		//带透明通道（ARGB_8888）的bitmap，承载整个布局的绘制内容
		Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		// Create an off-screen bitmap and its Canvas.
		//创建一个'离屏'的Canvas
		Canvas canvas1 = new Canvas(mask);
		super.draw(canvas1);//把预览图+背景 draw进这个离屏的Canvas中

		// The bitmap matches the view size, so CLAMP only affects the edges. Areas outside the
		// rounded shape are not painted, leaving the corners transparent; a new bitmap is made on
		// every draw.
		BitmapShader shader = new BitmapShader(mask, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(shader);
		bounds.set(0, 0, getWidth(), getHeight());
		canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
	}

	public RoundRectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public RoundRectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs, defStyleAttr);
	}
}
