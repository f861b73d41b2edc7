/*
 * Runs one makeup render pass for a MakeupTuneGroup and reads and writes the owner's
 * package-visible fields directly. The source texture is drawn into framebuffer 1. makeupRender is
 * then configured and given face bytes, body, hair, animal and face data before it renders.
 * lutRender receives the same body and hair textures plus converted face data, and then
 * owner.renderChain() runs. The texture that the chain returns is drawn into framebuffer 0 through
 * filterRender.
 */
package com.norsato.beautymain.tune;

import com.elrovio.camera.face.Face3DReconstructor;
import com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.face.FilterFaceDataConverter;

class ArEffectRenderTask implements Runnable {

    final MakeupTuneGroup owner;

    ArEffectRenderTask(MakeupTuneGroup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Returns before any framebuffer is bound when makeupRender is not ready, so a call that
        // comes too early leaves the owner untouched.
        if (!owner.makeupRender.isReady()) {
            return;
        }
        long start = System.currentTimeMillis();
        owner.bindFramebuffer(1);
        // resultTexture is used once it holds a positive id; with 0 or a negative value the pass
        // starts from inputTexture instead.
        owner.renderer.setInputWithMatrix(owner.resultTexture > 0
                        ? owner.resultTexture
                        : owner.inputTexture,
                owner.vertexBuffer, owner.defaultTexCoordBuffer, true);
        owner.bindScreen();

        // Display rects are pushed only when either stored rect fails owner.isValidRect, and the
        // getter values are used rather than the fields.
        if (!owner.isValidRect(owner.previewRect) || !owner.isValidRect(owner.fullRect)) {
            owner.makeupRender.setDisplayRects(owner.getPreviewRect(), owner.getFullRect());
        }

        owner.makeupRender.setSize(owner.textureWidth, owner.textureHeight);
        owner.makeupRender.setPass(1);
        owner.makeupRender.setEnabled(true);

        owner.makeupRender.setRatio(owner.getRatioParam());

        owner.makeupRender.drawBytes(owner.faceDataBytes, owner.textureWidth, owner.textureHeight,
                owner.textureWidth, 1);

        // inputTexture2 is filled by BodyTextureTask; while it is still 0, neither renderer gets a
        // body texture.
        if (owner.inputTexture2 != 0) {
            owner.makeupRender.setBodyTexture(owner.inputTexture2, owner.textureWidth,
                    owner.textureHeight);
            owner.lutRender.setBodyTexture(owner.inputTexture2);
        }

        Face3DReconstructor.getInstance().fillFaceFeatures(owner.faceFeatures,
                owner.textureWidth, owner.textureHeight, false, true);

        // outputTexture is filled by SkinMaskTask from the hair bitmap; while it is 0, both
        // renderers skip the hair texture.
        if (owner.outputTexture != 0) {
            owner.makeupRender.setHairTexture(owner.outputTexture, owner.textureWidth,
                    owner.textureHeight);
            owner.lutRender.setHairTexture(owner.outputTexture);
        }

        // animalData is set by PhotoSegmentTask and stays null until that task has run on a live
        // bitmap.
        if (owner.animalData != null) {
            owner.makeupRender.setAnimalData(owner.animalData, owner.textureWidth,
                    owner.textureHeight);
        }

        owner.makeupRender.setFaceData(owner.faceData, owner.textureWidth, owner.textureHeight);
        owner.makeupRender.render();

        // lutRender takes the filter-side face data type, so owner.faceData is converted here
        // instead of being passed directly.
        MTFilterFaceDataJNI faceData = FilterFaceDataConverter.toFilterFaceData(owner.faceData);
        owner.lutRender.setFaceData(faceData);

        // renderChain runs only after both renderers are configured, and the texture id it returns
        // becomes filterRender's input in framebuffer 0.
        int textureResult = owner.renderChain();
        owner.bindFramebuffer(0);
        owner.filterRender.setInputWithMatrix(textureResult, owner.vertexBuffer,
                owner.defaultTexCoordBuffer, true);
        owner.bindScreen();
        Debug.b("zdf", "Render ar effect: "
                + (System.currentTimeMillis() - start) + "ms.");
    }
}
