/*
 * Looks up and edits the popup list of AR advert data held in a JsonCache. Each lookup and each
 * removal first reloads from the cache, so the in-memory copy follows the stored one.
 * setAdvertData writes to the cache and keeps the same object in memory. removePopWindow writes
 * back only when an entry was actually removed.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tormero.easycamera.beaytysnap.beautycam.advert.model.ArAdvertData;

import java.util.Iterator;
import java.util.List;

public class FaceDataConverter implements PopWindowProvider {

    JsonCache<ArAdvertData> cache;
    ArAdvertData advertData;

    public FaceDataConverter(Context context, @NonNull JsonCache<ArAdvertData> cache) {
        this.cache = cache;
        loadFromCache();
    }

    private void loadFromCache() {
        if (cache != null) {
            this.advertData = cache.getCached();
        }
    }

    @Override
    public ArPopWindowBean getPopWindowByMaterialNumber(int material) {
        loadFromCache();
        if (advertData != null) {
            List<ArPopWindowBean> arPopUpGuideBeans = advertData.getPopupGuide();
            if (arPopUpGuideBeans != null && !arPopUpGuideBeans.isEmpty()) {
                // Scans popups from last to first, so when two popups list the same material
                // number the later one in the list is returned.
                for (int popWinCounter = arPopUpGuideBeans.size() - 1; popWinCounter >= 0; popWinCounter--) {
                    List<ArBusinessBean> materialList = arPopUpGuideBeans.get(popWinCounter).getMaterialList();
                    if (materialList != null && !materialList.isEmpty()) {
                        for (int materialCounter = 0; materialCounter < materialList.size(); materialCounter++) {
                            if (materialList.get(materialCounter).getMaterialNumber() == material) {
                                return arPopUpGuideBeans.get(popWinCounter);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void setAdvertData(ArAdvertData data) {
        if (cache != null) {
            cache.setCached(data);
        }
        this.advertData = data;
    }

    @Override
    public void removePopWindow(ArPopWindowBean popWindow) {
        // Reloading first makes the removal apply to the data currently in the cache rather than
        // an older in-memory copy.
        loadFromCache();
        boolean dataChanged = false;
        if (advertData != null && advertData.getPopupGuide() != null) {
            Iterator<ArPopWindowBean> it = advertData.getPopupGuide().iterator();
            while (it.hasNext()) {
                ArPopWindowBean win = it.next();
                // Matches by id and stops at the first hit, so only one of several entries sharing
                // an id is removed per call.
                if (win.getId() == popWindow.getId()) {
                    it.remove();
                    dataChanged = true;
                    break;
                }
            }
        }
        // Nothing is written when no id matched or the data had no popup list.
        if (dataChanged && cache != null) {
            cache.setCached(advertData);
        }
    }

}
