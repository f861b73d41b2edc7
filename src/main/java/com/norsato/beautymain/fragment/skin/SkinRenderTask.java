package com.norsato.beautymain.fragment.skin;

import android.graphics.Bitmap;

import com.norsato.beautymain.tune.MatrixGlFilter;
import com.norsato.beautymain.utils.TextureUtils;
import com.norsato.util.LocationUtils;
import com.elrovio.camera.face.RtEffectFaceBinder;
import com.renvozo.core.MTRtEffectRender;
import com.renvozo.core.processor.RemoveSpotsProcessor;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;

/**
 * Renders the skin effect on the GL thread, reading and updating the renderer's fields directly.
 * When the acne value has changed since the last run, it removes spots on a copy of the source and
 * uploads that as skinTexture, then runs the skin beauty on the same bitmap and uploads it as
 * resultTexture; otherwise the previous textures are reused. It then draws through framebuffers 1,
 * 2 and 3, ends with the colour result in framebuffer 0 and calls the callback last.
 */
class SkinRenderTask implements Runnable {

    final BeautySkinRenderer renderer;

    SkinRenderTask(BeautySkinRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        NativeBitmap targetBitmap = renderer.sourceBitmap.copy();
        if (renderer.hasSkinValueChanged()) {
            // 祛斑
            RemoveSpotsProcessor.autoRemoveSpots2(targetBitmap, renderer.faceData, renderer.ensureInterPoint(),
                    renderer.skinParams.getRuddiness(), LocationUtils.isIndia(BaseApplication.getApplication()));

            // 转OpenGL纹理
            Bitmap bitmap = targetBitmap.getImage();
            // Each old texture is released before its replacement is created, so repeated runs do
            // not keep the previous id alive.
            renderer.skinTexture = TextureUtils.releaseTexture(renderer.skinTexture);
            renderer.skinTexture = TextureUtils.createTexture(bitmap, false);

            // 美肤
            renderer.applySkinBeauty(bitmap, 1.0F);
            // 转OpenGL纹理
            renderer.resultTexture = TextureUtils.releaseTexture(renderer.resultTexture);
            renderer.resultTexture = TextureUtils.createTexture(bitmap, true);
        }

        // Framebuffer 1 receives the retouched resultTexture, so textures[1] can be mixed with
        // skinTexture by the smoothing progress into framebuffer 2.
        renderer.bindFramebuffer(1);
        MatrixGlFilter filter = renderer.renderer;
        filter.drawWithTexture(renderer.resultTexture, renderer.vertexBuffer, renderer.defaultTexCoordBuffer, true);

        renderer.bindFramebuffer(2);
        renderer.progressMixGroup.drawMix(renderer.skinTexture, renderer.textures[1],
                renderer.vertexBuffer, renderer.defaultTexCoordBuffer);


        // 肤色
        MTRtEffectRender.AnattaParameter parameter = renderer.effectRender.getAnattaParameter();
        parameter.faceColorSwitch = true;
        // Whitening is scaled by 0.8 for the colour strength: whitening 0.5 gives an alpha of 0.4,
        // and -0.5 gives -0.4.
        parameter.faceColorAlpha = renderer.skinParams.getWhitening() * 0.8F;
        renderer.effectRender.flushAnattaParameter();
        renderer.effectRender.setDeviceOrientation(0);
        RtEffectFaceBinder.bindFace(renderer.faceData, renderer.effectRender);
        // Input 0 is the grey mask at one byte per pixel with a row stride of textureWidth; input
        // 1 is the RGBA buffer with a stride of textureWidth*4.
        renderer.effectRender.setImageWithByteBuffer(renderer.maskBuffer, 0, renderer.textureWidth,
                renderer.textureHeight, renderer.textureWidth, 0);
        renderer.effectRender.setImageWithByteBuffer(renderer.pixelBuffer, 1, renderer.textureWidth,
                renderer.textureHeight, renderer.textureWidth * 4, 0);

        MTRtEffectRender.RtEffectMaskTexture maskTexture = renderer.effectRender.getRtEffectMaskTexture();
        // The blurred segmentation texture is passed to the renderer both as the mask texture and
        // as the external skin mask.
        maskTexture.skinMaskTexture = renderer.segmentTexture;
        maskTexture.skinMaskTextureWidth = renderer.textureWidth;
        maskTexture.skinMaskTextureHeight = renderer.textureHeight;
        renderer.effectRender.flushRtEffectMaskTexture();
        renderer.effectRender.setExternalTexture(renderer.segmentTexture, renderer.textureWidth, renderer.textureHeight,
                MTRtEffectRender.RtEffectExternDataType.kExternDataType_SkinMask, 0);

        // The effect reads the mix in textures[2] and is given framebuffer 3 and textures[3] as a
        // second target; the id it returns is drawn into framebuffer 0.
        int colorTextureId = renderer.effectRender.renderToTexture(renderer.framebuffers[2], renderer.textures[2],
                renderer.framebuffers[3], renderer.textures[3],
                renderer.textureWidth, renderer.textureHeight);


        renderer.bindFramebuffer(0);
        renderer.renderer.drawWithTexture(colorTextureId, renderer.vertexBuffer, renderer.defaultTexCoordBuffer, true);
        // The callback runs only after every stage has drawn and the screen framebuffer is bound
        // again.
        renderer.bindScreen();
        if (renderer.callback != null) {
            renderer.callback.onAction();
        }
    }
}
