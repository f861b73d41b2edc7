/*
 * Applies a dispersion effect described by a plist under dispersion/1101. On the draw thread, the
 * input is copied to slot 1, a FilterDataRender processes it across slots 1 and 2, and the texture
 * it returns is drawn into framebuffer 0.
 */
package com.norsato.beautymain.tune;

import android.content.Context;

import com.renvozo.parse.FilterData;
import com.renvozo.parse.FilterDataHelper;
import com.renvozo.render.FilterDataRender;

import java.io.File;

/**
 * 色散
 */
public class DispersionGroup extends TextureTuneGroup {

    private FilterData filterData;
    private FilterDataRender renderer2;
    private static final String dispersionDir = "dispersion/1101";
    private static final String plistPath = dispersionDir + File.separator + "drawArray.plist";

    private DispersionGroup(Context context, int filterCount) {
        super(context, filterCount);
    }

    /**
     * value is a percentage, so 50 gives strength 0.5. The plist is parsed on the first call and
     * the result is reused afterwards.
     */
    public void renderDispersion(final int value, final float[] params){
        addRunOnDraw(() -> {
            bindFramebuffer(1);
            renderer.drawTexture(inputTexture, vertexBuffer, defaultTexCoordBuffer, true);
            bindScreen();
            float strength = 1.0f * value / 100.0f;
            if (filterData == null) {
                filterData = FilterDataHelper.parserFilterData(dispersionDir, plistPath, 0, 0);
            }
            renderer2.setFilterData(filterData);
            renderer2.b(strength);
            renderer2.a(params);
            int texture = renderer2.renderToTexture(framebuffers[1], textures[1], framebuffers[2], textures[2],
                    textureWidth, textureHeight);
            bindFramebuffer(0);
            renderer.drawTexture(texture, vertexBuffer, defaultTexCoordBuffer, true);
            bindScreen();
        });
    }

    /**
     * Fixes the slot count at 3 and creates renderer2 during construction, before renderDispersion
     * can queue any draw.
     */
    public DispersionGroup(Context context) {
        this(context, 3);
        renderer2  = new FilterDataRender();
    }

    @Override
    public void release() {
        super.release();
        renderer2.exitRender();
    }
}
