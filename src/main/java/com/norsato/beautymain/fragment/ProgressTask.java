/*
 * Named task that passes a stored 0–100 progress to the fragment's auto controller as a 0–1
 * fraction and then asks the fragment to apply it; for example, 40 becomes 0.4.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class ProgressTask
        extends NamedTask {
    final BaseOpenGLAutoHandFragment fragment;
    final int progress;

    ProgressTask(BaseOpenGLAutoHandFragment fragment, String name, int progress) {
        super(name);
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void execute() {
        fragment.autoController.setProgress(progress / 100.0F);
        fragment.sendApplyMessage();
    }
}
