/*
 * Task that sends one restore-failure report through BillingHelper.reportRecoveryError on the
 * executor, keeping the blocking POST off the caller's thread.
 */
package com.norsato.billing.api;

import com.norsato.util.task.NamedTask;

final class ReportRecoveryErrorTask extends NamedTask {

    final int source;

    final int errorCode;

    final String message;

    ReportRecoveryErrorTask(String name, int source, int errorCode, String message) {
        super(name);
        this.source = source;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public void execute() {
        BillingHelper.reportRecoveryError(source, errorCode, message);
    }


}
