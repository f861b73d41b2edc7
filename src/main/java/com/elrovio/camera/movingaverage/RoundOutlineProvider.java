package com.elrovio.camera.movingaverage;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.renvozo.library.util.device.DensityUtil;

/** Clips a view to a rounded rectangle with the given corner radius (dp). */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RoundOutlineProvider extends ViewOutlineProvider {
    private final float radiusDp;

    public RoundOutlineProvider(float radiusDp) {
        this.radiusDp = radiusDp;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The bounds are the view's full size at this call; the dp radius is converted to pixels
        // each time.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtil.dp2pxFloat(radiusDp));
    }
}
