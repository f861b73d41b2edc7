/*
 * Loads every AR material group from the database on the task's thread. It then posts a check to
 * ThreadUtils that looks at no more than the first three groups. For groups marked as IP or
 * numbered 6, it reads the ad slot id.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.ArMaterialGroup;

import java.util.List;

class PrefetchArMaterialsTask extends NamedTask {

    final HomeViewModel model;

    PrefetchArMaterialsTask(HomeViewModel vm, String nm) {
        super(nm);
        this.model = vm;
    }

    @Override
    public void execute() {
        List<ArMaterialGroup> materials = FilterDatabase.getArMaterialGroupDao(BaseApplication.getApplication()).loadAll();
        // The loaded list is captured by the lambda; the null and empty checks run inside the
        // posted block.
        ThreadUtils.post(() -> {
            if (materials != null && !materials.isEmpty()) {
                // Both bounds apply: with 5 groups only indices 0, 1 and 2 are visited, and with 2
                // groups only 0 and 1.
                for (int k = 0; k < materials.size() && k <= 2; k++) {
                    ArMaterialGroup group = materials.get(k);
                    if (group.getIsIp() == 1 || group.getNumber() == 6) {
                        group.getAdSlotId();

                    }
                }
            }
        });

    }
}
