/*
 * An image view that is always square: it takes the width its parent allows and uses that value as
 * both its exact width and its exact height when measuring.
 */
package com.norsato.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FixedRatioImageView extends ImageView {

  private static final float RATIO = 1.f;

  private int widthHint;

  private int heightHint;

  public FixedRatioImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // With a minimum of 0, getDefaultSize gives the spec size for AT_MOST and EXACTLY and 0 for
    // UNSPECIFIED. Only the width is kept afterwards, so a 300x500 spec gives a 300x300 view.
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    int childWidthMeasureSpec =
        MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
    // The height spec is built from the measured width, which is what makes the view square.
    int childHeightMeasureSpec =
        MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
    super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec);
  }

  public FixedRatioImageView(Context context) {
    super(context);
  }

  public FixedRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public FixedRatioImageView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }
}
