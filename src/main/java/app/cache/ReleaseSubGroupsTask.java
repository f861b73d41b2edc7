/*
 * Background task that removes the given list from owner's paidInfoDao under
 * MaterialCache.paidInfoLock; its body matches the group release task step for step.
 */
package app.cache;

import com.norsato.util.task.NamedTask;

import java.util.List;

class ReleaseSubGroupsTask extends NamedTask {
    final List groups;
    final MaterialCache owner;

    ReleaseSubGroupsTask(MaterialCache owner, String name, List groups) {
        super(name);
        this.owner = owner;
        this.groups = groups;
    }

    @Override
    public void execute() {
        synchronized (MaterialCache.paidInfoLock) {
            owner.paidInfoDao.removeAll(this.groups);
        }
    }
}
