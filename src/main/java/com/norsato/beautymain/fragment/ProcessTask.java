/*
 * Background task that builds a stack entry from the fragment's name and parameters and lets the
 * fragment fill it in. It then exports the GL result with that entry and finally posts
 * ApplyStackRunnable to the GL thread, so the apply steps are queued only after the export call
 * returns.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.util.task.NamedTask;

class ProcessTask extends NamedTask {
    final BaseOpenGLFragment fragment;

    ProcessTask(BaseOpenGLFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        ImageStackModel stack = new ImageStackModel(this.fragment.initProcessor(), this.fragment.prepareApply());
        this.fragment.applyToStack(stack);
        this.fragment.glController.exportResult(this.fragment.prepareCancel(), stack);
        this.fragment.runOnGlThread(new ApplyStackRunnable(this));
    }
}
