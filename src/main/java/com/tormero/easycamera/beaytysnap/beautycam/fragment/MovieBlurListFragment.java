/*
 * Shows a horizontal list of movie filters and one seek bar for filter or blur strength. The panel
 * has two modes, movie and blur, plus four header rows that choose a separate tab index (2, 3, 4
 * or 7). The host pushes state in through setFilters, setSelectedFilter, setIntensity and setTab,
 * and receives user actions through FilterListener. Those setters store their values in fields
 * that the adapter and applyTab also read, such as selectedFilterId, movieProgress,
 * seekBarDefault, currentTab and tabIndex. They touch views only once getView() is non-null, and
 * onViewCreated then replays whatever state was stored before the view existed.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.beautymain.utils.FastLinearLayoutManager;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.ImageLoader;
import com.norsato.util.SubscriptionUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.RecyclerScrollHelper;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.face.FilterUtils;
import com.renvozo.library.util.res.ResourceHelper;
import com.renvozo.library.util.device.DensityUtil;
import com.renvozo.template.bean.Filter;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.MovieBlurListFragmentBinding;

import app.config.AppPrefs;
import app.config.CameraConfig2;
import app.config.SubscribeStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MovieBlurListFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "MovieBlurListFragment";
    private MovieBlurListFragmentBinding mBinding;
    private FilterAdapter filterAdapter;
    private List<Filter> filters;
    private LinearLayoutManager layoutManager;
    /**
     * Mode chosen by setTab, applyTab or the tab icons: TAB_MOVIE or TAB_BLUR. It starts at 0, so
     * if setTab is never called, the applyTab(currentTab) in onViewCreated matches neither branch
     * and leaves the icons as laid out.
     */
    int currentTab;
    FilterListener listener;

    public static final int TAB_MOVIE = 1;
    public static final int TAB_BLUR = 2;
    public static final int TAB_FILTER_7 = 7;
    /**
     * Header row currently highlighted, independent of currentTab; updateTabTextColors handles 2,
     * 3, 4 and 7, and 2 equals TAB_BLUR.
     */
    int tabIndex = TAB_BLUR;
    /**
     * Blur strength read by setIntensity from CameraConfig2.getBlurDegree; it is shown on the seek
     * bar only in onViewCreated and when switching to TAB_BLUR.
     */
    int seekBarDefault = 0;
    /**
     * -1 matches no filter until one is selected; 0 is treated as the no-effect entry, for which
     * the seek bar is hidden.
     */
    int selectedFilterId = -1;
    /**
     * Strength of the selected filter, taken from CameraConfig2.getFilterDegree whenever the
     * selection changes.
     */
    int movieProgress = 0;

    public static MovieBlurListFragment newInstance() {
        MovieBlurListFragment fragment = new MovieBlurListFragment();
        return fragment;
    }


    /**
     * The preview badge is hidden only when the user is not subscribed and
     * isMovieBlurLovePurchased is true. Subscribers get the circle icon loaded from SubscribeStore
     * with ic_sub_mark passed along. Other non-subscribers see the view with whatever image it
     * already holds. Needs mBinding, so call only after onCreateView.
     */
    public void refreshSubMark() {
        boolean subscribed = SubscribeStore.isSubscribedOrValid(activity);
        if (!subscribed &&
                CameraConfig2.isMovieBlurLovePurchased(activity)) {
            mBinding.ivPreview.setVisibility(View.GONE);
        } else {
            if (subscribed) {
                SubscriptionUtils.loadImage(activity, mBinding.ivPreview, SubscribeStore.getCircleIconUrl(), R.drawable.ic_sub_mark);
            }
            mBinding.ivPreview.setVisibility(View.VISIBLE);
        }
    }

    // 设置当前tab索引，如果视图已创建则立即生效
    public void setTab(int tab) {
        // Stored first so that onViewCreated applies it later if the view does not exist yet.
        this.currentTab = tab;
        if (getView() != null) {
            applyTab(tab);
        }
    }

    /**
     * Position 0 always uses the ORI layout and every other position uses the EFFECT layout; see
     * getItemViewType.
     */
    public static final int VIEW_TYPE_ORI = 0;
    public static final int VIEW_TYPE_EFFECT = 1;

    /**
     * Exactly one icon and label pair is painted full white (color_ffffff) and the rest 66ffffff:
     * 2 lights iconViewFirst and tvTitle, 3 lights iconViewFourth and tvHint, 4 lights
     * iconViewThird and tvValue, 7 lights iconViewSecond and tvSubtitle. Any other index is stored
     * but leaves the colors unchanged.
     */
    public void updateTabTextColors(int tabIndex) {
        this.tabIndex = tabIndex;
        switch (tabIndex) {
            case TAB_BLUR: {
                mBinding.iconViewFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                mBinding.tvTitle.setTextColor(getResources().getColor(R.color.color_ffffff));

                mBinding.iconViewFourth.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mBinding.tvHint.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mBinding.iconViewThird.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mBinding.tvValue.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mBinding.iconViewSecond.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mBinding.tvSubtitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
            }
            break;
            case 3:
                mBinding.iconViewFirst.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mBinding.tvTitle.setTextColor(getResources().getColor(R.color.color_66ffffff));

                mBinding.iconViewFourth.setTextColor(getResources().getColor(R.color.color_ffffff));
                mBinding.tvHint.setTextColor(getResources().getColor(R.color.color_ffffff));
                mBinding.iconViewThird.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mBinding.tvValue.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mBinding.iconViewSecond.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mBinding.tvSubtitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                break;
            case 4:
                mBinding.iconViewFirst.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mBinding.tvTitle.setTextColor(getResources().getColor(R.color.color_66ffffff));

                mBinding.iconViewFourth.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mBinding.tvHint.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mBinding.iconViewThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                mBinding.tvValue.setTextColor(getResources().getColor(R.color.color_ffffff));
                mBinding.iconViewSecond.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mBinding.tvSubtitle.setTextColor(getResources().getColor(R.color.color_66ffffff));
                break;
            case TAB_FILTER_7:
                mBinding.iconViewFirst.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mBinding.tvTitle.setTextColor(getResources().getColor(R.color.color_66ffffff));

                mBinding.iconViewFourth.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mBinding.tvHint.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mBinding.iconViewThird.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mBinding.tvValue.setTextColor(getResources().getColor(R.color.color_66ffffff));
                mBinding.iconViewSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                mBinding.tvSubtitle.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Debounces rapid taps; a swallowed tap also skips onReset below.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_tab_movie:
                // Tapping the tab that is already current does not re-run applyTab or log again.
                if (currentTab != TAB_MOVIE) {
                    applyTab(TAB_MOVIE);
                    MtAnalyticsAgent.logEvent("movecheck_filter");
                }
                break;
            case R.id.iv_tab_blur:
                if (currentTab != TAB_BLUR) {
                    // 切换到模糊 tab
                    applyTab(TAB_BLUR);
                    // Clears the MovieBlurRed flag in AppPrefs once the blur tab is opened by
                    // hand.
                    AppPrefs.setMovieBlurRed(activity, false);
                }
                break;
        }
        // onReset fires after every click that passes the debounce, even when the tab did not
        // change.
        if (listener != null) {
            listener.onReset();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept for the view's lifetime; nearly every method below dereferences
        // mBinding without a null check.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.movie_blur_list_fragment, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 视图创建完成后，根据当前保存的 tab 设置显示
        if (mBinding != null) {
            mBinding.llRightContainer.setOnClickListener(v -> {
                // 空监听器，拦截所有点击
            });
            // Each header row maps to a fixed index. Tapping the active row returns early, so the
            // listener is not told again. The listener is notified before the colors change.
            mBinding.llTopContainer.setOnClickListener(v -> {
                if (tabIndex == 2) {
                    return;
                }
                if (listener != null) {
                    listener.onTabSelected(2);
                }
                updateTabTextColors(2);
            });
            mBinding.llLeftContainer.setOnClickListener(v -> {
                if (tabIndex == 3) {
                    return;
                }
                if (listener != null) {
                    listener.onTabSelected(3);
                }
                updateTabTextColors(3);
            });
            mBinding.llBottomContainer.setOnClickListener(v -> {
                if (tabIndex == 4) {
                    return;
                }
                if (listener != null) {
                    listener.onTabSelected(4);
                }
                updateTabTextColors(4);
            });
            mBinding.llMiddleContainer.setOnClickListener(v -> {
                if (tabIndex == 7) {
                    return;
                }
                if (listener != null) {
                    listener.onTabSelected(7);
                }
                updateTabTextColors(7);
            });

            // Built with whatever list setFilters stored, which may still be null; getItemCount
            // then reports 0.
            filterAdapter = new FilterAdapter(filters);
            mBinding.rvBlurList.setAdapter(filterAdapter);
            mBinding.rvBlurList.addItemDecoration(new SpaceItemDecoration());
            // The constructor already sets the horizontal orientation; setOrientation repeats it.
            layoutManager = new FastLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mBinding.rvBlurList.setLayoutManager(layoutManager);
            filterAdapter.notifyDataSetChanged();
            // Posted so the scroll runs after the list has been laid out. It centers the last
            // index whose id equals selectedFilterId, or index 0 if none matches. Example: ids [0,
            // 5, 9] with selection 9 gives position 2, and selection -1 gives 0.
            mBinding.rvBlurList.post(() -> {
                if (filters == null || filters.isEmpty()) return;
                int targetPosition = 0;
                for (int i = 0; i < filters.size(); i++) {
                    if (filters.get(i).getFilterId() == selectedFilterId) {
                        targetPosition = i;
                    }
                }
                filterAdapter.scrollToPosition(targetPosition);
            });

            refreshSubMark();
            // Both icons are routed to onClick, which switches on the view id.
            mBinding.iconViewFifth.setOnClickListener(this);
            mBinding.iconViewSixth.setOnClickListener(this);

            // 初始化 SeekBar 事件
            mBinding.blurSeekBar.setOnSeekBarChangeListener(new MovieBlurSeekBarListener(this));
            // 根据保存的 tab 应用显示
            applyTab(currentTab);

            // Applied after applyTab, which may also set progress through the callbacks it passes
            // to playPulse.
            mBinding.blurSeekBar.setProgress(seekBarDefault);
            mBinding.blurSeekBar.setDefaultColor(activity.getResources().getColor(R.color.transparent));
            // Reapplies the header colors for tabIndex, which setIntensity may have stored before
            // the view existed.
            updateTabTextColors(tabIndex);
        }
    }

    /**
     * Sets currentTab, makes one tab icon white, and swaps which divider and header are shown.
     * Movie mode pulses the seek bar and restores movieProgress, or hides the bar when
     * selectedFilterId is 0. Blur mode pulses a visible bar back to seekBarDefault, or animates a
     * hidden one in. Any other value only updates currentTab.
     */
    public void applyTab(int tab) {
        this.currentTab = tab;
        if (tab == TAB_MOVIE) {
            // A color int of -1 is 0xFFFFFFFF, opaque white.
            mBinding.iconViewSixth.setTextColor(-1);
            mBinding.viewDividerBottom.setVisibility(View.VISIBLE);
            mBinding.rlHeaderUnused.setVisibility(View.VISIBLE);

            mBinding.iconViewFifth.setTextColor(ResourceHelper.getColor(R.color.color_66ffffff));
            mBinding.viewDividerTop.setVisibility(View.GONE);
            mBinding.rlHeader.setVisibility(View.GONE);
            // The initial -1 is not 0, so the pulse also runs when nothing has been selected yet.
            if (selectedFilterId != 0) {
                mBinding.blurSeekBar.playPulse(() -> mBinding.blurSeekBar.setProgress(movieProgress));
            } else {
                // INVISIBLE rather than GONE, so the bar keeps its space in the layout.
                mBinding.blurSeekBar.setVisibility(View.INVISIBLE);
            }
        } else if (tab == TAB_BLUR) {
            mBinding.iconViewSixth.setTextColor(ResourceHelper.getColor(R.color.color_66ffffff));
            mBinding.iconViewFifth.setTextColor(-1);
            mBinding.viewDividerBottom.setVisibility(View.GONE);
            mBinding.rlHeaderUnused.setVisibility(View.GONE);

            mBinding.viewDividerTop.setVisibility(View.VISIBLE);
            mBinding.rlHeader.setVisibility(View.VISIBLE);

            if (mBinding.blurSeekBar.getVisibility() == View.VISIBLE) {
                mBinding.blurSeekBar.playPulse(() -> {
                    mBinding.blurSeekBar.setProgress(seekBarDefault);
                });
            } else {
                mBinding.blurSeekBar.animateShow();
            }
        }
    }

    // 设置滤镜列表数据并刷新适配器
    public void setFilters(List<Filter> filters) {
        // Kept in the field so that onViewCreated can hand it to the adapter; the adapter receives
        // the same list reference, not a copy.
        this.filters = filters;
        if (getView() != null) {
            if (filterAdapter != null) {
                filterAdapter.setFilters(filters);
                filterAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posted to the seek bar's queue so it runs after layout. The old progress drawable's bounds
     * are copied onto the replacement because a newly loaded drawable starts with empty bounds and
     * would otherwise not be drawn.
     */
    private void applySeekBarImages(final SeekBar seekBar, int thumbRes, int progressRes) {
        seekBar.post(new Runnable() {
            @Override
            public void run() {
                seekBar.setThumb(ResourceHelper.getDrawable(thumbRes));
                Drawable progressDrawable = ResourceHelper.getDrawable(progressRes);
                Rect bounds = seekBar.getProgressDrawable().getBounds();
                seekBar.setProgressDrawable(progressDrawable);
                seekBar.getProgressDrawable().setBounds(bounds);
            }
        });
    }

    /**
     * false selects the "_2" thumb and progress drawables and true the plain ones; the call does
     * nothing before the view is bound.
     */
    public void setSeekBarStyle(boolean blackStyle) {
        if (mBinding != null && mBinding.blurSeekBar != null) {
            if (!blackStyle) {
                applySeekBarImages(mBinding.blurSeekBar,
                        R.drawable.filter_seekbar_thumb_2,
                        R.drawable.filter_seekbar_progressdrawable_2);
            } else {
                applySeekBarImages(mBinding.blurSeekBar,
                        R.drawable.filter_seekbar_thumb,
                        R.drawable.filter_seekbar_progressdrawable);
            }
        }
    }

    // 设置当前选中滤镜并刷新适配器
    public void setSelectedFilter(Filter filter) {
        // null is treated like the no-effect entry: id 0 and strength 0. Only the list is
        // refreshed here; the seek bar keeps its current progress until applyTab or a tap.
        if (filter == null) {
            selectedFilterId = 0;
            movieProgress = 0;
        } else {
            this.selectedFilterId = filter.getFilterId();
            movieProgress = CameraConfig2.getFilterDegree(filter);
        }
        if (getView() != null) {
            if (filterAdapter != null) {
                filterAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The parameter named activity shadows the fragment field. The loaded blur degree is only
     * stored here and reaches the seek bar in onViewCreated or on the next switch to TAB_BLUR.
     */
    public void setIntensity(Context activity, int degreeTabIndex) {
        this.tabIndex = degreeTabIndex;
        seekBarDefault = CameraConfig2.getBlurDegree(activity);
        if (getView() != null) {
            updateTabTextColors(degreeTabIndex);
        }
    }

    // 回调接口
    public interface FilterListener {
        /**
         * Called after a tab icon click in onClick.
         */
        void onReset();

        /**
         * Called only when a tap selects a filter different from the current one.
         */
        void onFilterSelected(Filter filter);

        /**
         * Receives 2, 3, 4 or 7 from the header rows.
         */
        void onTabSelected(int index);

        /**
         * None of the last three methods is called in this file.
         */
        void onTabProgressChanged(int index, int progress);

        void onSeekBarChanged(int index, int progress);

        boolean onSeekBarStop();
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * Reads and writes the fragment's selectedFilterId, movieProgress and mBinding directly, so
     * selection state lives in the fragment rather than in the adapter.
     */
    class FilterAdapter extends RecyclerView.Adapter {
        List<Filter> filters;
        private RequestOptions requestOptions;

        public FilterAdapter(List<Filter> filters) {
            this.filters = filters;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so no rows are created before setFilters.
            return filters == null ? 0 : filters.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Guards against binding while the list is null or empty.
            if (filters == null || filters.size() <= 0) {
                return;
            }
            final Filter mFilter = filters.get(position);

            if (holder instanceof EffectFilterViewHolder) {
                EffectFilterViewHolder effectVh = (EffectFilterViewHolder) holder;
                if (mFilter != null) {
                    ImageLoader.getInstance().loadImage(activity, effectVh.thumbnail, FilterUtils.toAssetUrl(mFilter.getThumbnail()), getRequestOptions());
                    effectVh.nameLabel.setText(mFilter.getName());
                    // Selection is shown by making both the check mark and the mask visible, and
                    // both are hidden otherwise, so recycled views never keep a stale mark.
                    if (selectedFilterId == mFilter.getFilterId()) {
                        effectVh.selectedMark.setVisibility(View.VISIBLE);
                        effectVh.maskView.setVisibility(View.VISIBLE);
                    } else {
                        effectVh.maskView.setVisibility(View.GONE);
                        effectVh.selectedMark.setVisibility(View.GONE);
                    }
                }
            } else if (holder instanceof OriginalFilterViewHolder) {
                OriginalFilterViewHolder oriVh = (OriginalFilterViewHolder) holder;
                oriVh.label.setText(mFilter.getName());
                // The original entry shows selection only by swapping its background drawable.
                oriVh.background.setImageResource(selectedFilterId == mFilter.getFilterId() ? R.drawable.ori_filter_bg_sel : R.drawable.ori_filter_bg);
            }

            // The handler captures the filter and position from bind time. A new id selects the
            // filter: it sets the seek bar's visibility and restores the saved degree as progress
            // and alpha, then notifies the listener, centers the row and logs. Tapping the
            // selected non-zero filter again toggles the seek bar instead. Tapping the selected
            // id-0 entry only refreshes.
            holder.itemView.setOnClickListener(view -> {
                    if (mFilter.getFilterId() != selectedFilterId) {
                        selectedFilterId = mFilter.getFilterId();
                        if (selectedFilterId != 0) {
                            mBinding.blurSeekBar.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.blurSeekBar.setVisibility(View.INVISIBLE);
                        }
                        movieProgress = CameraConfig2.getFilterDegree(mFilter);
                        mBinding.blurSeekBar.setProgress(movieProgress);
                        mFilter.setAlpha(movieProgress);
                        if (listener != null) {
                            listener.onFilterSelected(mFilter);
                        }
                        scrollToPosition(position);
                        Map<String, String> eventMap = new HashMap<>(4);
                        eventMap.put("filter_id", String.valueOf(selectedFilterId));
                        MtAnalyticsAgent.logEventWithParams("movecheck_filter_click", eventMap);
                    } else if (mFilter.getFilterId() != 0) {
                        adjustFilterProgress(mFilter);
                    }
                    // A full refresh, because both the old and the new selected rows need
                    // rebinding.
                    notifyDataSetChanged();
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ORI) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_movie_ori, parent, false);
                return new OriginalFilterViewHolder(view);
            } else {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_movie_effect, parent, false);
                return new EffectFilterViewHolder(view);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Chosen by position alone, so the first entry in the data is always drawn as the
            // original filter.
            return position == 0 ? VIEW_TYPE_ORI : VIEW_TYPE_EFFECT;
        }

        /**
         * Built lazily once and shared by every effect row. Thumbnails are decoded at 80dp square,
         * and filter_default is shown on error or when the URL is null.
         */
        public RequestOptions getRequestOptions() {
            if (requestOptions == null) {
                int size = DensityUtil.dp(80f);
                requestOptions = new RequestOptions()
                        .skipMemoryCache(false)
                        .error(R.drawable.filter_default)
                        .fallback(R.drawable.filter_default)
                        .override(size, size);
            }
            return requestOptions;
        }

        // 替换滤镜数据
        public void setFilters(List<Filter> filters) {
            this.filters = filters;
        }

        /**
         * Does nothing until onViewCreated has created layoutManager; getItemCount is passed so
         * the helper can bound the target.
         */
        private void scrollToPosition(int position) {
            if (layoutManager != null) {
                RecyclerScrollHelper.smoothScrollToPositionCentered(layoutManager, mBinding.rvBlurList, position, getItemCount());
            }
        }
    }

    /**
     * Row for position 0: a background that switches on selection and a name label.
     */
    class OriginalFilterViewHolder extends RecyclerView.ViewHolder {
        ImageView background;
        TextView label;

        public OriginalFilterViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.iv_bg);
            label = itemView.findViewById(R.id.tv_movie_filter_ori);
        }
    }

    /**
     * Row for every other position: a thumbnail, a name, and a selection mark and mask shown
     * together.
     */
    class EffectFilterViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView maskView;
        TextView nameLabel;
        ImageView selectedMark;

        public EffectFilterViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_movie_filter);
            nameLabel = itemView.findViewById(R.id.tv_movie_filter);
            selectedMark = itemView.findViewById(R.id.iv_movie_filter_select);
            maskView = itemView.findViewById(R.id.iv_movie_item_mask);
        }
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 9dp on both sides of each item gives 18dp between neighbors and 9dp at the list
            // ends.
            outRect.set(DensityUtil.dp(9f), 0, DensityUtil.dp(9f), 0);
        }
    }

    // 调整滤镜强度并更新 SeekBar 显示状态
    private void adjustFilterProgress(Filter filter) {
        // Toggles the bar for the already selected filter. If it is hidden, the saved degree is
        // reloaded, for example 60 from CameraConfig2, set as progress, and the bar is animated
        // in; if it is shown, it is simply hidden.
        if (mBinding.blurSeekBar.getVisibility() != View.VISIBLE) {
            movieProgress = CameraConfig2.getFilterDegree(filter);
            mBinding.blurSeekBar.setProgress(movieProgress);
            mBinding.blurSeekBar.animateShow();
        } else {
            mBinding.blurSeekBar.setVisibility(View.INVISIBLE);
        }
    }
}
