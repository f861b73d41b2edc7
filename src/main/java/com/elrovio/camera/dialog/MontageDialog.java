/*
 * Full-screen loading dialog that plays a looping Lottie animation above a preview image.
 * setCancelable(false) blocks back presses and outside taps, so the user leaves through the cancel
 * button. That button calls the listener with a null DialogInterface, then dismisses while
 * allowing state loss. The image source and cancel listener should be set before the view is
 * created, because onCreateView reads the image fields only once.
 */
package com.elrovio.camera.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieCompositionFactory;
import com.norsato.util.ImageLoader;
import com.norsato.util.ViewUtils;
import com.renvozo.library.tools.display.DensityUtil;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.MontageMaterialLoadingBinding;

public class MontageDialog extends DialogFragment {

    private MontageMaterialLoadingBinding binding;
    private String imagePath;
    private Bitmap previewBitmap;
    private DialogInterface.OnCancelListener cancelListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.fullScreenDialogNoDim);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_montage_material_loading, null, false);
        String animPath = "lottie/montage_loading.json";
        final Context context = getContext();
        // The asset loads asynchronously, and the listener applies and starts the composition; a
        // repeat count of -1 makes it loop without end. getContext() must be non-null when the
        // view is created.
        LottieCompositionFactory.fromAsset(context.getApplicationContext(), animPath).addListener(composition -> {
            binding.loadingAnimation.setComposition(composition);
            binding.loadingAnimation.playAnimation();
            binding.loadingAnimation.setRepeatCount(-1);
        });
        binding.cancelButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel(null);
            }
            dismissAllowingStateLoss();
        });
        // The preview height is 4:3 of the screen width, with integer division first: a 1080 px
        // width gives 360 * 4 = 1440, and 1081 px also gives 1440.
        int height = DensityUtil.getScreenWidth() / 3 * 4;
        ViewUtils.setHeight(binding.previewLayout,height);
        // An empty path shows the bitmap, which may be null and leave the preview blank. A path is
        // loaded through ImageLoader bound to this fragment, and only that branch forces the view
        // visible.
        if (TextUtils.isEmpty(imagePath)) {
            binding.previewImage.setImageBitmap(previewBitmap);
        } else {
            binding.previewImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(this, binding.previewImage, imagePath);
        }
        return binding.getRoot();
    }

    /**
     * Only read when the view is created; calling this later does not change a preview already on
     * screen.
     */
    public void setImageSource(String imagePath, Bitmap previewBitmap) {
        this.imagePath = imagePath;
        this.previewBitmap = previewBitmap;
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
