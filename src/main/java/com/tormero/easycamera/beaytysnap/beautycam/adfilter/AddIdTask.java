/*
 * Background task that appends one value to a PersistentList and saves the whole list, skipping
 * values already present so that the list holds no duplicates.
 */
package com.tormero.easycamera.beaytysnap.beautycam.adfilter;

import android.content.Context;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;

/**
 * 添加id的任务
 */
class AddIdTask extends NamedTask {
    final PersistentList owner;
    final Object value;
    final Context appContext;

    AddIdTask(PersistentList owner, String name, Object value, Context appContext) {
        super(name);
        this.owner = owner;
        this.value = value;
        this.appContext = appContext;
    }

    @Override
    public void execute() {

        // Holding the write lock across the check, add and save makes them one step, so two tasks
        // adding the same id cannot both insert it.
        owner.lock.writeLock().lock();
        try {
            if (!owner.items.contains(value)) {
                owner.items.add(value);
                Debug.b("ADFilter", "记录当前id=" + value);
                owner.saveToPrefs(appContext);
            }
        } finally {
            owner.lock.writeLock().unlock();
        }

    }
}
