/*
 * Draws a white border around the whole view and a filled, outlined dot marking a pen position.
 * The dot appears only after setFrameCenter, which places it relative to the view centre and
 * clamps it inside the view, and it disappears after hide.
 */
package com.norsato.beautymain.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.intuit.sdp.R;

public class MagnifierFrameView extends View {

  private Paint borderPaint;
  private Paint ringPaint;
  private Paint fillPaint;

  private float penRadius;
  private boolean visible = false;
  private float centerX;
  private float centerY;

  public MagnifierFrameView(Context context) {
    super(context);
    initPaints();
  }

  public MagnifierFrameView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  public MagnifierFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints();
  }

  public void hide() {
    visible = false;
    postInvalidate();
  }

  public void setFrameCenter(float left, float top) {
    visible = true;
    // The arguments are offsets from the view centre; the view's size is halved with integer
    // division. With width 300 and left -200, centerX = 150 - 200 = -50, which the next check
    // clamps to 0.
    centerX = getWidth() / 2 + left;
    centerY = getHeight() / 2 + top;

    if (centerX < 0) {
      centerX = 0;
    }
    if (centerX > getWidth()) {
      centerX = getWidth();
    }
    if (centerY < 0) {
      centerY = 0;
    }
    if (centerY > getHeight()) {
      centerY = getHeight();
    }

    postInvalidate();
  }

  protected void initPaints() {
    // In a layout preview the paints stay null. Nothing is drawn there, because visible is false
    // until setFrameCenter runs.
    if (isInEditMode()) {
      return;
    }

    penRadius = com.renvozo.library.h.c.ScreenDensityHelper.dip2px(10.0F);

    borderPaint = new Paint();
    borderPaint.setAntiAlias(true);
    borderPaint.setColor(Color.WHITE);
    borderPaint.setStyle(Paint.Style.STROKE);
    // The border width follows the screen width. On a 1080 px wide screen the factor gives 5.76,
    // and the stroke is twice that, 11.52 px.
    float strokeSdpRatio = com.renvozo.library.h.c.ScreenDensityHelper.getScreenWidth() * 0.0053333333f;
    borderPaint.setStrokeWidth(strokeSdpRatio * 2);

    ringPaint = new Paint();
    ringPaint.setAntiAlias(true);
    ringPaint.setColor(Color.WHITE);
    ringPaint.setStyle(Paint.Style.STROKE);
    ringPaint.setStrokeWidth(com.renvozo.library.h.c.ScreenDensityHelper.getDensity() * 2);

    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(getResources().getColor(R.dimen._292sdp));
    fillPaint.setAntiAlias(true);

  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (visible) {
      canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
      canvas.drawCircle(centerX, centerY, penRadius, fillPaint);
      canvas.drawCircle(centerX, centerY, penRadius, ringPaint);
    }
  }

  /**
   * Only the radius changes; the new size shows at the next redraw, for example on the next
   * setFrameCenter.
   */
  public void setPenSize(float size) {
    penRadius = com.renvozo.library.h.c.ScreenDensityHelper.dip2px(size);
  }
}
