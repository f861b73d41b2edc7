/*
 * Full-screen dialog that shows one comparison drawable with its aspect ratio clamped to a fixed
 * range. Tapping the background closes it; the edit button closes it and opens the image in the
 * editor. Opening the dialog and using the edit button each log an analytics event.
 */
package com.norsato.mypage;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.GoFunctionUtils;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ComparePhotoShowBinding;

public class CompareResultDialog extends Dialog {
    private static final float MIN_RATIO = 0.6f, MAX_RATIO = 1.375f;
    private Activity activity;
    private Drawable drawable;
    private ComparePhotoShowBinding binding;
    private Point imageSize;
    private CAImageInfo imageInfo;


    public CompareResultDialog(@NonNull Activity context, CAImageInfo imageInfo, Drawable drawable) {
        super(context, R.style.fullScreenDialog);
        this.activity = context;
        this.drawable = drawable;
        this.imageInfo = imageInfo;
        // The size comes from the drawable's intrinsic dimensions at construction and is used by
        // onCreate to compute the ratio.
        this.imageSize = new Point(this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_compare_photo_show);
        setCanceledOnTouchOutside(true);
        binding = DataBindingUtil.bind(findViewById(R.id.ll_root));
        // Width over height is clamped to 0.6..1.375: a 3000x4000 photo (0.75) keeps its ratio, a
        // 1000x3000 one (0.33) is shown at 0.6, and a 4000x2000 one (2.0) at 1.375.
        float ratio = Math.min(Math.max(MIN_RATIO,(float)imageSize.x/imageSize.y), MAX_RATIO);
        binding.ivPhoto.setAspectRatio(ratio);
        binding.ivPhoto.setImageDrawable(drawable);
        binding.rootLayout.setOnClickListener(v -> dismiss());
        // Dismisses first, then logs and launches the editor with the stored image info.
        binding.flEdit.setOnClickListener(v -> {
            dismiss();
            MtAnalyticsAgent.logEvent("compare_results_photo_view_edit");
            GoFunctionUtils.openAlbumImageInEditor(activity, imageInfo);
        });
        MtAnalyticsAgent.logEvent("compare_results_photo_view");
    }

}
