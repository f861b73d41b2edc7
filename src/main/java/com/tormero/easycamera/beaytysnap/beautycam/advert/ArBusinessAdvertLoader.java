/*
 * Singleton AR business loader that binds ArAdvertLoader's abstract hooks to ArDownloadConfig for
 * the download time, update tag and cached data. The request URL is chosen from two flags. loadAll
 * calls load() once per material number.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

import android.content.Context;

import app.config.ArDownloadConfig;

import com.norsato.util.AppCommonUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.feedback.util.PreReleaseConfig;
import com.tormero.easycamera.beaytysnap.beautycam.R;

import java.util.List;

public class ArBusinessAdvertLoader extends ArAdvertLoader {

    private ArBusinessAdvertLoader() {

    }

    private static ArBusinessAdvertLoader instance;

    /**
     * Created on the first call and reused on every later call.
     */
    public static ArBusinessAdvertLoader getInstance() {
        if (instance == null) {
            instance = new ArBusinessAdvertLoader();
        }
        return instance;
    }

    @Override
    void setDownloadTime(long downloadTime) {
        // Cast to int, matching the int that getDownloadTime returns.
        ArDownloadConfig.setDownloadTime((int) downloadTime);
    }

    @Override
    int getDownloadTime() {
        return ArDownloadConfig.getDownloadTime();
    }

    @Override
    String getUpdateTag() {
        return ArDownloadConfig.getUpdateTag();
    }

    @Override
    void setUpdateTag(String updateTag) {
        ArDownloadConfig.setUpdateTag(updateTag);
    }

    @Override
    String getRequestUrl() {
        // The legacy-disabled flag picks the debug pair of URL strings, and the pre-release flag
        // then picks the pre variant. Only the normal, non-pre case prefixes the API base URL to a
        // resource path.
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            if (PreReleaseConfig.isPreReleaseAllowed()) {
                return BaseApplication.getApplication().getString(R.string.confirm_ar_url_debug_pre);
            } else {
                return BaseApplication.getApplication().getString(R.string.confirm_ar_url_debug);
            }
        } else {
            if (PreReleaseConfig.isPreReleaseAllowed()) {
                return BaseApplication.getApplication().getString(R.string.confirm_ar_url_pre);
            } else {
                return AppCommonUtils.getApiBaseUrl(BaseApplication.getApplication()) + BaseApplication.getApplication().getString(R.string.confirm_ar_url);
            }
        }
    }

    @Override
    String readCachedData(Context context) {
        return ArDownloadConfig.getArBusinessData(context);
    }

    @Override
    void writeCachedData(Context context, String data) {
        ArDownloadConfig.setArBusinessData(context, data);
    }

    /**
     * Each material gets its own load(). Once the first one sets the download time, the later ones
     * within the hour skip the network but still get their cached picture check.
     */
    public void loadAll(Context context, List<Integer> materialList) {
        if (materialList != null && !materialList.isEmpty()) {
            for (int index = 0; index < materialList.size(); index++) {
                load(context, materialList.get(index));
            }
        }
    }

}
