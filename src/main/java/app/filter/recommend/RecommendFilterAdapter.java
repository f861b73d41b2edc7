/*
 * Adapter for the single recommended-filter item, with a FilterRecommendGroup as its data. The
 * constructor starts InitFilterTask on TaskExecutor to load the matching FilterGroup into group.
 * When that task awaits the one-party barrier, ClickBindTask and ClickBinder attach the click and
 * long-click listeners, so taps are wired only after the lookup. applyRecommendFilter either
 * notifies the listener or marks a pending selection when the group still needs downloading.
 * onDownloadStateChanged turns download events into states, and bindViewHolder maps those states
 * onto the RecommendFilterViewHolder.
 */
package app.filter.recommend;

import android.content.Context;
import android.view.View;

import com.norsato.util.TaskExecutor;
import com.norsato.util.ThreadUtils;
import com.elrovio.camera.beauty.ProcessedImage;
import com.elrovio.camera.face.FilterUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.FilterRecommendGroup;
import com.tormero.easycamera.beaytysnap.beautycam.data.PositionedValue;

import app.ui.filter.BaseFilterAdapter;

import java.util.concurrent.CyclicBarrier;

public class RecommendFilterAdapter extends
        BaseFilterAdapter<FilterRecommendGroup> {

    /**
     * Notified by applyRecommendFilter with the recommended filter once its group needs no
     * download.
     */
    public RecommendFilterListener listener;

    //滤镜组下载完成后需要选中
    private boolean mIsPendingToSelect = false;

    //是否在相机页展示
    private boolean visible = true;

    /**
     * Written by InitFilterTask on the executor thread with whatever FilterDatabase.queryById
     * returned. Stays null when the data has no recommended filter, and is passed unchanged to
     * FilterUtils.applyGroup.
     */
    FilterGroup group;

    /**
     * 加入收藏夹-呼吸灯动画state
     */
    private static final int STATE_BREATHING = 1;

    /**
     * 无动画状态
     */
    private static final int STATE_IDLE = 2;

    /**
     * 滤镜组正在下载中
     */
    private static final int STATE_DOWNLOADING = 3;


    /**
     * 滤镜组下载完成
     */
    private static final int STATE_UNAVAILABLE = 4;

    /**
     * 滤镜下载失败
     */
    private static final int STATE_FAILED = 5;

    /**
     * One-party barrier: the first await trips it and runs ClickBindTask on the awaiting thread.
     * Null when the constructor returned early.
     */
    CyclicBarrier barrier;

    public RecommendFilterAdapter(Context context, FilterRecommendGroup recommendGroup, View view) {
        super(context, recommendGroup, view);
        // With no data or no view, neither the barrier nor the group load is set up, so no
        // listeners are ever bound.
        if (recommendGroup == null || view == null) {
            return;
        }
        barrier = new CyclicBarrier(1, new ClickBindTask(this, view));
        //加载Group
        loadFilterGroup();
    }

    final void applyRecommendFilter() {
        // The source label passed along is "CameraActivity" while visible and
        // "FilterEffectsFragment" otherwise.
        boolean needDownload = FilterUtils
                .applyGroup(context, group, isShowing() ? "CameraActivity" : "FilterEffectsFragment");
        // A download is needed, so selection is deferred until onDownloadStateChanged sees the
        // group finish with the pending flag still set.
        if (needDownload) {
            mIsPendingToSelect = true;
        } else {
            // The listener hears only when nothing must be downloaded and a recommended filter
            // exists.
            if (listener != null) {
                if (data != null && data.getRecommendFilter() != null) {
                    Debug.b("dev","dowloadafter= listener");
                    listener.onRecommendSelected(data.getRecommendFilter());
                }
            }
        }
    }


    /**
     * 初始化滤镜组
     */
    private void loadFilterGroup() {
        TaskExecutor.executeFast(new InitFilterTask(this, "initReallyFilter"));
    }


    final boolean isShowing() {
        return visible;
    }

    void bindViewListeners(View view) {
        view.setOnLongClickListener(new RecommendLongClickListener(this));
        view.setOnClickListener(new RecommendClickListener(this));
    }

    public void setPendingSelect(boolean pendingSelect) {
        mIsPendingToSelect = pendingSelect;
    }

    /**
     * 推荐预览需要特殊处理一下
     *
     * @param preview preview图片
     */
    public void applyPreview(ProcessedImage preview) {
        // The preview is only stored on the holder. loadThumbnail uses it on the next refresh, and
        // only if the group is available locally.
        if (holder instanceof RecommendFilterViewHolder) {
            ((RecommendFilterViewHolder) holder).setFilterPreview(preview);
            refresh();
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean matchesFilterId(int filterId) {
        // Returns false when data or its recommended filter is missing, so an unloaded adapter
        // matches no id.
        return data != null && data.getRecommendFilter() != null && data.getRecommendFilter().getFilterId() == filterId;
    }

    @Override
    public BaseFilterAdapter.BaseViewHolder createViewHolder(View view) {
        return new RecommendFilterViewHolder(view);
    }

    @Override
    public void bindViewHolder(FilterRecommendGroup group, BaseFilterAdapter.BaseViewHolder holder,
                               int[] state) {
        // Here the group parameter is the recommend data item and hides the FilterGroup field.
        // Because it is passed to updateDownloadState, FilterRecommendGroup is itself a
        // FilterGroup.
        RecommendFilterViewHolder viewHolder = (RecommendFilterViewHolder) holder;
        // A non-empty state array is a partial update keyed by state[0]. A null or empty array
        // does a full bind through bindGroup.
        if (state != null && state.length > 0) {
            switch (state[0]) {
                case STATE_BREATHING:
                    viewHolder.startCollectAnimation();
                    break;
                case STATE_IDLE:
                    viewHolder.stopCollectAnimation();
                    break;
                case STATE_DOWNLOADING:
                    viewHolder.updateDownloadState(group, true);
                    break;
                case STATE_UNAVAILABLE:
                    // Fall through
                case STATE_FAILED:
                    viewHolder.updateDownloadState(group, false);
                    // Off the camera page the thumbnail is reloaded, so once the group is local it
                    // can switch from the asset thumbnail to the filtered preview.
                    if (!visible) {
                        viewHolder.loadThumbnail(group.getRecommendFilter());
                    }
                    break;
                default:
                    break;
            }
        } else {
            viewHolder.bindGroup(group, isShowing());
        }
    }

    public void setListener(RecommendFilterListener listener) {
        this.listener = listener;
    }

    public void setSelected(boolean selected) {
        // Does nothing when there is no data.
        if ((data != null)) {
            data.setSelect(selected);
            refresh();
        }
    }

    /**
     * 此方法用于在Adapter中同步滤镜组下载状态
     */
    public void onDownloadStateChanged(PositionedValue<FilterGroup> data) {
        if (data == null || this.data == null) {
            return;
        }
        Filter recommendFilter = this.data.getRecommendFilter();
        FilterGroup value = data.getValue();
        if (recommendFilter == null || value == null) {
            return;
        }
        // Events for any group other than the recommended filter's group number are dropped.
        if (recommendFilter.getGroupNumber() != value.getNumber()) {
            return;
        }

        // Position 1 is handled as a finished download (filter list rebuilt, UNAVAILABLE state), 2
        // as a failure and 4 as progress. Any other position is ignored.
        switch (data.getPosition()) {
            case 1:
                //启用滤镜
                this.data.initFilterList(context);
                setState(STATE_UNAVAILABLE);
                // 滤镜下载完成
                if (mIsPendingToSelect) {
                    //延迟选中滤镜
                    ThreadUtils.postDelayed(new DeviceFeatureChecker(this),300);
                }
                break;
            case 2:
                setState(STATE_FAILED);
                break;
            case 4:
                // Copies progress onto the data item, because the DOWNLOADING branch of
                // bindViewHolder shows downloadProgress from the group it receives.
                this.data.downloadProgress = data.getValue().downloadProgress;
                setState(STATE_DOWNLOADING);
                break;
            default:
                break;
        }
    }

    public interface RecommendFilterListener {

        void onRecommendSelected(Filter filter);


        void onRecommendChanged(Filter filter);
    }
}
