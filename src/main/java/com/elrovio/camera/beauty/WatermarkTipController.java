/*
 * Shows a watermark hint over a RealtimeFilterImageView and opens a watermark dialog when the
 * feature is on. positionTip() waits for the view with post(), maps the normalized rect from
 * WatermarkUtil into view pixels for a fit-centered image, and stores it as the tap area. It then
 * registers this object as the click and rotation listener and inflates the tip from the ViewStub.
 * A tap inside that area at scale 1 opens the dialog and hides the tip for good. Rotation
 * callbacks re-place the tip, its bounce animation and the tap area for 90, -90, 180 and all other
 * angles, and the listener is told when the dialog shows or hides.
 */
package com.elrovio.camera.beauty;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;
import com.norsato.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.MathUtils;
import com.renvozo.library.h.c.DensityUtil;
import com.renvozo.library.util.Debug.Debug;

import app.config.AppPrefs;
import app.config.CameraConfig2;

public class WatermarkTipController implements GestureImageView.SingleClickListener, GestureImageView.RotationListener {

    /**
     * The watermark rect in view pixels, as computed by positionTip; rotation placement scales its
     * width and height.
     */
    private RectF imageRect = new RectF();
    /**
     * The area in view coordinates that accepts a tap to open the dialog. It is updated in place
     * by setTapBounds.
     */
    private RectF tapBounds = new RectF();
    private boolean watermarkSupported;
    /**
     * Set to true before the first layout and never reset in this class, so positionTip does its
     * work at most once per instance.
     */
    private boolean layoutPending = false;
    private int viewWidth;
    private int viewHeight;
    private RealtimeFilterImageView imageView;
    private Activity activity;
    private WatermarkTipListener listener;
    private ViewStub viewStub;
    private WaterMarkDialog watermarkDialog;
    private View tipView;
    private ObjectAnimator tipAnimator;
    /**
     * True only after an animated inflate; it turns false once the dialog has been opened from a
     * tap. It decides visibility on show-original and on rotation.
     */
    private boolean tipShown;

    public interface WatermarkTipListener {
        boolean isInteractionBlocked();
        void onVisibilityChanged(boolean visible);
    }

    public WatermarkTipController(Activity activity, RealtimeFilterImageView imageView, ViewStub stub) {
        this.imageView = imageView;
        this.activity = activity;
        this.viewStub = stub;
        // The dialog exists only when the feature is on, so every dialog-related setter does
        // nothing otherwise.
        this.watermarkSupported = CameraConfig2.isWaterMarkOn(activity);
        if (watermarkSupported) {
            watermarkDialog = new WaterMarkDialog(activity);
            watermarkDialog.setOnShowListener(d -> {
                if (listener != null) listener.onVisibilityChanged(true);
            });
            watermarkDialog.setOnDismissListener(d -> {
                if (listener != null) listener.onVisibilityChanged(false);
            });
        }
    }

    public boolean isTipInflated() { return tipView != null; }
    public boolean isSupported() { return watermarkSupported; }
    /**
     * Only forwards the flag to the dialog's setBgTransparent, and does nothing when there is no
     * dialog.
     */
    public void setDialogShown(boolean shown) { if (watermarkDialog != null) watermarkDialog.setBgTransparent(shown); }
    public void setDialogItemListener(WaterRecyclerView.OnWaterClickListener listener) { if (watermarkDialog != null) watermarkDialog.setWaterClickListener(listener); }
    public void setTipListener(WatermarkTipListener listener) { this.listener = listener; }

    public void positionForImage(int imageWidth, int imageHeight) {
        positionTip(imageWidth, imageHeight, true);
    }

    public void positionTip(final int imageWidth, final int imageHeight, final boolean animate) {
        if (!watermarkSupported || layoutPending) return;
        layoutPending = true;
        // The work is deferred with post(), so the view's width and height are read later on the
        // UI thread rather than during this call.
        imageView.post(() -> {
            viewWidth = imageView.getWidth();
            viewHeight = imageView.getHeight();
            imageRect = WatermarkUtil.computeWatermarkRect(imageWidth, imageHeight);
            // The normalized rect is scaled by the image size, so the matrix below can map it from
            // image pixels to view pixels.
            MathUtils.scaleRect(imageRect, imageWidth, imageHeight);
            Matrix matrix = new Matrix();
            // Comparing cross products chooses the fit axis without division. For a 1080x1920
            // image in a 1080x1600 view, 1920*1080 > 1080*1600, so scale = 1600/1920 ≈ 0.833, the
            // scaled width is 900 and the x offset is (1080-900)/2 = 90.
            if (imageHeight * viewWidth > imageWidth * viewHeight) {
                float scale = (float) viewHeight / imageHeight;
                matrix.postScale(scale, scale);
                matrix.postTranslate((viewWidth - imageWidth * scale) / 2f, 0f);
            } else {
                float scale = (float) viewWidth / imageWidth;
                matrix.postScale(scale, scale);
                matrix.postTranslate(0f, (viewHeight - imageHeight * scale) / 2f);
            }
            matrix.mapRect(imageRect);
            setTapBounds(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
            imageView.setOnSingleClickListener(this);
            imageView.setGestImageViewRotationListener(this);
            // ViewStub.inflate() may be called only once. The layoutPending guard keeps this path
            // to a single call.
            inflateTip(animate);
        });
    }

    private void inflateTip(final boolean animate) {
        if (viewStub == null) {
            Debug.log("WaterMarkTip", "return 1");
            return;
        }
        tipView = viewStub.inflate();
        // If the parent layout is not a RelativeLayout, the tip stays inflated but no
        // show-original listener is registered.
        if (!(tipView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) return;
        if (animate) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
            params.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
            // The right margin lines up the tip with the watermark's right edge. The bottom margin
            // places the tip's bottom 5dp above the watermark's top.
            params.setMargins(0, 0, Math.round(viewWidth - imageRect.right), Math.round(viewHeight - imageRect.top + DensityUtil.dpToPx(5f)));
            tipView.setLayoutParams(params);
            // The animation bounces the tip 5dp down and back every second and repeats until it is
            // cancelled.
            tipAnimator = ObjectAnimator.ofFloat(tipView, "translationY", 0f, DensityUtil.dpToPx(5f), 0f);
            tipAnimator.setDuration(1000).setRepeatCount(ValueAnimator.INFINITE);
            tipAnimator.start();
            tipView.setVisibility(View.VISIBLE);
            tipShown = true;
        }
        imageView.setOnShowOriBitmapListener(showing -> {
            if (tipView == null) return;
            // In animated mode the tip hides while the original image is shown or after it has
            // been dismissed; in static mode the listener only redraws the image view.
            if (animate) tipView.setVisibility(showing || !tipShown ? View.INVISIBLE : View.VISIBLE);
            else imageView.invalidate();
        });
        // A static tip stays invisible, and the image view is redrawn unless the original bitmap
        // is currently shown.
        if (!animate) {
            tipView.setVisibility(View.INVISIBLE);
            if (!imageView.getShowOriginalBitmap()) imageView.invalidate();
        }
    }

    @Override
    public void onRotationStart() {
        // This hides the tip during rotation; placeTipForRotationNow restores it according to
        // tipShown.
        if (tipView != null) tipView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSingleClick(GestureImageView view, MotionEvent e) {
        // Fast repeat taps are ignored, as are taps when no dialog exists and taps the listener
        // blocks.
        if (ClickUtils.isFastClick() || watermarkDialog == null) return;
        if (listener != null && listener.isInteractionBlocked()) return;
        Debug.log("WaterMarkTip", "currentRectf=" + tapBounds.left + "==" + tapBounds.right + "==" + tapBounds.top + "===" + tapBounds.bottom);
        Debug.log("WaterMarkTip", "currnt x y =" + e.getX() + "==" + e.getX());
        // The dialog opens only when the image is at scale 1, the tap falls inside the tap bounds
        // and the dialog is not already showing.
        if (MathUtils.isFloatEqual(imageView.getCurrentScaleY(), 1f) && tapBounds.contains(e.getX(), e.getY()) && !watermarkDialog.isShowing()) {
            if (activity != null && !activity.isFinishing()) {
                watermarkDialog.show();
                MtAnalyticsAgent.logEvent("selfieconfirm_watermark");
                if (tipView != null) {
                    // The guide preference is turned off and the tip is hidden only if the tip has
                    // been inflated.
                    AppPrefs.setWaterMarkGuideClickTips(activity, false);
                    tipShown = false;
                    tipView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void setTapBounds(float left, float top, float right, float bottom) {
        if (tapBounds == null) {
            tapBounds = new RectF(left, top, right, bottom);
        } else {
            tapBounds.left = left;
            tapBounds.top = top;
            tapBounds.right = right;
            tapBounds.bottom = bottom;
        }
    }

    @Override
    public void onRotationChanged(float scale, float angle, float offsetX, float offsetY, float clampThreshold, float boundsHalfExtent) {
        if (tipView == null) return;
        if (!(tipView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            Debug.log("WaterMarkTip", "d2");
            return;
        }
        Debug.log("WaterMarkTip", "post");
        // The placement is posted to the tip's own queue, so it runs later on the UI thread and
        // reads the tip's current width and height.
        tipView.post(() -> placeTipForRotationNow(scale, angle, offsetX, offsetY, clampThreshold, boundsHalfExtent));
    }

    // Repositions the tip and its tap area to follow the image's rotation angle.
    public void placeTipForRotationNow(float scale, float angle, float offsetX, float offsetY, float clampThreshold, float boundsHalfExtent) {
        // This restores the visibility cleared by onRotationStart. The tip rotates about its
        // center and its horizontal scale is reset to 1.
        tipView.setVisibility(tipShown ? View.VISIBLE : View.INVISIBLE);
        tipView.setPivotX(tipView.getWidth() / 2);
        tipView.setPivotY(tipView.getHeight() / 2);
        tipView.setRotation(angle);
        tipView.setScaleX(1f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
        params.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
        float height = imageRect.bottom - imageRect.top;
        float width = imageRect.right - imageRect.left;
        // Any running bounce is cancelled first, so each branch below leaves exactly one animator
        // running.
        if (tipAnimator != null) { tipAnimator.cancel(); tipAnimator = null; }
        height *= scale;
        width *= scale;
        // Angles are compared exactly, so only 90, -90 and 180 get special handling. For ±90, the
        // tap bounds swap width and height to follow the rotated watermark.
        if (angle == 90f || angle == -90f) {
            if (angle == 90f) {
                // The term 0.5*(tipWidth - tipHeight) corrects for rotating the tip about its
                // center: a 100x40 px tip turned 90° shifts its visual box by 30 px from its
                // layout box.
                params.bottomMargin = (int) (offsetY + (0.5f * tipView.getWidth() - 0.5f * tipView.getHeight() + DensityUtil.dpToPx(5f)));
                float offset = 0.5f * tipView.getWidth() + height + 0.5f * tipView.getHeight() + DensityUtil.dpToPx(10f);
                // This right margin is measured from the screen width, while the -90 branch builds
                // it from the scaled height and offsetX.
                params.rightMargin = (int) (DensityUtil.getScreenWidth() - offset - offsetX);
                tipView.setLayoutParams(params);
                float bottom = imageView.getHeight() - DensityUtil.dpToPxInt(10f) - offsetY;
                float left = DensityUtil.dpToPx(10f);
                setTapBounds(left, bottom - width, left + height, bottom);
            } else {
                params.rightMargin = (int) (height - (0.5f * tipView.getWidth() - 0.5f * tipView.getHeight()) + DensityUtil.dpToPx(10f) + offsetX);
                params.bottomMargin = (int) (clampThreshold - (0.5f * tipView.getWidth() + 0.5f * tipView.getHeight()) + offsetY - DensityUtil.dpToPx(5f));
                tipView.setLayoutParams(params);
                float top = offsetY + DensityUtil.dpToPx(10f);
                float right = viewWidth - DensityUtil.dpToPxInt(10f);
                setTapBounds(right - height, top, right, top + width);
            }
            // For the sideways angles the bounce runs along translationX instead of translationY.
            tipAnimator = ObjectAnimator.ofFloat(tipView, "translationX", 0f, DensityUtil.dpToPx(5f), 0f);
            tipAnimator.setDuration(1000).setRepeatCount(ValueAnimator.INFINITE);
            tipAnimator.start();
        } else if (angle == 180f) {
            // At 180° the tip moves to the left side and the tap area sits at the top-left, 10dp
            // in, with its width and height not swapped.
            float rightShift = imageView.getWidth() - tipView.getWidth() - DensityUtil.dpToPxInt(5f);
            float shrinkDelta = imageView.getHeight() - offsetY - DensityUtil.dpToPxInt(10f) - tipView.getHeight() - height;
            params.rightMargin = (int) rightShift;
            params.bottomMargin = (int) shrinkDelta;
            tipView.setLayoutParams(params);
            float top = offsetY + DensityUtil.dpToPxInt(10f);
            float left = DensityUtil.dpToPx(10f);
            setTapBounds(left, top, left + width, top + height);
            tipAnimator = ObjectAnimator.ofFloat(tipView, "translationY", 0f, DensityUtil.dpToPx(5f), 0f);
            tipAnimator.setDuration(1000).setRepeatCount(ValueAnimator.INFINITE);
            tipAnimator.start();
        } else {
            // All remaining angles, including 0, keep the bottom-right anchor. The bottom margin
            // and the tap area's top both come from the scaled height plus offsetY plus 10dp.
            float channelWidth = height + offsetY + DensityUtil.dpToPx(10f);
            params.setMargins(0, 0, Math.round(viewWidth - imageRect.right), (int) channelWidth);
            tipView.setLayoutParams(params);
            float right = imageView.getWidth() - DensityUtil.dpToPxInt(10f);
            float top = imageView.getHeight() - channelWidth;
            setTapBounds(right - width, top, right, top + height);
            tipAnimator = ObjectAnimator.ofFloat(tipView, "translationY", 0f, DensityUtil.dpToPx(5f), 0f);
            tipAnimator.setDuration(1000).setRepeatCount(ValueAnimator.INFINITE);
            tipAnimator.start();
        }
    }

    public void cancelTipAnimation() {
        // The animator reference is kept here; placeTipForRotationNow cancels it again and
        // replaces it.
        if (tipAnimator != null) tipAnimator.cancel();
    }
}
