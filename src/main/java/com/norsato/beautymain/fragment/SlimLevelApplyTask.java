/*
 * Named task that applies or reverts one slim slider value through the controller. In every case
 * it then hides the slim overlay and sends the apply message.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class SlimLevelApplyTask extends NamedTask {
    final SlimFragment fragment;
    final int progress;

    SlimLevelApplyTask(final SlimFragment fragment, final String s, final int progress) {
        super(s);
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        // slimMode records the raw progress before any branch runs, and that includes 0.
        this.fragment.slimMode = this.progress;
        // A progress of 0 with a pending change restores from the face cache if an image is
        // cached, otherwise it undoes, and it then clears the pending flag. A nonzero progress is
        // applied as progress divided by 100, so 60 gives 0.6.
        if (this.progress == 0 && this.fragment.controller.isPending()) {
            if (this.fragment.controller.isImageCached()) {
                this.fragment.controller.refreshFaceCache();
            }
            else {
                this.fragment.controller.undo();
            }
            this.fragment.controller.clearPending();
        }
        else if (this.progress != 0) {
            this.fragment.controller.applyLevels(new Float[] { this.progress / 100.0f });
        }
        this.fragment.setSlimVisible(false);
        this.fragment.sendApplyMessage();
    }
}
