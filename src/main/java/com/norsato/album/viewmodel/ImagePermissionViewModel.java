/*
 * Turns the result of a storage permission request into LiveData events for the album screen:
 * granted, denied with no further handling, denied for good with an explanation needed, and the
 * current write access. onRequestPermissionsResult looks only at the first result to decide the
 * granted case, and on a refusal may walk every result by permission. checkReadStoragePermission
 * submits CheckStoragePermissionTask to TaskExecutor. The event-named getters return the same
 * LiveData as the older ones.
 */
package com.norsato.album.viewmodel;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.norsato.util.GooglePlayUtils;
import com.norsato.util.PermissionHelper;
import com.norsato.util.TaskExecutor;

public class ImagePermissionViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> readPermission;

    private MutableLiveData<Boolean> writePermission;

    private MutableLiveData<Boolean> permissionGranted;

    private MutableLiveData<Boolean> rationaleNeeded;

    private MutableLiveData<Boolean> permissionDeniedFlag;

    public ImagePermissionViewModel(@NonNull Application application) {
        super(application);
    }

    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        // Only the first entry decides success; an empty result, as after an interrupted request,
        // counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getPermissionGranted().postValue(true);
        } else {
            // When Google Play services are missing or the device runs below Android 6.0 (API 23),
            // no per-permission check is made and the plain denied event is posted.
            if (!(GooglePlayUtils.isGooglePlayServicesAvailable(getApplication()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                getPermissionDeniedFlag().postValue(true);
            } else {
                handleDeniedPermissions(activity, permissions, grantResults);
            }
        }
        checkGrantedPermissions(permissions, grantResults);
    }

    /**
     * Expects permissions and grantResults to have the same length, since both are indexed by i.
     */
    private void handleDeniedPermissions(Activity activity, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // Denied with no rationale to show means the user chose not to be asked again; for
            // write storage this posts the rationale-needed event. Every other entry, including
            // granted ones, rechecks write access.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        getRationaleNeeded().postValue(true);
                    }
                }
            } else {
                checkWritePermission();
            }
        }
    }

    /**
     * Reads the current write grant from the system rather than from the request result.
     */
    private void checkWritePermission() {
        boolean write = PermissionHelper.checkPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        getWritePermission().postValue(write);
    }

    private void checkGrantedPermissions(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
            }
        }
    }

    public void checkReadStoragePermission() {
        TaskExecutor.executeFast(new CheckStoragePermissionTask(this, "CheckReadStoragePermissionTask"));
    }

    public MutableLiveData<Boolean> getWritePermission() {
        if (writePermission == null) {
            writePermission = new MutableLiveData<>();
        }
        return writePermission;
    }

    public MutableLiveData<Boolean> getPermissionGranted() {
        if (permissionGranted == null) {
            permissionGranted = new MutableLiveData<>();
        }
        return permissionGranted;
    }

    public MutableLiveData<Boolean> getPermissionDeniedFlag() {
        if (permissionDeniedFlag == null) {
            permissionDeniedFlag = new MutableLiveData<>();
        }
        return permissionDeniedFlag;
    }

    public MutableLiveData<Boolean> getRationaleNeeded() {
        if (rationaleNeeded == null) {
            rationaleNeeded = new MutableLiveData<>();
        }
        return rationaleNeeded;
    }

    public MutableLiveData<Boolean> getReadPermission() {
        if (readPermission == null) {
            readPermission = new MutableLiveData<>();
        }
        return readPermission;
    }

    // The album screen names these this way.

    private final MutableLiveData<Boolean> cameraAccessEvent = new MutableLiveData<>();

    /**
     * Event-style name for checkReadStoragePermission.
     */
    public void checkPermission() {
        checkReadStoragePermission();
    }

    public MutableLiveData<Boolean> getPermissionCheckEvent() {
        return getReadPermission();
    }

    public MutableLiveData<Boolean> getPermissionDeniedEvent() {
        return getPermissionDeniedFlag();
    }

    public MutableLiveData<Boolean> getPermissionGrantedEvent() {
        return getPermissionGranted();
    }

    /** The user refused storage for good: the screen explains and sends to the settings. */
    public MutableLiveData<Boolean> getStorageAccessEvent() {
        return getRationaleNeeded();
    }

    public MutableLiveData<Boolean> getCameraAccessEvent() {
        return cameraAccessEvent;
    }
}
