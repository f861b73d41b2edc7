/*
 * Works out where DIY AR material files live and answers status questions about an ArDiyMaterial
 * from its flags, its file and the app version code. Paths come from the app's external
 * ar_material directory. Availability combines the downloaded flag with the file's existence, and
 * usability adds a face-3D readiness check from ImageSegmentExecutor.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.materialmanager.ImageSegmentExecutor;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.tools.app.AppVersion;
import com.renvozo.room.database.FilterDatabase;

import java.io.File;
import java.util.List;

public class ArDiyMaterialUtils {
    public static String getArDiyDir(@NonNull Context context) {
        return getExternalArDir(context)+"/ardiy_file/";
    }

    private static String getExternalArDir(@NonNull Context context) {
        File file = context.getExternalFilesDir("ar_material");

        // getExternalFilesDir returns null when shared storage is unavailable. In that case the
        // app-specific path is built by hand under the external storage root.
        if (file == null) {
            final File sdcard = Environment.getExternalStorageDirectory();
            final String ROOT = sdcard.getAbsolutePath() + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam/ar_material";
            file = new File(ROOT);
        }

        return file.getPath();
    }

    public static boolean isDownloading(ArDiyMaterial material) {
        return material.getIsDownloading() == 1
                || material.getIsHairDownloading() == 1 || material.getIs3dDownloading() == 1;
    }

    public static boolean isAvailable(ArDiyMaterial material) {
        return material != null && !isMissingLocally(material);
    }

    public static boolean isMissingLocally(ArDiyMaterial material) {
        File file = new File(getMaterialPath(BaseApplication.getApplication(),material.getId()));
        // A material is missing when its downloaded flag is not 1, or when the flag is 1 but the
        // file at getMaterialPath is gone.
        return material.getIsMaterialDownloaded() != 1 || (material.getIsMaterialDownloaded() == 1) && !file.exists();
    }



    public static String getMaterialPath(Context context, long materialId) {
        return getArDiyDir(context) + "/" + materialId;
    }

     /**
      * The 3D support check runs before the availability check.
      */
     public static boolean isUsable(ArDiyMaterial material){
        return is3DSupported(material) && isAvailable(material);
    }

    /**
     * A non-3D material always passes, while a 3D one passes only when the face 3D model is ready.
     */
    public static boolean is3DSupported(ArDiyMaterial material) {
        //为了兼容3d
        boolean unSupport3D = material.getIs3D() == 1 && !ImageSegmentExecutor.isFace3dReady();
        return !unSupport3D;
    }

    public static int indexOfMaterial(Context context, int pid, ArDiyMaterial material) {
        List<ArDiyMaterial> materialGroup = FilterDatabase.getInstance(context).getArDiyMaterials(pid);
        // Returns 0 both for an empty group and when no id matches, so callers can't tell "not
        // found" apart from "first item".
        if (materialGroup == null || materialGroup.isEmpty()) {return 0;}
        for (int index = 0; index < materialGroup.size(); ++index) {
            ArDiyMaterial item = materialGroup.get(index);
            if (item.getId() == material.getId()) {
                return index;
            }
        }
        return 0;
    }

    /**
     * An update is needed only when a min version is set, the app's version code is below it and
     * version control is 1.
     */
    public static boolean needsUpdate(ArDiyMaterial material) {
        String minVersion = material.getMinVersion();
        boolean needUpdate = false;
        if (!TextUtils.isEmpty(minVersion)) {
            // A non-numeric minVersion throws NumberFormatException here.
            int minimalVersion = Integer.parseInt(minVersion);
            int currentVersion = AppVersion.getVersionCode();
            needUpdate = currentVersion < minimalVersion;
        }
        // Example: min "520" with version code 510 and control 1 gives true, while the same
        // versions with control 0 give false.
        needUpdate = needUpdate && (material.getVersionControl() == 1);
        return needUpdate;
    }

    /** Downloaded and present on disk. */
    public static boolean isDownloaded(ArDiyMaterial material) { return isAvailable(material); }

    /** The material needs a newer app version, so it may not be downloaded. */
    public static boolean isDownloadBlocked(ArDiyMaterial material) { return needsUpdate(material); }
}
