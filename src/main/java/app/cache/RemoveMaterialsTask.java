/*
 * Background task that removes a list of materials from materialDao under
 * MaterialCache.materialLock. Any exception is handed to Debug.c rather than rethrown, so the
 * caller never sees the failure.
 */
package app.cache;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;

import java.util.List;

class RemoveMaterialsTask extends NamedTask {
    final List materials;
    final MaterialCache owner;

    RemoveMaterialsTask(MaterialCache owner, String name, List materials) {
        super(name);
        this.owner = owner;
        this.materials = materials;
    }

    @Override
    public void execute() {
        synchronized (MaterialCache.materialLock) {
            try {
                owner.materialDao.removeAll(this.materials);
            } catch (Exception e) {
                Debug.c(e);
            }
        }
    }
}
