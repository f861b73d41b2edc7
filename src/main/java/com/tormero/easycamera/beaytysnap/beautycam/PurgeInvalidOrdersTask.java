/*
 * Retries stored billing records. Each record loaded from the billing table is sent through
 * BillingHelper.storeToServer. It is deleted locally only when that call returns true. A record
 * whose upload returns false or throws stays for a later run.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import com.norsato.billing.BillingBean;
import com.norsato.billing.api.BillingHelper;
import com.norsato.util.task.NamedTask;
import com.renvozo.room.database.FilterDatabase;

import java.util.List;

class PurgeInvalidOrdersTask extends NamedTask {

    PurgeInvalidOrdersTask(HomeViewModel vm, String n) {
        super(n);
        this.model = vm;
    }

    private final HomeViewModel model;

    @Override
    public void execute() {
        List<BillingBean> pending = FilterDatabase.getBillingDao(model.getApplication()).loadAll();
        if (pending != null && !pending.isEmpty()) {
            for (BillingBean bean : pending) {
                // The try sits inside the loop, so one failing record does not stop the rest from
                // being tried.
                try {
                    if (BillingHelper.storeToServer(bean, true)) {
                        // Deletion happens only after a true result, so a record is never dropped
                        // before the server has accepted it.
                        FilterDatabase.getBillingDao(model.getApplication()).delete(bean);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
