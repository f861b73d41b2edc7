package com.tormero.easycamera.beaytysnap.beautycam.advert;

/**
 * Storage operations for AR materials and popup windows, looked up by int ids.
 */
public interface ArBusinessSource {

    void saveMaterial(ArBusinessBean material);

    ArBusinessBean getMaterial(int materialId);

    String getMaterialValue(int defaultValue,String table);

    void deleteMaterial(ArBusinessBean material);

    void clearMaterial(int consts);


    void savePopWindow(ArPopWindowBean popWindow);

    ArPopWindowBean getPopWindow(int id);

    void deletePopWindowById(int id);

    void deletePopWindow(ArPopWindowBean popWindow);
}
