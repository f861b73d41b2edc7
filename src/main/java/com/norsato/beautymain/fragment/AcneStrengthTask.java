/*
 * Named task that applies an integer acne level through the fragment's controller, then updates
 * the fragment's UI. Level 0 removes an applied effect, and any other level reprocesses the image.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class AcneStrengthTask extends NamedTask {
    final AcneFragment fragment;
    final int level;

    AcneStrengthTask(final AcneFragment fragment1, final String name, final int level) {
        super(name);
        this.fragment = fragment1;
        this.level = level;
    }

    @Override
    public void execute() {
        // When the level is zero and no effect is applied, both branches are skipped and only the
        // UI update runs.
        if (this.level == 0 && this.fragment.acneController.isEffectApplied()) {
            if (this.fragment.acneController.canRestore()) {
                this.fragment.acneController.restore();
            }
            else {
                this.fragment.acneController.reset();
            }
            this.fragment.acneController.refresh();
        }
        else if (this.level != 0) {
            // The level becomes a fraction, so level 40 is passed as 0.4f.
            this.fragment.acneController.process(new Float[] { this.level / 100.0f });
        }
        this.fragment.dispatchUi(false);
        this.fragment.onPrepare();
    }
}
