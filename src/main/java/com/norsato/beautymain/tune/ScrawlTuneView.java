/*
 * Holds one LookupTuneGroup as a child. The brush and zoom setters forward to that child and then
 * queue RefreshTask, which binds framebuffer 0 and passes the input texture and buffers back to
 * it. reloadTexture forwards without queuing a refresh.
 */
package com.norsato.beautymain.tune;

import android.content.Context;

/**
 * Scrawl/Lookup Tuning View - Wrapper around LookupTuneGroup
 */
public class ScrawlTuneView extends TextureTuneGroup {
    LookupTuneGroup scrawl;
    
    public ScrawlTuneView(Context context) {
        super(context);
        scrawl = new LookupTuneGroup(context);
        addGroup(scrawl);
    }


    
    protected void redraw() { addRunOnDraw(new RefreshTask(this)); }
    
    public void setBrushSize(float size) {
        scrawl.setBrushSize(size);
        redraw();
    }
    
    public void setZoomScale(float scale) {
        scrawl.setZoomScale(scale);
        redraw();
    }
    
    public void applyZoom(float scale) {
        scrawl.applyZoom(scale);
        redraw();
    }
    
    public void reloadTexture(Context context) { scrawl.reloadTexture(context); }
}
