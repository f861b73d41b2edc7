/*
 * Background step that commits the slim edit and records it as a "Slim" stack entry with the
 * module id, seek-bar progress and stack mode. It saves that entry through the controller, then
 * posts SlimRefreshRunnable to the main thread.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

class SlimProcessTask extends NamedTask {
    final SlimFragment fragment;

    SlimProcessTask(SlimFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        // The commit comes before saveToStack, so the save follows the committed slim edit.
        this.fragment.controller.commitSlim();
        ImageStackModel stack = new ImageStackModel("Slim", this.fragment.prepareCancel());
        stack.setEditType(this.fragment.getModuleId());
        stack.setProgress(this.fragment.strengthSeekBar.getProgress());
        stack.setOperaMode(this.fragment.getStackMode());
        this.fragment.controller.saveToStack(true, stack);
        ThreadUtils.runOnMainThread(new SlimRefreshRunnable(this));
    }
}
