/*
 * Reapplies four lift parameter sets to every face in a MultiFaceLandmarkData. It reads the owner
 * group's processor, renderer, buffers, textures and size fields directly rather than through
 * accessors. FaceTuneGroup.applyFaceData queues it, so it runs when that group drains its queued
 * tasks, after createProgram has built the processor.
 */
package com.norsato.beautymain.tune;

import com.norsato.beautymain.data.MultiFaceLandmarkData;
import com.renvozo.core.openglEffect.MTTuneEffectParam;

/**
 * Queued task that reapplies the four lift effects face by face. Every non-current face is drawn
 * first, alternating between textures[0] and textures[1] so the result ends in textures[1], then
 * the current face's parameters are loaded for one final draw into textures[0].
 */
class FaceLiftApplyTask implements Runnable {

    final FaceTuneGroup owner;
    final MultiFaceLandmarkData faceData;

    FaceLiftApplyTask(FaceTuneGroup owner, MultiFaceLandmarkData faceData) {
        this.owner = owner;
        this.faceData = faceData;
    }

    @Override
    public void run() {
        // Nothing is drawn when there is no face data, no face, or no processor yet, so the
        // textures keep their last content.
        if (faceData == null || owner.tuneProcessor == null || faceData.getFaceCount() < 1) {
            return;
        }
        // 用原始图像初始化颜色纹理
        int src = 1;
        // Flips src once for each face that pass one will draw. With two such faces src returns to
        // 1 and the draws go 1 to 0, then 0 to 1. With three it ends at 0 and they go 0 to 1, 1 to
        // 0, 0 to 1.
        for (int i = 0; i < faceData.getFaceCount(); i++) {
            MultiFaceLandmarkData.FaceLandmarks landmarks = faceData.getLandmarks(i);
            if (i != faceData.getCurrentFace() && landmarks != null && landmarks.hasLandmarks()) {
                src = 1 - src;
            }
        }
        // The original image goes into framebuffer src, the texture that pass one reads first.
        owner.bindFramebuffer(src);
        owner.renderer.drawImage(owner.inputTexture, owner.vertexBuffer, owner.defaultTexCoordBuffer, true);
        owner.bindScreen();
        // Pass one: each face other than the current one, with landmarks, is drawn from one
        // texture into the other, so the effects pile up across faces and end in textures[1].
        for (int i = 0; i < faceData.getFaceCount(); i++) {
            MultiFaceLandmarkData.FaceLandmarks landmarks = faceData.getLandmarks(i);
            if (i == faceData.getCurrentFace() || landmarks == null || !landmarks.hasLandmarks()) {
                continue;
            }
            // Face geometry is set before the four parameter arrays, and all four are set again
            // for each face, so no face keeps the previous face's values.
            owner.tuneProcessor.setFaceData(faceData.getFaceData(i), owner.textureWidth, owner.textureHeight);
            owner.tuneProcessor.setParameterValues(
                    MTTuneEffectParam.Type.MT_FaceLift.ordinal(),
                    landmarks.getLandmarksC()
            );
            owner.tuneProcessor.setParameterValues(
                    MTTuneEffectParam.Type.MT_EyeLift.ordinal(),
                    landmarks.getLandmarksB()
            );
            owner.tuneProcessor.setParameterValues(
                    MTTuneEffectParam.Type.MT_NoseLift.ordinal(),
                    landmarks.getLandmarksA()
            );
            owner.tuneProcessor.setParameterValues(
                    MTTuneEffectParam.Type.MT_MouthLift.ordinal(),
                    landmarks.getLandmarksD()
            );
            owner.tuneProcessor.drawToTexture(
                    0,
                    owner.textures[src],
                    owner.textureWidth,
                    owner.textureHeight,
                    owner.textures[1 - src]
            );
            // The texture just written becomes the input for the next face.
            src = 1 - src;
        }
        for (int i = 0; i < faceData.getFaceCount(); i++) {
            MultiFaceLandmarkData.FaceLandmarks landmarks = faceData.getLandmarks(i);
            // Unlike pass one, the current face needs only non-null landmarks, with no
            // hasLandmarks check.
            if (i != faceData.getCurrentFace() || landmarks == null) {
                continue;
            }
            owner.tuneProcessor.setFaceData(faceData.getFaceData(i), owner.textureWidth, owner.textureHeight);
            owner.tuneProcessor.setParameterValues(
                    MTTuneEffectParam.Type.MT_FaceLift.ordinal(),
                    landmarks.getLandmarksC()
            );
            owner.tuneProcessor.setParameterValues(
                    MTTuneEffectParam.Type.MT_EyeLift.ordinal(),
                    landmarks.getLandmarksB()
            );
            owner.tuneProcessor.setParameterValues(
                    MTTuneEffectParam.Type.MT_NoseLift.ordinal(),
                    landmarks.getLandmarksA()
            );
            owner.tuneProcessor.setParameterValues(
                    MTTuneEffectParam.Type.MT_MouthLift.ordinal(),
                    landmarks.getLandmarksD()
            );
        }
        // This draw sits after the loop, so it runs once, with whatever parameters were set last,
        // reading the textures[1] that pass one produced.
        owner.tuneProcessor.drawToTexture(
                0,
                owner.textures[1],
                owner.textureWidth,
                owner.textureHeight,
                owner.textures[0]
        );
    }
}
