/*
 * Wraps one EyeProcessor, passing it to the base controller as the tune group and keeping it typed
 * in processor. Param and face-data updates go to the processor and ask the surface to redraw.
 * shouldProcess lets the base skip the effect while every ratio is zero.
 */
package com.norsato.beautymain.fragment.eye;

import android.content.Context;

import com.norsato.beautymain.fragment.ActionCallback;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;
import app.beauty.tune.BaseEffectController;

public class EyeRenderer extends BaseEffectController {

    private EyeProcessor processor;

    public EyeRenderer(Context context, MTGLSurfaceView glSurfaceView, UpShowView upShowView) {
        super(context, new EyeProcessor(context), glSurfaceView, upShowView);
        // The cast holds because the constructor always passes an EyeProcessor as the tune group.
        processor = (EyeProcessor) tuneGroup;
    }

    public void setEyeParams(EyeParams eyeParams) {
        processor.setEyeParams(eyeParams);
        this.glSurfaceView.requestRender();
    }

    @Override
    public boolean shouldProcess() {
        return processor.isEyeActive();
    }

    public void refreshEffect() {
        // Face data comes from the image edit manager, and the bitmap comes from the base
        // controller.
        processor.setFaceData(imageEditManager.getFaceData(), sourceBitmap);
        this.glSurfaceView.requestRender();
    }

    public void setCallback(ActionCallback callback) {
        processor.setCallback(callback);
    }

    /** Long press / tap on the picture (compare while pressed) go to the given callback. */
    public void setGestureCallback(com.norsato.beautymain.opengl.MTGLBaseListener.GestureCallback callback) {
        glSurfaceView.getMTGLBaseListener().setGestureCallback(callback);
    }
}
