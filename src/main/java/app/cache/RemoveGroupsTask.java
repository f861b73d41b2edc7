/*
 * Background task that removes a list of groups from groupDao under MaterialCache.groupLock. Any
 * exception from removeAll is passed to Debug.b and not rethrown, so the task ends normally.
 */
package app.cache;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;

import java.util.List;

class RemoveGroupsTask extends NamedTask {
    final List groups;
    final MaterialCache owner;

    RemoveGroupsTask(MaterialCache owner, String name, List groups) {
        super(name);
        this.owner = owner;
        this.groups = groups;
    }

    @Override
    public void execute() {
        synchronized (MaterialCache.groupLock) {
            try {
                owner.groupDao.removeAll(this.groups);
            } catch (Exception e) {
                Debug.b(e);
            }
        }
    }
}
