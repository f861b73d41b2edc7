/*
 * Finishes teeth-whiten setup on the task's fragment: it shows the whitening controls when teeth
 * are enabled, otherwise enters hand mode at the current hand value. It updates the progress text
 * for images without selectable faces, dismisses the waiting dialog, and shows a pending billing
 * hint.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.nativecontroller.ImageEditManager;

class TeethWhitenRunnable implements Runnable {
    final TeethWhitenInitTask task;

    TeethWhitenRunnable(TeethWhitenInitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.fragment.isTeethEnabled()) {
            task.fragment.showWhitenControls();
        } else {
            task.fragment.enterHandMode(task.fragment.handValue);
        }
        if (!ImageEditManager.getInstance().isFaceSelectable()) {
            if (task.fragment.activity != null) {
                task.fragment.updateProgressText(task.fragment.handValue, true);
            }
        }
        task.fragment.dismissWaitingDialog();
        // The flag is cleared before the hint is shown, so each set flag produces a single hint.
        if (task.fragment.tapHintShown) {
            task.fragment.tapHintShown = false;
            task.fragment.showBillingHint();
        }
    }
}
