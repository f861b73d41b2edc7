/*
 * Frame callback that hands each frame's textures and sizes, together with the face data and list
 * given at construction, to ImageEffects.applyFrameEffects, and always reports outputTexture as
 * the result.
 */
package com.norsato.mypage.effect;

import com.norsato.widget.ImageRenderer;
import com.renvozo.core.types.FaceData;

import java.util.List;

public final class FaceLandmarkListener implements ImageRenderer.OnFrameListener {
    private final FaceData faceData;
    private final List faces;

    public FaceLandmarkListener(FaceData faceData, List faces) {
        this.faceData = faceData;
        this.faces = faces;
    }

    @Override
    public final int onFrame(int inputTexture, int outputTexture, int viewWidth, int viewHeight, int drawWidth, int drawHeight) {
        ImageEffects.applyFrameEffects(faceData, faces, inputTexture, outputTexture, viewWidth, viewHeight, drawWidth, drawHeight);
        return outputTexture;
    }
}
