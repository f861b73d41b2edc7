/*
 * Named task that switches the multi-face controller to the chosen face index and then calls
 * sendApplyMessage; the selection always happens before the message is sent.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class MultiFaceIndexTask extends NamedTask {

    final BaseOpenGLMultiFaceFragment fragment;

    final int faceIndex;

    MultiFaceIndexTask(BaseOpenGLMultiFaceFragment baseOpenGLMultiFaceFragment, String taskName, int selectedFaceIndex) {
        super(taskName);
        this.fragment = baseOpenGLMultiFaceFragment;
        this.faceIndex = selectedFaceIndex;
    }

    @Override
    public void execute() {
        this.fragment.controller2.selectFace(this.faceIndex);
        this.fragment.sendApplyMessage();
    }
}
