package com.norsato.beautymain.fragment.skin;

import android.content.Context;

import app.beauty.tune.BaseEffectController;
import com.norsato.beautymain.fragment.ActionCallback;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;
import com.renvozo.core.types.FaceData;

/**
 * Skin-effect controller that drives a BeautySkinRenderer through the shared base controller.
 */
public class SkinController extends BaseEffectController {
    private BeautySkinRenderer nativeController;

    private boolean hasValidImage()
    {
        return imageSource.getImage()!=null&&!imageSource.getImage().isRecycled();
    }

    public SkinController(Context context, MTGLSurfaceView mtglSurfaceView,UpShowView view) {
        // The renderer is built here for the base class and cast back below, so it is always a
        // BeautySkinRenderer.
        super(context, new BeautySkinRenderer(context),mtglSurfaceView,view);
        nativeController=(BeautySkinRenderer)renderer;
        FaceData d=faceProvider.getFaceData();
        // Face processing is skipped when the source bitmap is missing or recycled. refresh later
        // hands face data and source to the renderer.
        if(hasValidImage())
        {
            nativeController.processFace(d,imageSource.getImage());
        }
    }

    public void applyParams(SkinParams params) {
        nativeController.setSkinParams(params);
        surfaceView.requestRender();
    }

    @Override
    public boolean isReady() {
        return nativeController.isSkinEnabled();
    }

    public void refresh() {
        nativeController.setSkinParams(currentParams);
        nativeController.setFaceAndSource(faceProvider.getFaceData(), imageSource);
        surfaceView.requestRender();
    }

    public void setOptions(ActionCallback callback) {
        nativeController.setCallback(callback);
    }
}
