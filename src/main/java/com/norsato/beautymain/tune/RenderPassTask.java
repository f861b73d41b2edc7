/*
 * Runs one full smoothing pass of a SmoothBeautyFilter with GL calls. It copies the input texture
 * into the first offscreen framebuffer, then configures the effect renderer with blur, face data,
 * the one-byte and RGBA pixel buffers and the skin mask. The renderer renders across both
 * framebuffers; the result is read back into a bitmap, turned into the owner's secondary texture,
 * and the scrawl overlay is drawn. It uses the buffers, mask texture and face data that
 * setFaceAndImage stores on the owner.
 */
package com.norsato.beautymain.tune;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.norsato.beautymain.utils.TextureUtils;
import com.elrovio.camera.face.RtEffectFaceBinder;
import com.renvozo.core.MTRtEffectRender;

class RenderPassTask implements Runnable {
        final SmoothBeautyFilter owner;

        RenderPassTask(SmoothBeautyFilter owner) {
            this.owner = owner;
        }

        public void run() {
            // Framebuffers are created lazily at the current texture size; createFramebuffers
            // itself returns early when both arrays already exist.
            if (owner.framebuffers == null || owner.framebuffers.length == 0) {
                owner.createFramebuffers();
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, owner.framebuffers[0]);
            // The viewport matches the texture size for the offscreen copy and is reset to the
            // output size after the framebuffer is unbound.
            GLES20.glViewport(0, 0, owner.textureWidth, owner.textureHeight);
            owner.renderer.drawWithTexture(owner.inputTexture, owner.vertexBuffer, owner.defaultTexCoordBuffer, true);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(0, 0, owner.outputWidth, owner.outputHeight);

            MTRtEffectRender.AnattaParameter anattaParameter = owner.effectRender.getAnattaParameter();
            anattaParameter.blurSwitch = true;
            anattaParameter.blurAlpha = 0.8f;
            owner.effectRender.flushAnattaParameter();
            owner.effectRender.setDeviceOrientation(0);
            RtEffectFaceBinder.bind(owner.faceData, owner.effectRender);

            // Image 0 gets one byte per pixel with stride textureWidth; image 1 gets RGBA with
            // stride textureWidth*4, so 1080 pixels wide gives a stride of 4320.
            owner.effectRender.setImageWithByteBuffer(owner.yPlaneBuffer, 0, owner.textureWidth, owner.textureHeight, owner.textureWidth, 0);

            owner.effectRender.setImageWithByteBuffer(owner.rgbaBuffer, 1, owner.textureWidth, owner.textureHeight, owner.textureWidth * 4, 0);
            MTRtEffectRender.RtEffectMaskTexture maskTexture = owner.effectRender.getRtEffectMaskTexture();
            maskTexture.skinMaskTexture = owner.maskTextureId;
            maskTexture.skinMaskTextureWidth = owner.textureWidth;
            maskTexture.skinMaskTextureHeight = owner.textureHeight;
            owner.effectRender.flushRtEffectMaskTexture();
            // Both framebuffer and texture pairs are handed to the renderer; the returned texture
            // id shows which pair holds the output.
            int renderedTextureId = owner.effectRender.renderToTexture(owner.framebuffers[0], owner.renderTextures[0], owner.framebuffers[1], owner.renderTextures[1], owner.textureWidth, owner.textureHeight);

            // Read back from whichever framebuffer holds the final render result.
            Bitmap effectBitmap;
            if (renderedTextureId == owner.renderTextures[0]) {
                effectBitmap = TextureUtils.readBitmap(owner.framebuffers[0], owner.textureWidth, owner.textureHeight);
            } else {
                effectBitmap = TextureUtils.readBitmap(owner.framebuffers[1], owner.textureWidth, owner.textureHeight);
            }

            // The previous secondary texture is deleted before it is replaced, so repeated passes
            // do not pile up textures.
            if (owner.secondaryTextureId != -1) {
                TextureUtils.deleteTexture(owner.secondaryTextureId);
            }

            owner.secondaryTextureId = TextureUtils.createTexture(effectBitmap, true);

            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            GLES20.glEnable(GLES20.GL_BLEND);
            // Blending with GL_ONE and GL_ZERO writes source colors unchanged over the
            // destination.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);
            owner.drawScrawlOverlay();
        }
    }
