/*
 * Shows one normal filter entry: the thumbnail or a live preview, the name, the collected marker,
 * and state overlays. bind draws content that does not change with state. Five listener objects,
 * created once in the constructor, draw the overlays for the ready, normal, downloading and
 * breathing states. Callers switch between them through the apply and stopBreath methods, which
 * hand one of them to setBindListener. The ready listener is handed over first, during
 * construction.
 */
package com.elrovio.camera.filter.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.util.ImageLoader;
import com.norsato.util.SubscriptionUtils;
import com.norsato.widget.CircleDownloadProgressView;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.beauty.ProcessedImage;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.filter.bean.FilterItem;
import com.elrovio.camera.widget.BreathImageView;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.GlideApp;

import app.config.FilterImageUtil;
import app.config.SubscribeStore;

/**
 * 普通滤镜子项。
 */
public class FilterItemViewHolder extends BaseFilterViewHolder<FilterItem<FilterGroup, Filter>> {

    public TextView nameText;                           // 滤镜名
    private ImageView thumbView;                        // 缩略图
    private CircleDownloadProgressView progressView;    // 下载进度
    private ImageView cornerView;                       // 滤镜角标状态
    private ImageView maskView;                         // 遮罩
    private ImageView seekBarView;                      // 进度条
    private BreathImageView collectView;                // 收藏视图

    private ReadyStateListener readyState;              // 就绪状态回调
    private StartBreathListener startBreathState;       // 开始呼吸
    private StopBreathListener stopBreathState;         // 停止呼吸
    private DownloadingStateListener progressState;     // 下载状态回调
    private NormalStateListener normalState;            // 正常状态回调

    private boolean lightText;                          // 使用亮字体标志

    /**
     * Supplies the source bitmap for live previews. It stays null unless the factory attached it,
     * and then only thumbnails are loaded.
     */
    private ProcessedImage callback;     // 滤镜回调
    /**
     * Built lazily by the first preview load, then reused for later loads by this holder.
     */
    private RequestOptions requestOptions;

    public FilterItemViewHolder(View itemView) {
        this(itemView, true);
    }

    public FilterItemViewHolder(View itemView, boolean lightText) {
        super(itemView);
        this.thumbView = itemView.findViewById(R.id.iv_filter);
        this.nameText = itemView.findViewById(R.id.tv_filter_name);
        this.progressView = itemView.findViewById(R.id.cdpv_progress);
        this.cornerView = itemView.findViewById(R.id.iv_corner);
        this.maskView = itemView.findViewById(R.id.iv_mask);
        this.seekBarView = itemView.findViewById(R.id.iv_seek_bar);
        this.collectView = itemView.findViewById(R.id.biv_collect);
        this.progressState = new DownloadingStateListener();
        this.readyState = new ReadyStateListener();
        this.normalState = new NormalStateListener();
        this.stopBreathState = new StopBreathListener();
        this.startBreathState = new StartBreathListener();
        // A new holder starts with the ready listener until another state is applied.
        setBindListener(readyState);
        this.lightText = lightText;
    }

    public void setCallback(ProcessedImage callback) {
        this.callback = callback;
    }

    @Override
    protected void bind(Context context, FilterItem<FilterGroup, Filter> bean) {
        if (bean != null) {
            Filter filter = bean.getFilter();
            FilterGroup group = bean.getGroup();
            if (filter != null && group != null) {
                // A preview is rendered only when lightText is false, a callback is set and the
                // group needs no download. Dark text with a callback but an undownloaded group
                // still gets the asset thumbnail.
                if (lightText || callback == null || FilterUtils.needsDownload(group)) {
                    loadThumbnail(context, filter);
                } else {
                    loadImage(context, filter);
                }
                if (nameText != null) {
                    // The text colour follows lightText: white in light mode, black otherwise.
                    nameText.setTextColor(lightText ? Color.WHITE : Color.BLACK);
                    nameText.setText(filter.getName());
                }
                // The collected marker shows only in light-text mode, even when the filter is
                // collected.
                collectView.setCollected(FilterUtils.isCollected(filter) && lightText);
            }
        }

    }

    /**
     * Hands the start-breath listener to setBindListener, and that listener animates the collect
     * view.
     */
    public void applyStartBreathState() {
        setBindListener(startBreathState);
    }

    public void stopBreath() {
        setBindListener(stopBreathState);
    }

    public void applyReadyState() {
        setBindListener(readyState);
    }

    /**
     * Hands over the downloading listener, which shows progress from the group's downloadProgress.
     */
    public void applyDownloadingState() {
        setBindListener(progressState);
    }

    public void applyNormalState() {
        setBindListener(normalState);
    }

    private void loadThumbnail(Context context, Filter filter) {
        // With a null context nothing is loaded, and thumbView keeps whatever image it already
        // had.
        if (context == null) {
            return;
        }
        //加载缩略图
        ImageLoader.getInstance().loadImage(context, thumbView, FilterUtils.toAssetUrl(filter.getThumbnail()), FilterImageUtil.createFilterRequestOptions());
    }

    private void loadImage(Context context, Filter filter) {
        if (requestOptions == null) {
            // The placeholder is taken from the source bitmap at the first call, so later loads
            // keep that same placeholder.
            BitmapDrawable placeholder = new BitmapDrawable(callback.getSourceBitmap());
            // The disk cache is off because the image is rendered from an in-memory bitmap, while
            // the memory cache stays allowed.
            requestOptions = new RequestOptions()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .placeholder(placeholder);
        }

        // Glide loads the callback's source bitmap and applies FilterTransformation with this
        // filter. Any exception is printed and swallowed, so bind still sets the name and the
        // collected marker.
        try {
            GlideApp.with(context).load(callback.getSourceBitmap())
                    .apply(requestOptions.transform(new FilterImageUtil.FilterTransformation(callback, filter)))
                    .into(thumbView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 重新获取group
     */
    private FilterGroup resolveGroup(Context context, Filter filter, FilterGroup group) {
        // Only a group numbered -3 is replaced, by a FilterDatabase lookup using the filter's
        // group number. That lookup may yield null, and other groups are returned unchanged.
        if (group != null && group.getNumber() == -3 && filter != null) {
            group = FilterDatabase.getById(context, FilterGroup.class, filter.getGroupNumber());
        }
        return group;
    }

    /**
     * 就绪状态
     */
    class ReadyStateListener implements BindListener<FilterItem<FilterGroup, Filter>> {
        @Override
        public void onBind(Context context, FilterItem<FilterGroup, Filter> bean) {
            // Resets the progress and hides the progress, mask and seek-bar views, so a state
            // shown earlier does not linger.
            progressView.resetProgress();
            progressView.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
            seekBarView.setVisibility(View.GONE);
            // If the resolved group is null, the corner is left as it was.
            FilterGroup group = resolveGroup(context, bean.getFilter(), bean.getGroup());
            if (group != null) {
                showCorner(context, group);
            }
        }

        private void showCorner(Context context, FilterGroup filterGroup) {
            // Corner priority: a paid, locked group gets the subscription icon, with fallback
            // drawables if the remote icon cannot be loaded. Otherwise a group that still needs a
            // download gets the download badge. Otherwise the corner is hidden.
            if (FilterUtils.isPaidFlag(filterGroup) && !FilterUtils.isUnlockedGroup(filterGroup)) {
                cornerView.setVisibility(View.VISIBLE);
                SubscriptionUtils.loadImageWithFallback(context, cornerView, SubscribeStore.getSquareIconUrl(), R.drawable.filter_item_corner_sub, R.drawable.filter_item_corner_vip);
            } else if (FilterUtils.needsDownload(filterGroup)) {
                cornerView.setVisibility(View.VISIBLE);
                cornerView.setImageResource(R.drawable.filter_item_corner_need_download);
            } else {
                cornerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 开始呼吸状态
     */
    class StartBreathListener implements BindListener<FilterItem<FilterGroup, Filter>> {
        @Override
        public void onBind(Context context, FilterItem<FilterGroup, Filter> bean) {
            collectView.startBreath();
        }
    }

    /**
     * 停止呼吸状态
     */
    class StopBreathListener implements BindListener<FilterItem<FilterGroup, Filter>> {
        @Override
        public void onBind(Context context, FilterItem<FilterGroup, Filter> bean) {
            collectView.stopBreath();
        }
    }

    /**
     * 正常状态回调
     */
    class NormalStateListener implements BindListener<FilterItem<FilterGroup, Filter>> {
        @Override
        public void onBind(Context context, FilterItem<FilterGroup, Filter> bean) {
            if (bean == null) {
                return;
            }
            FilterGroup group = resolveGroup(context,  bean.getFilter(), bean.getGroup());
            // Shows the mask and seek bar. The seek-bar icon depends on isPaidGroup, while the
            // corner depends on paid-and-locked. Unlike the ready state, no download badge is
            // shown here.
            maskView.setVisibility(View.VISIBLE);
            seekBarView.setVisibility(View.VISIBLE);
            if (FilterUtils.isPaidGroup(group)) {
                seekBarView.setImageResource(R.drawable.filter_item_iap_ic);
            } else {
                seekBarView.setImageResource(R.drawable.filter_little_seekbar);
            }
            if (FilterUtils.isPaidFlag(group) && !FilterUtils.isUnlockedGroup(group)) {
                cornerView.setVisibility(View.VISIBLE);
                SubscriptionUtils.loadImageWithFallback(context, cornerView, SubscribeStore.getSquareIconUrl(), R.drawable.filter_item_corner_sub, R.drawable.filter_item_corner_vip);
            } else {
                cornerView.setVisibility(View.GONE);
            }
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * 正在下载状态回调
     */
    class DownloadingStateListener implements BindListener<FilterItem<FilterGroup, Filter>> {
        @Override
        public void onBind(Context context, FilterItem<FilterGroup, Filter> bean) {
            if (bean == null) {
                return;
            }
            // Only the progress view stays visible.
            cornerView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.GONE);
            seekBarView.setVisibility(View.GONE);

            FilterGroup group = bean.getGroup();
            if (group != null) {
                // The progress is read from the group's field once per bind, so the view changes
                // only when the holder is bound again.
                int progress = group.downloadProgress;
                progressView.updateProgress(progress);
            }
        }

    }
}
