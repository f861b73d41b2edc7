// Stands in for the app's zip helper app.common.util.zip.ZipUtils (not in the sources); the
// unzipping is done by the app's MakeupMaterialManager.unzipFile.
package app.common.util.zip;

import app.makeup.material.MakeupMaterialManager;

public class ZipUtils {

    public static boolean unzipFile(String zipPath, String targetDir) {
        return MakeupMaterialManager.unzipFile(zipPath, targetDir);
    }
}
