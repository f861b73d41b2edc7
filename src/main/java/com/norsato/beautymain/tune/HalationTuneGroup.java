/*
 * Wraps one HalationProgram as a tune group: each setter updates the program's uniforms and queues
 * HalationApplyTask so the change is redrawn from the group's input texture, while loadLookup only
 * queues the curve reload.
 */
package com.norsato.beautymain.tune;

import android.content.Context;

public class HalationTuneGroup extends TextureTuneGroup {

    HalationProgram halationProgram;

    public HalationTuneGroup(Context context)
    {
        super(context);
        this.halationProgram = new HalationProgram(context);
        addGroup(this.halationProgram);
    }

    protected void scheduleApply()
    {
        runOnDraw(new HalationApplyTask(this));
    }

    public void setDegree(float degree) {
        this.halationProgram.setLightAdjust(degree);
        scheduleApply();
    }

    public void setAlpha(float alpha)
    {
        this.halationProgram.setInLight(alpha);
        scheduleApply();
    }

    public void loadLookup(Context context) {
        this.halationProgram.loadCurve(context);
    }
}
