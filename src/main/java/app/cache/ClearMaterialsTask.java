/*
 * Background task that passes a list to materialDao.clear under MaterialCache.materialLock, so the
 * clear cannot interleave with material adds, updates or removals that hold the same lock.
 */
package app.cache;

import com.norsato.util.task.NamedTask;

import java.util.List;

class ClearMaterialsTask extends NamedTask {
    final List materials;
    final MaterialCache owner;

    ClearMaterialsTask(MaterialCache owner, String name, List materials) {
        super(name);
        this.owner = owner;
        this.materials = materials;
    }

    @Override
    public void execute() {
        synchronized (MaterialCache.materialLock) {
            owner.materialDao.clear(this.materials);
        }
    }
}
