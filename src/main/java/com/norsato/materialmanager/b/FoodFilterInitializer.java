/*
 * Installs the bundled food filter pack once. It copies the food_material assets to storage,
 * ensures that FilterGroup 5025 exists in the filter database, and saves three filters belonging
 * to that group. executeUseCase runs this work only while a CameraConfig2 flag is set, and clears
 * the flag afterwards.
 */
package com.norsato.materialmanager.b;

import android.support.annotation.NonNull;

import com.norsato.util.common.FileCopyUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import app.config.CameraConfig2;

import java.util.ArrayList;
import java.util.List;

public class FoodFilterInitializer extends UseCase<FoodFilterInitializer.FulingTaskParams, FoodFilterInitializer.FulingTaskResult> {
    /**
     * The request and response types carry no data; they only satisfy the UseCase signature.
     */
    public static class FulingTaskParams implements UseCase.RequestValues {
    }

    public static class FulingTaskResult implements UseCase.ResponseValue {
    }

    private void addFoodFilters() {
        String foodFilterDir = StoragePaths.getFoodFilterDir(BaseApplication.getApplication());
        FileCopyUtils.copyAssetDir(BaseApplication.getApplication(), "food_material", foodFilterDir);
        // An existing group 5025 is kept as stored. The defaults below are written only when the
        // row is missing, so repeated runs do not reset its paid or download state.
        FilterGroup foodGroup = FilterDatabase.findById(BaseApplication.getApplication(), FilterGroup.class, 5025);
        if (foodGroup == null) {
            foodGroup = new FilterGroup();
            foodGroup.setNumber(5025);
            foodGroup.setId(5025L);
            foodGroup.setInternal(true);
            foodGroup.setIsDownload(0);
            foodGroup.setVersionControl(0);
            foodGroup.setRecommend(1);
            foodGroup.setIsPaid(1);
            foodGroup.setCount(3);
            foodGroup.setDownloading(false);
            foodGroup.setUse(false);
            foodGroup.setOldData(false);
            foodGroup.setAutoDownload(0);
            foodGroup.setTitle("Painting");
            foodGroup.setDescription("Stunning modern art filter ");
            foodGroup.setExpand(false);
            foodGroup.setPaidInfo("com.tormero.easycamera.beaytysnap.beautycam.filterpackage6017");
            FilterDatabase.insert(BaseApplication.getApplication(), FilterGroup.class, foodGroup);
        }
        // All three filters start at alpha 50 with thumbnails taken from bundled asset images, and
        // saveFilters may replace that alpha with a stored one.
        List<Filter> list = new ArrayList<>();
        Filter filter1 = createFilter(1719, 50, "FD1", "file:///android_asset/foodthumb/v1.jpg");
        Filter filter2 = createFilter(1720, 50, "FD2", "file:///android_asset/foodthumb/v2.jpg");
        Filter filter3 = createFilter(1721, 50, "FD3", "file:///android_asset/foodthumb/v3.jpg");
        list.add(filter1);
        list.add(filter2);
        list.add(filter3);
        saveFilters(list);
    }

    @Override
    protected void executeUseCase(FulingTaskParams requestValues) {
        try {
            if (CameraConfig2.isTagFoodFilterV2(BaseApplication.getApplication())) {
                addFoodFilters();
                // The flag is cleared only after addFoodFilters returns, so an exception skips the
                // clear and the work runs again on the next call. The exception is logged, not
                // rethrown.
                CameraConfig2.setTagFoodFilterV2(BaseApplication.getApplication(), false);
            }
        } catch (Exception e) {
            Debug.b(e);
        }
    }

    private void saveFilters(@NonNull List<Filter> list) {
        for (Filter filter : list) {
            // A filter already stored under the same filterId takes over that row's id and stored
            // alpha, so saveAll writes onto that row instead of adding another. New filters keep
            // the default of 50.
            Filter oldFilter = FilterDatabase.findById(BaseApplication.getApplication(), Filter.class, filter.getFilterId());
            if (oldFilter != null) {
                filter.setId(oldFilter.getId());
                filter.setAlpha(oldFilter.getAlpha());
            }
        }
        FilterDatabase.saveAll(BaseApplication.getApplication(), Filter.class, list);
    }

    private Filter createFilter(int filterId, int alpha, String En, String EnThumbnailUri) {
        Filter filter = new Filter();
        // Group number and group id are both 5025, so each filter attaches to the group created
        // above.
        filter.setGroupNumber(5025);
        filter.setGroupId(5025L);
        filter.setAlpha(alpha);
        filter.setFilterId(filterId);
        filter.setEn(En);
        filter.setThumbnail(EnThumbnailUri);
        return filter;
    }
}
