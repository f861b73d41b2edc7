/*
 * A beauty tool that has GaldaRixController render a processed version of the photo and blends it
 * over the source with a strength slider. Applying is gated by subscription, purchase, watch
 * status, free uses or a per-module flag. onViewCreated starts the renderer on the source bitmap
 * and observes its state: a finished result is shown as a filter layer, and statuses 2 and 3
 * cancel the tool. A click barrier blocks input, and requestCancel does nothing until the first
 * result's bling animation finishes. tryApply either commits directly at zero strength, runs
 * GaldaRixApplyTask (which ends in goSave), or opens a subscription page or purchase dialog whose
 * success calls tryApply again.
 */
package com.norsato.beautymain.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.beautymain.data.BeautyModuleConfig;
import com.norsato.beautymain.data.FeatureFlagStore;
import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.nativecontroller.NativeImageEffect;
import com.norsato.beautymain.nativecontroller.SimpleAlphaProcessor;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ThreadUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.dialog.PurchaseDialog;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.MixingUtil;
import com.niuniu.beautycam.R;

import app.galdarix.GaldaRixConfig;
import app.galdarix.GaldaRixController;
import app.config.BeautyPrefs;
import app.config.CameraConfig2;
import app.config.SubscribeStore;

import java.util.HashMap;
import java.util.Map;

public class GaldaRixFragment extends BaseBeautyModuleFragment {

    /**
     * Created lazily by createProcessor and reused after that; it holds the source bitmap and face
     * data passed to the renderer.
     */
    SimpleAlphaProcessor aiController;

    RealtimeFilterImageView imageView;
    SeekBar strengthSeekBar;
    private GaldaRixController renderer;
    public static final String UNLOCK_PRODUCT_ID = "com.tormero.easycamera.beaytysnap.beautycam.unlock_ai_portrait";
    private View clickBarrierView;
    /**
     * Holds the inverse of the flag given to setClickBarrierEnabled: it becomes true only when the
     * barrier stops absorbing clicks.
     */
    private boolean barrierEnabled;

    @Override
    protected NativeImageEffect createProcessor() {
        if (aiController == null) {
            aiController = new SimpleAlphaProcessor();
        }
        return aiController;
    }

    @Override
    public void requestCancel() {

        // Cancel requests are dropped while the click barrier is still up, that is, before the
        // first render result finishes animating.
        if (!barrierEnabled) {
            return;
        }
        super.requestCancel();
    }

    @Override
    protected void applyMenu() {
        // State 0 when unlocked or subscribed, 1 while free uses remain, 2 when free uses are
        // spent and the subscribe switch, the spend test or the flag support is off, and otherwise
        // 1.
        if (!CameraConfig2.consumeBuyStatus(UNLOCK_PRODUCT_ID)
            && !SubscribeStore.isSubscriptionValid()) {
            if (GaldaRixConfig.getFreeTime() < GaldaRixConfig.FREE_TIMES_LIMIT) {
                trackPurchaseState(1);
            } else if (!SubscribeStore.isSwitchOn(activity) || !BeautyPrefs.isPredictSpendTestEnabled()
                    || !FeatureFlagStore.getInstance().isSupported()) {
                trackPurchaseState(2);
            } else {
                trackPurchaseState(1);
            }
        } else {
            trackPurchaseState(0);
        }
        tryApply();
    }

    @Override
    protected void cancelMenu() {
        super.cancelMenu();
    }

    // Applies the effect when subscribed, within the free uses or unlocked; otherwise offers a purchase.
    private void tryApply() {
        if (SubscribeStore.isSubscriptionValid()
                || GaldaRixConfig.getFreeTime() < GaldaRixConfig.FREE_TIMES_LIMIT
                || CameraConfig2.consumeBuyStatus(UNLOCK_PRODUCT_ID)
                || CameraConfig2.consumeWatchStatus(UNLOCK_PRODUCT_ID)
                || FeatureFlagStore.getInstance().isFlagSet(getModuleId())) {
            // The free-use counter advances on every successful path, including subscribed and
            // unlocked ones, and the module's one-time flag is cleared.
            GaldaRixConfig.incrementFreeTime();
            FeatureFlagStore.getInstance().setFlag(getModuleId(), false);
            // At zero strength there is nothing to blend, so the base apply commits at once
            // without the background task.
            if (strengthSeekBar.getProgress() == 0) {
                super.applyMenu();
            } else if (activity != null && aiController != null) {
                if (!isActivityInvalid()) {
                    showWaitingDialog();
                    TaskExecutor.executeFast(new GaldaRixApplyTask(this, "AiApply"));
                }
            }
        } else {

            // With the subscribe switch on, the in-app dialog is used only when the spend test is
            // enabled and the feature is supported; otherwise the subscription screen opens.
            if (SubscribeStore.isSwitchOn(activity)) {
                if (BeautyPrefs.isPredictSpendTestEnabled()
                        && (false || FeatureFlagStore.getInstance().isSupported())) {
                    showPurchaseDialog();
                } else {
                    GoFunctionUtils.openSubscribeFromSource(activity, "AI美颜");
                }
            } else {
                showPurchaseDialog2();
            }
        }
    }

    /** After GaldaRixApplyTask pushed the step: the base apply closes the tool. */
    final void goSave() {
        super.applyMenu();
    }

    private boolean isActivityInvalid() {
        return activity == null || activity.isFinishing();
    }

    /**
     * Copies the renderer's input bitmap and alpha-mixes the source bitmap into it with factor
     * progress/100, so a slider at 60 passes 0.6. Any failure falls back to returning the
     * unblended source bitmap.
     */
    final NativeBitmap createResultBitmap() {
        NativeBitmap resultBitmap;
        try {
            resultBitmap = NativeBitmap.createBitmap(renderer.getInputBitmap());
            MixingUtil.alphaMix(resultBitmap, aiController.getSourceBitmap(), (float) strengthSeekBar.getProgress() * 1.0F / 100);
        } catch (Exception e) {
            e.printStackTrace();
            resultBitmap = aiController.getSourceBitmap();
        }
        return resultBitmap;
    }

    private PurchaseDialog purchaseDialog3;

    private void showPurchaseDialog2() {
        // Reuses a dialog already attached under the same tag, for example after the activity was
        // recreated, before building a new one.
        if (purchaseDialog3 == null) {
            if (getActivity() != null) {
                purchaseDialog3 = (PurchaseDialog) getActivity().getSupportFragmentManager()
                        .findFragmentByTag("AI-BEAUTY-PURCHASE");
            }
            if (purchaseDialog3 == null) {
                purchaseDialog3 = new PurchaseDialog.Builder()
                        .setIapId(UNLOCK_PRODUCT_ID)
                        .setAdSlot(R.string.ad_slot_ai_beauty_rewardedvideo_ad)
                        .setAdEnabled(true)
                        .setImageRes(R.drawable.ai_beauty_model_white_before)
                        .setTitleRes(android.support.v7.appcompat.R.string.search_bar)
                        .setOnPurchaseResultListener(purchased -> {
                            // Only a successful purchase retries the apply, which now passes the
                            // gate.
                            if (purchased) {
                                tryApply();
                            }
                        }).build();
            }
        }

        // Guards against showing the same dialog fragment twice.
        if (!purchaseDialog3.isAdded() && !purchaseDialog3.isVisible()) {
            purchaseDialog3.show(getActivity().getSupportFragmentManager(), "AI-BEAUTY-PURCHASE");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (purchaseDialog3 != null) {
            // Forwards results to the purchase dialog so it can complete a purchase flow it
            // started.
            purchaseDialog3.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_galda_rix, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (barrierEnabled) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View menuBar = view.findViewById(R.id.beauty_bottom_menu);
        clickBarrierView = view.findViewById(R.id.clickBarrier);
        ViewUtils.adaptBottomMenu(activity, menuBar);
        String msg = getString(android.support.v7.appcompat.R.string.RtlOverlay_Widget_AppCompat_Search_DropDown_Query);
        TextView title = view.findViewById(R.id.tv_beauty_title);
        if (!TextUtils.isEmpty(msg)) {
            title.setText(msg);
        } else {
            title.setText(android.support.v7.appcompat.R.string.RtlOverlay_Widget_AppCompat_Search_DropDown_Query);
        }
        View loadingView = view.findViewById(R.id.ai_beauty_update_container);
        renderer = new GaldaRixController(this, (ViewGroup) view, false);
        imageView = view.findViewById(R.id.source_image_view);


        TextView freeTimeTextView = view.findViewById(R.id.free_time);
        // Remaining uses are clamped at 0, so with a limit of 3 and 5 recorded uses the label
        // shows 0.
        int remainFreeTime = GaldaRixConfig.FREE_TIMES_LIMIT - GaldaRixConfig.getFreeTime();
        if (remainFreeTime < 0) {
            remainFreeTime = 0;
        }
        freeTimeTextView.setText(getString(android.support.v7.appcompat.R.string.TextAppearance_AppCompat_Body1) + remainFreeTime);
        // Subscribed or unlocked users see no free-use counter.
        if (SubscribeStore.isSubscriptionValid() || CameraConfig2.consumeBuyStatus(UNLOCK_PRODUCT_ID)) {
            freeTimeTextView.setVisibility(View.GONE);
        }

        strengthSeekBar = view.findViewById(R.id.ai_beauty_seek_bar);
        strengthSeekBar.setOnSeekBarChangeListener(new GaldaRixSeekListener(this, title));
        // The slider starts from the stored progress, and the listener already attached receives
        // this value.
        strengthSeekBar.setProgress(GaldaRixConfig.getBeautyMainProgress());
        if (aiController != null && aiController.getSourceBitmap() != null) {
            Bitmap bitmap = aiController.getSourceBitmap().getImage();
            if (com.renvozo.library.h.b.BitmapTools.isAvailable(bitmap)) {
                imageView.setImageBitmap(bitmap);
            }
            Bitmap bitmapBefore = aiController.getSourceBitmap().getImage();
            if (com.renvozo.library.h.b.BitmapTools.isAvailable(bitmapBefore)) {
                String originImagePath = ImageEditManager.getInstance().getImagePath();
                // Rendering starts on a posted handler message with the image path, the source
                // bitmap and its face data.
                ThreadUtils.getHandler().post(() -> renderer.startProcessing(originImagePath, bitmapBefore, aiController.getFaceData(), null, null, true));
            }
        }
        if (aiController != null && aiController.getSourceBitmap() != null) {
            Bitmap bitmap = aiController.getSourceBitmap().getImage();
            if (com.renvozo.library.h.b.BitmapTools.isAvailable(bitmap)) {
                imageView.setBlurDarkBitmap(bitmap);
            }
        }
        // Input is blocked until the first result has been shown and animated.
        setClickBarrierEnabled(true);
        renderer.getStateLiveData().observe(this, state -> {
            if (state == null) {
                return;
            }
            // Status 0 hides the loading view, shows the result as a filter layer at the stored
            // strength (for example 80 gives alpha 0.8), and releases the barrier when the bling
            // ends.
            if (state.getStatus() == 0) {
                if (AppCommonUtils.isLegacyFeatureDisabled()) {
                    ToastUtil.showCenterTip(activity, "基准图：" + (GaldaRixConfig.isAsianBrown() ? "黑种人" : "黄种人"));
                }
                imageView.startBling((Runnable) () -> {
                    setClickBarrierEnabled(false);
                });
                loadingView.setVisibility(View.GONE);
                imageView.setFilterBitmap(state.getResult());
                imageView.setFilterAlpha(GaldaRixConfig.getBeautyMainProgress() * 1.0F / 100);
            } else if (state.getStatus() == 3 || state.getStatus() == 2) {
                // Statuses 2 and 3 leave the tool through cancelMenu.
                cancelMenu();
            }
        });
    }

    private void setClickBarrierEnabled(boolean flag) {
        // true makes the barrier absorb clicks and blocks requestCancel; false releases both.
        if (flag) {
            clickBarrierView.setClickable(true);
            barrierEnabled = false;
        } else {
            clickBarrierView.setClickable(false);
            barrierEnabled = true;
        }

    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        // Data readiness switches the view to show the original bitmap; onRecycle switches it
        // back.
        imageView.setShowOriginalBitmap(true);
    }

    @Override
    protected void onCancelSettled() {
        super.onCancelSettled();
        // Both cancel completion callbacks open the subscription screen from the same source.
        GoFunctionUtils.openSubscribeFromSource(activity, "AI美颜");

    }

    @Override
    protected void onCancelFinished() {
        super.onCancelFinished();
        GoFunctionUtils.openSubscribeFromSource(activity, "AI美颜");
    }

    @Override
    protected void onTeardownHook() {
        super.onTeardownHook();
        // The teardown hook retries the gated apply, so the same entitlement checks and counter
        // increment run again.
        tryApply();
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        imageView.setShowOriginalBitmap(false);
    }


    private void trackPurchaseState(@BeautyModuleConfig.SubModuleMode int purchaseState) {
        Map<String, String> purchaseParameters = new HashMap<>(4);
        purchaseParameters.put("AI美颜滑竿值", String.valueOf(strengthSeekBar.getProgress()));
        // State 0 and 1 each get their own label, and any other value falls to the third.
        String purchaseString = purchaseState == 0 ? "已购买" :
                purchaseState == 1 ? "未购买可试用" : "未购买不可试用";
        purchaseParameters.put("是否购买", purchaseString);
    }

}
