/*
 * Runs SubsService.fetchSubsConfig on the task executor so the blocking config request stays off
 * the caller's thread; results go straight to the callback.
 */
package com.norsato.billing.api;

import com.norsato.util.task.NamedTask;

final class GetSubsManagementDataTask extends NamedTask {

    final SubsService.SubConfigCallback callback;

    GetSubsManagementDataTask(String name, SubsService.SubConfigCallback callback) {
        super(name);
        this.callback = callback;
    }

    @Override
    public void execute() {
        SubsService.fetchSubsConfig(callback);
    }
}
