package com.elrovio.camera.mvp;

import android.content.Intent;
import android.os.Bundle;

/**
 * The camera screen's presenter as BaseCameraActivity drives it: the activity's lifecycle,
 * permission and activity results, saved state, and a reset of the camera settings.
 */
public interface CameraPresenter {
    /**
     * Gets the launch intent and the restored state; Android gives null state on a fresh start.
     */
    void init(Intent intent, Bundle savedInstanceState);

    void start();

    void resume();

    void pause();

    void onActivityStop();

    void onActivityDestroy();

    void saveState(Bundle outState);

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Receives the Activity's permission result as is; grantResults matches permissions by index.
     */
    void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults);

    /** Back to the default camera settings. */
    void reset();
}
