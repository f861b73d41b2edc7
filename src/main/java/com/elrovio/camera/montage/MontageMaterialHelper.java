package com.elrovio.camera.montage;

import com.renvozo.template.bean.ArMaterial;

/** Where a montage (suit) AR material is unpacked. */
public final class MontageMaterialHelper {
    private MontageMaterialHelper() {
    }

    public static String getArDirPath(ArMaterial material) {
        // A null material maps to folder "0". Number 7 gives the suit folder followed by "7", with
        // no separator added here.
        return MontageConfig.getSuitMaterialDir() + (material == null ? 0 : material.getNumber());
    }
}
