/*
 * Background task that adds a list of groups to owner's groupDao while holding
 * MaterialCache.groupLock, so it cannot overlap other tasks that take that lock.
 */
package app.cache;

import com.norsato.util.task.NamedTask;

import java.util.List;

class AddMaterialGroupsTask extends NamedTask {
    final List groups;
    final MaterialCache owner;

    AddMaterialGroupsTask(MaterialCache owner, String name, List groups) {
        super(name);
        this.owner = owner;
        this.groups = groups;
    }

    @Override
    public void execute() {
        synchronized (MaterialCache.groupLock) {
            owner.groupDao.addAll(this.groups);
        }
    }
}
