/*
 * Runs the elimination-pen editing screen, where the user paints masks on eliminateView.
 * MaskStateCallback turns each committed mask into an ApplyEliminationTask on a background
 * executor, and the fragment methods that task calls post their view updates to the main handler.
 * SizeChooseView and SizeChooseHandler set the brush radius, and the delete checkbox switches the
 * view to mode -1 with a fixed radius. Applying the module first passes a gate of subscription,
 * one-off purchase, a module flag or three free uses counted in BeautyPrefs; modified results are
 * then saved by SaveImageTask, otherwise a purchase dialog or subscription page opens.
 */
package com.norsato.beautymain.fragment.elimination;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.beautymain.data.BeautyModuleConfig;
import com.norsato.beautymain.data.FeatureFlagStore;
import com.norsato.beautymain.fragment.BaseBeautyModuleFragment;
import com.norsato.beautymain.nativecontroller.NativeImageEffect;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ThreadUtils;
import com.norsato.widget.IconFrontCheckBox;
import com.norsato.widget.dialog.PurchaseDialog;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.niuniu.beautycam.R;

import app.config.BeautyPrefs;
import app.config.CameraConfig2;
import app.config.SubscribeStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 消除笔
 */
public class EliminationPenFragment extends BaseBeautyModuleFragment {
    /**
     * Product id checked for a one-off unlock and passed to the purchase dialog as its IAP id.
     */
    public static final String UNLOCK_REMOVER_PRODUCT =
        "com.tormero.easycamera.beaytysnap.beautycam.unlock_remover";
    private View clickBarrierView;
    private ImageView undoButton;
    private ImageView redoButton;
    private SizeChooseView sizeChooseView;
    /**
     * Brush radius in force when delete mode was switched on, restored when it is switched off.
     */
    private float savedPaintRadius;
    private TextView freeTimeText;
    IconFrontCheckBox deleteCheckBox;

    /**
     * Kept in a field so onActivityResult can pass billing results to the dialog.
     */
    private PurchaseDialog purchaseDialog7;
    EliminateComponent eliminateView;
    /**
     * Created lazily by createProcessor and reached by ApplyEliminationTask and SaveImageTask
     * through this field.
     */
    EliminationProcessor processor;


    @Override
    protected NativeImageEffect createProcessor() {
        // Lazy creation means repeated calls return the same instance, so undo state stays in one
        // processor.
        if (processor == null) {
            processor = new EliminationProcessor();
        }
        return processor;
    }

    @Override
    protected void applyMenu() {
        // Classifies the user before the gate runs. Bought or subscribed is 0; with three or more
        // free uses it is 1 if the in-app purchase dialog path is available and 2 if not; fewer
        // than three uses is 1.
        if (CameraConfig2.consumeBuyStatus(UNLOCK_REMOVER_PRODUCT)
            || SubscribeStore.isSubscriptionValid()) {
            logPurchaseState(0);
        } else {
            final int freeCount = 3;
            if (BeautyPrefs.getIntSetting("ELIMINATIONPEN_FREE_TIME") >= freeCount) {
                if (SubscribeStore.isSwitchOn(activity)
                    && BeautyPrefs.isPredictSpendTestEnabled()
                    && (0 == 0)
                    && FeatureFlagStore.getInstance().isSupported()) {
                    logPurchaseState(1);
                } else {
                    logPurchaseState(2);
                }
            } else {
                logPurchaseState(1);
            }
        }
        // The decision to apply, charge or block is made here, not by the logged state.
        checkFreeTrialAndPurchase();
    }

    /**
     * Maps 0, 1 and 2 to labels for bought, not bought with trial available, and not bought with
     * no trial, under one key.
     */
    private void logPurchaseState(@BeautyModuleConfig.SubModuleMode int state) {
        Map<String, String> eventMap = new HashMap<>(2);

        String endStr = "是否购买";
        String value = state == 0
            ? "已购买"
            : (state == 1 ? "未购买可试用" : "未购买不可试用");

        eventMap.put(endStr, value);
    }

    @Override
    protected void cancelMenu() {
        eliminateView.clear();
        super.cancelMenu();
    }

    /**
     * Clears the painted mask first, then saves only when there is something to save. An
     * unmodified image or a finishing activity skips the background save and applies at once.
     */
    private void applyEliminate() {
        eliminateView.clear();
        if (activity != null && !activity.isFinishing() && processor != null && processor.isModified()) {
            showWaitingDialog();
            // 保存图片
            TaskExecutor.executeFast(new SaveImageTask(this, "EliminationApply"));
        } else {
            super.applyMenu();
        }
    }


    /**
     * Gate for using the pen: subscription, fewer than three recorded uses, a consumed or recorded
     * purchase, or the module flag lets the apply go ahead. With the counter at 2 the call passes
     * and raises it to 3; the next call without a purchase falls to the else branch.
     */
    private void checkFreeTrialAndPurchase() {
        if (SubscribeStore.isSubscriptionValid()
            || BeautyPrefs.getIntSetting("ELIMINATIONPEN_FREE_TIME") < 3
            || CameraConfig2.consumeBuyStatus(UNLOCK_REMOVER_PRODUCT)
            || CameraConfig2.hasPurchaseRecord(UNLOCK_REMOVER_PRODUCT)
            || FeatureFlagStore.getInstance().isFlagSet(getModuleId())) {
            // The flag is cleared and the counter raised on every pass, purchased or not, so the
            // flag admits a single use.
            FeatureFlagStore.getInstance().setFlag(getModuleId(), false);
            BeautyPrefs.incrementCounter("ELIMINATIONPEN_FREE_TIME");
            applyEliminate();
        } else {
            // With the subscribe switch on, the predict-spend test plus feature support shows the
            // inherited purchase dialog; any other combination opens the subscription page.
            if (SubscribeStore.isSwitchOn(activity)) {
                boolean r = BeautyPrefs.isPredictSpendTestEnabled();
                if (r && (0 == 0)) {
                    if (FeatureFlagStore.getInstance().isSupported()) {
                        showPurchaseDialog();
                    } else {
                        GoFunctionUtils.openSubscribeFromSource(activity, "消除笔");
                    }
                }
                else {
                    GoFunctionUtils.openSubscribeFromSource(activity, "消除笔");
                }
            } else {
                // Otherwise a one-off PurchaseDialog is used, and looking it up by tag first
                // reuses an instance the fragment manager already holds.
                if (getActivity() != null) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    String mtePop = "EliminationPen";
                    purchaseDialog7 = (PurchaseDialog) fragmentManager.findFragmentByTag(mtePop);
                    if(purchaseDialog7==null){
                        purchaseDialog7 = new PurchaseDialog.Builder()
                                .setIapId(UNLOCK_REMOVER_PRODUCT)
                                .setAdId(android.support.v7.appcompat.R.style.RtlOverlay_DialogWindowTitle_AppCompat)
                                .setFirstFrame(R.drawable.elimination_pen_model)
                                .setSubtitle(getString(R.string.eliminationpen_description))
                                .setListener(
                                        value -> {
                                            // Only a successful purchase result applies the
                                            // elimination; false leaves the screen as it is.
                                            if (value) {
                                                applyEliminate();
                                            }
                                        })
                                .build();
                    }

                    // Prevents showing the same dialog twice when it is already added or on
                    // screen.
                    if (!purchaseDialog7.isAdded() && !purchaseDialog7.isVisible()) {
                        purchaseDialog7.show(getActivity().getSupportFragmentManager(), mtePop);
                    }

                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        // Forwards results so the dialog can complete a purchase started from it; null when no
        // dialog was created.
        if(purchaseDialog7!=null){
            purchaseDialog7.handleActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater
            .inflate(com.niuniu.beautycam.R.layout.fragment_beauty_elimination_pen, container, false);
        View bottom_panel = contentView.findViewById(R.id.beauty_bottom_menu);
        ViewUtils.adjustBottomMenu(activity, bottom_panel);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        clickBarrierView = view.findViewById(R.id.clickBarrier);
        freeTimeText = view.findViewById(R.id.tv_free_time);
        // Remaining free uses are 3 minus the counter, floored at 0, so a counter of 5 shows 0
        // rather than -2.
        int freeCount = BeautyPrefs.getIntSetting("ELIMINATIONPEN_FREE_TIME");
        int remaining = 3 - freeCount;
        if (remaining < 0) {
            remaining = 0;
        }
        freeTimeText.setVisibility(View.VISIBLE);
        freeTimeText.setText(getString(android.support.v7.appcompat.R.string.TextAppearance_AppCompat_Body1) + remaining);
        if (SubscribeStore.isSubscriptionValid()
                || CameraConfig2.consumeBuyStatus(UNLOCK_REMOVER_PRODUCT)) {
            freeTimeText.setVisibility(View.GONE);
        }

        eliminateView = view.findViewById(R.id.mask_image_view);
        // Without a preview bitmap there is nothing to edit, so the module is cancelled and the
        // rest of setup, including the undo/redo buttons, is skipped.
        if (processor.getPreviewBitmap() == null) {
            cancelMenu();
            return;
        }
        eliminateView.setImageSource(processor.getPreviewBitmap().getImage());
        // The starting radius is 3% of ScreenDensityHelper.getScreenWidth(). This equals the value SizeChooseView gives its
        // default dot, index 1.
        eliminateView.setPaintRadius(ScreenDensityHelper.getScreenWidth() * 0.03F, false);
        // Stroke start, discard and commit events from the view drive processing through
        // MaskStateCallback.
        eliminateView.setMaskStateChangeListener(new MaskStateCallback(this));
        ((TextView) view.findViewById(R.id.tv_beauty_title))
            .setText(android.support.v7.appcompat.R.string.Widget_AppCompat_Light_ActionBar);
        deleteCheckBox = view.findViewById(R.id.elimination_delete_container);
        deleteCheckBox
            .setOnCheckedChangeListener((buttonView, isChecked) -> {
                // In delete mode the view switches to mode -1 and size selection is greyed out.
                // The current radius is saved before the fixed default radius replaces it.
                if (isChecked) {
                    eliminateView.setMode(-1);
                    sizeChooseView.setViewEnable(false);
                    savedPaintRadius = eliminateView.getPaintRadius();
                    eliminateView.setPaintRadius(ScreenDensityHelper.getScreenWidth() * 0.03F, false);
                } else {
                    // Leaving delete mode restores mode 1, the saved radius and the size chooser.
                    eliminateView.setMode(1);
                    eliminateView.setPaintRadius(savedPaintRadius, false);
                    sizeChooseView.setViewEnable(true);
                }
            });
        sizeChooseView = view.findViewById(R.id.size_chooseView);
        sizeChooseView.setSizeChooseListener(new SizeChooseHandler(this));
        undoButton = view.findViewById(R.id.ibtn_beauty_undo);
        redoButton = view.findViewById(R.id.ibtn_beauty_redo);
        undoButton.setOnClickListener(v -> {
            // Processor and view are stepped together so the displayed image and the mask history
            // stay aligned; the buttons are then refreshed.
            if (processor.canUndo()) {
                processor.undo();
                setPreviewImage(false);
                eliminateView.undo();
                refreshUndoRedo();
            }
        });
        redoButton.setOnClickListener(v -> {
            if (processor.canRedo()) {
                processor.redo();
                setPreviewImage(false);
                eliminateView.redo();
                refreshUndoRedo();
            }
        });
        refreshUndoRedo();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Posted to the main thread because ApplyEliminationTask calls it from the background. False
     * hides undo/redo, shows the click barrier and disables contrast while a stroke is being
     * processed.
     */
    final void setEditControlsVisible(boolean visibility) {
        ThreadUtils.getMainHandler().post(() -> {
            if (visibility) {
                undoButton.setVisibility(View.VISIBLE);
                redoButton.setVisibility(View.VISIBLE);
                clickBarrierView.setVisibility(View.GONE);
                setContrastEnabled(true);
            } else {
                undoButton.setVisibility(View.GONE);
                redoButton.setVisibility(View.GONE);
                clickBarrierView.setVisibility(View.VISIBLE);
                setContrastEnabled(false);
            }
        });
    }

    @Override
    protected void onDataReady() {
        // Paired with onRecycle: this switches a checked delete mode to mode 1 and shows the
        // preview bitmap, and onRecycle puts mode -1 and the processed bitmap back.
        if (deleteCheckBox.isChecked()) {
            eliminateView.setMode(1);
        }
        setPreviewImage(true);
    }

    /**
     * Both cancel hooks open the subscription page after the base handling.
     */
    @Override
    protected void onCancelSettled() {
        super.onCancelSettled();
        GoFunctionUtils.openSubscribeFromSource(activity, "消除笔");
    }

    @Override
    protected void onCancelFinished() {
        super.onCancelFinished();
        GoFunctionUtils.openSubscribeFromSource(activity, "消除笔");
    }

    @Override
    protected void onTeardownHook() {
        super.onTeardownHook();
        // Re-runs the purchase gate, which applies the result and counts a use when it passes.
        checkFreeTrialAndPurchase();
    }

    @Override
    protected void onRecycle() {
        if (deleteCheckBox.isChecked()) {
            eliminateView.setMode(-1);
        }
        setPreviewImage(false);
    }

    /**
     * Lets SaveImageTask finish through the base applyMenu, bypassing this class's override so the
     * purchase gate and free-use counter do not run again.
     */
    void superApplyMenu() {
        super.applyMenu();
    }

    /**
     * True shows the preview bitmap and false the processed one; posted so background tasks may
     * call it.
     */
    final void setPreviewImage(boolean isPreview) {
        ThreadUtils.getMainHandler().post(() -> {
            if (isPreview) {
                eliminateView.setImageSource(processor.getPreviewBitmap().getImage());
            } else {
                eliminateView.setImageSource(processor.getProcessedBitmap().getImage());
            }
        });
    }

    final void refreshUndoRedo() {
        ThreadUtils.getMainHandler().post(() -> {
            setUndoEnabled(processor.canUndo());
            setRedoEnabled(processor.canRedo());
            // Contrast is enabled exactly when the processor reports a modification.
            if (processor.isModified()) {
                setContrastEnabled(true);
            } else {
                setContrastEnabled(false);
            }
        });
    }

    private void setUndoEnabled(boolean isEnable) {
        // The null check covers an early return from onViewCreated before the buttons were bound.
        if (undoButton != null) {
            undoButton.setEnabled(isEnable);
            if (isEnable) {
                // Enabled buttons show the normal icon and disabled ones the pressed icon.
                undoButton.setImageResource(R.drawable.beauty_undo_btn_new_ic_normal);
            } else {
                undoButton.setImageResource(R.drawable.beauty_undo_btn_new_ic_pressed);
            }
        }
    }

    private void setRedoEnabled(boolean isEnable) {
        if (redoButton != null) {
            redoButton.setEnabled(isEnable);
            if (isEnable) {
                redoButton.setImageResource(R.drawable.beauty_redo_btn_new_ic_normal);
            } else {
                redoButton.setImageResource(R.drawable.beauty_redo_btn_new_ic_pressed);
            }
        }
    }

}
