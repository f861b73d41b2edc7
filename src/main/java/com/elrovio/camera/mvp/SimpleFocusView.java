/*
 * A RelativeLayout holding one focus image, driven through TapFocusManager.c_2 callbacks. b places
 * the image at the reported rect and plays a scale animation, but only after enableFocus and while
 * the image is not visible; a with a rect and c report success and failure to the optional
 * FocusListener, and a with no arguments only logs. HideFocusRunnable hides the image and clears
 * focusEnabled, so enableFocus must be called again before the next marker.
 */
package com.elrovio.camera.mvp;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvozo.library.camera.component.focusmanager.TapFocusManager;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

public class SimpleFocusView extends RelativeLayout implements TapFocusManager.c_2 {

    private static final String TAG = "MTCameraFocuser";
    /**
     * 消失自动聚焦图片线程
     */
    HideFocusRunnable hideFocusRunnable;
    /**
     * 自动聚焦图片
     */
    private ImageView focusImage;
    /**
     * 自动聚焦图片缩放动画
     */
    private Animation focusAnimation;
    /**
     * 自动聚焦是否可用
     */
    private boolean focusEnabled = false;
    private FocusListener focusListener;

    public SimpleFocusView(Context context) {
        this(context, null);
    }

    public void enableFocus() {
        this.focusEnabled = true;
    }

    public void setOnFocusListener(FocusListener listener) {
        this.focusListener = listener;
    }

    /**
     * Layout inflation uses this constructor; both constructors create the image through initView.
     */
    public SimpleFocusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void disableFocus() {
        this.focusEnabled = false;
    }

    @Override
    public void c(@NonNull Rect rect) {
        Debug.h(TAG, "onAutoFocusFailed:" + rect);
        if (focusListener != null) {
            focusListener.onFocusResult(false);
        }
    }

    @Override
    public void b(@NonNull Rect rect) {
        if (!focusEnabled) {
            return;
        }
        // isShown is true only while the image and all its ancestors are visible, so a start
        // during a visible marker is ignored.
        if (focusImage.isShown()) {
            return;
        }
        Debug.h(TAG, "onAutoFocusStart:" + rect);
        MarginLayoutParams layoutParams = (MarginLayoutParams) focusImage.getLayoutParams();
        // The margins put the image's top-left corner at the rect's top-left corner; the image is
        // not centered on the rect.
        layoutParams.setMargins(rect.left, rect.top, 0, 0);
        focusImage.setLayoutParams(layoutParams);
        focusImage.setVisibility(VISIBLE);
        // The animation and its listener are created on the first accepted start and reused
        // afterwards.
        if (focusAnimation == null) {
            focusAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_to_normal);
            focusAnimation.setAnimationListener(new FocusAnimationListener(this));
        }
        focusImage.startAnimation(focusAnimation);
    }

    public void initView(Context context) {
        focusImage = new ImageView(context);
        focusImage.setImageResource(R.drawable.camera_focus);
        focusImage.setVisibility(INVISIBLE);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(focusImage, params);
    }

    @Override
    public void a(@NonNull Rect rect) {
        Debug.h(TAG, "onAutoFocusSuccess:" + rect);
        if (focusListener != null) {
            focusListener.onFocusResult(true);
        }
    }

    @Override
    public void a() {
        Debug.h(TAG, "onAutoFocusCanceled");
    }

    public interface FocusListener {
        void onFocusResult(boolean success);
    }

    class HideFocusRunnable implements Runnable {

        @Override
        public void run() {
            // GONE instead of the initial INVISIBLE; either way isShown turns false, so visibility
            // no longer blocks the next start.
            focusImage.setVisibility(GONE);
            focusEnabled = false;
        }
    }
}
