package com.norsato.billing;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.application.BaseApplication;

/** Restores the owned in-app items once a purchase was acknowledged (network checked first). */
class RestoreAfterAcknowledgeTask extends NamedTask {
    final BillingManager manager;

    RestoreAfterAcknowledgeTask(BillingManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void execute() {
        // Uses the application context, so the task does not depend on any screen still being
        // open.
        manager.restorePurchasesWithNetworkCheck(BaseApplication.getApplication());
    }
}
