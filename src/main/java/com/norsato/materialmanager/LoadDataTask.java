/*
 * Runs one load cycle for a DomainDataLoader on a background task, setting owner.state and
 * notifying the owner's StateListener after each change.
 */
package com.norsato.materialmanager;

import android.content.Context;

import com.norsato.util.task.NamedTask;

class LoadDataTask extends NamedTask {
    final DomainDataLoader owner;
    final Context context;

    LoadDataTask(DomainDataLoader domainDataLoader, String taskName, Context context) {
        super(taskName);
        this.owner = domainDataLoader;
        this.context = context;
    }

    @Override
    public void execute() {
        // A run that finds loading already true only re-notifies the listener and leaves state
        // alone.
        if (owner.loading) {
            if (owner.stateListener != null) {
                owner.stateListener.onStateChanged();
                return;
            }
            return;
        }

        owner.loading = true;
        // States are written in order: 16 | 4 | 1 = 21 at start, 29 after local data is found,
        // then 63 if the remote check succeeds or 46 if it does not. With no local data the state
        // becomes 42 and checkRemoteData is never called.
        owner.state = DomainDataLoader.STEP_START | DomainDataLoader.PHASE_START | DomainDataLoader.STAGE_START;
        if (owner.stateListener != null) {
            owner.stateListener.onStateChanged();
        }

        boolean is3DSwitchEnabled = owner.checkLocalData(context);
        if (is3DSwitchEnabled) {
            owner.state = DomainDataLoader.STEP_START | DomainDataLoader.PHASE_BOTH | DomainDataLoader.STAGE_START;
            if (owner.stateListener != null) {
                owner.stateListener.onStateChanged();
            }

            boolean is3DSwitchOpen = owner.checkRemoteData( context);
            if (is3DSwitchOpen) {
                owner.state = DomainDataLoader.STEP_BOTH | DomainDataLoader.PHASE_BOTH | DomainDataLoader.STAGE_BOTH;
            } else {
                owner.state = DomainDataLoader.STEP_SUCCESS | DomainDataLoader.PHASE_BOTH | DomainDataLoader.STAGE_SUCCESS;
            }
            if (owner.stateListener != null) {
                owner.stateListener.onStateChanged();
            }
        } else {
            owner.state = DomainDataLoader.STEP_SUCCESS | DomainDataLoader.PHASE_SUCCESS | DomainDataLoader.STAGE_SUCCESS;
            if (owner.stateListener != null) {
                owner.stateListener.onStateChanged();
            }
        }

        owner.loading = false;
    }
}
