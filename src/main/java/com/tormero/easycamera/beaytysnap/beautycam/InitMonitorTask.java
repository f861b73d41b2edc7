/*
 * Named task that calls AppCommonUtils.isLegacyFeatureDisabled and then a_2.a with the
 * application. initCrashReportIfNeeded hands it to the slow executor outside Europe.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.app.Application;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.task.NamedTask;
import com.renvozo.library.arcore.state.a_2;
import com.renvozo.library.util.Debug.Debug;

final class InitMonitorTask extends NamedTask {

    final Application application;

    InitMonitorTask(String taskName, Application context) {
        super(taskName);
        this.application = context;
    }

    @Override
    public void execute() {
        try {
            AppCommonUtils.isLegacyFeatureDisabled();
            a_2.a(application);
        } catch (Exception e) {
            // Only Exceptions are caught and logged; Errors propagate out of execute.
            Debug.c(e);
        }
    }
}
