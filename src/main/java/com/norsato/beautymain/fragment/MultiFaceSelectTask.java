/*
 * Background step that switches the multi-face controller to faceIndex and then asks the fragment
 * to apply the result.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class MultiFaceSelectTask extends NamedTask {
    final BaseNativeMultiFaceFragment fragment;
    final int faceIndex;

    MultiFaceSelectTask(BaseNativeMultiFaceFragment fragment, String name, int faceIndex) {
        super(name);
        this.fragment = fragment;
        this.faceIndex = faceIndex;
    }

    @Override
    public void execute() {
        // The index is set before sendApplyMessage, so the apply step sees the new face.
        fragment.faceController.setFaceIndex(faceIndex, true);
        fragment.sendApplyMessage();
    }
}
