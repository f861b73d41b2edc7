/*
 * Fragment for the AI enhance tool, built on the multi-face native fragment. When the view is
 * created it shows the remaining free uses and starts a copy task. A seekbar sets the blend
 * strength between the original and the enhanced bitmap. Applying goes through
 * checkUnlockAndApply, which either runs the commit task or opens a subscription page or purchase
 * dialog. Commit and cancel both show a waiting dialog, run a background task, and then close
 * through the base apply or cancel.
 */
package com.norsato.beautymain.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.config.BeautyPrefs;
import app.config.CameraConfig2;
import app.config.SubscribeStore;
import app.makeup.material.MakeupMaterialManager;
import com.norsato.beautymain.data.BeautyModuleConfig;
import com.norsato.beautymain.data.FeatureFlagStore;
import com.norsato.beautymain.nativecontroller.AIEnhanceProcessor;
import com.norsato.beautymain.nativecontroller.NativeImageEffect;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.dialog.PurchaseDialog;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.MixingUtil;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

import java.util.HashMap;
import java.util.Map;

public class AIEnhanceFragment extends BaseNativeMultiFaceFragment {

    /**
     * Used both to check the bought status and as the purchase dialog's IAP id, so a successful
     * purchase unlocks through the same key.
     */
    public static final String UNLOCK_ENHANCE_KEY = "com.tormero.easycamera.beaytysnap.beautycam.unlock_enhance";

    AIEnhanceProcessor nativeController; RealtimeFilterImageView filterImageView;

    /**
     * viewReady is set in onViewCreated and effectApplied in onSeekbarReset. effectRequested then
     * stops applyEffectWithProgress from starting the intensity task a second time.
     */
    private boolean viewReady, effectRequested, effectApplied;

    private TextView freeTimeText; String title = ""; protected float enhanceLevel; private SeekBar beautySeekBar; private PurchaseDialog purchaseDialog2;
    private SeekBar.OnSeekBarChangeListener seekListener = new AiEnhanceSeekListener(this);

    @Override
    protected void onSeekbarReset() {
        // effectApplied must be set before the call so that the guard in applyEffectWithProgress
        // can pass. The filter alpha follows the seekbar, so a progress of 60 gives an alpha of
        // 0.6.
        effectApplied = true;
        applyEffectWithProgress(100);
        filterImageView.setFilterAlpha(beautySeekBar.getProgress() / 100.0f);
    }

    @Override
    protected void applyMenu() {
        // Picks a statistics mode before the unlock check. Mode 0 means bought or subscribed; mode
        // 1 means fewer than 3 free uses were counted, or the flag store reports support;
        // otherwise the mode is 2.
        if (CameraConfig2.consumeBuyStatus(UNLOCK_ENHANCE_KEY) || SubscribeStore.isSubscriptionValid()) {
            reportStatistics(0);
        } else if(BeautyPrefs.getAienhanceFreeTime() < 3) {
            reportStatistics(1);
        } else if(!SubscribeStore.isSwitchOn(activity) || !BeautyPrefs.isPredictSpendTestEnabled()) {
            reportStatistics(2);
        } else {
            boolean isFit = FeatureFlagStore.getInstance().isSupported();
            if (isFit) {
                reportStatistics(1);
            } else {
                reportStatistics(2);
            }
        }
        checkUnlockAndApply();
    }

    @Override
    protected void onCancelSettled() {
        super.onCancelSettled();
        GoFunctionUtils.openSubscribeFromSource(activity, "\u589e\u5f3a");
    }

    @Override
    protected void onCancelFinished() {
        super.onCancelFinished();
        GoFunctionUtils.openSubscribeFromSource(activity, "\u589e\u5f3a");
    }

    /** After AIEnhanceCommitTask pushed the step / AIEnhanceApplyTask released: the base apply / cancel close the tool. */
    final void onEnhanceCommitted() { super.applyMenu(); }

    final void onEnhanceCancelled() { super.cancelMenu(); }

    protected void onUnlockRequested() {
        checkUnlockAndApply();
    }

    @Override
    protected void onFaceIndexReady(int idx) { }

    @Override
    protected void onDataReady() {
        refreshPreview(true, false);
    }

    @Override
    protected void onHelpClicked() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_ai_enhance, container, false);
        beautySeekBar = rootView.findViewById(R.id.sb_beauty_aienhance_level);
        beautySeekBar.setOnSeekBarChangeListener(seekListener);
        // A controller exists only if createProcessor ran before the view was built. In that case
        // the seekbar starts at the configured level; otherwise it starts at 0.
        faceSelectPending = nativeController != null;
        beautySeekBar.setProgress(faceSelectPending ? BeautyModuleConfig.getLevelB() : 0);
        filterImageView = rootView.findViewById(R.id.riv_beauty_process_show);
        // The processed bitmap feeds the plain, blurred and filter layers alike, so all three
        // start out identical.
        if (nativeController != null && nativeController.getProcessedBitmap() != null) {
            filterImageView.setImageBitmap(nativeController.getProcessedBitmap().getImage());
            filterImageView.setBlurDarkBitmap(nativeController.getProcessedBitmap().getImage());
            filterImageView.setFilterBitmap(nativeController.getProcessedBitmap().getImage());
        }
        freeTimeText = rootView.findViewById(R.id.tv_free_time);
        View containerLayout = rootView.findViewById(R.id.ll_beauty_operator_container);
        ViewUtils.adjustLayout(activity, containerLayout);
        BeautyPrefs.setEnterAienhance(activity, true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = getString(android.support.v7.appcompat.R.string.Widget_AppCompat_ActionBar);
        titleText.setText(title);
        setHelpVisible(true);
        viewReady = true;
        // usedTime holds 3 minus the stored count, clamped at 0. A count of 1 shows 2, and a count
        // of 5 gives -2, which is shown as 0.
        int usedTime = 3 - BeautyPrefs.getAienhanceFreeTime();
        if (usedTime < 0) usedTime = 0;
        freeTimeText.setVisibility(View.VISIBLE);
        freeTimeText.setText(getString(android.support.v7.appcompat.R.string.TextAppearance_AppCompat_Body1) + usedTime);
        // Subscribers and buyers have no free-use limit, so the counter is hidden for them.
        if (SubscribeStore.isSubscriptionValid() || CameraConfig2.consumeBuyStatus(UNLOCK_ENHANCE_KEY)) {
            freeTimeText.setVisibility(View.GONE);
        }
        // The copy task starts only after the view exists, because its results are shown in views
        // set up above.
        TaskExecutor.executeFast(new AIEnhanceTask(this, "CopyAIHDR"));
    }

    protected void setSeekBarProgress(int progress) {
        if (beautySeekBar != null) {
            beautySeekBar.setProgress(progress);
        }
    }

    @Override
    protected void onRecycle() {
        refreshPreview(false, false);
    }

    void refreshPreview(final boolean flag, final boolean refreshFilter){
        if(activity!=null&&!activity.isFinishing()){
            // View updates must run on the UI thread, and callers may come from background tasks.
            // The runnable is skipped once the activity is finishing.
            activity.runOnUiThread(() -> {
                if (nativeController != null) {
                    // Waits until both the preview and processed bitmaps exist. refreshFilter
                    // swaps in the processed bitmap and plays the bling animation, and flag
                    // switches between the original and filtered display.
                    if (nativeController.getPreviewBitmap() !=null&&nativeController.getProcessedBitmap() != null) {
                        if (refreshFilter) {
                            filterImageView.setFilterBitmap(nativeController.getProcessedBitmap().getImage());
                            filterImageView.startBling(() -> {});
                        }
                        filterImageView.setShowOriginalBitmap(flag);
                    }
                    // The contrast control is enabled only when the controller reports a
                    // modification.
                    setContrastEnabled(nativeController.isModified());
                }
            });
        }
    }

    /** Shows the waiting dialog and runs the "AiApply" task in the background. */
    void applyEnhance(){
        if(activity==null||nativeController==null||shouldSkipProcessing()){
            // nothing to apply
        } else {
            showWaitingDialog();
            TaskExecutor.executeFast(new AIEnhanceCommitTask(this, "AiApply"));
        }
    }

    /**
     * Applies the enhancement when it is subscribed, bought, watched, flagged
     * for this module or still has free uses left; otherwise opens the
     * subscription page or the purchase dialog.
     */
    void checkUnlockAndApply(){
        boolean unlocked = false;
        // The tool stays locked only when every route fails: no valid subscription, at least 3
        // free uses counted, no purchase, no watched ad, and no flag set for this module. For
        // example, a count of 2 alone is enough to unlock it.
        if(!SubscribeStore.isSubscriptionValid() && BeautyPrefs.getAienhanceFreeTime() >= 3
           && !CameraConfig2.consumeBuyStatus(UNLOCK_ENHANCE_KEY)
           && !CameraConfig2.consumeWatchStatus(UNLOCK_ENHANCE_KEY)
           && !FeatureFlagStore.getInstance().isFlagSet(getModuleId())) {
            // locked: no free use left and not unlocked
        } else { unlocked = true; }
        if(unlocked){
            // The per-module flag is cleared, so it unlocks only one apply. The free-use count
            // grows on every unlocked apply, subscribers included.
            FeatureFlagStore.getInstance().setFlag(getModuleId(), false);
            BeautyPrefs.incrementAienhanceFreeTime();
            applyEnhance();
        } else if(SubscribeStore.isSwitchOn(activity)){
            // When the test is enabled and the flag store reports support, the purchase dialog
            // replaces the subscribe page; in every other case the subscribe page opens.
            if(BeautyPrefs.isPredictSpendTestEnabled()){
                boolean needPaywall = true;
                if(FeatureFlagStore.getInstance().isSupported()){
                    needPaywall = false;
                    showPurchaseDialog();
                }
                if(!needPaywall) return;
            }
            GoFunctionUtils.openSubscribeFromSource(activity, "\u589e\u5f3a");
        } else {
            if(getActivity()==null) return;
            // Looks the dialog up by its tag first, so repeated taps reuse one dialog instead of
            // stacking new ones. Its listener applies only on a true result.
            purchaseDialog2 = (PurchaseDialog) getActivity().getSupportFragmentManager().findFragmentByTag("AIEnhance");
            if(purchaseDialog2 == null){
                purchaseDialog2 = new PurchaseDialog.Builder()
                        .setIapId(UNLOCK_ENHANCE_KEY)
                        .setAdId(R.string.ad_slot_enhance_rewardedvideo_ad)
                        .setFirstFrame(com.niuniu.beautycam.R.drawable._enhance)
                        .setSubtitle(getString(R.string.enhance_description))
                        .setListener(aBoolean -> { if(aBoolean) applyEnhance(); })
                        .build();
            }
            // Showing a fragment that is already added would fail, so it is shown only when not
            // yet attached.
            if(!purchaseDialog2.isAdded() && !purchaseDialog2.isVisible()){
                purchaseDialog2.show(getActivity().getSupportFragmentManager(), "AIEnhance");
            }
        }
    }

    private boolean shouldSkipProcessing(){
        return false;
    }

    final NativeBitmap getEnhancedBitmap() {
        // Blends the enhanced image into the origin bitmap at the seekbar strength, so a progress
        // of 70 gives an intensity of 0.7. Any exception falls back to the unblended origin
        // bitmap.
        try {
            NativeBitmap result = nativeController.getOriginBitmap();
            NativeBitmap enhanced = nativeController.applyCachedFaceImage();
            float intensity = (float)beautySeekBar.getProgress() * 1.0f / 100;
            MixingUtil.alphaMix(result, enhanced, intensity);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return nativeController.getOriginBitmap();
        }
    }

    private void applyEffectWithProgress(int progress) {
        try {
            // Without the model file no effect can run, so the tool cancels itself.
            if(!MakeupMaterialManager.hdrFileExists(activity, "GeneralEnhanceModelFile_10bit.bin")) {
                cancelMenu();
            } else {
                // The intensity task is started at most once per fragment, after the view exists
                // and a reset has happened.
                boolean shouldRun = viewReady && effectApplied && !effectRequested;
                if(shouldRun){
                    if(nativeController != null) {
                        showSeekbarValue(title, BeautyModuleConfig.getLevelB(), true);
                    }
                    if(nativeController!=null && !shouldSkipProcessing()) {
                        TaskExecutor.executeFast(new IntensityTask(this, "AiDoEffect", progress));
                    }
                    effectRequested = true;
                }
            }
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    private void reportStatistics(@BeautyModuleConfig.SubModuleMode int mode) {
        Map<String, String> params = new HashMap<>(2);
        String intensity = String.valueOf(beautySeekBar.getProgress());
        params.put(getString(R.string.meitu_statistics_beauaienhance_key), intensity);
    }

    @Override
    protected void cancelMenu() {
        // Does not call super here. AIEnhanceApplyTask later reaches the base cancel through
        // onEnhanceCancelled.
        if(activity==null||nativeController==null||shouldSkipProcessing()){
            // nop
        } else {
            showWaitingDialog();
            TaskExecutor.executeFast(new AIEnhanceApplyTask(this, "AiCancel"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the purchase dialog, which starts the flows that return here.
        if(purchaseDialog2!=null){
            purchaseDialog2.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getBarrierCount() {
        return 2;
    }

    @Override
    protected int initProcessor(){
        // The processor starts at the same configured level that onCreateView gives the seekbar.
        return BeautyModuleConfig.getLevelB();
    }

    // lazily creates the native controller
    @Override
    protected NativeImageEffect createProcessor(){
        // Later calls return the same instance, which onCreateView relies on when deciding
        // faceSelectPending.
        if(nativeController==null){
            nativeController = new AIEnhanceProcessor();
        }
        return nativeController;
    }
}
