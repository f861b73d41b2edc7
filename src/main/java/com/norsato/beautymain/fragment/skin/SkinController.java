/*
 * Wires a skin-retouch renderer into the shared effect controller. The constructor hands the face
 * data and source image to the renderer once. applyParams stores and pushes new parameters and
 * asks the surface view to redraw, and refresh re-sends the stored parameters with fresh face data
 * and source. Readiness is read from the renderer's skin flag.
 */
package com.norsato.beautymain.fragment.skin;

import android.content.Context;

import app.beauty.tune.BaseEffectController;
import com.norsato.beautymain.fragment.ActionCallback;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;
import com.renvozo.core.types.FaceData;

public class SkinController extends BaseEffectController {
    /**
     * Same object as the inherited effect, cast once in the constructor so renderer-specific calls
     * need no cast each time.
     */
    private BeautySkinRenderer nativeController;
    /** The last parameters applied, handed to the renderer again on refresh. */
    private SkinParams currentParams;

    /**
     * True only while the source bitmap holds an image that has not been recycled.
     */
    private boolean hasValidImage()
    {
        return sourceBitmap.getImage()!=null&&!sourceBitmap.getImage().isRecycled();
    }

    public SkinController(Context context, MTGLSurfaceView mtglSurfaceView,UpShowView view) {
        super(context, new BeautySkinRenderer(context),mtglSurfaceView,view);
        nativeController=(BeautySkinRenderer)effect;
        FaceData d=imageEditManager.getFaceData();
        // With no usable image, face processing is skipped and the renderer starts without face
        // data.
        if(hasValidImage())
        {
            nativeController.processFace(d,sourceBitmap.getImage());
        }
    }

    public void applyParams(SkinParams params) {
        currentParams = params;
        nativeController.setSkinParams(params);
        glSurfaceView.requestRender();
    }

    @Override
    public boolean isReady() {
        return nativeController.isSkinEnabled();
    }

    public void refresh() {
        // Re-applies the last stored parameters, which are still null if applyParams has not run
        // yet.
        nativeController.setSkinParams(currentParams);
        nativeController.setFaceAndSource(imageEditManager.getFaceData(), sourceBitmap);
        glSurfaceView.requestRender();
    }

    /** Long press / tap on the picture (compare while pressed) go to the given callback. */
    public void setGestureCallback(com.norsato.beautymain.opengl.MTGLBaseListener.GestureCallback callback) {
        glSurfaceView.getMTGLBaseListener().setGestureCallback(callback);
    }

    public void setOptions(ActionCallback callback) {
        nativeController.setCallback(callback);
    }
}
