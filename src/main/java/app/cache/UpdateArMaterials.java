package app.cache;

import com.norsato.util.task.NamedTask;

import java.util.List;

class UpdateArMaterials extends NamedTask {
    final List materials;
    final MaterialCache owner;

    UpdateArMaterials(MaterialCache owner, String name, List materials) {
        super(name);
        this.owner = owner;
        this.materials = materials;
    }

    @Override
    public void execute() {
        // The lock is static, so material writes from every MaterialCache instance run one at a
        // time.
        synchronized (MaterialCache.materialLock) {
            owner.materialDao.updateAll(this.materials);
        }
    }
}
