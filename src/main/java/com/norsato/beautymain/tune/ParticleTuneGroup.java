/*
 * Draws a particle effect from a bundled filter definition over the input image, with a strength
 * set from a 0 to 100 progress value. Each setParticleIntensity call copies the input into
 * framebuffer 1, runs the particle pass between textures[1] and textures[2], and copies the result
 * into framebuffer 0, which the base class shows.
 */
package com.norsato.beautymain.tune;

import android.content.Context;

import com.renvozo.parse.FilterData;
import com.renvozo.parse.FilterDataHelper;
import com.renvozo.render.FilterRender;

import java.io.File;

public class ParticleTuneGroup extends TextureTuneGroup {
    private FilterData particleFilterData;
    private static final String particlePath = "particle/1100";
    private static final String particlePlistPath = particlePath + File.separator + "drawArray.plist";

    private FilterRender particleRender = new FilterRender();
    public ParticleTuneGroup(Context context) {
        // Three render targets: textures[0] for the shown result, and textures[1] and textures[2]
        // for the pass.
        this(context, 3);
    }

    public ParticleTuneGroup(Context context, int extraRenderSize) {
        super(context, extraRenderSize);
    }

    public void setParticleIntensity(int progress) {
        postTask(() -> {
            bindFramebuffer(1);
            renderer.drawTexture(inputTexture, vertexBuffer, defaultTexCoordBuffer, true);
            bindScreen();
            // A progress of 50 gives alpha 0.5; values outside 0 to 100 are not clamped here.
            float alpha = (progress * 1.0f) / 100.f;

            if (particleFilterData == null) {
                // Parsed on the first call and reused on later ones.
                particleFilterData = FilterDataHelper.parserFilterData(particlePath, particlePlistPath, 0, 0);
            }
            particleRender.setFilterData(particleFilterData);

            particleRender.setParticleAlpha(alpha);
            int resultTexture = particleRender.renderToTexture(framebuffers[1], textures[1], framebuffers[2], textures[2], textureWidth, textureHeight);
            bindFramebuffer(0);
            renderer.drawTexture(resultTexture, vertexBuffer, defaultTexCoordBuffer, true);
            bindScreen();
        });
    }

    @Override
    public void release() {
        super.release();
        particleRender.exitRender();
    }
}
