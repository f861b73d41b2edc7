package com.norsato.materialmanager;

import android.content.Context;

import com.norsato.util.task.NamedTask;
import com.renvozo.template.bean.ArMaterial;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes the files of the AR materials unused for too long (the manager's pending-delete list);
 * a material taken off the list meanwhile (downloaded again) keeps its files.
 */
class MaterialCacheCleanTask extends NamedTask {
    final ArMaterialManager manager;
    final Context context;

    MaterialCacheCleanTask(ArMaterialManager manager, String name, Context context) {
        super(name);
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void execute() {
        // A null or empty list means nothing to clean.
        if (manager.pendingDeleteList == null || manager.pendingDeleteList.isEmpty()) {
            return;
        }
        // Works on a snapshot. Only the materials deleted in this run are taken off the list, and
        // ones added meanwhile wait for the next run.
        List<ArMaterial> pending = new ArrayList<>(manager.pendingDeleteList);
        manager.deleteMaterials(context, pending);
        manager.pendingDeleteList.removeAll(pending);
    }
}
