/*
 * Shows a tapped album photo in a full-screen fragment and animates an overlay copy of it between
 * the grid thumbnail and a size that fits the container. openPhoto loads the image through Glide
 * and passes the drawable and thumbnail to BigPhotoDrawableTarget. dismiss copies the fragment's
 * current drawable onto the overlay, zooms it back toward its grid cell and hides the fragment
 * 200ms later. animateTransition is shared by both directions; one progress value drives size,
 * position, the fragment image alpha and the backdrop alpha.
 */
package com.norsato.mypage.album;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.MyPagePreferences;
import com.norsato.mypage.MyWorkBigPhotoFragment;
import com.norsato.util.ThreadUtils;
import com.norsato.util.ViewUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.MathUtils;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.display.metrics.DensityUtil;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.bumptech.glide.Glide;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.MyPageAlbumBinding;

public class BigPhotoAnimator {
    ImageView imageView;
    BaseActivity activity;
    private MyWorkBigPhotoFragment photoFragment;
    private View backgroundView;
    private ViewGroup container;
    private RecyclerView recyclerView;
    /**
     * Glide loads for the transition are limited to 120dp, and the same loading drawable is shown
     * while pending, on error and for a null path.
     */
    private RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .skipMemoryCache(false)
            .placeholder(R.drawable.ic_showpic_loading)
            .error(R.drawable.ic_showpic_loading)
            .fallback(R.drawable.ic_showpic_loading)
            .override(DensityUtil.dpToPx(120.0F));
    /**
     * Cleared by openPhoto before each new load.
     */
    boolean animating;

    public BigPhotoAnimator(BaseActivity activity, MyPageAlbumBinding binding, MyWorkBigPhotoFragment photoFragment) {
        this.activity = activity;
        this.photoFragment = photoFragment;
        this.imageView = binding.ivAnimate;
        this.backgroundView = binding.vAnimateBg;
        this.container = binding.flContainer;
        this.recyclerView = binding.rvAlbum;
    }

    /**
     * An already added fragment is only shown again; otherwise it replaces the container contents.
     * State-loss commits keep the call from throwing after the activity has saved its state.
     */
    public void showFragment() {
        if (photoFragment.isAdded()) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .show(photoFragment)
                    .commitAllowingStateLoss();
        } else {
            activity
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .replace(container.getId(), photoFragment, "MyWorkBigPhotoFragment").commitAllowingStateLoss();
        }
    }

    public void openPhoto(View thumbnail, CAImageInfo imageInfo) {
        // Taps within 300ms of the previous one are ignored, so repeated taps do not start several
        // loads.
        if (ClickUtils.isFastClick(300L)) {
            return;
        }
        animating = false;
        Glide.with(activity).asDrawable().load(imageInfo.getImagePath()).apply(options).into(new BigPhotoDrawableTarget(this, thumbnail));
    }

    public void dismiss() {
        if (ClickUtils.isFastClick(300L)) {
            return;
        }
        // Grid cells are tagged with their index. The result is null when that cell is not laid
        // out, and the overlay then shrinks toward the bottom of the screen.
        View thumbnail = recyclerView.findViewWithTag(photoFragment.getCurrentIndex());
        Drawable drawable = photoFragment.getCurrentDrawable();
        // A GIF gets a new mutated copy so the overlay does not share animation state with the
        // fragment's drawable; if copying throws, the drawable is used as is.
        if (drawable != null && drawable instanceof GifDrawable) {
            try {
                Drawable mutate = drawable.getConstantState().newDrawable().mutate();
                imageView.setImageDrawable(mutate);
            } catch (Exception e) {
                imageView.setImageDrawable(drawable);
            }
        } else {
            imageView.setImageDrawable(drawable);
        }
        Debug.log("MyWorkBigPhotoFragment", "dismiss:" + photoFragment.getCurrentIndex() + "," + thumbnail);
        animateTransition(thumbnail, drawable, false);
        // The 200ms delay matches the zoom-out duration, so the fragment stays visible until the
        // overlay has shrunk.
        ThreadUtils.postDelayed(() -> activity
                .getSupportFragmentManager()
                .beginTransaction()
                .hide(photoFragment)
                .commitAllowingStateLoss(), 200L);
    }

    final void animateTransition(final View thumbnail, final Drawable drawable, final boolean zoomIn) {
        // Grid cells are treated as squares one column wide.
        final int thumbnailW = DensityUtil.getScreenWidth() / MyPagePreferences.getColumnCount(activity);
        final int screenW = DensityUtil.getScreenWidth();
        final int containerH = container.getHeight();
        // Without a drawable the image is treated as filling the container exactly.
        final int dw = drawable != null ? drawable.getIntrinsicWidth() : screenW;
        final int dh = drawable != null ? drawable.getIntrinsicHeight() : containerH;
        int imageW;
        int imageH;
        int tx = 0;
        int ty = 0;

        int px = 0, py;
        // The thumbnail's window position is the RecyclerView's window origin plus the cell's
        // offset inside it. Without a thumbnail the path starts at x 0 and just below the screen.
        if (thumbnail != null) {
            int[] position = new int[2];
            recyclerView.getLocationInWindow(position);
            px = Math.round(position[0] + thumbnail.getX());
            py = Math.round(position[1] + thumbnail.getY());
        } else {
            py = DensityUtil.getScreenHeight();
        }

        // Fit the image inside the container, centred along the shorter side
        if (containerH * dw > screenW * dh) {
            imageW = screenW;
            imageH = screenW * dh / dw;
            ty = (containerH - imageH) / 2;
        } else {
            imageW = containerH * dw / dh;
            imageH = containerH;
            tx = (screenW - imageW) / 2;
        }

        // Zooming in starts at the thumbnail's size and position; zooming out starts at the fitted
        // size.
        ViewUtils.setWidth(imageView, zoomIn ? thumbnailW : imageW);
        ViewUtils.setHeight(imageView, zoomIn ? thumbnailW : imageH);
        imageView.setVisibility(View.VISIBLE);
        imageView.setTranslationX(zoomIn ? px : tx);
        imageView.setTranslationY(zoomIn ? py : ty);

        final int finalI = imageH;
        final int finalI1 = imageW;
        final float px1 = px;
        final float tx1 = tx;
        final float py1 = py;
        final float ty1 = ty;
        // Progress runs 0 to 1 when zooming in and 1 to 0 when zooming out. The overshoot, which
        // only zoom-in uses, briefly pushes progress past 1 and the size past the fitted size.
        ValueAnimator animator = ValueAnimator.ofFloat(zoomIn ? 0 : 1, zoomIn ? 1 : 0);
        animator.setDuration(zoomIn ? 320 : 200);
        if (zoomIn) {
            animator.setInterpolator(new OvershootInterpolator(1.2f));
        }

        animator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();
            int iw = MathUtils.interpolate(thumbnailW, finalI1, progress);
            int ih = MathUtils.interpolate(thumbnailW, finalI, progress);
            ViewUtils.setWidth(imageView, iw);
            ViewUtils.setHeight(imageView, ih);
            // X clamps progress to 1, so only the size and Y overshoot.
            float translationX = MathUtils.interpolate((int) px1, (int) tx1, Math.min(1, progress));
            float translationY = MathUtils.interpolate((int) py1, (int) ty1, progress);

            // The overshoot extra width is kept away from the nearer screen edge. Right of centre
            // it moves left by the full extra; within 5px of centre it moves left by half, growing
            // evenly; on the left it grows rightward.
            int dx = ((int) px1 + thumbnailW / 2) - DensityUtil.getScreenWidth() / 2;
            if (dx > 5) {
                //在右边。
                int dw1 = Math.max(0, iw - finalI1);
                translationX -= dw1;
            } else if (dx > -5) {
                int dw1 = Math.max(0, iw - finalI1) / 2;
                translationX -= dw1;
            }
            imageView.setTranslationX(translationX);
            imageView.setTranslationY(translationY);
            photoFragment.setImageAlpha(progress, zoomIn);
            backgroundView.setAlpha(progress);
        });
        animator.addListener(new HideAfterAnimationListener(this));
        animator.start();
    }

}
