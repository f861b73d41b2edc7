/*
 * Named task that stores a level on the fragment, passes it to the native controller as a fraction
 * (level 75 becomes 0.75F), waits on the fragment's barrier, then refreshes the preview.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class IntensityTask extends NamedTask {
    final AIEnhanceFragment fragment;
    final int level;

    IntensityTask(AIEnhanceFragment fragment, String name, int level) {
        super(name);
        this.fragment = fragment;
        this.level = level;
    }

    @Override
    public void execute() {
        if (fragment.nativeController != null) {
            fragment.enhanceLevel = level;
            fragment.nativeController.execute(new Float[]{level / 100F});
        }
        // Runs even when there is no controller, so the preview is still refreshed.
        fragment.awaitBarrier();
        fragment.refreshPreview(false, true);
    }
}
