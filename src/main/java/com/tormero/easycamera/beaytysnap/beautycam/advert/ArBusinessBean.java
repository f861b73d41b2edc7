/*
 * Serializable AR material entry inside a popup window. Its snake_case fields follow the response
 * keys. ArAdvertLoader and FaceDataConverter read material_number to match popups and to reset
 * show counts.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

import java.io.Serializable;

public class ArBusinessBean implements Serializable {
    private String material_id;
    /**
     * Key for getPopWindowByMaterialNumber lookups and for ArDownloadConfig.setShowTimes.
     */
    private int material_number;
    private String material_type;
    private int pop_window;

    public String getMaterialId() {
        return material_id;
    }

    public int getMaterialNumber() {
        return material_number;
    }

    public String getMaterialType() {
        return material_type;
    }

    public int getPopWindow() {
        return pop_window;
    }

    public void setMaterialId(String materialId) {
        this.material_id = materialId;
    }

    public void setMaterialNumber(int materialNumber) {
        this.material_number = materialNumber;
    }

    public void setMaterialType(String materialType) {
        this.material_type = materialType;
    }

    public void setPopWindow(int popWindow) {
        this.pop_window = popWindow;
    }
}
