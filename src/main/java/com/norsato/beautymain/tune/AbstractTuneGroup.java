/*
 * Adds a strength-controlled mix on top of the scrawl brush group: a child ProgressMixTuneGroup is
 * registered at construction, and setStrength sets its progress and then queues a mixing redraw.
 */
package com.norsato.beautymain.tune;

import android.content.Context;

public abstract class AbstractTuneGroup extends BaseScrawlBrushGroup {
    ProgressMixTuneGroup effectGroup;
    public AbstractTuneGroup(Context context, int textures, int framebuffers, int filterCount) {
        super(context, textures, framebuffers, filterCount);
        effectGroup = new ProgressMixTuneGroup(context);
        addGroup(effectGroup);
    }

    private void postRedraw() {
        addRunOnDraw(new EffectMixDrawTask(this));
    }

    public void setStrength(float val) {
        effectGroup.setProgress(val);
        postRedraw();
    }
}
