/*
 * Deletes one makeup entity through the manager's DAO while holding the manager's lock, so it
 * cannot interleave with LoadMakeupTask's reads and inserts; failures are logged and the lock is
 * released in finally.
 */
package com.elrovio.camera.makeup;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;

class RemoveMakeupTask extends NamedTask {
    final MakeupManager manager;
    final MakeupEntity material;

    RemoveMakeupTask(MakeupManager manager, String name, MakeupEntity material) {
        super(name);
        this.manager = manager;
        this.material = material;
    }

    @Override
    public void execute() {
        manager.lock.lock();
        try {
            manager.makeupDao.delete(material);
        } catch (Exception e) {
            Debug.logThrowable((Throwable) e);
        } finally {
            manager.lock.unlock();
        }
    }
}
