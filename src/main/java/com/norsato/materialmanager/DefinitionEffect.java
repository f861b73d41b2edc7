/*
 * Deletes, on a background named task, the directories of AR materials queued in the owner's
 * pendingDeleteList. It walks a snapshot copy so the live list can shrink during the loop, and
 * rechecks membership so that entries already removed elsewhere are skipped. Entries whose
 * directory is missing or whose deletion fails stay queued.
 */
package com.norsato.materialmanager;

import android.content.Context;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.camera.filelog.FileOps;
import com.renvozo.template.bean.ArMaterial;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

class DefinitionEffect extends NamedTask {
    final ArMaterialManager owner;
    final Context context;

    DefinitionEffect(ArMaterialManager owner, String taskName, Context context) {
        super(taskName);
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void execute() {
        ArrayList arrayList = new ArrayList(owner.pendingDeleteList);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ArMaterial arMaterial = (ArMaterial) it.next();
            if (owner.pendingDeleteList.contains(arMaterial)) {
                // The directory path is the file dir string joined directly to the material
                // number, with no separator added here.
                File file = new File(ArMaterialUtils.getFileDir(context) + arMaterial.getNumber());
                // An entry leaves the list only when its directory exists and FileOps.deleteContents returns true
                // for it.
                if (file.exists() && FileOps.deleteContents(file, true)) {
                    owner.pendingDeleteList.remove(arMaterial);
                }
            }
        }
    }
}
