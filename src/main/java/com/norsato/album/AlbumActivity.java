/*
 * Runs a photo album picker that lets the user choose a folder (bucket), browse its images,
 * preview them or hand one to an editor, and it shows an empty state when no buckets load. Five
 * activity-scoped view models post LiveData events, and the observers registered in initViewModels
 * turn those events into fragment transactions, dialogs and navigation. In onCreate, the views are
 * bound, intent extras set fromType and the camera parameters, and then the permission check runs.
 * Once storage access is granted, restoreState attaches the image grid and starts loading.
 * albumState tracks the visible panel and is saved with the current bucket. Each picked image
 * passes through editViewModel checks, and its ready event sends it either to the preview or to
 * BeautyMainActivity, depending on fromType.
 */
package com.norsato.album;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsato.album.provider.BucketInfo;
import com.norsato.album.provider.ImageInfo;
import com.norsato.album.provider.MediaStoreHelper;
import com.norsato.album.viewmodel.AlbumAppWallViewModel;
import com.norsato.album.viewmodel.ImageAlbumViewModel;
import com.norsato.album.viewmodel.ImageEditViewModel;
import com.norsato.album.viewmodel.ImageInfoViewModel;
import com.norsato.album.viewmodel.ImagePermissionViewModel;
import com.norsato.beautymain.activity.BeautyMainActivity;
import com.norsato.materialmanager.ModelRewardManager;
import com.norsato.util.ActivityHelper;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.Dialogs;
import com.norsato.util.PushDialogs;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ToastUtil;
import com.elrovio.camera.beauty.CameraBeautyManager;
import com.elrovio.camera.beauty.MovieActivity;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.renvozo.flymedia.glx.utils.WallClock;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.EmptyPlaceholderB;
import com.tormero.easycamera.beaytysnap.beautycam.HomeActivity;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntityManager;

import app.config.prefs.DeviceFeatureChecker;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the back button, the app-wall icon and the selector overlay,
 * and receives bucket choices from BucketFragment and image picks from ImageAlbumFragment.
 */
public class AlbumActivity extends BaseActivity implements View.OnClickListener, BucketFragment.OnBucketListener, ImageAlbumFragment.ImageSelectListener {
    private static final String TAG = "AlbumActivity";
    private static final String EXTRA_ALBUM_STATE_KEY = "EXTRA_ALBUM_STATE";
    private static final String BUCKET_INFO_KEY = "BUCKET_INFO";
    private ImageButton backButton;
    FrameLayout albumSelector;
    private CheckBox titleCheckBox;
    LinearLayout bucketTipLayout;
    private ImageView appWallView;
    /**
     * Holds 0 while the bucket list is open, 1 for the image grid and 3 once the empty fragment is
     * shown. The default of 1 matches the fallback restoreState uses when a saved bundle lacks the
     * key.
     */
    private int albumState = 1;
    private BucketFragment bucketFragment = null;
    private ImageAlbumFragment imageAlbumFragment = null;
    private ImageEmptyFragment emptyFragment;
    private AlbumPreviewFragment previewFragment;
    private ImagePermissionViewModel permissionViewModel;
    private ImageInfoViewModel infoViewModel;
    private ImageEditViewModel editViewModel;
    private ImageAlbumViewModel albumViewModel;
    private AlbumAppWallViewModel appWallViewModel;
    /**
     * Saved state kept between the permission check and the moment a grant event or the app-wall
     * ready event lets restoreState run; those two paths set it back to null after using it.
     */
    private Bundle pendingBundle = null;
    /**
     * Created during activity construction on the main thread, so the delayed hide runnables
     * posted here run on the UI thread.
     */
    private Handler mHandler = new Handler();
    private WebEntity webEntity;

    protected int fromType;
    public static final String EXTRA_FROM = "extra_from";

    public static final String EXTRA_ENTER_WAY = "extra_enter_way";

    public static final int FROM_HOME = 0;
    public static final int FROM_ALBUM_SELECT = 1;
    public static final int FROM_SHARE = 3;
    public static final int ENTER_WAY_DEFAULT = 1;
    public static final int FROM_CAMERA = 2;
    public static final int ENTER_WAY_MAX = 7;
    public static final int PERMISSION_REQUEST_STORAGE = 1;
    /**
     * Set in onCreate; getDurationRange measures elapsed seconds from it.
     */
    private long startTime = 0L;//开始时间
    private int enterWay = ENTER_WAY_DEFAULT;
    /**
     * Read from the intent only when fromType is FROM_CAMERA and otherwise left null, which
     * isCameraMode and showPreview both allow for.
     */
    private CameraParamsModel mCameraParams;
    private FilterParamsModel filterParams;

    /**
     * Carries preview fragment callbacks back into the activity's view models and navigation.
     */
    private class AlbumPreviewListener implements AlbumPreviewFragment.PreviewListener {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            // Before the view models exist this does nothing. A true flag reloads the bucket list
            // and a false flag reloads the images of the current bucket.
            if (infoViewModel != null) {
                if (isLoading) {
                    infoViewModel.loadBucketInfos();
                } else {
                    infoViewModel.loadImageInfos();
                }
            }
        }

        @Override
        public void onCamera() {
            finish();
        }

        @Override
        public void onCurrentImage(ImageInfo imageInfo) {
            // Camera mode 0 skips the album view model and opens BeautyMainActivity straight away
            // with the image path and mode. Any other case passes the image and both parameter
            // models to albumViewModel.selectImage.
            if (isCameraMode()) {
                Intent intent = new Intent(AlbumActivity.this, BeautyMainActivity.class);
                intent.putExtra("EXTRA_IS_FROM_ALBUM_SELECT", true);
                intent.putExtra("IS_FROM_CAPTURE", true);
                intent.putExtra("EXTRA_IMAGE_PATH", imageInfo.getImagePath());
                intent.putExtra("CAMERA_MODE", mCameraParams.getCameraMode());
                AlbumActivity.this.startActivity(intent);
            } else {
                if (imageInfo != null && albumViewModel != null) {
                    albumViewModel.selectImage(imageInfo, mCameraParams, filterParams);
                }
            }
        }

        private boolean isCameraMode() {
            // A null parameter model, as on every non-camera entry, counts as not being in camera
            // mode.
            return mCameraParams != null && mCameraParams.getCameraMode() == 0;
        }

        @Override
        public void onBack() {
            hidePreviewFragment();
        }
    }

    private void releaseSelectionAppWall() {
        appWallViewModel.openAppWall();
    }

    private void handleBack() {
        // A visible preview is only hidden, so back steps out of the preview without leaving the
        // album.
        if (previewFragment != null && previewFragment.isAdded() && !previewFragment.isHidden()) {
            hidePreviewFragment();
        } else {
            // Otherwise the activity finishes. Entries that did not come from the camera go back
            // to HomeActivity, refresh the reward manager and release the camera beauty manager.
            // The slide animation applies in both cases.
            releaseSelection();
            finish();

            if (!isFromCamera()) {
                Intent intent = new Intent();
                intent.setClass(this, HomeActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses a HomeActivity already in the task,
                // delivering this intent to it instead of creating a new instance, and removes the
                // activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                ModelRewardManager.getDefault().refresh(this);
                CameraBeautyManager.getInstance().release();
            }

            ActivityHelper.slidePushDownIn(AlbumActivity.this);
        }
    }

    private String getDurationRange() {
        // The millisecond difference is divided as a float and then cast, so the fraction is
        // dropped: 3700 ms gives 3, which is reported as "2-4s".
        long elapsedSeconds = (long) ((WallClock.a() - startTime) / 1000.0f);
        String range;
        // Each range excludes its lower bound and includes its upper one, so exactly 2 s falls in
        // "0-2s". Zero or negative values fall through to the last label, along with anything
        // above 10.
        if (elapsedSeconds > 0 && elapsedSeconds <= 2) {
            range = "0-2s";
        } else if (elapsedSeconds > 2 && elapsedSeconds <= 4) {
            range = "2-4s";
        } else if (elapsedSeconds > 4 && elapsedSeconds <= 6) {
            range = "4-6s";
        } else if (elapsedSeconds > 6 && elapsedSeconds <= 8) {
            range = "6-8s";
        } else if (elapsedSeconds > 8 && elapsedSeconds <= 10) {
            range = "8-10s";
        } else {
            range = "10以上";
        }
        return range;
    }


    @Override
    public void onBucketSelected(int position, BucketInfo bucketInfo) {
        // Selections that arrive after finish has begun are ignored.
        if (isFinishing()) {
            return;
        }
        // Saves the choice, makes it current and closes the list. hideBucketList also unchecks the
        // title toggle.
        infoViewModel.saveSelectedBucket(bucketInfo);
        infoViewModel.setCurrentBucket(bucketInfo);
        resetPreview();
        hideBucketList();
    }

    @Override
    public void onImageSelected(ImageInfo imageInfo, int position) {
        if (fromType == AlbumActivity.FROM_CAMERA) {
        }
        // Every pick first goes through the edit view model's checks; where the image is routed is
        // decided later by its ready event.
        editImage(imageInfo);
    }

    private void hidePreviewFragment() {
        if (previewFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The fragment is hidden rather than removed, so showPreview can reuse the same
            // instance and only swap its source.
            fragmentTransaction.hide(previewFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void removePreviewFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // At startup the previewFragment field is still null, so the lookup goes by tag to drop a
        // preview the FragmentManager restored from an earlier instance.
        Fragment previewFragment = (AlbumPreviewFragment) getSupportFragmentManager().findFragmentByTag("AlbumPreviewFragment");
        if (previewFragment != null && previewFragment.isAdded()) {
            fragmentTransaction.remove(previewFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void resetPreview() {
    }

    public void showEmptyFragment() {
        // Returns early when the empty state is already showing, so repeated empty events add no
        // duplicate transactions.
        if (albumState == 3) {
            return;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (emptyFragment == null) {
            emptyFragment = new ImageEmptyFragment();
            // The "ImageEmptyFragment" tag is the same one restoreState searches for after a
            // recreate.
            fragmentTransaction.add(R.id.album_content, emptyFragment, "ImageEmptyFragment");
        } else {
            fragmentTransaction.show(emptyFragment);
        }

        if (bucketFragment != null) {
            fragmentTransaction.hide(bucketFragment);
        }

        if (imageAlbumFragment != null) {
            fragmentTransaction.hide(imageAlbumFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        albumState = 3;
    }

    public void showBucketList() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The enter animation takes effect only for the add below; later openings go through
        // bucketFragment.showList instead.
        fragmentTransaction.setCustomAnimations(R.anim.down_300_1, 0);
        if (bucketFragment == null) {
            bucketFragment = BucketFragment.newInstance();
            fragmentTransaction.add(R.id.album_selector_content, bucketFragment, "BucketFragment");
            // Committed synchronously so the fragment is attached before adjustBucketHeight or
            // hideBucketList touch it.
            fragmentTransaction.commitNowAllowingStateLoss();
        } else {
            bucketFragment.showList();
        }

        // The selector is shown and the buckets are reloaded on every opening, so the list
        // reflects current media.
        albumSelector.setVisibility(View.VISIBLE);
        reloadImages();
        albumState = 0;
    }

    public boolean hideBucketList() {
        // The selector container is hidden 300 ms later by HideViewRunnable, while hideList runs
        // now. bucketFragment is used without a null check, so showBucketList must have created it
        // first.
        mHandler.postDelayed(new HideViewRunnable(this), 300);
        bucketFragment.hideList();
        if (titleCheckBox.isChecked()) {
            titleCheckBox.setChecked(false);
        }
        albumState = 1;
        // Always returns true.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 200 and 300 are handled the same way: an OK result with data is forwarded
        // to this activity's caller, and the activity finishes whatever the result was.
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                setResult(Activity.RESULT_OK, data);
            }
            finish();
        } else if (requestCode == 300) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                setResult(Activity.RESULT_OK, data);
            }
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils.isFastClick(500) reports as too quick are dropped, so a double tap
        // cannot run handleBack twice.
        if (ClickUtils.isFastClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ibtn_back:
                handleBack();
                break;
            case R.id.iv_album_app_wall:
                releaseSelectionAppWall();
                break;
            case R.id.album_selector:
                // Unchecking the title checkbox is how a tap on the overlay closes the bucket
                // list, the same route onKeyDown takes.
                titleCheckBox.setChecked(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "AlbumActivity onCreate----------");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);
        // initViews must come before readIntentExtras, which changes the back button's icon.
        initViews();
        Intent intent = getIntent();
        webEntity = (WebEntity) intent.getSerializableExtra("KEY_WEB_ENTITY");

        if (webEntity != null) {
            // Registered here and unregistered in onDestroy, so the web entity stays registered
            // exactly while this activity is alive.
            WebEntityManager.getInstance().register(webEntity);
        }
        readIntentExtras();
        if (fromType == FROM_CAMERA) {
            mCameraParams = (CameraParamsModel) getIntent().getSerializableExtra("EXTRA_CAMERA_PARAMS_MODEL");
            filterParams = (FilterParamsModel) getIntent().getSerializableExtra("EXTRA_FILTER_PARAMS_MODEL");
        }

        enterWay = getIntent().getIntExtra(EXTRA_ENTER_WAY, ENTER_WAY_DEFAULT);
        // fromType and the camera parameters are set before the view models start, because the
        // permission and restore flow and onResume read them.
        initViewModels(savedInstanceState);

        startTime = System.currentTimeMillis();

        // Clears any preview left over from a previous instance before the user can open a new
        // one.
        removePreviewFragment();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "AlbumActivity onDestroy----------");
        if (webEntity != null) {
            WebEntityManager.getInstance().unregister(webEntity);
        }
        // The dialog is dismissed before super.onDestroy so that no dialog window outlives the
        // activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the bucket list is open, back only closes it by unchecking the title. Every
            // key returns false and super.onKeyDown is never called, so back is handled only here.
            if (albumState == 0) {
                titleCheckBox.setChecked(false);
            } else {
                handleBack();
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The lifecycle is forwarded along with the entry type; onResume also passes albumState
        // and the camera parameters.
        albumViewModel.onPause(fromType);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only the storage request code goes to the permission view model; any other code goes
            // to the base class.
            case PERMISSION_REQUEST_STORAGE: {
                permissionViewModel.onRequestPermissionsResult(this, permissions, grantResults);
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        albumViewModel.onResume(albumState, fromType, mCameraParams);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is written only when a current bucket value exists. Without one, the bundle lacks
        // both keys, and restoreState falls back to state 1 and a null bucket.
        if (infoViewModel != null && infoViewModel.getCurrentBucket() != null && infoViewModel.getCurrentBucket().getValue() != null) {
            outState.putInt(EXTRA_ALBUM_STATE_KEY, albumState);
            outState.putSerializable(BUCKET_INFO_KEY, infoViewModel.getCurrentBucket().getValue());
            Log.d(TAG, "onSaveInstanceState");
        }
        super.onSaveInstanceState(outState);
    }

    private boolean isFromCamera() {
        return fromType == AlbumActivity.FROM_CAMERA;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no extra, entries are treated as album selection.
        fromType = intent.getIntExtra(EXTRA_FROM, FROM_ALBUM_SELECT);

        String uriStr = intent.getDataString();
        if (uriStr != null) {
            // Takes the text after the last separator; a data string ending in "/magic" yields
            // "magic", which forces FROM_ALBUM_SELECT over any extra. With no separator at all,
            // lastIndexOf returns -1 and the whole string is compared.
            String lastPath = uriStr.substring(uriStr.lastIndexOf(File.separator) + 1);
            if (!TextUtils.isEmpty(lastPath)) {
                if ("meiyan".equals(lastPath) || "magic".equals(lastPath)) {
                    fromType = FROM_ALBUM_SELECT;
                }
            }
        }
        if (fromType == FROM_CAMERA) {
            // Camera entries get a different back icon.
            backButton.setImageResource(R.drawable.ic_top_back);
        }
    }

    private void showAspectRatioError(ImageInfo imageInfo) {
        showErrorDialog(imageInfo, getString(R.string.toast_image_aspect_ratio_too_big));
    }

    private void initViews() {
        backButton = findViewById(R.id.ibtn_back);
        backButton.setOnClickListener(this);
        appWallView = findViewById(R.id.iv_album_app_wall);
        appWallView.setOnClickListener(this);
        titleCheckBox = findViewById(R.id.cb_album_title);
        titleCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
        albumSelector = findViewById(R.id.album_selector);
        albumSelector.setOnClickListener(this);
        bucketTipLayout = findViewById(R.id.ll_album_bucket_tip);
    }

    public void onAlbumTitleToggled(boolean isChecked) {
        // Unchecking notifies infoViewModel and then closes the list; checking opens it.
        if (!isChecked) {
            infoViewModel.onBucketListHidden();
            hideBucketList();
        } else {
            showBucketList();
        }
    }

    private void openPreview(ImageInfo imageInfo) {
        showPreview(imageInfo);
    }

    private void showPreview(ImageInfo imageInfo) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The first call creates the fragment, wires the listener, points it at the current
        // bucket's directory and the tapped image, and copies the camera mode when there is one.
        // Later calls reuse the hidden instance and only update its source. Both paths need a
        // non-null current bucket value.
        if (previewFragment == null) {
            previewFragment = new AlbumPreviewFragment();
            previewFragment.setListener(new AlbumPreviewListener());
            previewFragment.setSource(infoViewModel.getCurrentBucket().getValue().getDirID(), imageInfo.getImagePath());
            if (mCameraParams != null) {
                previewFragment.setMode(mCameraParams.getCameraMode());
            }

            // A tagged preview restored by the FragmentManager is removed in the same transaction,
            // so only one preview is ever attached to the container.
            AlbumPreviewFragment preFrag = (AlbumPreviewFragment) getSupportFragmentManager().findFragmentByTag("AlbumPreviewFragment");
            if (preFrag != null) {
                fragmentTransaction.remove(preFrag);
            }

            // Custom animations apply only to the operations added after this call, which is why
            // it comes before add and before show.
            fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
            fragmentTransaction.add(R.id.fl_album_preview, previewFragment, "AlbumPreviewFragment");
        } else {
            fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
            previewFragment.setSource(infoViewModel.getCurrentBucket().getValue().getDirID(), imageInfo.getImagePath());
            fragmentTransaction.show(previewFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showStorageTip(boolean hasPermission) {
        if (!hasPermission) {
            ToastUtil.showTip(this, R.string.storage_permission_tip);
        }
    }

    private void showToast(int resId) {
        ToastUtil.show(this, resId);
    }

    private void observeInfoViewModel() {
        infoViewModel.getToastEvent().observe(this, this::showToast);
        infoViewModel.getEmptyBucketsEvent().observe(this, hasSet -> onEmptyBuckets());
        infoViewModel.getCurrentBucket().observe(this, this::onCurrentBucketChanged);
        infoViewModel.getBucketInfos().observe(this, this::adjustBucketHeight);
        infoViewModel.getImageLoadingEvent().observe(this, this::onImagesLoadingChanged);
        infoViewModel.getImageInfos().observe(this, this::onImagesLoaded);
        infoViewModel.getShowLoadingEvent().observe(this, b -> showLoading());
    }

    private void onAppWallReady(boolean ready) {
        // A true event applies the saved state and then clears it. The app-wall view model is
        // initialised and the click listener set again whether or not the event was true.
        if (ready) {
            restoreState(pendingBundle);
            pendingBundle = null;
        }
        appWallViewModel.init();
        appWallView.setOnClickListener(this);
    }

    private void onPermissionGranted(boolean result) {
        // Fed by the permission-denied event. A true value shows a permission dialog whose
        // callback finishes the activity; a false value asks for storage permission again under
        // PERMISSION_REQUEST_STORAGE, so the answer comes back through onRequestPermissionsResult.
        if (result) {
            AppCommonUtils.showPermissionDialog(this, () -> AlbumActivity.this.finish());
        } else {
            AppCommonUtils.requestStoragePermission(this, PERMISSION_REQUEST_STORAGE);
        }
    }

    private void showLoading() {
        // Creates the loading dialog once and reuses it; it is not shown while finishing or when
        // it is already visible.
        if (loadingDialog == null) {
            loadingDialog = PushDialogs.createLoadingDialog(this, getString(R.string.toast_please_later), false);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void onPermissionCheck(boolean isGrant, Bundle savedInstanceState) {
        // The bundle is stored first so that a later grant event can still restore it through
        // restorePendingBundle.
        pendingBundle = savedInstanceState;
        if (isGrant) {
            restoreState(savedInstanceState);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_STORAGE);
        }
    }

    private void openBeautyMain(ImageInfo imageInfo) {
        Intent intent = new Intent(this, BeautyMainActivity.class);
        // The image path is resolved from the content URI, and the URI itself also travels as
        // EXTRA_SAVE_PIC_PATH_URI.
        intent.putExtra("EXTRA_IMAGE_PATH", MediaStoreHelper.getPathFromUri(this, imageInfo.getImageUri()));
        intent.putExtra("EXTRA_TO_SCRAWL", getIntent().getBooleanExtra("EXTRA_TO_SCRAWL", false));
        // Each shortcut flag (scrawl, edit, filter, relight, enhance) is copied to the editor and
        // then reset to false on this activity's own intent. A second pick after coming back
        // therefore opens the editor without that shortcut.
        getIntent().putExtra("EXTRA_TO_SCRAWL", false);
        intent.putExtra("EXTRA_TO_EDIT", getIntent().getBooleanExtra("EXTRA_TO_EDIT", false));
        getIntent().putExtra("EXTRA_TO_EDIT", false);
        intent.putExtra("EXTRA_TO_FILTER", getIntent().getBooleanExtra("EXTRA_TO_FILTER", false));
        getIntent().putExtra("EXTRA_TO_FILTER", false);

        intent.putExtra("EXTRA_TO_RELIGHT", getIntent().getBooleanExtra("EXTRA_TO_RELIGHT", false));
        getIntent().putExtra("EXTRA_TO_RELIGHT", false);

        intent.putExtra("EXTRA_TO_ENHANCE", getIntent().getBooleanExtra("EXTRA_TO_ENHANCE", false));
        getIntent().putExtra("EXTRA_TO_ENHANCE", false);
        intent.putExtra("EXTRA_SAVE_PIC_PATH_URI", imageInfo.getImageUri());
        intent.putExtra("EXTRA_FROM_HOME", getIntent().getBooleanExtra("EXTRA_FROM_HOME", false));
        intent.putExtra("EXTRA_FROM_SHARE", getIntent().getBooleanExtra("EXTRA_FROM_SHARE", false));
        intent.putExtra("EXTRA_TO_RESHAPE", false);
        Bundle bundle = new Bundle();
        // The web entity is passed on only when isHasPush is false.
        if (webEntity != null && !webEntity.isHasPush()) {
            bundle.putSerializable("KEY_WEB_ENTITY", webEntity);
        }
        intent.putExtra("IMAGE_STATISTICS_UUID", imageInfo.getImageId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void releaseSelection() {
    }

    // 供确认对话框的回调打开所选图片
    static void onImageConfirmed(AlbumActivity activity, ImageInfo imageInfo) {
        // Goes through processImage, so an image confirmed in a dialog is routed by the same
        // fromType rules as an image that passed the checks directly.
        activity.processImage(imageInfo);
    }

    private void showErrorDialog(ImageInfo imageInfo, String message) {
        // Shows an OK/cancel confirm dialog; the callback receives this activity and the image.
        Dialogs.showConfirmDialog(this,
                message,
                getString(R.string.ok),
                getString(R.string.cancel),
                new ImageInfoCallback(this, imageInfo));
    }

    public void onBucketDismissed(BucketInfo bucketInfo) {
        // After finish has begun this does nothing. Otherwise it reloads the images through
        // infoViewModel.
        if (isFinishing()) {
            return;
        }
        infoViewModel.loadImageInfos();
    }

    private void observeEditViewModel() {
        // The bad-image and invalid-image events both show the same toast and dismiss the loading
        // dialog. The damaged-image event shows its dialog only while loading is visible.
        editViewModel.getImageBadEvent().observe(this, v -> showImageBad());
        editViewModel.getImageDamagedEvent().observe(this, v -> showDamagedImage());
        editViewModel.getImageInvalidEvent().observe(this, v -> showImageBadDialog());
        // Images that pass every check arrive here and are routed by processImage.
        editViewModel.getImageReadyEvent().observe(this, this::onImageDirect);
        editViewModel.getAspectRatioErrorEvent().observe(this, this::showAspectRatioError);
        editViewModel.getStorageStateEvent().observe(this, this::showStorageTip);
        editViewModel.getLoadingEvent().observe(this, this::toggleLoading);
    }

    private void observeAlbumViewModel() {
        //相册刷新图片
        albumViewModel.getReloadEvent().observe(this, v -> reloadImages());
        albumViewModel.getRefreshEvent().observe(this, v -> refreshImageFragment());

        albumViewModel.getAppWallReadyEvent().observe(this, this::onAppWallReady);
        //跳转到最终确认界面
        albumViewModel.getSelfieConfirmEvent().observe(this, this::startSelfieConfirm);
        albumViewModel.getFinishEvent().observe(this, v -> finish());
        //跳转到录制界面
        albumViewModel.getMovieEvent().observe(this, this::openMovie);
        albumViewModel.getPhotosChangedEvent().observe(this, v -> {
            // The preview reloads only while it is visible, but the grid's image list is reloaded
            // on every change.
            if (previewFragment != null && previewFragment.isAdded() && !previewFragment.isHidden()) {
                previewFragment.loadPhotos();
            }
            infoViewModel.loadImageInfos();
        });
    }

    private void openMovie(SelfiePhotoData selfiePhotoData) {
        MovieActivity.start(this, selfiePhotoData);
        // Finishes after starting the movie screen, so back does not return to the album.
        this.finish();
    }

    private void startSelfieConfirm(CameraParamsModel cameraParamsModel) {
        // Reads the capture flag, jump target and web entity from the activity's own
        // mCameraParams, which are set only for camera entries.
        SelfieConfirmActivity.launch(this,
                mCameraParams.isCapture(), mCameraParams.getOtherPageJump(),
                mCameraParams.getWebEntity());
    }

    private void observePermission(Bundle savedInstanceState) {
        // The lambda captures savedInstanceState so that the permission outcome can restore it.
        permissionViewModel.getPermissionCheckEvent().observe(this, granted -> {
            onPermissionCheck(granted, savedInstanceState);
        });
        permissionViewModel.getPermissionDeniedEvent().observe(this, this::onPermissionGranted);
        permissionViewModel.getPermissionGrantedEvent().observe(this, v -> restorePendingBundle());
        permissionViewModel.getCameraAccessEvent().observe(this, v -> requestCameraAccess());
        permissionViewModel.getStorageAccessEvent().observe(this, v -> requestStorageAccess());
        // The permission check starts only after all five observers are attached.
        permissionViewModel.checkPermission();
    }

    private void initViewModels(Bundle savedInstanceState) {
        // ViewModelProviders.of(this) scopes each model to this activity, so the same instances
        // survive configuration changes.
        permissionViewModel = ViewModelProviders.of(this).get(ImagePermissionViewModel.class);
        infoViewModel = ViewModelProviders.of(this).get(ImageInfoViewModel.class);
        editViewModel = ViewModelProviders.of(this).get(ImageEditViewModel.class);
        albumViewModel = ViewModelProviders.of(this).get(ImageAlbumViewModel.class);

        // Permission observers go first because they start the check that leads to restoreState;
        // the other view models are then observed in turn.
        observePermission(savedInstanceState);
        observeInfoViewModel();
        observeEditViewModel();
        observeAlbumViewModel();
        initAppWallViewModel();
    }

    private void initAppWallViewModel() {
        appWallViewModel = ViewModelProviders.of(this).get(AlbumAppWallViewModel.class);
        appWallViewModel.getAppWallVisible().observe(this, visible -> appWallView.setVisibility(visible ? View.VISIBLE : View.GONE));
        // Added as a lifecycle observer, so the app-wall view model follows this activity's
        // lifecycle; its visibility LiveData shows or hides the app-wall icon.
        getLifecycle().addObserver(appWallViewModel);
    }

    private void adjustBucketHeight(List<BucketInfo> bucketInfos) {
        // 如果数量不大于5， 则用实际数量， 否则用5.5个item的高度
        // (69) 是每个分类item的高度
        if (bucketFragment != null) {
            // Buckets reach the fragment only after showBucketList has created it.
            bucketFragment.setBuckets(bucketInfos);
        }

        View albumSelectorContent = findViewById(R.id.album_selector_content);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) albumSelectorContent.getLayoutParams();
        // With 3 buckets the height is 3 items; with 8 it is capped at 5.5 items, so if dip2px
        // turns 69 dp into 138 px the height is 759 px. With no buckets the height is 0.
        params.height = (int) ((bucketInfos.size() > 5 ? 5.5f : bucketInfos.size()) * ScreenDensityHelper.dip2px(getApplicationContext(), 69.0f));
        albumSelectorContent.setLayoutParams(params);
    }

    private void onEmptyBuckets() {
        Debug.b("zdf", "loadBucketInfos infos.isEmpty()");
        // An empty bucket list switches the screen to the empty fragment.
        showEmptyFragment();
    }

    private void requestStorageAccess() {
        AppCommonUtils.requestStorageAccess(this);
    }

    private void onCurrentBucketChanged(BucketInfo bucketInfo) {
        // A non-null bucket shows the one-time tip and puts the folder name on the title. A null
        // bucket still reloads the images below.
        if (bucketInfo != null) {
            showTipAnimation();
            if (titleCheckBox.getVisibility() != View.VISIBLE) {
                titleCheckBox.setVisibility(View.VISIBLE);
            }
            titleCheckBox.setText(bucketInfo.getDirName());
        }
        onBucketDismissed(bucketInfo);
    }

    private void onImagesLoadingChanged(boolean isLoading) {
        if (!isLoading) {
            // When loading ends, the grid scrolls back to the top so a newly chosen bucket starts
            // at its first image.
            if (imageAlbumFragment != null) {
                imageAlbumFragment.scrollToTop();
            }
        }
    }

    private void reloadImages() {
        infoViewModel.loadBucketInfos();
    }

    private void showDamagedImage() {
        // The damaged-image dialog appears only if the loading dialog was showing when the event
        // arrived.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            Dialogs.showTipDialog(
                    this,
                    getString(R.string.toast_image_damaged_please_choose_again),
                    new NoOpCallback(this));
        }
    }

    private void showImageBadDialog() {
        ToastUtil.show(this, R.string.image_bad);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showImageBad() {
        ToastUtil.show(this, R.string.image_bad);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void restorePendingBundle() {
        // Applies the state held since the permission check and clears it.
        restoreState(pendingBundle);
        pendingBundle = null;
    }

    private void onImagesLoaded(List<ImageInfo> imageInfos) {
        // Results that arrive after finish has begun are dropped; otherwise loading is dismissed
        // and the list goes to the grid if it exists.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Debug.b("zdf", "loadImageInfos mImageFragment = " + (imageAlbumFragment == null));
        if (imageAlbumFragment != null) {
            imageAlbumFragment.setImageList(imageInfos);
        }

        Debug.b("zdf", "loadImageInfos end");
    }

    private void onImageDirect(ImageInfo imageInfo) {
        processImage(imageInfo);
    }

    private void processImage(ImageInfo imageInfo) {
        // Camera entries open the preview and album-select entries open the editor. FROM_HOME,
        // FROM_SHARE and any other value do nothing here.
        if (isFromCamera()) {
            openPreview(imageInfo);
        } else if (fromType == FROM_ALBUM_SELECT) {
            openBeautyMain(imageInfo);
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        // With saved state, the fragments are re-bound by the tags used when they were added,
        // since the FragmentManager restores them itself. The grid is created if missing, the
        // images are reloaded, and the bucket list is reopened if it was open.
        if (savedInstanceState != null) {
            int state = savedInstanceState.getInt(EXTRA_ALBUM_STATE_KEY, 1);
            BucketInfo bucketInfo = (BucketInfo) savedInstanceState.getSerializable(BUCKET_INFO_KEY);

            bucketFragment = (BucketFragment) getSupportFragmentManager().findFragmentByTag("BucketFragment");
            imageAlbumFragment = (ImageAlbumFragment) getSupportFragmentManager().findFragmentByTag("ImageAlbumFragment");
            emptyFragment = (ImageEmptyFragment) getSupportFragmentManager().findFragmentByTag("ImageEmptyFragment");
            if (imageAlbumFragment == null) {
                imageAlbumFragment = ImageAlbumFragment.newInstance();
                getSupportFragmentManager().beginTransaction().add(R.id.album_content, imageAlbumFragment, "ImageAlbumFragment").commitAllowingStateLoss();
            }
            onBucketDismissed(bucketInfo);
            if (state == 0) {
                // State 0 means the bucket list was open when the state was saved.
                showBucketList();
                reloadImages();
            }
        } else {
            // Without saved state, the field or a tagged fragment is reused before a new grid is
            // added, and then the bucket list loads.
            if (imageAlbumFragment == null) {
                imageAlbumFragment = (ImageAlbumFragment) getSupportFragmentManager().findFragmentByTag("ImageAlbumFragment");
            }
            if (imageAlbumFragment == null) {
                imageAlbumFragment = ImageAlbumFragment.newInstance();
                getSupportFragmentManager().beginTransaction().add(R.id.album_content, imageAlbumFragment, "ImageAlbumFragment").commitAllowingStateLoss();
            }
            reloadImages();
        }
    }

    private void editImage(ImageInfo imageInfo) {
        // fromType goes along with the image so the checks can depend on the entry type.
        editViewModel.checkImage(imageInfo, fromType);
    }

    private void requestCameraAccess() {
        AppCommonUtils.requestCameraAccess(this);
    }

    private void showTipAnimation() {
        // The tip runs once: the flag is cleared right away, so later bucket changes skip it.
        if (DeviceFeatureChecker.isBucketTipEnabled(this)) {
            DeviceFeatureChecker.setBucketTipEnabled(this, false);
            bucketTipLayout.setVisibility(View.VISIBLE);
            // Slides the tip down by 20% of its own height, reversing indefinitely at 500 ms per
            // leg, until HideAnimatedViewRunnable hides it after 3000 ms.
            TranslateAnimation tipAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.2f);
            tipAnim.setRepeatMode(Animation.REVERSE);
            tipAnim.setRepeatCount(Animation.INFINITE);
            tipAnim.setDuration(500);
            mHandler.postDelayed(new HideAnimatedViewRunnable(this), 3000);
            bucketTipLayout.startAnimation(tipAnim);
        }
    }

    private void refreshImageFragment() {
        if (imageAlbumFragment != null) {
            // Passes the refresh event on to the grid as enableAd; before the grid exists it does
            // nothing.
            imageAlbumFragment.enableAd();
        }
    }

    private void toggleLoading(boolean show) {
        // Shares the dialog with showLoading but, unlike it, calls show even when the dialog is
        // already showing.
        if (loadingDialog == null) {
            loadingDialog = PushDialogs.createLoadingDialog(this, getString(R.string.toast_please_later), false);
        }
        if (!isFinishing()) {
            if (show) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Shared by every loading and error path; onDestroy dismisses it and sets it to null.
     */
    private Dialog loadingDialog;

    /**
     * Delivered on the main thread; any EmptyPlaceholderB event closes the album.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyPlaceholder(EmptyPlaceholderB event) {
        finish();
    }
}
