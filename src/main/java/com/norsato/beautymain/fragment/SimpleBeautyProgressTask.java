/*
 * Named task that applies a seek bar level through the native controller. Level zero resets and
 * refreshes the image and sets processing to true. Any other level processes level/100 and sets
 * processing to false.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class SimpleBeautyProgressTask extends NamedTask {
    final SimpleBeautyFragment fragment;
    final int level;

    SimpleBeautyProgressTask(final SimpleBeautyFragment fragment1, final String name, final int level) {
        super(name);
        this.fragment = fragment1;
        this.level = level;
    }

    @Override
    public void execute() {
        // The first branch and case 0 both reset, refresh and call setProcessing(true), so level 0
        // gives that result whether or not an effect is applied.
        if (this.level == 0 && this.fragment.nativeController.isEffectApplied()) {
            this.fragment.nativeController.reset();
            this.fragment.nativeController.refresh();
            this.fragment.setProcessing(true);
        }
        else {
            switch (this.level) {
                case 0: {
                    this.fragment.nativeController.reset();
                    this.fragment.nativeController.refresh();
                    this.fragment.setProcessing(true);
                    break;
                }
                default: {
                    this.fragment.ratio = this.level / 100.0f;
                    this.fragment.nativeController.process(new Float[] { this.fragment.ratio });
                    this.fragment.setProcessing(false);
                    break;
                }
            }
        }
    }
}
