/*
 * A RelativeLayout that derives one dimension from the other using a ratio read from its
 * SquareView attributes. The ratio defaults to 1, which makes the view square. measureByWidth
 * chooses whether height follows width or width follows height.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tormero.easycamera.beaytysnap.beautycam.R;

/**
 * 正方形布局容器
 */
public class SquareView extends RelativeLayout {
    private float aspectRatio = 1;

    private boolean measureByWidth = true;

    public SquareView(Context context) {
        this(context, null);
    }

    public SquareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.SquareView);

        // Index 0 of the SquareView styleable holds the ratio and index 1 the measure direction.
        // Each falls back to the field's default.
        aspectRatio=typedArray.getFloat(0,aspectRatio);

        measureByWidth = typedArray.getBoolean(1,measureByWidth);



        // A zero or negative ratio from attributes is replaced by 1, which keeps the division in
        // onMeasure defined.
        this.aspectRatio = aspectRatio > 0 ? aspectRatio : 1;
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Only a bounded driving dimension is used, so with UNSPECIFIED both specs pass through
        // unchanged. For example, a width of 300 at ratio 1.5 forces height to round(300/1.5)=200,
        // EXACTLY.
        if (measureByWidth && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(maxWidth / aspectRatio),
                    MeasureSpec.EXACTLY);
        } else if (!measureByWidth && (heightMode == MeasureSpec.EXACTLY
                || heightMode == MeasureSpec.AT_MOST)) {
            // The mirror case: a height of 200 at ratio 1.5 forces width to round(300)=300,
            // EXACTLY.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(maxHeight * aspectRatio),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAspectRatio(float aspectRatio) {
        // An unchanged ratio returns early, skipping a layout request.
        if (this.aspectRatio == aspectRatio) {
            return;
        }
        this.aspectRatio = aspectRatio;
        requestLayout();
    }
}
