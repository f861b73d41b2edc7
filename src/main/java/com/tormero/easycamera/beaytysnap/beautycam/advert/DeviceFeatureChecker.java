/*
 * JsonCache of ArAdvertData kept in ArDownloadConfig's DIY business data entry. This entry is
 * separate from the one used by ArBusinessAdvertLoader and BeautyDefaultConfigLoader.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

import android.content.Context;

import app.config.ArDownloadConfig;

import com.tormero.easycamera.beaytysnap.beautycam.advert.model.ArAdvertData;

public class DeviceFeatureChecker extends JsonCache<ArAdvertData> {

    public DeviceFeatureChecker(Context context) {
        super(context);
    }

    @Override
    String readFromStorage(Context context) {
        return ArDownloadConfig.getArDiyBusinessData(context);
    }

    @Override
    void writeToStorage(Context context, String data) {
        ArDownloadConfig.setArDiyBusinessData(context, data);
    }
}
