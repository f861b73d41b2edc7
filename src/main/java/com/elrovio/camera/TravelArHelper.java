package com.elrovio.camera;

import com.norsato.materialmanager.ArMaterialManager;
import com.renvozo.template.bean.ArMaterial;

/**
 * Travel AR materials: their segments are tagged with the material id as a timestamp value; a
 * valid one is positive.
 */
public final class TravelArHelper {
    private TravelArHelper() {
    }

    public static boolean isValidTimestamp(long timestamp) {
        // Zero and negative values are both invalid.
        return timestamp > 0;
    }

    /** The name shown for a material number: its title, else the number. */
    public static String getMaterialName(int materialNumber) {
        // Falls back to the number as text when there is no material or no title; e.g. 12 gives
        // "12".
        ArMaterial material = ArMaterialManager.getDefaultInstance().getMaterialByNumber(materialNumber);
        return material != null && material.getTitle() != null ? material.getTitle() : String.valueOf(materialNumber);
    }
}
