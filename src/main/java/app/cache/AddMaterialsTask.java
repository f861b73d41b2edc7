/*
 * Background task that adds a list of materials to owner's materialDao while holding
 * MaterialCache.materialLock, which keeps it apart from the other material tasks.
 */
package app.cache;

import com.norsato.util.task.NamedTask;

import java.util.List;

class AddMaterialsTask extends NamedTask {
    final List materials;
    final MaterialCache owner;

    AddMaterialsTask(MaterialCache owner, String name, List materials) {
        super(name);
        this.owner = owner;
        this.materials = materials;
    }

    @Override
    public void execute() {
        synchronized (MaterialCache.materialLock) {
            owner.materialDao.addAll(this.materials);
        }
    }
}
