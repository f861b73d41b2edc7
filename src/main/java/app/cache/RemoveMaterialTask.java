/*
 * Background task that removes one ArMaterial from materialDao while holding
 * MaterialCache.materialLock. An exception from the removal is handed to Debug.c and swallowed, so
 * execute returns normally and the lock is released either way.
 */
package app.cache;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;

class RemoveMaterialTask extends NamedTask {
    final ArMaterial material;
    final MaterialCache owner;

    RemoveMaterialTask(MaterialCache owner, String name, ArMaterial material) {
        super(name);
        this.owner = owner;
        this.material = material;
    }

    @Override
    public void execute() {
        synchronized (MaterialCache.materialLock) {
            try {
                owner.materialDao.remove(this.material);
            } catch (Exception e) {
                Debug.c(e);
            }
        }
    }
}
