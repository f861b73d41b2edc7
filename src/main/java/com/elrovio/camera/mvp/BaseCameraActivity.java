/*
 * Abstract camera screen that forwards each lifecycle callback, activity result and permission
 * result to a CameraPresenter handed in by a subclass through setPresenter, and acts as the
 * CameraContract view by showing and hiding dialogs. Every forward is skipped while the presenter
 * is null. Every dialog method posts its work through runOnUiThread, so the presenter may call
 * them from a background thread. waitingDialog is package-visible because ShowWaitDialogTask
 * builds and shows it, and DismissWaitDialogTask dismisses and clears it, both through this
 * activity.
 */
package com.elrovio.camera.mvp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.norsato.util.AppCommonUtils;
import com.norsato.widget.CommonProgressDialog;
import com.elrovio.camera.mvp.presenter.CameraContract;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;

public abstract class BaseCameraActivity extends BaseActivity implements CameraContract.CameraView {
    CommonProgressDialog waitingDialog = null;
    private CameraPresenter presenter;
    private Dialog loadingDialog;

    @Override
    public void hideLoadingDialog() {
        // Both checks run on the UI thread when the posted task runs; the field is cleared only
        // after a real dismiss, so a dialog that is not showing stays referenced.
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        });
    }

    @Override
    public void showPermissionDialog(@CameraFlags.PermissionState int type) {
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            // States 3 through 8 each pick one dialog, with 6 and 7 sharing the
            // settings-and-finish dialog; any other value, such as the initial permission state 0
            // in CameraParamsModel, shows nothing.
            switch (type) {
                case 3:
                    AppCommonUtils.showCameraPermissionDialog(BaseCameraActivity.this, 3);
                    break;
                case 4:
                    AppCommonUtils.showStorageDeniedDialog(BaseCameraActivity.this, 3);
                    break;
                case 5:
                    AppCommonUtils.showGoSettingsDialog(BaseCameraActivity.this, 3);
                    break;
                case 6:
                case 7:
                    AppCommonUtils.showGoSettingsAndFinishDialog(BaseCameraActivity.this);
                    break;
                case 8:
                    AppCommonUtils.showHomeRedirectDialog(BaseCameraActivity.this);
                    break;
                default:
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must already be set when this check runs after super.onCreate; a presenter
        // set later misses init but still receives every later callback.
        if (presenter != null) {
            presenter.init(getIntent(), savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onActivityDestroy();
        }
    }

    @Override
    protected void onPause() {
        // Unlike the other callbacks, the presenter pauses before the framework's onPause runs
        // rather than after it.
        if (presenter != null) {
            presenter.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (presenter != null) {
            presenter.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.saveState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onActivityStop();
        }
    }

    @Override
    public void hideWaitingDialog() {
        runOnUiThread(new DismissWaitDialogTask(this));
    }

    @Override
    public void showWaitingDialog() {
        runOnUiThread(new ShowWaitDialogTask(this));
    }

    /**
     * Every forwarding method reads this field on each call, so replacing it redirects later
     * callbacks and null switches forwarding off.
     */
    protected void setPresenter(CameraPresenter presenter) {
        this.presenter = presenter;
    }
}
