package com.tormero.easycamera.beaytysnap.beautycam.advert;

/**
 * Storage operations for AR business materials and popup windows, looked up by int ids
 * (ArBusinessRepository keeps them as files under StoragePaths).
 */
public interface ArBusinessSource {

    String getImagePath(int id, String imgUrl);

    ArBusinessBean loadBusinessBean(int materialId);

    ArPopWindowBean loadPopWindowBean(int index);

    void deleteArDir(int materialId);

    void saveBusinessBean(ArBusinessBean businessBean);

    void updateBusinessBean(ArBusinessBean businessBean);

    void savePopWindowBean(ArPopWindowBean popWindow);

    void updatePopWindowBean(ArPopWindowBean popWindow);

    void deletePushFile(int materialId);
}
