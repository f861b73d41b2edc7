/*
 * Runs the skin smoothing screen on a shared GL surface. A SkinSmoothController holds the scrawl
 * and auto state: auto mode applies one strength, and hand mode paints mild or severe smoothing,
 * or erases, with the brush chosen in a radio group. When hasSmoothVideo is set and no face is
 * detected at view creation, auto mode stays unchecked, and while segmentation runs a human-check
 * callback can re-enable it. Apply and cancel copy the controller's projection matrix to the edit
 * manager for face-selectable images, except under intuitive UI variants.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.data.BeautyModuleConfig;
import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.AbsBaseScrawlGroup;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.IconFrontRadioButton;
import com.renvozo.library.application.BaseApplication;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import app.config.BeautyPrefs;
import app.beauty.tune.BaseScrawlPresenter;
import app.beauty.tune.BeautyController;
import app.beauty.tune.MixScrawlPresenter;
import app.beauty.tune.SkinSmoothController;

import java.util.HashMap;
import java.util.Map;

public class SmoothFragment extends BaseOpenGLAutoHandFragment implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup smoothGroup;
    private IconFrontRadioButton eraserRadio;
    SkinSmoothController smoothController;
    /**
     * True when BeautyPrefs.getDefaultNoValue() is not -1; turns on the face and segmentation
     * checks in auto mode and at view creation.
     */
    boolean hasSmoothVideo;
    /**
     * Set only when auto mode was blocked by segmentation; the human-check listener acts only
     * while it is true, and onDestroy clears it.
     */
    private boolean waitingForGl;

    /**
     * Binds the GL surface view right after construction.
     */
    public static BaseOpenGLFragment newInstance(MTGLSurfaceView surfaceView) {
        BaseOpenGLFragment fragment = new SmoothFragment();
        fragment.setGlSurfaceView(surfaceView);
        return fragment;
    }

    /**
     * These static bridges let helper classes in this package reach the private cancel, label and
     * stats methods.
     */
    static void callSuperCancelMenu(SmoothFragment fragment) {
        fragment.callSuperCancelMenu();
    }

    static void showProgressText(SmoothFragment fragment, int progress, boolean highlight) {
        fragment.showProgressText(progress, highlight);
    }

    static void reportStats(SmoothFragment fragment, String s) {
        fragment.reportStats(s);
    }

    /**
     * The eraser is enabled only while there is scrawl to erase; once the scrawl is gone and the
     * hand bar is up, the brush falls back to mild so the disabled eraser does not stay checked.
     */
    @Override
    protected void updateUndoButton() {
        super.updateUndoButton();
        MixScrawlPresenter controller = this.smoothController;
        if (controller == null) {
            return;
        }
        if (controller.hasScrawl()) {
            eraserRadio.setEnabled(true);
        } else {
            eraserRadio.setEnabled(false);
            if (isOperateBarShown()) {
                smoothGroup.check(com.niuniu.beautycam.R.id.rbtn_smooth_mild);
            }
        }
    }

    private boolean isOperateBarShown() {
        return handOperateBar.getVisibility() == View.VISIBLE;
    }

    private void reportStats(String contrast) {
        BeautyController controller = this.smoothController;
        if (controller == null || !controller.getEditManager().isFaceSelectable()) {
            return;
        }
        Map<String, String> stats = new HashMap<>(4);
        stats.put("方式", contrast);
        stats.put("位置", "皮肤");
    }

    /**
     * Reapplies strength only when the controller is ready; with scrawl present or auto disabled
     * the hand value is forced to 0 first, so a handValue of 60 with scrawl becomes 0.
     */
    void refreshSmoothState() {
        updateUndoButton();
        if (smoothController != null && smoothController.isReady()) {
            if (smoothController.hasScrawl() || !smoothController.isAutoEnabled()) {
                handValue = 0;
            }
            onStrengthChanged(handValue);
        }
    }

    /**
     * With hasSmoothVideo, segmentation in progress unchecks the radio, reopens the waiting dialog
     * and sets waitingForGl for the human-check listener; a controller without a face unchecks the
     * radio and shows a toast. Otherwise the smoothing state is refreshed.
     */
    @Override
    protected void onAutoModeSelected() {
        if (hasSmoothVideo) {
            if (ImageEditManager.getInstance().isSegmenting()) {
                dismissWaitingDialog();
                checkModeRadio(false);
                showWaitingDialog();
                waitingForGl = true;
                return;
            }
            BeautyController controller = smoothController;
            if (controller != null && !controller.hasFace()) {
                checkModeRadio(false);
                showNoFaceToast();
                return;
            }
        }
        refreshSmoothState();
    }

    /**
     * Ignored until the controller is ready.
     */
    @Override
    protected void onHandModeSelected() {
        BaseScrawlPresenter controller = this.smoothController;
        if (controller == null || !controller.isReady()) {
            return;
        }
        if (BeautyPrefs.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_SMOOTH_VIDEO")) {
            showHelpTips();
        }
        helpButton.setVisibility(View.VISIBLE);
        chooseHandMode();
    }

    /**
     * Starts smoothing GL setup in a SmoothEffectTask behind the waiting dialog; notifyEntranceEnd
     * calls it once the entrance finishes.
     */
    public void resetHandUi() {
        if (activity == null) {
            return;
        }
        showWaitingDialog();
        TaskExecutor.executeFast(new SmoothEffectTask(this, "Smooth InitGL"));
    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        resetHandUi();
    }

    @Override
    protected void cancelMenu() {
        BeautyController controller = this.smoothController;
        if (controller != null && controller.getEditManager().isFaceSelectable() && !ABTestUtils.isIntuitiveUiAny()) {
            controller.getEditManager().setProjectionMatrix(controller.getProjectMatrix());
        }
        reportStats("点打叉");
        super.cancelMenu();
    }

    @Override
    protected void applyMenu() {
        BeautyController controller = this.smoothController;
        if (controller != null) {
            if (controller.getEditManager().isFaceSelectable() && !ABTestUtils.isIntuitiveUiAny()) {
                controller.getEditManager().setProjectionMatrix(controller.getProjectMatrix());
            }
            if (controller.getEditManager().isFaceSelectable()) {
            }
            HashMap<String, String> analyticsMap = new HashMap<>(4);
            controller.fillAnalytics(analyticsMap, handValue, "磨皮");
        }
        super.applyMenu();
    }

    @Override
    protected String initProcessor() {
        return "Smooth";
    }

    /**
     * A help tip still on screen is dismissed and its video flags reset before the help event is
     * dispatched.
     */
    @Override
    protected void onHelpClicked() {
        if (helpTipView != null && helpTipView.isShown()) {
            helpTipView = null;
            helpTipAnimator.cancel();
            helpTipsStub.setVisibility(View.GONE);
            resetVideoTipFlags();
        }
        dispatchGlobalEvent(2);
    }

    /**
     * The three brush buttons set the scrawl mode; any other id is passed to the superclass.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case com.niuniu.beautycam.R.id.rbtn_eraser:
                setScrawlMode(AbsBaseScrawlGroup.ScrawlMode.ERASER);
                break;
            case com.niuniu.beautycam.R.id.rbtn_smooth_server:
                setScrawlMode(AbsBaseScrawlGroup.ScrawlMode.SCRAWL_SEVERE);
                break;
            case com.niuniu.beautycam.R.id.rbtn_smooth_mild:
                setScrawlMode(AbsBaseScrawlGroup.ScrawlMode.SCRAWL_MILD);
                break;
            default:
                super.onCheckedChanged(group, checkedId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before inflation so onViewCreated and the mode handlers can rely on it.
        hasSmoothVideo = BeautyPrefs.getDefaultNoValue() != -1;
        return inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_smooth, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared together with the listener so a late human-check callback does nothing after
        // destroy.
        waitingForGl = false;
        ImageEditManager.getInstance().setHumanCheckListener((ImageEditManager.OnSkinCheckListener) null);
    }

    /**
     * Only the label is handled here; the superclass handles the progress itself.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (fromUser) {
            showProgressText(progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        showProgressText(seekBar.getProgress(), false);
    }

    /**
     * The mild brush starts checked and the eraser disabled until scrawl exists. A missing or
     * recycled real bitmap cancels the screen at once. Without a detected face, auto mode is set
     * but unchecked; if segmentation is still running, the listener re-enables it after a
     * successful check, but only when waitingForGl was set by a blocked onAutoModeSelected.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smoothGroup = view.findViewById(com.niuniu.beautycam.R.id.rg_smooth);
        smoothGroup.check(com.niuniu.beautycam.R.id.rbtn_smooth_mild);
        smoothGroup.setOnCheckedChangeListener(this);
        eraserRadio = view.findViewById(com.niuniu.beautycam.R.id.rbtn_eraser);
        eraserRadio.setEnabled(false);
        if (ImageEditManager.getInstance().getRealBitmap() == null
                || ImageEditManager.getInstance().getRealBitmap().isRecycled()) {
            cancelMenu();
            return;
        }
        autoSeekBar.setProgress(BeautyModuleConfig.getSmoothLevel());
        helpButton.setVisibility(View.INVISIBLE);
        if (hasSmoothVideo && !ImageEditManager.getInstance().isFaceDetected()) {
            switchToAutoMode();
            checkModeRadio(false);
            if (ImageEditManager.getInstance().isSegmenting()) {
                ImageEditManager.getInstance().setHumanCheckListener(success -> {
                    if (waitingForGl && success) {
                        waitingForGl = false;
                        if (activity != null && !activity.isFinishing()) {
                            // UI changes from the callback are posted to the activity's UI thread.
                            activity.runOnUiThread(() -> {
                                dismissWaitingDialog();
                                checkModeRadio(true);
                                refreshSmoothState();
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Positive values get a "+ " prefix, so 35 shows as "+ 35" and 0 as "0"; highlight selects the
     * timed tip. Nothing happens while the fragment is not added, since getString needs an
     * attached fragment.
     */
    private void showProgressText(int progress, boolean highlight) {
        if (this.isAdded()) {
            final String title = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_ListView);
            String text = String.valueOf(progress);
            if (progress > 0) {
                text = "+ " + text;
            }
            if (highlight) {
                showSeekbarTipsTimed(title, text);
            } else {
                showSeekbarTips(title, text);
            }
        }
    }

    /**
     * After the base state is stored, the controller's opera mode is written to the stack.
     */
    @Override
    public void applyToStack(ImageStackModel stack) {
        super.applyToStack(stack);
        MixScrawlPresenter controller = this.smoothController;
        if (controller != null) {
            stack.setOperaMode(controller.getOperaMode());
        }
    }

    private void callSuperCancelMenu() {
        super.cancelMenu();
    }
}
