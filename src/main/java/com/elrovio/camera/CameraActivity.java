package com.elrovio.camera;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.dialog.ArMaterialDialogFactory;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArMaterialPanel;
import java.util.List;

import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.elrovio.camera.fr.FaceRecognitionBean;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.makeup.MakeupFragmentViewModel;
import com.elrovio.camera.montage.MontageDressUpViewModel;
import com.elrovio.camera.montage.MontageMaterialFragment;
import com.elrovio.camera.montage.MontageMaterialViewModel;
import com.elrovio.camera.mvp.BaseCameraActivity;
import com.elrovio.camera.mvp.CameraSessionController;
import com.elrovio.camera.mvp.ar.CameraLayoutManager;
import com.elrovio.camera.mvp.ar.FilterPanelController;
import com.elrovio.camera.mvp.presenter.ArCameraContract;
import com.elrovio.camera.mvp.presenter.CameraContract;
import com.elrovio.camera.mvp.presenter.MainCameraPresenter;
import com.elrovio.camera.param.MakeupParam;
import com.elrovio.camera.adapter.FilterAdapter;
import com.niuniu.beautycam.R;
import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.materialmanager.FilterManager;
import com.norsato.materialmanager.ImageSegmentExecutor;
import com.norsato.materialmanager.MaterialDownloadManager;
import com.norsato.util.PermissionHelper;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.group.ArMaterialGroupFragment;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.CameraMvpActivityBinding;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.BeautyFaceFragment;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.BeautyFilterEffectNewFragment;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.BeautyFilterViewModel;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntityManager;

import java.util.HashMap;

/**
 * The selfie camera screen: the preview (through CameraSessionController and the camera SDK), the
 * shutter, the filter, beauty, makeup and AR panels, and the hand-over of a capture to the confirm
 * screen. The presenter (MainCameraPresenter) owns the camera state; this class shows it.
 */
public class CameraActivity extends BaseCameraActivity implements MainCameraPresenter.Screen,
        CameraContract.CameraCallbackListener {

    /** Face tips: "no face" and AR hints while faces come and go. */
    public class FaceDetectCallback {
        final CameraActivity activity = CameraActivity.this;

        /** Called with the number of faces in view. */
        public void onFaceCount(int faces) {
            handler.removeCallbacks(unfaceTip);
            if (faces <= 0) {
                handler.postDelayed(unfaceTip, 2000);
            } else {
                handler.post(new ArTipHideRunnable(this));
            }
        }

        private final Runnable unfaceTip = new SelfieUnfaceTipRunnable(this);
    }

    /** Hides the GIF tip bubble with a shrink animation. */
    public class HideViewRunnable implements Runnable {
        final CameraActivity activity = CameraActivity.this;

        @Override
        public void run() {
            if (gifTipLayout == null) {
                return;
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(gifTipLayout, "alpha", 1f, 0f).setDuration(300);
            animator.addListener(new AnimationResetListener(this));
            animator.start();
        }
    }

    /** The shutter: shows the progress while a capture runs and takes the picture. */
    public class ShutterListener implements View.OnClickListener {
        final CameraActivity activity = CameraActivity.this;

        @Override
        public void onClick(View v) {
            ObjectAnimator fade = ObjectAnimator.ofFloat(binding.progressView, "alpha", 0f, 1f).setDuration(200);
            fade.addListener(new ProgressVisibilityListener(this));
            fade.start();
            presenter2.takePicture();
        }
    }

    /**
     * The camera's host on this screen: whether the screen is ready for the camera, the AR camera's
     * info (none until an ARCore session runs) and the progress shown while the camera switches.
     */
    class CameraHost extends com.renvozo.library.camera.c.a.a.CameraHostBase implements ArCameraContract.Host {
        com.renvozo.library.b.a.ArCameraSession.c_2 arCameraInfo;

        @Override
        public com.renvozo.library.b.a.ArCameraSession.c_2 getArCameraInfo() {
            return arCameraInfo;
        }

        @Override
        public boolean isReady() {
            return cameraReady;
        }

        @Override
        public void onCameraSwitching() {
            binding.progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCameraSwitched() {
            binding.progressView.setVisibility(View.GONE);
        }
    }

    /** The AR materials panel's events: a material is applied, cleared, bought or the panel closes. */
    class ArPanelCallback implements ArMaterialPanel {
        private boolean loading;

        @Override
        public void onTabChanged(int index) {
        }

        @Override
        public void onDiyMaterialSelected(ArDiyMaterial material, int index) {
        }

        @Override
        public void onDiyMaterialApplied(ArDiyMaterial material, int index, boolean result) {
        }

        /** A paid material: its purchase dialog (the purchase check stays with the dialog). */
        @Override
        public void onMaterialSelected(ArMaterial material, int index, RecyclerView.Adapter adapter) {
            if (material != null && material.getArMaterialPaidInfoNumber() != -1 && material.getNumber() != -1) {
                ArMaterialDialogFactory.create(CameraActivity.this, material, adapter, false, "自拍").show();
            }
        }

        @Override
        public void onPanelVisibilityChanged(boolean isShowing) {
            hasGroupFragment = isShowing;
        }

        /** The selection was cleared. */
        @Override
        public void onMaterialDownloadState(boolean inUse, ArMaterial material) {
            selectArMaterial(null, 0);
        }

        /** A material is applied to the preview. */
        @Override
        public void onMaterialProgress(boolean isDownloading, ArMaterial material, int percent) {
            selectArMaterial(material, percent);
        }

        /** A material that asks for the location: the location is asked for first (see askLocation). */
        @Override
        public void onMaterialsLoaded(boolean refresh, List<String> permissions, ArMaterial material, int index) {
            askLocation(permissions, material, index);
        }

        @Override
        public boolean isShowing() {
            return hasGroupFragment;
        }

        /**
         * With a material (before it is applied) the camera takes it; with none (before a toggle, a
         * clear or a DIY part) the answer is whether a material is applied now.
         */
        @Override
        public boolean isMaterialApplied(ArMaterial material) {
            return material != null || selectedMaterial != null;
        }

        @Override
        public void onBack() {
            closeOpenPanel();
        }

        @Override
        public void setLoading(boolean loading) {
            this.loading = loading;
        }

        @Override
        public boolean isLoading() {
            return loading;
        }

        @Override
        public boolean isEditable() {
            return false;
        }

        @Override
        public void clearSelection() {
            selectArMaterial(null, 0);
        }

        @Override
        public void onDownloadComplete() {
        }

        @Override
        public void refresh() {
            arMaterialHelper.refresh();
        }

        @Override
        public void showEmptyView() {
        }

        @Override
        public void hideEmptyView() {
            selectArMaterial(null, 0);
        }

        @Override
        public boolean canLoadMore() {
            return false;
        }

        @Override
        public void reset() {
        }

        @Override
        public void onResume2() {
        }
    }

    /** The filter panel's events: a chosen filter goes to the camera, blur and dark corner to its params. */
    class FilterPanelListener implements BeautyFilterEffectNewFragment.FilterEffectListener {
        @Override
        public void onFilterApply(Filter filter, boolean fromCache, boolean resetSeekbar, boolean animate, boolean changeMargin) {
            presenter2.applyFilter(filter);
        }

        @Override
        public void onBlurToggle(boolean checked) {
            presenter2.getArController().setFilterBlur(checked);
        }

        @Override
        public void onCollectToggle(boolean checked) {
            presenter2.getArController().setFilterDark(checked);
        }

        @Override
        public void onDismissRequest() {
            closeOpenPanel();
        }

        @Override
        public void onEffectReset() {
        }

        @Override
        public void onSeekChange(int position) {
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void onCollectRequest() {
        }

        @Override
        public void onSeekStateChange(int state) {
        }

        @Override
        public void onEffectEnd() {
        }
    }

    /** Shows the GIF sticker layer when the first GIF is played. */
    class ShowGiphyRunnable implements Runnable {
        @Override
        public void run() {
            presenter2.getCameraState().setShowArGiphy(true);
            if (gifTipLayout != null) {
                gifTipLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Keeps the AR material list loaded. */
    static class MaterialLoader {
        private final Activity activity;

        MaterialLoader(Activity activity) {
            this.activity = activity;
        }

        void initialize() {
            ArMaterialManager.getInstance(activity).loadData(activity);
        }
    }

    /** Whether an AR material is on, and its refresh after a panel change. */
    class ArMaterialHelper {
        boolean isArEnabled() {
            return selectedMaterial != null;
        }

        void refresh() {
            if (selectedMaterial != null) {
                refreshMaterial(selectedMaterial);
            }
        }
    }

    /** Request code of the location permissions a location material asks for. */
    static final int REQUEST_LOCATION = 2;

    final Handler handler = new Handler(Looper.getMainLooper());
    /** Same handler, under the name the giphy tasks use. */
    final Handler mHandler = handler;
    final ArGiphySearchListener arGiphyListener = new ArGiphySearchListener(this);
    final GiphySearchListener giphyListener = new GiphySearchListener(this);
    CameraMvpActivityBinding binding;
    MainCameraPresenter presenter2;
    MainCameraPresenter cameraPresenter;
    CameraViewModel cameraViewModel;
    FilterPanelController filterPanel;
    CameraLayoutManager layoutManager;
    ArMaterialGroupFragment arGroupFragment;
    FilterPanelController hintToast;
    FilterPanelController hintView;
    ProgressDialog downloadDialog;
    MaterialLoader materialManager;
    final ArMaterialHelper arMaterialHelper = new ArMaterialHelper();
    ArTextEditFragment arTextEditFragment;
    BeautyFilterEffectNewFragment beautyFilterFragment;
    BeautyFaceFragment beautyFaceFragment;
    MakeupFragment makeupFragment;
    MontageMaterialFragment montageFragment;
    FilterAdapter filterAdapter;
    ArMaterial selectedMaterial;
    /** The location material waiting for the answer to the location request, and its index. */
    ArMaterial locationMaterial;
    int locationIndex;
    View gifTipLayout;
    HideViewRunnable hideBubbleTask;
    int sizeState;
    int selectedIndex;
    boolean allowAlbum;
    boolean bucketsLoaded;
    boolean hasGroupFragment;
    private boolean resumed;
    private boolean cameraReady;
    private boolean arViewVisible = true;
    private HashMap<Integer, MakeupParam> retainedMakeupParams = new HashMap<>();
    private final FaceDetectCallback faceDetectCallback = new FaceDetectCallback();

    public static CameraViewModel obtainCameraViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(CameraViewModel.class);
    }

    public static MontageMaterialViewModel getMontageViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(MontageMaterialViewModel.class);
    }

    public static MontageDressUpViewModel obtainMontageViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(MontageDressUpViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter2 = new MainCameraPresenter(this);
        cameraPresenter = presenter2;
        setPresenter(presenter2);
        binding = DataBindingUtil.setContentView(this, R.layout.camera_mvp_activity);
        presenter2.setCameraController(new CameraSessionController.Builder(this)
                .setContainerViewId(R.id.mMTCameraLayout)
                .setCameraHost(new CameraHost())
                .setArEventReporter(new ArEventReporter())
                .setMontageMode(true)
                .setBeautyMode(true)
                .build());
        super.onCreate(savedInstanceState);
        cameraViewModel = obtainCameraViewModel(this);
        // The montage model reads its stored data off the main thread before an AR material is handed to it.
        obtainMontageViewModel(this);
        filterPanel = new FilterPanelController(binding.tipView);
        hintToast = filterPanel;
        hintView = filterPanel;
        materialManager = new MaterialLoader(this);
        layoutManager = new CameraLayoutManager(this, binding, presenter2.getCameraConfig(),
                presenter2.getArController(), filterPanel);
        binding.filterFrameLayout.setOnClickListener(v -> showFilterPanel());
        // mIvAr: the AR entry (effectFrameLayout is the montage container, montageFragmentContainer).
        binding.lightImage.setOnClickListener(v -> showArPanel());
        binding.beautyEntry.setOnClickListener(v -> showBeautyPanel());
        binding.optionLinearLayout.findViewById(R.id.camera_makeup_tab).setOnClickListener(v -> showMakeupPanel());
        // montage_dress_up_enter: the montage (dress-up) entry.
        binding.galleryFrameLayout.setOnClickListener(v -> showMontagePanel());
        binding.cameraButton.setOnClickListener(new ShutterListener());
        binding.cameraSwitchTab.setOnCameraModeSwitchListener(new CameraModeSwitchListener() {
            @Override
            public boolean isSwitchLocked() {
                return binding.cameraButton.isRecordingLocked();
            }

            @Override
            public void onModeSwitched(int previousMode, int newMode, boolean notify) {
                switchToTab(newMode);
            }
        });
        cameraViewModel.getVisibleLive().observe(this, new BeautySavedObserver(this));
        cameraViewModel.getStateLive().observe(this, new BeautyReadjustObserver(this));
        cameraViewModel.getToggleLive().observe(this, new ModeRefreshObserver(this));
        // The beauty panel posts the chosen item and its slider level; both carry type and level.
        cameraViewModel.getStyleLive().observe(this, this::applyBeautyStyle);
        cameraViewModel.getMaterialLive().observe(this, this::applyBeautyStyle);
        // The makeup panel posts the applied makeup (by makeup type); null takes it off the preview.
        ViewModelProviders.of(this).get(MakeupFragmentViewModel.class).getParamsLiveData().observe(this, presenter2::applyMakeupParams);
        com.norsato.util.TaskExecutor.executeSlow(new CameraInitTask(this, "CameraInitTask"));
        com.norsato.util.TaskExecutor.executeSlow(new AlbumCheckTask(this, "AlbumCheckTask"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    public boolean getResumed() {
        return resumed;
    }

    /** The camera's presenter (the AR panels read the chosen material through it). */
    public MainCameraPresenter getCameraController() {
        return presenter2;
    }

    public FaceDetectCallback getFaceDetectCallback() {
        return faceDetectCallback;
    }

    // ---- CameraContract.CameraView ----

    @Override
    public void showLoadingDialog() {
        showWaitingDialog();
    }

    @Override
    public void showTip(String tip) {
        filterPanel.showTip(tip, 0, 1500, 300);
    }

    @Override
    public void scheduleCapture(int seconds, Runnable action) {
        handler.postDelayed(action, seconds * 1000L);
    }

    @Override
    public void showFrontFlash() {
        binding.captureCover.setVisibility(View.VISIBLE);
        binding.captureCover.setAlpha(1f);
    }

    @Override
    public void onCaptureStart() {
        binding.controlBar.setEnabled(false);
    }

    @Override
    public void onCaptureEnd() {
        binding.controlBar.setEnabled(true);
    }

    @Override
    public void onFirstLaunch() {
        refreshCameraUi();
    }

    @Override
    public void onReturnedToCamera() {
        refreshCameraUi();
    }

    @Override
    public void refreshCameraUi() {
        handler.post(new CameraActivityRunnable(this));
    }

    // ---- MainCameraPresenter.Screen ----

    @Override
    public void resumeCameraUi() {
        binding.controlBar.setEnabled(true);
        binding.captureCover.setVisibility(View.GONE);
    }

    @Override
    public void resetCaptureState() {
        binding.progressView.setVisibility(View.GONE);
        resumeCameraUi();
    }

    @Override
    public void refreshMaterial(ArMaterial material) {
        if (material != null) {
            selectedMaterial = material;
        }
    }

    @Override
    public void onArVideoSaveFinished() {
        binding.progressView.setVisibility(View.GONE);
    }

    @Override
    public void showCameraError(int error) {
        showPermissionDialog(error == 0 ? 8 : 3);
    }

    @Override
    public void showBlurBackground(Bitmap bitmap) {
        showCapturedImage(bitmap);
    }

    @Override
    public void showPaidFilterDialog(FilterGroup group, PaidFilterDialog.CameraPanelListener listener, String source, boolean showSubscribe) {
        new PaidFilterDialog(this, group)
                .setSource(source)
                .setShowSubscribe(showSubscribe)
                .setCallback(new ActivityToggleListener(this, listener))
                .show();
    }

    // ---- CameraContract.CameraCallbackListener ----

    @Override
    public void onGifTouchResult(boolean deleting, boolean handled) {
        if (gifTipLayout != null) {
            gifTipLayout.setSelected(deleting);
        }
    }

    // ---- capture result ----

    /** Fades the captured frame over the preview. */
    public void onDefaultConfigPicture(Bitmap bitmap, int rotation) {
        binding.captureCover.setVisibility(View.VISIBLE);
        ObjectAnimator fade = ObjectAnimator.ofFloat(binding.captureCover, "alpha", 1f, 0f).setDuration(300);
        fade.addListener(new CaptureFadeListener(this, bitmap));
        fade.start();
    }

    void showCameraView() {
        binding.captureCover.setVisibility(View.VISIBLE);
    }

    void showCapturedImage(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            binding.captureCover.setImageBitmap(bitmap);
        }
    }

    public void onDefaultConfigApplied(BeautyDefaultConfigVaule config) {
        if (config != null && config.makeupDefault != null && !config.makeupDefault.makeupSwitch) {
            retainedMakeupParams.clear();
        }
    }

    /** Applies a beauty item's level (TextStyle flag = beauty type, height = level 0..100). */
    void applyBeautyStyle(com.tormero.easycamera.beaytysnap.beautycam.data.TextStyle style) {
        if (style != null) {
            presenter2.applyBeautyValue(style.getFlag(), style.getHeight());
        }
    }

    public HashMap<Integer, MakeupParam> getRetainedMakeupParams() {
        return retainedMakeupParams;
    }

    public void setCameraReady(boolean ready) {
        cameraReady = ready;
        if (ready) {
            presenter2.onCameraStarted();
        }
    }

    // ---- panels and materials ----

    /** Closes an open panel; true when one was open. */
    boolean closeOpenPanel() {
        int ratio = presenter2.getCameraConfig().getPictureRatio();
        if (layoutManager != null && layoutManager.dismissFilterFragment(ratio, getSupportFragmentManager())) {
            return true;
        }
        if (beautyFaceFragment != null && layoutManager.hideBeautyOrMakeup(ratio, getSupportFragmentManager(), beautyFaceFragment)) {
            return true;
        }
        if (makeupFragment != null && layoutManager.hideBeautyOrMakeup(ratio, getSupportFragmentManager(), makeupFragment)) {
            return true;
        }
        if (hasGroupFragment) {
            if (layoutManager != null) {
                layoutManager.dismissArFragment(ratio, getSupportFragmentManager());
            }
            switchGroupFragment(false);
            return true;
        }
        return false;
    }

    /** The filter panel (filter list and level) slides in over the bottom bar. */
    void showFilterPanel() {
        if (beautyFilterFragment == null) {
            // The panel lists the groups FilterManager holds (stored and downloaded); a chosen filter comes back here.
            ViewModelProviders.of(this).get(BeautyFilterViewModel.class)
                    .setGroups(FilterManager.getInstance(this).getFilterGroups());
            beautyFilterFragment = BeautyFilterEffectNewFragment.newInstance(0);
            beautyFilterFragment.setListener(new FilterPanelListener());
        }
        layoutManager.showBottomFragment(presenter2.getCameraConfig().getPictureRatio(),
                getSupportFragmentManager(), beautyFilterFragment);
    }

    /** The beauty panel (beauty items and their level bar) slides in over the bottom bar. */
    void showBeautyPanel() {
        if (beautyFaceFragment == null) {
            beautyFaceFragment = BeautyFaceFragment.newInstance(true);
        }
        layoutManager.showBottomFragment(presenter2.getCameraConfig().getPictureRatio(),
                getSupportFragmentManager(), beautyFaceFragment);
    }

    /** The makeup tab of the open panel's tab strip: the makeup list takes the panel's place. */
    void showMakeupPanel() {
        if (makeupFragment == null) {
            makeupFragment = new MakeupFragment();
        }
        layoutManager.switchBottomFragment(presenter2.getCameraConfig().getPictureRatio(),
                getSupportFragmentManager(), makeupFragment);
    }

    /** The montage materials panel opens in its container and lists the stored montage groups. */
    void showMontagePanel() {
        if (montageFragment == null) {
            montageFragment = new MontageMaterialFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.montageFragmentContainer, montageFragment)
                    .commitNowAllowingStateLoss();
        }
        layoutManager.showMontageLayout();
        getMontageViewModel(this).reloadMaterials();
    }

    /** The AR materials panel (groups of AR materials) slides in. */
    void showArPanel() {
        if (arGroupFragment == null) {
            arGroupFragment = new ArMaterialGroupFragment();
            arGroupFragment.setArCallback(new ArPanelCallback());
        }
        layoutManager.showArFragment(presenter2.getCameraConfig().getPictureRatio(), presenter2.getArController(),
                arGroupFragment, getSupportFragmentManager());
        switchGroupFragment(true);
    }

    void readCameraMode() {
        cameraViewModel.getModeLive().setValue(presenter2.getCameraConfig().getCameraMode());
    }

    void applyArMaterialBeauty() {
        if (selectedMaterial != null) {
            presenter2.setMakeupLevel(selectedMaterial.getRealMakeLevel(100));
        }
    }

    void applyLastArMaterial() {
        if (selectedMaterial != null) {
            selectArMaterial(selectedMaterial, 0);
        }
    }

    void switchGroupFragment(boolean show) {
        hasGroupFragment = show;
        updateTipVisibility(!show);
    }

    void switchToTab(int type) {
        presenter2.getCameraConfig().setCameraMode(type);
        readCameraMode();
    }

    void updateFilterPanel() {
        filterPanel.showTip(null, 0, 0, 0);
    }

    /** A GIF sticker is on (or off): the AR panel hides its own selection meanwhile. */
    void updateGiphyState(boolean cleared) {
        presenter2.getCameraState().setLastIsGiphy(!cleared);
    }

    void hideGiphyFragment() {
        presenter2.getCameraState().setLastIsGiphy(false);
    }

    /** The camera's current mode state (CameraParamsModel camera mode; the AR panels compare it). */
    public int getFlashState() {
        return presenter2.getCameraConfig().getCameraMode();
    }

    public boolean isArCameraMode() {
        return presenter2.getCameraConfig().getCameraMode() == 1;
    }

    public boolean isArPanelShowing() {
        return hasGroupFragment;
    }

    public boolean isGroupHidden() {
        return !hasGroupFragment;
    }

    public void updateTipVisibility(boolean visible) {
        binding.tipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updateMakeupLevel(boolean show, boolean animate) {
        binding.makeupRadio.setVisibility(show && selectedMaterial != null ? View.VISIBLE : View.GONE);
    }

    public void setArViewVisible(boolean visible) {
        arViewVisible = visible;
        binding.rvArMaterial.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setFrameVisibility(boolean visible, FaceRecognitionBean bean) {
        setArViewVisible(!visible);
    }

    /** Opens a web entity (deep link) from the face bubbles, once. */
    public void setWebEntityAndCheck(WebEntity entity) {
        if (entity != null) {
            WebEntityManager.getInstance().push(entity);
            presenter2.getCameraState().setWebEntity(entity);
        }
    }

    /** A material is chosen in the AR panel (or by a link): shows it. */
    public void showArMaterial(ArMaterial material, int position) {
        selectArMaterial(material, position);
    }

    /**
     * Location-bound materials need the location permissions; while one is missing the selection
     * stops (false) and the location is asked for.
     */
    boolean checkArLocation(ArMaterial material, int position) {
        List<String> missing = material == null || material.getLocations() == 0 ? null
                : PermissionHelper.getMissingLocationPermissions(this);
        if (missing == null) {
            return true;
        }
        askLocation(missing, material, position);
        return false;
    }

    /** Asks for the location; the answer, granted or not, applies the material (onRequestPermissionsResult). */
    void askLocation(List<String> permissions, ArMaterial material, int position) {
        locationMaterial = material;
        locationIndex = position;
        presenter2.requestPermissions(permissions, REQUEST_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION && locationMaterial != null) {
            ArMaterial material = locationMaterial;
            locationMaterial = null;
            selectArMaterial(material, locationIndex);
        }
    }

    void selectArMaterial(ArMaterial material, int position) {
        selectedMaterial = material;
        presenter2.getArController().setArMaterialEntity(material);
        presenter2.applyArMaterial(material);
        // A montage AR material (group 6) is the base the montage panel dresses up.
        obtainMontageViewModel(this).setMaterial(material);
        FilterParamsHolder.setUseAr(material != null);
        refreshMaterial(material);
    }

    void onArMaterialLoaded(ArMaterial material) {
        arMaterialHelper.refresh();
    }

    /** The model/material download dialog: progress from the segment model downloads. */
    void showDownloadProgress(Activity activity, Filter filter, MaterialDownloadManager.Callback2 callback,
                              String targetKey, String materialName, String prefix, boolean show) {
        if (show) {
            if (downloadDialog == null) {
                downloadDialog = new ProgressDialog(activity);
                downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                downloadDialog.setMax(100);
            }
            downloadDialog.setTitle(materialName);
            downloadDialog.show();
        }
        ImageSegmentExecutor.getInstance().addListener(
                new SegmentProgressListener(this, materialName, prefix, activity, callback, filter, targetKey, show));
    }

    /** Leaves the camera (to the home screen when asked). */
    void exitCameraPage(boolean toHome) {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (closeOpenPanel()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** The "AR in use" flag read by the renderers. */
    static final class FilterParamsHolder {
        static void setUseAr(boolean use) {
            com.elrovio.camera.mvp.FilterParamsModel.setIsUseArOrArDiy(use);
        }
    }
}
