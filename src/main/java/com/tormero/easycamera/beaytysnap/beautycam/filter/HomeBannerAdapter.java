/*
 * Binds the home banner list to a RecyclerView: each item's getViewType picks a layout and view
 * holder in onCreateViewHolder, and onBindViewHolder casts the item to the class that holder
 * expects. The bound position is stored as the item view's tag, which the shared click listener
 * reads to call the item's onClick with the context as an Activity, so the adapter must be built
 * with an Activity. A subscription-only extra item is appended and removed at the end through
 * posts to the RecyclerView, tracked by the attached flag. Video control finds the first banner
 * through a LinearLayoutManager, which the RecyclerView must use.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.widget.HomeBannerVideoView;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.HomeActivity;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.banner.AdBanner;
import com.tormero.easycamera.beaytysnap.beautycam.banner.BannerBase;
import com.tormero.easycamera.beaytysnap.beautycam.banner.BannerItem;
import com.tormero.easycamera.beaytysnap.beautycam.banner.OperationBanner;
import com.tormero.easycamera.beaytysnap.beautycam.banner.PictureAdBanner;
import com.tormero.easycamera.beaytysnap.beautycam.banner.RandomBanner;
import com.tormero.easycamera.beaytysnap.beautycam.banner.SubscribedBannerItem;
import com.tormero.easycamera.beaytysnap.beautycam.banner.TopBannerAdProvider;

import app.config.SubscribeStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeBannerAdapter extends RecyclerView.Adapter {

    /**
     * Payload value for a partial rebind; the payload overload of onBindViewHolder acts on it only
     * for AdViewHolder rows.
     */
    public static final int PAYLOAD_REFRESH = 1;
    private Context context;
    private ItemSelectListener callback;
    private RecyclerView recyclerView;
    /**
     * The tag is the position written at the end of the two-argument onBindViewHolder; a view
     * without that tag would fail the int cast.
     */
    private View.OnClickListener clickListener = v -> {
        int pos = (int) v.getTag();
        BannerBase item = this.items.get(pos);
        item.onClick((Activity) context);
    };
    /**
     * addExtraItem and removeExtraItem do nothing while this is null.
     */
    private SubscribedBannerItem extraItem;
    /**
     * True while extraItem sits at the end of items; both mutators check it, so the item is not
     * added twice or removed when absent.
     */
    private Boolean attached = false;
    /**
     * Owned by the adapter; replaceItems copies into it, so a caller's list is not kept.
     */
    private List<BannerBase> items = null;

    public HomeBannerAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.items = new ArrayList<>();
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads != null && !payloads.isEmpty()) {
            int message = (int) payloads.get(0);
            RandomBanner item = (RandomBanner) items.get(position);
            if (message == PAYLOAD_REFRESH && holder instanceof AdViewHolder) {
                item.setHidden(true);
                item.setFromCache(false);
                ((AdViewHolder) holder).setBlocked(false);
                ((AdViewHolder) holder).bindAd((Activity) context, position, item);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list give -1, which onCreateViewHolder sends to the default card
        // layout.
        if (position < 0 || position > items.size() - 1) {
            return -1;
        }
        BannerBase base = items.get(position);
        return base.getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case 2:
                view = inflater.inflate(R.layout.default_groupb_item_layout, parent, false);
                BannerViewHolder viewHolder = new BannerViewHolder(view);
                viewHolder.setListener(callback);
                holder = viewHolder;
                break;
            case 3:
                view = inflater.inflate(R.layout.default_groupb_item_layout, parent, false);
                CardViewHolder viewHolder1 = new CardViewHolder(view);
                viewHolder1.setItemListener(callback);
                holder = viewHolder1;
                break;
            case 4:
                view = inflater.inflate(R.layout.buisiness_groupb_item_layout, parent, false);
                // Like the video holder of type 13, the ad holder receives this adapter; it also
                // gets a ForwardingListener wrapping it.
                AdViewHolder groupBViewHolder = new AdViewHolder(view, this);
                groupBViewHolder.setListener(callback);
                groupBViewHolder.setCallback(new ForwardingListener(HomeBannerAdapter.this));
                holder = groupBViewHolder;
                break;
            case 5:
                view = inflater.inflate(R.layout.operation1_groupb_item_layout, parent, false);
                TopBannerViewHolder topBannerViewHolder = new TopBannerViewHolder(view);
                topBannerViewHolder.setItemListener(callback);
                holder = topBannerViewHolder;
                break;
            case 6:
                view = inflater.inflate(R.layout.operation2_groupb_item_layout, parent, false);
                TopBannerViewHolder topBannerViewHolder2 = new TopBannerViewHolder(view);
                topBannerViewHolder2.setItemListener(callback);
                holder = topBannerViewHolder2;
                break;
            case 7:
                view = inflater.inflate(R.layout.operation3_groupb_item_layout, parent, false);
                TopBannerViewHolder topBannerViewHolder3 = new TopBannerViewHolder(view);
                topBannerViewHolder3.setItemListener(callback);
                holder = topBannerViewHolder3;
                break;
            case 8:
                view = inflater.inflate(R.layout.operation4_groupb_item_layout, parent, false);
                TopBannerViewHolder topBannerViewHolder4 = new TopBannerViewHolder(view);
                topBannerViewHolder4.setItemListener(callback);
                holder = topBannerViewHolder4;
                break;
            case 9:
                view = inflater.inflate(R.layout.operation5_groupb_item_layout, parent, false);
                TopBannerViewHolder topBannerViewHolder5 = new TopBannerViewHolder(view);
                topBannerViewHolder5.setItemListener(callback);
                holder = topBannerViewHolder5;
                break;
            case 10:
                view = inflater.inflate(R.layout.operation6_groupb_item_layout, parent, false);
                TopBannerViewHolder topBannerViewHolder6 = new TopBannerViewHolder(view);
                topBannerViewHolder6.setItemListener(callback);
                holder = topBannerViewHolder6;
                break;
            case 11:
                view = inflater.inflate(R.layout.operation7_groupb_item_layout, parent, false);
                TopBannerViewHolder topBannerViewHolder7 = new TopBannerViewHolder(view);
                topBannerViewHolder7.setItemListener(callback);
                holder = topBannerViewHolder7;
                break;
            case 12:
                view = inflater.inflate(R.layout.operation8_groupb_item_layout, parent, false);
                ImageViewHolder imageViewholder = new ImageViewHolder(view);
                imageViewholder.setItemListener(callback);
                holder = imageViewholder;
                break;
            case 13:
                view = inflater.inflate(R.layout.item_home_video_banner, parent, false);
                BannerVideoViewHolder bannerSimColVideoViewHolder = new BannerVideoViewHolder(view, this);
                bannerSimColVideoViewHolder.setClickListener(callback);
                holder = bannerSimColVideoViewHolder;
                break;
            default: {
                view = inflater.inflate(R.layout.default_groupb_item_layout, parent, false);
                CardViewHolder viewHolder2 = new CardViewHolder(view);
                viewHolder2.setItemListener(callback);
                holder = viewHolder2;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannerBase item = items.get(position);
        if (item instanceof TopBannerAdProvider) {
            item = new PictureAdBanner(((TopBannerAdProvider) item).pickAd());
        }
        // A view type without a case here, such as -1, binds nothing but still gets the position
        // tag.
        switch (getItemViewType(position)) {
            case 3:
                ((CardViewHolder) holder).bind((Activity) context, (BannerItem) item);
                break;
            case 13:
                BannerVideoViewHolder bannerViewHolder = (BannerVideoViewHolder) holder;
                AdBanner videoBanner = (AdBanner) item;
                bannerViewHolder.bind(context, videoBanner);
                break;
            case 2:
                ((BannerViewHolder) holder).bind((Activity) context, (OperationBanner) item);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                ((TopBannerViewHolder) holder).bind((Activity) context, (PictureAdBanner) item);
                break;
            case 4:
                ((AdViewHolder) holder).bindAd((Activity) context, position, (RandomBanner) item);
                break;
            case 12:
                ((ImageViewHolder) holder).bind((Activity) context, (SubscribedBannerItem) item);
                break;
        }
        // clickListener reads this tag to find the item for a tap.
        holder.itemView.setTag(position);
    }

    public List<BannerBase> getItems() {
        return items;
    }

    /**
     * Stops the first video banner before swapping; a null or empty list leaves the current items
     * and does not notify.
     */
    public void replaceItems(List<BannerBase> items) {
        releaseTopVideo();
        if (items != null && !items.isEmpty()) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * 停止首条视频banner并清除其播放状态
     */
    public boolean releaseTopVideo() {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        boolean ret = false;
        if (lm.findFirstVisibleItemPosition() == 0) {
            if (null != items && items.size() > 0) {
                BannerBase ad = items.get(0);
                if (ad instanceof AdBanner) {
                    HomeBannerVideoView videoView = (HomeBannerVideoView) lm.findViewByPosition(0)
                            .findViewById(R.id.vpv_home_banner_video);
                    if (context instanceof HomeActivity) {
                        ret = ((AdBanner) ad).started && ((AdBanner) ad).position == AdBanner.MODE_WEB;
                    }
                    ((AdBanner) ad).resumeHint = null;
                    ((AdBanner) ad).videoPath = null;
                    videoView.pause();
                }
            }
        }

        return ret;
    }

    public SubscribedBannerItem getExtraItem() {
        return extraItem;
    }

    public void addExtraItem() {
        if (!SubscribeStore.isSubscribed()) {
            return;
        }
        // The change runs later on the RecyclerView's message queue, so isAttached may still
        // report the old state right after this call. Example: with three items, the extra item is
        // inserted and notified at index 3.
        this.recyclerView.post(() -> {
            synchronized (attached) {
                if (items != null && extraItem != null) {
                    if (!attached) {
                        int size = items.size();
                        items.add(extraItem);
                        notifyItemInserted(size);
                        attached = true;
                    }
                }
            }
        });
    }

    /**
     * Like addExtraItem, returns unless subscribed and applies the change through a post.
     */
    public void removeExtraItem() {
        if (!SubscribeStore.isSubscribed()) {
            return;
        }

        this.recyclerView.post(() -> {
            synchronized (attached) {
                if (items != null && extraItem != null) {
                    if (attached) {
                        // The removal is notified at the last index, where addExtraItem appended
                        // the item, and the item is also disabled.
                        int pos = items.size() - 1;
                        items.remove(extraItem);
                        extraItem.setEnabled(false);
                        notifyItemRemoved(pos);
                        attached = false;
                    }
                }
            }
        });
    }

    /**
     * 重置列表中第一个视频banner的播放状态
     */
    public void resetTopVideoState() {
        for (BannerBase item : items) {
            if (item instanceof AdBanner) {
                ((AdBanner) item).reset();
                break;
            }
        }
    }

    public Boolean isAttached() {
        return attached;
    }

    public void setCallback(ItemSelectListener callback) {
        this.callback = callback;
    }

    /**
     * 隐藏指定第一条item video
     *
     * @param id 等于ad.id
     */
    public void hideTopBannerVideo(int id) {
        BannerBase ad = items.get(0);
        if (ad instanceof AdBanner && id == ((AdBanner) ad).ad.getId()) {
            HomeActivity.sShowProtocol = false;
            ((AdBanner) ad).visible = false;
            notifyDataSetChanged();
        }
    }

    /**
     * 统计首条视频banner的播放详情
     *
     * @param playMethod 触发方式
     */
    public void reportPlayEvent(String playMethod) {
        BannerBase ad = items.get(0);
        if (ad instanceof AdBanner) {
            Map<String, String> params = new HashMap<>(1);
            params.put("播放时长", String.valueOf(((AdBanner) ad).playCount - ((AdBanner) ad).duration));
            params.put("触发方式", playMethod);
        }
    }

    /**
     * Walks every visible position from first to last; a first position of -1 means nothing is
     * visible and returns early. A NullPointerException, such as one from a missing layout
     * manager, is caught and logged.
     */
    public void pauseVisibleVideos() {
        try {
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int first = lm.findFirstVisibleItemPosition();
            if (first < 0) {
                return;
            }
            int last = lm.findLastVisibleItemPosition();
            for (int i = first; i <= last; i++) {
                BannerBase current = items.get(i);
                if (current instanceof RandomBanner) {
                    RandomBanner randomBanner = (RandomBanner) current;
                    if (0 != 0) {
                        return;
                    }
                }
            }
        } catch (NullPointerException e) {
            Debug.c(e);
        }
    }

    /**
     * Same walk as pauseVisibleVideos, except that a missing layout manager is checked explicitly
     * before it would throw.
     */
    public void resumeVisibleVideos() {
        try {
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (lm == null) {
                return;
            }
            int first = lm.findFirstVisibleItemPosition();
            if (first < 0) {
                return;
            }
            int last = lm.findLastVisibleItemPosition();
            for (int i = first; i <= last; i++) {
                BannerBase current = items.get(i);
                if (current instanceof RandomBanner) {
                    RandomBanner randomBanner = (RandomBanner) current;
                    if (0 != 0) {
                        return;
                    }
                }
            }
        } catch (NullPointerException e) {
            Debug.c(e);
        }
    }
}
