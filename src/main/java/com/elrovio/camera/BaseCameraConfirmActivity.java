/*
 * Base activity for confirm pages that can show a share sheet. On create it builds the share
 * helper, flags low-memory devices, sets the image-edit count to 2 and reads the page-jump extra;
 * on destroy the count goes back to 0. The share fragment tagged "BaseShareFragment" is tracked
 * through isShareFragmentShown: back dismisses it when present, its dismissal callback removes it
 * and clears the flag, and the flag is written into the saved state. One loading dialog is shown
 * and dismissed through posted runnables, and a resumed flag follows onResume and onPause.
 */
package com.elrovio.camera;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.norsato.widget.CommonProgressDialog;
import com.elrovio.camera.beauty.MovieActivity;
import com.elrovio.camera.beauty.ResultShareHelper;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.BaseShareFragment;

import app.config.AppPrefs;

public class BaseCameraConfirmActivity extends BaseActivity implements BaseShareFragment.ShareFragmentListener {

    protected ResultShareHelper cameraHelper;
    protected boolean isLowMemory = false;
    /**
     * Starts true and is cleared by handleAlbumPhoto once an album photo with a path arrives;
     * nothing in this class sets it back.
     */
    protected boolean isNotFromAlbum = true;
    protected CommonProgressDialog loadingDialog = null;
    protected boolean isShareFragmentShown;

    private String otherPageJump; //其他页面跳转


    /**
     * 标志其他页面跳转标识
     */
    protected void markActivityCalled() {
        if ("FROM_DISCOVER_BANNER".equalsIgnoreCase(otherPageJump)) {
        }
    }

    protected void dismissLoadingDialog() {

        // Runs on the UI thread so any thread may call it. The field is nulled only when the
        // dialog is actually dismissed, and the next showLoadingDialog then builds a fresh dialog.
        runOnUiThread(() -> {
            if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        });
    }

    @Override
    public void onShareFragmentDismissed() {
        Fragment shareFragment = getSupportFragmentManager().findFragmentByTag("BaseShareFragment");
        if (shareFragment != null) {
            // commitAllowingStateLoss lets the removal go through even when the dismissal arrives
            // after the state was saved, where a plain commit would throw.
            getSupportFragmentManager().beginTransaction().remove(shareFragment).commitAllowingStateLoss();
        }

        isShareFragmentShown = false;
        if (this instanceof ArVideoConfirmActivity) {
        } else if (this instanceof MovieActivity) {
        }
    }

    /**
     * 检测系统可用内存
     */
    protected void checkLowMemory() {
        // A device level below 1024 marks the page as low on memory; the flag is never cleared
        // here.
        if (com.renvozo.library.h.c.ScreenDensityHelper.getDeviceLevel() < 1024) {
            isLowMemory = true;
        }
    }

    protected void showLoadingDialog() {
        // new Handler() binds to the calling thread's looper, so the caller needs one, normally
        // the main thread; the show is deferred to a later message.
        new Handler().post(() -> {
            if (loadingDialog == null) {
                // Built once and reused; it ignores back and outside touches, so only
                // dismissLoadingDialog closes it.
                loadingDialog = new CommonProgressDialog.Builder(this).setStyle(R.style.waitingDialog).setCancelable(false).setCanceledOnTouchOutside(false).create();

            }
            if (!loadingDialog.isShowing() && !isFinishing()) {
                loadingDialog.show();
            }
        });
    }

    protected void handleAlbumPhoto(SelfiePhotoData data) {
        // All checks must pass: not yet marked, non-null data flagged as from the album, and a
        // non-empty album path.
        if (isNotFromAlbum && data != null && data.ismFromAlbum() && !TextUtils.isEmpty(data.getmAlbumPhotoPath())) {
            isNotFromAlbum = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open share sheet first and only leaves the page when none is present; the
        // tagged fragment must be a BaseShareFragment for the cast to hold.
        BaseShareFragment shareFragment = (BaseShareFragment) getSupportFragmentManager().findFragmentByTag("BaseShareFragment");
        if (shareFragment != null) {
            shareFragment.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraHelper = new ResultShareHelper(this);
        checkLowMemory();

        // The image-edit count stays at 2 for this page's lifetime and is reset to 0 in onDestroy.
        AppPrefs.setHasImageEditCount(this, 2);
        otherPageJump = getIntent().getStringExtra("OTHER_PAGE_JUMP");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppPrefs.setHasImageEditCount(this, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    private boolean resumed;

    /** Whether the page is between onResume and onPause. */
    public boolean getResumed() {
        return resumed;
    }

    /** The confirm pages show the photo full screen. */
    protected void setupWindowFlags() {
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** On devices with a navigation bar the page draws under a translucent one. */
    protected void enableStatusBarStyle() {
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag goes into the same bundle as the superclass state; onCreate here does not read
        // it back.
        outState.putBoolean("IS_SHARE_FRAGMENT_SHOW", isShareFragmentShown);
        super.onSaveInstanceState(outState);
    }

}
