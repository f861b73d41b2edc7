/*
 * Resets the wrinkle tool in the background: the native controller is reset and its image
 * restored, the loading state is cleared and the preview refreshed. The apply message is sent
 * last, so it follows the restored image.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class RemoveWrinkleTask  extends NamedTask{
    final RemoveWrinkleFragment fragment;

    RemoveWrinkleTask(RemoveWrinkleFragment fragment, String threadName) {
        super(threadName);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.nativeController.reset();
        fragment.nativeController.restoreImage();
        fragment.setPreviewLoading(false);
        fragment.refreshPreview();
        fragment.sendApplyMessage();
    }
}
