/*
 * Resets the eye controller and restores the unedited image, redraws with both update flags false,
 * and prepares the fragment again. The apply message is sent last, so it follows the restored
 * image.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class EyesEnlargeFinishTask  extends NamedTask{
    final EyesEnlargeFragment fragment;

    EyesEnlargeFinishTask(EyesEnlargeFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.controller.reset();
        fragment.controller.restoreImage();
        fragment.updateView(false, false);
        fragment.onPrepare();
        fragment.sendApplyMessage();
    }
}
