/*
 * Named task that applies or reverts one contour slider value on the fragment's processor. In
 * every case it then refreshes the UI and sends the apply message.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class ContourApplyTask extends NamedTask {
    final CountouringFragment fragment;
    final int progress;

    ContourApplyTask(final CountouringFragment fragment, final String s, final int progress) {
        super(s);
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        // A progress of 0 with a pending change is treated as a revert. The task restores from the
        // face cache if an image is cached, otherwise it undoes, and it always clears the pending
        // flag. A progress of 0 with nothing pending changes nothing.
        if (this.progress == 0 && this.fragment.processor.isPending()) {
            if (this.fragment.processor.isImageCached()) {
                this.fragment.processor.refreshFaceCache();
            }
            else {
                this.fragment.processor.undo();
            }
            this.fragment.processor.clearPending();
        }
        else if (this.progress != 0) {
            // A nonzero progress is stored unscaled and applied as one level divided by 100, so 40
            // is stored as 40 and applied as 0.4.
            this.fragment.currentValue = (float)this.progress;
            this.fragment.processor.applyLevels(new Float[] { this.progress / 100.0f });
        }
        this.fragment.updateUi(false, false);
        this.fragment.sendApplyMessage();
    }
}
