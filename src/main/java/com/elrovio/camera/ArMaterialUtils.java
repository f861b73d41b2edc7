/*
 * Static helpers that classify AR materials and map material ids to string keys. The IP checks
 * find the material's group in the default ArMaterialManager; isIpMaterialById first loads the
 * material from MaterialCache. A material counts as IP only when its group is found and the
 * group's isIp flag equals 1. The three key methods map the same two material ids to related names
 * and return an empty string for any other id.
 */
package com.elrovio.camera;

import com.norsato.materialmanager.ArMaterialManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;

import app.cache.MaterialCache;

public class ArMaterialUtils {

    public ArMaterialUtils() {
    }

    public static boolean isIpMaterial(ArMaterial material) {
        return material != null && isIpGroup(material.getGroupNumber());
    }


    public static boolean isIpGroup(int groupNumber) {
        ArMaterialGroup group = ArMaterialManager.getDefaultInstance().getGroupByNumber(groupNumber);
        // A null material, an unknown group number or any flag value other than 1 all give false.
        return group != null && group.getIsIp() == 1;
    }

    public static boolean isIpMaterialById(int materialId){
        return isIpMaterial(MaterialCache.getInstance(BaseApplication.getApplication()).getMaterial(materialId));
    }

    public static String getIncentiveVideoName(int materialId){
        switch (materialId){
            case 510026:
                return "sanrio_IncentiveVideo";
            case 510028:
                return "astroboy_IncentiveVideo";
            default:
                return "";
        }
    }
    public static String getPurchaseKey(int materialId){
        switch (materialId){
            case 510026:
                return "sanrio_purchase";
            case 510028:
                return "astroboy_purchase";
            default:
                return "";
        }
    }
    public static String getKeyPrefix(int materialId){
        switch (materialId){
            case 510026:
                return "sanrio";
            case 510028:
                return "astroboy";
            default:
                return "";
        }
    }
}
