/*
 * Named task that maps a slider strength onto the controller, then always refreshes the view and
 * reports the edit change.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

/**
 * Applies the enlarge strength, or reverts the pending step when the strength is zero.
 */
class EyesEnlargeStrengthTask extends NamedTask {
    final EyesEnlargeFragment fragment;
    final int strength;

    EyesEnlargeStrengthTask(EyesEnlargeFragment fragment, String name, int strength) {
        super(name);
        this.fragment = fragment;
        this.strength = strength;
    }

    @Override
    public void execute() {
        // A zero strength with a pending step reverts that step. It reloads from the multi-face
        // cache if the image was cached, and otherwise undoes. A zero strength with nothing
        // pending changes nothing.
        if (strength == 0 && fragment.controller.isPending()) {
            if (fragment.controller.isImageCached()) {
                fragment.controller.refreshFaceCache();
            } else {
                fragment.controller.undo();
            }
            fragment.controller.clearPending();
        } else if (strength != 0) {
            // Divides by 100, so a strength of 40 becomes 0.4f.
            fragment.controller.execute(new Float[] { strength / 100f });
        }
        EyesEnlargeFragment.updateView(fragment, false, true);
        fragment.onEditChanged();
    }
}
