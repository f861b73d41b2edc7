/*
 * Runs on a worker thread: undoes the owner's auto controller if one exists, clears its hand-mode
 * flag, then posts an UndoRunnable to the UI thread while the fragment still has an activity.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class AutoHandTask extends NamedTask {
    final BaseOpenGLAutoHandFragment owner;

    AutoHandTask(BaseOpenGLAutoHandFragment baseOpenGLAutoHandFragment, String taskName) {
        super(taskName);
        this.owner = baseOpenGLAutoHandFragment;
    }

    @Override
    public void execute() {
        if (this.owner.autoController != null) {
            this.owner.autoController.undo();
        }
        this.owner.handModeActive = false;
        if (this.owner.getActivity() != null) {
            this.owner.getActivity().runOnUiThread(new UndoRunnable(this));
        }
    }
}
