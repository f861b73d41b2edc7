/*
 * Connects a wait-dialog task to a compound-effect activity: when the controller calls runTask,
 * the work goes to that activity's processor, which must already be set.
 */
package com.norsato.beautymain.taller;

import android.content.Context;

import com.norsato.util.WaitDialogController;

/**等待对话框中执行的任务，交给 Activity 的处理器完成*/
class ActivityDelegate extends WaitDialogController {
    final CompoundEffectActivityBase activity;

    ActivityDelegate(CompoundEffectActivityBase activity,
                            Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void runTask() {
        activity.processor.process();
    }
}
