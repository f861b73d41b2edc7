/*
 * Lookup, replace and remove operations on AR popup windows; FaceDataConverter implements them
 * over a JsonCache.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

import com.tormero.easycamera.beaytysnap.beautycam.advert.model.ArAdvertData;

public interface PopWindowProvider {

    ArPopWindowBean getPopWindowByMaterialNumber(int material);

    void setAdvertData(ArAdvertData data);

    void removePopWindow(ArPopWindowBean popWindow);

}
