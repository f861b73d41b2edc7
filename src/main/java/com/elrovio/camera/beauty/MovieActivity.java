/*
 * Hosts the result screen for a captured or album photo. It shows the processed image, opens the
 * blur and filter list panel, and runs save, share and exit through a presenter that reports back
 * through the View2 callbacks. Button clicks and volume keys go through beginAction: while
 * `interactive` is true the request is only stored in pendingAction, and it is replayed when
 * onInteractionChanged(false) arrives. Save requests in mode 7 without a purchase or valid
 * subscription are held behind the subscribe screen or a restore dialog before the presenter runs
 * them. handleExit and startSave decide whether the screen finishes, returns an image path, or
 * shows a share, exit or referral surface.
 */
package com.elrovio.camera.beauty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Toast;

import com.norsato.beautymain.utils.ExitPopupManager;
import com.norsato.beautymain.widget.gesturewidget.GestureImageView;
import com.norsato.billing.activity.SubscribeActivity;
import com.norsato.materialmanager.FilterManager;
import com.norsato.materialmanager.ModelRewardManager;
import com.norsato.referral.ReferralDialog;
import com.norsato.util.ActivityHelper;
import com.norsato.util.ViewUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.MathUtils;
import com.norsato.widget.CommonProgressDialog;
import com.norsato.widget.EventQueue;
import com.norsato.widget.IconFrontLayout;
import com.norsato.widget.SaveLoadingView;
import com.elrovio.camera.BaseCameraConfirmActivity;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.mvp.ar.FilterPanelController;
import com.elrovio.camera.mvp.CameraFlags;
import com.renvozo.library.ui.metrics.DensityUtil;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.BaseShareFragment;
import com.tormero.easycamera.beaytysnap.beautycam.FinishPageEvent;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.CameraMovieBinding;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.MovieBlurListFragment;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;

import app.config.AppPrefs;
import app.config.CameraConfig2;
import app.config.SubscribeStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电影光斑
 */
public class MovieActivity extends BaseCameraConfirmActivity implements MovieContract.View2, View.OnClickListener, View.OnTouchListener, GestureImageView.LongClickListener {

    private static final String TAG = "MovieActivity";

    /**
     * Builds the launch intent and hands it to ResultShareHelper. The capture flag and web entity
     * come from the photo data.
     */
    public static void start(Activity activity, SelfiePhotoData selfiePhotoData) {
        Intent intent = activity.getIntent();
        boolean isSave = selfiePhotoData.ismCapture();
        WebEntity webEntity = selfiePhotoData.getmWebEntity();
        // When the caller's own intent carries FROM_EVENT_SUBMISSION, that intent is reused with
        // its class retargeted, so its extras travel to this screen; otherwise a fresh intent is
        // used.
        if (intent != null && intent.getBooleanExtra("FROM_EVENT_SUBMISSION", false)) {
            intent.setClass(activity, MovieActivity.class);
            ResultShareHelper.launchShare(activity, isSave, webEntity, intent);
        } else {
            ResultShareHelper.launchShare(activity, isSave, webEntity, new Intent(activity, MovieActivity.class));
        }
    }

    MovieContract.Presenter mPresenter;
    CameraMovieBinding mBinding;
    /**
     * Computes full-screen and toolbar styling from the photo data; built in onCreate before
     * updateLayout uses it.
     */
    private MovieFilterStyler mPresentor2;
    /**
     * Set true in startSave when the share fragment is shown and false when it is dismissed; while
     * true the volume keys do not start a save.
     */
    private boolean savingInProgress = false;

    // 右下按钮
    private IconFrontLayout btnBack;
    IconFrontLayout btnSaveAndShare;
    private ImageView btnSaveAndBack;
    private SaveLoadingView saveLoadingView;
    private IconFrontLayout btnBlur;
    private IconFrontLayout btnFilters;
    private FilterPanelController tipHelper;
    private MovieBlurPanelController actionHelper;
    private Observer observer;
    private ViewStub blurRedStub;
    private boolean shareDialogShown;

    // 虚化列表界面
    private MovieBlurListFragment blurListFragment;
    // 当前选中的光斑类型
    int filterType = 2;
    // 更多蒙版样式
    View extraView = null;
    View blurRedView;
    private RestoreDialog restoreDialog;
    /**
     * Seeded in onCreate from mPresenter.isProcessing() and then updated by onInteractionChanged;
     * while true, beginAction stores actions instead of running them.
     */
    private boolean interactive = true;
    /**
     * Cleared while an action or processing is under way, so onBackPressed ignores the back key.
     */
    boolean backEnabled = true;
    /**
     * Holds the last requested action so onInteractionChanged and onActivityResult can replay it;
     * NONE means nothing is waiting.
     */
    @ActionMode
    int pendingAction = ActionMode.NONE;
    MovieBlurListFragment.FilterListener blurListener = new BlurListListener(this);
    private boolean actionRequested = false;

    /**
     * Int constants shared by pendingAction, beginAction, applyAction and the presenter's
     * performAction; NONE is -1 so it cannot clash with a real action.
     */
    @interface ActionMode {
        int NONE = -1;
        int SAVE_LOADING = 0;
        int VOLUME_KEY = 1;
        int SAVE_AND_SHARE = 2;
        int BLUR = 3;
        int FILTERS = 4;
    }

    /**
     * The bar is inflated with attachToRoot false and then added by hand. Every button and the
     * loading view send their clicks to onClick.
     */
    private void initBottomBar() {
        View bottomBar = LayoutInflater.from(this).inflate(R.layout.layout_movie_bottom_bar_new,
                mBinding.rlCameraBeautyBottom, false);
        mBinding.rlCameraBeautyBottom.addView(bottomBar);
        btnBack = bottomBar.findViewById(R.id.btn_back);
        btnSaveAndShare = bottomBar.findViewById(R.id.btn_save_and_share);
        btnSaveAndBack = bottomBar.findViewById(R.id.btn_save_and_back);
        saveLoadingView = bottomBar.findViewById(R.id.save_loading_view);
        btnBlur = bottomBar.findViewById(R.id.iv_blur);
        btnFilters = bottomBar.findViewById(R.id.iv_filters);
        blurRedStub = bottomBar.findViewById(R.id.iv_blur_red);

        btnBack.setOnClickListener(this);
        btnSaveAndShare.setOnClickListener(this);
        btnSaveAndBack.setOnClickListener(this);
        btnBlur.setOnClickListener(this);
        btnFilters.setOnClickListener(this);
        saveLoadingView.setOnClickListener(this);
        saveLoadingView.setOnLoadingListener(new MovieSaveLoadingListener(this));
    }

    private void setupViews() {
        initBottomBar();
        // A tap on the barrier outside the panel closes the blur list panel.
        mBinding.clickBarrier.setOnClickListener((v) -> actionHelper.hideFragment(blurListFragment));
        mBinding.rivCameraBeautyShow.setOnLongClickListener(this);

        // Places the seek bar tip just below mid-screen: on a 2000 px screen at density 3 this is
        // 1000 + 51 + the dimen offset.
        int height = DensityUtil.getScreenHeight(this) / 2 +
                DensityUtil.dip2px(this, 17)
                + getResources().getDimensionPixelOffset(R.dimen.movie_seekbar_tip_offset);

        ViewUtils.setMarginTop(mBinding.llBeautySeekbarAdjustTipContainer, height);

        mBinding.llBeautySeekbarAdjustTipContainer.setVisibility(View.GONE);

        //初始化蒙版浮层
        if (AppPrefs.isMovieBlurRed(this)) {
            // The red dot stays until showBlurList opens tab 2 and clears the preference.
            if (blurRedStub != null) {
                blurRedView = blurRedStub.inflate();
            }
        }

        // 更多样式提示已关闭
        if (false) {
            extraView = mBinding.extraViewStub.getViewStub().inflate();
            btnSaveAndShare.post(new SharePopupPositioner(this));
        }

        // Only camera photos get this: ratio 2 fills the real screen height below the full-screen
        // top margin, and ratio 1 gets the wide-ratio margin on tall screens only.
        if (mPresenter.getPhotoData() != null && !mPresenter.getPhotoData().ismFromAlbum()) {
            if (mPresenter.getPhotoData().mTakePictureRatio == 2) {
                ViewUtils.setMarginTop(mBinding.rivCameraBeautyShow, CameraFlags.getFullScreenTopMargin());
                ViewUtils.setHeight(mBinding.rivCameraBeautyShow, DensityUtil.getRealScreenHeight());
            } else if (mPresenter.getPhotoData().mTakePictureRatio == 1 && DensityUtil.isTallScreen()) {
                ViewUtils.setMarginTop(mBinding.rivCameraBeautyShow, CameraFlags.getWideRatioTopMargin());
            }
        }
    }

    /**
     * 照片是否为横屏拍摄（90° 或 270°）
     */
    private boolean isScreenRotated() {
        // Treats only orientations of 90 and 270 as rotated; it returns false when there is no
        // photo data.
        return mPresenter.getPhotoData() != null && (mPresenter.getPhotoData().getScreenOrientation() == 90 ||
                mPresenter.getPhotoData().getScreenOrientation() == 270);
    }

    //左侧栏返回
    private void onLeftBack() {
        Map<String, String> map = new HashMap<>(1);
        map.put("back_type", "左侧返回键");
        finish();
    }

    /**
     * Asks the presenter to report a not-ready image and stops. Otherwise it queues an optional
     * paywall step and then the save-and-share step.
     */
    final void saveAndShare() {
        if (!mPresenter.isImageReady()) {
            mPresenter.onImageNotReady();
            return;
        }
        // Steps are registered in order and started by trigger(); a step hands on through
        // next.proceed().
        EventQueue queue = new EventQueue();
        boolean purchased = CameraConfig2.isMovieBlurLovePurchased(this) || SubscribeStore.isSubscriptionValid();
        // Mode 7 without a purchase or a valid subscription needs a gate before saving.
        if (mPresenter.getMode() == 7 && !purchased) {
            // With the switch on, the subscribe screen opens instead. pendingAction stays as set,
            // so onActivityResult can replay it after a successful result.
            if (SubscribeStore.isSwitchOn(this)) {
                SubscribeActivity.launchForResultWithSource(MovieActivity.this, "电影光斑");
                return;
            }
            // If the loading view is still animating out, the request only stops it and nothing is
            // saved.
            if (saveLoadingView.isExiting()) {
                saveLoadingView.requestStop();
                return;
            }
            // The dialog is created once and then refreshed through update(). The preview pauses
            // while it shows and resumes when it is dismissed.
            if (restoreDialog == null) {
                restoreDialog = new RestoreDialog(this, mPresenter.getRestoreData(), isScreenRotated());
                restoreDialog.setOnShowListener(dialog -> mBinding.rivCameraBeautyShow.pause());
                restoreDialog.setOnDismissListener((dlg) -> mBinding.rivCameraBeautyShow.resume());
            } else {
                restoreDialog.update(mPresenter.getRestoreData());
            }
            // The queue moves on to the save step only when the dialog reports success. The
            // panel's subscription mark is refreshed first; on failure the queue just stops.
            queue.register(next -> restoreDialog.setOnResultListener(resultOk -> {
                if (resultOk) {
                    if (blurListFragment != null) {
                        blurListFragment.refreshSubMark();
                    }
                    next.proceed();
                }
            }).show());
        }

        // Final step: records the action so later callbacks know what is running.
        queue.register(next -> {
            pendingAction = ActionMode.SAVE_AND_SHARE;
            // begin action
            mPresenter.performAction(ActionMode.SAVE_AND_SHARE);
        });

        queue.trigger();
    }

    /**
     * Marks the presenter cancelled and returns the loading view and pendingAction to idle.
     */
    final void cancelSave() {
        mPresenter.setCancelled(true);
        pendingAction = ActionMode.NONE;
        saveLoadingView.reset();
    }

    /**
     * Always records the action. Only when `interactive` is true does it start the loading exit
     * animation, make the processing mask catch clicks, block back and return true to tell the
     * caller to wait.
     */
    private boolean beginAction(@ActionMode int action) {
        pendingAction = action;
        if (interactive) {
            saveLoadingView.startExit();
            mBinding.processingMask.setClickable(true);
            backEnabled = false;
            return true;
        }
        return false;
    }

    /**
     * Covers the four bar buttons; the save-and-back button is left unchanged.
     */
    void setBottomButtonsPressed(boolean pressed) {
        btnBack.setPressed(pressed);
        btnBlur.setPressed(pressed);
        btnSaveAndShare.setPressed(pressed);
        btnFilters.setPressed(pressed);
    }

    /**
     * 展示虚化列表的fragment
     *
     * @param tab 初始打开的fragment默认tab
     */
    final void showBlurList(int tab) {
        // Without photo data there is no selected filter to show, so nothing opens.
        if (mPresenter.getPhotoData() == null) {
            return;
        }
        // The fragment is created once and its listener, selected filter and intensity are set
        // only then. Tab and filter list are set again on every call.
        if (blurListFragment == null) {
            blurListFragment = MovieBlurListFragment.newInstance();
            blurListFragment.setListener(blurListener);
            blurListFragment.setSelectedFilter(mPresenter.getPhotoData().getMovieFilter());
            blurListFragment.setIntensity(this, filterType);
        }
        blurListFragment.setTab(tab);
        //初始化本地素材列表
        blurListFragment.setFilters(FilterManager.getInstance(this).getFilters(this));
        ViewUtils.showFragment(blurListFragment, R.id.fl_movie_container, "MovieBlurListFragment", getSupportFragmentManager());
        actionHelper.showPanel();

        // The seek bar style follows whether the styler treats the current orientation as full
        // screen.
        if (mPresentor2 != null && (mPresenter.getPhotoData() != null)) {
            blurListFragment.setSeekBarStyle(mPresentor2
                    .isFullScreenAt((float) mPresenter.getPhotoData().getScreenOrientation()));
        }

        //点击了虚化，虚化红点消失
        if (tab == 2 && blurRedView != null && blurRedView.getVisibility() != View.GONE) {
            // The blur button opens tab 2, which clears the red dot both on screen and in
            // preferences.
            AppPrefs.setMovieBlurRed(this, false);
            blurRedView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveFailed() {
        // Shows a toast and closes the screen.
        Toast.makeText(this, getString(R.string.save_fail_on_exception), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onShareFragmentDismissed() {
        // Resets the saving flag and re-runs album handling from the base class. It also hides the
        // mask that covered the image while sharing.
        super.onShareFragmentDismissed();
        savingInProgress = false;
        isNotFromAlbum = true;
        handleAlbumPhoto(mPresenter.getPhotoData());
        mBinding.shareMask.setVisibility(View.GONE);
    }

    @Override
    protected void showLoadingDialog() {
        // Posted rather than run at once. The dialog is built lazily and shown only if it is not
        // already up and the activity is not finishing, which avoids showing a window for a
        // closing activity.
        new Handler().post(() -> {
            if (loadingDialog == null) {
                loadingDialog = new CommonProgressDialog.Builder(MovieActivity.this)
                        .setStyle(R.style.waitingDialog)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create();
            }
            if (!loadingDialog.isShowing() && !isFinishing()) {
                loadingDialog.show();
            }
        });
    }

    public void applyRotation() {
        // The preview is counter-rotated: orientation 90 gives an angle of 270 and 270 gives 90. A
        // sensor listener is attached only for rotated photos.
        if (isScreenRotated() && mPresenter.getPhotoData() != null) {
            float angle = mPresenter.getPhotoData().getScreenOrientation() == 0 ? 0 :
                    (360 - mPresenter.getPhotoData().getScreenOrientation());
            mBinding.rivCameraBeautyShow.initOrientation(this, angle);
            mBinding.rivCameraBeautyShow.setOnChangeListener(new GsensorListener(this));
        }
    }

    /**
     * 按下物理音量按键时触发保存。
     *
     * @param event 按键事件。
     * @return {@code true} 表示已消费该事件。
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of volume up or down starts a save, through the same defer-or-run path
        // as the buttons. Other keys and key-up events go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (!beginAction(ActionMode.VOLUME_KEY)) {
                    if (!savingInProgress) {
                        applyAction(ActionMode.VOLUME_KEY);
                    }
                }
                // Volume key-downs are always consumed, so the system volume does not change on
                // this screen.
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void finish() {
        // Besides closing, it suppresses the exit transition, releases the presenter and
        // unregisters from EventBus.
        super.finish();
        ActivityHelper.noTransition(this);
        mPresenter.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCloseRequested() {
        finish();
    }

    @Override
    public void onFilterDismissed() {
        pendingAction = ActionMode.NONE;
        saveLoadingView.requestStop();
        mBinding.processingMask.setClickable(false);
        backEnabled = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The restore dialog gets every result so it can handle its own requests.
        if (restoreDialog != null) {
            restoreDialog.onActivityResult(requestCode, resultCode, data);
        }

        // A successful result for request 35 replays whatever action was pending, including NONE.
        if (resultCode == RESULT_OK && requestCode == 35) {
            // 订阅成功后继续执行挂起的操作
            mPresenter.performAction(pendingAction);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in this order: ignored while blocked, then closing the blur panel, then
        // dismissing the share fragment, and only then default handling.
        if (!backEnabled) {
            return;
        }
        if (actionHelper.hideFragment(blurListFragment)) {
            // 如果blur列表正在显示，则首先隐藏
            return;
        }
        // 如果分享面板在显示，则只隐藏
        BaseShareFragment shareFragment = (BaseShareFragment) getSupportFragmentManager().findFragmentByTag("BaseShareFragment");
        if (shareFragment != null) {
            shareFragment.dismiss();
            return;
        }

        Map<String, String> map = new HashMap<>(4);
        map.put("back_type", "物理返回键");
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped, and any accepted tap hides the extra tip view.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (extraView != null && extraView.getVisibility() == View.VISIBLE) {
            extraView.setVisibility(View.GONE);
        }
        switch (v.getId()) {
            case R.id.btn_back: {
                onLeftBack();
                break;
            }
            case R.id.btn_save_and_share: {
                // Each button either waits through beginAction for onInteractionChanged or runs at
                // once.
                if (!beginAction(ActionMode.SAVE_AND_SHARE)) {
                    saveAndShare();
                }
                break;
            }
            case R.id.save_loading_view: {
                if (!beginAction(ActionMode.SAVE_LOADING)) {
                    applyAction(ActionMode.SAVE_LOADING);
                }
                break;
            }
            case R.id.iv_blur: {
                if (!beginAction(ActionMode.BLUR)) {
                    showBlurList(2);
                }
                break;
            }
            case R.id.iv_filters: {
                if (!beginAction(ActionMode.FILTERS)) {
                    showBlurList(1);
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags and status bar style are set before the content view is bound.
        setupWindowFlags();
        if (DensityUtil.isStatusBarStyleSupported()) {
            enableStatusBarStyle();
        }
        mBinding = DataBindingUtil.setContentView(this, R.layout.camera_movie_activity);
        tipHelper = new FilterPanelController(mBinding.tipsView);
        actionHelper = new MovieBlurPanelController(this, mBinding);
        mPresenter = new MoviePresenter(this, this);
        // When the presenter cannot start, the screen closes before any view setup.
        if (!mPresenter.onCreate()) {
            finish();
            return;
        }

        // The saved blur level and the last movie filter are applied before the views are built.
        mPresenter.setLevel(CameraConfig2.getBlurDegree(MovieActivity.this));
        // 根据上次选择的滤镜 设置滤镜
        if (mPresenter.getPhotoData().getMovieFilter() != null) {
            mPresenter.applyFilter(mPresenter.getPhotoData().getMovieFilter(), false);
        }

        mPresentor2 = new MovieFilterStyler(this, mPresenter.getPhotoData());
        setupViews();
        applyRotation();

        if (mPresenter.getPhotoData() != null) {
            updateLayout(mPresenter.getPhotoData().getScreenOrientation());
        }

        if (mPresenter.getPhotoData().getmWebEntity() != null) {
            applyWebEntity(mPresenter.getPhotoData().getmWebEntity());
        }
        // Seeds `interactive` with the processing state before the save starts. Because
        // `interactive` is false at that point, this also replays pendingAction, which is still
        // NONE, and stops the loading view if it is exiting.
        onInteractionChanged(mPresenter.isProcessing());
        mPresenter.startSave();
        EventBus.getDefault().register(this);
        handleAlbumPhoto(mPresenter.getPhotoData());
    }

    @Override
    protected void onDestroy() {
        // The preview, presenter and exit popup are released here. Unregistering is guarded
        // because finish may already have done it.
        super.onDestroy();
        mBinding.rivCameraBeautyShow.release();
        mPresenter.release();
        ExitPopupManager.getInstance().release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBinding.rivCameraBeautyShow.pause();
        if (!savingInProgress) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBinding.rivCameraBeautyShow.resume();
        if (!savingInProgress) {
        }
        BaseShareFragment shareFragment = (BaseShareFragment) getSupportFragmentManager().findFragmentByTag("BaseShareFragment");

        if (shareFragment != null && !shareFragment.isVisible()) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onInteractionChanged(boolean interactive) {
        // Only the change to false does anything: the stored action is run now. Blur, filters and
        // NONE only stop a loading exit animation.
        this.interactive = interactive;
        if (!this.interactive) {
            switch (pendingAction) {
                // Re-enters the full save path, so the image-ready check and the paywall gate run
                // again.
                case ActionMode.SAVE_AND_SHARE:
                    saveAndShare();
                    break;
                case ActionMode.BLUR:
                case ActionMode.FILTERS:
                case ActionMode.NONE:
                    if (saveLoadingView.isExiting()) {
                        saveLoadingView.requestStop();
                    }
                    break;
                case ActionMode.VOLUME_KEY:
                    applyAction(ActionMode.VOLUME_KEY);
                    break;
                case ActionMode.SAVE_LOADING:
                    applyAction(ActionMode.SAVE_LOADING);
                    break;
            }
        }
    }

    @Override
    public void onProcessingChanged(boolean isProcessing) {
        // While processing, the screen is locked as in beginAction and the buttons show pressed.
        if (isProcessing) {
            saveLoadingView.startExit();
            mBinding.processingMask.setClickable(true);
            setBottomButtonsPressed(true);
            backEnabled = false;
        } else {
            // When processing ends: an exit animation still running is finished, a save still
            // running triggers the fast exit, and otherwise the screen exits and unlocks.
            if (saveLoadingView.isExiting()) {
                saveLoadingView.finishLoading();
            } else {
                if (mPresenter.isSaving()) {
                    saveLoadingView.exitFast();
                } else {
                    handleExit();
                    mBinding.processingMask.setClickable(false);
                    backEnabled = true;
                    setBottomButtonsPressed(false);
                    pendingAction = ActionMode.NONE;
                }
            }
        }
    }

    void applyAction(int action) {
        // Same gate as saveAndShare, but an image that is not ready or a save already running
        // leads to handleExit instead.
        actionRequested = true;
        if (mPresenter.isImageReady() && !mPresenter.isSaving()) {
            EventQueue queue = new EventQueue();
            boolean purchased = CameraConfig2.isMovieBlurLovePurchased(this) || SubscribeStore.isSubscriptionValid();
            if (mPresenter.getMode() == 7 && !purchased) {
                if (SubscribeStore.isSwitchOn(this)) {
                    SubscribeActivity.launchForResultWithSource(MovieActivity.this, "电影光斑");
                    return;
                }
                if (saveLoadingView.isExiting()) {
                    saveLoadingView.requestStop();
                    return;
                }
                if (restoreDialog == null) {
                    restoreDialog = new RestoreDialog(this, mPresenter.getRestoreData(), isScreenRotated());
                    restoreDialog.setOnShowListener(dialog -> mBinding.rivCameraBeautyShow.pause());
                    restoreDialog.setOnDismissListener((dlg) -> mBinding.rivCameraBeautyShow.resume());
                } else {
                    restoreDialog.update(mPresenter.getRestoreData());
                }
                queue.register(next -> restoreDialog.setOnResultListener(resultOk -> {
                    if (resultOk) {
                        if (blurListFragment != null) {
                            blurListFragment.refreshSubMark();
                        }
                        next.proceed();
                    }
                }).show());
            }

            // Before acting, the reward and save-record data are refreshed and the action becomes
            // the pending one.
            queue.register(next -> {
                ModelRewardManager.getDefault().refresh(getApplicationContext());
                SaveRecordManager.getInstance().refresh();
                // begin action
                pendingAction = action;
                mPresenter.performAction(action);
            });

            queue.trigger();
        } else {
            handleExit();
        }
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        // Hops to the UI thread because the presenter may call from elsewhere; a null bitmap is
        // ignored.
        runOnUiThread(() -> {
            if (bitmap != null) {
                mBinding.rivCameraBeautyShow.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void setProcessedBitmap(Bitmap bitmap) {
        // Sets the same bitmap as both the shown and the filter image. There is no thread hop, so
        // callers must be on the UI thread.
        if (bitmap != null) {
            mBinding.rivCameraBeautyShow.setImageBitmap(bitmap);
            mBinding.rivCameraBeautyShow.setFilterBitmap(bitmap);
        }
    }

    @Override
    public void onLongClickUp(GestureImageView iv) {
        // Releasing a long press always goes back to the processed image.
        mBinding.rivCameraBeautyShow.setShowOriginalBitmap(false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so touches are never consumed here.
        return false;
    }

    /**
     * Delivered on the main thread by EventBus and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishPageEvent event) {
        finish();
    }

    @Override
    public void onSkinReset(String token) {
        tipHelper.showTip(getString(R.string.skin_is_reset), 500, 1000, 300);
    }

    public void applyWebEntity(WebEntity webEntity) {
        if (webEntity == null) {
            return;
        }
        // Only ids 2, 3, 4 and 7 are taken: "4" sets filterType and mode to 4, while an unparsable
        // value becomes -1 and is ignored.
        int filterId = MathUtils.parseIntOrMinusOne(webEntity.getFacula());
        if (filterId != 2 && filterId != 3 && filterId != 4 && filterId != 7) {
            return;
        }
        filterType = filterId;
        mPresenter.setMode(filterId);
    }


    /**
     * 根据屏幕旋转角度调整图片区域与底部按钮的布局
     */
    void updateLayout(float screenRotate) {
        // Without photo data the styler is skipped and the layout stays as inflated.
        if (mPresenter.getPhotoData() != null) {
            mPresentor2.applyFullScreenStyle(mBinding.rivCameraBeautyShow, mBinding.rlCameraBeautyBottomContainer,
                    mBinding.rlCameraBeautyBottom, screenRotate);
            mPresentor2.applyToolbarStyle(btnBack, btnSaveAndShare, btnSaveAndBack, btnFilters, btnBlur, screenRotate);
        }
    }


    @Override
    public void handleExit() {
        // With no photo data, finish. A non-captured photo whose web entity needs no share may
        // show the exit popup or the referral dialog. Otherwise the screen returns the saved image
        // path.
        if (mPresenter.getPhotoData() == null) {
            finish();
            return;
        }
        if (!mPresenter.getPhotoData().ismCapture() && !WebEntity.needShare(mPresenter.getPhotoData().getmWebEntity())) {
            // The popup's close listener always finishes the screen. It resumes the preview if the
            // popup consumed the close and pauses it otherwise.
            ExitPopupManager.getInstance().setOnCloseListener(consumed -> {
                finish();
                if (consumed) {
                    mBinding.rivCameraBeautyShow.resume();
                } else {
                    mBinding.rivCameraBeautyShow.pause();
                }
            });
            // If the popup is not shown, the referral dialog is tried next. For example, with 5
            // saves, the dialog not yet shown, the activity resumed and the user in test group B,
            // the referral dialog appears once.
            if (ExitPopupManager.getInstance().show(this)) {
                shareDialogShown = true;
                mBinding.rivCameraBeautyShow.pause();
            } else if (!CameraConfig2.isShowReferral() &&
                    CameraConfig2.getPictureSaveCount() >= 5 && getResumed()) {
                // A referral group that already showed the exit popup on this screen finishes
                // instead of stacking a second dialog.
                if (ABTestUtils.isIntuitiveUi(this, ABTestDataEnum.REFERRAL_TEST_A
                        .getCode())
                        || ABTestUtils.isIntuitiveUi(this, ABTestDataEnum.REFERRAL_TEST_B
                        .getCode())
                        || ABTestUtils.isIntuitiveUi(this, ABTestDataEnum.REFERRAL_TEST_C
                        .getCode())) {
                    if (shareDialogShown) {
                        finish();
                    } else {
                        new ReferralDialog().show(getSupportFragmentManager(), "referral");
                        CameraConfig2.setShowReferral(true);
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            // Captured photos and web entities that need sharing return the saved path instead.
            cameraHelper.finishWithImagePath(this, mPresenter.getPhotoData().getmSavePath());
        }
    }

    @Override
    public void setFilterPreview(Bitmap bitmap) {
        if (bitmap != null) {
            mBinding.rivCameraBeautyShow.setFilterBitmap(bitmap);
        }
    }

    @Override
    public void startSave(SelfiePhotoData data, boolean hasWatermark, boolean supportBlandWaterMark
            , ProcessedImage image) {
        // Resets the stored edit count before deciding how to present the saved image.
        AppPrefs.setHasImageEditCount(this, 0);
        if (mPresenter.getPhotoData() == null) {
            finish();
            return;
        }
        if (!mPresenter.getPhotoData().ismCapture() && !WebEntity.needShare(mPresenter.getPhotoData().getmWebEntity())) {
            // The flag stops volume-key saves while the share fragment and its mask are up;
            // onShareFragmentDismissed clears it.
            savingInProgress = true;
            ResultShareHelper.showShareFragment(this, data, hasWatermark, image, supportBlandWaterMark);

            mBinding.shareMask.setVisibility(View.VISIBLE);
        } else {
            cameraHelper.finishWithImagePath(this, mPresenter.getPhotoData().getmSavePath());
        }
    }

    @Override
    public void onLongClick(GestureImageView iv) {
        // Showing the original on long press works only when `interactive` is false.
        if (!interactive) {
            mBinding.rivCameraBeautyShow.setShowOriginalBitmap(true);
        }
    }
}
