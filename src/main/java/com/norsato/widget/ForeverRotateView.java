/*
 * An image view that spins its drawable without end. Each draw rotates the canvas about its center
 * by an angle taken from the wall clock, then asks for another frame.
 */
package com.norsato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ForeverRotateView extends AppCompatImageView {
  public ForeverRotateView(Context context) {
    super(context);
  }

  private int rotateDivisor = 2;

  @Override
  protected void onDraw(Canvas canvas) {
    // The angle is milliseconds / rotateDivisor mod 360, so with a divisor of 2 one full turn
    // takes 720 ms; t=1000 ms gives 140°.
    canvas.rotate(System.currentTimeMillis() / rotateDivisor % 360, canvas.getWidth() / 2,
        canvas.getHeight() / 2);
    super.onDraw(canvas);

    // Invalidating inside every draw keeps the animation running for as long as the view is drawn.
    invalidate();

  }

  public ForeverRotateView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ForeverRotateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
