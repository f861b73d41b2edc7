/*
 * Binds one filter cell of the expandable filter list: its thumbnail, name, selection mask and
 * seek-bar icon, corner badge, circular download progress and the breathing collect indicator.
 * bindFilter is the entry point and branches on the filter id: 0 is the original, no-filter entry,
 * -100 is the "more" entry and every other id is a real filter. A real filter's thumbnail comes
 * either from a remote or asset URL or, when the adapter holds a user image, from a live preview
 * rendered through Glide with the filter applied. The badge logic lives in bindDownloadBadge,
 * which bindPurchaseBadge and bindGroup also reach. setAdapter must run before binding, since the
 * adapter's theme, selection and user image are read throughout.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.materialmanager.FilterManager;
import com.norsato.materialmanager.ModelRewardManager;
import com.norsato.util.ImageLoader;
import com.norsato.util.SubscriptionUtils;
import com.norsato.util.ViewUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.CircleDownloadProgressView;
import com.norsato.widget.CircleImageView;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.widget.BreathImageView;
import com.renvozo.expandablerecyclerview.ChildViewHolder;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.tormero.easycamera.beaytysnap.beautycam.GlideApp;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import app.config.FilterImageUtil;
import app.config.SubscribeStore;

/**
 * Child holder for a single Filter inside an expanded group row.
 */
public class FilterItemViewHolder extends ChildViewHolder {

    public static final String STATE_COLLECT = "collect";
    public static final String STATE_REMOVE_COLLECT = "remove_collect";
    public static final String STATE_UPDATE_SELECT_ICON = "update_select_icon";
    private CircleDownloadProgressView downloadProgress;
    private ImageView backgroundView;
    private ImageView filterImage;
    private TextView nameText;
    private View divider;
    private ImageView seekBar;
    private ImageView maskView;
    private ImageView downloadAgainTip;
    private CircleImageView cornerImage;
    /**
     * Built lazily, once per holder, so its placeholder is the user image present at the first
     * live-preview bind; it is then reused for later binds.
     */
    private RequestOptions glideOptions;
    private BreathImageView collectBreath;
    private ImageView collectBackground;
    private FilterAdapter adapter;

    /**
     * View types map to layouts: -200 is the original entry, whose layout depends on newFilter,
     * -100 is the center "more" entry, -300 is the dark blur item and any other type is a regular
     * filter cell.
     */
    public static FilterItemViewHolder create(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, int viewType, boolean newFilter) {
        switch (viewType) {
            case -200:
                return new FilterItemViewHolder(inflater.inflate(newFilter ? R.layout.ori_filter_item_new : R.layout.ori_filter_item, parent, false));
            case -100:
                return new FilterItemViewHolder(inflater.inflate(R.layout.filter_center, parent, false));
            case -300:
                return new FilterItemViewHolder(inflater.inflate(R.layout.filter_blur_dark_item, parent, false));
            default:
                return new FilterItemViewHolder(inflater.inflate(R.layout.filter_item, parent, false));
        }
    }

    public FilterItemViewHolder(@NonNull View itemView) {
        super(itemView);
        filterImage = itemView.findViewById(R.id.iv_filter);
        nameText = itemView.findViewById(R.id.tv_filter_name);
        maskView = itemView.findViewById(R.id.iv_mask);
        seekBar = itemView.findViewById(R.id.iv_seek_bar);
        downloadAgainTip = itemView.findViewById(R.id.iv_filter_center_down_again_tip);
        divider = itemView.findViewById(R.id.ugly_line);
        backgroundView = itemView.findViewById(R.id.iv_bg);
        cornerImage = itemView.findViewById(R.id.iv_corner);
        // Only layouts that contain a corner view get the subscription icon, and only for a
        // subscribed user; filter_item_corner_sub is the fallback image.
        if (cornerImage != null && SubscribeStore.isSubscribedOrValid(BaseApplication.getApplication())) {
            SubscriptionUtils.loadImage(BaseApplication.getApplication(), cornerImage, SubscribeStore.getSquareIconUrl(), R.drawable.filter_item_corner_sub);
        }
        downloadProgress = itemView.findViewById(R.id.cdpv_progress);
        collectBreath = itemView.findViewById(R.id.biv_collect);
        collectBackground = itemView.findViewById(R.id.iv_collect_bk);
    }

    @Override
    public boolean isNetworkConnected() {
        return ClickUtils.isFastClick();
    }

    /**
     * 开启收藏动画
     */
    public void startCollectAnimation() {
        collectBreath.startBreath();
    }

    public ImageView getBackgroundView() {
        return backgroundView;
    }

    public View getDivider() {
        return divider;
    }

    public TextView getNameView() {
        return nameText;
    }

    /**
     * 停止收藏动画
     */
    public void stopCollectAnimation() {
        collectBreath.stopBreath();
    }

    public void bindFilter(FilterGroup filterGroup, @NonNull Filter data, int position, boolean isNewFilter) {

        // The original entry has id 0; in the light theme its icon and selected state follow
        // whether the selected filter id is 0, and in the dark theme only the divider shows that
        // selection. The id is an Integer, so a null id throws NullPointerException on unboxing.
        if (data.getFilterId() == 0) {
            if (adapter.isLightTheme()) {
                boolean isSelected = adapter.getSelectedFilterId() == 0;
                if (isNewFilter) {
                    filterImage.setImageResource(isSelected ? R.drawable.filter_newui_selected : R.drawable.ori_camera_filter_ic_new);
                } else {
                    filterImage.setImageResource(isSelected ? R.drawable.ori_camera_filter_ic_select : R.drawable.ori_camera_filter_ic);
                }
                itemView.setSelected(isSelected);
            } else {
                divider.setVisibility(adapter.getSelectedFilterId() == 0 ? View.VISIBLE : View.GONE);
            }
            nameText.setText(data.getName());
        } else if (data.getFilterId().intValue() == -100) {
            nameText.setText(R.string.more);
            if (downloadAgainTip != null) {
                downloadAgainTip.setVisibility(FilterManager.getInstance(itemView.getContext()).hasGroupData() ? View.VISIBLE : View.GONE);
            }
            nameText.setTag("more");
        } else {
            // True only for a filter whose group is not internal and whose download flag is not 1,
            // so this branch draws filters of groups that are not downloaded: a remote thumbnail,
            // no collect indicator, a purchase badge and never a selection.
            if (isDownloadedFilter(data)) {
                // An early return leaves the recycled views as they were last bound.
                if (filterImage == null || filterGroup == null) {
                    return;
                }
                String url = data.getThumbnail();
                ImageLoader.getInstance().loadImage(filterImage.getContext(), filterImage, url, FilterImageUtil.createFilterRequestOptions());
                nameText.setText(data.getName());
                ViewUtils.setVisibility(collectBreath, View.GONE);
                ViewUtils.setVisibility(collectBackground, View.GONE);
                bindPurchaseBadge(filterGroup, data, position);
                resetSelection();
            } else if (filterImage != null) {
                // With a user image, the preview is the user's own bitmap with this filter applied
                // by FilterTransformation, using memory cache but no disk cache and ARGB_8888
                // decoding; a failure is only printed, and the cell keeps its earlier image.
                if (adapter != null && adapter.getUserImage() != null) {
                    if (glideOptions == null) {
                        BitmapDrawable placeholderDrawable = new BitmapDrawable(adapter.getUserImage().getSourceBitmap());
                        glideOptions = new RequestOptions()
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .placeholder(placeholderDrawable);
                    }
                    try {
                        GlideApp
                                .with(filterImage.getContext())
                                .load(adapter.getUserImage().getSourceBitmap())
                                .apply(glideOptions.transform(new FilterImageUtil.FilterTransformation(adapter.getUserImage(), data)))
                                .into(filterImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without a user image, the filter's thumbnail path is turned into an asset
                    // URL and loaded.
                    String url = FilterUtils.toAssetUrl(data.getThumbnail());
                    ImageLoader.getInstance().loadImage(filterImage.getContext(), filterImage, url, FilterImageUtil.createFilterRequestOptions());
                }
                // Selection needs both the filter id and the position to match, so the same id
                // shown at another position stays unselected.
                if (adapter != null && data.getFilterId().equals(adapter.getSelectedFilterId()) && position == adapter.getSelectedPosition()) {
                    applySelection(filterGroup, data);
                } else {
                    resetSelection();
                }
                bindDownloadBadge(filterGroup, data, position);

                // The collect indicator appears only in the light theme, for a collected filter
                // whose group is internal or downloaded (flag 1).
                if (adapter.isLightTheme() && data.getIsCollection() == 1 && filterGroup != null && (filterGroup.getInternal() || filterGroup.getIsDownload() == 1)) {
                    ViewUtils.setVisibility(collectBreath, View.VISIBLE);
                    ViewUtils.setVisibility(collectBackground, View.VISIBLE);
                } else {
                    ViewUtils.setVisibility(collectBreath, View.GONE);
                    ViewUtils.setVisibility(collectBackground, View.GONE);
                }
                if (nameText != null) {
                    nameText.setText(data.getName());
                }
            }
        }
    }

    /**
     * Requires a non-null filter and group; a null of either gives false and sends the filter down
     * the live-preview branch.
     */
    private boolean isDownloadedFilter(Filter data) {
        return data != null &&
                data.getFilterGroup() != null &&
                data.getFilterGroup().getIsDownload() != 1 &&
                !data.getFilterGroup().getInternal();
    }

    /**
     * Applies only to groups that are neither internal nor old data. A paid group that is locked,
     * or group 6008, gets a recommend badge for recommend type 1 or 2 and the subscription or VIP
     * corner otherwise, with the download progress hidden; unlocked paid groups and free groups
     * fall through to bindDownloadBadge.
     */
    private void bindPurchaseBadge(@NonNull FilterGroup filterGroupDetail, @Nullable Filter filter, int position) {
        if (!filterGroupDetail.getInternal() && !filterGroupDetail.getOldData()) {
            if (filterGroupDetail.getIsPaid() == 1) {
                if (ModelRewardManager.getDefault().isUnlocked(filterGroupDetail.getNumber()) && filterGroupDetail.getNumber() != 6008) {
                    bindDownloadBadge(filterGroupDetail, filter, position);
                } else {
                    boolean recommend = filter.getRecommendType() == 1 || filter.getRecommendType() == 2;
                    if (recommend) {
                        cornerImage.setImageResource(R.drawable.filter_recommend);
                    } else {
                        SubscriptionUtils.loadImageWithFallback(
                                BaseApplication.getApplication(),
                                cornerImage,
                                SubscribeStore.getSquareIconUrl(),
                                R.drawable.filter_item_corner_sub,
                                R.drawable.filter_item_corner_vip);
                    }
                    cornerImage.setVisibility(View.VISIBLE);
                    if (downloadProgress != null) {
                        downloadProgress.setVisibility(View.GONE);
                        downloadProgress.resetProgress();
                    }
                }
            } else {
                bindDownloadBadge(filterGroupDetail, filter, position);
            }
        }
    }

    /**
     * Group-level badge binding with no filter attached; layouts without a corner view are
     * skipped.
     */
    public void bindGroup(@NonNull FilterGroup data, int position) {
        if (cornerImage == null) {
            return;
        }
        if (!data.getInternal() && !data.getOldData()) {
            bindDownloadBadge(data, null, position);
        }
    }

    /**
     * Undoes applySelection for a recycled cell: it clears the selected state and hides the mask
     * and seek bar.
     */
    private void resetSelection() {
        itemView.setSelected(false);
        maskView.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
    }

    /**
     * Picks a corner badge and whether to show it. The dark theme hides the badge and the
     * progress. An internal or downloaded group shows a badge when its paid flag is 1, or when it
     * is 2 and the user is subscribed. A downloading group shows only the progress. An idle group
     * that is not downloaded shows the subscription or VIP badge when paid and the need-download
     * badge when free.
     */
    private void bindDownloadBadge(@NonNull FilterGroup data, @Nullable Filter filter, int position) {
        if (data == null) {
            return;
        }
        // -1：不设置角标图片；-2：加载订阅角标图
        int badge = -1;
        boolean isVIPSub = false;
        boolean isNeedChange = true;
        // Subscription state is read once per bind, so the badge reflects the state at bind time.
        isVIPSub = SubscribeStore.isSubscribedOrValid(BaseApplication.getApplication());

        if (!adapter.isLightTheme()) {
            if (downloadProgress != null) {
                downloadProgress.setVisibility(View.GONE);
                downloadProgress.resetProgress();
            }
            isNeedChange = false;
        } else if (data.getInternal() || data.getIsDownload() != 0) {
            if (downloadProgress != null) {
                downloadProgress.setVisibility(View.GONE);
                downloadProgress.resetProgress();
            }
            // && binds tighter than ||: paid 1 always gets a badge, while paid 2 gets one only
            // when subscribed; for example paid 2 for a user without a subscription leaves the
            // corner hidden.
            if (data.getIsPaid() == 1 || data.getIsPaid() == 2 && isVIPSub) {
                if (isVIPSub) {
                    if (!TextUtils.isEmpty(SubscribeStore.getSquareIconUrl())) {
                        // -2 means the subscription square icon from its URL is loaded after the
                        // resource step below.
                        badge = -2;
                    } else {
                        badge = R.drawable.filter_item_corner_sub;
                    }
                } else {
                    badge = R.drawable.filter_item_corner_vip;
                }
            } else {
                isNeedChange = false;
            }
        } else if (data.getDownloading()) {
            // While downloading, the ring replaces the corner badge.
            isNeedChange = false;
            if (downloadProgress != null) {
                downloadProgress.setVisibility(View.VISIBLE);
                downloadProgress.updateProgress(data.downloadProgress);
            }
        } else {
            if (downloadProgress != null) {
                downloadProgress.setVisibility(View.GONE);
                downloadProgress.resetProgress();
            }
            if (data.getIsPaid() == 1) {
                if (isVIPSub) {
                    if (!TextUtils.isEmpty(SubscribeStore.getSquareIconUrl())) {
                        badge = -2;
                    } else {
                        badge = R.drawable.filter_item_corner_sub;
                    }
                } else {
                    badge = R.drawable.filter_item_corner_vip;
                }
            } else {
                badge = R.drawable.filter_item_corner_need_download;
            }
        }
        if (cornerImage != null) {
            if (badge != -1) {
                cornerImage.setImageResource(badge);
            }
            // The subscription icon URL is loaded over the corner for the -2 case.
            if (badge == -2) {
                ImageLoader.getInstance().loadImage(BaseApplication.getApplication(), cornerImage, SubscribeStore.getSquareIconUrl());
            }
            // Every path that leaves isNeedChange true has set a badge, so a visible corner always
            // shows a chosen image.
            cornerImage.setVisibility(isNeedChange ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The seek-bar icon marks the selection kind: an in-app-purchase icon for a paid group, a
     * small seek bar for a real filter and a selected check for the original entry with id 0.
     */
    public void applySelection(FilterGroup filterGroupDetail, Filter filter) {
        ViewUtils.setVisibility(maskView, View.VISIBLE);
        ViewUtils.setVisibility(seekBar, View.VISIBLE);
        itemView.setSelected(true);
        if (FilterUtils.isPaidGroup(filterGroupDetail)) {
            seekBar.setImageResource(R.drawable.filter_item_iap_ic);
        } else if (filter.getFilterId().intValue() != 0) {
            seekBar.setImageResource(R.drawable.filter_little_seekbar);
        } else {
            seekBar.setImageResource(R.drawable.filter_little_selected);
        }
    }

    /**
     * Must be set before bindFilter, since the theme and the selection checks read it without a
     * null check.
     */
    public void setAdapter(FilterAdapter adapter) {
        this.adapter = adapter;
    }
}
