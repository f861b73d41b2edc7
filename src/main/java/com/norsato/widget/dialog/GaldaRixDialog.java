/*
 * A non-cancelable full-screen guide dialog with a before/after BeautyBlingView, an animated WebP
 * loaded through Glide, and two buttons whose click handlers the caller supplies. Listeners are
 * kept in fields: they are applied when the view is inflated, or at once if the binding already
 * exists, so they can be set before or after showing. webpDrawable is the shared animation state.
 * startBling restarts it and schedules the runnable 5600 ms later, and stopBling halts it.
 * onDestroyView stops the drawable and drops the handler, so later startBling calls do nothing or
 * skip the post.
 */
package com.norsato.widget.dialog;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.widget.BeautyBlingView;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.renvozo.library.application.BaseApplication;
import com.niuniu.beautycam.R;
import com.bumptech.glide.Glide;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.GaldaRixGuideBinding;

public class GaldaRixDialog extends DialogFragment {


    GaldaRixGuideBinding binding;
    private View.OnClickListener onLeftClickListener;
    private View.OnClickListener onRightClickListener;
    /**
     * The animated drawable that startBling and stopBling act on. Both methods return early while
     * it is null, and onDestroyView stops it and sets it back to null.
     */
    WebpDrawable webpDrawable = null;

    private boolean blingStarted = false;
    /**
     * Posts the runnable after each startBling. It is set to null in onDestroyView, so nothing is
     * posted once the view is gone.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new GaldaRixAnimationStarter(this);


    BeautyBlingView.OnAnimatorEndListener blingCallback = () -> startBling();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.fullScreenDialogUpDown);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The dialog is not cancelable, so back presses and outside taps leave it open. Closing it
        // is left to the supplied click listeners.
        setCancelable(false);
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_ai_beauty_guide, null, false);
        // Listeners given before the view exists are applied here. The setters below apply any
        // given later directly.
        if (onLeftClickListener != null) {
            binding.startButton.setOnClickListener(onLeftClickListener);
        }
        if (onRightClickListener != null) {
            binding.cancelText.setOnClickListener(onRightClickListener);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.blingView.setOnAnimatorEndListener(null);
        if (webpDrawable != null) {
            webpDrawable.stop();
            webpDrawable = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BeautyBlingView blingView = binding.blingView;
        blingView.setVisibility(View.VISIBLE);
        Bitmap before = BitmapFactory.decodeResource(BaseApplication.getApplication().getResources(), R.drawable.ai_beauty_model_white_before);
        Bitmap after = BitmapFactory.decodeResource(BaseApplication.getApplication().getResources(), android.support.v7.appcompat.R.id.search_bar);
        blingView.setBitmaps(before, after);


        binding.guideAnimationView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        final CenterInside options = new CenterInside();
        // Glide loads the resource with CenterInside. optionalTransform applies the same fit to
        // frames when the result is an animated WebpDrawable. The result goes to a
        // GaldaRixDrawableTarget built with this dialog and the animation view.
        Glide.with(view.getContext())
                .load(R.drawable.ic_ai_beauty_loading)
                .transform(options)
                .optionalTransform(WebpDrawable.class, new com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation(options))
                .into(new GaldaRixDrawableTarget(this, binding.guideAnimationView));
    }

    /**
     * bling 结束后开启闪光动画
     */
    final void startBling() {
        if (webpDrawable == null) {
            return;
        }
        // Stopping a running drawable first, then calling setVisible with the restart flag, makes
        // each call replay the animation rather than continue it.
        if (webpDrawable.isRunning()) {
            webpDrawable.stop();
        }
        binding.guideAnimationView.setVisibility(View.VISIBLE);
        webpDrawable.setVisible(true, true);
        webpDrawable.start();
        if (handler != null) {
            // The runnable is posted 5600 ms after the animation starts. After onDestroyView the
            // handler is null and this post is skipped.
            handler.postDelayed(runnable, 5600);
        }
    }

    /**
     * 停止绘制动画
     */
    final void stopBling() {
        if (webpDrawable == null) {
            return;
        }
        webpDrawable.stop();
        webpDrawable.setVisible(false, false);
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        this.onLeftClickListener = listener;
        // binding is non-null only after onCreateView has run. Before that the listener is only
        // stored, and onCreateView applies it.
        if (binding != null) {
            binding.startButton.setOnClickListener(listener);
        }
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        this.onRightClickListener = listener;
        if (binding != null) {
            binding.cancelText.setOnClickListener(listener);
        }
    }
}
