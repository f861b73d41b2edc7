/*
 * Background task that writes one ArMaterialPaidInfo through owner's paidInfoDao.update while
 * holding MaterialCache.paidInfoLock, so it never runs alongside the release tasks that take that
 * lock.
 */
package app.cache;

import com.norsato.util.task.NamedTask;
import com.renvozo.template.bean.ArMaterialPaidInfo;

class PaidInfoUpdateTask extends NamedTask {
    final ArMaterialPaidInfo paidInfo;
    final MaterialCache owner;

    PaidInfoUpdateTask(MaterialCache owner, String name, ArMaterialPaidInfo paidInfo) {
        super(name);
        this.owner = owner;
        this.paidInfo = paidInfo;
    }

    @Override
    public void execute() {
        synchronized (MaterialCache.paidInfoLock) {
            owner.paidInfoDao.update(this.paidInfo);
        }
    }
}
