/*
 * View holder for the recommended-filter item. The constructor caches the child views. bindGroup
 * and bindFilter do a full bind: visibility, name and text colour, thumbnail, selection mask and
 * icon, and corner badge. The adapter's partial updates call updateDownloadState for the progress
 * ring and start or stop the collect breathing animation. loadThumbnail picks between two sources:
 * a Glide render of filterPreview through the item's filter when a preview is set and the group is
 * on the device, or else the asset thumbnail through ImageLoader.
 */
package app.filter.recommend;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.util.ImageLoader;
import com.norsato.widget.CircleDownloadProgressView;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.beauty.ProcessedImage;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.widget.BreathImageView;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.FilterRecommendGroup;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.GlideApp;

import app.config.FilterImageUtil;
import app.ui.filter.BaseFilterAdapter;

public class RecommendFilterViewHolder extends BaseFilterAdapter.BaseViewHolder {

    private ImageView filterImage;

    private TextView nameText;

    private ImageView maskImage;

    private ImageView seekBarImage;

    private ImageView cornerImage;

    private CircleDownloadProgressView downloadProgressView;

    /**
     * Set from the adapter's applyPreview. When it is non-null and the group is local, thumbnails
     * are drawn from it instead of the asset thumbnail.
     */
    private ProcessedImage filterPreview;

    /**
     * Built on the first preview load and reused for every later one.
     */
    private RequestOptions glideOptions;

    private BreathImageView collectImage;

    public RecommendFilterViewHolder(View itemView) {
        super(itemView);
        filterImage = itemView.findViewById(R.id.iv_filter);
        nameText = itemView.findViewById(R.id.tv_filter_name);
        maskImage = itemView.findViewById(R.id.iv_mask);
        seekBarImage = itemView.findViewById(R.id.iv_seek_bar);
        cornerImage = itemView.findViewById(R.id.iv_corner);
        downloadProgressView = itemView.findViewById(R.id.cdpv_progress);
        collectImage = itemView.findViewById(R.id.biv_collect);
    }

    /**
     * 显示下载进度
     */
    private void updateDownloadProgress(FilterGroup filterGroup, boolean isDownloading) {
        // Hiding the ring also calls resetProgress. Showing it takes the value from the group's
        // downloadProgress.
        if (!isDownloading) {
            if (downloadProgressView != null) {
                downloadProgressView.setVisibility(View.GONE);
                downloadProgressView.resetProgress();
            }
        } else {
            if (downloadProgressView != null) {
                downloadProgressView.setVisibility(View.VISIBLE);
                downloadProgressView.updateProgress(filterGroup.downloadProgress);
            }
        }
    }

    /**
     * 重置选中状态
     */
    private void resetSelection() {
        itemView.setSelected(false);
        maskImage.setVisibility(View.GONE);
        seekBarImage.setVisibility(View.GONE);
    }

    public void setFilterPreview(ProcessedImage filterPreview) {
        this.filterPreview = filterPreview;
    }

    public void bindGroup(FilterRecommendGroup group, boolean isShowing) {
        // The whole item is hidden for a null group or a group without a recommended filter.
        if (group == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        Filter recommendFilter = group.getRecommendFilter();
        if (recommendFilter != null) {
            itemView.setVisibility(View.VISIBLE);
            bindFilter(group, recommendFilter, isShowing);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    private void bindFilter(FilterRecommendGroup group, Filter filter, boolean isShowing) {

        if (filter == null || group == null) {
            return;
        }
        nameText.setText(filter.getName());
        // White text on the camera page, black elsewhere.
        nameText.setTextColor(isShowing ? Color.WHITE : Color.BLACK);
        loadThumbnail(filter);
        // 选中状态
        if (group.isSelect()) {
            showSelected(group, filter);
        } else {
            resetSelection();
        }
        if (cornerImage != null) {
            cornerImage.setVisibility(View.VISIBLE);
            cornerImage.setImageResource(R.drawable.filter_recommend);
        }
        // A full bind always hides the ring. It reappears only through updateDownloadState with
        // isDownloading true.
        if (downloadProgressView != null) {
            downloadProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * Driven by the adapter's STATE_BREATHING partial update. stopCollectAnimation answers
     * STATE_IDLE.
     */
    public void startCollectAnimation() {
        collectImage.startBreathing();
    }

    public void updateDownloadState(@NonNull FilterGroup group, boolean isDownloading) {
        if (cornerImage == null) {
            return;
        }
        updateDownloadProgress(group, isDownloading);
    }

    public void loadThumbnail(Filter filter) {
        if (filter == null) {
            return;
        }
        // Queried from the database on each call, so the local check sees the current download
        // flag rather than a cached group.
        FilterGroup filterGroup = FilterDatabase
                .queryById(BaseApplication.getApplication(), FilterGroup.class, filter.getGroupNumber());
        //本地没有滤镜组时不计算预览图，改用缩略图
        boolean isLocalExist = filterGroup != null && (filterGroup.getIsDownload() == 1 || filterGroup.getInternal());
        if (filterPreview != null && isLocalExist) {
            // The options, including the error drawable that wraps the preview's source bitmap,
            // are created only on this first call.
            if (glideOptions == null) {
                BitmapDrawable errorDrawable = new BitmapDrawable(filterPreview.getSourceBitmap());
                glideOptions = new RequestOptions()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .error(errorDrawable);
            }
            try {
                // Loads the preview's source bitmap with a FilterTransformation built from the
                // preview and this filter. Any exception is printed and the image is left as it
                // was.
                GlideApp.with(filterImage.getContext()).
                        load(filterPreview.getSourceBitmap())
                        .apply(glideOptions.transform(new FilterImageUtil.FilterTransformation(filterPreview, filter)))
                        .into(filterImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Fallback path: the filter's thumbnail is turned into an asset URL and loaded with
            // the shared filter request options.
            ImageLoader.getInstance().loadImage(
                    filterImage.getContext(),
                    filterImage, FilterUtils.toAssetUrl(filter.getThumbnail()),
                    FilterImageUtil.createFilterRequestOptions());
        }
    }

    public void showSelected(FilterGroup group, Filter filter) {
        maskImage.setVisibility(View.VISIBLE);
        seekBarImage.setVisibility(View.VISIBLE);
        itemView.setSelected(true);
        // Icon precedence: paid groups first, then a non-zero filter id, and the remaining icon
        // only when the filter id is 0.
        if (FilterUtils.isPaidGroup(group)) {
            seekBarImage.setImageResource(R.drawable.filter_item_iap_ic);
        } else if (filter.getFilterId() != 0) {
            seekBarImage.setImageResource(R.drawable.filter_little_seekbar);
        } else {
            seekBarImage.setImageResource(R.drawable.filter_little_selected);
        }
    }

    /**
     * 结束动画
     */
    public void stopCollectAnimation() {
        collectImage.stopBreathing();
    }
}
