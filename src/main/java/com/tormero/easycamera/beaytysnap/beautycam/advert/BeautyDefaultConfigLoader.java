/*
 * JsonCache of ArAdvertData stored in ArDownloadConfig's AR business data entry.
 * ArBusinessAdvertLoader reads and writes the same entry, so both share one cached copy.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

import android.content.Context;

import app.config.ArDownloadConfig;

import com.tormero.easycamera.beaytysnap.beautycam.advert.model.ArAdvertData;

public class BeautyDefaultConfigLoader extends JsonCache<ArAdvertData> {
    public BeautyDefaultConfigLoader(Context context) {
        super(context);
    }

    @Override
    String readFromStorage(Context context) {
        return ArDownloadConfig.getArBusinessData(context);
    }

    @Override
    void writeToStorage(Context context, String data) {
        ArDownloadConfig.setArBusinessData(context, data);
    }

}
