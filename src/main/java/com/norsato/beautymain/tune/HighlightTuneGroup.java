/*
 * Wraps one HighlightDodgeProgram as a tune group; setDodgeDegree updates the degree and queues
 * HighlightApplyTask to redraw, while loadDodge only queues the lookup reload.
 */
package com.norsato.beautymain.tune;

import android.content.Context;

public class HighlightTuneGroup extends TextureTuneGroup {
    HighlightDodgeProgram dodgeProgram;

    public HighlightTuneGroup(Context context)
    {
        super(context);
        this.dodgeProgram = new HighlightDodgeProgram(context);
        addGroup(this.dodgeProgram);
    }

    protected void scheduleApply()
    {
        runOnDraw(new HighlightApplyTask(this));
    }

    public void setDodgeDegree(float degree) {
        this.dodgeProgram.setDegree(degree);
        scheduleApply();
    }

    public void loadDodge(Context context) {
        this.dodgeProgram.loadDodgeLut(context);
    }
}
