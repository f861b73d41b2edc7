/*
 * Wraps a DefinitionFilter as a child of a texture tune group. Size and strength changes queue a
 * redraw of framebuffer 0, while histogram and gray-blur data only queue their uploads.
 */
package com.norsato.beautymain.tune;

import android.content.Context;

/**
 * 清晰紧致
 */
public class ToneTuneGroup extends TextureTuneGroup {

    DefinitionFilter definitionFilter;
    public ToneTuneGroup(Context context) {
        super(context);
        definitionFilter = new DefinitionFilter(context);
        addGroup(definitionFilter);

    }

    protected void queueRefresh() {
        addRunOnDraw(new ToneRefreshTask(this));
    }

    public void setStructHistogram(byte[] data, int len, int density) {
        definitionFilter.setStructHistogramData(data, len, density);
    }

    public void setImageSize(int width, int height) {
        definitionFilter.setImageSize(width, height);
        queueRefresh();
    }

    /**
     * One value drives both strengths: 0.5 gives sharpen 0.5 and structure 0.3.
     */
    public void setSharpenStrength(float val) {
        definitionFilter.setSharpenStrength(val);
        definitionFilter.setStructureStrength(val);
        queueRefresh();
    }

    public void setGrayBlur(byte[] data, int width, int height) {
        definitionFilter.setGrayBlurData(data, width, height);
    }

}
