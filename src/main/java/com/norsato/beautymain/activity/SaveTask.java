/*
 * Background task that saves TallerActivity's processed image onto the edit stack with edit type
 * 25, when a processor exists.
 */
package com.norsato.beautymain.activity;

import android.app.Dialog;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;

class SaveTask extends NamedTask {
    final TallerActivity activity;
    final Dialog dialog;

    SaveTask(final TallerActivity activity, String name, Dialog dialog) {
        super(name);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void execute() {
        try {
            if (activity.processor != null) {
                ImageStackModel model = new ImageStackModel("Height");
                model.setEditType(25);
                activity.processor.saveToStack(true, model);
            }
        } catch (Exception e) {
            Debug.c(e);
        } finally {
            activity.applying = false;
            activity.messageHandler2.sendEmptyMessage(2);
            activity.runOnUiThread(new DismissDialogRunnable(this));
        }

    }
}
