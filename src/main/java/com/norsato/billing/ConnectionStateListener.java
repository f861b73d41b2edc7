package com.norsato.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Ends a BillingClient connection attempt: the queued work runs either way (without a store each
 * call answers with the client's own error codes), and a failed or lost connection lets the next
 * call try again.
 */
class ConnectionStateListener implements BillingClientStateListener {
    final BillingManager manager;

    ConnectionStateListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // A null result counts as a failure. Clearing connectionStarted lets the next call start a
        // new connection.
        if (billingResult == null || billingResult.getResponseCode() != 0) {
            manager.connectionStarted = false;
        }
        runPending();
    }

    @Override
    public void onBillingServiceDisconnected() {
        manager.connectionStarted = false;
        runPending();
    }

    private void runPending() {
        // The queue is copied and cleared before running. A task that queues more work adds it to
        // the emptied list, for the next connection.
        List<Runnable> tasks = new ArrayList<>(manager.pendingTasks);
        manager.pendingTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
