package app.cache;

import com.norsato.util.task.NamedTask;

import java.util.List;

class UpdateArMaterialPaidInfos extends NamedTask {
    final List paidInfos;
    final MaterialCache owner;

    UpdateArMaterialPaidInfos(MaterialCache owner, String name, List paidInfos) {
        super(name);
        this.owner = owner;
        // Runs under the static lock, so paid-info writes from every MaterialCache instance never
        // overlap.
        this.paidInfos = paidInfos;
    }

    @Override
    public void execute() {
        synchronized (MaterialCache.paidInfoLock) {
            owner.paidInfoDao.updateAll(this.paidInfos);
        }
    }
}
