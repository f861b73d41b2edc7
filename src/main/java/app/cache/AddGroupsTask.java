/*
 * Background task that adds the given list to owner's paidInfoDao in one addAll call, taking no
 * lock while it does so.
 */
package app.cache;

import com.norsato.util.task.NamedTask;

import java.util.List;

class AddGroupsTask extends NamedTask {
    final List groups;
    final MaterialCache owner;

    AddGroupsTask(MaterialCache owner, String name, List groups) {
        super(name);
        this.owner = owner;
        this.groups = groups;
    }

    @Override
    public void execute() {
        owner.paidInfoDao.addAll(this.groups);
    }
}
