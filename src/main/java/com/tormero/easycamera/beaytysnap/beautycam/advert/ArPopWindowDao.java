package com.tormero.easycamera.beaytysnap.beautycam.advert;

import android.content.Context;

import app.config.ArDownloadConfig;
import com.tormero.easycamera.beaytysnap.beautycam.advert.model.ArAdvertData;

/**
 * Reads and removes AR business popups in the advert data that ArBusinessAdvertLoader stores
 * (ArDownloadConfig's business data).
 */
public class ArPopWindowDao extends FaceDataConverter {

    public ArPopWindowDao(Context context) {
        super(context, new BusinessDataCache(context));
    }

    /**
     * Reads and writes go through the same stored business-data string, so a removal made by the
     * dao is kept there.
     */
    static class BusinessDataCache extends JsonCache<ArAdvertData> {
        BusinessDataCache(Context context) {
            super(context);
        }

        @Override
        String readFromStorage(Context context) {
            return ArDownloadConfig.getArBusinessData(context);
        }

        @Override
        void writeToStorage(Context context, String data) {
            // The whole data string is replaced on every write.
            ArDownloadConfig.setArBusinessData(context, data);
        }
    }
}
