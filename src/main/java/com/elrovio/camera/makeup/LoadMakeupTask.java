/*
 * Loads the makeup entities from the manager's DAO while holding the manager's lock. When nothing
 * is stored or a refresh is flagged, it seeds the store from the preset list instead. Either way
 * the list is grouped into the manager's shared grouping, posted to its live data and passed to
 * onEntitiesLoaded. Exceptions are logged and the lock is released in finally.
 */
package com.elrovio.camera.makeup;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;

import app.core.config.CameraConfig;

import java.util.List;

class LoadMakeupTask extends NamedTask {
    final MakeupManager manager;

    LoadMakeupTask(MakeupManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void execute() {
        manager.lock.lock();
        try {
            List<MakeupEntity> entities = manager.makeupDao.queryAll();
            // Falls back to the preset list when nothing is stored or a refresh is requested
            if (entities == null || entities.size() <= 0 || CameraConfig.isRefreshMakeupData()) {
                entities = MakeupUtils.getPresetList();
                manager.groupEntities(entities, manager.makeupEntities);
                manager.getEntitiesLive().postValue(manager.makeupEntities);
                // The grouping is posted before the presets are written, and the refresh flag is
                // cleared only if insertAll returns without throwing.
                manager.makeupDao.insertAll(entities);
                CameraConfig.setRefreshMakeupData(false);
            } else {
                manager.groupEntities(entities, manager.makeupEntities);
                manager.getEntitiesLive().postValue(manager.makeupEntities);
            }
            manager.onEntitiesLoaded(entities);

        } catch (Exception e) {
            Debug.logException(e);
        } finally {
            manager.lock.unlock();
        }
    }
}
