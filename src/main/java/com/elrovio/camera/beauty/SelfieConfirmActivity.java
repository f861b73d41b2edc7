/*
 * Runs the confirm screen shown after a selfie is taken or picked, where the processed photo can
 * be previewed, saved, shared or sent to the beauty editor. Nearly all behaviour is driven by
 * LiveData signals from SelfieConfirmViewModel, and the observers in bindViewModel update the
 * GestureImageView, the save loading view and the layout. A save starts in handleSaveClick, which
 * locks input through setActionInProgress and then either waits on the loading view's exit
 * animation or goes to checkArAndSave. The processing and save-result signals then resume or
 * finish that save. The fields pendingSaveSource, actionInProgress, arReady and backEnabled are
 * shared by the click handlers, the observers and onActivityResult, and they carry that state
 * between those steps.
 */
package com.elrovio.camera.beauty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norsato.beautymain.activity.BeautyMainActivity;
import com.norsato.beautymain.data.FeatureFlagStore;
import com.norsato.beautymain.utils.ExitDialogHelper;
import com.norsato.beautymain.widget.gesturewidget.GestureImageView;
import com.norsato.beautymain.widget.gesturewidget.WipeTransition;
import com.norsato.billing.activity.SubscribeActivity;
import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.materialmanager.ModelRewardManager;
import com.norsato.referral.ReferralDialog;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.ActivityHelper;
import com.norsato.util.Dialogs;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.ViewUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.CommonProgressDialog;
import com.norsato.widget.dialog.ArShareDialog;
import com.elrovio.camera.BaseCameraConfirmActivity;
import com.elrovio.camera.ConfirmPageCallback;
import com.elrovio.camera.SelfieConfirmController;
import com.elrovio.camera.dialog.MemoryNotEnoughDialog;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.montage.MontageConfig;
import com.elrovio.camera.mvp.CameraFlags;
import com.elrovio.camera.mvp.ar.FilterNameView;
import com.elrovio.camera.mvp.ar.FilterPanelController;
import com.renvozo.library.util.device.DensityUtil;
import com.renvozo.library.util.net.NetworkUtils;
import com.renvozo.library.util.res.ResourceUtils;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ActivitySelfieConfirmBinding;
import com.tormero.easycamera.beaytysnap.beautycam.popup.PopupManager;
import com.tormero.easycamera.beaytysnap.beautycam.adfilter.AdCapture;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.task.TaskListener;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebActivity;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;
import com.lantatec.camera.AdsUtil;

import app.config.AppPrefs;
import app.config.BeautyPrefs;
import app.config.CameraConfig2;
import app.config.SubscribeStore;

public class SelfieConfirmActivity extends BaseCameraConfirmActivity implements View.OnClickListener, GestureImageView.LongClickListener,
        TaskListener, ConfirmPageCallback {
    /**
     * Sentinel written to pendingSaveSource once a saved photo has been routed, so that no save
     * source is left pending.
     */
    private static final int NO_SOURCE = -1;
    public static final String IMAGE_PATH_KEY = "IMAGE_PATH";
    ActivitySelfieConfirmBinding binding;
    private SelfieConfirmController selfieController;
    private FilterNameView filterNameView;
    SelfieConfirmViewModel viewModel;
    /**
     * Set when photo data arrives: true when the filter's group has not been rewarded. It gates
     * the subscription redirect in handleSaveClick and the paid-filter label in
     * updateFilterNameView. It keeps its default of false when the photo has no filter or the last
     * click was AR.
     */
    private boolean needsUnlock = false;

    /**
     * True from the start of a save until its result or a failure clears it. The processing
     * observer reads it to resume a save that was waiting for processing to end.
     */
    private boolean actionInProgress;

    /**
     * Save source of the latest save request. The processing observer, the save-result observer
     * and the request-35 result all reuse it, and it becomes NO_SOURCE after routing.
     */
    int pendingSaveSource;
    /**
     * Mirrors the last non-null processing signal. When it is false, handleSaveClick goes straight
     * to checkArAndSave instead of playing the loading view's exit animation.
     */
    private boolean arReady = true;
    /**
     * When false, onBackPressed ignores the key. Both setActionInProgress and
     * setInteractionEnabled write it.
     */
    private boolean backEnabled = true;

    private SelfiePhotoData photoData;

    private WatermarkTipController watermarkTipController;

    private Dialog reportDialog;
    private AdCapture adCapture = new AdCapture();
    private FilterPanelController filterPanelController;

    private Dialog currentDialog;

    /**
     * Save source remembered while the AR share dialog is open, and replayed when result 8667
     * arrives.
     */
    @SelfieConfirmViewModel.SaveSource
    private int arRequestSource = 0;
    /**
     * Lets applyPreviewLayout set the image's bottom margin on its first call only. Later calls,
     * such as those from rotation, leave the margin as it is.
     */
    private boolean firstLayout = true;
    private ArShareDialog arShareDialog;

    private boolean dialogShown;

    private void dismissArDialog() {
        if (arShareDialog != null) {
            arShareDialog.dismiss();
        }
    }

    private void bindViewModel() {
        // Null values are ignored. If a save is waiting (actionInProgress) and processing has just
        // ended (false), the save continues with the stored pendingSaveSource.
        viewModel.getProcessingSignal().observe(this, flag -> {
            if (flag != null) {
                arReady = flag;
                if (actionInProgress && !flag) {
                    checkArAndSave(pendingSaveSource);
                }
            }
        });

        // True starts the loading view's exit. False finishes the loading view if it is exiting.
        // Otherwise a handled save routes the photo, clears the pending source and unlocks the
        // buttons, and an unhandled one makes the loading view exit quickly.
        viewModel.getSaveResultSignal().observe(this, success -> {
            if (success != null) {
                if (success) {
                    binding.saveLoadingView.startExit();
                    return;
                }
                if (binding.saveLoadingView.isExiting()) {
                    binding.saveLoadingView.finishLoading();
                    return;
                }
                if (viewModel.getIsSaveHandled()) {
                    viewModel.routeSavedPhoto(pendingSaveSource);
                    pendingSaveSource = NO_SOURCE;
                    setActionInProgress(false);
                    setButtonsPressed(false);
                } else {
                    binding.saveLoadingView.exitFast();
                }
            }
        });

        // Any non-null value, true or false, shows the save-failure toast and closes the screen.
        viewModel.getSharePanelSignal().observe(this, failed -> {
            if (failed != null) {
                Toast.makeText(SelfieConfirmActivity.this,
                        this.getString(R.string.save_fail_on_exception), Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        binding.setSwitchChecked(true);
        // The value is ignored, so every emission hides the filter explanation.
        viewModel.getHasEffectSignal().observe(this, hasEffect -> binding.setShowFilterExplain(false));

        // Main setup for a photo. It stores the data, decides whether unlocking is needed, lays
        // out the preview, applies the watermark and orientation, and hides controls based on how
        // the photo was taken.
        viewModel.getPhotoDataSignal().observe(this, photoData -> {
            if (photoData != null) {
                SelfieConfirmActivity.this.photoData = photoData;

                // For an album photo with a cached flag set, the save button shows its tick
                // straight away.
                if (AppPrefs.isAnyCachedFlag() && photoData.ismFromAlbum()) {
                    binding.saveLoadingView.showTick();
                }

                Filter filter = SelfieConfirmActivity.this.photoData.getFilter();
                if (filter != null && !SelfieConfirmActivity.this.photoData.isLastClickAr()) {
                    needsUnlock = !ModelRewardManager.getDefault().isRewarded(filter.getGroupNumber());
                    updateFilterNameView();
                }

                // applyPreviewLayout replaces a height of 0 with the screen height.
                int displayHeight = CameraFlags.getDisplayHeight();
                applyPreviewLayout(displayHeight, photoData.ismIsFullScreen());

                binding.sourceImageView.setWaterMarkBitmap(WatermarkUtil.loadWatermarkBitmap(photoData.getWaterEntity()));
                watermarkTipController.setDialogShown(photoData.ismIsFullScreen());
                if (viewModel.isLandscape()) {
                    // Orientation 0 stays 0, and any other value is mirrored against 360. For
                    // example, 90 becomes an angle of 270.
                    float angle = photoData.getScreenOrientation() == 0 ? 0 : 360 - photoData.getScreenOrientation();
                    binding.sourceImageView.initOrientation(this, angle);
                    // A rotation of the image redoes the layout using the full-screen state that
                    // the view model gives for the new orientation.
                    binding.sourceImageView.setOnChangeListener(landscape -> {
                        applyPreviewLayout(CameraFlags.getDisplayHeight(), viewModel.isFullScreenRotated(landscape));
                    });
                }
                // Capture mode keeps only save and back; edit and share are hidden.
                if (photoData.ismCapture()) {
                    binding.editContainer.setVisibility(View.GONE);
                    binding.shareContainer.setVisibility(View.GONE);
                }

                if (!SelfieConfirmActivity.this.photoData.ismFromAlbum()) {
                    // Only camera shots are adjusted. Ratio 2 gets the full-screen top margin and
                    // the full screen width, and ratio 1 is moved below the notch when there is
                    // one.
                    if (SelfieConfirmActivity.this.photoData.mTakePictureRatio == 2) {
                        ViewUtils.setTopMargin(binding.sourceImageView, CameraFlags.getFullScreenTopMargin());
                        ViewUtils.setWidth(binding.sourceImageView, DensityUtil.getScreenWidth());
                    } else if (SelfieConfirmActivity.this.photoData.mTakePictureRatio == 1) {
                        if (DensityUtil.isNotchScreen()) {
                            ViewUtils.setTopMargin(binding.sourceImageView, CameraFlags.getNotchHeight());
                        }
                    }
                }

                if (DensityUtil.hasNavigationBar()) {
                    // Adds 40dp below the buttons so they clear a navigation bar.
                    binding.bottomOptContainer.setPadding(0, 0, 0, DensityUtil.dp2px(40));
                }
                if (filter != null && FilterUtils.isSpecialId(filter.getFilterId().intValue())) {
                    // Filters whose id passes FilterUtils.isSpecialId are drawn with a software
                    // layer.
                    binding.sourceImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                // Group 6 shows the montage hint only when online and when MontageConfig allows
                // it. View.post delays the runnable until after this observer and the layout
                // changes above have been handled.
                if (this.photoData.getArEntityGroupNumber() == 6 && NetworkUtils.isNetworkAvailable(this) &&
                        MontageConfig.shouldShowTakeHint(this)) {
                    binding.shareContainer.post(new MontageHintRunnable(this));
                }
            }
        });
        // If the controller is ready, the bitmap is shown at once in mode 3 and exported. If not,
        // it is retried once after 100 ms through the animated showEffectBitmap path, which does
        // not check readiness again.
        viewModel.getEffectBitmapSignal().observe(this, bitmap -> {
            if (bitmap != null) {
                if (selfieController != null && selfieController.isSelfieReady()) {
                    binding.sourceImageView.setShowOriginalBitmap(false);
                    binding.sourceImageView.setImageMode(3);
                    binding.sourceImageView.replaceFilter(bitmap, false);
                    binding.sourceImageView.setPreviewBitmap(bitmap, false);
                    viewModel.exportWithCallback(selfieController.getSelfieHelper(), false, true, true);
                } else {
                    new Handler().postDelayed(() -> showEffectBitmap(true, bitmap, 3), 100);
                }
            }
        });
        // The GL result replaces the image with the original flag on, and the watermark tip is
        // placed using the bitmap's width and height.
        viewModel.getGlEffectBitmap().observe(this, effectBitmap -> {
            binding.sourceImageView.setImageBitmap(effectBitmap);
            binding.sourceImageView.setShowOriginalBitmap(true);
            if (watermarkTipController != null && photoData != null && effectBitmap != null) {
                if (viewModel.isLandscape()) {
                    watermarkTipController.positionTip(effectBitmap.getWidth(), effectBitmap.getHeight(), false);
                } else {
                    watermarkTipController.positionTip(effectBitmap.getWidth(), effectBitmap.getHeight(), false);
                }
            }
        });

        // A processed bitmap updates the selfie button and is shown in mode 1 with the original
        // flag off.
        viewModel.getProcessedBitmap().observe(this, bitmap -> {
            selfieController.updateSelfieButton(bitmap);
            binding.sourceImageView.setShowOriginalBitmap(false);
            binding.sourceImageView.replaceFilter(bitmap, false);
            binding.sourceImageView.setImageMode(1);
            binding.sourceImageView.setPreviewBitmap(bitmap, false);
        });


        // True makes the click barrier catch touches, turns back off and shows the beauty panel.
        // False or null reverses all of that.
        viewModel.getBusySignal().observe(this, busy -> {
            if (busy != null && busy) {
                setInteractionEnabled(true);
                binding.setShowBeautyPanel(true);
            } else {
                setInteractionEnabled(false);
                binding.setShowBeautyPanel(false);
            }
        });
        viewModel.getNoDataSignal().observe(this, empty -> {
            if (empty != null && empty) {
                finish();
            }
        });
        viewModel.getSpareSignal().observe(this, new SpareResultObserver(this));
        viewModel.getMakeupSignal().observe(this, model -> MakeupAppLauncher.launchMakeupApp(this, model));
        viewModel.getOwnerCheckSignal().observe(this, shouldExit -> {
            if (shouldExit != null && shouldExit) {
                handleExit();
            }
        });
        // When there is no valid subscription, the trial has been used and the edit guide is on,
        // the feature flags are reset first. The photo path then opens the beauty editor with
        // origin 39, and this screen closes.
        viewModel.getBeautyEditSignal().observe(SelfieConfirmActivity.this, s -> {
            if (!SubscribeStore.isSubscriptionValid() && SubscribeStore.isTrialUsed() && BeautyPrefs.isEditGuideEnabled()) {
                FeatureFlagStore.getInstance().reset();
            }

            Intent intent = new Intent(SelfieConfirmActivity.this, BeautyMainActivity.class);
            intent.putExtra("EXTRA_IMAGE_PATH", s);
            intent.putExtra("EXTRA_FROM", 39);
            startActivity(intent);
            finish();
        });
        // The mask shown here is hidden again in onShareFragmentDismissed.
        viewModel.getCaptureSignal().observe(this, materialId -> {
            viewModel.openShareDialog(SelfieConfirmActivity.this, materialId);
            binding.shareMask.setVisibility(View.VISIBLE);
        });
        viewModel.getArMaterialSignal().observe(this, this::showPopupAfterSave);
        viewModel.getShareSignal().observe(this, selectedPicture -> {
            MakeupAppLauncher.launchMakeupApp(SelfieConfirmActivity.this, selectedPicture);
        });
        // Closes the screen unless the referral dialog was just shown, in which case the screen
        // stays open under it.
        viewModel.getDefaultSaveSignal().observe(SelfieConfirmActivity.this, isViewDestroyed -> {
            if (!showReferralIfEligible()) {
                finish();
            }
        });
        // Null is ignored. True resets the save button, and false shows its tick.
        viewModel.getWaterEnabledSignal().observe(this, waterEnable -> {
            if (waterEnable == null) {
                return;
            }
            if (waterEnable) {
                binding.saveLoadingView.reset();
            } else {
                binding.saveLoadingView.showTick();
            }
        });
        viewModel.getArMaterialIdSignal().observe(this, materialId -> {
            PopupManager.getInstance().showEntryWithCallback(SelfieConfirmActivity.this, materialId.intValue(), new EntryPopupCallback(this), false);
        });
        // True starts the exit animation. False stops it only if it is running.
        viewModel.getArFilterSignal().observe(this, hasAr -> {
            if (hasAr) {
                binding.saveLoadingView.startExit();
            } else if (binding.saveLoadingView.isExiting()) {
                binding.saveLoadingView.requestStop();
            }
        });

        // Running out of storage ends the current action so the UI unlocks. The clean button opens
        // the storage cleaner and logs a click, and one impression is logged for each time the
        // dialog is shown.
        viewModel.getLimitReachedSignal().observe(this, avalibleSpace -> {
            setActionInProgress(false);
            MemoryNotEnoughDialog dialog = new MemoryNotEnoughDialog();
            dialog.show(getSupportFragmentManager(), "");
            dialog.setOnCleanClickListener(v -> {
                GoFunctionUtils.openStorageCleaner(this);
                MtAnalyticsAgent.logEventKeyValue("save_storage_alert_clean", "来源", "自拍");
            });
            MtAnalyticsAgent.logEventKeyValue("save_storage_alert_imp", "来源", "自拍");
        });

        // In sessionless mode no long-click listener is set, so onLongClick and onLongClickUp
        // never run.
        binding.sourceImageView.setOnLongClickListener(viewModel.isSessionless() ? null : SelfieConfirmActivity.this);
    }

    /**
     * Every listed button sends its click to onClick. Choosing a watermark stores it in the view
     * model, redraws it on the image and resets the save button.
     */
    private void initViews() {
        filterPanelController = new FilterPanelController(binding.aiTips);
        binding.shareContainer.setOnClickListener(this);
        binding.backContainer.setOnClickListener(this);
        binding.editContainer.setOnClickListener(this);
        binding.saveBtn.setOnClickListener(this);
        binding.saveLoadingView.setOnClickListener(this);
        watermarkTipController = new WatermarkTipController(this, binding.sourceImageView, (ViewStub) findViewById(R.id.vs_water_tips));
        watermarkTipController.setDialogItemListener(waterEntity -> {
            viewModel.setWaterMark(waterEntity);
            binding.sourceImageView.setWaterMarkBitmap(WatermarkUtil.loadWatermarkBitmap(waterEntity));
            binding.saveLoadingView.reset();
        });
        binding.sourceImageView.setOnModeChangeListener(mode -> viewModel.setModeFlag(mode));
        binding.saveLoadingView.setOnLoadingListener(new SaveLoadingListener(this));
        setupColorPlusSwitch();
    }

    /**
     * Runs on every resume. While any cached flag is set, only save and back remain visible.
     */
    private void hideSaveButtonsIfNeeded() {
        if (!AppPrefs.isAnyCachedFlag()) {
            return;
        }

        binding.editContainer.setVisibility(View.GONE);
        binding.shareContainer.setVisibility(View.GONE);
    }

    /**
     * The switch exists only when BgEnhanceProcessor.canEnhance() is true, and each toggle is
     * saved in CameraConfig2. Turning it on shows the blended bitmap if mode 4 is current or was
     * the last mode, or shows the current bitmap in mode 3 when the image is in mode 1. Otherwise
     * it asks the view model to refresh. Turning it off animates back to the filter bitmap in mode
     * 1.
     */
    private void setupColorPlusSwitch() {
        if (BgEnhanceProcessor.canEnhance()) {
            binding.setShowFilterExplain(true);
            binding.switchView.setOn(CameraConfig2.isEnableBgEnhance());
            binding.switchView.setSwitchStateChangeListener(isChecked -> {
                MtAnalyticsAgent.logEventKeyValue("selfie_colorplus_clk", "背景增强开关", isChecked ? "开" : "关");


                if (isChecked) {
                    CameraConfig2.setEnableBgEnhance(true);
                    if (binding.sourceImageView.getLastImageMode() == 4 ||
                            binding.sourceImageView.getImageMode() == 4) {
                        showEffectBitmap(true, selfieController.getBlendedBitmap(), 4);
                    } else if (binding.sourceImageView.getImageMode() == 1 && viewModel.getCurrentBitmap()!=null) {
                        showEffectBitmap(true, viewModel.getCurrentBitmap(), 3);
                    }else {
                        viewModel.requestBitmapRefresh();
                    }
                } else {
                    CameraConfig2.setEnableBgEnhance(false);
                    showEffectBitmap(false, binding.sourceImageView.getFilterBitmap(), 1);
                }
            });
        }
    }

    /**
     * The paid-filter label shows only when unlocking is needed, there is no valid subscription
     * and the filter id is in a paid group. The isShown check stops it from being shown twice.
     * Because onResume calls this, buying a subscription elsewhere hides the label when the user
     * returns.
     */
    private void updateFilterNameView() {
        if (needsUnlock && !SubscribeStore.isSubscriptionValid() && FilterUtils.isPaidGroupByFilterId(SelfieConfirmActivity.this, photoData.getFilterId()) && photoData != null) {
            if (!filterNameView.isShown()) {
                filterNameView.showFilter(photoData.getFilter(), FilterDatabase.queryById(SelfieConfirmActivity.this,
                        FilterGroup.class, photoData.getFilterGroup()), true, true);
            }
        } else {
            filterNameView.hide();
        }
    }

    /**
     * The image pauses while the exit dialog may be open. The close listener is set before
     * showIfNeeded, so it is in place for that dialog. If no dialog is shown, the screen closes
     * right away.
     */
    private void handleExit() {
        binding.sourceImageView.pause();
        ExitDialogHelper.getInstance().setOnCloseListener(show -> {
            binding.sourceImageView.resume();
            if (show) finish();
        });
        if (!ExitDialogHelper.getInstance().showIfNeeded(this)) {
            finish();
        }
    }

    /**
     * Applies only to users in referral test A, B or C, and only once, because the isShowReferral
     * flag blocks later runs. Test C needs group 6 and at least 2 montage saves, and the other
     * tests need at least 5 saves in total. For example, a test-A user with 5 saves sees the
     * dialog, the flag is set and the method returns true. It returns true only when the dialog
     * was shown.
     */
    private boolean showReferralIfEligible() {
        if (ABTestUtils.isInTest(this, ABTestDataEnum.REFERRAL_TEST_A.getCode()) || ABTestUtils.isInTest(this, ABTestDataEnum.REFERRAL_TEST_B.getCode()) || ABTestUtils.isInTest(this, ABTestDataEnum.REFERRAL_TEST_C.getCode())) {
            if (CameraConfig2.isShowReferral()) {
                return false;
            }
            boolean showByUserCount;
            if (ABTestUtils.isInTest(this, ABTestDataEnum.REFERRAL_TEST_C.getCode())) {
                showByUserCount = photoData.getArEntityGroupNumber() == 6 &&
                        CameraConfig2.getPictureSaveCountMontage() >= 2;
            } else {
                showByUserCount = CameraConfig2.getPictureSaveCount() >= 5;
            }
            if (showByUserCount) {
                new ReferralDialog().show(getSupportFragmentManager(), "referral");
                CameraConfig2.setShowReferral(true);
                return true;
            }
        }
        return false;
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Dark uses white text with a stroke for all back, edit and share labels and icons. Light uses
     * black without a stroke. All four colours are the same within a theme.
     */
    private void setButtonTheme(boolean dark) {
        int normalColor = dark ? Color.WHITE : Color.BLACK;
        int lightColor = dark ? Color.WHITE : Color.BLACK;
        int selectedColor = dark ? Color.WHITE : Color.BLACK;
        int shareColor = dark ? Color.WHITE : Color.BLACK;
        binding.backBtn.setTextColor(normalColor);
        binding.backText.setTextColor(lightColor);
        binding.backText.setStroke(dark);
        binding.editBtn.setTextColor(selectedColor);
        binding.editText.setTextColor(lightColor);
        binding.editText.setStroke(dark);
        binding.shareBtn.setTextColor(shareColor);
        binding.shareText.setTextColor(lightColor);
        binding.shareText.setStroke(dark);
    }

    final void setButtonsPressed(boolean pressed) {
        binding.shareContainer.setPressed(pressed);
        binding.editContainer.setPressed(pressed);
        binding.backContainer.setPressed(pressed);
    }

    /** Shows or hides the loading dialog (SelfieConfirmController hides it once the result is drawn). */
    public void showLoading(boolean show) {
        if (show) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * The dialog is built once and reused. It can be cancelled with back but not by touching
     * outside it, and the isShowing check stops repeated calls from showing it again.
     */
    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new CommonProgressDialog.Builder(this).setStyle(R.style.waitingDialog)
                    .setCancelable(true).setCanceledOnTouchOutside(false).create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * The logic is inverted: enable=true blocks input, because the click barrier takes touches and
     * back is turned off. false restores input.
     */
    private void setInteractionEnabled(boolean enable) {
        backEnabled = !enable;

        binding.clickBarrier.setClickable(enable);
    }

    @Override
    public void onShareFragmentDismissed() {
        super.onShareFragmentDismissed();
        binding.shareMask.setVisibility(View.GONE);
    }

    public FilterPanelController getFilterPanelController() {
        return filterPanelController;
    }

    /**
     * 说明: 点击举报
     */
    @Override
    public void clickReportCenter(View view) {
        // Records the ad view before opening the dialog. The dialog is built on first use and
        // cached, and it is shown only if building it returned a dialog.
        adCapture.captureAd(view);
        if (reportDialog == null) {
            reportDialog = Dialogs.createReportDialog(this, this);
        }
        if (reportDialog != null) {
            reportDialog.show();
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The volume keys save with source 0, but only while no panel is visible and the selfie
        // mode is inactive. Only ACTION_DOWN is consumed, and every other event goes to super.
        if (!selfieController.isPanelVisible() && !selfieController.isSelfieActive()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        handleSaveClick(0);
                        return true;
                    default:
                        return super.dispatchKeyEvent(event);

                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        // super.finish() runs first, and the cleanup below runs after it on every path that calls
        // finish().
        super.finish();

        if (viewModel != null) {
            viewModel.releaseSession();
        }
        if (binding.saveLoadingView != null) {
            binding.saveLoadingView.cancelAnimation();
        }
        markActivityCalled();
        ActivityHelper.releaseResources(this);
        ActivityHelper.clearReferences(this);
        // Clearing the cached flag stops the album and face-check branches of handleSaveClick, and
        // hideSaveButtonsIfNeeded, from applying after this screen.
        AppPrefs.setCachedFlag(this, 0);
    }

    /**
     * Result 8667 closes the AR dialog and resumes the save whatever the result code is. A stored
     * source of 2 is saved as source 0, and any other source is saved as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the AR share dialog flow
        if (requestCode == 8667) {
            dismissArDialog();
            setActionInProgress(true);
            if (arRequestSource == 2) {
                pendingSaveSource = 0;
                viewModel.savePicture(0);
            } else {
                pendingSaveSource = arRequestSource;
                viewModel.savePicture(arRequestSource);
            }
            return;
        }
        // A RESULT_OK for request 35 repeats the save with the source that handleSaveClick stored
        // before it opened another screen.
        if (requestCode == 35) {
            if (resultCode == RESULT_OK) {
                handleSaveClick(pendingSaveSource);
            }
        }
    }

    /**
     * Back is ignored while input is blocked. The controller can take it first, for example to
     * close a panel. Only when it does not is the default back run, followed by the view model's
     * back hook.
     */
    @Override
    public void onBackPressed() {
        if (!backEnabled) {
            return;
        }
        if (selfieController.handleBackPressed()) {
            return;
        }

        super.onBackPressed();

        viewModel.onBackButtonClick();
    }

    /**
     * Save sources: the save loading view uses 0 and also triggers the ad call, share uses 2 and
     * edit uses 5. The filter explanation opens the subscription screen tagged "filter" plus the
     * id, so id 12 gives "filter12". saveBtn is matched by reference in the default branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_container:
                viewModel.onBackButtonClick();
                finish();
                break;
            case R.id.saveLoadingView:
                handleSaveClick(0);
                AdsUtil.loadAndRunads(this, "SelfieConfirmActivity");
                break;
            case R.id.share_container:
                handleSaveClick(2);
                break;
            case R.id.edit_container:
                handleSaveClick(5);
                break;
            case R.id.vs_filter_explain:
                if (photoData !=null) {
                    SubscribeActivity.startForResult(SelfieConfirmActivity.this, "filter" + photoData.getFilterId());
                }
                break;
            default:
                if (v == binding.saveBtn) {
                    handleSaveClick(0);
                }
                break;
        }
    }

    /**
     * initViews must come before bindViewModel because the photo-data observer uses
     * watermarkTipController. The controller and filterNameView are created after the observers,
     * which is safe because LiveData delivers values only once the activity has started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupWindowFlags();
        if (DensityUtil.hasNavigationBar()) {
            super.enableStatusBarStyle();
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_selfieconfirm);
        viewModel = ViewModelProviders.of(this).get(SelfieConfirmViewModel.class);
        initViews();
        bindViewModel();
        selfieController = new SelfieConfirmController(this, binding, viewModel);
        filterNameView = new FilterNameView(this, binding.vFilterExplain);
        binding.vFilterExplain.setOnClickListener(this);
    }

    /**
     * Drops the loading dialog so it is not reused, stops the tip animation and frees the image
     * view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            dismissLoadingDialog();
            loadingDialog = null;
        }
        if (watermarkTipController != null) {
            watermarkTipController.cancelTipAnimation();
        }
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        binding.sourceImageView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.sourceImageView.pause();
        // Logs the exit together with whether the share fragment is showing.
        viewModel.logConfirmExit(isShareFragmentShown);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed here because the subscription state may have changed while another screen was
        // open.
        updateFilterNameView();
        binding.sourceImageView.resume();
        viewModel.logConfirmDismiss(isShareFragmentShown);
        if (selfieController.isPanelVisible()) {
            MtAnalyticsAgent.logEvent("galdarix_selfie_imp");
        }
        MtAnalyticsAgent.logEvent("selfieconfirm_appr");
        hideSaveButtonsIfNeeded();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the overlay settings each time the screen is no longer visible.
        viewModel.resetOverlaySettings();
    }

    /**
     * Called after a report is submitted. It records the feedback for the captured ad, then closes
     * currentDialog if it is showing.
     */
    @Override
    public void onReportSubmitted() {
        adCapture.submitFeedback();
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
    }

    @Override
    public void onError(String err) {
        SubscribeActivity.start(this, err);
    }

    /**
     * Both branches change the barrier, backEnabled and actionInProgress together, so these three
     * never disagree after a call.
     */
    public void setActionInProgress(boolean inProgress) {
        if (inProgress) {
            binding.clickBarrier.setClickable(true);
            backEnabled = false;
            actionInProgress = true;
        } else {
            binding.clickBarrier.setClickable(false);
            backEnabled = true;
            actionInProgress = false;
        }
    }

    /**
     * Checks run in this order. With a cached flag and not exactly one face, a retry dialog is
     * shown. With a cached flag and an album photo, the path is returned with origin 4 and the
     * screen closes. Fast clicks are dropped, but only after those two branches. A locked paid
     * filter without a subscription goes to the subscription screen. Otherwise input is locked and
     * the save continues.
     */
    private void handleSaveClick(@SelfieConfirmViewModel.SaveSource int saveSource) {
        if (AppPrefs.isAnyCachedFlag() && !viewModel.hasSingleFace()) {
            Dialogs.showConfirmDialog(this, R.string.more_than_one_face, R.string.to_detect_again,
                    new SelfieConfirmCallback(this));
            return;
        }
        if (AppPrefs.isAnyCachedFlag() && photoData != null && photoData.ismFromAlbum()) {
            if (ABTestUtils.isTestEnabled() && !SubscribeStore.isSubscriptionValid()) {
                getString(android.support.v7.appcompat.R.string.Platform_V25_AppCompat);
            }
            setResult(RESULT_OK, new Intent(this, WebActivity.class)
                    .putExtra("EXTRA_IMAGE_PATH", photoData.getmAlbumPhotoPath())
                    .putExtra("EXTRA_FROM", 4));
            finish();
            return;
        }
        if (ClickUtils.isFastClick()) {
            return;
        }

        pendingSaveSource = saveSource;
        Filter filter = photoData != null ? photoData.getFilter() : null;

        if (needsUnlock && photoData != null && !photoData.isLastClickAr() &&
                filter != null && FilterUtils.isPaidGroupLocked(this, filter.getGroupNumber()) && (!SubscribeStore.isSubscriptionValid())) {
            SubscribeActivity.startForResult(this, "filter" + filter.getFilterId());
        } else {
            setActionInProgress(true);
            // When processing is not ready, the AR check runs now. Otherwise the loading view's
            // exit animation runs first.
            if (!arReady) {
                checkArAndSave(saveSource);
            } else {
                binding.saveLoadingView.startExit();
            }
        }
    }

    /**
     * Closes currentDialog if it is showing.
     */
    @Override
    public void onDialogCancelled() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
    }

    /** The report row of the ad feedback dialog (Dialogs.createReportDialog). */
    @Override
    public void onTaskStart() {
        onReportSubmitted();
    }

    /** The "not interested" row of the ad feedback dialog. */
    @Override
    public void onFinish() {
        onDialogCancelled();
    }

    /**
     * The material is looked up only when photo data exists. If it is waiting to be shared and the
     * screen was not opened for a user-made AR, the share dialog is shown and input is unlocked.
     * The save then resumes through result 8667 in onActivityResult.
     */
    private void checkArAndSave(@SelfieConfirmViewModel.SaveSource int requestCode) {
        ArMaterial material = null;
        if (photoData != null) {
            material = ArMaterialManager.getDefaultInstance().findMaterial(photoData.getmArMaterialId());
        }
        if (ArMaterialUtils.isPendingShare(material) && !getIntent().getBooleanExtra("IS_USER_AR_DIY", false)) {
            showArShareDialog(material, requestCode);
            setActionInProgress(false);
        } else {
            viewModel.savePicture(requestCode);
        }
    }

    /**
     * optHeight is the space left below a 4:3 preview, with a floor at the panel's minimum height.
     * For example, a 2340 height with a 1080 width gives 2340 − 1440 = 900. The notch height is
     * subtracted after the floor, so it can bring optHeight below that minimum.
     * camera2PreviewHeight uses a 170dp floor and no notch subtraction.
     */
    private void applyPreviewLayout(int displayHeight, boolean fullscreen) {
        if (displayHeight == 0) {
            displayHeight = DensityUtil.getScreenHeight();
        }
        int min = (int) ResourceUtils.getDimension(R.dimen.confirm_panel_min_height);
        int optHeight = Math.max(displayHeight - DensityUtil.getScreenWidth() * 4 / 3, min);
        int minHeight = DensityUtil.dip2px(this, 170);
        int camera2PreviewHeight = Math.max(displayHeight - DensityUtil.getScreenWidth() * 4 / 3, minHeight);
        if (DensityUtil.isNotchScreen()) {
            optHeight -= CameraFlags.getNotchHeight();
        }
        // Full screen: the panel is a transparent 200dp strip over the image, the image has no
        // bottom margin on first layout, and the buttons use the dark theme.
        if (fullscreen) {
            ((RelativeLayout.LayoutParams) binding.startGaldaRix.getLayoutParams()).bottomMargin = -DensityUtil.dp2px(30);
            ((RelativeLayout.LayoutParams) binding.bottomOptContainer.getLayoutParams()).height =
                DensityUtil.dp2px(200);
            binding.bottomOptContainer.setLayoutParams(binding.bottomOptContainer.getLayoutParams());
            binding.bottomOptContainer.setBackgroundColor(Color.TRANSPARENT);
            if (firstLayout) {
                ((RelativeLayout.LayoutParams) binding.sourceImageView.getLayoutParams()).bottomMargin =
                        0;
            }
            setButtonTheme(true);
        } else {
            int bottomMargin =
                    DensityUtil.dp2px(20);
            // Picture ratio 2 moves the start button down by 20dp, and every other ratio lifts it
            // by 20dp.
            int margin = CameraConfig2.getPictureRatio(getApplicationContext()) == 2 ? -DensityUtil.dp2px(20) : bottomMargin;
            ((RelativeLayout.LayoutParams) binding.startGaldaRix.getLayoutParams()).bottomMargin = margin;
            ((RelativeLayout.LayoutParams) binding.bottomOptContainer.getLayoutParams()).height = optHeight;
            binding.aiAdjustmentContainer.getLayoutParams().height = camera2PreviewHeight;
            binding.bottomOptContainer.setLayoutParams(binding.bottomOptContainer.getLayoutParams());
            if (firstLayout) {
                ((RelativeLayout.LayoutParams) binding.sourceImageView.getLayoutParams()).bottomMargin =
                        optHeight;
            }
            binding.bottomOptContainer.setBackgroundColor(Color.WHITE);
            setButtonTheme(false);
        }
        // Cleared after the first call, so later layouts leave the image margin alone. The
        // controller gets the same full-screen choice for its own views.
        firstLayout = false;
        selfieController.applyTheme(fullscreen);
    }

    /**
     * The tag is added only when it is not empty, and ResultShareHelper starts the intent.
     */
    public static void launch(Activity activity, boolean toCamera, String actionTag, WebEntity
            entity) {
        Intent intent = new Intent(activity, SelfieConfirmActivity.class);
        if (!TextUtils.isEmpty(actionTag)) {
            intent.putExtra("OTHER_PAGE_JUMP", actionTag);
        }
        ResultShareHelper.launchShare(activity, toCamera, entity, intent);
    }

    public void onDialogDismissed(DialogInterface dialog) {
        finish();
    }

    /**
     * The image pauses while the popup shows. Without a manager or a save path, the image resumes
     * and the screen closes instead.
     */
    private void showPopupAfterSave(ArPopupManager manager) {
        binding.sourceImageView.pause();
        if (manager != null) {
            if (photoData != null && !TextUtils.isEmpty(photoData.getmSavePath())) {
                manager.showPopup(SelfieConfirmActivity.this, photoData.getmSavePath(), true,
                        new SavePopupListener(this));
            } else {
                binding.sourceImageView.resume();
                finish();
            }
        } else {
            binding.sourceImageView.resume();
            finish();
        }
    }

    public void onDialogClosed(DialogInterface dialog) {
        finish();
    }

    @Override
    public void onLongClick(GestureImageView view) {
        // Long-pressing turns the original flag off, and onLongClickUp may turn it back on.
        binding.sourceImageView.setShowOriginalBitmap(false);
    }

    /**
     * Null or recycled bitmaps, or missing photo data, do nothing. The wipe runs from the GL
     * result to the new bitmap, and input is blocked until it ends. anInt is used only in the
     * animate branch, and the controller always gets mode 3 there.
     */
    private void showEffectBitmap(boolean animate, final Bitmap bitmap, int anInt) {
        if (photoData == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }

        binding.sourceImageView.setTransitionBitmaps(photoData.getGlEffectBitmap(), bitmap);

        if (animate) {
            setInteractionEnabled(true);
            binding.sourceImageView.playEnhanceTransition(() -> {
                setInteractionEnabled(false);
                binding.sourceImageView.setImageMode(anInt);
                binding.sourceImageView.replaceFilter(bitmap, false);
                binding.sourceImageView.setPreviewBitmap(bitmap, false);

                viewModel.applyBitmap(bitmap);
                selfieController.setSourceBitmap(viewModel.getCurrentBitmap(),3);
            });
        } else {
            setInteractionEnabled(true);
            // Restoring returns to mode 1 with the GL result, clears the applied bitmap in the
            // view model and confirms the edit.
            binding.sourceImageView.playRestoreTransition((WipeTransition.OnFinishListener) () -> {
                setInteractionEnabled(false);
                binding.sourceImageView.setImageMode(1);
                binding.sourceImageView.replaceFilter(photoData.getGlEffectBitmap(), false);
                binding.sourceImageView.setPreviewBitmap(photoData.getGlEffectBitmap(), false);

                viewModel.applyBitmap((Bitmap) null);
                viewModel.confirmEdit();

                selfieController.setSourceBitmap(photoData.getGlEffectBitmap(), 1);
            });
        }
    }

    /**
     * The source is stored for onActivityResult. The material is marked as shared when the share
     * listener fires, an impression is reported, and the dialog uses the photo's screenshot.
     */
    private void showArShareDialog(ArMaterial arEntity, @SelfieConfirmViewModel.SaveSource int requestCode) {
        arRequestSource = requestCode;
        arShareDialog = new ArShareDialog(this);
        arShareDialog.setShareListener(s -> {
            ArMaterialManager.getDefaultInstance().setMaterialShared(arEntity);
        });
        arShareDialog.reportArImpression(arEntity);

        arShareDialog.setShareBitmap(photoData.getScreenShotBitmap());
        arShareDialog.show();
    }

    @Override
    public void onLongClickUp(GestureImageView view) {
        // The original flag comes back on only while processing is not ready and the AI adjustment
        // panel is hidden.
        if (!arReady && binding.aiAdjustmentContainer.getVisibility() != View.VISIBLE) {
            binding.sourceImageView.setShowOriginalBitmap(true);
        }
    }
}
