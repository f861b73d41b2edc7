/*
 * Shows DIY AR makeup materials in a RecyclerView and turns taps into either a download or an
 * applied makeup parameter. A tap on an undownloaded item starts a download and records the item
 * as pending in a selection tracker. Later, EventBus material events arrive on the main thread,
 * refresh the matching row and report the finished material to the tracker. The tracker's
 * callback, DefaultDiyListener, routes back into selectMaterial. Each row's tick, download icon
 * and progress ring are derived on every bind from MakeupParamManager and ArDiyMaterialUtils, so
 * state changes show up after a notify call.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsato.materialmanager.a.MaterialDownloader;
import com.norsato.materialmanager.a.MaterialLoader;
import com.norsato.util.Dialogs;
import com.norsato.util.ImageLoader;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.CircleDownloadProgressView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.mvp.ar.PurchaseHelper;
import com.elrovio.camera.param.MakeupParamManager;
import com.elrovio.camera.selection.DefaultSelectionTracker;
import com.elrovio.camera.selection.SelectionCallback;
import com.elrovio.camera.selection.SelectionTrackerOwner;
import com.renvozo.library.common.net.NetworkUtils;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArDiyMaterialUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArDiyMaterialAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Holds the material waiting for its download; its callback is set or cleared by
     * setDownloadEnabled.
     */
    private SelectionTrackerOwner<ArDiyMaterial> downloadCallback;
    /**
     * Installed into the tracker when downloads are enabled; its onItemSelected calls
     * selectMaterial.
     */
    private SelectionCallback selectionListener = new DefaultDiyListener();
    /**
     * Package-visible so ArDiyItemClickListener can read it; may be null until setMaterials is
     * called.
     */
    List<ArDiyMaterial> materials;
    private ArMaterialPanel listener;
    /**
     * Built on first use by getGlideOptions and reused for every row.
     */
    private RequestOptions glideOptions;


    class ArDiyViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnailView;
        private ImageView selectView;
        private ImageView downloadView;
        private CircleDownloadProgressView progressView;

        ArDiyViewHolder(View itemView) {
            super(itemView);

            thumbnailView = itemView.findViewById(R.id.iv_thumbnail);
            selectView = itemView.findViewById(R.id.iv_select);
            downloadView = itemView.findViewById(R.id.iv_download);
            progressView = itemView.findViewById(R.id.ar_material_download_cdlpv);
            // One listener per holder, created once; the position comes from the tag at click time
            // rather than from this constructor.
            itemView.setOnClickListener(new ArDiyItemClickListener(this,ArDiyMaterialAdapter.this));
        }
    }

    public ArDiyMaterialAdapter(Context context) {
        this.context = context;
        this.downloadCallback = new DefaultSelectionTracker();
    }

    @Override public int getItemCount() {
        // A null list counts as empty.
        return materials == null ? 0 : materials.size();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (!(holder instanceof ArDiyViewHolder)) {
            return;
        }
        ArDiyViewHolder diyHolder = (ArDiyViewHolder) holder;
        ArDiyMaterial material = materials.get(position);
        if (material == null) {
            return;
        }
        ImageLoader.getInstance().loadImage(context, diyHolder.thumbnailView, material.getThumbnail(), getGlideOptions());
        diyHolder.itemView.setTag(position);

        // Returns 0 for a supported, downloaded material. In that case the old icon is not
        // replaced, but downloadView is hidden further down.
        int statusRes = getStatusIcon(material);
        if (statusRes != 0) {
            diyHolder.downloadView.setImageResource(statusRes);
        }
        boolean ready = ArDiyMaterialUtils.isDownloaded(material);
        boolean downloading = ArDiyMaterialUtils.isDownloading(material);

        // The tick shows when MakeupParamManager holds an active value under the material id cast
        // to int.
        boolean applied = MakeupParamManager.getInstance().hasActiveValue((int) material.getId());

        setViewVisible(diyHolder.selectView, applied);

        // The ring shows only while downloading and not yet downloaded; a finished download hides
        // it even if the downloading flag is still set.
        updateProgress(material, diyHolder, downloading && !ready);

        // The download or unavailable icon is hidden while the ring is showing. For example, an
        // undownloaded, idle item shows the download icon, while a downloaded one shows nothing
        // here.
        setViewVisible(diyHolder.downloadView, statusRes != 0 && !downloading);
    }

    private void updateProgress(ArDiyMaterial material, ArDiyViewHolder diyHolder, boolean downloading) {
        if (downloading) {
            diyHolder.progressView.setVisibility(View.VISIBLE);
            diyHolder.progressView.setProgress(material.getTotalProgress());
        } else {
            diyHolder.progressView.reset();
            diyHolder.progressView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置视图可见性
     */
    private void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ar_diy_material, parent, false);
        return new ArDiyViewHolder(rootView);
    }


    /**
     * Unsupported items only show a toast. Undownloaded items start a download and tell the panel
     * they were chosen, and applying waits for the download event. Downloaded items are applied
     * right away.
     */
    void onItemClick(int position, ArDiyMaterial material) {
        if (isUnsupported(material)) {
            ToastUtil.show(context, context.getString(R.string.device_no_support_function));
            return;
        }
        if (!ArDiyMaterialUtils.isDownloaded(material)) {
            downloadMaterial(position, material);
            if (listener != null) {
                listener.onDiyMaterialSelected(material, position);
            }
            return;
        }
        selectMaterial(position, material);
    }

    private void selectMaterial(int position, ArDiyMaterial material) {
        // Nothing is applied when the panel's isMaterialApplied(null) returns false.
        if (listener != null && !listener.isMaterialApplied(null)) {
            return;
        }

        // The return value says whether the tap applied the material, and the loop below runs only
        // in that case.
        boolean applied = MakeupParamManager.getInstance().applyParam(material.getPart(), (int)material.getId());
        final int size = materials.size();
        if (applied) {
            // Finds the first other material in list order that still has an active value and
            // calls applyParam for it once; the break stops after one such material.
            for (int i = 0; i < size; i++) {
                ArDiyMaterial next = materials.get(i);
                boolean isSame = material.getId() == next.getId();
                boolean isUnselected = !MakeupParamManager.getInstance().hasActiveValue((int) next.getId());
                if (isSame || isUnselected) {
                    continue;
                }
                MakeupParamManager.getInstance().applyParam(next.getPart(), (int)next.getId());
                break;
            }
        }
        // A full refresh is used because the tapped row and the one handled in the loop may both
        // change their tick.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onDiyMaterialApplied(material, position, applied);
        }
    }

    private void downloadMaterial(int position, ArDiyMaterial material) {
        // A blocked download or a missing network each shows its own dialog, and no pending entry
        // is recorded.
        if (ArDiyMaterialUtils.isDownloadBlocked(material)) {
            Dialogs.showDownloadBlocked(context);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Dialogs.showNetworkError(context);
            return;
        }
        // The pending entry is recorded before the download starts, so it exists when the status-0
        // event calls requestDownload.
        notifyDownloadRequest(position, material);
        MaterialDownloader.getInstance(context).downloadMaterial(context, material, false);
    }

    public RequestOptions getGlideOptions() {
        if (glideOptions == null) {
            // Thumbnails are resized to the item image dimension. The same icon serves as
            // placeholder, error and fallback, and the original data is kept in the disk cache.
            int size = (int)context.getResources().getDimension(R.dimen.ar_material_item_iv);
            glideOptions = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.ar_material_ic)
                .error(R.drawable.ar_material_ic)
                .fallback(R.drawable.ar_material_ic)
                .override(size);
        }
        return glideOptions;
    }

    public void registerEventBus() {
        // Must be paired with unregisterEventBus; onMaterialEvent receives events only between the
        // two calls.
        EventBus.getDefault().register(this);
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    private int indexOfMaterial(ArDiyMaterial that) {
        // Matches by id, not by object identity, because event data may be a different instance
        // than the list entry.
        if (materials == null || materials.isEmpty() || that == null) {
            return -1;
        }
        for (int i = 0; i < materials.size(); i++) {
            if (materials.get(i)
                .getId() == that.getId()) {
                // 同步下载状态
                copyDownloadState(materials.get(i), that);
                return i;
            }
        }
        return -1;
    }

    private int getStatusIcon(ArDiyMaterial material) {
        // Unsupported takes precedence: an unsupported, undownloaded item shows the unavailable
        // icon, not the download icon.
        return isUnsupported(material) ? R.drawable.ic_ar_material_unavailable : !ArDiyMaterialUtils.isDownloaded(material) ? R.drawable.ic_ar_material_download : 0;
    }

    /**
     * 更新显示的素材状态
     */
    private void refreshMaterial(ArDiyMaterial material) {
        // Returns -1 when the material is not in the list, in which case no row is refreshed.
        int position = indexOfMaterial(material);
        if (position < 0) {
            return;
        }
        if (materials == null || position >= materials.size()) {
            return;
        }
        notifyItemChanged(position);
    }

    /** 定义素材监听器 */
    public void setListener(ArMaterialPanel listener) {
        this.listener = listener;
    }

    public void setMaterials(List<ArDiyMaterial> materials) {
        this.materials = materials;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMaterialEvent(MaterialLoader.MaterialEvent event) {
        // Ignored events change nothing.
        if (event.isIgnored()) {
            return;
        }
        ArDiyMaterial material = (ArDiyMaterial) event.getData();
        // Status 0 refreshes the row and reports the material to the tracker. Statuses 1 and 3
        // refresh the row and show the network error dialog. Status 2 only refreshes. Any other
        // status is dropped.
        switch (event.getStatus()) {
            case 0:
                refreshMaterial(material);
                requestDownload(material);
                break;
            case 1:
            case 3:
                refreshMaterial(material);
                Dialogs.showNetworkError(context);
                break;
            case 2:
                refreshMaterial(material);
                break;
            default:
                break;
        }
    }

    private boolean isUnsupported(ArDiyMaterial material) {
        // Only materials whose part equals 13 can be unsupported, and only when
        // PurchaseHelper.isFeatureSupported() returns false.
        return material.getPart() == 13 && !PurchaseHelper.isFeatureSupported();
    }

    /**
     * 复制下载状态
     *
     * @param that 素材对象
     * @param og 来源素材
     */
    private void copyDownloadState(ArDiyMaterial that, ArDiyMaterial og) {
        // Copies all three flag and progress groups (material, hair, 3D), so the list entry
        // mirrors the source object.
        that.setIsDownloading(og.getIsDownloading());
        that.setMaterialProgress(og.getMaterialProgress());
        that.setIsMaterialDownloaded(og.getIsMaterialDownloaded());

        that.setIsHairDownloading(og.getIsHairDownloading());
        that.setHairProgress(og.getHairProgress());
        that.setIsHairDownloaded(og.getIsHairDownloaded());

        that.setIs3dDownloading(og.getIs3dDownloading());
        that.setTdProgress(og.getTdProgress());
        that.setIs3DDownloaded(og.getIs3DDownloaded());
    }

    public void notifyDownloadRequest(int position, ArDiyMaterial dataWillDownload) {
        // Installs DefaultDiyListener before recording the pending item.
        setDownloadEnabled(true);
        SelectionTrackerOwner<ArDiyMaterial> buffer = this.downloadCallback;
        if (buffer != null) {
            buffer.setPending(dataWillDownload, position);
        }
    }

    public void onIndexChanged(int position) {

    }

    public void requestDownload(ArDiyMaterial material) {
        SelectionTrackerOwner<ArDiyMaterial> buffer = this.downloadCallback;
        if (buffer != null) {
            // When the panel's canLoadMore returns true, null is reported to the tracker instead
            // of the material.
            if (listener.canLoadMore()) {
                buffer.onItemReady(null);
                return;
            }
            buffer.onItemReady(material);
        }
    }

    public void setDownloadEnabled(boolean enable) {
        // Passing false clears the callback, so a later onItemReady has no DefaultDiyListener to
        // call.
        this.downloadCallback.setCallback(enable ? this.selectionListener : null);
    }

    class DefaultDiyListener implements SelectionCallback<ArDiyMaterial> {

        @Override public void onItemSelected(int index, ArDiyMaterial object) {
            // The tracker's index and object go straight to selectMaterial, as if the downloaded
            // item had been tapped.
            selectMaterial(index, object);
        }
    }
}
