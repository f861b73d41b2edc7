/*
 * Runs the filter step of a photo beauty editor. Filter groups load on a background task, and the
 * current image renders through a FilterController. The filter strip's adapter is built once three
 * gates are open: the data is loaded, the view exists and the renderer is initialised. The default
 * or deep-linked filter is then selected. Every selection path goes through
 * updateFilterSelectFromUser, which keeps mCurrentFilter, mCurrentFilterId and currentGroupId in
 * step, persists the choice and pushes it to the renderer. Confirming the step checks whether the
 * filter group is paid and locked before the state is saved.
 */
package com.norsato.beautymain.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.beautymain.data.FeatureFlagStore;
import com.norsato.beautymain.nativecontroller.FilterTmpProcessor;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.BlurDarkCornerController;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.widget.BeautyTipsAnimatorView;
import com.norsato.beautymain.widget.gesturewidget.GestureImageView;
import com.norsato.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.norsato.billing.activity.SubscribeActivity;
import com.norsato.materialmanager.DownloadEventListener;
import com.norsato.materialmanager.FilterManager;
import com.norsato.materialmanager.MaterialDownloadManager;
import com.norsato.materialmanager.ModelRewardManager;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ThreadUtils;
import com.norsato.util.common.MathUtils;
import com.norsato.util.common.SpManager;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.EventQueue;
import com.norsato.widget.FilterIndexRecyclerView;
import com.norsato.widget.dialog.FilterRecommendDialog;
import com.elrovio.camera.PaidFilterDialog;
import com.elrovio.camera.beauty.ProcessedImage;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.adapter.FilterAdapter;
import com.elrovio.camera.filter.listener.FilterChangeListener;
import com.elrovio.camera.filter.factory.FilterItemBuilder;
import com.elrovio.camera.filter.factory.FilterViewHolderFactory;
import com.elrovio.camera.filter.bean.FilterItem;
import com.elrovio.camera.filterpanel.model.FilterSection;
import com.elrovio.camera.mvp.ar.FilterNameView;
import com.elrovio.camera.widget.ClipRelativeLayout;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.helper.net.NetworkUtils;
import com.renvozo.library.helper.ui.DensityUtil;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.FilterRecommendGroup;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.data.PositionedValue;
import com.tormero.easycamera.beaytysnap.beautycam.filter.FilterUpdateListener;
import com.tormero.easycamera.beaytysnap.beautycam.filtercenter.FilterCenterActivity;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;

import app.beauty.tune.FilterController;
import app.config.BeautyPrefs;
import app.core.config.CameraConfig;
import app.config.SubscribeStore;
import app.filter.recommend.RecommendFilterAdapter;
import app.cache.FilterGroupRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeautyFilterEffectsFragment extends BaseOpenGLFragment implements DownloadEventListener<FilterGroup> {

    private RecommendFilterAdapter mRecommendHelper;

    /**
     * Single reusable holder for download events; onEventWithMessage overwrites its position and
     * value on each event before forwarding it.
     */
    private PositionedValue<FilterGroup> mSelectedFilter;
    FilterController mFilterRenderer;

    private View mFilterNameView;

    FilterNameView mFilterNameHint;
    FilterIndexRecyclerView mFilterIndexList;
    private List<FilterGroup> mFilterGroups;
    private List<FilterSection<FilterItem<FilterGroup, Filter>>> mFilterSections;

    private RealtimeFilterImageView realtimeFilterImageView;

    FilterAdapter mFilterAdapter;
    Filter mCurrentFilter;
    TextView mFilterNameText;
    /**
     * Stays at -1 until a filter is selected; onFilterIdsChanged and updateFilterSelectFromUser
     * keep it in step with currentGroupId.
     */
    private int mCurrentFilterId = -1;
    private boolean mInitiated = false;

    private boolean haveTargetFilter = false;
    /**
     * notifyEntranceEnd does nothing unless this is 2; onCreate resets it to 0.
     */
    int state = 0;
    public static final String TAG = "FilterEffectsFragment";
    private boolean show = false;
    /**
     * Set when the adapter reports an id change; onResume then re-applies that selection and
     * clears the flag.
     */
    private boolean restart = false;
    private int currentGroupId = -1;
    private ModelRewardManager mFilterConfig;
    public static final String TABLE_NAME = "TABLE_NAME_BEAUTY_FILTER_EFFECTS";

    public static final String DEFAULT_FILTER_ID_KEY = "SP_KEY_DEFAULT_FILTER_ID";
    private PaidFilterDialog mPaidFilterDialog;

    private LinearLayout mPaidFilterLayout;

    TextView mFreeCountText;

    RelativeLayout mLeftArrowLayout;
    RelativeLayout mRightArrowLayout;
    ClipRelativeLayout mClipLayout;

    private BlurDarkCornerController mBlurAndDarkHelper;

    private RelativeLayout mRecommendIcon;//推荐滤镜入口

    String currentFilterName;

    private FrameLayout orgImageView;
    View operator;

    private LinearLayout processAdjustPanel;
    private SeekBar seekBar;
    private ImageButton originalBtn;//对比的按钮

    BeautyTipsAnimatorView helpTips;

    RelativeLayout operatorContainer;


    /**
     * Message codes handled by the BeautyFilterHandler bound to the looper of the thread that
     * created this fragment.
     */
    private final static int MSG_REFRESH = 1;
    private final static int MSG_SCROLL = 2;
    private final static int MSG_TIPS = 3;


    /**
     * loadDefaultFilter does nothing until dataLoaded and viewReady are both true, and it runs its
     * body only once, because afterwards applied is true.
     */
    private boolean dataLoaded = false;
    private boolean viewReady = false;
    private boolean applied = false;


    /**
     * isScrollSettle is true only while the strip is settling; isScrollDrag stays true from a drag
     * until the strip goes idle, so a fling that follows a drag has both flags set.
     */
    private boolean isScrollSettle = false;
    private boolean isScrollDrag = false;
    /**
     * Consumed by the next user selection, which reads it to decide whether the name hint scrolls,
     * then resets it to true.
     */
    boolean shouldScrollSelectedPosition = true;

    private FilterRecommendDialog mTipDialog = null;

    boolean reportBlurStatus = false;
    boolean reportDarkStatus = false;

    /**
     * The GL surface view is handed over before the fragment is attached; the renderer created
     * later in doInitRenderer draws into it.
     */
    public static BeautyFilterEffectsFragment newInstance(MTGLSurfaceView mtglSurfaceView) {
        BeautyFilterEffectsFragment fragment = new BeautyFilterEffectsFragment();
        fragment.setGlSurfaceView(mtglSurfaceView);
        return fragment;
    }


    Handler handler = new BeautyFilterHandler(this, Looper.myLooper());
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new BeautyFilterSeekBarListener(this);

    private GestureImageView.LongClickListener longClickListener = new BeautyFilterGestureListener(this);
    private GestureImageView.DirectionFlingListener directionFlingListener = new BeautyFilterTouchListener(this);

    /**
     * Must run before setupFilterAdapter, which reads the render result through
     * mFilterRenderer.getProcessor().
     */
    private void doInitRenderer() {
        //初始化渲染器
        mFilterRenderer = new FilterController(activity, glSurfaceView, null);
        mFilterRenderer.setFilterListener(new FilterRenderListener(this));
        setGlController(mFilterRenderer);
        mFilterRenderer.init();
        glSurfaceView.requestRender();
    }

    /**
     * The first cancel only dismisses a visible help-tip animation and drops the reference, then
     * posts MSG_TIPS; only when no tip is showing does cancel reach the base class.
     */
    @Override
    public void requestCancel() {
        if (helpTips != null && helpTips.getVisibility() == View.VISIBLE) {
            helpTips.setVisibility(View.GONE);
            helpTips.stop();
            helpTips = null;
            handler.obtainMessage(MSG_TIPS).sendToTarget();
        } else {
            super.requestCancel();
        }
    }

    /**
     * Picks the group and filter to show first and builds the adapter around them. Example: if a
     * group numbered 5016 is present, the stored default filter id falls back to 1191. If the
     * remembered theme is neither downloaded nor built in, and is not 6008, the defaults switch to
     * 5016/1191, or to 0/0 when 5016 is absent. A web entity in the intent overrides both ids, and
     * its unparseable parts keep the defaults.
     */
    private void loadDefaultFilter() {
        if (applied || !viewReady || !dataLoaded || activity == null) {
            return;
        }

        if (mFilterGroups != null && !mFilterGroups.isEmpty()) {
            int mDefaultFilterGroupId = CameraConfig.getBeautifyChosenTheme(BaseApplication.getApplication());
            for (FilterGroup filterGroup : mFilterGroups) {
                if (filterGroup.getNumber() == 5016) {
                    haveTargetFilter = true;
                    break;
                }
            }
            int mDefaultFilterId = SpManager.getInt(activity, TABLE_NAME, DEFAULT_FILTER_ID_KEY,
                    haveTargetFilter ? 1191 : 0);
            WebEntity webEntity = activity != null ?
                    (WebEntity) activity.getIntent().getSerializableExtra("KEY_WEB_ENTITY") : null;
            // 判断默认滤镜主题是否已经被下载,如果没有被下载的话使用原片美滤镜
            FilterGroup defaultFilterGroup = FilterUtils.findGroupById(mFilterGroups, mDefaultFilterGroupId);
            // Theme 6008 is exempt from the download check and is kept even when not downloaded.
            if (!FilterUtils.isDownloadedOrInternal(activity, defaultFilterGroup) && mDefaultFilterGroupId != 6008) {
                mDefaultFilterGroupId = haveTargetFilter ? 5016 : 0;
                mDefaultFilterId = haveTargetFilter ? 1191 : 0;
            }
            int targetGroupId;
            int targetFilterId;
            if (webEntity == null) {
                targetGroupId = mDefaultFilterGroupId;
                targetFilterId = mDefaultFilterId;
            } else {
                targetGroupId = MathUtils.parseIntOrDefault(webEntity.getTheme(),
                        CameraConfig.getBeautifyChosenTheme(BaseApplication.getApplication()));
                targetFilterId = MathUtils.parseIntOrDefault(webEntity.getItem(), mDefaultFilterId);
            }
            FilterGroup targetGroup = FilterManager.getInstance(activity).getGroup(targetGroupId);
            FilterUtils.passThroughId(targetGroup, targetFilterId);
            // 判断默认滤镜主题是否已经被下载,如果没有被下载的话打开模板选择页
            if (targetGroup != null &&
                    !FilterUtils.isDownloadedOrInternal(activity, targetGroup) && targetGroupId != 6008) {
                GoFunctionUtils.openFilterCenterFrom(activity, webEntity, 3);
                setupFilterAdapter(mDefaultFilterGroupId, mDefaultFilterId);
            } else {
                setupFilterAdapter(targetGroupId, targetFilterId);
                Filter mDefaultFilter = FilterUtils.findFilter(activity, mFilterGroups, targetFilterId);
                // Posted to the list so the lock check runs after the adapter is attached; for a
                // locked filter the renderer is re-applied once the size-hint callback fires.
                mFilterIndexList.post(() -> {
                    boolean lock = MaterialDownloadManager.isLocked(mDefaultFilter);
                    if (lock) {
                        MaterialDownloadManager.showSizeHint(activity, mDefaultFilter,
                                (filter, completed) -> applyFilterToRenderer(), "FilterEffectsFragment");
                    }
                });
            }
            // Removing the extra stops a later pass, or shouldShowSubscribeTip, from treating the
            // same link as new.
            activity.getIntent().removeExtra("KEY_WEB_ENTITY");
        }

        // Set even when there are no groups, so this method never runs its body a second time.
        applied = true;
    }

    /**
     * Runs the hide on the UI thread only while the arrow is visible and the activity is still
     * alive, because this is reached from scroll callbacks.
     */
    private void hideLeftArrow() {
        if (mLeftArrowLayout != null && mLeftArrowLayout.getVisibility() == View.VISIBLE) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            getActivity().runOnUiThread(new BeautyFilterDelayRunnable(this));
        }
    }

    private void hideRightArrow() {
        if (mRightArrowLayout != null && mRightArrowLayout.getVisibility() == View.VISIBLE) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            getActivity().runOnUiThread(new DelayedHideRunnable(this));
        }

    }


    /**
     * False for subscribers or when nothing is selected; otherwise the current filter's group
     * number decides.
     */
    final boolean isFilterLockedForUser() {
        return !SubscribeStore.isSubscribed() && mCurrentFilter != null && FilterUtils.isPaidGroupLocked(activity.getApplication(), mCurrentFilter.getGroupNumber());
    }


    /**
     * Runs off the main thread from the load task. It publishes the groups and their sections,
     * marks data as loaded and wakes the handler, so the default filter can load once the view is
     * also ready.
     */
    final void loadFilterData() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        mFilterGroups = FilterManager.getInstance(activity.getApplication()).getFilterGroups();
        mFilterSections = FilterItemBuilder.build(mFilterGroups, false, false);

        dataLoaded = true;
        handler.obtainMessage(MSG_REFRESH).sendToTarget();

        // getBarrierCount reports one barrier for this fragment, and the wait happens only after
        // the data is in place.
        awaitBarrier();
    }

    final void showAdjustPanel() {
        processAdjustPanel.setVisibility(View.VISIBLE);
    }

    void refreshPreview() {
        Activity currentActivity = activity;
        if (currentActivity == null) {
            return;
        }
        // The visibility update is posted to the UI thread because refreshPreview is called from
        // applyFilterToRenderer, which may run on any selection path.
        currentActivity.runOnUiThread(new BeautyFilterVisibilityUpdater(this));
    }

    void scrollToSelectedFilter() {
        if (mFilterIndexList != null) {
            // The 300 ms delay lets the adapter finish laying out before the list scrolls to the
            // selection.
            mFilterIndexList.postDelayed(new BeautyFilterEffectsRunnable(this), 300L);
        }
    }

    private void scrollToEnd() {
        if (mFilterIndexList != null) {
            mFilterIndexList.scrollToEnd();
        }
    }

    private void scrollToStart() {
        if (mFilterIndexList != null) {
            mFilterIndexList.scrollToStart();
        }
    }

    /**
     * Shows the arrow only if it is hidden and clips the filter strip by 30 dp on that side, so
     * the two do not overlap.
     */
    private void showLeftArrow() {
        if (mLeftArrowLayout != null && mLeftArrowLayout.getVisibility() != View.VISIBLE) {
            mLeftArrowLayout.setVisibility(View.VISIBLE);
            mClipLayout.setLeftClip(DensityUtil.dpToPx(30.0F));
            mClipLayout.refreshClip();
        }
    }

    /**
     * Marks the dialog as shown in prefs straight away, so it appears at most once even if it is
     * dismissed without a choice.
     */
    final void showTipDialog() {
        mTipDialog = new FilterRecommendDialog(activity);
        mTipDialog.setListener(new FilterGroupSelectListener(this));
        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
        BeautyPrefs.setShowTipDialog(activity, false);
    }

    private void showRightArrow() {
        if (mRightArrowLayout != null && mRightArrowLayout.getVisibility() != View.VISIBLE) {
            mRightArrowLayout.setVisibility(View.VISIBLE);
            mClipLayout.setRightCip(DensityUtil.dpToPx(30.0F));
            mClipLayout.refreshClip();
        }
    }

    protected void onModuleShow() {

    }


    /**
     * One barrier, matched by the awaitBarrier call in loadFilterData.
     */
    @Override
    protected int getBarrierCount() {
        return 1;
    }

    private void reportFilterEvent() {
        Map<String, String> filterDict = new HashMap<>(8);
        long filterCenterFilterId = 0;
        if (mCurrentFilter != null) {
            filterCenterFilterId = mCurrentFilter.getFilterId();
        }

        filterDict.put("美颜特效应用", "PFI" + filterCenterFilterId);
        filterDict.put("虚化", mBlurAndDarkHelper.isBlurChecked() ? "开" : "关");
        filterDict.put("暗角", !mBlurAndDarkHelper.isDarkCornerChecked() ? "关" : "开");
        if (filterCenterFilterId == 0) {
            filterDict.put("特效程度滑竿值", String.valueOf(0));
        } else {
            filterDict.put("特效程度滑竿值", String.valueOf(seekBar.getProgress()));
        }
    }

    /**
     * Packs the applied settings as floats in a fixed order: blur flag, dark-corner flag, filter
     * id, strength. Example: blur on, dark off, filter 42 at alpha 75 gives [1, 0, 42, 0.75]. With
     * no filter selected, the last two values are 0.
     */
    @Override
    protected ArrayList<Float> prepareApply() {
        boolean thinBody = BeautyPrefs.isFlagEnabled(BaseApplication.getApplication(), "SP_KEY_BLUR_ON_OFF_AREA");
        boolean bigEye = BeautyPrefs.isFlagSet(BaseApplication.getApplication(), "SP_KEY_DARK_ON_OFF_AREA");
        ArrayList<Float> floats = new ArrayList<>();
        floats.add(thinBody ? 1f : 0f);
        floats.add(bigEye ? 1f : 0f);
        floats.add((float) getCurrentFilterId());
        floats.add(getCurrentAlpha() / 100f);
        return floats;
    }


    /**
     * @return 所选滤镜的强度或0
     */
    public int getCurrentAlpha() {
        if (mCurrentFilter != null) {
            return mCurrentFilter.getAlpha();
        } else {
            return 0;
        }
    }


    /**
     * @return 所选滤镜的滤镜id或0
     */
    public long getCurrentFilterId() {
        if (mCurrentFilter != null) {
            return mCurrentFilter.getFilterId();
        } else {
            return 0;
        }
    }

    /**
     * Synchronized, and guarded by mInitiated, so the renderer is created and the default filter
     * applied only once, however often the entrance end fires.
     */
    @Override
    public synchronized void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        if (state != 2 || mInitiated || activity == null) return;
        doInitRenderer();
        mInitiated = true;
        loadDefaultFilter();
        // Device model FJL21 waits 600 ms instead of 300 before the animation runnable starts.
        int postDelayed = "FJL21".equals(DensityUtil.getModel()) ? 600 : 300;

        handler.obtainMessage(MSG_TIPS).sendToTarget();

        handler.postDelayed(new FilterAnimationRunnable(this), postDelayed);
    }

    /**
     * For an unsubscribed user on a locked paid group whose module flag is not set, this either
     * opens the subscribe page and returns without saving, or queues the paid dialog step ahead of
     * the save. The dialog's callback receives that step's handle. On the early returns the module
     * flag is not cleared.
     */
    @Override
    protected void applyMenu() {
        EventQueue queue = new EventQueue();

        FilterGroup item = FilterManager.getInstance(activity).getGroup(currentGroupId);
        if (!SubscribeStore.isSubscribed() && FilterUtils.isPaidLockedGroup(item)
                && !FeatureFlagStore.getInstance().isFlagSet(getModuleId())) {
            if (SubscribeStore.shouldOpenSubscribePage(activity)) {
                if (BeautyPrefs.isTrialEnabled()) {
                    if (FeatureFlagStore.getInstance().isSupported()) {
                        showPurchaseDialog();
                        return;
                    }
                    SubscribeActivity.launchWithSource(activity, "filter" + mCurrentFilterId);
                    return;
                }
                SubscribeActivity.launchWithSource(activity, "filter" + mCurrentFilterId);
                return;
            }
            mPaidFilterDialog = new PaidFilterDialog(activity, BeautyFilterEffectsFragment.this, item, true)
                    .setSource("beautify_select");

            queue.register(__ -> mPaidFilterDialog
                    .setCallback(new BeautyFilterPanelCallback(this, __))
                    .show());
        }
        FeatureFlagStore.getInstance().setFlag(getModuleId(), false);
        // Registered last, so the queue reaches saveFilterState only after any paid-filter dialog
        // step ahead of it.
        queue.register(__ -> saveFilterState());
        queue.trigger();
    }


    /**
     * Remembers the final theme and filter id for later sessions only when a filter is selected,
     * after the base class has applied the menu.
     */
    private void saveFilterState() {
        super.applyMenu();
        if (mCurrentFilter != null) {
            CameraConfig.setBeautifyFinalUsedTheme(activity,
                    mCurrentFilter.getGroupNumber());
            CameraConfig.setBeautifyFinalUsedFilter(activity,
                    mCurrentFilter.getFilterId().intValue());
        }
        reportFilterEvent();
        if (mFilterAdapter != null) {
            if (mBlurAndDarkHelper.isBlurChecked() && reportBlurStatus) {

            }
            if (mBlurAndDarkHelper.isDarkCornerChecked() && reportDarkStatus) {

            }
        }
    }


    /**
     * 应用滤镜
     */
    private void applyFilterToRenderer() {
        if (!mInitiated) {
            return;
        }
        if (mFilterRenderer != null) {
            mFilterRenderer.setFilter(mCurrentFilter);
            if (FilterUtils.isSingleEffect(mCurrentFilter)) {
                mFilterRenderer.setFilterIntensity(mCurrentFilter.getAlpha() / 100F);
            } else {
                mFilterRenderer.setFilterAlpha(mCurrentFilter.getAlpha() / 100F);
            }
            refreshPreview();
            updateContrastButton(mCurrentFilter.getFilterId().intValue(), mCurrentFilter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPaidFilterDialog != null) {
            mPaidFilterDialog.onActivityResult(requestCode, resultCode, data);
        }
        // A successful result for request 35 hides the paid-filter banner and the free-count text.
        if (requestCode == 35 && resultCode == Activity.RESULT_OK) {
            mPaidFilterLayout.setVisibility(View.GONE);
            mFreeCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // Clicks within 300 ms of the previous one are dropped, before the base class sees them.
        if (isRapidClick(300)) {
            return;
        }
        super.onClick(v);

        switch (v.getId()) {
            case R.id.rl_left_arrow:
                mLeftArrowLayout.setVisibility(View.GONE);
                scrollToStart();
                break;
            case R.id.rl_right_arrow:
                mRightArrowLayout.setVisibility(View.GONE);
                scrollToEnd();
                break;
            // Tapping the filter name acts only for a locked filter: it opens the subscribe page
            // or a paid dialog for the current group.
            case R.id.rl_filter_name:
                if (isFilterLockedForUser()) {
                    if (SubscribeStore.shouldOpenSubscribePage(activity)) {
                        SubscribeActivity.launchWithSource(activity, "filter" + mCurrentFilterId);
                    } else {
                        FilterGroup mFilterGroup = FilterUtils.findGroupById(mFilterGroups, currentGroupId);
                        mPaidFilterDialog = new PaidFilterDialog(activity, BeautyFilterEffectsFragment.this, mFilterGroup, true).setSource("beautify_paidicon").setCallback(new BeautyFilterEffectsCallback(this));
                        mPaidFilterDialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // state goes back to 0 and data loading starts off the main thread. The download listener
        // registered here is removed in onDestroy.
        ignoreDebounce = true;
        state = 0;
        TaskExecutor.executeFast(new BeautyFilterApplyTask(this, "BeautifyLoadFilterDataTask"));
        show = CameraConfig.isBeautifyShowFilterAnimation(BaseApplication.getApplication());
        FilterManager.getInstance(activity).addListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_filter_effects, container, false);
        orgImageView = rootView.findViewById(R.id.beauty_view_area);
        operator = rootView.findViewById(R.id.beauty_bottom_menu);


        realtimeFilterImageView = rootView.findViewById(R.id.riv_beauty_process_show);

        realtimeFilterImageView.setOnLongClickListener(longClickListener);
        realtimeFilterImageView.setOnDirectionFlingListener(directionFlingListener);

        mFilterIndexList = rootView.findViewById(R.id.rv_filter_submodule_new);
        mFilterIndexList.setOnRecyclerUnScrollListener(new RecyclerUnScrollListener());
        mFilterIndexList.setOnRecyclerScrollListener(new RecyclerScrollListener());
        mFilterNameText = rootView.findViewById(R.id.tv_beauty_filter_name);
        processAdjustPanel = rootView.findViewById(R.id.filterSeekBars);
        seekBar = rootView.findViewById(R.id.toolbar_effect_level_sb);

        originalBtn = rootView.findViewById(R.id.toolbar_effect_contrast_imb);
        // The contrast button is driven by touch rather than click, so the original shows only
        // while the button is held.
        originalBtn.setOnTouchListener(new ContrastTouchListener());
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        // The adjust panel starts hidden; showAdjustPanel reveals it.
        processAdjustPanel.setVisibility(View.GONE);
        helpTips = rootView.findViewById(R.id.btav_beauty_help_tip_animator);
        helpTips.setOnClickListener(new FilterPanelClickListener(this));

        operatorContainer = rootView.findViewById(R.id.ll_beauty_operator_container);
        ViewUtils.adjustForStatusBar(activity, operatorContainer);
        //虚化、暗角开关
        mBlurAndDarkHelper = new BlurDarkCornerController(activity, rootView);
        mBlurAndDarkHelper.setListener(new BeautyFilterTuneListener(this));
        mFreeCountText = rootView.findViewById(R.id.tv_left_free_count);
        mLeftArrowLayout = rootView.findViewById(R.id.rl_left_arrow);
        mLeftArrowLayout.setOnClickListener(this);
        mRightArrowLayout = rootView.findViewById(R.id.rl_right_arrow);
        mRightArrowLayout.setOnClickListener(this);
        mClipLayout = rootView.findViewById(R.id.rl_filter);
        mFilterNameView = rootView.findViewById(R.id.rl_filter_name);

        mFilterNameHint = new FilterNameView(activity, mFilterNameView);
        mFilterNameView.setOnClickListener(this);
        return rootView;
    }


    public void onModuleStart() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FilterTmpProcessor.getInstance().release();
        FilterManager.getInstance(activity).removeListener(this);
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
            mTipDialog = null;
        }
    }


    /**
     * When the adapter reported new ids while the fragment was in the background, the selection,
     * preview, seekbar and scroll position are rebuilt from currentGroupId and mCurrentFilterId.
     * The name hint is hidden if the user has subscribed since.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (restart) {
            if (mFilterAdapter != null) {
                mFilterAdapter.selectFilterByIds(
                        currentGroupId, mCurrentFilterId);
                updateRecommendVisibility(mCurrentFilterId);

                Filter filter = FilterUtils.findFilter(activity.getApplication(), mFilterGroups, mCurrentFilterId);
                if (filter != null) {

                    updateFilterSelectFromUser(mCurrentFilterId, filter, false, true);
                    updateSeekBarVisibility(mCurrentFilterId);
                }
                scrollToSelectedFilter();
                if (restart) {
                    restart = false;
                }

            }
        }
        if (mFilterNameHint != null && mFilterNameHint.isShown() && SubscribeStore.isSubscribed()) {
            mFilterNameHint.hide();
        }
        if (mTipDialog != null && mTipDialog.isShowing()) {

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 当前模块的名字
        titleText.setText(android.support.v7.appcompat.R.string.Widget_AppCompat_RatingBar_Indicator);

        setHelpVisible(false);

        // The blur and dark-corner switches are restored from prefs, which applyBlurDarkToggle
        // writes.
        mBlurAndDarkHelper.setBlurChecked(BeautyPrefs.isFlagEnabled(BaseApplication.getApplication(), "SP_KEY_BLUR_ON_OFF_AREA"));
        mBlurAndDarkHelper.setDarkCornerChecked(BeautyPrefs.isFlagSet(BaseApplication.getApplication(), "SP_KEY_DARK_ON_OFF_AREA"));


        // Opening this gate and posting MSG_REFRESH pairs with dataLoaded in loadFilterData;
        // whichever finishes last completes the pair.
        viewReady = true;
        handler.obtainMessage(MSG_REFRESH).sendToTarget();
        mPaidFilterLayout = view.findViewById(R.id.ll_paid_filter);
        mRecommendIcon = view.findViewById(R.id.ic_recommend);
    }

    /**
     * The help tip takes priority and is shown only the first time; the subscribe-tip check runs
     * in the background because it queries the filter group repository.
     */
    protected void showTips() {
        if (BeautyPrefs.isFirstShowHelpTip(BaseApplication.getApplication())) {
            BeautyPrefs.setFirstShowHelpTip(BaseApplication.getApplication(), false);
            helpTips.postDelayed(new BeautyFilterShowRunnable(this), 50);
        } else if (shouldShowSubscribeTip()) {
            ThreadUtils.runInBackground(new BeautyFilterUpdateRunnable(this));
        }
    }

    /**
     * Returns false when the activity was opened through a web entity, or when group 6019 is
     * missing. For the subscribe-guide case, isVip is cleared when the device is offline and the
     * group is not downloaded, or when the group is not paid-locked.
     */
    private boolean shouldShowSubscribeTip() {
        boolean isBandage = activity.getIntent().getSerializableExtra("KEY_WEB_ENTITY") != null;
        // 该条件目前恒为 false
        boolean isShow = false;
        if (BeautyPrefs.isTrialEnabled()) {
            isShow = false;
        }

        boolean isVip = SubscribeStore.isSubscribeEnabled()
                && !SubscribeStore.isSubscribed() && BeautyPrefs.isSubscribeGuideEnabled(activity);

        FilterGroup group = new FilterGroupRepository(BaseApplication.getApplication())
                .getGroupById(6019);

        if (group != null && isVip) {
            if (!NetworkUtils.isNetworkAvailable(activity) && group.getIsDownload() != 1) {
                isVip = false;
            }
            if (!FilterUtils.isPaidLockedGroup(group)) {
                isVip = false;
            }
        }

        return !isBandage && isShow && group != null && isVip;
    }

    protected void onPurchaseClick() {
        SubscribeActivity.launchWithSource(activity, "filter" + mCurrentFilterId);
    }

    protected void onUnlockClick() {
        SubscribeActivity.launchWithSource(activity, "filter" + mCurrentFilterId);
    }


    /**
     * Returns true for every event, so the button keeps receiving the gesture stream: down shows
     * the original image and up shows the processed one.
     */
    private final class ContrastTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mFilterRenderer.showOriginal();
                    originalBtn.setImageResource(R.drawable.beauty_contrast_btn_new_ic_pressed);
                    break;
                case MotionEvent.ACTION_MOVE:
                    originalBtn.setImageResource(R.drawable.beauty_contrast_btn_new_ic_pressed);
                    break;
                case MotionEvent.ACTION_UP:
                    mFilterRenderer.showProcessed();
                    originalBtn.setImageResource(R.drawable.beauty_contrast_btn_new_ic_normal);
                    break;
            }
            return true;
        }
    }

    /**
     * When the strip goes idle, both arrows are hidden and clicks are accepted again, after
     * RecyclerUnScrollListener disabled them.
     */
    private final class RecyclerScrollListener implements FilterIndexRecyclerView.OnRecyclerScrollListener {
        @Override
        public void onScrolled(int state) {
            isScrollSettle = state == RecyclerView.SCROLL_STATE_SETTLING;
            if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                isScrollDrag = true;
            } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
                isScrollDrag = false;
            }
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                hideLeftArrow();
                hideRightArrow();
                mFilterIndexList.setClickable(true);
            }
        }
    }

    /**
     * Arrows appear only during a settle that follows a drag and when showLight is set; clicks are
     * blocked meanwhile. A positive dy shows the right arrow and hides the left one; zero or
     * negative does the opposite.
     */
    private final class RecyclerUnScrollListener implements FilterIndexRecyclerView.OnRecyclerUnScrollListener {
        @Override
        public void onUnScrolled(int dx, int dy, int left, boolean showLight) {
            if (isScrollSettle && isScrollDrag && showLight) {
                mFilterIndexList.setClickable(false);
                if (dy > 0) {
                    showRightArrow();
                    hideLeftArrow();
                } else {
                    showLeftArrow();
                    hideRightArrow();
                }
            }
        }
    }

    /**
     * Shows the name and starts the fade-out; FilterEffectsAnimListener receives the animation
     * callbacks.
     */
    private void showFilterName(String name) {
        if (activity == null) {
            return;
        }
        Animation alphaAnimation = AnimationUtils.loadAnimation(activity, R.anim.filter_name_alpha_out);
        alphaAnimation.setAnimationListener(new FilterEffectsAnimListener(this));
        mFilterNameText.setText(name);
        mFilterNameText.setVisibility(View.VISIBLE);
        mFilterNameText.startAnimation(alphaAnimation);
    }

    private void logFilterSelect(String name) {
        HashMap<String, String> map = new HashMap<>(8);
        map.put("filter_pkg_id", currentGroupId + "");
        map.put("filter_id", mCurrentFilterId + "");
        map.put("source", "beautify");

        Bundle bundle = new Bundle();
        bundle.putString("filter_pkg_id", currentGroupId + "");
        bundle.putString("filter_id", mCurrentFilterId + "");
        bundle.putString("source", "beautify");
    }

    /**
     * Marks the recommend entry as selected only when the given id belongs to the recommend group.
     */
    private void updateRecommendVisibility(int id) {
        if (mRecommendHelper != null) {
            boolean matchesFilterId = mRecommendHelper.matchesFilterId(id);
            mRecommendHelper.setSelected(matchesFilterId);
        }
    }

    /**
     * Id 0 hides the seekbar with GONE, which frees its space, whereas updateContrastButton uses
     * INVISIBLE.
     */
    private void updateSeekBarVisibility(int id) {
        if (id == 0) {
            seekBar.setVisibility(View.GONE);
        } else {
            seekBar.setVisibility(View.VISIBLE);
        }
    }

    private void initFilterConfig(int groupId, int filterId) {
        if (mFilterConfig == null) {
            mFilterConfig = ModelRewardManager.getDefault();
        }

        FilterGroup filterGroup = FilterUtils.findGroupById(mFilterGroups, groupId);
        if (filterGroup == null) {
            return;
        }
    }


    @Override
    protected String initProcessor() {
        return null;
    }

    /**
     * 初始化滤镜adapter
     */
    private void setupFilterAdapter(int groupId, int filterId) {
        if (activity == null || mFilterSections == null || mFilterSections.isEmpty()) {
            return;
        }

        ProcessedImage image = null;
        if (mFilterRenderer.getProcessor().getRenderResult() != null) {
            image = ProcessedImage.fromCenterSquare(mFilterRenderer.getProcessor().getRenderResult().getImage());
        }

        initFilterConfig(groupId, filterId);
        mFilterAdapter = new FilterAdapter(activity);
        FilterViewHolderFactory factory = new FilterViewHolderFactory(false);
        factory.setFilterCallback(image);
        mFilterAdapter.setBeautifyMode(false);

        mFilterAdapter.setListener(new FilterSelectListener());
        mFilterAdapter.setViewHolderFactory(factory);
        // The first section is passed as the initial one, then the given ids select the item
        // inside the adapter.
        mFilterAdapter.setData(mFilterSections, mFilterSections.get(0));
        mFilterAdapter.selectFilterByIds(groupId, filterId);

        mFilterIndexList.setFilterAdapter(mFilterAdapter);
        mFilterIndexList.postDelayed(new FilterEffectRunnable(this), 300);

        // The selection is applied as though the user made it, so the renderer, name hint, prefs
        // and seekbar all pick up the default.
        updateFilterSelectFromUser(
                filterId, FilterUtils.findFilter(
                        activity.getApplication(), mFilterGroups, filterId), false, true);
        updateSeekBarVisibility(filterId);

        if (!SubscribeStore.isSubscribeEnabled()) {
            getString(android.support.v7.appcompat.R.string.Platform_ThemeOverlay_AppCompat);
        }
        // The renderer masks follow the switches restored in onViewCreated.
        mFilterRenderer.setBodyMaskEnabled(mBlurAndDarkHelper.isBlurChecked());
        mFilterRenderer.setHairMaskEnabled(mBlurAndDarkHelper.isDarkCornerChecked());
        /** 设置“推荐”组*/
        setupRecommendGroup(filterId, image);
    }

    /**
     * Returns false for a null entity, an unknown group, or a group with fewer than two filters.
     * If the item id is not found, the group's first filter is used instead. The adapter moves to
     * the filter either way, but the filter is applied only when it differs from the current one;
     * locked filters wait for the size-hint callback.
     */
    boolean applyWebEntity(WebEntity entity) {

        if (entity == null) {
            return false;
        }
        loadFilterData();
        int groupId = MathUtils.parseInt(entity.getTheme());
        FilterGroup filterGroup = FilterUtils.findGroupById(mFilterGroups, groupId);
        if (filterGroup == null) {
            return false;
        }

        if (filterGroup.getFilterList() == null || filterGroup.getFilterList().size() <= 1) {
            return false;
        }
        Filter filterItem = FilterUtils.findFilterById(filterGroup, MathUtils.parseInt(entity.getItem()));
        if (filterItem == null) {
            filterItem = (Filter) filterGroup.getFilterlists().get(0);
        }
        if (filterItem != null && mFilterAdapter != null) {
            mFilterAdapter.selectFilterByIds(filterGroup.getNumber(), filterItem.getFilterId().intValue());
            updateRecommendVisibility(filterItem.getFilterId());
            scrollToSelectedFilter();
            if (filterItem.getFilterId().intValue() != mCurrentFilterId) {
                boolean locked = MaterialDownloadManager.isLocked(filterItem);
                if (locked) {
                    MaterialDownloadManager.showSizeHint(activity, filterItem,
                            (filter, download) -> {
                                if (filter != null) {
                                    updateFilterSelectFromUser(filter.getFilterId().intValue(), filter, false, true);
                                    updateSeekBarVisibility(filter.getFilterId());
                                    // The selection is re-synced only if the adapter still points
                                    // at the same filter once the hint completes, so a newer
                                    // choice made during the wait is kept.
                                    if (mFilterAdapter.getCurrentFilter() != null && mFilterAdapter.getCurrentFilter().getFilterId().equals(filter.getFilterId())) {
                                        mFilterAdapter.selectFilterByIds(filter.getGroupNumber(), filter.getFilterId().intValue());
                                        updateRecommendVisibility(filter.getFilterId());
                                        scrollToSelectedFilter();
                                    }
                                }
                            }, "FilterEffectsFragment");
                } else {
                    updateFilterSelectFromUser(filterItem.getFilterId().intValue(), filterItem, false, true);
                    updateSeekBarVisibility(filterItem.getFilterId());
                    initFilterConfig(filterGroup.getNumber(), filterItem.getFilterId().intValue());
                }
            }
        }
        return true;
    }

    private void handleIntentEntity(Intent intent) {

        WebEntity webEntity = (WebEntity) intent.getSerializableExtra
                ("KEY_WEB_ENTITY");
        applyWebEntity(webEntity);

    }

    public void handleNewIntent(Intent intent) {

        handleIntentEntity(intent);

    }


    /**
     * 设置“推荐”组
     *
     * @param cacheFilterId     滤镜id
     * @param cacheFilterBitmap 滤镜预览图
     */
    private void setupRecommendGroup(int cacheFilterId, ProcessedImage cacheFilterBitmap) {
        FilterManager mFilterManager = FilterManager.getInstance(activity);
        FilterRecommendGroup recommendGroup = mFilterManager.getRecommendGroup();
        if (recommendGroup == null) {
            return;
        }

        recommendGroup.initFilterList(activity);

        mRecommendHelper = new RecommendFilterAdapter(activity, recommendGroup, mRecommendIcon);
        mRecommendHelper.setListener(new BeautyFilterListener(this));
        mRecommendHelper.setVisible(false);

        if (cacheFilterBitmap != null) {
            mRecommendHelper.applyPreview(cacheFilterBitmap);
        }
        updateRecommendVisibility(cacheFilterId);
    }

    @Override
    public void onCanceled() {
    }

    /**
     * Every download event goes to both the recommend entry and the adapter, through one shared
     * holder.
     */
    @Override
    public void onEventWithMessage(FilterGroup filterGroup, int position, String message) {
        if (mSelectedFilter == null) {
            mSelectedFilter = new PositionedValue<>();
        }
        mSelectedFilter.setPosition(position);
        mSelectedFilter.setValue(filterGroup);


        if (mRecommendHelper != null) {
            mRecommendHelper.onDownloadStateChanged(mSelectedFilter);
        }

        if (mFilterAdapter != null) {
            mFilterAdapter.onGroupUpdate(mSelectedFilter);
        }

    }


    /**
     * The update is moved off the calling thread, and only once an adapter exists to receive it.
     */
    @Override
    public void onEvent(FilterGroup template, int position) {
        if (mFilterAdapter != null) {
            ThreadUtils.runInBackground(new FilterGroupRunnable(this, template, position));
        }
    }


    /**
     * Records the module id, both switches and the selected filter, which may be null, in the
     * image stack model.
     */
    @Override
    public void applyToStack(ImageStackModel model) {
        super.applyToStack(model);
        model.setEditType(getModuleId());
        model.setBlur(mBlurAndDarkHelper.isBlurChecked());
        model.setDark(mBlurAndDarkHelper.isDarkCornerChecked());
        model.setFilterEntity(mCurrentFilter);
    }

    /**
     * 描述：滤镜切换中监听器
     */
    class FilterSelectListener implements FilterChangeListener {


        /**
         * Reselecting the current id only refreshes the contrast button. Locked filters are
         * applied from the size-hint callback. For unlocked ones, a user selection consumes
         * shouldScrollSelectedPosition, while other selections always scroll the hint. In every
         * case the list scrolls to the section and the recommend state is updated.
         */
        @Override
        public void onFilterSelected(int sectionIndex, Filter filter, int sectionCount, boolean isFormUser) {
            if (filter == null) {
                return;
            }
            int filterId = filter.getFilterId().intValue();
            if (mCurrentFilterId == filterId) {
                updateContrastButton(filterId, filter);
                return;
            }
            boolean locked = MaterialDownloadManager.isLocked(filter);
            if (locked) {
                MaterialDownloadManager.showSizeHint(activity, filter,
                        (materialFilter, completed) -> updateFilterSelectFromUser(filterId, filter, false, true),
                        "FilterEffectsFragment");
            } else {
                updateFilterSelectFromUser(filterId, filter,
                        false, isFormUser ? shouldScrollSelectedPosition : true);
                shouldScrollSelectedPosition = true;
            }
            if (mFilterIndexList != null) {
                mFilterIndexList.smoothScrollToItem(sectionIndex);
            }
            updateRecommendVisibility(filterId);
        }


        /**
         * Only records the ids and sets restart; onResume applies them.
         */
        @Override
        public void onFilterIdsChanged(int groupId, int filterId) {
            restart = true;
            currentGroupId = groupId;
            mCurrentFilterId = filterId;
        }

        @Override
        public void onPositionChanged(int templateIndex, int templateId) {
        }

        @Override
        public void onFilterChanged(Filter item) {
        }

        @Override
        public void onSectionSelected(int sectionIndex) {
        }


        @Override
        public void onMoreClick() {
            FilterCenterActivity.start(activity, 3);
        }
    }

    /**
     * Saves both switches to prefs, sets the renderer masks, shows one of four stroke tips 100 dp
     * above the operator container, and then refreshes the contrast button, which depends on the
     * switches. Both booleans together pick the tip: previousBlur with previousDark gives
     * blur-open, previousBlur alone gives blur-close.
     */
    void applyBlurDarkToggle(boolean previousBlur, boolean previousDark) {
        BeautyPrefs.setFlag(BaseApplication.getApplication(), "SP_KEY_BLUR_ON_OFF_AREA", mBlurAndDarkHelper.isBlurChecked());
        BeautyPrefs.saveFlag(BaseApplication.getApplication(), "SP_KEY_DARK_ON_OFF_AREA", mBlurAndDarkHelper.isDarkCornerChecked());
        mFilterRenderer.setBodyMaskEnabled(mBlurAndDarkHelper.isBlurChecked());
        mFilterRenderer.setHairMaskEnabled(mBlurAndDarkHelper.isDarkCornerChecked());
        if (previousBlur) {
            if (previousDark) {
                ToastUtil.showStrokeTip(activity, getString(R.string.beauty_submodule_blur_open), operatorContainer.getHeight() + DensityUtil.dpToPx(100));
            } else {
                ToastUtil.showStrokeTip(activity, getString(R.string.beauty_submodule_blur_close), operatorContainer.getHeight() + DensityUtil.dpToPx(100));
            }
        } else {
            if (previousDark) {
                ToastUtil.showStrokeTip(activity, getString(R.string.beauty_submodule_dark_open), operatorContainer.getHeight() + DensityUtil.dpToPx(100));
            } else {
                ToastUtil.showStrokeTip(activity, getString(R.string.beauty_submodule_dark_close), operatorContainer.getHeight() + DensityUtil.dpToPx(100));
            }
        }
        if (mCurrentFilter != null) {
            int filterId = mCurrentFilter.getFilterId().intValue();
            updateContrastButton(filterId, mCurrentFilter);
        }
    }

    /**
     * The order matters here. The contrast button reads the filter's alpha before the saved degree
     * is loaded into it, and the lock check in the name hint needs mCurrentFilter already
     * assigned. The id and the theme are then persisted, so loadDefaultFilter restores them next
     * time, and last the renderer is updated.
     */
    private void updateFilterSelectFromUser(int filterId, Filter filter, boolean fromDefault, boolean showUpScroll) {
        if (filter == null) {
            return;
        }
        updateContrastButton(filterId, filter);

        mCurrentFilterId = filterId;
        currentGroupId = filter.getGroupNumber();
        mCurrentFilter = filter;
        mCurrentFilter.setAlpha(CameraConfig.getBeautifyFilterDegree(mCurrentFilter));
        FilterGroup objectGroup = FilterDatabase.queryById(activity,
                FilterGroup.class, filter.getGroupNumber());
        mFilterNameHint.showFilter(mCurrentFilter, objectGroup, isFilterLockedForUser(), showUpScroll);

        syncSeekBarWithFilter();

        SpManager.putInt(activity, TABLE_NAME, DEFAULT_FILTER_ID_KEY, mCurrentFilterId);

        int groupId = filter.getGroupNumber();
        CameraConfig.setBeautifyChosenTheme(BaseApplication.getApplication(), groupId);
        Debug.d("Filter", "记忆当前选择的主题===" + groupId);

        applyFilterToRenderer();

    }


    /**
     * The seekbar shows for any non-zero id. The contrast button shows when the id is 538, when
     * blur or dark corner is on, or when a non-zero filter has non-zero alpha. Example: id 0 with
     * both switches off hides both; id 0 with blur on shows only the button.
     */
    void updateContrastButton(long filterId, Filter filter) {
        boolean c0 = filterId != 0;
        seekBar.setVisibility(c0 ? View.VISIBLE : View.INVISIBLE);
        boolean c1 = filterId == 538 && filterId != 0;
        final boolean c2 = mBlurAndDarkHelper.isBlurChecked() || mBlurAndDarkHelper.isDarkCornerChecked();
        final boolean c3 = filter.getAlpha() != 0 && filterId != 0;
        int showContrast = (c1 | c2 | c3) ? 1 : 0;
        originalBtn.setVisibility(showContrast == 1 ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * The seekbar progress is the filter's alpha.
     */
    private void syncSeekBarWithFilter() {
        if (mCurrentFilter != null) {
            seekBar.setProgress(mCurrentFilter.getAlpha());
        }
    }

}
