/*
 * A named task that logs the "starpageappr" analytics event; each onResume call of
 * StartupAdvertViewModel submits one through TaskExecutor.executeFast.
 */
package com.tormero.easycamera.beaytysnap.beautycam.start;

import com.norsato.statistics.AnalyticsAgent;
import com.norsato.util.task.NamedTask;

class LogStarPageTask extends NamedTask {

        final StartupAdvertViewModel viewModel;

        LogStarPageTask(StartupAdvertViewModel viewModel, String name) {
            super(name);
            this.viewModel = viewModel;
        }

        @Override
        public void execute() {
            AnalyticsAgent.logEvent("starpageappr");
        }
    }
