/*
 * Drives the relight editing screen. Once the base class ends its entrance, it builds a
 * LightController over the GL surface and checks that the relight material is downloaded. If not,
 * it downloads on Wi-Fi, shows a failure dialog when offline, or asks first on other networks.
 * Download progress arrives as EventBus events on the main thread. When the material is ready, the
 * slider strength and offsets go to the controller and a LightSourceView circle is drawn over the
 * face. Applying the menu records the purchase state, then lets the edit through only on
 * subscription, buy, watch or feature-flag grounds, else shows a purchase or subscribe flow.
 */
package com.norsato.beautymain.fragment;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.data.BeautyModuleConfig;
import com.norsato.beautymain.data.FeatureFlagStore;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ResourceItem;
import com.norsato.beautymain.utils.SessionManager;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.widget.LightSourceView;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.Dialogs;
import com.norsato.util.GoFunctionUtils;
import com.norsato.widget.dialog.PurchaseDialog;
import com.norsato.comic.widget.LoadingDialog;
import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.tormero.easycamera.beaytysnap.beautycam.util.NetworkUtils;

import app.beauty.tune.LightController;
import app.config.BeautyPrefs;
import app.config.CameraConfig2;
import app.config.SubscribeStore;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打光
 */

public class RelightFragment extends BaseOpenGLFragment {
    String strengthText = "";
    SeekBar strengthSeekBar;
    LightSourceView lightSourceView = null;
    /**
     * Null until setupLightController runs after the entrance ends, so every use checks it for
     * null and isReady first.
     */
    private LightController lightController = null;
    private ToastAnimationView noFaceToast;

    /**
     * Read from preferences in onCreate and re-read in setupLightController while false; the
     * download event writes the preference, not this field.
     */
    private boolean relightMaterialDownloaded = false;
    LoadingDialog updateDialog = null;
    View userGuideView;
    View lightGuideView;
    /**
     * Package-visible, like the listeners below, so listener classes holding this fragment can
     * read or change them; both start at 0 and feed applyLightPosition.
     */
    float lightOffsetX = 0f;
    float lightOffsetY = 0f;

    /**
     * Each listener is built with a reference to this fragment and reaches back into its
     * package-visible members.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new RelightSeekBarListener(this);
    private LightController.TouchListener lightControllerListener = new RelightTouchListener(this);
    private LightSourceView.OnLightSourceChangedListener lightSourceListener = new RelightLightSourceListener(this);
    private static final String VIDEO_URL = "https://media.example/media/f85d25caa8f583f6fcf51bc528b7ecab.mp4";

    /*付费*/
    private PurchaseDialog purchaseDialog5;

    /*打光功能id*/
    public static final String PRODUCT_ID = "com.tormero.easycamera.beaytysnap.beautycam.relight";


    /**
     * Creates the controller and hands it to the base class before any branch, so each path below
     * sees a non-null controller.
     */
    private void setupLightController() {
        lightController = new LightController(activity, glSurfaceView, upShowView, lightControllerListener);
        setGlController(lightController);
        // With material present, a ready controller gets the current slider value and offsets
        // applied, with the light source shown; otherwise the no-face tip shows and the guide
        // plays if its preference still reports true.
        if (relightMaterialDownloaded) {
            if (lightController != null && lightController.isReady()) {
                applyLightPosition(strengthSeekBar.getProgress(), lightOffsetX, lightOffsetY, true);
            } else {
                showNoFaceTip();
                if (BeautyPrefs.isRelightGuideShown(activity)) {
                    BeautyPrefs.setRelightGuide(activity, false);
                    playGuideAnimation();
                }
            }
        } else {
            // Re-reads the preference because a download may have finished since onCreate. Wi-Fi
            // starts the download behind the loading dialog; no network at all shows the failure
            // dialog; any other connection asks the user first.
            relightMaterialDownloaded = BeautyPrefs.isRelightMaterialDownload(activity);
            if (!relightMaterialDownloaded) {
                if (NetworkUtils.isWifiConnected(activity)) {
                    showUpdateDialog();
                    SessionManager.getInstance().startDownload(activity);
                } else if (!com.renvozo.library.h.e.NetworkAvailability.isNetworkAvailable(activity)) {
                    showLoadFailedDialog();
                } else {
                    showDownloadPromptDialog();
                }
            }
        }
    }

    /**
     * 购买状态处理
     */
    private void handlePurchaseState() {
        // Short-circuit order matters: once an earlier grant is true, later status calls are
        // skipped. A flag grant is cleared right away, so it lets the edit through only once.
        if (SubscribeStore.isSubscriptionValid()
                || CameraConfig2.consumeBuyStatus(PRODUCT_ID)
                || CameraConfig2.consumeWatchStatus(PRODUCT_ID)
                || FeatureFlagStore.getInstance().isFlagSet(getModuleId())) {
            FeatureFlagStore.getInstance().setFlag(getModuleId(), false);
            super.applyMenu();
        } else {
            // With the switch on, the in-place purchase dialog needs both the spend test and
            // feature-flag support; otherwise the subscribe page opens.
            if (SubscribeStore.isSwitchOn(activity)) {
                boolean isShowLimited = BeautyPrefs.isPredictSpendTestEnabled();
                if (isShowLimited && FeatureFlagStore.getInstance().isSupported()) {
                    showPurchaseDialog();
                } else {
                    GoFunctionUtils.openSubscribeFromSource(activity, "打光");
                }
            } else {
                // Built once and reused; the edit is applied only when the callback reports
                // confirmation, and isAdded stops a second show while it is already attached.
                if (purchaseDialog5 == null) {
                    purchaseDialog5 = new PurchaseDialog.Builder().setIapId(PRODUCT_ID)
                            .setTitle(android.support.v7.appcompat.R.string.Platform_Widget_AppCompat_Spinner)
                            .setVideoName("relight.mp4")
                            .setCoverImage(com.niuniu.beautycam.R.drawable.beauty_relight_model)
                            .setTip(getString(com.niuniu.beautycam.R.string.beauty_light_guide_tip))
                            .setPurchaseCallback(confirmed -> {
                                if (confirmed) {
                                    super.applyMenu();
                                }
                            })
                            .build();
                }
                if (!purchaseDialog5.isAdded()) {
                    purchaseDialog5.show(getActivity().getSupportFragmentManager(), "relight");
                }
            }
        }
    }

    /**
     * Created lazily and reused, so repeated calls only re-show the same dialog; its cancel
     * callback goes through TipsCancelListener.
     */
    final void showUpdateDialog() {
        if (updateDialog == null) {
            updateDialog = new LoadingDialog(activity, com.niuniu.beautycam.R.style.updateDialog);
            updateDialog.setCancelCallback(new TipsCancelListener(this));
            updateDialog.setMessage(activity.getString(com.niuniu.beautycam.R.string.beauty_update_material));
        }
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    /**
     * @return boolean 是否需要提示
     */
    private boolean showNoFaceTip() {
        // No face is tested before not-ready, so a missing face keeps the toast's own text and
        // only the not-ready case swaps it. Returns false when the toast or controller is null.
        if (noFaceToast != null && lightController != null && !lightController.hasFace()) {
            noFaceToast.setVisibility(View.VISIBLE);
            return true;
        } else if (noFaceToast != null && lightController != null && !lightController.isReady()) {
            noFaceToast.setText(android.support.v7.appcompat.R.string.ThemeOverlay_AppCompat_DayNight_ActionBar);
            noFaceToast.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Skipped when the activity is no longer usable; a one-button dialog whose cancel also goes
     * through a fragment listener.
     */
    final void showLoadFailedDialog() {
        if (Dialogs.isActivityInvalid(activity)) {
            return;
        }
        AppCommonUtils.createCustomDialog(activity, null, activity.getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Spinner_DropDown_ActionBar),
                activity.getString(android.support.compat.R.string.TextAppearance_Compat_Notification_Time), new RelightClickListener(this),
                null, null, null, false)
                .setOnCancelListener(new RelightCancelListener(this));
    }

    /**
     * Two-button dialog; each button and cancel has its own listener bound to this fragment.
     */
    private void showDownloadPromptDialog() {
        if (Dialogs.isActivityInvalid(activity)) {
            return;
        }
        AppCommonUtils.createCustomDialog(activity, null, activity.getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Spinner_DropDown),
                getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Spinner_Underlined), new RelightDialogClickListener(this),
                getString(android.support.v7.appcompat.R.string.Widget_AppCompat_Spinner), new RelightDialogOkListener(this), null, false)
                .setOnCancelListener(new RelightDialogCancelListener(this));
    }


    /**
     * Four 400 ms fades run in sequence, 1600 ms in all; tapping the guide dismisses it through
     * the listener that holds the same set.
     */
    private void playGuideAnimation() {
        final AnimatorSet set = new AnimatorSet();
        userGuideView.setVisibility(View.VISIBLE);
        userGuideView.setOnClickListener(new RelightGuideDismissListener(this, set));
        ValueAnimator firstAlphaIn = ValueAnimator.ofFloat(0f, 1f);
        firstAlphaIn.setDuration(400);
        firstAlphaIn.addUpdateListener(new RelightAlphaListener2(this));
        ValueAnimator firstAlphaOut = ValueAnimator.ofFloat(1f, 0f);
        firstAlphaOut.setDuration(400);
        firstAlphaOut.addUpdateListener(new RelightAlphaUpdateListener(this));

        ValueAnimator secondAlphaIn = ValueAnimator.ofFloat(0f, 1f);
        secondAlphaIn.setDuration(400);
        secondAlphaIn.addUpdateListener(new RelightAlphaUpdater(this));
        ValueAnimator secondAlphaOut = ValueAnimator.ofFloat(1f, 0f);
        secondAlphaOut.setDuration(400);
        secondAlphaOut.addUpdateListener(new RelightAlphaListener(this));

        // Each step starts after the previous one ends: 0–400, 400–800, 800–1200 and 1200–1600 ms.
        set.play(firstAlphaIn);
        set.play(firstAlphaOut).after(firstAlphaIn);
        set.play(secondAlphaIn).after(firstAlphaOut);
        set.play(secondAlphaOut).after(secondAlphaIn);
        set.addListener(new AlphaResetListener(this));
        set.start();

        // The 3000 ms timeout runs whether or not the guide was tapped away. It then hides the
        // guide and shows the light source with alpha reset and no pulse.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            set.cancel();
            userGuideView.setVisibility(View.GONE);
            showLightSource(false, true);
        }, 3000);
    }

    @Override
    protected ArrayList<Float> prepareApply() {
        // Relight passes no float parameters here; strength reaches the stack through
        // applyToStack.
        return new ArrayList<>();
    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        // The controller and download flow start only after the base entrance finishes.
        setupLightController();
    }

    @Override
    protected String initProcessor() {
        return null;
    }

    @Override
    protected void applyMenu() {
        // Only subscription and buy status count as purchased for the stats mode. Mode 1 means the
        // limited purchase dialog would be offered, and mode 2 covers everything else; the
        // purchase gate then runs.
        if (!SubscribeStore.isSubscriptionValid()
            && !CameraConfig2.consumeBuyStatus(PRODUCT_ID)
        ) {
            boolean isShowLimited = SubscribeStore.isSwitchOn(activity) && BeautyPrefs.isPredictSpendTestEnabled();
            if (isShowLimited && FeatureFlagStore.getInstance().isSupported()) {
                reportLightStats(1, strengthSeekBar.getProgress());
            } else {
                reportLightStats(2, strengthSeekBar.getProgress());
            }
        } else {
            reportLightStats(0, strengthSeekBar.getProgress());
        }
        handlePurchaseState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the purchase dialog only once it has been built.
        if (purchaseDialog5 != null) {
            purchaseDialog5.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroyView; download events are handled by
        // onMaterialEvent.
        EventBus.getDefault().register(this);
        relightMaterialDownloaded = BeautyPrefs.isRelightMaterialDownload(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_relight, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed so the loading dialog does not stay on screen after the view is gone.
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_DropDownItem_Spinner);
        strengthText = getString(com.niuniu.beautycam.R.string.beauty_relight_strength);
        strengthSeekBar = view.findViewById(com.niuniu.beautycam.R.id.sb_beauty);
        // A default of 65 reaches the controller as strength 0.65.
        strengthSeekBar.setProgress(65);
        strengthSeekBar.setOnSeekBarChangeListener(seekBarListener);
        noFaceToast = view.findViewById(com.niuniu.beautycam.R.id.tav_no_face_relight);
        userGuideView = view.findViewById(com.niuniu.beautycam.R.id.rl_user_guide);
        lightGuideView = view.findViewById(com.niuniu.beautycam.R.id.tv_light_guide);
        lightSourceView = view.findViewById(com.niuniu.beautycam.R.id.lsv_light);
        setHelpVisible(false);

        View controlContainer = view.findViewById(com.niuniu.beautycam.R.id.ll_beauty_operator_container);
        ViewUtils.adjustLayout(activity, controlContainer);

        if (!SubscribeStore.isSubscribed()
            && !CameraConfig2.consumeBuyStatus(PRODUCT_ID)
            && !CameraConfig2.consumeWatchStatus(PRODUCT_ID)) {
            getString(android.support.v7.appcompat.R.string.Platform_Widget_AppCompat_Spinner);
        }
    }

    @Override
    protected void onCancelSettled() {
        super.onCancelSettled();
        GoFunctionUtils.openSubscribeFromSource(activity, "打光");
    }

    @Override
    protected void onCancelFinished() {
        super.onCancelFinished();
        GoFunctionUtils.openSubscribeFromSource(activity, "打光");
    }

    @Override
    protected void onTeardownHook() {
        super.onTeardownHook();
        // Teardown runs the same purchase gate as applying the menu.
        handlePurchaseState();
    }

    /**
     * Maps mode 0, 1 and 2 to purchased, trial-available and not-available labels, and stores the
     * slider value as text.
     */
    private void reportLightStats(@BeautyModuleConfig.SubModuleMode int mode, int progress) {
        HashMap<String, String> logParam = new HashMap<>(4);
        logParam.put("是否购买", mode==0?"已购买":mode==1?"未购买可试用" : "未购买不可试用");
        logParam.put("打光滑竿值", String.valueOf(progress));
    }

    /**
     * The surface must be set before the fragment is used, since the controller and light source
     * read it.
     */
    public static RelightFragment newInstance(MTGLSurfaceView glSurfaceView) {
        RelightFragment fragment = new RelightFragment();
        fragment.setGlSurfaceView(glSurfaceView);
        return fragment;
    }

    /**
     * Strength is a percentage, so 65 gives 0.65. The contrast button shows only for non-zero
     * strength. A pending guide takes priority; otherwise the light source is shown only when
     * asked and the guide is not visible.
     */
    final void applyLightPosition(int strength, float offsetX, float offsetY, boolean updateLightSource) {
        if (lightController != null && lightController.isReady()) {
            lightController.setLightPosition(offsetX, offsetY, strength / 100.0f);
            contrastButton.setVisibility((strength != 0 && lightController.isReady()) ? View.VISIBLE : View.GONE);
            contrastButton.setBackgroundResource(com.niuniu.beautycam.R.drawable.beauty_contrast_btn_new_ic_normal);
            if (BeautyPrefs.isRelightGuideShown(activity)) {
                BeautyPrefs.setRelightGuide(activity, false);
                playGuideAnimation();
            } else {
                if (updateLightSource && userGuideView.getVisibility() != View.VISIBLE) {
                    showLightSource(true, false);
                }
            }
        }
    }

    /**
     * The face centre is normalised, so a display rect from 0 to 1080 wide with centre x 0.5 gives
     * x = 540. The circle radius is 0.75 of the face width in pixels: face width 0.4 gives 432 px
     * and radius 324.
     */
    void showLightSource(boolean play, boolean reset) {
        if (lightController == null || !lightController.isReady()) {
            return;
        }
        RectF rectF = glSurfaceView.getMTGLRenderer().getDisplayRect();
        float[] faceCenter = lightController.getFaceCenter();
        float x = rectF.left + (rectF.right - rectF.left) * faceCenter[0];
        float y = rectF.top + (rectF.bottom - rectF.top) * faceCenter[1];
        float radius = lightController.getFaceWidth() * (rectF.right - rectF.left);
        if (reset) {
            lightSourceView.setPaintAlpha(1);
        }
        lightSourceView.setCenter(x, y);
        lightSourceView.setRadius(radius / 2f * 1.5f);
        lightSourceView.setOnLightSourceChangedListener(lightSourceListener);
        lightSourceView.setVisibility(View.VISIBLE);
        if (play) {
            lightSourceView.startAnimation();
        }
    }

    /**
     * Ignores events once the activity is finishing, events for non-session items, and items whose
     * name differs from the relight material string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMaterialEvent(ResourceItem.DownloadEvent event) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!(event.getItem() instanceof SessionManager.SessionItem)) {
            return;
        }
        if (event.getItem().getName().equals(activity.getString(com.niuniu.beautycam.R.string.relight_online_materials))) {
            // State 3 marks the material downloaded in preferences and closes the dialog. A ready
            // face gets the light applied; a shown tip may be followed by the guide instead.
            if (event.getItem().getState() == 3) {
                BeautyPrefs.setRelightMaterialDownload(activity, true);
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                if (lightController != null) {
                    if (showNoFaceTip()) {
                        if (BeautyPrefs.isRelightGuideShown(activity)) {
                            BeautyPrefs.setRelightGuide(activity, false);
                            playGuideAnimation();
                        }
                    } else {
                        applyLightPosition(strengthSeekBar.getProgress(), lightOffsetX, lightOffsetY, true);
                    }
                }
            } else if (event.getItem().getState() == 1) {
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.setMessage(((SessionManager.SessionItem) event.getItem()).getProgressText());
                }
            } else if (event.getItem().getState() == 2) {
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                cancelMenu();
            }
        }
    }

    @Override
    public void applyToStack(ImageStackModel stack) {
        // Records the raw slider progress on the stack after the base class has applied its own
        // state.
        super.applyToStack(stack);
        stack.setProgress(strengthSeekBar.getProgress());
    }

}
