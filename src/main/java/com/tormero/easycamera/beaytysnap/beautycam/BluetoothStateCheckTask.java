/*
 * Named task that looks up the default Bluetooth adapter and checks whether it is enabled, logging
 * any Throwable raised during the query.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.bluetooth.BluetoothAdapter;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;

class BluetoothStateCheckTask extends NamedTask {

    BluetoothStateCheckTask(AppUsageTracker usageTracker, String id) {
        super(id);
        this.owner = usageTracker;
    }

    private final AppUsageTracker owner;

    @Override
    public void execute() {
        try {
            // getDefaultAdapter returns null on devices without Bluetooth, hence the null check.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.isEnabled()) {
            }
        } catch (Throwable throwable) {

            Debug.c(throwable);

        }

    }
}
