/*
 * Feeds a RecyclerView laid out as one header row holding an ad banner, then the filter group
 * cards, then a closing footer row. setGroups replaces the list and records the theme type that
 * updateGroupStatus uses to choose price labels. appendGroups adds further pages, and updateGroup
 * swaps one group and rebinds only its status views through a payload. Card taps reach the
 * OnItemClickListener through the list index stored as each card view's tag. The banner exists
 * only after the header view is built, and it is paused, resumed or started through this adapter.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.backend.bean.FilterCenterAd;
import com.norsato.materialmanager.FilterManager;
import com.norsato.util.ImageLoader;
import com.norsato.util.SubscriptionUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.display.DensityUtil;
import com.renvozo.template.bean.FilterGroup;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.filtercenter.widget.Banner;
import com.tormero.easycamera.beaytysnap.beautycam.filtercenter.widget.BannerImageLoader;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebLinkHandler;

import app.config.SubscribeStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilterCenterAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Payload sent by updateGroup. Any non-empty payload makes onBindViewHolder refresh only the
     * price, subscription mark and download icon, not the cover or title.
     */
    private static String PAYLOAD_RESET_PRICE = "RESET_PRICE";
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER = 2;

    /**
     * Read when the footer row is bound. setFooterVisible changes it and rebinds the last row.
     */
    private boolean footerVisible = false;
    /**
     * Package-visible so BannerClickListener can open ad links with it.
     */
    Activity activity;
    /**
     * The adapter's own list, created in the constructor. setGroups copies elements into it, so
     * the caller's list is not held.
     */
    private List<FilterGroup> groups;
    private OnItemClickListener itemClickListener;
    private final RequestOptions imageOptions;
    /**
     * Built once by the first header holder and reused afterwards. While it is set, list indexes
     * are shifted by one from adapter positions.
     */
    private View headerView;
    Banner banner;
    /**
     * Theme type given to setGroups. updateGroupStatus compares it with 32, 18 and 17 for paid
     * groups.
     */
    private int themeType;

    public FilterCenterAdapter(Activity activity) {
        this.activity = activity;
        groups = new ArrayList<>();
        imageOptions = createImageOptions();
    }

    public static RequestOptions createImageOptions() {
        // Card width is the screen width minus 54 dp of margins, halved for two columns. On a 1080
        // px screen at density 3, 54 dp is 162 px, so (1080 - 162) / 2 = 459 px. override with one
        // size asks Glide for a square of that size.
        int width = (DensityUtil.getScreenWidth() - DensityUtil.dpToPx(BaseApplication.getApplication(), 54.0F)) / 2;
        return new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.home_banner_loading_bg)
                .error(R.drawable.home_banner_loading_bg)
                .fallback(R.drawable.home_banner_loading_bg)
                .override(width);
    }

    /**
     * banner is null until the header view is created, so these calls do nothing before the header
     * row is first built.
     */
    public void pauseBanner() {
        if (banner != null)
            banner.pause();
    }

    public void resumeBanner() {
        if (banner != null)
            banner.resume();
    }

    @Override
    public int getItemCount() {
        // An empty or null list yields no rows at all, not even the header or the footer.
        if (groups == null || groups.size() == 0) {
            return 0;
        }
        //头部加一个
        if (headerView != null) {
            return groups.size() + 2;
        }
        //尾部加一个; position 0 is always the header row, even before its view is built.
        return groups.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The first position is the header and the last is the footer. For example, 4 groups give
        // a count of 6: header 0, cards 1 to 4, footer 5.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position >= getItemCount() - 1 || groups == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Empty payloads mean a full rebind. A payload from updateGroup refreshes only status
        // views.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ItemViewHolder myHolder = (ItemViewHolder) holder;
            // Converts the adapter position to a list index by skipping the header row.
            int realPosition = headerView != null ? position - 1 : position;
            if (realPosition < groups.size()) {
                FilterGroup group = groups.get(realPosition);

                updateGroupStatus(group, myHolder);

                if (group.getIsDownload() == -1) {
                    myHolder.downloadIcon.setVisibility(View.VISIBLE);
                } else {
                    myHolder.downloadIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the list index stored in onBindViewHolder, so the header is already excluded.
        // Indexes past the end of groups are ignored.
        int position = (int) v.getTag();
        if (itemClickListener != null && groups != null && position <= groups.size() - 1) {
            itemClickListener.onItemClick(groups.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Only the first header holder inflates the view and starts the banner. Later header
            // holders wrap the same view.
            if (headerView == null) {
                Log.d("debug", "初始化头部View");
                headerView = createHeaderView(parent);
            }
            return new HeaderViewHolder(this, headerView);
        } else if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(activity).inflate(R.layout.filter_center_item, parent, false);
            // The adapter itself receives every card click and resolves it in onClick.
            v.setOnClickListener(this);
            return new ItemViewHolder(v);
        }
        View v = LayoutInflater.from(activity).inflate(R.layout.filter_center_footer, parent, false);
        return new FooterViewHolder(v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 创建头部View
     *
     * @return 滤镜中心的头布局
     */
    private View createHeaderView(ViewGroup parent) {
        View v = LayoutInflater.from(activity).inflate(R.layout.filter_center_header, parent, false);
        //初始化Banner
        banner = v.findViewById(R.id.vp_filter_center_banner);
        // 按 1242:788 的比例设置 banner 的高度
        banner.post(() -> {
            ViewGroup.LayoutParams lp = banner.getLayoutParams();
            int height = DensityUtil.getScreenWidth() * 788 / 1242;
            lp.height = height;
            banner.setLayoutParams(lp);
        });
        FilterManager filterManager = FilterManager.getInstance(activity);
        List<FilterCenterAd> ads = filterManager.getCenterAds();
        // With ads, the default image is hidden and the ads rotate every 3000 ms. Sorting happens
        // before the URLs are extracted so banner positions match the list that
        // BannerClickListener indexes.
        if (ads != null) {
            v.findViewById(R.id.iv_banner_filter_center_default).setVisibility(View.GONE);
            sortAdsByWeight(ads);
            banner.setImageLoader(new BannerImageLoader(R.drawable.filter_center_banner_bg));
            banner.setImages(extractPictureUrls(ads));
            banner.setAutoPlay(true);
            banner.setDelayTime(3000);
            banner.start();
            banner.setOnBannerClickListener(new BannerClickListener(this, ads));
        } else {
            // Without an ad list, the static default image opens a fixed in-app link instead.
            v.findViewById(R.id.iv_banner_filter_center_default).setVisibility(View.VISIBLE);
            v.findViewById(R.id.iv_banner_filter_center_default).setOnClickListener(v1 -> {
                WebLinkHandler.openUri(activity, Uri.parse("norsato://filterCenter?theme=5001&item=668"));
            });
        }
        return v;
    }

    private void sortAdsByWeight(List<FilterCenterAd> ads) {
        // Orders by weight from high to low, and by id from high to low when weights are equal.
        // For example, (weight 5, id 1), (9, 2), (5, 3) sort as (9, 2), (5, 3), (5, 1).
        Collections.sort(ads, (o1, o2) -> {
            if (o1.getWeight() == o2.getWeight()) {
                return o1.getId() <= o2.getId() ? 1 : -1;
            } else {
                return o1.getWeight() <= o2.getWeight() ? 1 : -1;
            }
        });
    }

    private List<String> extractPictureUrls(List<FilterCenterAd> ads) {
        // Keeps the ads' order, so picture i belongs to ad i.
        List<String> pictureUrls = new ArrayList<>();
        for (FilterCenterAd ad : ads) {
            pictureUrls.add(ad.getPicture());
        }
        return pictureUrls;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header binds no data; its banner was set up when the header view was created.
        if (headerView != null && position == 0) {
            // 头部不需要绑定数据
        } else if (position == getItemCount() - 1) {
            FooterViewHolder myHolder = (FooterViewHolder) holder;
            if (footerVisible) {
                myHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                myHolder.itemView.setVisibility(View.GONE);
            }
        } else {
            ItemViewHolder myHolder = (ItemViewHolder) holder;
            int realPosition = headerView != null ? position - 1 : position;
            // Stored for onClick, which maps a tapped view back to its group.
            myHolder.itemView.setTag(realPosition);
            if (realPosition < groups.size()) {
                FilterGroup group = groups.get(realPosition);
                // Even indexes form the left column and odd indexes the right, with 18 dp outer
                // and 9 dp inner margins. The two cards' margins, 18 + 9 + 9 + 18 = 54 dp, are the
                // margin that the card width calculation subtracts.
                if (realPosition % 2 == 0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) myHolder.coverImage.getLayoutParams();
                    layoutParams.leftMargin = DensityUtil.dpToPx(activity, 18.0F);
                    layoutParams.rightMargin = DensityUtil.dpToPx(activity, 9.0F);
                    myHolder.coverImage.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) myHolder.coverImage.getLayoutParams();
                    layoutParams.leftMargin = DensityUtil.dpToPx(activity, 9.0F);
                    layoutParams.rightMargin = DensityUtil.dpToPx(activity, 18.0F);
                    myHolder.coverImage.setLayoutParams(layoutParams);
                }
                ImageLoader.getInstance().loadImage(activity, myHolder.coverImage, group.getIcon(), imageOptions);

                // Each flag sets both visible and gone because recycled holders keep the previous
                // group's state. A recommend value of 1 shows the hot badge, and an isDownload
                // value of -1 shows the download icon.
                if (group.getRecommend() == 1) {
                    myHolder.hotLayout.setVisibility(View.VISIBLE);
                } else {
                    myHolder.hotLayout.setVisibility(View.GONE);
                }

                if (group.getIsDownload() == -1) {
                    myHolder.downloadIcon.setVisibility(View.VISIBLE);
                } else {
                    myHolder.downloadIcon.setVisibility(View.GONE);
                }

                myHolder.titleText.setText(group.getTitle());
                // The count is passed as a string argument to the one_effect format.
                myHolder.numberText.setText(activity.getString(R.string.one_effect, "" + group.getCount()));
                updateGroupStatus(group, myHolder);
            }
        }
    }

    /**
     * Sets the spinner visibility, price colour, price text and text visibility together, so each
     * status case in updateGroupStatus is a single call.
     */
    private void setPriceView(ItemViewHolder myHolder, int pbVisibility, int colorResId,
                              String priceStr, int textVisibility) {
        myHolder.priceLoading.setVisibility(pbVisibility);
        myHolder.priceText.setTextColor(activity.getResources().getColor(colorResId));
        myHolder.priceText.setText(priceStr);
        myHolder.priceText.setVisibility(textVisibility);
    }

    public void setGroups(List<FilterGroup> groups, int type) {
        themeType = type;
        // Clears and refills the same list instance, then redraws every row.
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    public void appendGroups(List<FilterGroup> groups) {
        // A null or empty page adds nothing, but the list is still redrawn.
        if (this.groups != null && groups != null && groups.size() > 0) {
            this.groups.addAll(groups);
        }
        notifyDataSetChanged();
    }

    public void updateGroup(FilterGroup group) {
        // Matches by group number and replaces only the first match, in place. Its row, shifted by
        // one when a header exists, is rebound with the price payload. If no number matches,
        // nothing is changed or notified.
        for (int i = 0; i < groups.size(); i++) {
            if (group.getNumber() == groups.get(i).getNumber()) {
                groups.remove(i);
                groups.add(i, group);
                if (headerView != null) {
                    notifyItemRangeChanged(i + 1, 1, PAYLOAD_RESET_PRICE);
                } else {
                    notifyItemRangeChanged(i, 1, PAYLOAD_RESET_PRICE);
                }
                break;
            }
        }
    }

    /**
     * This does not notify; the item count always includes the header row.
     */
    public void setHeaderView(View view) {
        this.headerView = view;
    }

    public void setFooterVisible(boolean visible) {
        this.footerVisible = visible;
        // Rebinds only the last row, which getItemViewType treats as the footer.
        notifyItemChanged(getItemCount() - 1);
    }

    public void updateGroupStatus(FilterGroup group, ItemViewHolder myHolder) {
        // The subscription state is read on every call, so any rebind reflects a change without
        // new group data.
        boolean isSub = SubscribeStore.isSubscribedOrValid(activity);
        // An isPaid of 0 shows "free", or "obtained" once isDownload is non-zero, and hides the
        // sub mark. A value of 1 takes its label from themeType. A value of 2 shows "obtained" or
        // "download". When subscribed, that text is hidden and the sub mark is shown.
        switch (group.getIsPaid()) {
            case 0:
                if (group.getIsDownload() != 0) {
                    setPriceView(myHolder, View.GONE, R.color.color_333333,
                            activity.getString(R.string.has_obtained), View.VISIBLE);
                } else {
                    setPriceView(myHolder, View.GONE, R.color.color_fb5986,
                            activity.getString(R.string.free), View.VISIBLE);
                }
                myHolder.subMark.setVisibility(View.GONE);
                break;
            case 1:
                // Theme 32 shows only the spinner, theme 18 shows the purchase label, and theme 17
                // shows the group's money text. Themes 18 and 17 hide that text for subscribers.
                // Any other theme type leaves the price views as they were.
                if (themeType == 32) {
                    setPriceView(myHolder, View.VISIBLE, R.color.color_fb5986,
                            activity.getString(R.string.remove_wrinkle_purchase), View.GONE);
                } else if (themeType == 18) {
                    setPriceView(myHolder, View.GONE, R.color.color_fb5986,
                            activity.getString(R.string.remove_wrinkle_purchase), isSub ? View.GONE : View.VISIBLE);
                } else if (themeType == 17) {
                    setPriceView(myHolder, View.GONE, R.color.color_333333,
                            group.getMoney(), isSub ? View.GONE : View.VISIBLE);
                }
                // For example, with theme 32 and a subscriber, the spinner made visible just above
                // is hidden here and the sub mark is shown.
                if (isSub) {
                    myHolder.priceLoading.setVisibility(View.GONE);
                    myHolder.subMark.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (group.getIsDownload() != 0) {
                    setPriceView(myHolder, View.GONE, R.color.color_333333,
                            activity.getString(R.string.has_obtained), isSub ? View.GONE : View.VISIBLE);
                } else {
                    setPriceView(myHolder, View.GONE, R.color.color_333333,
                            activity.getString(R.string.download), isSub ? View.GONE : View.VISIBLE);
                }
                myHolder.subMark.setVisibility(isSub ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * 开始轮播
     */
    public void startBanner() {
        if (banner != null)
            banner.startAutoPlay();
    }

    /**
     * Receives the FilterGroup behind a tapped card, resolved from the view tag in onClick.
     */
    public interface OnItemClickListener {
        void onItemClick(FilterGroup group);
    }

    // item ViewHolder
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private RelativeLayout hotLayout;
        private TextView titleText;
        private TextView priceText;
        private TextView numberText;
        private ProgressBar priceLoading;
        private ImageView downloadIcon;
        private ImageView subMark;

        public ItemViewHolder(View v) {
            super(v);
            coverImage = v.findViewById(R.id.civ_theme_cover_pic);
            // Uses the same half-width as createImageOptions, with equal width and height, so
            // covers are square.
            int width = (DensityUtil.getScreenWidth() - DensityUtil.dpToPx(activity, 54.0F)) / 2;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            coverImage.setLayoutParams(layoutParams);

            hotLayout = v.findViewById(R.id.rl_theme_hot);
            titleText = v.findViewById(R.id.tv_theme_title);
            numberText = v.findViewById(R.id.tv_filter_number);
            priceText = v.findViewById(R.id.tv_theme_price);
            priceLoading = v.findViewById(R.id.pb_price_loading);
            downloadIcon = v.findViewById(R.id.iv_filter_group_down_agaic);
            subMark = v.findViewById(R.id.iv_sub_mark);
            // The mark image is loaded once, when the holder is created. Binding only toggles its
            // visibility.
            SubscriptionUtils.loadImage(activity, subMark,
                    SubscribeStore.getCircleIconUrl(), R.drawable.ic_sub_mark);
        }
    }

    // footer ViewHolder
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View v) {
            super(v);
        }
    }
}
