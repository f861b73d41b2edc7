/*
 * An ImageView that, when its direct parent is a RoundRectLayout, asks that parent to redraw
 * whenever its drawable is replaced, so the parent's bitmap-based rounded rendering picks up the
 * new image.
 */
package com.norsato.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ImageView;

public class RoundRectImageView extends ImageView{
	public RoundRectImageView(Context context) {
		super(context);
	}

	public RoundRectImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageDrawable(@Nullable Drawable drawable) {
		//更改drawable的时候，调用RoundRectlayout的draw函数，执行重绘
		ViewParent viewParent = getParent();
		if (viewParent instanceof RoundRectLayout) {
			((RoundRectLayout) viewParent).invalidate();
		}
		super.setImageDrawable(drawable);
	}
}
