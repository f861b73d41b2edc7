/*
 * Drives a RecyclerView grid of album images mixed with a count header and date-group headers, all
 * laid out from a DateGroupedList that maps adapter positions to images or headers. Selection
 * lives in data.imageByPath, keyed by image path. Each change is pushed to selectionLiveData and
 * repainted through string payloads, so only the check box, effect thumbnail or effect label of a
 * row is rebound. Replacing the image list or the grouping builds a second DateGroupedList in
 * pendingData, diffs it against the current one and then swaps it in. In batch editing,
 * data.imageTags maps images to effect lists, and Glide targets draw them only while the row still
 * shows that image.
 */
package com.norsato.mypage.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.MyPagePreferences;
import com.norsato.mypage.batchedit.EffectUtils;
import com.norsato.mypage.batchedit.ThumbEffectTransform;
import com.norsato.mypage.effect.TuneRecord;
import com.norsato.util.Stopwatch;
import com.norsato.util.common.ClickUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.face.FilterUtils;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.niuniu.beautycam.R;
import com.bumptech.glide.Glide;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.CountHeaderBinding;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.DateHeaderBinding;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ItemMyPageAlbumBinding;

import app.config.AlbumPreviewEntryConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 相册列表的适配器 为每个图片项绑定数据 有多选支持
 */
public class CommonAlbumAdapter extends RecyclerView.Adapter<CommonAlbumAdapter.ImageViewHolder> {

    /**
     * 照片项
     */
    public static final int TYPE_IMAGE = 0;
    /**
     * 带数字的列表头
     */
    public static final int TYPE_COUNT_HEADER = 1;
    /**
     * 基于日期分组的列表头
     */
    public static final int TYPE_DATE_HEADER = 2;
    /**
     * onCreateViewHolder gives any view type other than the two headers, this one included, the
     * image item layout.
     */
    public static final int TYPE_PLACEHOLDER = 3;

    /**
     * The payload bind matches these with contains(), so several can be joined into one payload
     * string, as clearSelection does with SELECT_CHANGE and EFFECT_LABEL.
     */
    private static final String THUMB_EFFECT_PAYLOAD = "THUMB_EFFECT";
    private static final String SELECT_CHANGE_PAYLOAD = "SELECT_CHANGE";
    private static final String BIND_POSITION_PAYLOAD = "BIND_POSITION";
    private static final String EFFECT_LABEL_PAYLOAD = "EFFECT_LABEL";
    private ItemClickListener clickListener;
    private Activity activity;
    private ScaleItemAnimator itemAnimator;

    /**
     * 当前的相册数据
     */
    DateGroupedList data = new DateGroupedList();

    /**
     * 下一份待应用的数据
     */
    private DateGroupedList pendingData;

    //绑定的列表view
    private RecyclerView recyclerView;
    /* 列表过滤器 */
    private ImageItemFilter itemFilter;
    /*批量处理时用的特效标签 */
    String effectLabel;
    /*批量编辑时选中的特效 */
    private List<TuneRecord> effects;
    /**
     * When true, setImages carries the old selection map into the new list, and
     * updateSelectionCount does not reset the posted selection to zero.
     */
    private boolean keepSelection;
    /* 是否处于批量编辑 */
    private boolean batchEditing;
    /* 是否允许使用相册预览 */
    private boolean allowPreview;
    /**
     * Run instead of selecting when a tap in multi-select mode would take data.imageByPath past
     * maxSelectable.
     */
    private Runnable overLimitCallback;
    GridLayoutManager layoutManager;
    private int maxSelectable = Integer.MAX_VALUE;
    /**
     * Holds how many images in the current list pass canSelect, recomputed by
     * updateSelectionCount. It is posted as the total in SelectionState, and selectAll compares
     * the selected count against it.
     */
    private int selectedCount = 0;
    private Drawable placeholderDrawable;

    private List<FilterGroup> filterGroups;

    /**
     * Updated with setValue, so every path that changes the selection has to run on the main
     * thread.
     */
    private MutableLiveData<SelectionState> selectionLiveData = new MutableLiveData<>();

    /**
     * Uses the loading drawable for placeholder, error and fallback. Its 120dp override is
     * replaced by screen width over column count in updatePlaceholderSize.
     */
    private RequestOptions thumbOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).centerCrop()
            .placeholder(R.drawable.ic_showpic_loading).error(R.drawable.ic_showpic_loading)
            .fallback(R.drawable.ic_showpic_loading).override(ScreenDensityHelper.dip2px(120.0F));

    /**
     * Same caching, crop and size as thumbOptions but with no placeholder drawables. It is used
     * for the effect-rendered request in bindThumbnail.
     */
    private RequestOptions thumbOptionsSmall = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).centerCrop().override(ScreenDensityHelper.dip2px(120.0F));

    public CommonAlbumAdapter(Activity activity) {
        this.activity = activity;
        this.placeholderDrawable = this.activity.getResources().getDrawable(R.drawable.ic_showpic_loading);
    }

    @Override
    public int getItemCount() {
        return data.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // data starts as a new list and is only ever replaced by a non-null pendingData, so the
        // image-type fallback is just a guard.
        return data != null ? data.getItemType(position) : TYPE_IMAGE;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The adapter installs its own GridLayoutManager with the saved column count and a span
        // lookup, and sizes thumbnails for that count. It also sets a ScaleItemAnimator with
        // change animations off, so payload rebinds update the same holder without a crossfade.
        // Until this runs, layoutManager is null and setSpanCount returns early.
        super.onAttachedToRecyclerView(recyclerView);
        layoutManager = new GridLayoutManager(activity, MyPagePreferences.getColumnCount(activity));
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        updatePlaceholderSize(MyPagePreferences.getColumnCount(activity));
        this.recyclerView = recyclerView;
        this.itemAnimator = new ScaleItemAnimator();
        this.itemAnimator.setSupportsChangeAnimations(false);
        this.recyclerView.setItemAnimator(itemAnimator);
    }

    /**
     * Publishes the given selected count, with selectedCount (the number of selectable images) as
     * the total.
     */
    private void postSelectionState(int selected) {
        SelectionState state = new SelectionState();
        state.setSelectedCount(selected);
        state.setTotalCount(selectedCount);
        getSelectionLiveData().setValue(state);
    }

    /**
     * Leaving batch mode queues a thumbnail rebind for every tagged image before clearing
     * imageTags. The binds run after the clear with batchEditing false, so each row falls back to
     * its plain thumbnail.
     */
    public void setBatchEditing(boolean batchEditing) {
        this.batchEditing = batchEditing;

        if (!this.batchEditing && !data.imageTags.isEmpty()) {
            for (Map.Entry<CAImageInfo, List<TuneRecord>> entry : data.imageTags.entrySet()) {
                notifyItemChanged(data.getItemPosition(entry.getKey()), CommonAlbumAdapter.THUMB_EFFECT_PAYLOAD);
            }
            data.imageTags.clear();
        }
    }

    /**
     * 按月、日分组显示数据
     */
    public void setDisplayMode(@AlbumEditUtils.DateMode int mode) {
        if (mode == data.groupMode) {
            return;
        }
        // Regroups the same images under the new date mode. The new list shares the selection map,
        // view mode and image list, and is diffed against the current one before it becomes data.
        pendingData = new DateGroupedList();
        pendingData.viewMode = data.viewMode;
        pendingData.groupMode = mode;
        pendingData.imageByPath = data.imageByPath;
        pendingData.setImages(data.getImages());
        // The notifications go out before data is swapped, but RecyclerView binds on its next
        // layout, so rows read the new list.
        dispatchDiff(data, pendingData);
        data = pendingData;
        pendingData = null;
    }

    /**
     * requestSimpleAnimationsInNextLayout lets the column change animate. Thumbnail sizes follow
     * the new count: for example, a 1080-pixel-wide screen with 4 columns requests 270-pixel
     * thumbnails.
     */
    public void setSpanCount(int spanCount) {
        if (layoutManager == null || layoutManager.getSpanCount() == spanCount) {
            return;
        }

        layoutManager.requestSimpleAnimationsInNextLayout();
        layoutManager.setSpanCount(spanCount);

        updatePlaceholderSize(spanCount);
    }

    public void setMaxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
    }

    public void setMode(@ViewMode int viewMode) {
        applyMode(viewMode, true);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each header type gets its own binding. Every other type uses the image constructor,
        // which wires the click handling.
        if (viewType == TYPE_COUNT_HEADER) {
            CountHeaderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                    com.niuniu.beautycam.R.layout.item_photo_count, parent, false);
            return new ImageViewHolder(binding);
        } else if (viewType == TYPE_DATE_HEADER) {
            DateHeaderBinding dateHeaderBinding =  DataBindingUtil.inflate(LayoutInflater.from(activity),
                    com.niuniu.beautycam.R.layout.item_photo_date, parent, false);
            return new ImageViewHolder(dateHeaderBinding);
        }
        ItemMyPageAlbumBinding imageBinding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                com.niuniu.beautycam.R.layout.item_my_page_album, parent, false);
        return new ImageViewHolder(imageBinding);
    }

    public void setAllowPreview(boolean allowPreview) {
        this.allowPreview = allowPreview;
    }

    /**
     * Rebinds every position with the combined payload, so check boxes and effect labels update
     * together. The total in the posted state is kept.
     */
    public void clearSelection() {
        data.imageByPath.clear();
        postSelectionState(0);
        notifyItemRangeChanged(0, data.getItemCount(), SELECT_CHANGE_PAYLOAD + EFFECT_LABEL_PAYLOAD);
    }

    @SuppressLint("CheckResult")
    public void updatePlaceholderSize(int columnCount) {
        if (thumbOptions != null) {
            thumbOptions.override(ScreenDensityHelper.getScreenWidth() / columnCount);
        }

        if (thumbOptionsSmall != null) {
            thumbOptionsSmall.override(ScreenDensityHelper.getScreenWidth() / columnCount);
        }
    }

    /**
     * 绑定当前图片列表，列表未变化时返回 false
     */
    public boolean setImages(List<CAImageInfo> images) {
        // On a first or empty load, everything is inserted without diffing and the saved date
        // grouping is applied. A list that CAImageInfo.isSame treats as unchanged returns false
        // with nothing notified.
        if (data.getImages() == null || data.getImages().isEmpty()) {
            data.setImages(images);
            data.setGroupMode(MyPagePreferences.getLayoutDate(activity));
            notifyItemRangeInserted(0, data.getItemCount());
        } else if (CAImageInfo.isSame(data.getImages(), images)) {
            return false;
        } else {
            // A pendingData left by applyMode(..., false) is reused here, so the view mode staged
            // there takes effect with this swap instead of being copied from data.
            if (pendingData == null) {
                pendingData = new DateGroupedList();
                pendingData.viewMode = data.viewMode;
            }
            pendingData.setGroupMode(data.groupMode);
            pendingData.setImages(images);
            // Without keepSelection the new list starts with its own selection map, which drops
            // the old selection.
            if (keepSelection) {
                pendingData.imageByPath = data.imageByPath;
            }
            dispatchDiff(data, pendingData);
            data = pendingData;
            pendingData = null;
        }

        // A viewMode of 1 is multi-select. Only there is the selectable count recomputed, and a
        // null list counts as zero.
        if (data.viewMode == 1) {
            updateSelectionCount(images);
        }
        return true;
    }


    /**
     * Works as a toggle. If the posted selected count already equals the selectable total, the
     * selection is cleared; otherwise every selectable image is added. For example, with 10
     * selectable images, 7 selected becomes 10/10, and a second call goes back to 0/10.
     */
    public void selectAll() {
        // A fast repeat tap, as ClickUtils judges it, is ignored so one gesture cannot toggle
        // twice.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (getSelectionLiveData().getValue() !=null &&
                getSelectionLiveData().getValue().getSelectedCount() == selectedCount) {
            data.imageByPath.clear();
            postSelectionState(0);
        } else {
            if (data.getImages() != null) {
                for (CAImageInfo info : data.getImages()) {
                    if (canSelect(info)) {
                        data.imageByPath.put(info.getImagePath(), info);
                    }
                }
            }
            postSelectionState(selectedCount);
        }

        notifyItemRangeChanged(0, data.getItemCount(), SELECT_CHANGE_PAYLOAD);
    }

    public void setFilterGroups(List<FilterGroup> filterGroups) {
        this.filterGroups = filterGroups;
    }

    public void setOverLimitCallback(Runnable callback) {
        this.overLimitCallback =  callback;
    }

    public MutableLiveData<SelectionState> getSelectionLiveData() {
        return selectionLiveData;
    }

    /**
     * Only unselects the given images and republishes the count. Rows are not notified here, so
     * check boxes change on their next bind.
     */
    public void removeImages(List<CAImageInfo> toRemove) {
        if (toRemove == null) {
            return;
        }
        for (CAImageInfo image : toRemove) {
            data.imageByPath.remove(image.getImagePath());
        }
        postSelectionState(data.imageByPath.size());
    }

    /**
     * index counts into the image list, not adapter positions. getItemPosition translates it past
     * the headers, and a negative result means there is no row to scroll to.
     */
    public void scrollToImage(int index) {
        if (data.getImages() == null) {
            return;
        }
        CAImageInfo ca = data.getImages().get(index);
        int position = data.getItemPosition(ca);
        if (position >= 0) {
            layoutManager.scrollToPosition(position);
        }
    }

    public void setKeepSelection(boolean keepSelection) {
        this.keepSelection = keepSelection;
    }

    public List<CAImageInfo> getImages() {
        return this.data != null ? this.data.getImages() : null;
    }

    public Map<CAImageInfo, List<TuneRecord>> getImageEffects() {
        return this.data != null ? this.data.imageTags : null;
    }

    /**
     * 是否为gif
     */
    private boolean isGif(CAImageInfo info) {
        return info != null && !TextUtils.isEmpty(info.getImagePath()) && info.getImagePath().endsWith(".gif");
    }

    /**
     * Counts images that pass the item filter. For example, a filter rejecting 3 of 12 images
     * gives 9.
     */
    private void updateSelectionCount(List<CAImageInfo> images) {
        selectedCount = 0;
        if (images != null) {
            for (CAImageInfo image : images) {
                if (canSelect(image)) {
                    selectedCount++;
                }
            }
        }

        // Unless the selection is kept, the posted state resets to zero selected while carrying
        // the new total.
        if (!keepSelection) {
            postSelectionState(0);
        }

    }

    /**
     * Relabels the selected images first, then every tagged image that is not selected, so each
     * affected row gets one EFFECT_LABEL rebind.
     */
    public void setEffectLabel(String processLabel) {
        this.effectLabel = processLabel;

        List<CAImageInfo> selectedImages = getSelectedImages(false);
        if (selectedImages != null && !selectedImages.isEmpty()) {
            for (CAImageInfo ca : selectedImages) {
                notifyItemChanged(data.getItemPosition(ca), CommonAlbumAdapter.EFFECT_LABEL_PAYLOAD);
            }
        }

        if (!data.imageTags.isEmpty()) {
            for (Map.Entry<CAImageInfo, List<TuneRecord>> entry : data.imageTags.entrySet()) {
                if (selectedImages != null && selectedImages.contains(entry.getKey())) {
                    continue;
                }
                notifyItemChanged(data.getItemPosition(entry.getKey()), CommonAlbumAdapter.EFFECT_LABEL_PAYLOAD);
            }
        }
    }

    @ViewMode
    public int getMode() {
        return data.viewMode;
    }

    /**
     * Moves are detected (second argument true). After the structural updates, every position is
     * rebound with BIND_POSITION, which matches no payload branch and only refreshes each image
     * row's view tag to its new image index. Click handlers and Glide targets rely on that tag.
     */
    private void dispatchDiff(@NonNull DateGroupedList oldData, @NonNull DateGroupedList newData) {
        DiffUtil.calculateDiff(new AlbumDiffCallback(this, oldData, newData), true).dispatchUpdatesTo(this);
        if (newData.getItemCount() > 0) {
            notifyItemRangeChanged(0, newData.getItemCount(), BIND_POSITION_PAYLOAD);
        }
    }

    /**
     * With no filter, every image is selectable.
     */
    private boolean canSelect(CAImageInfo info) {
        return itemFilter == null || itemFilter.accept(info);
    }

    /**
     * Switching to normal mode (0) drops the selection. With animate, the live list changes mode
     * and rows rebind in place. Without it, only pendingData is prepared with the images and the
     * new mode, and data keeps its old mode until a later setImages swaps pendingData in.
     */
    public void applyMode(@ViewMode int viewMode, boolean animate) {
        if (viewMode == this.data.viewMode) {
            return;
        }

        if (viewMode == 0) {
            this.data.imageByPath.clear();
        }
        // Runs while data still has the old mode. It posts zero selected unless keepSelection is
        // set.
        updateSelectionCount(this.data.getImages());
        if (animate) {
            this.data.viewMode = viewMode;
            if (this.data.getImages() != null) {
                notifyItemRangeChanged(0, this.data.getItemCount(), SELECT_CHANGE_PAYLOAD);
            }
        } else {
            if (pendingData == null) {
                pendingData = new DateGroupedList();
            }
            pendingData.setImages(this.data.getImages());
            pendingData.viewMode = viewMode;
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setItemFilter(ImageItemFilter imgFilter) {
        this.itemFilter = imgFilter;
    }

    /**
     * Returns null, not an empty list, when nothing is selected. Without sorting, the order is
     * whatever the selection map iterates in.
     */
    public List<CAImageInfo> getSelectedImages(boolean sortByDate) {
        if (data.imageByPath == null || data.imageByPath.isEmpty()) {
            return null;
        } else {
            List<CAImageInfo> caImageInfos = new ArrayList<>();
            for (Map.Entry<String, CAImageInfo> entry : data.imageByPath.entrySet()) {
                caImageInfos.add(entry.getValue());
            }
            // Sorts newest first by getImageDate, larger value first. Collections.sort is stable,
            // so images with equal dates keep their relative order.
            if (sortByDate && caImageInfos.size() > 0) {
                Comparator<CAImageInfo> comparator = (first, second) -> first.getImageDate() > second.getImageDate() ? -1
                        : first.getImageDate() < second.getImageDate() ? 1 : 0;
                Collections.sort(caImageInfos, comparator);
            }
            return caImageInfos;
        }
    }

    /**
     * Tags each given image with the same effects list and rebinds its thumbnail. effects also
     * becomes the list that batch mode gives to images tapped later; a null image list still
     * updates it.
     */
    public void setImageEffects(List<CAImageInfo> selectedImages, List<TuneRecord> effects) {
        if (selectedImages != null) {
            for (CAImageInfo ca : selectedImages) {
                data.imageTags.put(ca, effects);
                notifyItemChanged(data.getItemPosition(ca), CommonAlbumAdapter.THUMB_EFFECT_PAYLOAD);
            }
        }
        this.effects = effects;
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The view tag that click handlers and Glide targets read is not set here. The payload
        // overload sets it, and RecyclerView calls that overload on every bind; it delegates here.
        Stopwatch stopwatch = Stopwatch.createStarted();
        if (getItemViewType(position) == TYPE_COUNT_HEADER) {
            holder.countBinding.tvPhotoCount.setText(activity.getString(R.string.x_photos, data.getImages().size() + ""));
        } else if (getItemViewType(position) == TYPE_DATE_HEADER) {
            DateGroupedList.DateHeader header = data.getHeader(position);
            if (header != null) {
                // A sticky header shows only the year in the weekday view. Other headers show the
                // date formatted for the current group mode.
                if (header.isSticky) {
                    holder.dateBinding.tvDate.setVisibility(View.GONE);
                    holder.dateBinding.tvWeekday.setVisibility(View.VISIBLE);
                    holder.dateBinding.tvWeekday.setText(header.year + "");
                } else {
                    holder.dateBinding.tvDate.setVisibility(View.VISIBLE);
                    holder.dateBinding.tvWeekday.setVisibility(View.GONE);
                    holder.dateBinding.tvDate.setText(AlbumEditUtils.formatWorkDate(activity, data.groupMode, header.timeMillis));
                }
            }
        } else {
            // newView is true here, so an effect-tagged row also starts the plain base load under
            // the effect render.
            CAImageInfo info = data.getImage(position);
            if (info != null) {
                holder.bindCheckState(info, data.viewMode);
                holder.bindThumbnail(info, data.imageTags.get(info), true);
            }
        }
        Debug.h("CommonAlbumAdapter", "onBindViewHolder:" + stopwatch.lap());
    }

    /**
     * 按 payload 局部刷新图片项
     */
    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position, List<Object> payloads) {
        // Header rows have no partial updates, so any payload rebinds them fully.
        if (getItemViewType(position) != TYPE_IMAGE) {
            onBindViewHolder(holder, position);
            return;
        }

        int imgIndex = data.getImageIndex(position);
        // Set on every image bind, including BIND_POSITION-only ones, so the tag always matches
        // this position's image index.
        holder.itemView.setTag(imgIndex);

        if (payloads ==null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // A single payload string can carry several markers, and each matching marker rebinds
            // its part.
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    String payloadStr = (String) payload;
                    CAImageInfo info = data.getImage(position);
                    if (info == null) {
                        // A position with no image stops the remaining payloads as well.
                        return;
                    }

                    if (payloadStr.contains(SELECT_CHANGE_PAYLOAD)) {
                        holder.bindCheckState(info, data.viewMode);
                    }

                    if (payloadStr.contains(THUMB_EFFECT_PAYLOAD)) {
                        holder.bindThumbnail(info, data.imageTags.get(info), false);
                    }

                    if (payloadStr.contains(EFFECT_LABEL_PAYLOAD)) {
                        holder.bindEffectLabel(data.imageTags.get(info), effectLabel);
                    }
                }
            }
        }
    }

    /**
     * Acts only on an image that is currently selected, and then rebinds the whole list rather
     * than one row.
     */
    public void deselectImage(CAImageInfo imageInfo) {
        if (imageInfo != null && data.imageByPath.get(imageInfo.getImagePath()) != null) {
            data.imageByPath.remove(imageInfo.getImagePath());
            postSelectionState(data.imageByPath.size());
            notifyDataSetChanged();
        }
    }

    public void release() {

    }

    /** 单个图片项 */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        /* 外部适配器，供图片加载回调使用 */
        final CommonAlbumAdapter adapter = CommonAlbumAdapter.this;
        /**
         * Only the binding matching the constructor used is set. Image-only methods return early
         * when imageBinding is null.
         */
        ItemMyPageAlbumBinding imageBinding;
        CountHeaderBinding countBinding;
        DateHeaderBinding dateBinding;
        /**
         * Bound to the looper of the thread that builds the holder, which for RecyclerView is the
         * main thread. Each holder has its own, so clearing its queue cancels only this row's
         * pending load.
         */
        private Handler handler = new Handler();

        public ImageViewHolder(ItemMyPageAlbumBinding binding) {
            super(binding.getRoot());
            imageBinding = binding;
            itemView.setOnClickListener(v -> {
                onItemClick(v);
            });

            // The imported button reports mode 0 with the image at this row's tag, whatever the
            // view mode.
            imageBinding.ivImported.setOnClickListener(v -> {
                if (clickListener != null) {
                    int tag = (Integer) itemView.getTag();
                    if (data.getImages() != null && tag < data.getImages().size()) {
                        CAImageInfo info = data.getImages().get(tag);
                        clickListener.onItemClick(0, tag, info, itemView);
                    }
                }
            });
        }

        /**
         * Resolves the tapped image from the view tag. In multi-select mode it toggles the
         * selection; otherwise it reports mode 2 (preview) for a non-GIF image when preview is
         * allowed, and 0 in all other cases.
         */
        private void onItemClick(View view) {
            if (imageBinding == null) {
                return;
            }
            int tag = (Integer) view.getTag();
            // Ignores a tag outside the current list, which can happen after the list shrinks and
            // before the row rebinds.
            if (data.getImages() == null || tag < 0 || tag >= data.getImages().size()) {
                return;
            }
            CAImageInfo info = data.getImages().get(tag);
            if (data.viewMode == 1) {
                if (!canSelect(info)) {
                    return;
                }
                boolean removed = false;
                if (data.imageByPath.get(info.getImagePath()) == null) {
                    // The limit is checked only when adding. For example, with maxSelectable 9 and
                    // 9 selected, a tenth tap only runs the callback, while tapping a selected
                    // image still removes it.
                    if (data.imageByPath.size() >= maxSelectable) {
                        if (overLimitCallback != null) {
                            overLimitCallback.run();
                        }
                        return;
                    }
                    data.imageByPath.put(info.getImagePath(), info);
                } else {
                    data.imageByPath.remove(info.getImagePath());
                    removed = true;
                }
                bindCheckState(info, 1);
                // In batch editing, a newly selected image takes the current effects unless it
                // already has the same ones. Only the effect render is started, because newView is
                // false.
                if (batchEditing && !removed && !EffectUtils.isSameEffects(data.imageTags.get(info), effects)) {
                    bindThumbnail(info, effects, false);
                    data.imageTags.put(info, effects);
                }
                bindEffectLabel(effects, effectLabel);
                postSelectionState(data.imageByPath.size());

                if (clickListener != null) {
                    clickListener.onItemClick(1, tag, info, view);
                }
            } else if (clickListener != null) {
                boolean gif = !TextUtils.isEmpty(info.getImagePath()) && info.getImagePath().endsWith(".gif");
                clickListener.onItemClick(allowPreview && !gif ? 2 : 0, tag, info, view);
            }
        }

        public ImageViewHolder(CountHeaderBinding binding) {
            super(binding.getRoot());
            countBinding = binding;
        }

        /**
         * 绑定依赖于是否多选状态的视图
         */
        private void bindCheckState(CAImageInfo info, @ViewMode int viewMode) {
            if (imageBinding == null) {
                return;
            }
            // Images the filter rejects get no check box in multi-select mode, and the mask below
            // covers them instead.
            if (viewMode == 1 && canSelect(info)) {
                boolean checked = data.imageByPath.get(info.getImagePath()) != null;
                imageBinding.cbSelect.setVisibility(View.VISIBLE);
                imageBinding.cbSelect.setChecked(checked);
            } else {
                imageBinding.cbSelect.setVisibility(View.GONE);
            }
            imageBinding.ivMaskBg.setVisibility(viewMode == 1 && !canSelect(info) ? View.VISIBLE : View.GONE);
            // Only hides the effect label; showing it is left to bindEffectLabel.
            if (!batchEditing) {
                imageBinding.tvEffect.setVisibility(View.GONE);
            }
            // The imported button appears only in normal mode with preview allowed and AlbumPreviewEntryConfig.e()
            // false.
            imageBinding.ivImported.setVisibility(viewMode == 0 && allowPreview && !AlbumPreviewEntryConfig.e() ? View.VISIBLE : View.GONE);
        }

        public ImageViewHolder(DateHeaderBinding binding) {
            super(binding.getRoot());
            dateBinding = binding;
        }

        @SuppressLint("CheckResult")
        private void bindThumbnail(CAImageInfo info, List<TuneRecord> payload, boolean newView) {
            if (imageBinding == null) {
                return;
            }
            // The GIF marker and the flag stored on the info both come from the path ending in
            // .gif.
            imageBinding.ivThumb.setVisibility(isGif(info) ? View.VISIBLE : View.GONE);
            info.setGif(isGif(info));
            if (batchEditing && EffectUtils.hasEffect(payload)) {
                imageBinding.ivMaskBg.setVisibility(View.VISIBLE);
                imageBinding.cbSelect.setVisibility(View.GONE);


                if (newView) {
                    imageBinding.ivPreview.setImageResource(R.drawable.ic_showpic_loading);
                    Glide.with(activity)
                            .asBitmap()
                            .load(info.getImagePath())
                            .apply(thumbOptions)
                            .into(new ThumbnailTarget(this, info));
                }

                // Rendered with thumbOptionsSmall through ThumbEffectTransform for this image's
                // effects, and delivered only if the row still shows the image.
                Glide.with(activity)
                        .load(info.getImagePath())
                        .apply(thumbOptionsSmall)
                        .transform(new ThumbEffectTransform(activity, info, payload))
                        .into(new DrawableThumbTarget(this, info, payload));
                bindEffectLabel(payload, effectLabel);
            } else {
                imageBinding.ivPreview.setImageDrawable(placeholderDrawable);
                //不排除重复发消息 移除所有回调
                handler.removeCallbacksAndMessages(null);
                handler.post(()-> {
                    // The message runs later, so a finishing activity skips the load. The catch
                    // logs any other failure from starting the request.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }

                    try {
                        Glide.with(activity)
                                .asBitmap()
                                .load(info.getImagePath())
                                .apply(thumbOptions)
                                .into(new BitmapThumbTarget(this, info));
                    } catch (Exception e) {
                        Debug.c(e);
                    }
                });
                // With no effects, the label shows the none state (or stays hidden when not in
                // batch mode) and the mask is cleared.
                bindEffectLabel(null, effectLabel);
                imageBinding.ivMaskBg.setVisibility(View.GONE);
            }
        }

        /**
         * 绑定批量编辑的特效标签
         */
        void bindEffectLabel(List<TuneRecord> info, String label) {
            if (!batchEditing) {
                imageBinding.tvEffect.setVisibility(View.GONE);
                return;
            }

            if (EffectUtils.hasEffect(info) || imageBinding.cbSelect.isChecked()) {
                imageBinding.tvEffect.setVisibility(View.VISIBLE);
            } else {
                imageBinding.tvEffect.setVisibility(View.GONE);
            }

            if (info == null || info.isEmpty()) {
                imageBinding.tvEffect.setBackgroundResource(R.drawable.r3_bbb);
                imageBinding.tvEffect.setText(R.string.none_effect);
                return;
            }

            for (TuneRecord tuneRecord : info) {
                if ("FILTER".equals(label) && label.equals(tuneRecord.getName())) {
                    Filter filter = FilterUtils.findFilterInGroups(filterGroups, tuneRecord.getFeatureId());
                    // && binds before ||, so sub-records alone select the highlighted style. If no
                    // filter was found in filterGroups, the text then falls back to none_effect.
                    if (filter != null && filter.getFilterId() != 0 || tuneRecord.getSubRecords() != null) { //tunerecord key=filter时
                        imageBinding.tvEffect.setBackgroundResource(R.drawable.r3_fd7073);
                        if (filter != null) {
                            imageBinding.tvEffect.setText(filter.getName());
                        } else {
                            imageBinding.tvEffect.setText(R.string.none_effect);
                        }
                    } else {
                        imageBinding.tvEffect.setBackgroundResource(R.drawable.r3_bbb);
                        imageBinding.tvEffect.setText(R.string.none_effect);
                    }
                    return;
                } else if ("ONE_KEY".equals(label) && label.equals(tuneRecord.getName())) {
                    if (tuneRecord.getAlpha() > 0f) {
                        imageBinding.tvEffect.setBackgroundResource(R.drawable.r3_fd7073);
                        // Alpha is shown as a whole percent. For example, 0.35 displays as 35%,
                        // while 0 or less takes the none branch below.
                        imageBinding.tvEffect.setText(Math.round(tuneRecord.getAlpha() * 100) + "%");
                    } else {
                        imageBinding.tvEffect.setBackgroundResource(R.drawable.r3_bbb);
                        imageBinding.tvEffect.setText(R.string.none_effect);
                    }
                    return;
                }
            }
            // Reached when no record matched the label, or the label is neither FILTER nor
            // ONE_KEY.
            imageBinding.tvEffect.setBackgroundResource(R.drawable.r3_bbb);
            imageBinding.tvEffect.setText(R.string.none_effect);
        }
    }

    /**
     * Snapshot posted through selectionLiveData. Total is the number of selectable images, not the
     * number of images.
     */
    public class SelectionState {
        private int selected;
        private int total;

        public int getSelectedCount() {
            return selected;
        }

        public int getTotalCount() {
            return total;
        }

        public void setSelectedCount(int selectCount) {
            this.selected = selectCount;
        }

        public void setTotalCount(int totalCount) {
            this.total = totalCount;
        }
    }


    public interface ItemClickListener {
        /**
         *
         * @param mode 点击时的模式（0 普通，1 多选，2 预览）
         * @param position 在data里的位置
         */
        void onItemClick(@ViewMode int mode, int position, CAImageInfo info, View view);
    }

    /**
     * Images it rejects are skipped by selectAll and the selectable count, and show the mask in
     * multi-select mode.
     */
    public interface ImageItemFilter {

        boolean accept(CAImageInfo info);
    }

    /* 查看模式：0 普通，1 多选 */
    public @interface ViewMode {
    }
}
