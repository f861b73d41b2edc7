/*
 * Handles runtime permissions for an Activity. A static check reports whether storage, camera or
 * audio access is missing, and a dialog lists four explanatory items. requestPermissions either
 * asks the system or, when everything is already granted, calls the listener at once with every
 * result set to granted. For requests that reach the system, the Activity must pass its own
 * onRequestPermissionsResult to this helper's method of that name.
 */
package com.norsato.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.permission.PermissionBean;
import com.tormero.easycamera.beaytysnap.beautycam.permission.PermissionDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper {
    private PermissionDialog permissionDialog;
    private Activity activity;
    private PermissionHelper.OnPermissionResultListener resultListener;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when any one of the three permissions is not granted; the util class shares this
     * class's simple name, so it has to be written fully qualified.
     */
    public static boolean hasMissingPermissions(Context context) {
        return com.norsato.util.PermissionHelper.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || com.norsato.util.PermissionHelper.checkPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || com.norsato.util.PermissionHelper.checkPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED;

    }

    public void showPermissionDialog(DialogInterface.OnDismissListener listener) {
        List<PermissionBean> list = new ArrayList<>();
        list.add(new PermissionBean(R.drawable.permission_sdcard_ic,
                activity.getString(R.string.permission_item1_title),
                activity.getString(R.string.permission_item1_msg)));

        list.add(new PermissionBean(R.drawable.permission_read_ic,
                activity.getString(R.string.permission_item2_title),
                activity.getString(R.string.permission_item2_msg)));

        list.add(new PermissionBean(R.drawable.permission_camera_ic,
                activity.getString(R.string.permission_item3_title),
                activity.getString(R.string.permission_item3_msg)));

        list.add(new PermissionBean(R.drawable.permission_audio_ic,
                activity.getString(R.string.permission_item4_title),
                activity.getString(R.string.permission_item4_msg)));

        PermissionDialog.Builder builder = new PermissionDialog.Builder(activity);
        builder.setTitle(R.string.tips);
        builder.setSubtitle(R.string.permission_alert_subtitle);
        builder.setCanceledOutside(false);
        builder.setPermissions(list);
        builder.setCancelable(true);
        builder.setOnDismissListener(listener);
        builder.setPositiveButton(R.string.permission_btn_text, null);

        // Each call builds a new dialog and replaces the stored one, which is the one
        // isDialogShowing checks.
        permissionDialog = builder.create();
        permissionDialog.show();
    }

    public boolean isDialogShowing() {
        return permissionDialog != null && permissionDialog.isShowing();
    }

    /**
     * The first permission found not granted ends the loop. With an empty array nothing is
     * checked, so the listener is called at once with empty arrays.
     */
    public void requestPermissions(int requestCode, String[] permissions, PermissionHelper.OnPermissionResultListener listener) {
        boolean allGrants = true;

        //全权限检查
        for (String permission : permissions) {
            if (com.norsato.util.PermissionHelper.checkPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGrants = false;
                break;
            }
        }

        if (!allGrants) {
            // Kept in a field so the result forwarded later can reach it; it stays set afterwards,
            // and a null listener means those results are dropped.
            resultListener = listener;
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else if (listener != null) {
            // A result array of the same length as permissions, every entry PERMISSION_GRANTED;
            // resultListener is left unchanged on this path.
            int[] grantResults = new int[permissions.length];
            Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);

            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Passes results on without checking requestCode, so the saved listener receives any result
     * the Activity forwards.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (resultListener != null) {
            resultListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public interface OnPermissionResultListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
