/*
 * Background task that packages the dark-circle edit into an ImageStackModel and commits it
 * through the fragment's controller. It then posts DarkCirclesCommitDoneRunnable to the UI thread
 * to end the waiting state.
 */
package com.norsato.beautymain.fragment;

import android.app.Activity;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.util.task.NamedTask;

class DarkCirclesProcessTask extends NamedTask {

    final DarkCirclesFragment fragment;

    DarkCirclesProcessTask(DarkCirclesFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        // The model carries the fragment's cancel data together with its module id and dark-circle
        // mode, and is committed as one step.
        ImageStackModel stackModel = new ImageStackModel("Dark-circle", fragment.prepareCancel());
        stackModel.setEditType(fragment.getModuleId());
        stackModel.setOperaMode(fragment.getDarkCircleMode());
        fragment.controller.commitImage(true, stackModel);
        Activity activity = fragment.activity;
        // With no activity the commit still happens, but the UI cleanup is skipped.
        if (activity != null) {
            activity.runOnUiThread(new DarkCirclesCommitDoneRunnable(this));
        }
    }
}
