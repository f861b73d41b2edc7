/*
 * Runs a camera filter panel in a fragment: a horizontal filter list, a category strip, a
 * recommended-filter row, an intensity seek bar and arrow hints. Its state comes from an
 * activity-scoped BeautyFilterViewModel. The LiveData observers registered in onViewCreated
 * rebuild the adapters, set the seek bar and sync the blur and dark-corner checks. A pick in
 * FilterAdapter comes back through onFilterSelected(int, Filter, int, boolean), which records
 * where the pick came from and whether the category changed, then hands the filter to the view
 * model. The applied filter observed later goes to the host through FilterEffectListener with
 * those recorded flags. Download events from FilterManager go to the recommend and filter
 * adapters, and onEvent first moves them to the UI thread.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ViewModelProviders;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.beautymain.utils.FastLinearLayoutManager;
import com.norsato.materialmanager.DownloadEventListener;
import com.norsato.materialmanager.FilterManager;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.ResourceUtils;
import com.norsato.util.ThreadUtils;
import com.norsato.util.ViewUtils;
import com.norsato.widget.FilterIndexRecyclerView;
import com.norsato.widget.UpDownSeekBar;
import com.elrovio.camera.CameraActivity;
import com.elrovio.camera.CameraViewModel;
import com.elrovio.camera.face.FilterCategoryHelper;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.adapter.FilterAdapter;
import com.elrovio.camera.filter.bean.FilterGroupNode;
import com.elrovio.camera.filter.bean.FilterItem;
import com.elrovio.camera.filter.factory.FilterViewHolderFactory;
import com.elrovio.camera.filter.listener.FilterChangeListener;
import com.elrovio.camera.mvp.CameraFlags;
import com.elrovio.camera.widget.CameraContractImageView;
import com.elrovio.camera.widget.CheckImageView;
import com.renvozo.library.util.app.ResourcesUtils;
import com.renvozo.library.util.device.DensityUtil;
import com.renvozo.template.bean.FaceDataConverter;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.FilterRecommendGroup;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.BeautyEffectFragmentBinding;
import com.tormero.easycamera.beaytysnap.beautycam.data.FilterGroupInfo;
import com.tormero.easycamera.beaytysnap.beautycam.data.FilterPanelData;
import com.tormero.easycamera.beaytysnap.beautycam.data.PositionedValue;
import com.tormero.easycamera.beaytysnap.beautycam.filter.CameraLayoutHelper;
import com.tormero.easycamera.beaytysnap.beautycam.filter.FilterUpdateListener;
import com.tormero.easycamera.beaytysnap.beautycam.filtercenter.FilterCenterActivity;

import app.common.config.CameraConfig;
import app.config.FilterConfig;
import app.filter.recommend.RecommendFilterAdapter;

import java.util.List;

/**
 * Acts as its own LifecycleOwner and as the listener for the check images, the contract view, the
 * filter list's scroll callbacks, the adapter's filter events and FilterManager downloads, so
 * every one of these sources reads and writes the same fields below.
 */
public class BeautyFilterEffectNewFragment extends BaseFragment implements LifecycleOwner, FilterUpdateListener,
        View.OnClickListener, CheckImageView.CheckImageListener, CameraContractImageView.ContractListener,
        FilterIndexRecyclerView.OnRecyclerScrollListener, FilterIndexRecyclerView.OnRecyclerUnScrollListener,
        FilterChangeListener, DownloadEventListener<FilterGroup> {
    public static final String TAG = "BeautyFilterEffectNewFragment";
    /**
     * Created lazily in initViewModel; the view model is added to it as an observer so it receives
     * this registry's lifecycle events.
     */
    private LifecycleRegistry mLifecycleRegistry;
    /**
     * Null until onCreateView; many public setters check it because they can be called before the
     * view exists.
     */
    BeautyEffectFragmentBinding binding;
    private FilterEffectListener listener;
    BeautyFilterViewModel viewModel;
    private CameraLayoutHelper effectHelper;
    private RecommendFilterAdapter recommendHelper;

    /**
     * Guard flags: setBlurChecked and setDarkCornerChecked clear them around a programmatic
     * setChecked, so onCheckChanged, if it is reached, does not report that sync to the listener.
     */
    private boolean blurCheckEnabled = true;
    private boolean darkCornerCheckEnabled = true;
    FilterAdapter filterAdapter;
    SortAdapter sortAdapter;
    /**
     * Mirrors the seek bar's enabled state; updateSeekBarStyle picks the normal or the disabled
     * drawables from it.
     */
    private boolean seekBarEnabled = true;
    /**
     * Set in onFilterSelected(int, …) when the picked filter's group differs from currentIndex. It
     * is read once by onFilterSelected(Filter) and then cleared there.
     */
    private boolean filterChanged = false;
    SeekBar.OnSeekBarChangeListener seekBarListener;
    /**
     * Panel tab. Value 1 enables the right-arrow seek hint in onSeekShown, applySeekBar,
     * toggleSeekHint and the slider observer. Value 2 makes onResume rerun the tab selection.
     */
    private int tabType;
    private boolean isFaceTab = true;
    private boolean darkMode = true;
    /**
     * isSettling is true only while onScrolled last reported state 2. isDragging is set by state 1
     * and cleared only by state 0, so it stays true through the settle that follows a drag.
     */
    private boolean isSettling = false;
    private boolean isDragging = false;
    /**
     * Cleared by pauseAnimation and restored after each applied filter; together with fromUser it
     * decides the animate value passed to the host.
     */
    private boolean animateFilter = true;
    private boolean collectMode = false;
    /**
     * Row text colors for SortAdapter, chosen by darkMode.
     */
    private ColorStateList selectedTextColor;
    private ColorStateList normalTextColor;
    /**
     * One holder reused for every onEventWithMessage call; its position and value are overwritten
     * before each applyFilterGroup.
     */
    PositionedValue<FilterGroup> pendingGroups = new PositionedValue<>();
    /**
     * Passed to CameraLayoutHelper.adjustLayoutMargins; starts at 1 until setSeekPosition changes
     * it.
     */
    private int seekPosition = 1;
    private int itemWidth;
    /**
     * Category index of the current filter. applyFilterState and onFilterSelected keep it in step
     * with FilterConfig's stored category and the view model's beauty level, and SortAdapter marks
     * the matching row.
     */
    int currentIndex;
    private CameraViewModel cameraViewModel;
    @CameraFlags.CameraMode
    private int cameraSource;
    /**
     * Origin of the latest list selection. It is stored before selectFilter so the later
     * applied-filter callback can read it.
     */
    private boolean fromUser = false;
    List<FilterGroupInfo> sortList;

    /**
     * Seek bar changes are routed through a forwarder object that holds this fragment.
     */
    private void initSeekBarListener() {
        binding.intensitySeekBar.setOnSeekBarChangeListener(new BeautyFilterSeekBarForwarder(this));
    }

    /**
     * Shows a 30dp left clip and the seek bar container, then after 2000 ms sets the clip back to
     * 0 and hides the container. The Handler is built inside runOnUiThread, so it binds to the
     * main looper and the delayed reset runs on the UI thread.
     */
    private void showLeftClipHint() {
        if (binding != null) {
            binding.clipLayout.setLeftClip(DensityUtil.dip2px(30.0F));
            binding.clipLayout.applyClip();
            binding.seekbarContainerLayout.setVisibility(View.VISIBLE);
        }
        // Returns before the reset is scheduled if the activity is gone or finishing, leaving the
        // clip shown.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                binding.clipLayout.setLeftClip(DensityUtil.dip2px(0.0F));
                binding.clipLayout.applyClip();
                binding.seekbarContainerLayout.setVisibility(View.GONE);
            }, 2000);
        });
    }

    /**
     * The right arrow is shown only while CameraConfig still reports the seek hint as on.
     */
    private void showHintLayout() {
        if (binding != null) {
            binding.leftArrowLayout.setVisibility(View.VISIBLE);
            if (CameraConfig.isShowSeekHint(activity) && binding.rightArrowLayout != null) {
                binding.rightArrowLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reveals the collect layout with a 30dp left clip; does nothing if it is already visible.
     */
    private void showLeftArrow() {
        if (binding != null && binding.collectLayout.getVisibility() != View.VISIBLE) {
            binding.collectLayout.setVisibility(View.VISIBLE);
            binding.clipLayout.setLeftClip(DensityUtil.dip2px(30.0F));
            binding.clipLayout.applyClip();
        }
    }

    /**
     * Reveals the blur container with a 30dp right clip, but only while the collect layout is
     * hidden.
     */
    private void showRightArrow() {
        if (binding != null && binding.collectLayout.getVisibility() != View.VISIBLE) {
            binding.blurContainerLayout.setVisibility(View.VISIBLE);
            binding.clipLayout.setRightCip(DensityUtil.dip2px(30.0F));
            binding.clipLayout.applyClip();
        }
    }

    private void hideTipView() {
        if (binding != null && binding.leftArrowLayout.getVisibility() == View.VISIBLE) {
            binding.leftArrowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the value under EXTRA_FROM; onListScrolled reads it back and passes it to
     * FilterCenterActivity.
     */
    public static BeautyFilterEffectNewFragment newInstance(int filter) {
        BeautyFilterEffectNewFragment fragment = new BeautyFilterEffectNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_FROM", filter);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void hideSeekHint() {
        if (binding != null && binding.rightArrowLayout.getVisibility() == View.VISIBLE) {
            binding.rightArrowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the collect layout and removes the left clip after 500 ms, building the Handler on the
     * UI thread as showLeftClipHint does. The visibility check runs now, not when the delay fires.
     */
    private void hideLeftArrow() {
        if (binding != null && binding.collectLayout.getVisibility() == View.VISIBLE) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    binding.collectLayout.setVisibility(View.GONE);
                    binding.clipLayout.setLeftClip(0);
                    binding.clipLayout.applyClip();
                }, 500);
            });
        }
    }

    /**
     * Same as hideLeftArrow, but for the blur container and the right clip.
     */
    private void hideRightArrow() {
        if (binding != null && binding.blurContainerLayout.getVisibility() == View.VISIBLE) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    binding.blurContainerLayout.setVisibility(View.GONE);
                    binding.clipLayout.setRightCip(0);
                    binding.clipLayout.applyClip();
                }, 500);
            });
        }
    }

    /**
     * Stores the position before using it because effectHelper is null until onCreateView;
     * onViewCreated later applies the stored value.
     */
    private void applySeekPosition(int i) {
        seekPosition = i;
        if (effectHelper != null) {
            effectHelper.adjustLayoutMargins(false, binding.blurLineView, binding.recommendLayout, binding.dismissArrowLayout, seekPosition);
        }
    }

    /**
     * Each observer uses this fragment as its owner and most of them touch binding, so this must
     * run after onCreateView; onViewCreated reaches it through initViewModel.
     */
    private void observeViewModel() {
        viewModel.getResetVisible().observe(this, this::applyFilterState);
        // selectFilter (a pick in the list) posts the applied filter: onFilterSelected hands it on.
        viewModel.getAppliedFilter().observe(this, this::onFilterSelected);
        viewModel.getFilterUpdated().observe(this, event -> notifyRefresh());
        viewModel.getFilterInfo().observe(this, this::bindFilterState);
        viewModel.getShareOptions().observe(this, this::applyCheckStates);
        viewModel.getNetworkError().observe(this, event -> hideSeekBar(binding.intensitySeekBar));
        // In tab 1 a visible slider state also shows the right-arrow hint before the bar is set.
        viewModel.getSliderState().observe(this, seekBarState -> {
            if (seekBarState.visible && tabType == 1) {
                binding.rightArrowLayout.setVisibility(View.VISIBLE);
            }
            applySeekBar(binding.intensitySeekBar, seekBarState.level, seekBarState.offset,
                    seekBarState.dragging, seekBarState.visible);
        });
        viewModel.getProgressVisible().observe(this, event -> toggleSeekHint(binding.intensitySeekBar));
        viewModel.getBarVisible().observe(this, this::setSeekEnabled);
        viewModel.getSelectedFilter().observe(this, new BeautyFilterChangeObserver(this));
        viewModel.getBottomMenuVisible().observe(this, new BeautyFilterVisibilityObserver(this));
    }

    /**
     * Marks the recommend row selected when it matches filterId; does nothing until setupRecommend
     * has built the helper.
     */
    private void updateFilterSelection(int filterId) {
        if (recommendHelper != null) {
            boolean filterSelected = recommendHelper.matchesFilterId(filterId);
            recommendHelper.setSelected(filterSelected);
        }
    }

    /**
     * Wires click and check listeners and sets the initial check images. The dark-corner layout
     * starts hidden and the seek bar's default color is transparent.
     */
    private void setupViews() {
        binding.checkImageView.setOnCheckImageViewCheckListener(this);
        binding.secondCheckImageView.setOnCheckImageViewCheckListener(this);

        binding.darkCornerLayout.setOnClickListener(this);
        binding.darkCornerLayout.setVisibility(View.GONE);
        initSeekBarListener();

        binding.collectLayout.setOnClickListener(this);
        binding.blurContainerLayout.setOnClickListener(this);

        binding.secondCheckImageView.setImageResource(R.drawable.camera_blur_full_new_sel);
        binding.checkImageView.setImageResource(R.drawable.camera_dark_cb_new_full_sel);

        binding.seekbarContainerLayout.setOnClickListener(this);
        binding.bkSeekbarView.setVisibility(View.VISIBLE);

        ((RelativeLayout.LayoutParams) binding.mainRatioLayout.getLayoutParams()).topMargin = DensityUtil.dip2px(10.0F);

        binding.intensitySeekBar.setDefaultColor(activity.getResources().getColor(R.color.transparent));
    }

    /**
     * Only the face tab id acts: it records the face tab and switches to tab 2. The body tab id
     * has no effect here.
     */
    private void onTabSelected(int id) {
        if (id == R.id.face_beauty_tab) {
            isFaceTab = true;
            setTab(2);
        }
    }

    /**
     * The view model comes from the activity's ViewModelProviders scope, so other users in the
     * same activity get the same instance. initNodeIndex(false) runs before any observer is
     * attached.
     */
    private void initViewModel() {
        if (mLifecycleRegistry == null) {
            mLifecycleRegistry = new LifecycleRegistry(this);
        }
        viewModel = ViewModelProviders.of((FragmentActivity) activity).get(BeautyFilterViewModel.class);
        mLifecycleRegistry.addObserver(viewModel);
        viewModel.initNodeIndex(false);
        observeViewModel();
    }

    /**
     * Logs a page-view event whose name depends on the host. Inside CameraActivity the name
     * depends on whether cameraSource is 2. Any other host gets a third name plus a second event.
     */
    private void trackPageView() {
        if (activity == null) {
            return;
        }
        if (activity instanceof CameraActivity) {
            if (cameraSource == 2) {
                MtAnalyticsAgent.logEventKeyValue("selfievideo_beauty_func_appr", "分类", "滤镜");
            } else {
                MtAnalyticsAgent.logEventKeyValue("selfie_beauty_func_appr", "分类", "滤镜");
            }
        } else {
            MtAnalyticsAgent.logEventKeyValue("selfieconfirm_beauty_func_appr", "分类", "滤镜");
            MtAnalyticsAgent.logEvent("selfieconfirm_filter");
        }
    }

    private void notifyDismiss() {
        if (listener != null) {
            listener.onDismissRequest();
        }
    }

    private void notifyCollect() {
        if (listener != null) {
            listener.onCollectRequest();
        }
    }

    /**
     * Smooth-scrolls the filter list to position 1.
     */
    private void scrollToCollect() {
        if (binding.filterIndexRecyclerView != null) {
            binding.filterIndexRecyclerView.smoothScrollToPosition(1);
        }
    }

    private void scrollRightPage() {
        FilterIndexRecyclerView recyclerView = binding.filterIndexRecyclerView;
        if (recyclerView != null) {
            recyclerView.scrollToEnd();
        }
    }

    private void scrollLeftPage() {
        FilterIndexRecyclerView recyclerView = binding.filterIndexRecyclerView;
        if (recyclerView != null) {
            recyclerView.scrollToStart();
        }
    }

    public void trackFilterSlideshow() {
        MtAnalyticsAgent.logEvent("selfie_filter_slideshow");
    }

    /**
     * Resets the dismiss-arrow bottom margin; does nothing before onCreateView.
     */
    public void resetSeekPosition() {
        if (effectHelper != null) {
            effectHelper.setBottomMargin(binding.dismissArrowLayout, false);
        }
    }

    public void notifyRefresh() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * Steps the adapter selection forward and turns off animation for the next applied filter.
     * resumeAnimation steps back and turns it on again.
     */
    public void pauseAnimation() {
        if (filterAdapter != null) {
            filterAdapter.selectNext();
            animateFilter = false;
        }
    }

    public void resumeAnimation() {
        if (filterAdapter != null) {
            filterAdapter.selectPrevious();
            animateFilter = true;
        }
    }

    /**
     * The flag is stored even when there is no view, so a later bindFilterState applies it. Both
     * branches set the same arrow, dismiss and collect images and the same white bar and text
     * colors. They differ only in whether the seek bar background view is shown and whether the
     * collect layout's background is cleared.
     */
    public void updateTheme(boolean dark) {
        darkMode = dark;
        if (binding == null) {
            return;
        }
        binding.getRoot().setBackgroundColor(0);
        if (binding.dismissArrowLayout != null) {
            binding.dismissArrowLayout.setBackgroundColor(0);
        }

        // Half-transparent black, alpha 127 of 255, for the blur line in either mode.
        int color = Color.argb(127, 0, 0, 0);
        if (darkMode) {
            binding.blurLineView.setBackgroundColor(color);
            binding.dismissImageView.setImageResource(R.drawable.camera_arrow_dismiss_full_normal);
            binding.collectLayout.setBackgroundColor(0);
            binding.leftArrowImage.setImageResource(R.drawable.arrow_filter_left_icon_press);
            binding.rightArrowImage.setImageResource(R.drawable.arrow_filter_right_icon_press);
            binding.filterScrollBar.setBarColor(-1);
            binding.bkSeekbarView.setVisibility(View.GONE);
            binding.collectImageView.setImageResource(R.drawable.filter_collect_sel);
            binding.collectTextView.setTextColor(-1);
        } else {
            binding.blurLineView.setBackgroundColor(color);
            binding.dismissImageView.setImageResource(R.drawable.camera_arrow_dismiss_full_normal);
            binding.leftArrowImage.setImageResource(R.drawable.arrow_filter_left_icon_press);
            binding.rightArrowImage.setImageResource(R.drawable.arrow_filter_right_icon_press);
            binding.bkSeekbarView.setVisibility(View.VISIBLE);
            binding.filterScrollBar.setBarColor(-1);
            binding.collectImageView.setImageResource(R.drawable.filter_collect_sel);
            binding.collectTextView.setTextColor(-1);
        }
        // Drawable swaps go through seekBar.post, so they take effect on the bar's later messages,
        // in posting order.
        updateSeekBarStyle();

        setSeekBarDrawables(binding.intensitySeekBar,
                R.drawable.filter_seekbar_thumb, R.drawable.filter_seekbar_progressdrawable_full);
    }

    /**
     * Picks the enabled or disabled thumb and track from seekBarEnabled.
     */
    public void updateSeekBarStyle() {
        if (seekBarEnabled) {
            setSeekBarDrawables(binding.intensitySeekBar,
                    R.drawable.filter_seekbar_thumb, R.drawable.filter_seekbar_progressdrawable_full);
        } else {
            setSeekBarDrawables(binding.intensitySeekBar,
                    R.drawable.filter_seekbar_thumb_disable_normal, R.drawable.filter_seekbar_progressdrawable_black);
        }
    }

    @Override
    public void onListScrolled() {
        // With no arguments the source defaults to 2. With arguments that lack EXTRA_FROM,
        // Bundle.getInt yields 0.
        int from = getArguments() == null ? 2 : getArguments().getInt("EXTRA_FROM");
        FilterCenterActivity.start(activity, from);
    }

    public void refreshAdapter() {
        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The collect icon's selected state drives how it looks; when collected, the label switches to
     * the remove text.
     */
    public void updateCollectState(boolean collected) {
        binding.collectImageView.setSelected(collected);
        binding.collectTextView.setText(collected ? activity.getString(R.string.remove_filter) :
                activity.getString(R.string.collect_filter));
    }

    /**
     * trackPageView branches on this value.
     */
    public void setCameraSource(int source) {
        this.cameraSource = source;
    }

    @Override
    public void onClick(View v) {
        // Both tab ids go to onTabSelected. An arrow click hides its arrow after the delay and
        // scrolls the list to the matching end.
        switch (v.getId()) {
            case R.id.face_beauty_tab:
            case R.id.body_beauty_tab:
                onTabSelected(v.getId());
                break;
            case R.id.collect_container:
                if (filterAdapter != null) {
                    filterAdapter.refreshCurrent();
                }
                break;
            case R.id.rl_right_arrow:
                hideRightArrow();
                scrollRightPage();
                break;
            case R.id.rl_left_arrow:
                hideLeftArrow();
                scrollLeftPage();
                break;
            case R.id.rl_dismiss_arrow:
                notifyDismiss();
                break;
            case R.id.rl_collect:
                scrollToCollect();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers with FilterManager here; onDestroy removes the same listener.
        binding = DataBindingUtil.inflate(inflater, R.layout.beauty_effect_new_fragment, container, false);
        effectHelper = new CameraLayoutHelper(activity);
        // CameraViewModel is also activity-scoped; applyFilterGroup and onFilterChanged write to
        // its LiveData.
        cameraViewModel = ViewModelProviders.of((BaseActivity) activity).get(CameraViewModel.class);
        FilterManager.getInstance(activity).addListener(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FilterManager.getInstance(activity).removeListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (viewModel != null) {
            viewModel.setLocked(hidden);
        }
        if (!hidden) {
            trackPageView();
        } else {
            if (filterAdapter != null) {
                filterAdapter.setSelectionTracking(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (filterAdapter != null) {
            filterAdapter.setSelectionTracking(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tabType == 2) {
            if (isFaceTab) {
                onTabSelected(R.id.face_beauty_tab);
            } else {
                onTabSelected(R.id.body_beauty_tab);
            }
        }
        if (!isHidden()) {
            trackPageView();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Item width is the screen width minus 33/374 of it and minus 45dp, divided by 4.5.
        // Example: 1080 px wide at density 3, where 45dp is 135 px: 1080 − 95.3 − 135 = 849.7, and
        // 849.7 / 4.5 = 188.8, which the cast truncates to 188.
        float screenWidth = DensityUtil.getScreenWidth();
        itemWidth = (int) ((screenWidth - (screenWidth * 33f / 374) - DensityUtil.dip2px(45.0F)) / 4.5f);

        selectedTextColor = ResourceUtils.getColorStateList(getResources(), R.color.camera_text_full_sel);
        normalTextColor = ResourceUtils.getColorStateList(getResources(), R.color.camera_text_sel);

        // initViewModel must come before viewModel.setCollectMode below, which needs the instance
        // it creates.
        initViewModel();
        setupViews();
        binding.filterScrollBar.setRecycleView(binding.filterIndexRecyclerView);
        viewModel.setCollectMode(collectMode);
        // The bottom margin is reset first, then the margins are applied from the stored seek
        // position.
        resetSeekPosition();
        applySeekPosition(seekPosition);
        binding.toolbarLayout.setVisibility(View.VISIBLE);
        binding.toolbarLayout.setOnClickListener(this);
        // Full-screen devices get a 47dp top margin on the toolbar.
        if (DensityUtil.isFullScreenDevice()) {
            ViewUtils.setTopMargin(binding.toolbarLayout, 47.0F);
        }
    }

    @Override
    public void onContractStart() {
        if (listener != null) {
            listener.onEffectReset();
        }
    }

    /**
     * Records the tab, then onSeekShown shows the hint layout only when the tab is 1.
     */
    public void setTab(int tab) {
        tabType = tab;
        onSeekShown(tab, false);
    }

    /**
     * Filter id 0 hides the toolbar, and a collection flag of 1 marks the filter as collected.
     */
    private void updateFilterInfo(Filter f) {
        if (f != null) {
            boolean isCollected = f.getIsCollection() == 1;
            binding.toolbarLayout.setVisibility(f.getFilterId() == 0 ? View.GONE : View.VISIBLE);
            updateCollectState(isCollected);
        }
    }

    /**
     * The flag is cleared only around setChecked, so the listener is not told about this sync.
     */
    public void setDarkCornerChecked(boolean checked) {
        if (binding != null) {
            darkCornerCheckEnabled = false;
            binding.checkImageView.setChecked(checked);
            darkCornerCheckEnabled = true;
        }
    }

    /**
     * The adapter and the recommend row are first synced to the view model's ids. With animate,
     * the category is derived from the view model's group number and written to FilterConfig;
     * without it, the stored category is read back. In both cases the beauty level is then set
     * from currentIndex.
     */
    public void applyFilterState(boolean animate) {
        updateFilterSelection(viewModel.getFilterId());
        if (filterAdapter != null) {
            filterAdapter.selectFilterByIds(viewModel.getGroupNumber(), viewModel.getFilterId());
        }
        if (animate) {
            currentIndex = FilterCategoryHelper.categoryTypeOf(viewModel.getGroupNumber());
            FilterConfig.setSelectedCategory(activity, currentIndex);
            viewModel.setBeautyLevel(currentIndex);
        } else {
            currentIndex = FilterConfig.getSelectedCategory(activity);
        }
        viewModel.setBeautyLevel(currentIndex);
    }

    /**
     * The flag is kept even when there is no view, and updateSeekBarStyle reads it later.
     */
    public void setSeekEnabled(boolean enabled) {
        seekBarEnabled = enabled;
        if (binding != null) {
            binding.intensitySeekBar.setEnabled(enabled);
            updateSeekBarStyle();
        }
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    /**
     * Kept so that onViewCreated can pass it to the view model; it is also forwarded to an adapter
     * that already exists.
     */
    public void setCollectMode(boolean enabled) {
        collectMode = enabled;
        if (filterAdapter != null) {
            filterAdapter.setVideoModel(enabled);
        }
    }

    public void setAdapterPaused(boolean paused) {
        if (filterAdapter != null) {
            filterAdapter.setSelectionTracking(paused);
        }
    }

    /**
     * Applies the blur and dark-corner states from the view model through the guarded setters, so
     * no listener callback fires.
     */
    private void applyCheckStates(FaceDataConverter faceData) {
        setBlurChecked(faceData.isBlurEnabled());
        setDarkCornerChecked(faceData.isDarkCornerEnabled());
    }

    public void setBlurChecked(boolean checked) {
        if (binding != null) {
            blurCheckEnabled = false;
            binding.secondCheckImageView.setChecked(checked);
            blurCheckEnabled = true;
        }
    }

    public void setSeekPosition(int flag) {
        applySeekPosition(flag);
    }

    public void notifyBlurChanged(boolean checked) {
        if (listener != null) {
            listener.onBlurToggle(checked);
        }
    }

    /**
     * Rebuilt on every filter-info update; its selection is synced to the view model's current
     * filter id right away.
     */
    private void setupRecommend(FilterRecommendGroup recommendGroup) {
        recommendHelper = new RecommendFilterAdapter(activity, recommendGroup, binding.dividerView);
        recommendHelper.setListener(new FilterSelectForwarder(this));
        updateFilterSelection(viewModel.getFilterId());
    }

    /**
     * Index 0 or a special id sets the seek progress to 0 and disables the bar; any other index
     * uses the panel total and enables the bar. Example: index 0 gives applySeekBar(…, 0, 0,
     * false, …) and setSeekEnabled(false). The hint branch runs only if the stored hint flag is on
     * and the panel's visible flag is false, and it also shows the right arrow.
     */
    private void bindFilterState(FilterPanelData panelData) {
        setupFilterAdapter(panelData.getGroupedFilters(), panelData.getSize(), panelData.getIndex());
        boolean animate = false;
        if (panelData.getIndex() == 0) {
            animate = true;
        }
        if (CameraConfig.isShowSeekHint(activity) && !panelData.getVisible()) {
            applySeekBar(binding.intensitySeekBar, !animate && !FilterUtils.isSpecialId(panelData.getIndex()) ?
                    panelData.getTotal() : 0, 0, false, true);
            binding.rightArrowLayout.setVisibility(View.VISIBLE);
            trackFilterSlideshow();
        } else {
            hideSeekBar(binding.intensitySeekBar);
            applySeekBar(binding.intensitySeekBar, !animate && !FilterUtils.isSpecialId(panelData.getIndex()) ?
                    panelData.getTotal() : 0, 0, false, false);
        }
        setSeekEnabled(!(panelData.getIndex() == 0 || FilterUtils.isSpecialId(panelData.getIndex())));
        setupRecommend(panelData.getRecommendGroup());
        // The theme is applied after the adapters are rebuilt, so the seek drawables and colors
        // match darkMode.
        updateTheme(darkMode);
        onSeekShown(tabType, false);
    }

    /**
     * Loads the category list from FilterCategoryHelper and, with animate, resets the helper's
     * stored order. The scroll to the selected row is posted to the view's queue, so it runs after
     * the current pass.
     */
    private void setupSortList(boolean animate) {
        sortList = FilterCategoryHelper.getCategories(activity);
        if (animate) {
            FilterCategoryHelper.resetSortList(activity);
        }
        sortAdapter = new SortAdapter();
        binding.sortRecyclerView.setAdapter(sortAdapter);
        binding.sortRecyclerView.setLayoutManager(new FastLinearLayoutManager(activity,
                LinearLayoutManager.HORIZONTAL, false));
        binding.sortRecyclerView.addItemDecoration(new SpacingItemDecoration(this));
        binding.sortRecyclerView.post(new ScrollToSelectedRunnable(this));
    }

    /**
     * Any state other than 2 hides both arrows after their delay and makes the list clickable
     * again; onUnScrolled turns clicks off while the arrows are shown.
     */
    @Override
    public void onScrolled(int newState) {
        isSettling = newState == 2;
        if (newState == 1) {
            isDragging = true;
        } else if (newState == 0) {
            isDragging = false;
        }
        if (!isSettling) {
            hideLeftArrow();
            hideRightArrow();
            binding.filterIndexRecyclerView.setClickable(true);
        }
    }

    public void notifyDarkCornerChanged(boolean checked) {
        if (listener != null) {
            listener.onCollectToggle(checked);
        }
    }

    @Override
    public void onGroupClicked(int dx, int dy) {
    }

    @Override
    public void onFilterClicked(int dx) {
    }

    @Override
    public void onContractEnd() {
        if (listener != null) {
            listener.onEffectEnd();
        }
    }

    /**
     * Sends one download update to both the recommend row and the filter adapter. Position 1 also
     * sets the camera's toggle LiveData to true, and LiveData.setValue must run on the main
     * thread.
     */
    private void applyFilterGroup(PositionedValue<FilterGroup> groups) {
        if (recommendHelper != null) {
            recommendHelper.onDownloadStateChanged(groups);
        }
        if (filterAdapter != null) {
            filterAdapter.onGroupUpdate(groups);
        }
        if (cameraViewModel != null && groups.getPosition() == 1) {
            cameraViewModel.getToggleLive().setValue(true);
        }
    }

    @Override
    public void onEventWithMessage(FilterGroup group, int position, String url) {
        pendingGroups.setPosition(position);
        pendingGroups.setValue(group);
        applyFilterGroup(pendingGroups);
    }

    @Override
    public void onEvent(FilterGroup group, int position) {
        // Posts the update to the UI thread through a runnable that carries the position and the
        // group.
        ThreadUtils.runOnUiThread(new ApplyFilterGroupRunnable(this, position, group));
    }

    /**
     * filters must not be empty, since its first node is passed as the initial one. A new adapter
     * is built on every call, registered both as editor and as listener, and the list's scroll
     * callbacks point back here. After 300 ms a runnable that holds this fragment runs on the
     * list.
     */
    private void setupFilterAdapter(List<? extends FilterGroupNode<? extends FilterItem<FilterGroup, Filter>>> filters, int size, int index) {
        filterAdapter = new FilterAdapter(activity);
        filterAdapter.setViewHolderFactory(new FilterViewHolderFactory());
        filterAdapter.setData(filters, filters.get(0));
        filterAdapter.setEditor((FilterUpdateListener) this);
        filterAdapter.setListener(this);
        binding.filterIndexRecyclerView.setOnRecyclerScrollListener(this);
        binding.filterIndexRecyclerView.setOnRecyclerUnScrollListener(this);
        binding.filterIndexRecyclerView.setFilterAdapter(filterAdapter);
        filterAdapter.selectFilterByIds(size, index);

        binding.filterIndexRecyclerView.postDelayed(new EnableBeautyFilterRunnable(this), 300);
    }

    /**
     * animate is true for any selection not made by the user, and for a user selection unless
     * pauseAnimation cleared animateFilter. Example: after pauseAnimation, a user pick passes
     * animate as false, then both flags reset, so the next pick animates and reports no category
     * change. fromUser and animate fill the fourth and fifth arguments. With no listener, the
     * flags are left as they are.
     */
    public void onFilterSelected(Filter filter) {
        if (listener != null) {
            boolean animate = !fromUser || animateFilter;
            listener.onFilterApply(filter, true, filterChanged, fromUser, animate);
            animateFilter = true;
            filterChanged = false;
        }
    }

    /**
     * A group change refreshes the list's group index; onGroupSelected refreshes the selected
     * group instead.
     */
    @Override
    public void onGroupChanged(FilterGroup group, Filter filter) {
        binding.filterIndexRecyclerView.refreshGroupIndex();
    }

    @Override
    public void onGroupSelected(FilterGroup group, Filter filter) {
        binding.filterIndexRecyclerView.refreshSelectedGroup();
    }

    /** A paid-filter dialog opened over the panel: the seek hint gives way to it. */
    public void onPanelShown() {
        if (binding != null && binding.rightArrowLayout != null) {
            binding.rightArrowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * animate is ignored; only flag 1 shows the hints.
     */
    public void onSeekShown(int flag, boolean animate) {
        if (flag == 1) {
            showHintLayout();
        }
    }

    /**
     * Outside tab 1 it only hides the hint. In tab 1 each call flips the hint's visibility and
     * stores the new state in CameraConfig; turning it on also shows the seek bar and logs the
     * slideshow event.
     */
    public void toggleSeekHint(SeekBar seekBar) {
        if (tabType != 1) {
            binding.rightArrowLayout.setVisibility(View.GONE);
        } else {
            if (seekBar != null && binding.rightArrowLayout != null) {
                if (binding.rightArrowLayout.getVisibility() == View.VISIBLE) {
                    CameraConfig.setShowSeekHint(activity, false);
                    binding.rightArrowLayout.setVisibility(View.GONE);
                } else if (binding.rightArrowLayout.getVisibility() != View.VISIBLE) {
                    CameraConfig.setShowSeekHint(activity, true);
                    binding.rightArrowLayout.setVisibility(View.VISIBLE);
                    trackFilterSlideshow();
                    seekBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A false result from toggleCollect is treated as an addition: it shows the add subtitle, runs
     * the clip hint and marks the current filter as collected. The collect button changes only
     * when the toggled filter is the current one. Any exception, such as a null id in equals, is
     * printed and swallowed.
     */
    @Override
    public void onFilterChanged(Filter filter) {
        try {
            boolean wasCollected = FilterUtils.toggleCollect(filter);
            cameraViewModel.getSubtitleLive().setValue(!wasCollected ? getString(R.string.add_collect) : getString(R.string.cancle_collect));
            if (!wasCollected) {
                showLeftClipHint();
            }
            if (filter.getFilterId().equals(viewModel.getFilterId())) {
                updateCollectState(!wasCollected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the bar's previous track bounds on the newly loaded progress drawable.
     */
    private void setSeekBarDrawables(SeekBar seekBar, int thumbRes, int progressRes) {
        seekBar.post(() -> {
            seekBar.setThumb(ResourcesUtils.getDrawable(thumbRes));
            Drawable drawable = ResourcesUtils.getDrawable(progressRes);
            Rect bounds = seekBar.getProgressDrawable().getBounds();
            seekBar.setProgressDrawable(drawable);
            seekBar.getProgressDrawable().setBounds(bounds);
        });
    }

    public void setListener(FilterEffectListener listener) {
        this.listener = listener;
    }

    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBarListener = listener;
    }

    /**
     * Each id reports only while its guard flag is set; the dark-corner check reports through
     * notifyDarkCornerChanged, which calls onCollectToggle.
     */
    @Override
    public void onCheckChanged(ImageView imageView, boolean checked) {
        switch (imageView.getId()) {
            case R.id.cb_blur:
                if (blurCheckEnabled) {
                    notifyBlurChanged(checked);
                }
                break;
            case R.id.cb_dark_corner:
                if (darkCornerCheckEnabled) {
                    notifyDarkCornerChanged(checked);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Arrows appear only for a user scroll while a drag is settling: dx > 0 shows the right arrow,
     * dx < 0 shows the left and 0 hides both. The list takes no clicks until onScrolled leaves
     * state 2.
     */
    @Override
    public void onUnScrolled(int pos, int dx, int dy, boolean fromUser) {
        if (isSettling && isDragging && fromUser) {
            binding.filterIndexRecyclerView.setClickable(false);
            if (dx > 0) {
                showRightArrow();
                hideLeftArrow();
            } else if (dx < 0) {
                showLeftArrow();
                hideRightArrow();
            } else {
                hideRightArrow();
                hideLeftArrow();
            }
        }
    }

    /**
     * filterChanged is computed against the old currentIndex before selectFilter, so the later
     * applied-filter callback knows whether the category changed. Example: with currentIndex 3, a
     * pick in group 5 sets filterChanged to true, then currentIndex becomes 5 and is stored in
     * FilterConfig. A null filter still reaches selectFilter and updateFilterInfo, which ignores
     * it.
     */
    @Override
    public void onFilterSelected(int index, Filter filter, int groupId, boolean fromUser) {
        this.fromUser = fromUser;
        if (viewModel != null) {
            filterChanged = groupId != currentIndex;
            viewModel.selectFilter(filter, filterChanged);
            if (filter != null) {
                updateFilterSelection(filter.getFilterId());
                binding.filterIndexRecyclerView.scrollToFilter(index);
            }
            if (groupId != currentIndex) {
                currentIndex = groupId;
                viewModel.setBeautyLevel(currentIndex);
                FilterConfig.setSelectedCategory(activity, currentIndex);
            }
        }
        updateFilterInfo(filter);
    }

    /**
     * Forwards the adapter's group and filter pair to the view model.
     */
    @Override
    public void onSelectFilter(int size, int index) {
        viewModel.setGroupAndFilter(size, index);
    }

    /**
     * With pulse, the setup is handed to playPulse in a runnable. Otherwise the progress and
     * default position are set at once, and the bar is revealed only when animate is true, the tab
     * is 1 and the bar is not yet visible.
     */
    public void applySeekBar(UpDownSeekBar seekBar, int total, int position, boolean pulse, boolean animate) {
        if (seekBar != null) {
            if (pulse) {
                seekBar.playPulse(new SeekBarSetupRunnable(this, seekBar, total, position));
            } else {
                seekBar.setProgress(total);
                seekBar.setDefaultPosition(position);
                if (animate && tabType == 1 && seekBar.getVisibility() != View.VISIBLE) {
                    trackFilterSlideshow();
                    seekBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Acts only on a visible bar: it records the hint as off and hides the right arrow, leaving
     * the bar's own visibility unchanged.
     */
    public void hideSeekBar(SeekBar seekBar) {
        if (seekBar != null && seekBar.getVisibility() == View.VISIBLE) {
            CameraConfig.setShowSeekHint(activity, false);
            binding.rightArrowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCanceled() {
    }

    /**
     * Category strip adapter over sortList. A row is selected and shows its dot when its sort
     * order equals currentIndex, so a change to currentIndex shows only after a rebind.
     */
    class SortAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return sortList == null ? 0 : sortList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BeautyFilterEffectNewFragment.SortViewHolder sortViewHolder = ((BeautyFilterEffectNewFragment.SortViewHolder) holder);
            if (sortList == null || sortList.isEmpty()) {
                return;
            }
            FilterGroupInfo filterGroupInfo = sortList.get(position);
            sortViewHolder.getSortText().setText(
                    FilterCategoryHelper.getCategoryLabel(activity, filterGroupInfo.getSortOrder(), false));
            sortViewHolder.getSortText().setTextColor(
                    darkMode ? selectedTextColor : normalTextColor);

            holder.itemView.setSelected(filterGroupInfo.getSortOrder() == currentIndex);
            sortViewHolder.getSortIcon().setVisibility(
                    filterGroupInfo.getSortOrder() == currentIndex ? View.VISIBLE : View.GONE);
            sortViewHolder.getSortIcon().setImageResource(
                    darkMode ? R.drawable.dot_white : R.drawable.dot_black);
            // Stores the adapter position on the row.
            holder.itemView.setTag(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_filter_sort, parent, false);
            return new SortViewHolder(view);
        }
    }

    /**
     * An inner class, so the click listener can be given the outer fragment as well as this
     * holder.
     */
    class SortViewHolder extends RecyclerView.ViewHolder {
        private TextView sortText;
        private ImageView sortIcon;

        public SortViewHolder(View itemView) {
            super(itemView);
            sortText = itemView.findViewById(R.id.tv_filter_sort);
            sortIcon = itemView.findViewById(R.id.iv_filter_sort);
            itemView.setOnClickListener(new FilterCategoryClickListener(this,
                    BeautyFilterEffectNewFragment.this));
        }

        public ImageView getSortIcon() {
            return sortIcon;
        }

        public TextView getSortText() {
            return sortText;
        }
    }

    /**
     * Callbacks to the host. In this fragment, onEffectReset and onEffectEnd follow the contract
     * view's start and end. onBlurToggle and onCollectToggle follow the two checks, and
     * onFilterApply follows each applied filter. onRefresh follows filter updates, and
     * onDismissRequest follows the dismiss arrow.
     */
    public interface FilterEffectListener {
        void onEffectReset();

        void onBlurToggle(boolean checked);

        void onCollectToggle(boolean checked);

        void onFilterApply(Filter filter, boolean fromCache, boolean resetSeekbar, boolean animate, boolean changeMargin);

        void onSeekChange(int position);

        void onRefresh();

        void onCollectRequest();

        void onDismissRequest();

        void onSeekStateChange(int state);

        void onEffectEnd();
    }
}
