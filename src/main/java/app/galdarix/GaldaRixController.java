/*
 * Drives a full-screen loading overlay and a remote beauty request for one photo. Processing
 * checks the network, builds a RequestTask, and then either shows the GaldaRixDialog or directly
 * shows the overlay and runs the task on a background executor. The task sends a copy of the photo
 * out and renders a local preview into outputBitmap. BeautyResponseCallback then renders the
 * returned image into inputBitmap and posts a ViewState. While the overlay shows, a Lottie
 * animation plays, prompt strings change on a timer, and a cancel view appears after four seconds.
 * The callback classes read and write the package-private fields, and release drops the pending
 * timer callbacks of both handlers.
 */
package app.galdarix;

import android.app.Dialog;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v7.appcompat.R;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.norsato.mypage.effect.BeautySettings;
import com.norsato.mypage.effect.ImageEffects;
import com.norsato.util.Dialogs;
import com.norsato.util.MakeupParamFactory;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ThreadUtils;
import com.norsato.util.TimingInfoHolder;
import com.norsato.util.task.NamedTask;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.dialog.GaldaRixDialog;
import com.elrovio.camera.beauty.SelfieEffectProcessor;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.mvp.FilterSelector;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.util.net.NetworkUtils;
import com.renvozo.template.bean.Filter;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.GaldaRixContainerBinding;

import java.util.HashMap;

public class GaldaRixController implements View.OnClickListener {

    /**
     * Prompts shown in turn on the overlay. delays[i] is how long prompt i stays before the next
     * one, so six prompts need only five delays.
     */
    private static final int[] styleIds = {R.string.RtlOverlay_Widget_AppCompat_Search_DropDown_Text,
            R.string.RtlOverlay_Widget_AppCompat_SearchView_MagIcon, R.string.RtlUnderlay_Widget_AppCompat_ActionButton,
            R.string.RtlUnderlay_Widget_AppCompat_ActionButton_Overflow, R.string.TextAppearance_AppCompat,
            R.string.RtlOverlay_Widget_AppCompat_Search_DropDown_Text};
    private ViewGroup container;
    private Handler dismissHandler;
    /**
     * Created lazily on the first startStepping call and bound to that thread's looper;
     * DismissCallback removes stepRunnable from it.
     */
    Handler handler;
    Runnable stepRunnable;
    /**
     * With these values the last prompt appears 2000+2000+1250+1950+1000 = 8200 ms after the
     * overlay opens.
     */
    private int[] delays = new int[]{2000, 2000, 1250, 1950, 1000};
    GaldaRixContainerBinding binding;
    /**
     * Index into styleIds of the prompt on screen; it is reset to 0 on every show and hide.
     */
    private int stepIndex = 0;
    private boolean skipAnimation;
    boolean autoProcess;
    private boolean processing;
    private LifecycleOwner lifecycleOwner;
    /**
     * Server-rendered result, set by BeautyResponseCallback. Together with outputBitmap it makes
     * startProcessing return without a new request.
     */
    Bitmap inputBitmap;
    /**
     * Local preview rendered by RequestTask.execute, only while it is still null.
     */
    Bitmap outputBitmap;
    /**
     * Carries results and state changes; the callbacks post to it from worker threads.
     */
    MutableLiveData<ViewState> stateLiveData = new MutableLiveData<>();
    /**
     * Any posted value shows the no-network dialog through the observer registered in the
     * constructor; errorData does the same for the retry dialog.
     */
    MutableLiveData<Boolean> noNetworkData = new MutableLiveData<>();
    MutableLiveData<Boolean> errorData = new MutableLiveData<>();
    private GaldaRixDialog dialog;
    /**
     * The latest task, kept so DismissCallback can cancel it and RetryCallback can run it again.
     */
    RequestTask requestTask;
    /**
     * Wait dialog opened from the cancel view; it is dismissed after a successful response.
     */
    Dialog loadingDialog;
    /**
     * Filled by LottieLoadTask on a background thread, so it may still be null when the overlay
     * first shows.
     */
    LottieResult<LottieComposition> lottieResult;
    TimingInfoHolder.TimingInfo processResult;

    /**
     * Int constants for ViewState.state, also used as an annotation on that field.
     */
    public @interface StateFlags {
        int NO_STATE = -1;
        int STATE_IDLE = 0;
        int STATE_NO_NETWORK = 2;
        int STATE_LOADING = 3;
        int STATE_ERROR = 5;
    }

    /**
     * LiveData.observe must run on the main thread, so the constructor must too. The overlay is
     * inflated here but attached to container only when it is first shown.
     */
    public GaldaRixController(LifecycleOwner lifecycle, ViewGroup container, boolean autoProcess) {
        this.container = container;
        this.lifecycleOwner = lifecycle;
        this.autoProcess = autoProcess;
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Inflated without a parent; its layout params come from the addView call in
        // showLoadingView.
        bindView(inflater.inflate(R.layout.ai_beauty_container_layout, null, false));
        TaskExecutor.executeFast(new LottieLoadTask(this, "LottieCompositionFactory", container));
        // Observers deliver only while lifecycleOwner is at least started, and the posted value
        // itself is ignored.
        noNetworkData.observe(this.lifecycleOwner, value -> Dialogs.showNoNetworkDialog(binding.getRoot().getContext()));
        errorData.observe(this.lifecycleOwner, value -> this.createRetryDialog(com.niuniu.beautycam.R.string.so_beautful,
                com.niuniu.beautycam.R.string.go_it, com.niuniu.beautycam.R.string.retry));
    }

    /**
     * Posted to the UI thread because the callbacks call it from worker threads. It hides the
     * overlay but leaves it attached, so the next show skips addView.
     */
    final void hideLoadingView() {
        ThreadUtils.runOnUiThread(() -> {
            stepIndex = 0;
            binding.getRoot().setVisibility(View.GONE);
        });
    }

    /**
     * Hides the cancel view at once and reveals it 4000 ms later with this as its click listener,
     * unless the overlay was hidden in the meantime. INVISIBLE, unlike GONE, keeps the view's
     * space in the layout.
     */
    private void scheduleCancelButton() {
        if (dismissHandler == null) {
            dismissHandler = new Handler();
        }
        binding.cancelView.setVisibility(View.INVISIBLE);
        dismissHandler.postDelayed(() -> {
            if (binding.getRoot().getVisibility() != View.VISIBLE) {
                return;
            }
            binding.cancelView.setVisibility(View.VISIBLE);
            binding.cancelView.setOnClickListener(this);
        }, 4000);
    }

    final void showLoadingView() {
        // Attached only once; a hidden overlay stays inside container.
        if (binding.getRoot().getParent() == null) {
            container.addView(binding.getRoot(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        binding.getRoot().setVisibility(View.VISIBLE);
        // Fades in from fully transparent over 400 ms.
        binding.getRoot().setAlpha(0.0f);
        binding.getRoot().animate().alpha(1.0f).setDuration(400).start();
        // Uses the preloaded composition if it loaded. Otherwise it loads the same asset
        // asynchronously and starts playing when it is ready.
        if (lottieResult != null && lottieResult.getValue() != null) {
            binding.progressView.setComposition(lottieResult.getValue());
            binding.progressView.playAnimation();
        } else {
            LottieCompositionFactory.fromAsset(binding.getRoot().getContext().getApplicationContext(), "lottie/ai_beauty_loading.json").addListener(composition -> {
                binding.progressView.setComposition(composition);
                binding.progressView.playAnimation();
            });
        }
        startStepping();
        scheduleCancelButton();
    }

    /**
     * Shows the first prompt and schedules stepRunnable after delays[0]; the runnable reschedules
     * itself for each later prompt.
     */
    private void startStepping() {
        stepIndex = 0;
        binding.promptView.setText(binding.getRoot().getContext().getString(styleIds[stepIndex]));
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(getStepRunnable(), delays[stepIndex]);
    }

    @Override
    public void onClick(View v) {
        // Drops repeated taps made in quick succession.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        // The wait dialog's buttons go to DismissCallback, whose cancel path stops the request.
        if (id == com.niuniu.beautycam.R.id.ai_beauty_loading_cancel) {
            loadingDialog = createWaitDialog(com.niuniu.beautycam.R.string.please_wait, com.niuniu.beautycam.R.string.wait,
                    com.niuniu.beautycam.R.string.cancel);
        }
    }

    /**
     * One shared runnable, so DismissCallback can remove exactly this one from handler. Each run
     * advances stepIndex and shows that prompt, and it posts itself again only while a later
     * prompt remains. For example, index 0 is shown, index 1 follows after 2000 ms, and so on
     * until index 4 shows and waits 1000 ms. Index 5 is then shown with no repost, so delays is
     * never read past index 4.
     */
    private Runnable getStepRunnable() {
        if (stepRunnable == null) {
            stepRunnable = () -> {
                stepIndex++;
                if (stepIndex >= styleIds.length) {
                    handler.removeCallbacksAndMessages(stepRunnable);
                    return;
                }
                binding.promptView.setText(binding.getRoot().getContext().getString(styleIds[stepIndex]));
                if (stepIndex < styleIds.length - 1) {
                    handler.postDelayed(getStepRunnable(), delays[stepIndex]);
                }
            };
        }
        return stepRunnable;
    }

    public Bitmap getOutputBitmap() {
        return outputBitmap;
    }

    public MutableLiveData<ViewState> getStateLiveData() {
        return stateLiveData;
    }

    public TimingInfoHolder.TimingInfo getProcessResult() {
        return processResult;
    }

    public boolean hasInputBitmap() {
        return this.inputBitmap != null;
    }

    public boolean isProcessing() {
        return processing;
    }

    public boolean isSkipAnimation() {
        return skipAnimation;
    }

    /**
     * Loading also counts as visible while the GaldaRixDialog is showing.
     */
    public boolean isLoadingVisible() {
        // The overlay counts only when it is attached and VISIBLE. Otherwise the answer comes from
        // the GaldaRixDialog, which is false if that dialog was never created.
        if (binding.getRoot().getParent() == null || binding.getRoot().getVisibility() != View.VISIBLE) {
            GaldaRixDialog dialog = this.dialog;
            return dialog != null && dialog.isVisible();
        }
        return true;
    }

    /**
     * Returns true whenever the overlay is showing, even before the cancel view is revealed, so
     * the caller can treat the event as handled.
     */
    public boolean tryLongClickCancel() {
        if (binding.getRoot().getParent() == null || binding.getRoot().getVisibility() != View.VISIBLE) {
            return false;
        }
        if (binding.cancelView.getVisibility() == View.VISIBLE) {
            binding.cancelView.performLongClick();
        }
        return true;
    }

    public Bitmap getInputBitmap() {
        return inputBitmap;
    }

    /**
     * Replaces binding; all view access in this class goes through it.
     */
    public void bindView(View view) {
        this.binding = (GaldaRixContainerBinding) DataBindingUtil.bind(view);
    }

    public void setSkipAnimation(boolean skipAnimation) {
        this.skipAnimation = skipAnimation;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public Dialog createWaitDialog(int contentId, int okId, int cancelId) {
        Context context = binding.getRoot().getContext();
        return Dialogs.showDialog(context, "", context.getString(contentId), okId, cancelId, new DismissCallback(this));
    }

    /**
     * Starts without a tag and keeps any previous bitmaps, so an existing full result makes it a
     * no-op.
     */
    public void process(Bitmap srcBitmap, FaceData faceData, SelfiePhotoData photoData, Bitmap filterBitmap, boolean showDialog) {
        startProcessing(null, srcBitmap, faceData, photoData, filterBitmap, showDialog);
    }

    /**
     * Clears both bitmaps first, so startProcessing cannot return early and the local preview is
     * rendered again.
     */
    public void processAndSkip(Bitmap srcBitmap, FaceData faceData, SelfiePhotoData photoData, Bitmap filterBitmap, boolean showDialog, boolean skip) {
        skipAnimation = skip;
        inputBitmap = null;
        outputBitmap = null;
        startProcessing(null, srcBitmap, faceData, photoData, filterBitmap, showDialog);
    }

    public void startProcessing(String tag, Bitmap srcBitmap, FaceData faceData, SelfiePhotoData photoData, Bitmap filterBitmap, boolean showDialog) {
        // Both bitmaps present means an earlier run finished, so nothing is requested or posted.
        if (inputBitmap != null && outputBitmap != null) {
            return;
        }
        // Without a network the dialog is shown directly and no task is built.
        if (!NetworkUtils.isNetworkAvailable(container.getContext())) {
            Dialogs.showNoNetworkDialog(container.getContext());
            return;
        }
        // A fresh task every time, so its cancelled flag starts false. It is stored before either
        // branch so both dialog callbacks can reach it.
        requestTask = createRequestTask(tag, srcBitmap, faceData, photoData, filterBitmap);
        // The GaldaRixDialog is shown only while the count is below 1 and showDialog is true.
        // Accepting it increments the count, so later calls go straight to loading.
        if (GaldaRixConfig.getCount() < 1 && showDialog) {
            showGaldaRixDialog(requestTask);
        } else {
            showLoadingView();
            TaskExecutor.executeSlow(requestTask);
        }
    }

    private RequestTask createRequestTask(String tag, Bitmap srcBitmap, FaceData faceData, SelfiePhotoData photoData, Bitmap filterBitmap) {
        RequestTask requestTask = new RequestTask();
        requestTask.setInputsWithName(tag, srcBitmap, faceData, photoData, filterBitmap);
        return requestTask;
    }

    /**
     * Requires the overlay's context to be a FragmentActivity. It reuses a dialog found by tag,
     * and shows it only when it is not already added and the state is not saved, since showing
     * after onSaveInstanceState throws. The listeners are set on each call, so they run the task
     * passed in this time.
     */
    private void showGaldaRixDialog(NamedTask asyncTask) {
        FragmentActivity activity = (FragmentActivity) binding.getRoot().getContext();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (dialog == null) {
            dialog = (GaldaRixDialog) fragmentManager.findFragmentByTag("AI_BEAUTY_DIALOG");
            if (dialog == null) {
                dialog = new GaldaRixDialog();
            }
        }
        if (!dialog.isAdded() && !dialog.isVisible() && !fragmentManager.isStateSaved()) {
            dialog.showNow(fragmentManager, "AI_BEAUTY_DIALOG");
        }
        // Accepting counts the acceptance, then runs the task and shows the overlay.
        dialog.setOnLeftClickListener(v -> {
            GaldaRixConfig.incrementCount();
            dialog.dismissAllowingStateLoss();
            TaskExecutor.executeSlow(asyncTask);
            showLoadingView();
        });
        // Declining only closes the dialog. If the overlay is up, it also hides the overlay and
        // posts STATE_LOADING.
        dialog.setOnRightClickListener(v -> {
            dialog.dismissAllowingStateLoss();
            if (binding.getRoot().getVisibility() == View.VISIBLE) {
                hideLoadingView();
                stateLiveData.postValue(GaldaRixController.this.new ViewState(StateFlags.STATE_LOADING));
            }
        });
    }

    /**
     * Buttons go to RetryCallback, which can rerun requestTask.
     */
    public Dialog createRetryDialog(int msgId, int okID, int cancelId) {
        Context context = binding.getRoot().getContext();
        return Dialogs.showDialog(context, "", context.getString(msgId), okID, cancelId, new RetryCallback(this));
    }

    /**
     * Drops pending prompt steps and the delayed cancel-view reveal; a running request is not
     * cancelled here.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (dismissHandler != null) {
            dismissHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * One remote request together with its inputs. execute runs on a TaskExecutor thread, and
     * cancel only sets a flag that BeautyResponseCallback checks and resets.
     */
    class RequestTask extends NamedTask {

        final GaldaRixController owner = GaldaRixController.this;
        private String taskName;
        Bitmap sourceBitmap;
        FaceData faceData;
        SelfiePhotoData photoData;
        Bitmap maskBitmap;
        /**
         * Set by cancel, then read and cleared by BeautyResponseCallback; execute itself never
         * checks it.
         */
        boolean cancelled;

        RequestTask() {
            super("RequestGaldaRixTask");
        }

        public void cancel() {
            this.cancelled = true;
        }

        void setInputs(Bitmap sourceBitmap, FaceData faceData, SelfiePhotoData photoData, Bitmap filterBitmap) {
            this.sourceBitmap = sourceBitmap;
            this.faceData = faceData;
            this.photoData = photoData;
            this.maskBitmap = filterBitmap;
        }

        void setInputsWithName(String taskName, Bitmap sourceBitmap, FaceData faceData, SelfiePhotoData photoData, Bitmap filterBitmap) {
            this.taskName = taskName;
            this.sourceBitmap = sourceBitmap;
            this.faceData = faceData;
            this.photoData = photoData;
            this.maskBitmap = filterBitmap;
        }

        @Override
        public void execute() {
            // The request gets its own immutable copy of the source, while sourceBitmap stays for
            // the local render and the later server render.
            Bitmap copyBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), false);
            // 0: 没有拍照数据, 1: 前置摄像头, 2: 后置摄像头
            int type = photoData != null ? (photoData.isFront() ? 1 : 2) : 0;
            // The response arrives in BeautyResponseCallback, which holds this task.
            TimingInfoHolder.requestGaldaRix(taskName, copyBitmap, new BeautyResponseCallback(this), photoData != null ? 3 : 1, type);
            // The local preview is rendered right after the request is sent, and only while
            // outputBitmap is null, so a rerun of the same task reuses it.
            if (outputBitmap == null) {
                outputBitmap = renderBitmap(sourceBitmap, sourceBitmap, faceData, photoData, maskBitmap, false);
            }
        }

        /**
         * Returns bitmap unchanged when either input is null, so a failed decode yields null.
         * Otherwise bitmap is drawn into a native buffer sized to src, makeup settings from
         * photoData are applied with the face data, and the resulting image is returned, or null
         * if the effect gave none. isResult is true for the server result and false for the local
         * preview.
         */
        final Bitmap renderBitmap(Bitmap src, Bitmap bitmap, FaceData faceData, SelfiePhotoData photoData, Bitmap maskBitmap, boolean isResult) {
            if (src == null || bitmap == null) {
                return bitmap;
            }
            NativeBitmap nativeSrcBitmap = NativeBitmap.createBitmap(src.getWidth(), src.getHeight());
            NativeBitmap.drawBitmap(bitmap, nativeSrcBitmap);
            BeautySettings beautySettings = new BeautySettings(photoData);
            if (photoData != null) {
                // Key 2 gets the filter's AR makeup parameters. For a filter that is not a makeup
                // filter, photoData's own map is added afterwards and wins on any shared key, so a
                // map with an entry for 2 replaces the filter's. With a null filter the map stays
                // empty.
                HashMap<Integer, MakeupParam> hashMap = new HashMap<>(16);
                final Filter filter = photoData.getFilter();
                if (filter != null) {
                    FilterSelector.FilterConfig buildFilterConfig = FilterSelector.buildFilterConfig(filter);
                    if (buildFilterConfig != null) {
                        MakeupParam makeupParam = MakeupParamFactory.buildArParamFromDir(buildFilterConfig.getDirPath());
                        if (makeupParam != null) {
                            hashMap.put(2, makeupParam);
                        }
                    }
                }
                if (filter != null && !filter.isMakeupFilter() && photoData.getMakeupParamMap() != null) {
                    hashMap.putAll(photoData.getMakeupParamMap());
                }
                beautySettings.setMakeupParams(hashMap);
            }
            beautySettings.setPreviewBitmap(maskBitmap);
            beautySettings.setApplied(isResult);
            NativeBitmap applyEffect = ImageEffects.applyBeautyConfig(nativeSrcBitmap, faceData,
                    SelfieEffectProcessor.computeInterPoints(nativeSrcBitmap, faceData), beautySettings);
            return applyEffect != null ? applyEffect.getImage() : null;
        }
    }

    /**
     * Snapshot posted on stateLiveData, holding either a status from StateFlags or a preview and
     * result pair. It is an inner class, so it is created as owner.new ViewState.
     */
    public class ViewState {

        private Bitmap resultBitmap;
        private Bitmap previewBitmap;
        @StateFlags
        private int state = StateFlags.STATE_IDLE;

        public void setState(int state) {
            this.state = state;
        }

        public Bitmap getPreviewBitmap() {
            return previewBitmap;
        }

        public ViewState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        /**
         * Same value as getState.
         */
        public int getStatus() {
            return getState();
        }

        /**
         * getResult and getBeautyBitmap both return resultBitmap.
         */
        public Bitmap getResult() {
            return getResultBitmap();
        }

        public Bitmap getBeautyBitmap() {
            return getResultBitmap();
        }

        public Bitmap getResultBitmap() {
            return resultBitmap;
        }

        public void setPreviewBitmap(Bitmap previewBitmap) {
            this.previewBitmap = previewBitmap;
        }

        /**
         * state stays STATE_IDLE here, so a successful result is posted with the idle state and
         * both bitmaps.
         */
        public ViewState(@NonNull Bitmap previewBitmap, Bitmap resultBitmap) {
            this.resultBitmap = resultBitmap;
            this.previewBitmap = previewBitmap;
        }

        public void setResultBitmap(Bitmap resultBitmap) {
            this.resultBitmap = resultBitmap;
        }
    }
}
