/*
 * Named task that pushes the last nose scale onto the controller's image stack as a named entry
 * tagged with the module id. It then posts the statistics runnable to the UI thread if the
 * activity is set.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

import java.util.ArrayList;

class NarrowNoseSaveTask extends NamedTask {
    final NarrowNoseFragment fragment;

    NarrowNoseSaveTask(final NarrowNoseFragment fragment1, final String name) {
        super(name);
        this.fragment = fragment1;
    }

    @Override
    public void execute() {
        final ArrayList<Float> value = new ArrayList<Float>();
        // lastScale holds the raw level, for example 40, not the level/100 fraction that is sent
        // to process.
        value.add(this.fragment.lastScale);
        final ImageStackModel imageStackModel = new ImageStackModel("Narrow", value);
        imageStackModel.setEditType(this.fragment.getModuleId());
        this.fragment.beautyController.pushStack(true, imageStackModel);
        if (this.fragment.activity != null) {
            ThreadUtils.runOnUiThread(new NarrowNoseStatisticsRunnable(this));
        }
    }
}
