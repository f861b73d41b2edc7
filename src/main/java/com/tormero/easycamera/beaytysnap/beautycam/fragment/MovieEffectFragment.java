/*
 * Shows a horizontal strip of filters with an intensity seek bar and tracks the selected filter by
 * id. Filters and listeners may be set before or after the view exists: setters store them and
 * push them into the adapter or seek bar only once those are built, and onViewCreated applies
 * whatever was stored. Position 0 uses the original layout and every other position a thumbnail
 * layout; onFilterClicked and selectFilter update the id, the seek bar and the list.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.beautymain.utils.FastLinearLayoutManager;
import com.norsato.statistics.AnalyticsAgent;
import com.norsato.util.ImageLoader;
import com.norsato.widget.RecyclerScrollHelper;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.face.FilterUtils;
import com.renvozo.library.util.display.DensityUtil;
import com.renvozo.library.util.res.ResourceUtils;
import com.renvozo.template.bean.Filter;
import com.tormero.easycamera.beaytysnap.beautycam.R;

import app.config.CameraConfig2;

import java.util.List;

public class MovieEffectFragment extends BaseFragment {
    public static final String TAG = "MovieEffectFragment";

    /**
     * View types returned by getItemViewType: TYPE_ORIGINAL only for position 0, TYPE_FILTER for
     * every other position.
     */
    public static final int TYPE_ORIGINAL = 0;
    public static final int TYPE_FILTER = 1;

    FilterAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Held so the adapter can receive it when the view is created after setFilters; the adapter
     * shares this same list reference.
     */
    private List<Filter> filters;
    private LinearLayoutManager layoutManager;

    private View rootView;
    /**
     * 0 means no filter: it hides the seek bar in onViewCreated, selectFilter and onFilterClicked.
     */
    int selectedFilterId = 0;
    private SeekBar seekBar;
    /**
     * Kept so a listener set before onViewCreated is attached there.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener;

    private Filter selectedFilter;
    private FrameLayout container;
    /**
     * Defaults to 3, which setThemeType maps to a transparent container and the standard seek bar
     * drawables.
     */
    private int themeType = 3;

    private RequestOptions imageOptions;

    public static MovieEffectFragment newInstance() {
        return new MovieEffectFragment();
    }

    /**
     * Linear search for the first filter whose id equals selectedFilterId. It returns 0, the
     * original item's position, when filters is null or nothing matches.
     */
    public int findSelectedPosition() {
        int result = 0;
        if (filters != null) {
            for (int i = 0; i < filters.size(); i++) {
                if (selectedFilterId == filters.get(i).getFilterId()) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    public RequestOptions getImageOptions() {
        if (imageOptions == null) {
            // 55 dp converted to pixels and used for both width and height, so every thumbnail is
            // requested at the same square size.
            int size = DensityUtil.dip2px(55f);
            imageOptions = new RequestOptions()
                    .skipMemoryCache(false)
                    .error(R.drawable.filter_default)
                    .fallback(R.drawable.filter_default)
                    .override(size, size);
        }
        return imageOptions;

    }

    /**
     * Type 2 picks the alternate thumb and progress drawables and any other value the defaults.
     * The container is only reached once the view exists, which is why onViewCreated calls this
     * again.
     */
    public void setThemeType(int type) {
        themeType = type;
        if (type == 2) {
            applySeekBarDrawables(R.drawable.filter_seekbar_thumb_2, R.drawable.filter_seekbar_progressdrawable_2);
        } else {
            applySeekBarDrawables(R.drawable.filter_seekbar_thumb, R.drawable.filter_seekbar_progressdrawable);
        }
        // type 3 keeps the container transparent, every other type paints it white
        if (container != null) {
            container.setBackgroundColor(type == 3 ? Color.TRANSPARENT : Color.WHITE);
        }
    }

    public void setSeekBarProgress(int progress) {
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_movie_effect, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = rootView.findViewById(R.id.rlv_movie_effect);
        seekBar = rootView.findViewById(R.id.sb_movie_effect);
        container = rootView.findViewById(R.id.fl_movie_container);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        // The adapter starts with the stored list, which may still be null; getItemCount then
        // reports 0 until setFilters supplies one.
        adapter = new FilterAdapter(filters);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        layoutManager = new FastLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter.notifyDataSetChanged();
        // Deferred onto the list's message queue, so it runs after this method returns.
        recyclerView.post(new MovieEffectScrollRunnable(this));
        if (seekBar != null) {
            if (selectedFilterId == 0) {
                seekBar.setVisibility(View.INVISIBLE);
            } else {
                seekBar.setVisibility(View.VISIBLE);
            }
        }
        if (selectedFilter != null) {
            if (seekBar != null) {
                int progress = CameraConfig2.getFilterDegree(selectedFilter);
                seekBar.setProgress(progress);
            }
        }
        // Reapplied now that the seek bar and container exist; an earlier call could not reach
        // them.
        setThemeType(themeType);
    }

    /**
     * No-op until the seek bar has been found; the swap itself is posted to run on a later turn of
     * the message loop.
     */
    private void applySeekBarDrawables(int thumbId, int progressDrawableId) {
        if (seekBar == null) {
            return;
        }
        seekBar.post(() -> {
            seekBar.setThumb(ResourceUtils.getDrawable(thumbId));
            Drawable drawable = ResourceUtils.getDrawable(progressDrawableId);
            // Bounds are read before the drawable is replaced and then set on the new one, which
            // may otherwise start with empty bounds until the next layout.
            Rect bounds = seekBar.getProgressDrawable().getBounds();
            seekBar.setProgressDrawable(drawable);
            seekBar.getProgressDrawable().setBounds(bounds);
        });
    }

    /**
     * Stores the list and, once the adapter exists, hands it the same list and rebinds every row;
     * before that, onViewCreated picks the list up.
     */
    public void setFilters(List<Filter> filters) {
        this.filters = filters;
        if (adapter != null) {
            adapter.setFilters(this.filters);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Null is ignored and leaves the previous selection in place. Otherwise the id and filter are
     * stored, rows are rebound to move the selection mark, and a runnable is posted to the list.
     * The seek bar is hidden for id 0 or shown with the filter's stored degree, and each view step
     * is skipped while its view is missing.
     */
    public void selectFilter(Filter selectedFilter) {
        if (selectedFilter == null) {
            return;
        }
        selectedFilterId = selectedFilter.getFilterId();
        this.selectedFilter = selectedFilter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (recyclerView != null) {
            recyclerView.post(new MovieEffectUpdateRunnable(this));
        }
        if (seekBar != null) {
            if (selectedFilterId == 0) {
                seekBar.setVisibility(View.INVISIBLE);
            } else {
                seekBar.setVisibility(View.VISIBLE);
            }
        }
        if (this.selectedFilter != null) {
            if (seekBar != null) {
                int progress = CameraConfig2.getFilterDegree(this.selectedFilter);
                seekBar.setProgress(progress);
            }
        }
    }

    /**
     * Does nothing while selectedFilterId is 0 or the seek bar is missing. Otherwise it toggles: a
     * hidden bar is loaded with the given filter's degree and shown, and a visible one is hidden,
     * so two calls in a row restore the starting state.
     */
    final void updateSeekBarVisibility(Filter filter) {
        if (seekBar != null) {
            if (selectedFilterId != 0) {
                if (seekBar.getVisibility() != View.VISIBLE) {
                    int progress = CameraConfig2.getFilterDegree(filter);
                    seekBar.setProgress(progress);
                    seekBar.setVisibility(View.VISIBLE);
                } else {
                    seekBar.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void setSelectionListener(FilterSelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Attaches the listener at once if the view exists; otherwise onViewCreated attaches the
     * stored one.
     */
    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener listener) {
        this.seekBarListener = listener;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(this.seekBarListener);
        }
    }

    /**
     * Row for position 0: a label and a background image swapped between selected and unselected
     * drawables.
     */
    class OriginalViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        ImageView image;

        public OriginalViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_bg);
            label = itemView.findViewById(R.id.tv_movie_filter_ori);
        }
    }

    /**
     * Row for positions 1 and up: thumbnail, title, and a selection mark and mask that are shown
     * together only for the selected id.
     */
    class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        ImageView selectedMark;
        ImageView maskView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_movie_filter);
            title = itemView.findViewById(R.id.tv_movie_filter);
            selectedMark = itemView.findViewById(R.id.iv_movie_filter_select);
            maskView = itemView.findViewById(R.id.iv_movie_item_mask);
        }
    }

    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 9 dp on the left and right of every item, so adjacent items end up 18 dp apart.
            outRect.set(DensityUtil.dip2px(9f), 0, DensityUtil.dip2px(9f), 0);
        }
    }

    /**
     * Binds filters by position with two view types. It keeps its own reference to the list and
     * reads selectedFilterId from the fragment at bind time, so notifyDataSetChanged is enough to
     * move the selection mark.
     */
    class FilterAdapter extends RecyclerView.Adapter {
        final MovieEffectFragment fragment = MovieEffectFragment.this;
        List<Filter> filters;

        public FilterAdapter(List<Filter> filters) {
            this.filters = filters;
        }

        /**
         * At or before the first visible item, or past the last, it jumps with scrollToPosition. A
         * visible target is scrolled by its child's left edge so that edge reaches the start; for
         * first 3 and target 5, the child at index 2 is used.
         */
        public void scrollToItem(int position) {
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            if (position <= first) {
                recyclerView.scrollToPosition(position);
            } else if (position <= last) {
                View view = recyclerView.getChildAt(position - first);
                int x = view.getLeft();
                recyclerView.scrollBy(x, 0);
            } else {
                recyclerView.scrollToPosition(position);
            }
        }

        @Override
        public int getItemCount() {
            if (filters == null) return 0;
            return filters.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (filters == null || filters.size() <= 0) return;
            Filter item = filters.get(position);
            if (holder instanceof FilterViewHolder) {
                bindFilterItem((FilterViewHolder) holder, item);
            } else if (holder instanceof OriginalViewHolder) {
                bindOriginalItem((OriginalViewHolder) holder, item);
            }
            // The listener is rebuilt on every bind with the current position, so recycled rows
            // never keep a stale one.
            bindClickListener(holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // The view type alone decides the layout, so position 0 gets the original layout even
            // if its filter has a nonzero id.
            if (viewType == TYPE_ORIGINAL) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_movie_ori, parent, false);
                holder = new OriginalViewHolder(view);
            } else {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_movie_effect, parent, false);
                holder = new FilterViewHolder(view);
            }

            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_ORIGINAL;
            } else {
                return TYPE_FILTER;
            }
        }

        public void setFilters(List<Filter> filters) {
            this.filters = filters;
        }

        private void bindFilterItem(FilterViewHolder holder, Filter item) {
            if (item != null) {
                ImageLoader.getInstance().loadImage(activity, holder.image, FilterUtils.toAssetUrl(item.getThumbnail()), getImageOptions());
                holder.title.setText(item.getName());
                if (item.getFilterId() == selectedFilterId) {
                    holder.selectedMark.setVisibility(View.VISIBLE);
                    holder.maskView.setVisibility(View.VISIBLE);
                } else {
                    holder.maskView.setVisibility(View.GONE);
                    holder.selectedMark.setVisibility(View.GONE);
                }
            }
        }

        private void bindOriginalItem(OriginalViewHolder holder, Filter item) {
            holder.label.setText(item.getName());
            int resour = item.getFilterId() == selectedFilterId ? R.drawable.ori_filter_bg_sel : R.drawable.ori_filter_bg;
            holder.image.setImageResource(resour);
        }

        private void bindClickListener(RecyclerView.ViewHolder holder, final int position) {
            holder.itemView.setOnClickListener(new MovieEffectItemClickListener(this, position));
        }

        /**
         * Logs the click, then stores the selection before notifying selectionListener, so the
         * fragment already holds the new id when the listener runs. The seek bar gets the filter's
         * stored degree even for id 0, where it stays invisible, and the row is smooth-scrolled
         * toward the center.
         */
        void onFilterClicked(final Filter item, int position) {
            reportFilterClick(item);
            selectedFilterId = item.getFilterId();
            selectedFilter = item;
            if (selectionListener != null) {
                selectionListener.onFilterSelected(item);
            }
            if (selectedFilterId == 0) {
                seekBar.setVisibility(View.INVISIBLE);
            } else {
                if (seekBar.getVisibility() != View.VISIBLE) {
                    seekBar.setVisibility(View.VISIBLE);
                }
            }
            seekBar.setProgress(CameraConfig2.getFilterDegree(item));
            centerItem(position);
        }

        public void centerItem(int position) {
            if (layoutManager != null) {
                RecyclerScrollHelper.smoothScrollToPositionCentered(layoutManager, recyclerView, position, getItemCount());
            }
        }
    }


    public void reportFilterClick(final Filter item) {
        AnalyticsAgent.logEventKeyValue("movie_filterid_click", "filter_id", "" + item.getFilterId());
    }

    private MovieEffectFragment.FilterSelectionListener selectionListener;

    public interface FilterSelectionListener {
        void onFilterSelected(Filter filter);

        void onSelectionCleared();
    }
}
