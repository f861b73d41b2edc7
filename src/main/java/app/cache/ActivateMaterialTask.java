package app.cache;

import com.norsato.util.task.NamedTask;
import com.renvozo.template.bean.ArMaterial;

class ActivateMaterialTask extends NamedTask {
    final int materialId;
    final MaterialCache owner;

    ActivateMaterialTask(MaterialCache owner, String name, int materialId) {
        super(name);
        this.owner = owner;
        this.materialId = materialId;
    }

    @Override
    public void execute() {
        // The read and the removal share one materialLock hold, so another material task cannot
        // change the row between them.
        synchronized (MaterialCache.materialLock) {
            ArMaterial material = owner.materialDao.getById(this.materialId);
            owner.materialDao.remove(material);
        }
    }
}
