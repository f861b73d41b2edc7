/*
 * Checks runtime permissions and treats each one as granted on releases before Android M. The
 * camera, storage and audio set is checked against the application context. The fine and coarse
 * location pair is checked against the caller's context and kept in a lazily built list shared by
 * the two location methods.
 */
package com.norsato.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.renvozo.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private final static String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
            .permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private static List<String> locationPermissions;

    /**
     * Determine context has a specific permission
     * @param context An instance context
     * @param permission Android permission string(Manifest.permission...)
     * @return Determine result(0 or -1)
     */
    public static int checkPermission(final Context context, final String permission) {
        // Returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) from ContextCompat, and 0 below
        // M, where permissions are granted at install.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ContextCompat.checkSelfPermission(context,
                permission) : 0;
    }

    public static boolean hasLocationPermissions(Context context)
    {
        if(null == context)
            return false;

        // The list is built on first use, or rebuilt if found empty, by either location method.
        if(null == locationPermissions || locationPermissions.isEmpty()){
            locationPermissions = new ArrayList<>();
            locationPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            locationPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // Both location permissions must be granted; the first denied one ends the loop with
        // false.
        for (String perm : locationPermissions) {
            if (checkPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Judge if any required permission is missing
     * @return true if a required permission is not granted
     */
    public static boolean isPermissionMissing() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            return false;
        }

        //Check required permission
        boolean missing = false;
        // Stops at the first denied permission, since one is enough to report true.
        for (String perm : requiredPermissions) {
            if (checkPermission(BaseApplication.getApplication(), perm) != PackageManager.PERMISSION_GRANTED) {
                missing = true;
                break;
            }
        }
        return missing;
    }

    /**
     * Unlike hasLocationPermissions, a null context is not rejected here.
     */
    public static List<String> getMissingLocationPermissions(Context context)
    {
        List<String> missingPermissions = null;

        if(null == locationPermissions || locationPermissions.isEmpty()){
            locationPermissions = new ArrayList<>();
            locationPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            locationPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        for (String perm : locationPermissions) {
            if (checkPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                if (missingPermissions == null) {
                    missingPermissions = new ArrayList<>();
                }
                missingPermissions.add(perm);
            }
        }
        // Returns null, not an empty list, when both permissions are granted, so callers must
        // check for null; order follows the list, fine before coarse.
        return missingPermissions;
    }
}
