/*
 * Named task that commits the current contour value to the processor's image stack. The value goes
 * in as a one-element "Contour" entry tagged with the module id, and the task then hands a finish
 * runnable to ThreadUtils.execute.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

import java.util.ArrayList;

class ContourTask extends NamedTask {
    final CountouringFragment fragment;

    ContourTask(final CountouringFragment fragment, final String s) {
        super(s);
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final ArrayList<Float> list = new ArrayList<Float>();
        // currentValue holds the unscaled slider value set by the apply and progress tasks, for
        // example 40 rather than 0.4.
        list.add(this.fragment.currentValue);
        final ImageStackModel imageStackModel = new ImageStackModel("Contour", list);
        imageStackModel.setEditType(this.fragment.getModuleId());
        this.fragment.processor.commitImage(true, imageStackModel);
        ThreadUtils.execute(new ContourFinishRunnable(this));
    }
}
