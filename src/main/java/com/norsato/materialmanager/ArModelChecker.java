package com.norsato.materialmanager;

import com.renvozo.template.bean.ArMaterial;

/**
 * Which detection models an AR material needs before it can run: each is needed when the
 * material uses it and the model is not downloaded for it yet.
 */
class ArModelChecker {

    /**
     * The flags are ints where 1 means yes. A download flag other than 1 counts as not downloaded,
     * and a null material needs nothing.
     */
    static boolean needs3dModel(ArMaterial material) {
        return material != null && material.getIs3D() == 1 && material.getIs3DDownload() != 1;
    }

    static boolean needsFace3dV2Model(ArMaterial material) {
        return material != null && material.getIsFace3dV2() == 1 && material.getIsFace3dV2Download() != 1;
    }

    static boolean needsHumanModel(ArMaterial material) {
        return material != null && material.getIsHumanPosture() == 1 && material.getIsHumanDownload() != 1;
    }

    static boolean needsAnimalModel(ArMaterial material) {
        return material != null && material.getIsPet() == 1 && material.getIsAnimalDownload() != 1;
    }
}
