/*
 * Commits the automatic beauty level as a named task. It reads the fragment's level slider, sends
 * the scaled level to the native controller and records the raw value as an "Auto" entry on the
 * image stack. It then posts a reset runnable to the UI thread, but only while the activity is
 * still valid.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.task.NamedTask;

import java.util.ArrayList;

class AutoBeautyTask extends NamedTask {
    final SimpleBeautyFragment fragment;

    AutoBeautyTask(final SimpleBeautyFragment fragment, final String s) {
        super(s);
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The slider progress is divided by 100, so a progress of 75 gives a ratio of 0.75. The
        // ratio is stored on the fragment before it is passed to setLevel.
        this.fragment.ratio = this.fragment.levelSeekBar.getProgress() / 100.0f;
        this.fragment.nativeController.setLevel(this.fragment.ratio);
        final ArrayList<Float> list = new ArrayList<Float>();
        // The stack entry keeps the unscaled progress (75.0 in the example above), not the ratio.
        list.add((float)this.fragment.levelSeekBar.getProgress());
        final ImageStackModel imageStackModel = new ImageStackModel("Auto", list);
        imageStackModel.setEditType(this.fragment.getModuleId());
        this.fragment.nativeController.commitImage(true, imageStackModel);
        if (!AppCommonUtils.isContextInvalid(this.fragment.activity)) {
            this.fragment.activity.runOnUiThread(new SimpleBeautyResetRunnable(this));
        }
    }
}
