/*
 * Background task that removes a list from owner's paidInfoDao with removeAll while holding
 * MaterialCache.paidInfoLock, so it does not overlap a paid-info update.
 */
package app.cache;

import com.norsato.util.task.NamedTask;

import java.util.List;

class ReleaseGroupsTask extends NamedTask {
    final List groups;
    final MaterialCache owner;

    ReleaseGroupsTask(MaterialCache owner, String name, List groups) {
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
