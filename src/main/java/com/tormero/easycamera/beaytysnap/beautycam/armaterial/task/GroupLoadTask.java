/*
 * Builds the list of AR material groups as a use case and hands it once to the callback's
 * onSuccess. Three fixed groups come first, in order, with ids and numbers 3, 1 and 2. A group 6
 * carrying an ad slot id from a string resource follows only when
 * ArMaterialConfig.isDefaultDisabled() is true. Groups returned by FilterDatabaseAccess come last.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial.task;

import app.config.ArMaterialConfig;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.room.database.FilterDatabaseAccess;
import com.renvozo.template.bean.ArMaterialGroup;

import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;

import java.util.ArrayList;
import java.util.List;

public class GroupLoadTask extends UseCase<GroupLoadTask.GroupLoadRequest, GroupLoadTask.GroupLoadResult> {
    @Override
    protected void executeUseCase(GroupLoadRequest requestValues) {
        List<ArMaterialGroup> groups = new ArrayList<>();
        ArMaterialGroup photoGroup = new ArMaterialGroup(3L);
        photoGroup.setNumber(3);
        groups.add(photoGroup);
        ArMaterialGroup videoGroup = new ArMaterialGroup(1L);
        videoGroup.setNumber(1);
        groups.add(videoGroup);
        ArMaterialGroup diyGroup = new ArMaterialGroup(2L);
        diyGroup.setNumber(2);
        groups.add(diyGroup);
        // Example: with the flag true and two stored groups the result is 3, 1, 2, 6 then the two
        // stored ones; with it false, 3, 1, 2 then the stored ones.
        if (ArMaterialConfig.isDefaultDisabled()) {
            ArMaterialGroup defaultGroup = new ArMaterialGroup(6L);
            defaultGroup.setAdSlotId(BaseApplication.getApplication().getString(R.string.ad_slot_mengtaiqi_rewardedvideo_ad));
            defaultGroup.setNumber(6);
            groups.add(defaultGroup);
        }

        List<ArMaterialGroup> newGroups = FilterDatabaseAccess.d(BaseApplication.getApplication()).a();
        // A null or empty database list leaves only the built-in groups; this task never reports
        // an error.
        if (newGroups != null && !newGroups.isEmpty()) {
            groups.addAll(newGroups);
        }

        getCallback().onSuccess(new GroupLoadResult(groups));
    }

    /**
     * Carries no values; the task needs no input.
     */
    public static final class GroupLoadRequest implements RequestValues {

    }

    public static final class GroupLoadResult implements ResponseValue {
        private List<ArMaterialGroup> groups;

        public GroupLoadResult(List<ArMaterialGroup> groups){
            this.groups = groups;
        }

        public List<ArMaterialGroup> getGroups() {
            return groups;
        }
    }
}
