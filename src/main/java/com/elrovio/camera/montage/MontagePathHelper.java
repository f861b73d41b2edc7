package com.elrovio.camera.montage;

import com.renvozo.template.bean.ArMaterial;

import java.io.File;

/** Where a montage AR material's own thumbnail (made from the preview) is stored. */
public final class MontagePathHelper {
    private MontagePathHelper() {
    }

    public static String getThumbnailPath(ArMaterial material) {
        File dir = new File(MontageConfig.getSuitMaterialDir());
        // Creates the suit folder first so the caller can write the thumbnail straight to the
        // returned path.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Number 7 gives thumb_7.png in the suit folder, and a null material gives thumb_0.png.
        return new File(dir, "thumb_" + (material == null ? 0 : material.getNumber()) + ".png").getAbsolutePath();
    }
}
