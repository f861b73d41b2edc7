package com.elrovio.camera.montage;

import com.elrovio.camera.montage.bean.ArLongIdFormatter;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.ArMaterial;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;

import java.io.File;

/**
 * Files of a montage AR material made on the device (MontageManager, MontageZipCallback,
 * ArDownloadCallback).
 */
final class MaterialUtils {

    private MaterialUtils() {
    }

    /** The folder the material's configuration and resources are unpacked into: the AR material folder plus its number. */
    static String toJson(ArMaterial material) {
        // Example: material number 42 gives the AR material folder, a separator, then 42.
        return ArMaterialUtils.getArMaterialDir(BaseApplication.getApplication()) + File.separator + material.getNumber();
    }

    /** Records the new montage material's version and gender (MontageConfig), once. */
    static void persist(ArMaterial material) {
        ArLongIdFormatter.saveId(material.getId());
    }
}
