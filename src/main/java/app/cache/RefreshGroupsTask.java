/*
 * Background task that looks up groups in groupDao by a set of ids and writes the groups it finds
 * back with addAll. The lookup and the write share one hold of MaterialCache.groupLock, and a null
 * lookup result skips the write.
 */
package app.cache;

import com.norsato.util.task.NamedTask;
import com.renvozo.template.bean.ArMaterialGroup;

import java.util.List;
import java.util.Set;

class RefreshGroupsTask extends NamedTask {
    final Set groupIds;
    final MaterialCache owner;

    RefreshGroupsTask(MaterialCache owner, String name, Set groupIds) {
        super(name);
        this.owner = owner;
        this.groupIds = groupIds;
    }

    @Override
    public void execute() {
        synchronized (MaterialCache.groupLock) {
            List<ArMaterialGroup> groups = owner.groupDao.findByIds(this.groupIds);
            if (groups != null) {
                owner.groupDao.addAll(groups);
            }
        }
    }
}
