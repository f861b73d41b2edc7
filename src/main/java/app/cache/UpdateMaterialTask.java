/*
 * Background task that writes one changed ArMaterial through materialDao.update while holding
 * MaterialCache.materialLock. Unlike the removal tasks it catches nothing, so an exception
 * propagates out of execute.
 */
package app.cache;

import com.norsato.util.task.NamedTask;
import com.renvozo.template.bean.ArMaterial;

class UpdateMaterialTask extends NamedTask {
    final ArMaterial material;
    final MaterialCache owner;

    UpdateMaterialTask(MaterialCache owner, String name, ArMaterial material) {
        super(name);
        this.owner = owner;
        this.material = material;
    }

    @Override
    public void execute() {
        synchronized (MaterialCache.materialLock) {
            owner.materialDao.update(this.material);
        }
    }
}
