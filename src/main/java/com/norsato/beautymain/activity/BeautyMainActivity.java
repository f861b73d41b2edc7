/*
 * Runs the photo-editing screen. It loads one image, either from the intent extras or from an
 * external VIEW, EDIT or SEND intent once storage permission is granted, and renders it on a GL
 * surface through a TuneController. ImageEditManager holds the image stack, undo and redo, and
 * face data. Two tab fragments of module buttons swap through radio buttons. Each tab click,
 * face-area tap or toolbar button opens one module fragment under SUBMODULE_PAGE_TAG, and that
 * fragment reports back through apply or cancel callbacks that remove it, restore the toolbar and
 * reload the image. Saving either runs a background task or goes straight to a share fragment.
 * Exiting resets the per-session unlock flags and clears the caches before finishing.
 */
package com.norsato.beautymain.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.norsato.beautymain.data.BeautyModuleConfig;
import com.norsato.beautymain.data.MaterialSlot;
import com.norsato.beautymain.fragment.AIEnhanceFragment;
import com.norsato.beautymain.fragment.AREffectFragment;
import com.norsato.beautymain.fragment.AcneFragment;
import com.norsato.beautymain.fragment.AdjustFragment;
import com.norsato.beautymain.fragment.GaldaRixFragment;
import com.norsato.beautymain.fragment.BaseBeautyModuleFragment;
import com.norsato.beautymain.fragment.BaseOpenGLFragment;
import com.norsato.beautymain.fragment.BeautyFilterEffectsFragment;
import com.norsato.beautymain.fragment.BeautySubmoduleTabFragment;
import com.norsato.beautymain.fragment.CompensationFragment;
import com.norsato.beautymain.fragment.CountouringFragment;
import com.norsato.beautymain.fragment.CropFragment;
import com.norsato.beautymain.fragment.CropRotateFragment;
import com.norsato.beautymain.fragment.DarkCirclesFragment;
import com.norsato.beautymain.fragment.DefinitionFragment;
import com.norsato.beautymain.fragment.DispersionFragment;
import com.norsato.beautymain.fragment.EnhanceFragment;
import com.norsato.beautymain.fragment.EyesBrightenFragment;
import com.norsato.beautymain.fragment.EyesEnlargeFragment;
import com.norsato.beautymain.fragment.FillLightFragment;
import com.norsato.beautymain.fragment.FragmentCallback;
import com.norsato.beautymain.fragment.HalationFragment;
import com.norsato.beautymain.fragment.HighLightFragment;
import com.norsato.beautymain.fragment.NarrowNoseFragment;
import com.norsato.beautymain.fragment.NewTonesFragment;
import com.norsato.beautymain.fragment.ParticleFragment;
import com.norsato.beautymain.fragment.RelightFragment;
import com.norsato.beautymain.fragment.RemoldFragment;
import com.norsato.beautymain.fragment.RemoveWrinkleFragment;
import com.norsato.beautymain.fragment.RotateFragment;
import com.norsato.beautymain.fragment.SimpleBeautyFragment;
import com.norsato.beautymain.fragment.SimpleBeautyGLFragment;
import com.norsato.beautymain.fragment.SlimFragment;
import com.norsato.beautymain.fragment.SmoothFragment;
import com.norsato.beautymain.fragment.SoftFocusFragment;
import com.norsato.beautymain.fragment.TeethWhitenFragment;
import com.norsato.beautymain.fragment.TonesFragment;
import com.norsato.beautymain.fragment.elimination.EliminationPenFragment;
import com.norsato.beautymain.fragment.eye.BeautyEyeFragment;
import com.norsato.beautymain.fragment.makeup.BeautyMakeupFragment;
import com.norsato.beautymain.fragment.skin.BeautySkinFragment;
import com.norsato.beautymain.frame.FrameFragment;
import com.norsato.beautymain.nativecontroller.FilterTmpProcessor;
import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.nativecontroller.ImageStack;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ResourceItem;
import com.norsato.beautymain.utils.SessionManager;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.viewmodel.BeautyMainViewModel;
import com.norsato.beautymain.widget.BeautyTipsAnimatorView;
import com.norsato.beautymain.widget.gesturewidget.FaceHotAreaView;
import com.norsato.materialmanager.ImageSegmentExecutor;
import com.norsato.materialmanager.MaterialDownloadHelper;
import com.norsato.materialmanager.ModelRewardManager;
import com.norsato.push.PushDialog;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.AppLaunchUtils;
import com.norsato.util.Dialogs;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.PermissionHelper;
import com.norsato.util.Stopwatch;
import com.norsato.util.StorageUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.CommonProgressDialog;
import com.norsato.widget.IconFrontRadioButton;
import com.norsato.widget.IconFrontView;
import com.norsato.widget.dialog.ScoreDialog;
import com.elrovio.camera.beauty.BeautyVideoManager;
import com.elrovio.camera.beauty.CacheCleaner;
import com.elrovio.camera.beauty.ProcessedImage;
import com.elrovio.camera.dialog.MemoryNotEnoughDialog;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.mvp.ar.ProtocolDownloadHelper;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.helper.bitmap.BitmapUtils;
import com.renvozo.library.helper.device.DeviceUtils;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.helper.file.UriUtils;
import com.renvozo.library.helper.net.NetUtils;
import com.renvozo.library.helper.res.ResUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.feedback.util.DateFormatUtil;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.BaseShareFragment;
import com.tormero.easycamera.beaytysnap.beautycam.EventLogger;
import com.tormero.easycamera.beaytysnap.beautycam.HomeActivity;
import com.tormero.easycamera.beaytysnap.beautycam.popup.PopupManager;
import com.tormero.easycamera.beaytysnap.beautycam.feature.score.ScorePrefs;
import com.tormero.easycamera.beaytysnap.beautycam.editmap.EditStatsHelper;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.ImageShareNewFragment;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;
import com.tormero.easycamera.beaytysnap.beautycam.util.GuideUtils;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntityManager;
import com.lantatec.camera.other.MainClass;

import app.galdarix.GaldaRixConfig;
import app.beauty.tune.TuneController;
import app.core.prefs.AppSettings;
import app.config.BeautyPrefs;
import app.core.prefs.EditSessionPrefs;
import app.config.FilterConfig;
import app.config.MosaicStore;
import app.core.prefs.ShareAdPrefs;
import app.config.SubscribeStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is the listener for tab menu clicks, module callbacks, toolbar clicks and
 * share-page dismissal, so every module opens and closes through its own methods below, and the
 * fields here are shared state between those paths.
 */
public class BeautyMainActivity extends BaseActivity implements BeautySubmoduleTabFragment.OnBeautyTabMenuClickListener, FragmentCallback, View.OnClickListener, BaseShareFragment.ShareFragmentListener {

    /**
     * Permission results carrying this code are forwarded to currentModuleFragment in
     * onRequestPermissionsResult, so it must stay different from STORAGE_PERMISSION_REQUEST (1),
     * which the activity handles itself.
     */
    public static final int FRAGMENT_PERMISSION_REQUEST = 2;
    /**
     * Intent extra keys for callers; of these, only EXTRA_TO_EDIT is read in this class, in
     * bindViews, where true starts on the base edit tab and false or absent starts on the advance
     * tab.
     */
    public static final String EXTRA_TO_SCRAWL = "EXTRA_TO_SCRAWL";
    public static final String EXTRA_TO_RESHAPE = "EXTRA_TO_RESHAPE";
    public static final String EXTRA_TO_RELIGHT = "EXTRA_TO_RELIGHT";
    public static final String EXTRA_TO_ENHANCE ="EXTRA_TO_ENHANCE";
    public static final String EXTRA_TO_EDIT = "EXTRA_TO_EDIT";
    public static final String EXTRA_TO_FILTER = "EXTRA_TO_FILTER";

    /**
     * Custom action accepted alongside the platform VIEW and EDIT actions; isExternalIntent and
     * resolveImagePath both take the image URI from the intent data for it.
     */
    public static final String ACTION_EDIT = "com.tormero.easycamera.beaytysnap.beautycam.intent.action.EDIT";
    public static final String TAG = BeautyMainActivity.class.getSimpleName();
    /**
     * Tag handed to ImageSegmentExecutor together with SOFT_FOCUS_SEGMENT_TYPE when
     * startImageSegmentation starts a segment.
     */
    public static final String SOFT_FOCUS_TAG = "SOFT_FOCUS_BEAUTY_MAIN";
    public static final String IS_FROM_CAPTURE = "IS_FROM_CAPTURE";

    /**
     * Tags under which the two tab fragments are added, so initTabFragments can find and reuse
     * them after recreation instead of adding a second copy.
     */
    public static final String BASE_EDIT_TAG = "BEAUTY_BASE_EDIT_TAG";
    public static final String ADVANCE_EDIT_TAG = "BEAUTY_ADVANCE_EDIT_TAG";
    /**
     * fromSource is read from this extra; FROM_CONFIRM_PAGE and FROM_SAVE_SHARE_PAGE are the only
     * values compared, and any other value, including the default 0, falls into the last branch of
     * the source analytics.
     */
    public static final String EXTRA_FROM = "EXTRA_FROM";
    public static final int FROM_SAVE_SHARE_PAGE = 1;
    public static final int FROM_CONFIRM_PAGE = 39;
    public static final int FROM_OTHER = 2;
    public static final int SOFT_FOCUS_SEGMENT_TYPE = 9;
    public static final String EXTRA_FROM_HOME = "EXTRA_FROM_HOME";
    public static final String EXTRA_FROM_SHARE = "EXTRA_FROM_SHARE";
    public static final String ACTIVITY_NAME = "BeautyMainActivity";
    public static final String OPERATOR_MENU_HEIGHT_KEY = "SHAREPREFERENCE_KEY_OPERATOR_MENU_HEIGHT";
    /**
     * Read from the launching intent in onCreate and written back under the same key in
     * onSaveInstanceState together with the save URI.
     */
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";
    public static final String CAMERA_MODE = "CAMERA_MODE";

    /**
     * Requested in onCreate when read access is missing; a grant runs initData with the kept
     * bundle, and a refusal shows a tip and finishes.
     */
    private static final int STORAGE_PERMISSION_REQUEST = 1;
    /**
     * Key under which onSaveInstanceState stores editController's image stack.
     */
    private static final String IMAGE_STACK_KEY = "IMAGE_STACK";
    /**
     * Every module fragment is attached under this one tag, so initData, onNewIntent and
     * showModule can find the open module; showModule reuses a fragment already attached under it.
     */
    private static final String SUBMODULE_PAGE_TAG = "BEAUTY_SUBMODULE_PAGE_TAG";

    /**
     * Offsets passed to ViewUtils.adjustTabContainer in bindViews together with the image size and
     * a 50 dp tab height.
     */
    private static final int TIP_OFFSET_TOP = 110;
    private static final int TIP_OFFSET_BOTTOM = 120;

    /**
     * Created in observeViewModel and registered as a lifecycle observer there;
     * reportEditAnalytics checks it for null before adding AR statistics.
     */
    BeautyMainViewModel viewModel;

    IconFrontRadioButton baseEditRadio;
    IconFrontRadioButton advanceEditRadio;
    IconFrontRadioButton beautifyRadio;
    /**
     * 基础编辑Tab
     */
    BeautySubmoduleTabFragment baseEditTab;

    /**
     * 高级美化Tab
     */
    BeautySubmoduleTabFragment advanceEditTab;

    /**
     * Non-null while a share page is attached; onKeyDown dismisses it on back, and
     * onShareDismissed removes it and clears this field.
     */
    private BaseShareFragment shareFragment;

    /**
     * Set by showSharePage and cleared by onShareDismissed; while true, onClick ignores every
     * toolbar click and onResume leaves isPaused unchanged.
     */
    private boolean sharing;

    /**
     * Cleared while bindViews sets the initial radio check and set again right after, so the
     * shared checkedListener can tell that first programmatic check apart from user taps.
     */
    boolean radioListening = true;

    /**
     * editController holds the image stack, undo and redo, faces and bitmaps, and is checked for
     * null on most paths; editorController drives the GL view, face selection, transforms and
     * completion callbacks, and is created in onCreate.
     */
    ImageEditManager editController;
    TuneController editorController;

    /**
     * reportSourceAnalytics does work only while this is set and the activity is not paused.
     */
    boolean hasAnalyticsPending;
    boolean isPaused = false;
    boolean pendingRecover = false;
    String imagePath = null;
    /**
     * Copied from the intent and passed to every module through createModuleArgs and to the share
     * page, so both report against the same image.
     */
    String statisticsUuid = "";
    int fromSource = 0;

    private boolean fromCapture;
    private boolean started;
    /**
     * Kept so that onRequestPermissionsResult can call initData with the same saved state when the
     * grant arrives after onCreate has returned.
     */
    private Bundle savedInstanceBundle;
    private ImageButton undoButton;
    private ImageButton redoButton;
    private ImageButton exitButton;
    private ImageButton saveButton;

    private ImageButton contrastButton;
    TextView advanceEditText;
    TextView advanceBeautyText;
    TextView advanceEffectText;
    TextView beautifyText;

    MTGLSurfaceView glView;

    private View catchClickView;
    /**
     * The single open module; null means the main screen is showing. onKeyDown sends back presses
     * to it, onActivityResult and onRequestPermissionsResult forward to it, and
     * removeModuleFragment clears it.
     */
    BaseBeautyModuleFragment currentModuleFragment;

    private IconFrontView filterEffectView;

    ViewStub helpTipStub;

    BeautyTipsAnimatorView helpTipAnimator;

    /**
     * Path handed to the share page; onCreate and initData set it to the source image, and
     * onSaveClicked replaces it with a fresh save path when the image was edited.
     */
    String savedImagePath;

    Uri savePicUri;
    private View shareMask;
    private Stopwatch editTimer;
    WebEntity webEntity;
    protected CommonProgressDialog loadingDialog = null;
    /**
     * Daily save count at which an ad is considered; -1 disables the check, and both
     * shouldShowAdBeforeSave and onShareDismissed also require showAdFlag.
     */
    private int shareAdLimit = -1;
    private boolean showAdFlag = false;
    /**
     * Filter group numbers that recordFilterGroups has marked; each group is stored once however
     * many steps use it.
     */
    SparseBooleanArray analyticsGroups = new SparseBooleanArray();
    /**
     * mHandler is used only by scheduleEventTip and uiHandler only by the function tip in
     * onFaceAreaClick; each clears all of its messages before posting, so separate handlers keep
     * the two timers from cancelling each other.
     */
    private Handler mHandler = new Handler();
    boolean analyticsSent = false;
    private Handler uiHandler = new Handler();
    /**
     * Set per face area and module in onFaceAreaClick and openEyeModule; onSubmoduleApply shows
     * the face areas again only while it is false.
     */
    private boolean smoothMode = false;
    FaceHotAreaView faceHotAreaView;
    LottieAnimationView fingerAnimView;
    LottieAnimationView clickAnimView;
    TextView clickTipsText;
    private TextView functionTipText;
    private View tipsOverlay;
    /**
     * Set once animateTips hides the click tips; from then on refreshTipsVisibility uses the
     * fade-in and fade-out path instead of a plain visibility switch.
     */
    private boolean tipsHidden = false;
    /**
     * Gate for showClickAnimation; cleared whenever a module opens or an entrance or exit
     * animation runs, and set again by removeModuleFragment.
     */
    private boolean canShowFaceClick = true;
    /**
     * Kept so a running fade sequence is not started twice and can be cancelled when the tips are
     * hidden.
     */
    private AnimatorSet tipsAnimator;
    /**
     * Set by hideUndoRedoButtons; while true updateUndoRedoState returns at once, and no method in
     * this class clears it.
     */
    boolean undoDisabled = false;

    /**
     * One listener instance shared by all three tab radio buttons.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new BeautyModeSwitchListener(this);

    /**
     * faceHotAreaView may hold this runnable as a pending callback; stopFingerTip removes it
     * before hiding the finger animation.
     */
    Runnable hideTipsRunnable = new OpenComparisonRunnable(this);

    /**
     * Shows the full-screen privacy dialog and then turns the preference off, so the dialog
     * appears once.
     */
    final void showPrivacyDialog() {
        Dialogs.showFullScreenDialog(this, R.layout.beauty_privacy_dialog, false, false,
                new NoOpCallback(this));
        BeautyPrefs.setPrivacyDialogEnabled(this, false);
    }

    /**
     * The overlay is inflated without a parent and then added to the root layout; a tap anywhere
     * hides it, and the edit icon first switches to the base edit tab through a simulated radio
     * click.
     */
    final void addTipsOverlay() {
        tipsOverlay = LayoutInflater.from(this).inflate(R.layout.beauty_main_tips_overlay, null, false);
        ViewGroup parent = findViewById(R.id.rl_beauty_main_root);
        parent.addView(tipsOverlay);
        tipsOverlay.setOnClickListener(v -> tipsOverlay.setVisibility(View.GONE));
        tipsOverlay.findViewById(R.id.iv_tips_edit).setOnClickListener(v -> {
            baseEditRadio.performClick();
            tipsOverlay.setVisibility(View.GONE);
        });
    }

    /**
     * Builds one loading dialog lazily and reuses it; dismissLoading hides it, and finish also
     * drops the instance so a later call builds a new one.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new CommonProgressDialog.Builder(this)
                    .setStyle(R.style.waitingDialog)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when no faces were found. With faces, once the tips were hidden or the
     * preference is off, the text is faded in and out again; otherwise it is shown plainly.
     */
    final void refreshTipsVisibility() {
        if (tipsHidden || !BeautyPrefs.isClickTipsEnabled(this)) {
            if (editController != null && editController.hasFaces()) {
                runOnUiThread(() -> animateTips(clickTipsText, true));
            }
        } else {
            if (editController != null && editController.hasFaces()) {
                runOnUiThread(() -> clickTipsText.setVisibility(editController.hasFaces() ? View.VISIBLE : View.GONE));
            }
        }
    }

    /**
     * A ViewStub can be inflated only once, and helpTipStub is not cleared here, so callers must
     * not run this twice; the inflated animator's clicks go to HideOverlayClickListener.
     */
    final void inflateHelpTip() {
        ViewStub stub = this.helpTipStub;
        if (stub != null) {
            stub.inflate();
            helpTipAnimator = findViewById(R.id.btav_beauty_help_tip_animator);
            helpTipAnimator.startDiagonalAnimation();
            helpTipAnimator.setOnClickListener(new HideOverlayClickListener(this));
        }
    }

    /**
     * Removes the pending hide runnable before stopping the finger animation, and re-enables the
     * hot-area click animation the finger tip turned off.
     */
    final void stopFingerTip() {
        faceHotAreaView.removeCallbacks(hideTipsRunnable);
        faceHotAreaView.setClickAnimationEnable(true);
        fingerAnimView.cancelAnimation();
        fingerAnimView.setVisibility(View.GONE);
    }

    /**
     * The dialog cannot be cancelled, so it stays up until LoadImageTask, which receives it,
     * dismisses it.
     */
    private void addPicture() {
        if (editController == null) {
            return;
        }
        CommonProgressDialog dialog = new CommonProgressDialog.Builder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create();
        dialog.show();
        String task = "BeautifyAddPicTask";
        TaskExecutor.executeFast(new LoadImageTask(this, task, dialog));
    }

    /**
     * Restores the five toolbar buttons hidden while a module is open; updateUndoRedoState then
     * corrects undo, redo and contrast.
     */
    private void showToolbarButtons() {
        exitButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        undoButton.setVisibility(View.VISIBLE);
        redoButton.setVisibility(View.VISIBLE);
        contrastButton.setVisibility(View.VISIBLE);
    }

    /**
     * Segmentation starts only when it is not ready and the device is on Wi-Fi; otherwise this
     * does nothing and nothing here retries it later.
     */
    private void startImageSegmentation() {
        if (!ImageSegmentExecutor.isSegmentReady()) {
            if (NetUtils.isNetworkAvailable(getApplicationContext())
                    && NetUtils.isWifi(getApplicationContext())) {
                ImageSegmentExecutor.getInstance().startSegment(SOFT_FOCUS_SEGMENT_TYPE, SOFT_FOCUS_TAG);
            }
        }
    }

    private void hideToolbarButtons() {
        exitButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        undoButton.setVisibility(View.GONE);
        redoButton.setVisibility(View.GONE);
        contrastButton.setVisibility(View.GONE);

    }

    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Asks for confirmation only when there are steps to undo and the stack is not back at its
     * start state; otherwise, or with no editController, the editor exits at once.
     */
    private void onExitRequested() {
        if (editController != null) {
            if (editController.canUndo() && !editController.isAtStartState()) {
                String msg = getString(android.support.v7.appcompat.R.string.TextAppearance_AppCompat_Light_Widget_PopupMenu_Small);
                Dialogs.showConfirm(this, msg, new DataReturnListener(this));
            } else {
                exitEditor();
            }
        } else {
            exitEditor();
        }
    }

    /**
     * Do exit here
     */
    final void exitEditor() {
        // Releases reward models and clears both caches, then turns every per-session unlock flag
        // off so the next session starts locked; finish then releases editController.
        ModelRewardManager.getDefault().release(getApplicationContext());
        CacheCleaner.getInstance().clear();
        AppCommonUtils.clearTempCache(getApplicationContext());
        BeautyPrefs.setFeatureUnlocked(this, false);
        AppSettings.putBoolean("com.tormero.easycamera.beaytysnap.beautycam.relight", false);
        AppSettings.putBoolean("com.tormero.easycamera.beaytysnap.beautycam.unlock_ai_portrait", false);
        AppSettings.putBoolean("com.tormero.easycamera.beaytysnap.beautycam.unlock_disperse", false);
        AppSettings.putBoolean("com.tormero.easycamera.beaytysnap.beautycam.unlock_enhance", false);
        AppSettings.putBoolean("com.tormero.easycamera.beaytysnap.beautycam.unlock_remover", false);

        finish();
    }

    /**
     * 展示引导页面
     */
    final void showGuide() {
        if (GuideUtils.isGuideEnabled(this) && !BeautyPrefs.isGuideShown(this)) {
            SessionManager.getInstance().showGuide(this);
        }
    }

    /**
     * Cancels the pending event tip when a makeup, AR or filter module closes on the base edit
     * tab, then detaches the module, restores the toolbar and recomputes undo and redo. Without an
     * open module only the click catcher and face-click flag are reset.
     */
    final void removeModuleFragment() {
        hideCatchClickView(true);
        canShowFaceClick = true;
        if (currentModuleFragment != null) {
            if ((currentModuleFragment instanceof BeautyMakeupFragment
                    || currentModuleFragment instanceof AREffectFragment
                    || currentModuleFragment instanceof BeautyFilterEffectsFragment)
                    && baseEditRadio.isChecked()) {
                scheduleEventTip("beauty_editclk", false);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(currentModuleFragment);
            fragmentTransaction.commitAllowingStateLoss();
            currentModuleFragment = null;
            showToolbarButtons();
            refreshUndoState();
        }
    }

    /**
     * 处理其他应用打开图片
     *
     * @return 图片路径
     */
    private String resolveImagePath() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri uri;
        // VIEW, EDIT and the custom edit action carry the image in the intent data; SEND carries
        // it in EXTRA_STREAM; any other action leaves no URI.
        if (Intent.ACTION_VIEW.equals(action) || Intent.ACTION_EDIT.equals(action) || ACTION_EDIT.equals(action)) {
            uri = intent.getData();
        } else if (Intent.ACTION_SEND.equals(action)) {
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        } else {
            uri = null;
        }
        // Without read permission or without a URI, every branch shows the load failure tip,
        // finishes and returns null, and initData then stops.
        if (uri != null && PermissionHelper.checkPermission(getApplication(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // A path from the resolver is tried first; a file URI falls back to its raw path when
            // the resolver returns null.
            String result = UriUtils.getPath(this, uri);
            if (result == null && uri.getScheme() != null && "file".equals(uri.getScheme())) {
                result = uri.getPath();
            }
            boolean exists = false;
            if (result != null) {
                exists = FileUtils.existsOnStorage(result);
            }
            if (!exists) {
                // 无法直接读取时复制到临时文件
                result = StorageUtils.getTempImagePath();
                if (result != null) {
                    exists = copyUriToFile(this, uri, result);
                }
            }
            // Whether the path came from the resolver or from the temp copy, it must name an image
            // file, so other content is rejected with the same tip and finish.
            if (exists) {
                if (!FileUtils.isImageFile(result)) {
                    ToastUtil.showTip(this, R.string.beauty_load_image_failed);
                    finish();
                    return null;
                }
                return result;
            }
            ToastUtil.showTip(this, R.string.beauty_load_image_failed);
            finish();
            return null;
        }
        ToastUtil.showTip(this, R.string.beauty_load_image_failed);
        finish();
        return null;
    }

    /**
     * Opens the reshape module as a non-preview module, which also clears the render completion
     * callback.
     */
    final void openReshape() {
        showModuleFragment(RemoldFragment.newInstance(glView), createModuleArgs(true, true), false);
        recordAdvancedClick("reshape");
    }

    /**
     * Both checks scan the step list with hasEditType, so editController must be non-null when
     * they are called.
     */
    private boolean hasGaldaRixStep() {
        return hasEditType(36);
    }

    /**
     * Package-level static wrappers let helper classes in this package call the private methods on
     * a given activity.
     */
    static void showArEffectStatic(BeautyMainActivity self, ArMaterial material, int index) {
        self.showArEffect(material, index);
    }

    private boolean hasEditStep38() {
        return hasEditType(38);
    }

    /**
     * After recreation the fragment manager still holds both tabs, so they are looked up by tag
     * first and only missing ones are added, both into the same container, in one transaction.
     */
    private void initTabFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        baseEditTab = (BeautySubmoduleTabFragment) fragmentManager.findFragmentByTag(BASE_EDIT_TAG);
        ArrayList module = new ArrayList<>(Arrays.asList(BeautyModuleConfig.getBaseEditModules()));
        if (baseEditTab == null) {
            baseEditTab = BeautySubmoduleTabFragment.newInstance(module, BASE_EDIT_TAG, true);
            fragmentTransaction.add(R.id.fl_beauty_tab_contaner, baseEditTab, BASE_EDIT_TAG);
        }

        advanceEditTab = (BeautySubmoduleTabFragment) fragmentManager.findFragmentByTag(ADVANCE_EDIT_TAG);
        if (advanceEditTab == null) {
            advanceEditTab = BeautySubmoduleTabFragment.newInstance(new ArrayList<>(Arrays.asList(BeautyModuleConfig.getAdvanceEditModules())), ADVANCE_EDIT_TAG, false);
            fragmentTransaction.add(R.id.fl_beauty_tab_contaner, advanceEditTab, ADVANCE_EDIT_TAG);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * onCreate calls this after initTabFragments, so the tab fields are assigned before the
     * initial radio check below runs checkedListener.
     */
    private void bindViews() {
        glView = findViewById(R.id.surface_view_beauty);
        faceHotAreaView = findViewById(R.id.face_hot_area_view);
        fingerAnimView = findViewById(R.id.lav_finger);
        clickAnimView = findViewById(R.id.lav_click);
        clickTipsText = findViewById(R.id.click_where_tips);
        functionTipText = findViewById(R.id.click_where_function_tip);
        catchClickView = findViewById(R.id.view_catch_click);
        exitButton = findViewById(R.id.ibtn_beauty_exit);
        exitButton.setOnClickListener(this);
        saveButton = findViewById(R.id.ibtn_beauty_save);
        saveButton.setOnClickListener(this);
        undoButton = findViewById(R.id.ibtn_beauty_main_undo);
        undoButton.setOnClickListener(this);
        // Undo and redo start disabled; hideUndoRedoButtons below also sets undoDisabled, so
        // updateUndoRedoState makes no change from then on.
        undoButton.setEnabled(false);
        redoButton = findViewById(R.id.ibtn_beauty_main_redo);
        redoButton.setOnClickListener(this);
        redoButton.setEnabled(false);
        contrastButton = findViewById(R.id.ibtn_beauty_main_contrast);
        contrastButton.setOnTouchListener(new ContrastTouchListener());
        hideUndoRedoButtons();
        advanceEditText = findViewById(R.id.tv_beauty_advance_edit);
        advanceBeautyText = findViewById(R.id.tv_beauty_advance_beauty);
        advanceEffectText = findViewById(R.id.tv_beauty_advance_effect);
        beautifyText = findViewById(R.id.tv_beauty_beautify);
        functionTipText = findViewById(R.id.click_where_function_tip);
        advanceEffectText.setOnClickListener(this);
        filterEffectView = findViewById(R.id.ibtn_beauty_filter_effect);
        filterEffectView.setOnClickListener(this);
        findViewById(R.id.rl_beauty_makeup).setOnClickListener(this);
        findViewById(R.id.rl_beauty_ar).setOnClickListener(this);

        baseEditRadio = findViewById(R.id.rbtn_beauty_base_edit);
        baseEditRadio.setOnCheckedChangeListener(checkedListener);
        advanceEditRadio = findViewById(R.id.rbtn_beauty_advance_edit);
        advanceEditRadio.setOnCheckedChangeListener(checkedListener);
        beautifyRadio = findViewById(R.id.rbtn_beauty_beautify);
        beautifyRadio.setOnCheckedChangeListener(checkedListener);
        radioListening = false;
        if (getIntent().getBooleanExtra(EXTRA_TO_EDIT, false)) {
            baseEditRadio.setChecked(true);
        } else {
            advanceEditRadio.setChecked(true);
        }

        radioListening = true;

        helpTipStub = findViewById(R.id.vs_beauty_help_tip);
        // imagePath is still the EXTRA_IMAGE_PATH extra here, because onCreate calls bindViews
        // before initData resolves an external intent's path.
        int tabHeight = DeviceUtils.dip2px(50.0F);
        ViewUtils.adjustTabContainer(this, BitmapUtils.getImageSize(imagePath), tabHeight,
                (FrameLayout) findViewById(R.id.fl_beauty_tab_contaner), TIP_OFFSET_TOP, TIP_OFFSET_BOTTOM);

        shareMask = findViewById(R.id.share_mask);
        setupTitles();
        findViewById(R.id.rl_beauty_makeup).setVisibility(View.VISIBLE);
        // Passing false keeps each icon centered in its holder with its label visible.
        animateTipsHolder(findViewById(R.id.ib_beauty_ar), (TextView) findViewById(R.id.tv_beauty_ar), false);
        animateTipsHolder(findViewById(R.id.ib_beauty_makeup), (TextView) findViewById(R.id.tv_beauty_makeup), false);
        animateTipsHolder(findViewById(R.id.ibtn_beauty_filter_effect), (TextView) findViewById(R.id.tv_beauty_advance_effect), false);
        if (BeautyPrefs.isMakeupNew()) {
            findViewById(R.id.iv_beauty_makeup_new_icon).setVisibility(View.VISIBLE);
        }
        // Face hot-area taps go to onFaceAreaClick, which opens the module for the tapped area.
        faceHotAreaView.setOnFaceAreaClick((face, area, points) -> onFaceAreaClick(face, area, points));
        // The touch listener on the face area is only installed when tap-to-edit is enabled,
        // matching onCreate, which gives TuneController the hot-area view only in that case.
        if (BeautyPrefs.isTapEditEnabled()) {
            findViewById(R.id.fl_face_area).setOnTouchListener(new TouchDownListener(this));
        }
    }

    /**
     * Hides the beautify entry, shows the AR entry and sets the filter and tab texts; the
     * preference call records that these titles were shown.
     */
    private void setupTitles() {
        findViewById(R.id.rl_beauty_beautify).setVisibility(View.GONE);
        findViewById(R.id.rl_beauty_ar).setVisibility(View.VISIBLE);
        findViewById(R.id.rg_beauty_tab_menu).setBackgroundColor(Color.WHITE);

        String titleRes = ResUtils.getString(R.string.if_filter);
        IconFrontView filterText = findViewById(R.id.ibtn_beauty_filter_effect);
        filterText.setText(titleRes);
        BeautyPrefs.markTabTitlesShown(this);
        baseEditRadio.setText(R.string.if_adjust);
        advanceEditRadio.setText(R.string.if_beauty);
    }

    /**
     * Binds each LiveData to an action: AR material loads, applies by group number, shows a popup,
     * opens the share page or downloads. Null payloads are ignored for the popup and share events.
     * The share event reads editController, so it must be set by then.
     */
    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(BeautyMainViewModel.class);
        viewModel.getArMaterialLiveData().observe(this, material -> loadMaterial(material));
        viewModel.getIntLiveData().observe(this, groupNum -> applyArMaterial(null, groupNum.intValue()));
        viewModel.getApplyLiveData().observe(this, result -> {
            if (result == null) {
                return;
            }
            PopupManager.getInstance().showEntryWithCallback(this, result.getCount(), new ViewModelDialogListener(this, result), true);
        });
        viewModel.getShareEvent().observe(this, pair -> {
            if (pair == null) {
                return;
            }
            showSharePage(pair.isNeedSave(), savedImagePath, pair.isSaveSuccess(), editController.getCropCache());
        });
        viewModel.getArMaterialListLiveData().observe(this, material -> downloadMaterial(material));
        getLifecycle().addObserver(viewModel);
    }

    /**
     * Same action set as resolveImagePath; when true, initData replaces imagePath with the
     * resolved external path.
     */
    private boolean isExternalIntent() {
        String action = getIntent().getAction();
        return Intent.ACTION_VIEW.equals(action) || Intent.ACTION_SEND.equals(action) || Intent.ACTION_EDIT.equals(action) || ACTION_EDIT.equals(action);
    }

    /**
     * onDownloadEvent uses this so a download failure toast appears only while the relight module
     * is on screen.
     */
    private boolean isRelightVisible() {
        Fragment fragment = currentModuleFragment;
        return fragment instanceof RelightFragment && fragment.isVisible();
    }

    /**
     * Source precedence: fromCapture wins, then FROM_CONFIRM_PAGE, then FROM_SAVE_SHARE_PAGE, else
     * the last label; for example, fromCapture true with fromSource 39 gives the capture label.
     * Face statistics are added only when the face-stat preference is on.
     */
    final void reportSourceAnalytics() {
        if (!isPaused && hasAnalyticsPending) {
            HashMap<String, String> record = new HashMap<>(8);
            if (fromCapture) {
                record.put("source", "自拍导图");
            } else if (fromSource == FROM_CONFIRM_PAGE) {
                record.put("source", "自拍确认页");
            } else if (fromSource == FROM_SAVE_SHARE_PAGE) {
                record.put("source", "保存分享页");
            } else {
                record.put("source", "相册");
            }
            if (BeautyPrefs.isFaceStatEnabled()) {
                record.put("识别人脸数", ImageEditManager.getInstance().getFaceData() != null
                        ? String.valueOf(ImageEditManager.getInstance().getFaceData().getFaceCount()) : "0");
                record.put("是否有点哪调哪功能", ABTestUtils.isInGroup(BaseApplication.getApplication(),
                        ABTestDataEnum.INTUITIVE_UI_REF.getCode()) ? "无" : "有");
            }
        }
    }

    /**
     * Walks the analytics step queue, skips steps without a filter entity, and marks each group
     * that FilterUtils says to record; a group already marked is left as it is.
     */
    private void recordFilterGroups() {
        ImageStack filterStack = editController.getImageStack();
        if (filterStack == null) {
            return;
        }
        List<ImageStackModel> models;
        models = filterStack.getAnalyticsStepQueue();

        if (models == null || models.isEmpty()) {
            return;
        }
        for (ImageStackModel item : models) {
            if (item == null || item.getFilterEntity() == null) {
                continue;
            }
            int groupNum = item.getFilterEntity().getGroupNumber();
            if (FilterUtils.isRecordGroup(this, groupNum) && !analyticsGroups.get(groupNum)) {
                analyticsGroups.put(groupNum, true);
            }
        }
    }

    /**
     * Resets stored filter and AR state and clears the temp cache; the ModelRewardManager call
     * only obtains the default instance.
     */
    final void clearCaches() {
        AppSettings.clearFilterState(getApplicationContext());
        AppSettings.clearArState(getApplicationContext());
        ModelRewardManager.getDefault();
        AppCommonUtils.clearTempCache(getApplicationContext());
    }

    /**
     * Collects one analytics map per edit session. The step list is walked from its last entry
     * down, so for keys guarded by containsKey the newest step wins; for example, two steps of
     * type 36 with 0.3 then 0.5 leave "50".
     */
    final void reportEditAnalytics() {
        Map data = new HashMap<>(8);
        if (fromCapture) {
            data.put("source", "自拍导图");

        } else if (fromSource == FROM_CONFIRM_PAGE) {
            data.put("source", "自拍确认页");
        } else if (fromSource == FROM_SAVE_SHARE_PAGE) {
            data.put("source", "保存分享页");
        } else {
            data.put("source", "相册");
        }
        // Values are scaled by 100 and truncated for types 36 and 39, so 0.456 gives "45", while
        // type 41 keeps the float text and type 28 takes the raw value's integer part without
        // scaling.
        List<ImageStackModel> imageModels = editController.getStepList();
        String yes = "是";
        boolean makeUpRecorded = false;
        if (imageModels != null && !imageModels.isEmpty()) {
            for (int size = imageModels.size() - 1; size >= 0; size--) {
                ImageStackModel model = imageModels.get(size);
                if (model.getEditType() == 36) {
                    List parameters = model.getParameters();
                    if (parameters != null && !parameters.isEmpty() && !data.containsKey("AI美颜滑竿值")) {
                        data.put("AI美颜滑竿值", (int) ((Float) parameters.get(0) * 100.0F) + "");
                    }
                } else if (model.getEditType() == 39) {
                    List parameters = model.getParameters();
                    if (parameters != null && !parameters.isEmpty() && !data.containsKey("色散")) {
                        data.put("色散", (int) ((Float) parameters.get(0) * 100.0F) + "");
                    }
                } else if (model.getEditType() == 41) {
                    List parameters = model.getParameters();
                    if (parameters != null && !parameters.isEmpty() && !data.containsKey("颗粒度滑竿值")) {
                        data.put("颗粒度滑竿值", (Float) parameters.get(0) * 100.0F + "");
                    }
                } else if (model.getEditType() == 2) {
                    // Type 2 is written without a containsKey check, so the oldest such step,
                    // visited last, leaves its name and progress; type 40 instead keeps the newest
                    // step that has makeup effects, through makeUpRecorded.
                    data.put("柔焦效果", model.getItemName());
                    data.put("高级柔焦", model.getProgress() + "");
                } else if (model.getEditType() == 40 && !makeUpRecorded) {
                    if (model.getMakeupEffects() != null) {
                        data.putAll(model.getMakeupEffects());
                        makeUpRecorded = true;
                    }
                } else if (model.getEditType() == 28) {
                    if (model.getOperaMode() == 1 || model.getOperaMode() == 3) {
                        List parameters = model.getParameters();
                        if (parameters != null && !parameters.isEmpty() && !data.containsKey("黑眼圈")) {
                            data.put("黑眼圈", ((Float) parameters.get(0)).intValue() + "");
                        }
                    }
                } else if (model.getEditType() == 44) {
                    if (!data.containsKey("马赛克素材id")) {
                        data.put("马赛克素材id", model.getMosaicName());
                    }
                } else if (model.getEditType() == 45) {
                    if (!data.containsKey("是否有应用消除笔")) {
                        data.put("是否有应用消除笔", "是");
                    }
                } else if (model.getEditType() == 46) {
                    if (!data.containsKey("边框素材id")) {
                        data.put("边框素材id", model.getFrameId());
                    }
                    if (!data.containsKey("边框素材颜色")) {
                        data.put("边框素材颜色", model.getFrameColor());
                    }
                } else if (model.getEditType() == 32) {
                    if (!data.containsKey("是否应用面部重塑")) {
                        data.put("是否应用面部重塑", "是");
                    }
                } else if (model.getEditType() == 25) {
                    if (!data.containsKey("是否应用增高")) {
                        data.put("是否应用增高", "是");
                    }
                } else if (model.getEditType() == 29 && !data.containsKey("美牙模式")) {
                    data.put("美牙模式", "是");
                }
            }
        }

        // Face count is 0 when there is no face data, so the key is always present.
        int faceNumber = 0;
        if (editController.getFaceData() != null) {
            faceNumber = editController.getFaceData().getFaceCount();
        }
        data.put("人脸识别", faceNumber + "");

        // Keys that no step filled get a default, so every report carries the same key set
        // whatever tools were used.
        if (!data.containsKey("AI美颜滑竿值")) {
            data.put("AI美颜滑竿值", "未使用");
        }
        if (!data.containsKey("色散")) {
            data.put("色散", "未使用");
        }
        if (!data.containsKey("颗粒度滑竿值")) {
            data.put("颗粒度滑竿值", "无");
        }
        if (!data.containsKey("柔焦效果")) {
            data.put("柔焦效果", "无");
            data.put("高级柔焦", "无");
        }
        if (ABTestUtils.isFilterRecommendTest(this)) {
            putFilterRecommendation(data);
        }
        if (!data.containsKey("黑眼圈")) {
            data.put("黑眼圈", "无");
        }
        // Used mosaic ids are reported only when some step had a mosaic: once more while the
        // store's report flag is set (which is then cleared), and again when a report is pending.
        if (!data.containsKey("马赛克素材id")) {
            data.put("马赛克素材id", "无");
        } else {
            if (MosaicStore.needReportMosaic()) {
                MosaicStore.setNeedReportMosaic(false);
                reportMosaicIds(false);
            }
            if (MosaicStore.hasPendingMosaicReport()) {
                reportMosaicIds(true);
            }
        }
        if (!data.containsKey("是否有应用消除笔")) {
            data.put("是否有应用消除笔", "否");
        }

        if (!data.containsKey("边框素材id")) {
            data.put("边框素材id", "无");
        }
        if (!data.containsKey("边框素材颜色")) {
            data.put("边框素材颜色", "无");
        }
        putBeautyFunctionStats(data, imageModels);

        EditStatsHelper.appendTapEditStats(data, imageModels);
        BeautyMainViewModel model = viewModel;
        if (model != null && editController != null) {
            model.buildArStatistics(data, editController.getStepList());
        }

        // Elapsed time is reported in whole seconds, for example 83500 ms becomes "83".
        data.put("修图时间", "" + editTimer.getElapsedMillis() / 1000L);
        if (editController != null) {
            data.put("是否使用点哪调哪", !editController.isTapEditUsed() ? "否" : yes);
        }
        if (fromSource == FROM_SAVE_SHARE_PAGE && pendingRecover) {}
    }

    private void refreshUndoState() {
        updateUndoRedoState();
    }

    /**
     * Opened from a face-area tap as a preview module; the A/B switch picks the combined skin
     * fragment in the multi-submodule container, recording three click labels, or the single
     * smoothing fragment.
     */
    private void openSkinModule() {
        Bundle args = createModuleArgs(true, true);
        args.putString("TONES_FLAG", "SMOOTH,EYE_LIGHT,TEETH");
        if (ABTestUtils.useCombinedModules()) {
            showSubmoduleFragment(BeautySkinFragment.newInstance(glView), args, true);
            recordAdvancedClick("磨皮");
            recordAdvancedClick("肤色");
            recordAdvancedClick("祛斑祛痘");
        } else {
            showModuleFragment(SmoothFragment.newInstance(glView), args, true);
            recordAdvancedClick("磨皮");
        }
    }

    private void openContouringModule() {
        showModule(CountouringFragment.class, createModuleArgs(true, true), true);
        recordAdvancedClick("五官立体");
    }

    /**
     * The combined eye module also sets smoothMode, so applying it does not show the face areas
     * again; the single enlarge module clears it.
     */
    private void openEyeModule() {
        if (ABTestUtils.useCombinedModules()) {
            smoothMode = true;
            Bundle args = createModuleArgs(true, true);
            args.putString("TONES_FLAG", "SMOOTH,EYE_LIGHT,TEETH");
            showSubmoduleFragment(BeautyEyeFragment.newInstance(glView), args, true);
            recordAdvancedClick("眼睛放大");
            recordAdvancedClick("亮眼");
            recordAdvancedClick("淡化黑眼圈");
        } else {
            smoothMode = false;
            showModule(EyesEnlargeFragment.class, createModuleArgs(true, true), true);
            recordAdvancedClick("眼睛放大");
        }
    }

    private void openNoseModule() {
        showModule(NarrowNoseFragment.class, createModuleArgs(true, true), true);
        recordAdvancedClick("缩小鼻翼");
    }

    private void openSlimModule() {
        showModule(SlimFragment.class, createModuleArgs(true, true), true);
        recordAdvancedClick("瘦脸瘦身");
    }

    private void openTeethModule() {
        Bundle args = createModuleArgs(true, true);
        args.putString("TONES_FLAG", "SMOOTH,EYE_LIGHT,TEETH");
        showModuleFragment(TeethWhitenFragment.newInstance(glView), args, true);
        recordAdvancedClick("美白牙齿");
    }

    /**
     * Both buttons disabled hides all three; otherwise all three show. Contrast then stays visible
     * when undo is enabled or the stack is not at its start state. For example, after undoing
     * everything with redo still possible, undo and redo show but contrast is hidden.
     */
    final void updateUndoRedoState() {
        if (editController != null) {
            if (undoDisabled) {
                return;
            }
            undoButton.setEnabled(editController.canUndo());
            redoButton.setEnabled(editController.canRedo());
            if (!undoButton.isEnabled() && !redoButton.isEnabled()) {
                undoButton.setVisibility(View.INVISIBLE);
                redoButton.setVisibility(View.INVISIBLE);
                contrastButton.setVisibility(View.INVISIBLE);
            } else {
                undoButton.setVisibility(View.VISIBLE);
                redoButton.setVisibility(View.VISIBLE);
                contrastButton.setVisibility(View.VISIBLE);
            }
            if (!undoButton.isEnabled()) {
                if (editController.isAtStartState()) {
                    contrastButton.setVisibility(View.INVISIBLE);
                } else {
                    contrastButton.setVisibility(View.VISIBLE);
                }
            } else {
                contrastButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Order matters: memory check, clearing any tap-edit selection, read permission, then
     * resetting the session unlock flags. An edited image gets a new save path and a background
     * save; an unedited one opens the share page with the source path marked as saved.
     */
    private void onSaveClicked() {
        if (!StorageUtils.hasEnoughMemory(50)) {
            MemoryNotEnoughDialog memoryNotEnoughDialog = new MemoryNotEnoughDialog();
            memoryNotEnoughDialog.show(getSupportFragmentManager(), "");
            memoryNotEnoughDialog.setCleanListener(v -> GoFunctionUtils.openStorageCleaner(this));
            return;
        }
        if (BeautyPrefs.isTapEditEnabled()) {
            animateTips(clickTipsText, false);
            faceHotAreaView.resetSelection();
            editorController.clearFaceSelection();
            stopFingerTip();
        }
        int permission = PermissionHelper.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showTip(this, R.string.storage_permission_tip);
            return;
        }
        if (editController == null) {
            return;
        }
        BeautyPrefs.setFeatureUnlocked(this, false);
        AppSettings.putBoolean("com.tormero.easycamera.beaytysnap.beautycam.relight", false);
        AppSettings.putBoolean("com.tormero.easycamera.beaytysnap.beautycam.unlock_ai_portrait", false);
        AppSettings.putBoolean("com.tormero.easycamera.beaytysnap.beautycam.unlock_disperse", false);
        AppSettings.putBoolean("com.tormero.easycamera.beaytysnap.beautycam.unlock_enhance", false);
        AppSettings.putBoolean("com.tormero.easycamera.beaytysnap.beautycam.unlock_remover", false);
        EditSessionPrefs.setEditState(this, 0);
        boolean isEdited = editController.canUndo();
        if (isEdited) {
            // do analytics
            recordFilterGroups();
            savedImagePath = StoragePaths.newSavePath();
            showLoading();
            TaskExecutor.executeFast(new ApplyFilterTask(this, "BeautifySavePicTask",
                    isEdited));
        } else if (shouldShowAdBeforeSave()) {
            showLoading();
            saveAndShare(isEdited, true);
            ShareAdPrefs.setShownToday(this, true);
            ShareAdPrefs.setSaveCount(this, 0);
        } else {
            showSharePage(isEdited, savedImagePath, true, editController.getCropCache());
        }
    }

    /**
     * Counts only when ads are enabled, a limit is set and no ad was shown today; each call raises
     * the stored daily count by one, for example limit 3 and stored 1 leaves 2.
     */
    final boolean shouldShowAdBeforeSave() {
        if (showAdFlag && shareAdLimit >= 0) {
            if (ShareAdPrefs.isShownToday(this)) {
                return false;
            }
            int count = ShareAdPrefs.getSaveCount(this) + 1;
            if (count >= shareAdLimit) {
                if (0 != 0) {
                    return true;
                }
                ShareAdPrefs.setSaveCount(this, count);
                return false;
            }
            ShareAdPrefs.setSaveCount(this, count);
        }
        return false;
    }

    /**
     * Tab menu callbacks follow one pattern: build args with createModuleArgs, add a TONES_FLAG
     * list for tone-based modules, open the fragment as a non-preview module, then record the
     * click label.
     */
    @Override
    public void onSmoothClick() {
        Bundle args = createModuleArgs(true, true);
        args.putString("TONES_FLAG", "SMOOTH,EYE_LIGHT,TEETH");
        showModuleFragment(SmoothFragment.newInstance(glView), args, false);
        recordAdvancedClick("磨皮");
    }

    @Override
    public void onMiscClick() {
        // The module is not opened here; MagicSurfaceCallback runs once TuneController reports its
        // current render complete.
        recordEditClick("魔幻笔");
        editorController.setCompletionCallback(new MagicSurfaceCallback(this));
    }

    @Override
    public void onEyeEnlargeClick() {
        showModule(EyesEnlargeFragment.class, createModuleArgs(true, true), false);
        recordAdvancedClick("眼睛放大");
    }

    @Override
    public void onHighlightClick() {
        Bundle args = createModuleArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        showModuleFragment(HighLightFragment.newInstance(glView), args, false);
        recordEditClick("高光减淡");
    }

    @Override
    public void onShadowClick() {
        Bundle args = createModuleArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        // Shadows, fade and color temperature share CompensationFragment with modes 1, 2 and 0;
        // brightness, contrast and saturation share EnhanceFragment with 0, 1 and 2.
        showModuleFragment(CompensationFragment.create(glView, 1), args, false);
        recordEditClick("shadows");
    }

    @Override
    public void onBodySlimClick() {
        showModule(SlimFragment.class, createModuleArgs(true, true), false);
        recordAdvancedClick("瘦脸瘦身");
    }

    @Override
    public void onEnhanceClick() {
        showModule(AIEnhanceFragment.class, createModuleArgs(true, true), false);
        recordEditClick("增强");
    }

    @Override
    public void onSkinToneClick() {
        Bundle args = createModuleArgs(true, true);
        args.putString("TONES_FLAG", "TONES");
        if (ABTestUtils.useNewTones()) {
            showModuleFragment(NewTonesFragment.newInstance(glView), args, false);
        } else {
            showModuleFragment(TonesFragment.newInstance(glView), args, false);
        }
        recordAdvancedClick("肤色");
    }

    /**
     * Also sets undoDisabled, which freezes updateUndoRedoState, so these buttons stay hidden for
     * as long as this activity lives.
     */
    protected final void hideUndoRedoButtons() {
        redoButton.setVisibility(View.INVISIBLE);
        undoButton.setVisibility(View.INVISIBLE);
        contrastButton.setVisibility(View.INVISIBLE);
        undoDisabled = true;
    }

    /**
     * Removes the share fragment when one is attached, then clears sharing so toolbar clicks work
     * again and hides the share mask.
     */
    @Override
    public void onShareDismissed() {
        FragmentManager activeFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = activeFragmentManager.beginTransaction();
        if (shareFragment != null) {
            fragmentTransaction.remove(shareFragment);
            fragmentTransaction.commitAllowingStateLoss();
            shareFragment = null;
        }
        sharing = false;
        if (showAdFlag && shareAdLimit >= 0 && ShareAdPrefs.getSaveCount(this) >= shareAdLimit - 1
                && !ShareAdPrefs.isShownToday(this) && 0 == 0) {}
        shareMask.setVisibility(View.GONE);
        resetViews();
    }

    /**
     * A missing bitmap returns to HomeActivity with CLEAR_TOP and SINGLE_TOP, which reuses an
     * instance already on the back stack; in both cases undo and redo state is refreshed.
     */
    public void reloadImage() {
        if (editController == null) {
            return;
        }
        NativeBitmap nativeBitmap = editController.getShowBitmap();
        if (nativeBitmap == null) {
            ToastUtil.showTip(BeautyMainActivity.this, R.string.beauty_lose_image);

            Intent intent = new Intent(BeautyMainActivity.this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            editorController.showBitmap(nativeBitmap);
        }
        updateUndoRedoState();
    }

    @Override
    public void onBrightnessClick() {
        Bundle args = createModuleArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        showModuleFragment(EnhanceFragment.newInstance(glView, 0), args, false);
        recordEditClick("brightness");
    }

    @Override
    public void onBlemishClick() {
        showModule(AcneFragment.class, createModuleArgs(true, true), false);
        recordAdvancedClick("祛斑祛痘");
    }

    @Override
    public void onPopularClick() {
        Bundle args = createModuleArgs(true, true);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        showModuleFragment(AdjustFragment.newInstance(glView), args, false);
        recordEditClick("调节");
    }

    @Override
    public void onWrinkleClick() {
        showModule(RemoveWrinkleFragment.class, createModuleArgs(true, true), false);
        recordAdvancedClick("祛皱");
    }

    @Override
    public void onContrastClick() {
        Bundle args = createModuleArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        showModuleFragment(EnhanceFragment.newInstance(glView, 1), args, false);
        recordEditClick("contrast");
    }

    @Override
    public void onEyeCircleClick() {
        showModule(DarkCirclesFragment.class, createModuleArgs(true, true), false);
        recordAdvancedClick("淡化黑眼圈");
    }

    @Override
    public void onFillLightClick() {
        Bundle args = createModuleArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        showModuleFragment(FillLightFragment.newInstance(glView), args, false);
        recordEditClick("智能补光");
    }

    @Override
    public void onCropClick() {
        showModule(CropFragment.class, createModuleArgs(false, false), false);
        recordEditClick("裁剪");
    }

    @Override
    public void onFadeClick() {
        Bundle args = createModuleArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        showModuleFragment(CompensationFragment.create(glView, 2), args, false);
        recordEditClick("fade");
    }

    @Override
    public void onSharpenClick() {
        Bundle args = createModuleArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        showModuleFragment(DefinitionFragment.newInstance(glView), args, false);
        recordEditClick("清晰度");
    }

    @Override
    public void onDisperseClick() {
        showModuleFragment(DispersionFragment.newInstance(glView), createModuleArgs(true, true), false);
        recordEditClick("色散");
    }

    /**
     * menuId is not read; every call opens the soft focus module.
     */
    @Override
    public void onMenuAction(int menuId) {
        Bundle args = createModuleArgs(true, true);
        showModuleFragment(SoftFocusFragment.newInstance(), args, false);
        recordEditClick("高级柔焦");
    }

    @Override
    public void onFeatureSculptClick() {
        showModule(CountouringFragment.class, createModuleArgs(true, true), false);
        recordAdvancedClick("五官立体");
    }

    @Override
    public void onMouthClick() {
        // Opens the same crop-rotate module as onStraightenClick, under its own click label.
        showModule(CropRotateFragment.class, createModuleArgs(false, false), false);
        recordEditClick("裁剪旋转");
    }

    @Override
    public void onColorTempClick() {
        Bundle args = createModuleArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        showModuleFragment(CompensationFragment.create(glView, 0), args, false);
        recordEditClick("colortemp");
    }

    /**
     * super.finish runs first; the loading dialog is then dropped, and editController is released
     * and the shared ImageEditManager reset only when one exists. Edit state 0 marks the session
     * ended.
     */
    @Override
    public void finish() {
        super.finish();
        if (loadingDialog != null) {
            dismissLoading();
            loadingDialog = null;
        }
        if (editController != null) {
            editController.release();
            ImageEditManager.reset();
        }
        EditSessionPrefs.setEditState(this, 0);
    }

    /**
     * Entrance done: the click catcher hides, tab labels hide, and face-click animation stays off
     * until removeModuleFragment turns it back on.
     */
    @Override
    public void onEntranceFinished() {
        hideCatchClickView(true);
        canShowFaceClick = false;
        if (advanceEditTab != null) {
            advanceEditTab.hideLabels();
        }
        if (baseEditTab != null) {
            baseEditTab.hideLabels();
        }
    }

    @Override
    public void onEyeBrightenClick() {
        Bundle args = createModuleArgs(true, true);
        args.putString("TONES_FLAG", "SMOOTH,EYE_LIGHT,TEETH");
        showModuleFragment(EyesBrightenFragment.newInstance(glView), args, false);
        recordAdvancedClick("亮眼");
    }

    /**
     * Exit start: the click catcher shows again to block taps during the animation, tab labels
     * return, and any tap-edit face selection is cleared.
     */
    @Override
    public void onExitAnimationStart() {
        hideCatchClickView(false);
        canShowFaceClick = false;
        if (advanceEditTab != null) {
            advanceEditTab.showLabels();
        }
        if (baseEditTab != null) {
            baseEditTab.showLabels();
        }
        if (BeautyPrefs.isTapEditEnabled()) {
            faceHotAreaView.resetSelection();
            editorController.clearFaceSelection();
        }
    }

    @Override
    public void onOneKeyClick() {
        // The GL module is used unless its rendering is disabled, in which case the non-GL
        // fragment class opens through showModule.
        if (!SimpleBeautyGLFragment.isRenderingDisabled()) {
            showModuleFragment(SimpleBeautyGLFragment.newInstance(glView), createModuleArgs(true, true), false);
        } else {
            showModule(SimpleBeautyFragment.class, createModuleArgs(true, true), false);
        }
        recordAdvancedClick("一键美颜");
        EventLogger.log("点击一键美颜");
    }

    @Override
    public void onHeightClick() {
        // Debounced, because each accepted tap replaces the completion callback that launches the
        // module.
        if (ClickUtils.isFastClick(300L)) {
            return;
        }
        editorController.setCompletionCallback(new TallerLaunchCallback(this));
    }

    @Override
    public void onVignetteClick() {
        Bundle args = createModuleArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        showModuleFragment(HalationFragment.newInstance(glView), args, false);
        recordEditClick("晕影");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // OK results for request codes 25, 33 and 44 only reload the image. Everything else goes
        // to super and then to the open module; an OK for 46 also adds a picture first, so that
        // result reaches the module as well.
        if ((requestCode != 25 && requestCode != 33 && requestCode != 44) || resultCode != RESULT_OK) {
            if (resultCode == RESULT_OK && requestCode == 46) {
                addPicture();
                onUnusedResult(requestCode);
            }
            super.onActivityResult(requestCode, resultCode, data);
            Fragment fragment = currentModuleFragment;
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
            return;
        }
        reloadImage();
        onUnusedResult(requestCode);
    }

    @Override
    public void onBackPressed() {
        exitEditor();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Taps within 300 ms of the previous one and taps while the share page is up are dropped.
        if (ClickUtils.isFastClick(300L) || sharing) {
            return;
        }
        switch (v.getId()) {
            case R.id.ibtn_beauty_exit:
                clearPendingState();
                onExitRequested();
                break;
            case R.id.ibtn_beauty_filter_effect:
            case R.id.tv_beauty_advance_effect:
                if (BeautyPrefs.isTapEditEnabled()) {
                    animateTips(clickTipsText, false);
                    faceHotAreaView.resetSelection();
                    editorController.clearFaceSelection();
                    stopFingerTip();
                }
                // Filters must be unzipped first; otherwise only a tip shows and the toolbar stays
                // as it was.
                if (!FilterConfig.isFilterUnzipped(BeautyMainActivity.this)) {
                    ToastUtil.showShortTipRes(BeautyMainActivity.this, R.string.does_unzip);
                    return;
                }
                hideToolbarButtons();
                showModuleFragment(BeautyFilterEffectsFragment.newInstance(glView), createModuleArgs(true, false), false, false);
                hideFilterEffects();
                break;
            case R.id.ibtn_beauty_main_redo:
                // Undo and redo change the stack and then reloadImage redraws the bitmap and
                // refreshes the buttons.
                if (editController != null && editController.canRedo()) {
                    editController.redo();
                    reloadImage();
                }
                break;
            case R.id.ibtn_beauty_main_undo:
                if (editController != null && editController.canUndo()) {
                    editController.undo();
                    reloadImage();
                }
                break;
            case R.id.ibtn_beauty_save:
                prepareSave();
                onSaveClicked();
                if (!AppSettings.isSaveCountLimitReached()) {
                    AppSettings.setSaveClickCount(AppSettings.getSaveClickCount() + 1);
                }
                break;
            case R.id.rl_beauty_ar:
                if (BeautyPrefs.isTapEditEnabled()) {
                    animateTips(clickTipsText, false);
                    faceHotAreaView.resetSelection();
                    editorController.clearFaceSelection();
                    stopFingerTip();
                }
                showArEffect((ArMaterial) null, 0);
                break;
            case R.id.rl_beauty_makeup:
                if (BeautyPrefs.isTapEditEnabled()) {
                    animateTips(clickTipsText, false);
                    faceHotAreaView.resetSelection();
                    editorController.clearFaceSelection();
                    stopFingerTip();
                }
                openMakeup();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: EventBus registration pairs with unregistering in onDestroy, the layout
        // must exist before bindViews, and tabs are created before the radio check in bindViews.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initWindow();
        setContentView(R.layout.activity_beauty_main);
        MainClass.showBannerWithNameView("banner_demo", this, "ll_bottom_container");
        this.savedInstanceBundle = savedInstanceState;
        fromSource = getIntent().getIntExtra(EXTRA_FROM, 0);
        fromCapture = getIntent().getBooleanExtra(IS_FROM_CAPTURE, false);
        imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        savePicUri = getIntent().getParcelableExtra("EXTRA_SAVE_PIC_PATH_URI");
        statisticsUuid = getIntent().getStringExtra("IMAGE_STATISTICS_UUID");
        resetViews();
        initTabFragments();
        bindViews();
        observeViewModel();
        BeautyPrefs.initTapEditConfig();
        EditSessionPrefs.reportAbTest("beauty_appr", ABTestDataEnum.BEAUTY_MAIN_NEW_SKIN_REF, ABTestDataEnum.BEAUTY_MAIN_NEW_SKIN_TEST);
        EditSessionPrefs.reportAbTest("beauty_appr", ABTestDataEnum.MOSAIC_NEW_REF, ABTestDataEnum.MOSAIC_NEW_TEST);
        // TuneController receives the face hot-area view only when tap-to-edit is enabled,
        // matching the touch listener in bindViews.
        editorController = new TuneController(this, glView, BeautyPrefs.isTapEditEnabled() ? faceHotAreaView : null);
        // Without read access, initData waits for onRequestPermissionsResult; with it, data
        // loading starts at once.
        if (PermissionHelper.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
        } else {
            initData(savedInstanceState);
        }
        // When access was already granted, an external intent's resolved path is in place by now.
        // Otherwise this keeps the extra's value until initData sets an external intent's path.
        savedImagePath = imagePath;
        if (savedInstanceState == null) {
            AppSettings.setEditorEntered(BaseApplication.getApplication(), true);
        }
        // Edit state 2 marks the editor as open; finish and onSaveClicked set it back to 0.
        EditSessionPrefs.setEditState(this, 2);
        shareAdLimit = ShareAdPrefs.getAdInterval(this);
        getString(R.string.ad_slot_beauty_save);
        boolean showAd;
        if (!SubscribeStore.isSubscribed()) {
            getString(R.string.ad_slot_beauty_save);
            if (0 != 0) {
                showAd = true;
            } else {
                showAd = false;
            }
        } else {
            showAd = false;
        }
        showAdFlag = showAd;
        // The daily ad counters reset when the stored date differs from today, for example a date
        // stored yesterday clears the shown-today flag and sets the save count to 0.
        String today = DateFormatUtil.format(new Date());
        String lastDate = ShareAdPrefs.getLastDate(this);
        if (lastDate == null || !lastDate.equalsIgnoreCase(today)) {
            ShareAdPrefs.setShownToday(this, false);
            ShareAdPrefs.setLastDate(this, today);
            ShareAdPrefs.setSaveCount(this, 0);
        }
        if (showAdFlag && shareAdLimit >= 0 && ShareAdPrefs.getSaveCount(this) >= shareAdLimit - 1
                && !ShareAdPrefs.isShownToday(this) && 0 == 0) {}
        startImageSegmentation();
        BeautyPrefs.setFeatureUnlocked(this, false);
        AppSettings.putBoolean("com.tormero.easycamera.beaytysnap.beautycam.relight", false);
        AppSettings.putBoolean("com.tormero.easycamera.beaytysnap.beautycam.unlock_ai_portrait", false);
        AppSettings.putBoolean("com.tormero.easycamera.beaytysnap.beautycam.unlock_disperse", false);
        // The stopwatch starts last; reportEditAnalytics reads its elapsed time as the edit
        // duration.
        editTimer = Stopwatch.createStarted();
    }

    @Override
    protected void onDestroy() {
        // Removes the push entity that initData registered, releases shared video and mosaic
        // state, and ends the EventBus registration from onCreate.
        if (webEntity != null) {
            WebEntityManager.getInstance().remove(webEntity);
        }
        BeautyPrefs.setEditorActive(getApplication(), false);
        super.onDestroy();
        MTGLSurfaceView view = glView;
        if (view != null) {
            // Waits for the GL surface to finish destroying before releasing the video manager.
            view.destroyAndWait();
        }
        BeautyVideoManager.getInstance().release();
        MosaicStore.setNeedReportMosaic(false);
        MosaicStore.clearUsedMosaicIds();
        MosaicStore.clearMosaicCache();
        AppSettings.putBoolean("com.tormero.easycamera.beaytysnap.beautycam.unlock_ai_portrait", false);
        AppSettings.putBoolean("com.tormero.easycamera.beaytysnap.beautycam.unlock_disperse", false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in priority order: tips overlay, help tip animator, share page, open
        // module, then the exit request; the key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            View overlay = tipsOverlay;
            if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
                tipsOverlay.setVisibility(View.GONE);
            } else {
                View tipView = this.helpTipAnimator;
                if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
                    helpTipStub.setVisibility(View.GONE);
                    this.helpTipAnimator.setVisibility(View.GONE);
                    this.helpTipAnimator.stop();
                    this.helpTipAnimator = null;
                } else {
                    BaseShareFragment fragment = shareFragment;
                    if (fragment != null) {
                        fragment.dismiss();
                    } else {
                        BaseBeautyModuleFragment moduleFragment = currentModuleFragment;
                        if (moduleFragment != null) {
                            moduleFragment.requestCancel();
                        } else {
                            Log.i(TAG, "doBack() Action");
                            onExitRequested();
                        }
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a filter-effects module receives the new intent; any other open module ignores it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SUBMODULE_PAGE_TAG);
        if (fragment instanceof BeautyFilterEffectsFragment) {
            ((BeautyFilterEffectsFragment) fragment).handleNewIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!sharing && !isPaused) {}
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Storage results decide whether the editor loads at all; module permission results are
        // forwarded; any other code goes to super.
        if (requestCode != STORAGE_PERMISSION_REQUEST) {
            if (requestCode != FRAGMENT_PERMISSION_REQUEST) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else {
                Fragment fragment = currentModuleFragment;
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initData(savedInstanceBundle);
        } else {
            ToastUtil.showTip(this, R.string.storage_permission_tip);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        reportSourceAnalytics();
        // Clears isPaused only while not sharing, so a share session keeps the paused state.
        if (!sharing && isPaused) {
            isPaused = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_IMAGE_PATH, imagePath);
        outState.putParcelable("EXTRA_SAVE_PIC_PATH_URI", savePicUri);
        if (editController != null) {
            // The image stack is serialized so a recreated activity can rebuild its edit history.
            outState.putSerializable(IMAGE_STACK_KEY, editController.getImageStack());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The status bar style is applied on the first start only.
        if (!started) {
            started = true;
            applyStatusBarStyle(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Before a module changes the image, any tap-edit face selection, finger tip and click tips
     * are cleared.
     */
    @Override
    public void onBeforeAction() {
        if (BeautyPrefs.isTapEditEnabled()) {
            faceHotAreaView.resetSelection();
            editorController.clearFaceSelection();
            stopFingerTip();
            animateTips(clickTipsText, false);
        }
    }

    @Override
    public void onStraightenClick() {
        showModule(CropRotateFragment.class, createModuleArgs(false, false), false);
        recordEditClick("矫正");
    }

    @Override
    public void notifyBeforeChange() {
        onBeforeAction();
    }

    @Override
    public void onRotateClick() {
        showModule(RotateFragment.class, createModuleArgs(false, false), false);
        recordEditClick("旋转");
    }

    @Override
    public void onRemoverClick() {
        showModule(EliminationPenFragment.class, createModuleArgs(false, true), false);
        recordEditClick("消除笔");
    }

    @Override
    public void onSaturationClick() {
        Bundle args = createModuleArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        showModuleFragment(EnhanceFragment.newInstance(glView, 2), args, false);
        recordEditClick("saturation");
    }

    @Override
    public void onEyeDetailClick() {
        showModuleFragment(ParticleFragment.newInstance(glView), createModuleArgs(true, true), false);
        recordEditClick("颗粒度");
    }

    /**
     * Cancel closes the module without reloading, resets the zoom transform and shows the face
     * areas again.
     */
    @Override
    public void onSubmoduleCancel() {
        removeModuleFragment();
        editorController.resetTransform();
        editorController.showFaceAreas();
        faceHotAreaView.resetSelection();
    }

    @Override
    public void onTeethWhitenClick() {
        Bundle args = createModuleArgs(true, true);
        args.putString("TONES_FLAG", "SMOOTH,EYE_LIGHT,TEETH");
        showModuleFragment(TeethWhitenFragment.newInstance(glView), args, false);
        recordAdvancedClick("美白牙齿");
    }

    @Override
    public void onFaceReshapeClick() {
        openReshape();
    }

    @Override
    public void onLightingClick() {
        Bundle args = createModuleArgs(true, false);
        args.putString("TONES_FLAG", "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT");
        showModuleFragment(RelightFragment.newInstance(glView), args, false);
        recordAdvancedClick("打光");
    }

    @Override
    public void onAiPortraitClick() {
        // Checks run in order: the service must be available, a face must be found, then the
        // network must be up; each failure shows its own message.
        if (!GaldaRixConfig.isServerAvailable()) {
            ToastUtil.showMessage(this, getString(R.string.server_not_work));
            return;
        }
        if (editController != null && editController.hasFaces()) {
            if (!NetUtils.isNetworkAvailable((Context) this)) {
                Dialogs.showNetworkErrorDialog(this);
                return;
            }
            showModule(GaldaRixFragment.class, createModuleArgs(true, true), false);
            recordAdvancedClick("AI美颜");
            return;
        }
        ToastUtil.showMessage(this, getString(R.string.need_face));
    }

    @Override
    public void onNoseSlimClick() {
        showModule(NarrowNoseFragment.class, createModuleArgs(true, true), false);
        recordAdvancedClick("缩小鼻翼");
    }

    @Override
    public void onSubmoduleApply() {
        // The tap edit is marked confirmed before the module is removed; the face areas show again
        // only during tap editing with smoothMode off and the face-zoom test enabled, and the
        // image reloads to show the applied step.
        if (ImageEditManager.getInstance().isTapEditing()) {
            ImageEditManager.getInstance().setTapEditConfirmed(true);
        }
        removeModuleFragment();
        editorController.resetTransform();
        if (ImageEditManager.getInstance().isTapEditing() && !smoothMode && ABTestUtils.useFaceZoomAnimation()) {
            editorController.showFaceAreas();
        }
        reloadImage();
        faceHotAreaView.resetSelection();
    }

    private void hideCatchClickView(boolean hide) {
        if (hide) {
            catchClickView.setVisibility(View.GONE);
        } else {
            catchClickView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The non-cancellable dialog is handed to MeihuaJumpTask together with the flag.
     */
    private void startXiuxiuTask(int flag) {
        CommonProgressDialog commonProgressDialog = new CommonProgressDialog.Builder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create();
        commonProgressDialog.show();
        TaskExecutor.executeFast(new MeihuaJumpTask(this, "Go2XiuxiuTask", commonProgressDialog, flag));
    }

    /**
     * Linear scan that returns on the first step of the given type; an empty or null list returns
     * false.
     */
    private boolean hasEditType(int editype) {
        List<ImageStackModel> imageModels = editController.getStepList();
        if (imageModels != null && !imageModels.isEmpty()) {
            for (ImageStackModel model : imageModels) {
                if (model.getEditType() == editype) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears the new-item badge and opens makeup with no arguments, so this module gets no
     * statistics id or seek bar options.
     */
    final void openMakeup() {
        BeautyPrefs.setMakeupNew(false);
        findViewById(R.id.iv_beauty_makeup_new_icon).setVisibility(View.GONE);
        showModuleFragment(BeautyMakeupFragment.newInstance(glView), null, false);
    }

    /**
     * Turning the preference off after showing means openXiuxiu starts the task directly next
     * time, as long as the app is installed and recent enough.
     */
    private void showXiuxiuDialog(int flag) {
        PushDialog dialog = new PushDialog(this,
                R.layout.dialog_beauty_xiuxiu, 1);
        dialog.setListener(new MtxxInstallListener(this, flag, dialog));
        dialog.show();
        BeautyPrefs.setShowXiuxiuDialog(this, false);
    }

    @Override
    public void onMenuTagSelected(String tagName) {
        recordEditClick("马赛克");
        // The mosaic module opens on the UI thread only after TuneController reports its render
        // complete.
        editorController.setCompletionCallback(() -> runOnUiThread(new OpenMosaicRunnable(this, tagName)));
    }

    @Override
    public void onMenuIdSelected(String id) {
        Bundle args = createModuleArgs(false, false);
        args.putString("FRAME_ID", id);
        showModule(FrameFragment.class, args, false);
        recordEditClick("边框");
    }

    @Override
    public void onGlobalEvent(int helpType) {
        Intent intent = new Intent(this, BeautyHelpActivity.class);
        intent.putExtra("EXTRA_KEY_HELP_TYPE", helpType);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, 0);
    }

    /**
     * Every module gets the statistics id plus two flags that enable the seek bar tips view and
     * the contrast view.
     */
    final Bundle createModuleArgs(boolean supportSeekBarTips, boolean supportContrast) {
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_STATISTICS_UUID", statisticsUuid);
        bundle.putBoolean("EXTRA_SUPPORT_SEEKBAR_TIPS_VIEW", supportSeekBarTips);
        bundle.putBoolean("EXTRA_SUPPORT_CONTRAST_VIEW", supportContrast);
        return bundle;
    }

    private void downloadMaterial(ArMaterial material) {
        // Group 1 is used when the material has a positive hot sort or number 500016; otherwise
        // its own group number, for example group 7 with hot sort 0 downloads as 7.
        MaterialDownloadHelper.download(this, material, material.getRegionHotSort() > 0 || material.getNumber() == 500016 ? 1 : material.getGroupNumber(), TAG, new MaterialSelectListener(this));
    }

    @Override
    public void openXiuxiu(int type) {
        switch (type) {
            case 10018:
                recordEditClick("文字");
                break;
            case 10019:
                recordEditClick("贴纸");
                break;
            case 10020:
                recordEditClick("边框");
                break;
            default:
                break;
        }
        // Installed with version 6902 or later: start the task, or show the dialog first while its
        // preference is on. Installed but older: an update prompt. Not installed: the dialog.
        if (AppLaunchUtils.isInstalled(this, "com.mt.mtxx.mtxx")) {
            if (AppLaunchUtils.isVersionAtLeast((Context) this, "com.mt.mtxx.mtxx", 6902)) {
                if (!BeautyPrefs.shouldShowXiuxiuDialog(this)) {
                    startXiuxiuTask(type);
                } else {
                    showXiuxiuDialog(type);
                }
            } else {
                Dialogs.showConfirmDialog(this, getString(R.string.meitu_pic_low_version),
                        getString(R.string.meitu_pic_update),
                        getString(R.string.cancel), new MarketPromptListener(this));
            }
        } else {
            showXiuxiuDialog(type);
        }
    }

    static void showHelpStatic(BeautyMainActivity self, String tag) {
        self.recordAdvancedClick(tag);
    }

    static void showModuleFragmentStatic(BeautyMainActivity self, BaseBeautyModuleFragment fragment, Bundle bundle, boolean previewModule) {
        self.showModuleFragment(fragment, bundle, previewModule);
    }

    final void saveAndShare(boolean isExit, boolean isSaved) {
        // Hides the loading dialog before opening the share page with savedImagePath and the crop
        // cache.
        dismissLoading();
        if (SubscribeStore.isSubscribed() || 0 == 0) {
            showSharePage(isExit, savedImagePath, isSaved, editController.getCropCache());
        }
    }

    private void recordAdvancedClick(String clickType) {
        new HashMap<String, String>(4).put("高级美颜内功能点击", clickType);
    }

    /**
     * Each show raises the stored shown count by one.
     */
    public void showScoreDialog(boolean isExit, boolean itemClick) {
        new ScoreDialog.Builder()
                .setImageRes(R.drawable.beauty_score_image)
                .setTitle(getString(android.support.v7.appcompat.R.string.RtlOverlay_Widget_AppCompat_Search_DropDown_Query))
                .setContent(getString(R.string.new_score_content))
                .setListener(new ScoreDialogListener(this, isExit, itemClick))
                .create(this)
                .show();
        ScorePrefs.setShownCount(this, ScorePrefs.getShownCount(this) + 1);
    }

    static void scheduleEventTipStatic(BeautyMainActivity self, String tag, boolean delayed) {
        self.scheduleEventTip(tag, delayed);
    }

    private void loadMaterial(ArMaterial material) {
        ProtocolDownloadHelper.downloadMaterial(this, material, new ArMaterialFinishListener(this, material), false);
    }

    private void reportMosaicIds(boolean clearIds) {
        // Joins the used mosaic ids with commas and drops the last comma, so "a" and "b" give
        // "a,b"; an empty set builds nothing.
        StringBuilder builder = new StringBuilder();
        for (String name : MosaicStore.getUsedMosaicIds()) {
            builder.append(name);
            builder.append(",");
        }
        if (builder.length() > 0) {
            Map<String, String> data = new HashMap<>(8);
            data.put("类型", "马赛克");
            data.put("ID", builder.delete(builder.length() - 1, builder.length()).toString());
            data.put("来源", "人像美颜");
        }
    }

    static void showClickAnimationStatic(BeautyMainActivity self, float x, float y) {
        self.showClickAnimation(x, y);
    }

    static void animateTipsHolderStatic(BeautyMainActivity self, View holder, TextView tipsText, boolean toLeft) {
        self.animateTipsHolder(holder, tipsText, toLeft);
    }

    /**
     * Like showModuleFragment but uses the multi-submodule container, for the combined skin and
     * eye modules.
     */
    private void showSubmoduleFragment(BaseBeautyModuleFragment fragment, Bundle arguments, boolean previewModule) {
        hideCatchClickView(false);
        canShowFaceClick = false;
        hideToolbarButtons();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        currentModuleFragment = fragment;
        if (arguments != null) {
            currentModuleFragment.setArguments(arguments);
        }
        // Preview mode and the render controller are set on the shared ImageEditManager before
        // onSettled, so the module sees them as it settles.
        ImageEditManager.getInstance().setPreviewMode(previewModule);
        ImageEditManager.getInstance().setRenderController(editorController.getController());
        currentModuleFragment.onSettled();
        if (!currentModuleFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_beauty_multi_submodule, currentModuleFragment, SUBMODULE_PAGE_TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (previewModule && ABTestUtils.useFaceZoomAnimation()) {
            editorController.setAnimationCallback((MTGLSurfaceView.AnimationCallback) null);
        } else if (!previewModule) {
            editorController.setCompletionCallback(null);
        }
    }

    static void animateTipsStatic(BeautyMainActivity self, View target, boolean autoFadeOut) {
        self.animateTips(target, autoFadeOut);
    }

    static void startXiuxiuTaskStatic(BeautyMainActivity self, int flag) {
        self.startXiuxiuTask(flag);
    }

    static void showSharePageStatic(BeautyMainActivity self, boolean isExit, String path, boolean isSaved, ProcessedImage image) {
        self.showSharePage(isExit, path, isSaved, image);
    }

    private void recordEditClick(String clickType) {
        new HashMap<String, String>(4).put("编辑内功能点击", clickType);
    }

    private void initData(Bundle savedState) {
        FilterTmpProcessor.getInstance().release();
        // An external intent replaces imagePath; a null result means resolveImagePath already
        // finished the activity, so nothing else runs.
        if (isExternalIntent()) {
            imagePath = resolveImagePath();
            if (imagePath == null) {
                return;
            }
            savedImagePath = imagePath;
        }
        Debug.logDebug("image", "mImagePath = " + imagePath);
        CommonProgressDialog dialog = new CommonProgressDialog.Builder(this)
                .setCancelable(false)
                .setStyle(R.style.waitingDialog)
                .setCanceledOnTouchOutside(false)
                .create();
        dialog.show();
        webEntity = (WebEntity) getIntent().getSerializableExtra("KEY_WEB_ENTITY");
        if (webEntity != null) {
            WebEntityManager.getInstance().add(webEntity);
        }
        // On restore the attached module and share fragments are found by tag; a GL module gets
        // the new surface view, and an open module keeps the toolbar hidden.
        if (savedState != null) {
            currentModuleFragment = (BaseBeautyModuleFragment) getSupportFragmentManager().findFragmentByTag(SUBMODULE_PAGE_TAG);
            BaseBeautyModuleFragment fragment = currentModuleFragment;
            if (fragment instanceof BaseOpenGLFragment) {
                ((BaseOpenGLFragment) fragment).setGlSurfaceView(glView);
            }
            if (currentModuleFragment != null) {
                hideToolbarButtons();
            }
            shareFragment = (BaseShareFragment) getSupportFragmentManager().findFragmentByTag("BaseShareFragment");
        }
        // The dialog is passed to InitTask, which runs with the saved state.
        TaskExecutor.executeFast(new InitTask(this, "BeautifyInitDataTask", savedState, dialog));
    }

    final void applyArMaterial(ArMaterial material, int index) {
        showArEffect(material, index);
    }

    private void onFaceAreaClick(int faceIndex, @FaceHotAreaView.FaceAreaType int faceArea, float[] points) {
        Debug.logDebug("wqm", "onFaceAreaClick: index = " + faceIndex + "      faceArea" + faceArea);
        // Zooming happens first when enabled; area 0 only refreshes the click tips, while any
        // other area selects the face, stores its points and opens that area's module.
        if (BeautyPrefs.isFaceZoomEnabled()) {
            editorController.zoomToFaceArea(faceIndex, faceArea, points);
        }
        if (faceArea != 0) {
            // A tap on a face area stores 5 as the click tips count.
            BeautyPrefs.setClickTipsCount(this, 5);
            boolean combined = ABTestUtils.useCombinedModules();
            ImageEditManager.getInstance().setSelectedFace(faceIndex);
            ImageEditManager.getInstance().setFaceAreaPoints(points);
            String string;
            switch (faceArea) {
                case 1:
                    string = getString(combined ? R.string.skin_area
                            : android.support.v7.appcompat.R.string.Widget_AppCompat_ListView);
                    openSkinModule();
                    smoothMode = true;
                    break;
                case 2:
                    string = getString(combined ? R.string.eye_area
                            : android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionBar_TabBar_Inverse);
                    openEyeModule();
                    break;
                case 3:
                    string = getString(combined ? R.string.cheekbones_area
                            : android.support.v7.appcompat.R.string.Widget_AppCompat_ActionButton_Overflow);
                    smoothMode = false;
                    openContouringModule();
                    break;
                case 4:
                    string = getString(combined ? R.string.cheeks_area
                            : R.string.slim);
                    smoothMode = false;
                    openSlimModule();
                    break;
                case 5:
                    string = getString(combined ? R.string.nose_area
                            : android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionMode_Inverse);
                    smoothMode = false;
                    openNoseModule();
                    break;
                case 6:
                    string = getString(combined ? R.string.mouth_area
                            : android.support.v7.appcompat.R.string.Widget_AppCompat_ActionBar_TabText);
                    smoothMode = true;
                    openTeethModule();
                    break;
                default:
                    // An unknown area leaves the tip text null, so the function tip shows empty
                    // text and no module opens.
                    string = null;
                    break;
            }
            functionTipText.setVisibility(View.VISIBLE);
            functionTipText.setText(string);
            // Clearing uiHandler first stops an older 2000 ms hide from cutting a newer tip short.
            uiHandler.removeCallbacksAndMessages(null);
            if (clickTipsText.getVisibility() == View.VISIBLE) {
                animateTips(clickTipsText, false);
            }
            uiHandler.postDelayed(() -> functionTipText.setVisibility(View.GONE), 2000L);
            stopFingerTip();
        } else {
            refreshTipsVisibility();
        }
    }

    /**
     * Any pending tip is always cancelled; a new one is posted, one second later, only when
     * delayed is true, so removeModuleFragment's call with false just cancels.
     */
    private void scheduleEventTip(String tag, boolean delayed) {
        mHandler.removeCallbacksAndMessages(null);
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (delayed) {
            mHandler.postDelayed(() -> onTipDelayed(tag), 1000L);
        }
    }

    private <T extends BaseBeautyModuleFragment> void showModule(Class<T> moduleClass) {
        showModule(moduleClass, null, false);
    }

    private <T extends BaseBeautyModuleFragment> void showModule(Class<T> moduleClass, Bundle arguments, boolean previewModule) {
        // Debounced at 300 ms for every module except filter effects.
        if (moduleClass != BeautyFilterEffectsFragment.class && ClickUtils.isFastClick(300L)) {
            return;
        }
        hideCatchClickView(false);
        canShowFaceClick = false;
        ImageEditManager.getInstance().setPreviewMode(previewModule);
        ImageEditManager.getInstance().setRenderController(editorController.getController());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        try {
            // A fragment already attached under the shared tag is reused, in which case the new
            // arguments are not applied; otherwise the class is created by reflection, so it needs
            // a public no-argument constructor.
            currentModuleFragment = (BaseBeautyModuleFragment) fragmentManager.findFragmentByTag(SUBMODULE_PAGE_TAG);
            if (currentModuleFragment == null) {
                currentModuleFragment = moduleClass.newInstance();
                if (arguments != null) {
                    currentModuleFragment.setArguments(arguments);
                }
            }
            currentModuleFragment.onSettled();
            if (!currentModuleFragment.isAdded()) {
                // replace removes whatever is in the submodule container; exceptions are logged,
                // and the callback setup below still runs.
                fragmentTransaction.replace(R.id.fl_beauty_submodule, currentModuleFragment, SUBMODULE_PAGE_TAG);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            Debug.logException(e);
        }
        // A preview module with the face-zoom test clears the animation callback; a non-preview
        // module clears the completion callback; a preview without face zoom leaves both.
        if (previewModule && ABTestUtils.useFaceZoomAnimation()) {
            editorController.setAnimationCallback((MTGLSurfaceView.AnimationCallback) null);
        } else if (!previewModule) {
            editorController.setCompletionCallback(null);
        }
    }

    private void showModuleFragment(BaseBeautyModuleFragment fragment, Bundle arguments, boolean previewModule) {
        showModuleFragment(fragment, arguments, fromSource != FROM_SAVE_SHARE_PAGE && fromSource != FROM_CONFIRM_PAGE, previewModule);
    }

    /**
     * Adds to the submodule container without removing what is already there; the fragment must
     * not already hold arguments from an earlier attach, since they are set again here.
     */
    private void showModuleFragment(BaseBeautyModuleFragment fragment, Bundle arguments, boolean fromEditEntry, boolean previewModule) {
        hideCatchClickView(false);
        canShowFaceClick = false;
        hideToolbarButtons();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        currentModuleFragment = fragment;
        if (arguments != null) {
            currentModuleFragment.setArguments(arguments);
        }
        ImageEditManager.getInstance().setPreviewMode(previewModule);
        ImageEditManager.getInstance().setRenderController(editorController.getController());
        currentModuleFragment.onSettled();
        if (!currentModuleFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_beauty_submodule, currentModuleFragment, SUBMODULE_PAGE_TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (previewModule && ABTestUtils.useFaceZoomAnimation()) {
            editorController.setAnimationCallback((MTGLSurfaceView.AnimationCallback) null);
        } else if (!previewModule) {
            editorController.setCompletionCallback(null);
        }
    }

    /**
     * 跳转分享页面
     *
     * @param isExit  保存并退出
     * @param isSaved 已保存
     */
    private void showSharePage(boolean isExit, final String path, boolean isSaved, ProcessedImage image) {
        // An existing share fragment found by tag keeps its original arguments and only receives
        // the new processed image.
        this.sharing = true;
        FragmentManager activeFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = activeFragmentManager.beginTransaction();
        shareFragment = (BaseShareFragment) activeFragmentManager.findFragmentByTag("BaseShareFragment");

        if (shareFragment == null) {
            Bundle args = new Bundle();
            args.putInt("EXTRA_SHARE_PIC_FROM", 3);
            args.putInt("EXTRA_BEAUTY_MAIN_FROM", fromSource);
            args.putBoolean("EXTRA_NEED_SAVE_PIC", isExit);
            args.putString("EXTRA_SAVE_PIC_PATH", path);

            args.putParcelable("EXTRA_SAVE_PIC_PATH_URI", savePicUri);
            args.putString("EXTRA_SAVE_PIC_ORG_PATH", imagePath);
            args.putBoolean("EXTRA_SAVE_PIC_SUCCESSFUL", isSaved);
            // The web entity is passed only while it has not been pushed yet.
            if (webEntity != null && !webEntity.isHasPush()) {
                args.putSerializable("KEY_WEB_ENTITY", webEntity);
            }
            args.putString("IMAGE_STATISTICS_UUID", statisticsUuid);
            shareFragment = ImageShareNewFragment.newInstance(args);
        }
        shareFragment.setProcessedImage(image);
        if (!shareFragment.isAdded()) {
            // replace takes the submodule container, so an open module is detached while the share
            // page shows.
            fragmentTransaction.replace(R.id.fl_beauty_submodule, shareFragment, "BaseShareFragment");
            fragmentTransaction.commitAllowingStateLoss();
        }
        shareMask.setVisibility(View.VISIBLE);
    }

    private void showArEffect(ArMaterial material, int index) {
        // The AR button passes a null material with index 0; the view model passes a group number
        // with null material.
        Bundle args = createModuleArgs(true, false);
        MaterialSlot slot = new MaterialSlot();
        slot.setMaterial(material);
        slot.setIndex(index);
        showModuleFragment(AREffectFragment.newInstance(glView, editController.getImageWidth(),
                editController.getImageHeight(), slot), args, false);
        if (!SubscribeStore.isArAdFree()) {
            getString(R.string.ad_slot_ar_rewardedvideo_ad);
        }
        if (0 == 0) {
            getString(R.string.mopub_reward_video_id);
        }
    }

    /**
     * 将 uri 指向的内容复制到 dst 文件
     */
    public static boolean copyUriToFile(Context ctx, Uri src, String dst) {
        // A null source returns false. The target is overwritten, not appended to, and the copy
        // reads in 8192-byte blocks; true only when the full stream was written and the file
        // exists.
        boolean result = false;
        if (src == null) {
            return false;
        }
        File target = null;
        InputStream in;
        FileOutputStream out = null;
        BufferedInputStream bis;
        BufferedOutputStream bos = null;
        try {
            target = new File(dst);
            in = ctx.getContentResolver().openInputStream(src);
            byte[] buf = new byte[8192];
            out = new FileOutputStream(target, false);
            bos = new BufferedOutputStream(out);
            bis = new BufferedInputStream(in);
            int read;
            while ((read = bis.read(buf, 0, buf.length)) != -1) {
                bos.write(buf, 0, read);
            }
            bos.flush();
            bos.close();
            bis.close();
            in.close();
            out.close();
            if (target.exists()) {
                result = true;
            }
        } catch (Exception ex) {
            Debug.logException(ex);
            // A failed copy is no success, even when an earlier copy left the target file behind.
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    Debug.logException(e);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Debug.logException(e);
                }
            }
        }
        return result;
    }

    private void putFilterRecommendation(Map<String, String> dataSource) {
        ImageStack filterStack = editController.getImageStack();
        if (filterStack == null) {
            return;
        }
        List<ImageStackModel> models;
        models = filterStack.getAnalyticsStepQueue();

        if (models == null || models.isEmpty()) {
            return;
        }

        // A step with recommend type 1 stops the scan; otherwise the last recognised type wins, so
        // types 2 then 0 give 3, and 0 then 2 give 2; no filter steps leave 0, the no-filter
        // label.
        int type = 0;
        for (ImageStackModel item : models) {
            if (item != null && item.getFilterEntity() != null) {
                if (item.getFilterEntity().getRecommendType() == 1) {
                    type = 1;
                    break;
                }

                if (item.getFilterEntity().getRecommendType() == 2) {
                    type = 2;
                    continue;
                }

                if (item.getFilterEntity().getRecommendType() == 0) {
                    type = 3;
                }
            }
        }
        if (type == 1) {
            dataSource.put("是否用推荐滤镜", "使用个人推荐滤镜");
        } else if (type == 2) {
            dataSource.put("是否用推荐滤镜", "使用地区推荐滤镜");
        } else if (type == 3) {
            dataSource.put("是否用推荐滤镜", "使用其他滤镜");
        } else {
            dataSource.put("是否用推荐滤镜", "不使用滤镜");
        }
    }

    private void putBeautyFunctionStats(Map<String, String> data, List<ImageStackModel> imageModels) {
        // Keyed by edit type, so later steps overwrite earlier ones and the filter id comes from
        // the newest step of type 34.
        Map<Integer, ImageStackModel> recordTypes = new HashMap<>(16);
        if (imageModels != null && !imageModels.isEmpty()) {
            for (ImageStackModel model : imageModels) {
                recordTypes.put(model.getEditType(), model);
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append("美颜:").append(recordTypes.containsKey(19) ? 1 : 0).append(",");
        builder.append("瘦脸:").append(recordTypes.containsKey(23) ? 1 : 0).append(",");
        builder.append("肤色:").append(recordTypes.containsKey(21) ? 1 : 0).append(",");
        builder.append("打光:").append(recordTypes.containsKey(35) ? 1 : 0).append(",");
        builder.append("重塑:").append(recordTypes.containsKey(32) ? 1 : 0).append(",");
        builder.append("磨皮:").append(recordTypes.containsKey(20) ? 1 : 0).append(",");
        builder.append("去皱:").append(recordTypes.containsKey(31) ? 1 : 0).append(",");
        builder.append("眼睛:").append(recordTypes.containsKey(26) ? 1 : 0).append(",");
        builder.append("祛痘:").append(recordTypes.containsKey(22) ? 1 : 0).append(",");
        builder.append("五官:").append(recordTypes.containsKey(24) ? 1 : 0).append(",");
        builder.append("鼻翼:").append(recordTypes.containsKey(30) ? 1 : 0).append(",");
        builder.append("亮眼:").append(recordTypes.containsKey(27) ? 1 : 0).append(",");
        builder.append("黑眼:").append(recordTypes.containsKey(28) ? 1 : 0).append(",");
        builder.append("增高:").append(recordTypes.containsKey(25) ? 1 : 0).append(",");
        builder.append("美牙:").append(recordTypes.containsKey(29) ? 1 : 0).append(",");
        builder.append("ai美颜:").append(recordTypes.containsKey(36) ? 1 : 0).append(",");
        // Each flag is 1 or 0 for whether a step of that edit type exists; substring drops the
        // trailing comma.
        data.put("是否使用美颜功能", builder.substring(0, builder.length() - 1));

        String tempId = "无";
        if (recordTypes.containsKey(34)) {
            ImageStackModel model = recordTypes.get(34);
            if (model != null && model.getFilterEntity() != null) {
                tempId = String.valueOf(model.getFilterEntity().getFilterId());
            }
        }
        data.put("滤镜ID", tempId);
    }

    /**
     * Same scan as hasEditType, but over a list the caller passes.
     */
    private boolean containsEditType(List<ImageStackModel> models, int editType) {
        if (models != null && !models.isEmpty()) {
            for (int index = 0; index < models.size(); index++) {
                if (models.get(index).getEditType() == editType) {
                    return true;
                }
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(ResourceItem.DownloadEvent event) {
        // Only relight material events count: state 3 marks the material ready, and state 2 shows
        // the download failed toast only while relight is on screen.
        if (event.getItem().getId().equals(getString(R.string.relight_online_materials))) {
            if (event.getItem().getState() == 3) {
                BeautyPrefs.setRelightMaterialReady(this, true);
            } else if (event.getItem().getState() == 2 && isRelightVisible()) {
                ToastUtil.showBottomTip(this, R.string.download_failed);
            }
        }
    }

    private void animateTipsHolder(View holder, TextView tipsText, boolean toLeft) {
        // RelativeLayout treats a subject of 0 as removing a rule, so true uncenters the icon and
        // false centers it; the label is visible in both cases.
        if (toLeft) {
            RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) holder.getLayoutParams();
            iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            holder.setLayoutParams(iconLayoutParams);
            tipsText.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) holder.getLayoutParams();
            iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
            holder.setLayoutParams(iconLayoutParams);
            tipsText.setVisibility(View.VISIBLE);
        }
    }

    private void animateTips(View target, boolean autoFadeOut) {
        // With autoFadeOut, the fade-in takes 200 ms, and the fade-out starts 3800 ms after the
        // sequence begins, once both the delay and the fade-in have ended, so it finishes at 4000
        // ms.
        if (autoFadeOut) {
            clickTipsText.setVisibility(View.VISIBLE);
            // A sequence already running is left alone instead of being restarted.
            if (tipsAnimator != null && tipsAnimator.isRunning()) {
                return;
            }
            tipsAnimator = new AnimatorSet();
            ObjectAnimator showAnimator = ObjectAnimator.ofFloat(target, "alpha", 0.f, 1.0f).setDuration(200);
            ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(target, "alpha", 1.f, 0.0f).setDuration(200);
            // 先显示，3800ms 后消失
            tipsAnimator.play(hideAnimator).after(3800L).after(showAnimator);
            tipsAnimator.addListener(new FadeOutListener(this));
            tipsAnimator.start();
        } else {
            // Hiding cancels any fade, restores full alpha for the next show, and sets tipsHidden.
            if (tipsAnimator != null) {
                tipsAnimator.cancel();
            }
            clickTipsText.setAlpha(1f);
            clickTipsText.setVisibility(View.GONE);
            tipsHidden = true;
        }
    }

    private void showClickAnimation(float x, float y) {
        // No effect while a module or animation has turned face clicks off.
        if (!canShowFaceClick) {
            return;
        }
        // The 37.5 dp offset centers the animation on the touch point, for example a tap at x=200
        // px with a 75 px offset gives a left margin of 125.
        float clickAnimOffset = DeviceUtils.dip2px(37.5F);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) clickAnimView.getLayoutParams();
        layoutParams.leftMargin = (int) (x - clickAnimOffset);
        layoutParams.topMargin = (int) (y - clickAnimOffset);
        clickAnimView.setLayoutParams(layoutParams);
        clickAnimView.setVisibility(View.VISIBLE);
        // The Lottie composition loads from assets once; the animator listener is added on that
        // first load only, and later taps replay the cached composition.
        if (clickAnimView.getComposition() == null) {
            LottieTask<LottieComposition> task = LottieCompositionFactory.fromAsset(BaseApplication.getApplication(), "lottie/dntn_lottie/dntn_click_point.json");
            clickAnimView.addAnimatorListener(new ClickAnimListener(this));
            task.addListener(composition -> {
                clickAnimView.setComposition(composition);
                clickAnimView.playAnimation();
                clickAnimView.setRepeatCount(0);
            });
        } else {
            clickAnimView.playAnimation();
        }
    }

    private void clearPendingState() {}

    private void resetViews() {}

    final void refreshGuide() {}

    private void hideFilterEffects() {}

    private void toggleHelpTips() {}

    static void onTipDelayed(String tag) {}

    private void prepareSave() {}

    private void onUnusedResult(int requestCode) {}

    /**
     * Holding the contrast button shows the original image, and releasing it shows the edited one
     * again.
     */
    private final class ContrastTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP) {
                    BeautyMainActivity.this.editorController.showEffect();
                }
            } else {
                BeautyMainActivity.this.editorController.showOriginal();
            }
            // Returning false lets the button's own touch handling run after this listener.
            return false;
        }
    }

}
