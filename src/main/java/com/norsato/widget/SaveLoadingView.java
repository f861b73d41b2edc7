/*
 * Draws a save button as a fixed background bitmap plus one overlay picked by currentState: the
 * download icon, that icon shrinking as it fades, a spinning white arc, or a tick that grows in.
 * Public methods set the state flags (showTick, reset, finishLoading, requestStop) and start the
 * exit fade. Package-level methods start the arc loop, the tick scale-in and the icon fade-in.
 * Each animator only writes fields such as sweepAngle, tickScale or a paint's alpha and then calls
 * postInvalidate, and onDraw reads those fields on the next frame. Every animator also gets a
 * listener built with this view, and that listener can reach the package-private flags and state.
 */
package com.norsato.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.niuniu.beautycam.R;

/**
 * 保存加载的视图
 */

public class SaveLoadingView extends AppCompatImageView {
    /**
     * Draws the background and the plain icon at full opacity; its alpha is never animated.
     */
    private Paint bitmapPaint;
    /**
     * Its alpha is animated by fadeInIcon and startExit; in STATE_FADE_OUT the same alpha also
     * sets the icon's scale.
     */
    private Paint iconPaint;
    /**
     * White anti-aliased stroke for the progress arc; its width is set from strokeWidth on each
     * draw.
     */
    private Paint arcPaint;
    /**
     * Its alpha is animated from 0 to 255 by startTickScaleAnimation, so the tick fades in as it
     * grows.
     */
    private Paint tickPaint;
    /**
     * These initialisers run after super() returns and before the constructor body, so the ids are
     * set when loadBitmaps decodes them.
     */
    @DrawableRes
    private int downloadIconRes = R.drawable.saveloading_download;
    @DrawableRes
    private int backgroundRes = R.drawable.saveloadingbg;
    @DrawableRes
    private int tickRes = R.drawable.saveloading_tick;

    private Bitmap downloadBitmap;
    private Bitmap backgroundBitmap;
    private Bitmap tickBitmap;
    private RectF arcBounds;
    /**
     * Current arc length in degrees, 0 to 360, written by the loading animator.
     */
    private int sweepAngle;
    /**
     * Background width divided by 30, e.g. 3 px for a 90 px wide background.
     */
    private float strokeWidth;
    private Matrix transformMatrix;
    /**
     * Tick scale and opacity factor from 0 to 1, written by the tick animator.
     */
    private float tickScale;

    /**
     * One of the SaveState constants; for any other value onDraw draws nothing over the
     * background.
     */
    @SaveState
    int currentState = SaveState.STATE_DOWNLOAD;

    /**
     * Set by showTick and cleared by reset; showTick only proceeds while it is false and reset
     * only while it is true.
     */
    boolean completed;
    /**
     * Picks the exit fade length: 100 ms when true, 291 ms otherwise. Only exitFast sets it, and
     * showTick and reset clear it.
     */
    boolean fastExit;
    /**
     * finishLoading sets this and finishing to true; requestStop sets finishing and clears this
     * one.
     */
    boolean readyToFinish;
    //是否开始播放退出动画
    boolean exiting;

    boolean finishing;

    /**
     * Kept so that a restart and cancelAnimation can cancel the running arc loop.
     */
    ValueAnimator loadingAnimator;
    /**
     * Largest angle seen so far; an update above it marks the arc as growing, and any other update
     * marks it as shrinking.
     */
    int peakAngle;
    /**
     * When true, onDraw anchors the arc's end at the top instead of its start.
     */
    boolean reverse;

    OnLoadingListener loadingListener;

    /**
     * Decodes the bitmaps before creating the paints; loadBitmaps also derives strokeWidth from
     * the background.
     */
    public SaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps(context);
        initPaints();
    }

    private void initPaints() {
        bitmapPaint = new Paint();
        iconPaint = new Paint();
        arcPaint = new Paint();
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);

        tickPaint = new Paint();
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setAntiAlias(true);
        transformMatrix = new Matrix();
    }

    /**
     * Any earlier loop is cancelled first so two animators never write sweepAngle at once. In each
     * 1000 ms cycle the angle climbs from 0 to 360 and falls back to 0, repeating until cancelled.
     */
    final void startLoadingAnimation(){
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        loadingAnimator = ValueAnimator.ofInt(0, 360, 0);
        loadingAnimator.setDuration(1000);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.addUpdateListener(animation -> {
            int angle = (int) animation.getAnimatedValue();
            sweepAngle = angle;
            // On the way up each new value beats peakAngle, so the arc grows clockwise from the
            // top. Once values stop rising, reverse turns true and onDraw shrinks the arc toward
            // the top.
            if (angle > peakAngle) {
                peakAngle = angle;
                reverse = false;
            }else {
                reverse = true;
            }
            postInvalidate();
        });
        loadingAnimator.addListener(new SaveLoadingRepeatListener(this));
        loadingAnimator.start();
    }
    /**
     * Over 291 ms the tick's alpha and scale rise together; at value 0.5, for example, the alpha
     * is 127 and the tick is drawn at half size. The animator is not stored, so cancelAnimation
     * cannot stop it.
     */
    final void startTickScaleAnimation(){
        ValueAnimator tickScaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        tickScaleAnimator.setDuration(291L);
        tickScaleAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            tickPaint.setAlpha((int) (255 * value));
            tickScale = value;
            postInvalidate();
        });
        tickScaleAnimator.addListener(new SaveLoadingCompleteListener(this));
        tickScaleAnimator.start();
    }
    /**
     * Raises the iconPaint alpha from 0 to 255 over 200 ms; both the FADE_OUT and DOWNLOAD_VISIBLE
     * branches of onDraw read it.
     */
    final void fadeInIcon(){
        ValueAnimator iconAnimation = ValueAnimator.ofInt(0, 255);
        iconAnimation.setDuration(200);
        iconAnimation.addUpdateListener(animation -> {
            int alpha = (int) animation.getAnimatedValue();
            iconPaint.setAlpha(alpha);
            postInvalidate();
        });
        iconAnimation.addListener(new SaveLoadingStopListener(this));
        iconAnimation.start();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // If any bitmap is missing or recycled, drawing falls back to ImageView's own drawing,
        // since drawing a recycled bitmap throws.
        if (backgroundBitmap == null || backgroundBitmap.isRecycled() || downloadBitmap == null || downloadBitmap.isRecycled()
        || tickBitmap == null || tickBitmap.isRecycled()) {
            super.onDraw(canvas);
            return;
        }
        canvas.drawBitmap(backgroundBitmap, 0, 0, bitmapPaint);
        if (currentState == SaveState.STATE_DOWNLOAD) {
            // The y offset reuses the width difference, e.g. a 120 px background and a 60 px icon
            // put the icon at (30, 30).
            canvas.drawBitmap(downloadBitmap, (backgroundBitmap.getWidth() - downloadBitmap.getWidth()) / 2.0f, (backgroundBitmap.getWidth() - downloadBitmap.getWidth()) / 2.0f, bitmapPaint);
        }else if (currentState == SaveState.STATE_FADE_OUT) {
            canvas.save();
            transformMatrix.reset();
            // Scale follows alpha, so the icon shrinks as it fades: alpha 255 draws it full size
            // and 0 draws nothing. The pivot is the horizontal centre and, for a 120 px background
            // and a 60 px icon, y = 90.
            float scale = iconPaint.getAlpha() / 255.0f;
            transformMatrix.postScale(scale, scale, backgroundBitmap.getWidth() / 2.0f, (backgroundBitmap.getHeight() + downloadBitmap.getHeight()) / 2.0f);
            canvas.concat(transformMatrix);
            canvas.drawBitmap(downloadBitmap, (backgroundBitmap.getWidth() - downloadBitmap.getWidth()) / 2.0f, (backgroundBitmap.getWidth() - downloadBitmap.getWidth()) / 2.0f, iconPaint);
            canvas.restore();
        }else if (currentState == SaveState.STATE_PROGRESS) {
            // Built once and then reused; it is the square the icon occupies, and the bitmaps are
            // only decoded in the constructor.
            if(arcBounds == null) {
                arcBounds = new RectF();
                arcBounds.left = (backgroundBitmap.getWidth() - downloadBitmap.getWidth()) / 2.0f;
                arcBounds.top = (backgroundBitmap.getWidth() - downloadBitmap.getWidth()) / 2.0f;
                arcBounds.right = arcBounds.left + downloadBitmap.getWidth();
                arcBounds.bottom = arcBounds.top + downloadBitmap.getHeight();
            }
            arcPaint.setStrokeWidth(strokeWidth);
            // Growing: the arc starts at the top (-90°) and sweeps clockwise.
            if (!reverse) {
                canvas.drawArc(arcBounds, -90, sweepAngle, false, arcPaint);
            }else {
                // Shrinking: the arc starts at 270 - sweep so it still ends at the top, e.g. a
                // sweep of 90 covers 180° to 270°.
                canvas.drawArc(arcBounds, 270 - sweepAngle, sweepAngle, false, arcPaint);
            }
        }else if (currentState == SaveState.STATE_DOWNLOAD_VISIBLE) {
            canvas.drawBitmap(downloadBitmap, (backgroundBitmap.getWidth() - downloadBitmap.getWidth()) / 2.0f, (backgroundBitmap.getWidth() - downloadBitmap.getWidth()) / 2.0f, iconPaint);
        }else if (currentState == SaveState.STATE_TICK_SCALE) {
            canvas.save();
            transformMatrix.reset();
            // Uses the same pivot as the fading icon, so the tick grows out of the spot where the
            // icon shrank.
            transformMatrix.postScale(tickScale, tickScale, backgroundBitmap.getWidth() / 2.0f, (backgroundBitmap.getHeight() + downloadBitmap.getHeight()) / 2.0f);
            tickPaint.setStrokeWidth(strokeWidth);
            canvas.concat(transformMatrix);
            canvas.drawBitmap(tickBitmap, (backgroundBitmap.getWidth() - downloadBitmap.getWidth()) / 2.0f, (backgroundBitmap.getWidth() - downloadBitmap.getWidth()) / 2.0f, tickPaint);
            canvas.restore();
        }else if (currentState == SaveState.STATE_TICK) {
            canvas.drawBitmap(tickBitmap, (backgroundBitmap.getWidth() - downloadBitmap.getWidth()) / 2.0f, (backgroundBitmap.getWidth() - downloadBitmap.getWidth()) / 2.0f, tickPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's result is replaced by the background size, whatever the measure spec asks
        // for.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (backgroundBitmap != null && downloadBitmap != null) {
            setMeasuredDimension(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        }
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        this.loadingListener = listener;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Dims the whole view to half opacity while it is pressed.
        if (pressed) {
            setAlpha(0.5f);
        }else {
            setAlpha(1.0f);
        }
    }

    public void showTick(){
        // Ignored during the exit fade or once completed. Otherwise it jumps straight to
        // STATE_TICK without the scale animation and marks completion so reset can run later.
        if (exiting || completed) {
            return;
        }
        fastExit = false;
        completed = true;
        finishing = false;
        readyToFinish = true;
        exiting = false;
        currentState = SaveState.STATE_TICK;
        postInvalidate();
    }
    /**
     * 展示退出动画
     */
    public void startExit() {
        if (isExiting()) {
            return;
        }
        // Fades the iconPaint alpha from 255 to 0, which onDraw turns into a shrinking icon.
        ValueAnimator animator = ValueAnimator.ofInt(255, 0);
        if(fastExit){
            animator.setDuration(100);
        }else{
            animator.setDuration(291L);
        }
        animator.addUpdateListener(animation -> {
            // The state switches on the first frame rather than at start, so the previous overlay
            // stays until then.
            currentState = SaveState.STATE_FADE_OUT;
            int alpha = (int) animation.getAnimatedValue();
            iconPaint.setAlpha(alpha);
            postInvalidate();
        });
        animator.addListener(new SaveLoadingEndListener(this));
        animator.start();
        // From here on, repeat calls return early and showTick and reset are ignored.
        exiting = true;
    }

    public void exitFast() {
        // The flag is set before startExit reads it, which gives the 100 ms fade; if an exit is
        // already running, only the flag changes.
        fastExit = true;
        startExit();
    }

    /**
     * 结束
     */
    public void requestStop(){
        // Sets finishing and clears readyToFinish, unlike finishLoading, which sets both.
        finishing = true;
        readyToFinish = false;
    }

    public boolean isExiting() {
        return exiting;
    }

    /**
     * 重置所有状态
     */
    public void reset(){
        // Only runs after completion and outside the exit fade; it clears every flag and returns
        // to the plain download icon.
        if (exiting || !completed) {
            return;
        }
        fastExit = false;
        completed = false;
        finishing = false;
        readyToFinish = false;
        exiting = false;
        currentState = SaveState.STATE_DOWNLOAD;
        postInvalidate();
    }

    private void loadBitmaps(Context context) {
        // All three drawables are decoded here; the strokeWidth line requires backgroundBitmap to
        // be non-null.
        backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), backgroundRes, null);
        downloadBitmap = BitmapFactory.decodeResource(context.getResources(), downloadIconRes, null);
        tickBitmap = BitmapFactory.decodeResource(context.getResources(), tickRes, null);
        strokeWidth = 1.0f * backgroundBitmap.getWidth() / 30f;
    }

    public void finishLoading(){
        readyToFinish = true;
        finishing = true;
    }

    /**
     * Stored by setOnLoadingListener in a package-private field; this class never calls it, so
     * only code in the same package can invoke it.
     */
    public interface OnLoadingListener{
        /**
         * 加载完成
         */
        void onLoadingFinished();

        /**
         * 加载结果
         * @param success 操作成功或者失败
         */
        void onLoadingResult(boolean success);
    }

    /**
     * 取消动画
     */
    public void cancelAnimation(){
        // Stops only the arc loop; the tick, fade-in and exit animators are not kept, so they run
        // to their end.
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
    }

    /**
     * An annotation type used only to hold the state constants and to mark currentState; its
     * fields are implicitly public static final ints.
     */
    private @interface SaveState{
        int STATE_DOWNLOAD = 0;//初始状态
        int STATE_FADE_OUT = 1;//转圈之前的退出状态,下载变透明
        int STATE_PROGRESS = 2;//转圈状态
        int STATE_TICK_SCALE = 3;//进度条消失，显示勾之前变化
        int STATE_DOWNLOAD_VISIBLE = 4;//进度条消失，显示下载图标
        int STATE_TICK = 5;//最终显示特效结果
    }
}
