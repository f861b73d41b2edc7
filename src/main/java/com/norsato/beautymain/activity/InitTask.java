/*
 * Prepares the beauty editor for a fresh or restored photo, then chooses the first screen to open.
 * execute does the native setup and image work in whatever thread runs the task and hands every
 * view change to the UI thread through runOnUiThread. With extras it restores a saved session from
 * the path and image stack they carry. Without extras it clears cache files and loads
 * activity.imagePath through NativeBitmapListener. The final UI block validates the displayed
 * bitmap, dismisses the progress dialog, routes to at most one tool, may start the intuitive guide
 * and handles analytics.
 */
package com.norsato.beautymain.activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.norsato.beautymain.fragment.BeautyFilterEffectsFragment;
import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.nativecontroller.ImageStack;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.task.NamedTask;
import com.norsato.util.common.ToastUtil;
import com.renvozo.core.JNIConfig;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.util.bitmap.BitmapHelper;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.TraceLog;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import app.config.AppPrefs;
import app.config.BeautyPrefs;
import app.config.FilterConfig;

class InitTask extends NamedTask {
    final BeautyMainActivity activity;
    /**
     * Null selects a fresh load of activity.imagePath. Non-null selects a restore from its
     * EXTRA_IMAGE_PATH, EXTRA_SAVE_PIC_PATH_URI and IMAGE_STACK entries.
     */
    final Bundle extras;
    /**
     * Dismissed only after the displayed bitmap passes validation. It may be null.
     */
    final Dialog dialog;

    InitTask(BeautyMainActivity activity, String name, Bundle extras, Dialog dialog) {
        super(name);
        this.activity = activity;
        this.extras = extras;
        this.dialog = dialog;
    }

    @Override
    public void execute() {
        // The shared edit manager and native setup come first because both branches below call
        // into editController.
        activity.editController = ImageEditManager.getInstance();
        JNIConfig.instance().ndkInit(BaseApplication.getApplication().getApplicationContext(), StoragePaths.getBeautyDir());
        if (extras != null) {
            activity.editController.setFaceAreaListener(activity.editorController);
            activity.editController.setFaceHotAreaView(activity.faceHotAreaView);
            // This check runs before restoreState. If the manager holds no bitmap yet, the module
            // fragment is removed on the UI thread.
            if (activity.editController.getRealBitmap() == null) {
                activity.runOnUiThread(() -> activity.removeModuleFragment());
            }
            activity.imagePath = extras.getString("EXTRA_IMAGE_PATH", "");
            activity.savePicUri = (Uri) extras.getParcelable("EXTRA_SAVE_PIC_PATH_URI");
            // A session whose image file is empty or missing cannot be restored. The UI thread
            // shows a tip and finishes the activity, and returning here skips showGuide and the
            // whole UI block below.
            if (TextUtils.isEmpty(activity.imagePath) || !FileUtils.existsOnStorage(activity.imagePath)) {
                activity.runOnUiThread(new LoseImageRunnable(this));
                return;
            }
            ImageStack imageStack = (ImageStack) extras.getSerializable("IMAGE_STACK");
            activity.editController.restoreState(activity.imagePath, imageStack);
            NativeBitmap bitmap = activity.editController.getRealBitmap();
            if (bitmap != null) {
                activity.editorController.setBitmap(bitmap);
            }
            activity.runOnUiThread(() -> {
                // Undo stays disabled when the stack is back at its start state or when
                // savedImagePath is already set.
                activity.undoDisabled = activity.editController.isAtStartState() || activity.savedImagePath != null;
                activity.updateUndoRedoState();
            });
            AppCommonUtils.resetCameraModes(activity);
        } else {
            activity.editController.clearCacheFiles();
            activity.editController.setFaceAreaListener(activity.editorController);
            activity.editController.setFaceHotAreaView(activity.faceHotAreaView);
            // In this branch the editor view receives the bitmap from
            // NativeBitmapListener.onLoaded, not from this method.
            activity.editController.loadImage(activity.imagePath, new NativeBitmapListener(this));
        }
        activity.showGuide();
        activity.runOnUiThread(() -> {
            // A missing or invalid display bitmap clears imagePath and finishes the activity
            // before any routing or dialog dismissal.
            if (activity.editController.getShowBitmap() == null || !BitmapHelper.isValid(activity.editController.getShowBitmap().getImage())) {
                ToastUtil.showTip(activity, R.string.image_bad);
                activity.imagePath = null;
                activity.finish();
                return;
            }
            if (!activity.editController.hasFaces()) {
                activity.advanceEditTab.disableAiPortrait();
            }
            activity.undoDisabled = false;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            TraceLog.log("到达高级美颜");
            // Only the first matching branch runs. EXTRA_TO_SCRAWL, then EXTRA_TO_FILTER, then
            // fromSource, then EXTRA_TO_RELIGHT, then the webEntity modes are checked. Modes are
            // compared ignoring case, so "MOSAIC" matches "mosaic".
            if (activity.getIntent().getBooleanExtra("EXTRA_TO_SCRAWL", false)) {
                activity.onMiscClick();
            } else if (activity.getIntent().getBooleanExtra("EXTRA_TO_FILTER", false)) {
                if (!FilterConfig.isProcessFilterSequence(activity)) {
                    // Returning here also skips the intuitive guide and the analytics steps at the
                    // end of this block.
                    ToastUtil.showShortTipRes(activity, R.string.does_unzip);
                    return;
                }
                BeautyMainActivity.showModuleFragmentStatic(activity, BeautyFilterEffectsFragment.newInstance(activity.glView), activity.createModuleArgs(true, false), false);
            } else if (activity.fromSource == 2) {
                BeautyPrefs.setFromGuide(activity, true);
                activity.onWrinkleClick();
            } else if ((activity.fromSource == 1 || activity.fromSource == 39)
                    && activity.getIntent().getBooleanExtra("EXTRA_TO_RESHAPE", false)) {
                activity.pendingRecover = true;
                activity.openReshape();
            } else if (activity.getIntent().getBooleanExtra("EXTRA_TO_RELIGHT", false)) {
                activity.onLightingClick();
            } else if (activity.webEntity != null && "ai_beauty".equalsIgnoreCase(activity.webEntity.getMode())) {
                activity.onAiPortraitClick();
            } else if (activity.webEntity != null && "boken_lens".equalsIgnoreCase(activity.webEntity.getMode())) {
                activity.baseEditRadio.setChecked(true);
                activity.onMenuAction(10020);
            } else if (activity.webEntity != null && "disperse".equalsIgnoreCase(activity.webEntity.getMode())) {
                activity.baseEditRadio.setChecked(true);
                activity.onDisperseClick();
            } else if (activity.webEntity != null && "Remodel".equalsIgnoreCase(activity.webEntity.getMode())) {
                activity.onFaceReshapeClick();
            } else if (activity.webEntity != null && "mosaic".equalsIgnoreCase(activity.webEntity.getMode())) {
                activity.baseEditRadio.setChecked(true);
                activity.onMenuTagSelected(activity.webEntity.getItem());
            } else if (activity.webEntity != null && "ar".equalsIgnoreCase(activity.webEntity.getMode())) {
                // AR mode does nothing when viewModel is null.
                if (activity.viewModel != null) {
                    activity.removeModuleFragment();
                    activity.viewModel.handleArProtocol(activity.webEntity);
                }
            } else if (activity.webEntity != null && "makeup".equalsIgnoreCase(activity.webEntity.getMode())) {
                activity.openMakeup();
                activity.removeModuleFragment();
            } else if (activity.webEntity != null && "remover".equalsIgnoreCase(activity.webEntity.getMode())) {
                activity.onRemoverClick();
            } else if (!activity.getIntent().getBooleanExtra("EXTRA_TO_ENHANCE", false) && (BeautyPrefs.isEnterAienhance(activity) || activity.editController.hasFaces())) {
                if (activity.webEntity != null && "remover".equalsIgnoreCase(activity.webEntity.getMode())) {
                    activity.onRemoverClick();
                } else if (activity.webEntity != null && "frame".equalsIgnoreCase(activity.webEntity.getMode())) {
                    activity.baseEditRadio.setChecked(true);
                    activity.onMenuIdSelected(activity.webEntity.getItem());
                } else if (BeautyPrefs.isBeautyMainGestureTipShown(activity)) {
                    activity.inflateHelpTip();
                } else if (activity.webEntity == null && AppPrefs.getInstallVersionCode(activity) < 70000 && !BeautyPrefs.isBeautyViTipsShown(activity)) {
                    activity.addTipsOverlay();
                    BeautyPrefs.setBeautyViTips(activity, true);
                }
            } else {
                activity.baseEditRadio.setChecked(true);
                activity.onEnhanceClick();
            }
            // The guide is considered only when there is no web entity mode, faces were found, the
            // intuitive UI flag is on and the gesture tip has not been shown yet.
            if ((activity.webEntity == null || TextUtils.isEmpty(activity.webEntity.getMode())) && activity.editController.hasFaces() && BeautyPrefs.isIntuitiveUi20To21DEnabled()
                    && !BeautyPrefs.isBeautyMainGestureTipShown(BaseApplication.getApplication())) {
                boolean shouldShowIntuitiveGuide = BeautyPrefs.shouldShowIntuitiveGuide(activity);
                boolean is21B = BeautyPrefs.isIntuitiveUi21BToDEnabled();
                // Either flag starts the guide. With only the 21B flag, the editor view stays
                // enabled and no auto-hide is posted. When the guide is due, touch is disabled and
                // the tips hide after 2000 ms.
                if (shouldShowIntuitiveGuide || is21B) {
                    if (ABTestUtils.isIntuitiveUi(activity, ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())) {
                        activity.faceHotAreaView.setEnabled(false);
                    } else {
                        activity.editorController.setEnabled(!shouldShowIntuitiveGuide);
                    }
                    if (ABTestUtils.isSpecialDevice()) {
                        activity.editorController.setPoints(activity.faceHotAreaView.getPoints(0));
                    }
                    if (shouldShowIntuitiveGuide) {
                        activity.faceHotAreaView.postDelayed(activity.hideTipsRunnable, 2000);
                    }
                    activity.refreshTipsVisibility();
                    BeautyPrefs.incrementIntuitiveUseCount(BaseApplication.getApplication());
                }
            }
            // The report goes out now only if the activity is not paused. hasAnalyticsPending is
            // left true, and analyticsSent is set either way.
            activity.hasAnalyticsPending = true;
            if (!activity.isPaused) {
                activity.reportSourceAnalytics();
            }
            activity.analyticsSent = true;
        });
    }
}
