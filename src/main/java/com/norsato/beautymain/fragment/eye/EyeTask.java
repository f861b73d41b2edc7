/*
 * Performs one render pass on the GL draw queue. If the enlarge or dark-circle strength changed,
 * it applies both to a copy of the source, uploads the result as zoomedTexture, brightens that
 * bitmap at full strength and uploads it as brightenedTexture, replacing the old textures. It then
 * draws brightenedTexture into framebuffer 1 and mixes zoomedTexture with textures[1] into
 * framebuffer 0, weighted by the bright ratio.
 */
package com.norsato.beautymain.fragment.eye;

import android.graphics.Bitmap;

import com.norsato.beautymain.utils.TextureUtils;
import com.renvozo.core.processor.EyeBrightProcessor;
import com.renvozo.core.processor.EyeZoomProcessor;
import com.renvozo.core.processor.RemoveBlackEyeProcessor;
import com.renvozo.core.types.NativeBitmap;

class EyeTask implements Runnable {
    final EyeProcessor processor;

    EyeTask(EyeProcessor eyeProcessor) {
        processor = eyeProcessor;
    }

    @Override
    public void run() {
        // Working on a copy leaves the source intact for later passes; the copy is recycled
        // whether or not it was used.
        NativeBitmap copy = processor.sourceBitmap.copy();

        if (processor.hasParamChanged()) {
            EyeZoomProcessor.autoZoomEye(copy, processor.getInterPoint(), processor.eyeParams.getEnlargeRatio());
            RemoveBlackEyeProcessor.autoRemoveBlackEye(copy, processor.faceData, processor.getInterPoint(), processor.eyeParams.getDarkRatio());
            Bitmap zoomedBitmap = copy.getImage();
            processor.zoomedTexture = TextureUtils.deleteTexture(processor.zoomedTexture);
            processor.zoomedTexture = TextureUtils.loadTexture(zoomedBitmap, false);

            // Brightening writes into zoomedBitmap after it was uploaded, so zoomedTexture keeps
            // the unbrightened image.
            EyeBrightProcessor.autoBrightEyeOstu(zoomedBitmap, processor.faceData, processor.getInterPoint(), 1);
            processor.brightenedTexture = TextureUtils.deleteTexture(processor.brightenedTexture);
            processor.brightenedTexture = TextureUtils.loadTexture(zoomedBitmap, true);
        }
        copy.recycle();

        processor.bindFramebuffer(1);
        processor.renderer.drawTexture(processor.brightenedTexture,
                processor.vertexBuffer, processor.defaultTexCoordBuffer, true);

        processor.bindFramebuffer(0);
        processor.zoomRenderer.drawMix(processor.zoomedTexture, processor.textures[1],
                processor.vertexBuffer, processor.defaultTexCoordBuffer);

        // The callback fires after every pass, whether or not the textures were rebuilt.
        if (processor.callback != null) {
            processor.callback.onAction();
        }
    }
}
