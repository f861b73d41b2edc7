package app.cache;

import com.norsato.util.task.NamedTask;
import com.renvozo.template.bean.ArMaterialGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Removes every stored group whose number is not in the given set. */
class DeleteArMaterialGroupsNotInIds extends NamedTask {
    final Set<Integer> groupIds;
    final MaterialCache owner;

    DeleteArMaterialGroupsNotInIds(MaterialCache owner, String name, Set<Integer> groupIds) {
        super(name);
        this.owner = owner;
        this.groupIds = groupIds;
    }

    @Override
    public void execute() {
        // Held over both the read and the delete, so no other task holding this lock changes the
        // table between them.
        synchronized (MaterialCache.groupLock) {
            List<ArMaterialGroup> stale = new ArrayList<>();
            for (ArMaterialGroup group : owner.groupDao.loadAll()) {
                // An empty set removes every stored group.
                if (!groupIds.contains(group.getNumber())) {
                    stale.add(group);
                }
            }
            owner.groupDao.deleteAll(stale);
        }
    }
}
