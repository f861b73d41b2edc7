/*
 * Named task that applies a slider level. Zero with an applied effect undoes it by restore when
 * possible, or else by reset, then refreshes. A non-zero level is recorded and processed as
 * level/100. Both paths end by updating UI visibility and posting the apply message.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class NarrowNoseSliderTask extends NamedTask {
    final NarrowNoseFragment fragment;
    final int level;

    NarrowNoseSliderTask(final NarrowNoseFragment fragment1, final String name, final int level) {
        super(name);
        this.fragment = fragment1;
        this.level = level;
    }

    @Override
    public void execute() {
        // When the level is zero and no effect is applied, both branches are skipped.
        if (this.level == 0 && this.fragment.beautyController.isEffectApplied()) {
            if (this.fragment.beautyController.canRestore()) {
                this.fragment.beautyController.restore();
            }
            else {
                this.fragment.beautyController.reset();
            }
            this.fragment.beautyController.refresh();
        }
        else if (this.level != 0) {
            this.fragment.lastScale = this.level;
            this.fragment.beautyController.process(new Float[] { this.level / 100.0f });
        }
        this.fragment.setUiVisible(false,false);
        this.fragment.sendApplyMessage();
    }
}
