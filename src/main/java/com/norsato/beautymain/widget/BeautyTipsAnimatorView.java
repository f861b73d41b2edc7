/*
 * Draws an animated hint: two arrow drawables, two dashed stroke paths and a centered help text,
 * painted only while a cycle is running. The mode read from the attributes picks a horizontal
 * slide or a diagonal slide. onSizeChanged starts the chosen mode once the view has a size, and
 * stop() cancels it and hides everything. Each start method builds an AnimatorSet of point and
 * alpha ValueAnimators whose update listeners receive this view, with PointEvaluator interpolating
 * positions. The running flag decides both what onDraw paints and whether a new cycle may start.
 */
package com.norsato.beautymain.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.renvozo.library.util.display.DisplayUtils;
import com.niuniu.beautycam.R;

public class BeautyTipsAnimatorView extends View {
    private final int margin = DisplayUtils.dpToPx(15F);
    private StaticLayout helpLayout;
    private TextPaint textPaint;
    private String helpTip;
    Drawable leftArrow;
    Drawable rightArrow;

    /**
     * Dashes and gaps are each 10dp long, with a 1px phase offset into the pattern.
     */
    private PathEffect dashEffect = new DashPathEffect(new float[]{DisplayUtils.dpToPx(10F), DisplayUtils.dpToPx(10F)}, 1);

    Paint strokePaint;
    int arrowWidth;

    private int animationMode = 0; // 1: horizontal slide, 2: diagonal slide, anything else: no animation

    Rect leftRect = new Rect();
    Rect rightRect = new Rect();

    RectF leftRectF = new RectF();
    RectF rightRectF = new RectF();

    boolean leftVisible = true;
    boolean rightVisible = true;

    Path leftPath = new Path();
    Path rightPath = new Path();

    AnimatorSet animatorSet;
    /**
     * Set true by either start method once its set has started and cleared only by stop(); it
     * gates onDraw and keeps onSizeChanged from starting a second set.
     */
    private boolean running = false;

    public BeautyTipsAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BeautyTipsAnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public BeautyTipsAnimatorView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            // draw path
            canvas.drawPath(leftPath, strokePaint);

            canvas.drawPath(rightPath, strokePaint);

            leftArrow.draw(canvas);

            rightArrow.draw(canvas);

            // draw help tip
            canvas.save();
            // Built once, on the first draw while running, with width equal to the canvas width
            // minus 15dp on each side; afterwards it is reused, so it keeps the tip text and width
            // in effect at that first draw.
            if (helpLayout == null) {
                helpLayout = new StaticLayout(helpTip, textPaint, canvas.getWidth() - margin * 2, Layout.Alignment.ALIGN_CENTER, 1F, 0F, false);
            }
            // Places the text block at the left margin, two thirds of the way down; a 900px tall
            // view puts its top at y = 600.
            canvas.translate(margin, getHeight() / 3F * 2F);
            helpLayout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The start methods return early while width or height is 0, so a size change with real
        // dimensions is where a cycle can begin. running prevents a second set on later size
        // changes, and a mode other than 1 or 2 starts nothing.
        if (!running && getVisibility() == VISIBLE) {
            switch (animationMode) {
                case 1:
                    startSlideAnimation();
                    break;
                case 2:
                    startDiagonalAnimation();
                    break;
            }

        }
    }

    /**
     * A null argument is ignored and the previous tip, empty by default, is kept.
     */
    public void setHelpTip(String text) {
        if (text != null) {
            this.helpTip = text;
        }
    }

    /**
     * Listeners are removed first because AnimatorSet.cancel() reports cancel and end to its
     * listeners. The redraw then paints nothing, since running is false. Before any start this
     * does nothing.
     */
    public void stop() {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            running = false;
            leftRect.setEmpty();
            leftRectF.setEmpty();
            rightRect.setEmpty();
            rightRectF.setEmpty();
            leftArrow.setAlpha(0);
            rightArrow.setAlpha(0);
            invalidate();
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        leftArrow = getResources().getDrawable(R.drawable.beauty_tips_view_ic);
        leftArrow.setAlpha(0);
        leftArrow.setCallback(this);

        rightArrow = getResources().getDrawable(R.drawable.beauty_tips_view_ic);
        rightArrow.setAlpha(0);
        rightArrow.setCallback(this);

        // A quarter of the arrow's intrinsic width, so 96px gives 24px; in the shown code it sets
        // the arrows' distance from the center in the diagonal mode.
        arrowWidth = leftArrow.getIntrinsicWidth() >> 2;

        //init paint
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFFFFFFFF);
        strokePaint.setStrokeWidth(DisplayUtils.dpToPx(2F));
        strokePaint.setPathEffect(dashEffect);
        // 76 of 255 is also where the diagonal mode's dash fade-out starts, since 255 * 3 / 10 =
        // 76 in integer math.
        strokePaint.setAlpha(76);

        // init text
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        int defaultTextSize = context.getResources().getDimensionPixelSize(R.dimen.beauty_help_tip_text_size);
        textPaint.setTextSize(defaultTextSize);
        textPaint.setColor(0xFFFFFFFF);

        helpTip = "";
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    com.tormero.easycamera.beaytysnap.beautycam.R.styleable.BeautyTipsAnimatorView);
            int helpTextSize = typedArray.getDimensionPixelSize(3, defaultTextSize);
            textPaint.setTextSize(helpTextSize);

            int helpColor = typedArray.getColor(2, 0xFFFFFFFF);
            textPaint.setColor(helpColor);

            String helpTipText = typedArray.getString(1);
            if (!TextUtils.isEmpty(helpTipText)) {
                helpTip = helpTipText;
            }

            // Attribute index 0 picks the mode and defaults to 0, which starts no animation.
            animationMode = typedArray.getInt(0, 0);
            typedArray.recycle();
        }
    }

    public void startDiagonalAnimation() {

        int width = getWidth();
        int height = getHeight();
        // Returning here leaves running false, so a later onSizeChanged can still start the cycle.
        if (width<= 0 || height <= 0) {
            return;
        }
        float tenthWidth = width / 10F;
        float centerX = width / 2F;
        float centerY = height / 3F;

        // With arrowWidth 24, offsetX = 24 * cos 30° ≈ 20.8 and offsetY ≈ 20.8 * tan 30° ≈ 12, so
        // the arrows start on a 30° line through (half width, one third height): the left one
        // below-left of that point and the right one above-right.
        float offsetX = (float) (arrowWidth * Math.cos(Math.PI / 6F));
        float offsetY = (float) (offsetX * Math.tan(Math.PI / 6F));

        float startX = centerX - offsetX;
        float startY = centerY + offsetY;
        PointF pointFLeftStart = new PointF(startX, startY);
        // Each arrow then travels two tenths of the width further along that line, outward in
        // opposite directions; a 1000px wide view gives 200px across and about 115.5px vertically.
        PointF pointFLeftEnd = new PointF(startX - 2 * tenthWidth, startY + (float) ((2 * tenthWidth) * Math.tan(Math.PI / 6F)));
        ValueAnimator animatorLeftArrow = ValueAnimator.ofObject(new PointEvaluator(), pointFLeftStart, pointFLeftEnd);

        animatorLeftArrow.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorLeftArrow.setDuration(1000);
        animatorLeftArrow.addUpdateListener(new BeautyTipsLineUpdateListener(this));

        PointF pointFRightStart = new PointF(centerX + offsetX, centerY - offsetY);
        PointF pointFRightEnd = new PointF(pointFRightStart.x + 2 * tenthWidth, pointFRightStart.y - (float) ((2 * tenthWidth) * Math.tan(Math.PI / 6F)));

        ValueAnimator animatorRightArrow = ValueAnimator.ofObject(new PointEvaluator(), pointFRightStart, pointFRightEnd);
        animatorRightArrow.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorRightArrow.setDuration(1000);
        animatorRightArrow.addUpdateListener(new BeautyTipsSecondLineListener(this));

        // 255 * 4 / 5 is 204, so the arrows reach about 80% opacity within the first 250ms of the
        // 1000ms move.
        ValueAnimator animatorLeftArrowAlphaIn = ValueAnimator.ofInt(0, 255 * 4 / 5);
        animatorLeftArrowAlphaIn.addUpdateListener(new BeautyTipsDualAlphaListener(this));
        animatorLeftArrowAlphaIn.setInterpolator(new LinearInterpolator());
        animatorLeftArrowAlphaIn.setDuration(250);

        ValueAnimator animatorLeftArrowAlphaOut = ValueAnimator.ofInt(255 * 4 / 5, 0);
        animatorLeftArrowAlphaOut.addUpdateListener(new BeautyTipsDualAlphaRedrawListener(this));
        animatorLeftArrowAlphaOut.setInterpolator(new LinearInterpolator());
        animatorLeftArrowAlphaOut.setDuration(750);

        ValueAnimator animatorDashAlphaOut = ValueAnimator.ofInt(255 * 3 / 10, 0);
        animatorDashAlphaOut.addUpdateListener(new BeautyTipsOverlayAlphaListener(this));
        animatorDashAlphaOut.setInterpolator(new LinearInterpolator());
        animatorDashAlphaOut.setDuration(750);

        ValueAnimator dashEffectAnimator = ObjectAnimator.ofInt(0, 25 * 10);
        dashEffectAnimator.setDuration(250);

        animatorSet = new AnimatorSet();
        // Per cycle, the moves and the fade-in start together, and the 750ms fade-outs start when
        // the left move ends at 1000ms. The 250ms animator follows them, so the set ends at 2000ms
        // and its listener is told.
        animatorSet.play(animatorLeftArrow).with(animatorRightArrow).with(animatorLeftArrowAlphaIn);
        animatorSet.play(animatorLeftArrowAlphaOut).with(animatorDashAlphaOut).after(animatorLeftArrow);
        animatorSet.play(dashEffectAnimator).after(animatorLeftArrowAlphaOut);
        animatorSet.addListener(new BeautyTipsRestartListener(this));

        animatorSet.start();
        running = true;
    }

    public void startSlideAnimation() {

        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }

        // The arrow slides right to left at one third of the height, from three quarters to one
        // quarter of the width; a 1080px wide view gives x = 810 down to x = 270.
        float quarterWidth = width / 4F;
        float centerY = height / 3F;

        PointF pointFStart = new PointF(3 * quarterWidth, centerY);
        PointF pointFEnd = new PointF(quarterWidth, centerY);

        ValueAnimator animatorLeftArrow = ValueAnimator.ofObject(new PointEvaluator(), pointFStart, pointFEnd);
        animatorLeftArrow.addUpdateListener(new BeautyTipsPointUpdateListener(this));
        animatorLeftArrow.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorLeftArrow.setDuration(1000);
        ValueAnimator animatorLeftArrowAlphaIn = ValueAnimator.ofInt(0, 255 * 4 / 5);
        animatorLeftArrowAlphaIn.addUpdateListener(new BeautyTipsAlphaListener(this));
        animatorLeftArrowAlphaIn.setInterpolator(new LinearInterpolator());
        animatorLeftArrowAlphaIn.setDuration(250);

        ValueAnimator animatorLeftArrowAlphaOut = ValueAnimator.ofInt(255 * 4 / 5, 0);
        animatorLeftArrowAlphaOut.addUpdateListener(new BeautyTipsAlphaRedrawListener(this));
        animatorLeftArrowAlphaOut.setInterpolator(new LinearInterpolator());
        animatorLeftArrowAlphaOut.setDuration(750);

        ValueAnimator dashEffectAnimator = ObjectAnimator.ofInt(0, 25 * 10);
        dashEffectAnimator.setDuration(250);

        animatorSet = new AnimatorSet();
        // Same timing as the diagonal mode with a single point and one fade pair, 2000ms in total
        // before the set's listener receives the end.
        animatorSet.play(animatorLeftArrow).with(animatorLeftArrowAlphaIn);

        animatorSet.play(animatorLeftArrowAlphaOut).after(animatorLeftArrow);

        animatorSet.play(dashEffectAnimator).after(animatorLeftArrowAlphaOut);

        animatorSet.addListener(new BeautyTipsLoopListener(this));
        animatorSet.start();
        running = true;
    }

    /**
     * Linear interpolation between two points; fraction 0.5 from (810, 300) to (270, 300) gives
     * (540, 300).
     */
    private class PointEvaluator implements TypeEvaluator<PointF> {

        private PointF point;

        public PointEvaluator() {

        }

        public PointEvaluator(PointF point) {
            this.point = point;
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            float x = startValue.x + (endValue.x - startValue.x) * fraction;
            float y = startValue.y + (endValue.y - startValue.y) * fraction;
            // With a point supplied, that single object is overwritten and returned on each call;
            // the no-argument constructor, which both start methods use, returns a new PointF each
            // time.
            if (point != null) {
                point.set(x, y);
                return point;
            } else {
                return new PointF(x, y);
            }
        }
    }

}
