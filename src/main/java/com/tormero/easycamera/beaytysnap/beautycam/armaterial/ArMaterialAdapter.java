/*
 * Shows AR effect materials as a grid of thumbnails with overlay icons for selection, download,
 * payment, music, redirect, share and unavailability, and turns taps into panel callbacks,
 * analytics, downloads or model loads. Entries with negative ids are special cells (delete, GIPHY
 * entry, unlock, jump) that get fixed icons and route to ArMaterialPanel methods instead of normal
 * selection. Selections made through the SimpleSelectionTracker come back via
 * MaterialSelectListener to applySelection, which stores selectedNumber and asks the panel to
 * preview the material. setMaterials, setGroup, setMaterialCallback, setRecyclerView and
 * setLayoutManager supply the shared state that binding, clicks and scrolling read.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.materialmanager.MaterialDownloadHelper;
import com.norsato.util.Dialogs;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.ImageLoader;
import com.norsato.util.PermissionHelper;
import com.norsato.util.SubscriptionUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.CircleDownloadProgressView;
import com.norsato.widget.RecyclerScrollHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.CameraActivity;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.montage.MontageUnlockHelper;
import com.elrovio.camera.selection.SelectionCallback;
import com.elrovio.camera.selection.SelectionTrackerOwner;
import com.elrovio.camera.selection.SimpleSelectionTracker;
import com.renvozo.library.helper.display.DensityUtil;
import com.renvozo.library.helper.net.NetworkUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;

import app.config.ArMaterialConfig;
import app.config.CameraConfig2;
import app.config.SubscribeStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * AR素材列表适配器
 *
 */
public class ArMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnTouchListener, View.OnClickListener {

    public static final String TAG = "ArMaterialAdapter";
    /**
     * getItemViewType returns VIEW_TYPE_ITEM for positions inside materials and VIEW_TYPE_FOOT for
     * the padding cells that getItemCount adds after them.
     */
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_PLACEHOLDER = 2;
    public static final int VIEW_TYPE_FOOT = 3;

    /**
     * Marks both "nothing selected" in selectedNumber and "no long press in progress" in
     * pressedPosition; RecyclerView.NO_POSITION is -1, matching pressedPosition's initial value.
     */
    private static final int NO_POSITION = RecyclerView.NO_POSITION;
    private static final int STATE_ONE = 1;
    private static final int STATE_TWO = 2;
    private static final int STATE_THREE = 3;
    /**
     * Five dp converted to pixels once; applied on all four sides of the thumbnail for group-six
     * materials only.
     */
    private static final int ITEM_PADDING = DensityUtil.dip2px(5.0F);

    /**
     * Recorded by updateSelection when a selection arrives while the hidden panel's list is still
     * empty.
     */
    private int pendingGroup;
    private ItemTouchListener touchListener;
    /**
     * Holds the material's number, not its list index; findSelectedPosition converts it back to an
     * index, and toggleMaterial resets it to NO_POSITION on deselect.
     */
    private int selectedNumber;
    /**
     * Current group number; used in analytics keys and download calls, and it switches on the
     * group-2 long-press preview and the group-6 first-cell rules.
     */
    private int group;
    /**
     * Adapter position of the item whose long press is showing; while it is set, further long
     * presses are ignored until onTouch sees an up or cancel.
     */
    private int pressedPosition = -1;
    private Activity activity;
    private RequestOptions requestOptions;
    private ArMaterialManager materialManager;
    private List<ArMaterial> materials;
    private SelectionTrackerOwner<ArMaterial> selectionHandler;
    private SelectionCallback<ArMaterial> selectionListener;

    private GridLayoutManager layoutManager;
    private ArMaterialPanel materialCallback;
    private RecyclerView recyclerView;
    private boolean loading;
    /**
     * In beauty mode there are no footer cells, -3 entries are dropped, the music icon stays
     * hidden and a different analytics label is used.
     */
    private boolean beautyMode;
    /**
     * Gates clickListener: it is told about a material click only while this flag is set.
     */
    private boolean callbackEnabled;
    private com.tormero.easycamera.beaytysnap.beautycam.armaterial.MaterialSelectListener clickListener;

    public ArMaterialAdapter(Activity activity, boolean beautyMode) {
        this.activity = activity;
        int imageSize = (int) this.activity.getResources().getDimension(R.dimen.ar_material_item_iv);
        // One shared set of Glide options: thumbnails sized to the item dimension with 5 dp
        // rounded corners, source data kept in the disk cache, and the default AR icon shown as
        // placeholder, on error and for a null URL.
        requestOptions = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.ar_material_ic)
                .error(R.drawable.ar_material_ic)
                .fallback(R.drawable.ar_material_ic)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(5.0F))))
                .override(imageSize);
        materialManager = ArMaterialManager.getInstance(activity.getApplication());
        materials = new ArrayList<>();
        // The tracker calls selectionListener, which forwards to onSelected, so a selection made
        // through the tracker ends in applySelection.
        selectionHandler = new SimpleSelectionTracker();
        selectionListener = new MaterialSelectListener();
        selectionHandler.setCallback(selectionListener);
        this.beautyMode = beautyMode;
        // The manager keeps this flag for analytics; onMaterialTap sets it again right before a
        // download.
        materialManager.setAnalyticsFlag(beautyMode);
    }

    /**
     * 清除加载状态
     */
    private void clearLoading() {
        if (loading) {
            loading = false;
        }
    }

    /**
     * 检查是否仍未解锁
     */
    private boolean isLocked() {
        return materials != null
                && materials.size() == 3
                && !SubscribeStore.isSubscriptionValid()
                && !CameraConfig2.consumeBuyStatus("com.tormero.easycamera.beaytysnap.beautycam.unlock_animeme")
                && !CameraConfig2.consumeWatchStatus("com.tormero.easycamera.beaytysnap.beautycam.unlock_animeme");
    }

    /**
     * 回调面板是否处于显示状态
     */
    public boolean hasMore() {
        // Passed as the last argument of downloadMaterial, so downloads know whether they started
        // with the panel shown.
        return materialCallback != null
                && materialCallback.isShowing();
    }

    /**
     * 上报当前选中的特效
     */
    public void reportExposure() {
        // The position label is the group's sort label, an underscore, then the list index of the
        // material whose number is selectedNumber.
        ArAnalyAgent.reportArValidClick(
                selectedNumber,
                group,
                com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils.getSortLabel(group)
                        + "_"
                        + com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils.indexOfMaterial(materials, selectedNumber)
        );
    }

    @Override
    public int getItemCount() {
        // Non-beauty mode rounds the list up to a multiple of five and adds one footer cell: 7
        // materials give 6 - 2 + 7 = 11 cells, 10 give 11, 0 give 1.
        if (beautyMode) {
            return materials.size();
        } else {
            if (materials.size() % 5 == 0) {
                return materials.size() + 1;
            } else {
                return 6 - materials.size() % 5 + materials.size();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position < materials.size() ? VIEW_TYPE_ITEM : VIEW_TYPE_FOOT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind.
        if (holder instanceof ItemViewHolder) {
            bindItem(holder, position);
        }
    }

    @Override
    public void onClick(View v) {
        ClickUtils.isFastClick();
        if (0 != 0) {
            return;
        }

        // The tag is the position stored by bindItem, so it indexes materials directly.
        int position = (int) v.getTag();
        ArMaterial material = materials.get(position);
        if (material == null || materialCallback == null) {
            return;
        }

        // The GIPHY entry returns before clearSelection, so it leaves the panel's selection as it
        // is.
        if (material.getId() != null && material.getId() == -3L) {
            //GIPHY入口
            materialCallback.onBack();
            return;
        }

        materialCallback.clearSelection();

        // Special ids map to panel actions: -1 to onResume2, -2 to onDownloadComplete, -4 to
        // onPanelVisibilityChanged(false), -5 to onTabChanged with the entry's group; none reach
        // the selection code below.
        if (material.getId() != null && material.getId() == -1L) {
            materialCallback.onResume2();
            return;
        }
        if (material.getId() != null && material.getId() == -2L) {
            materialCallback.onDownloadComplete();
            return;
        }

        if (material.getId() != null && material.getId() == -4L) {
            materialCallback.onPanelVisibilityChanged(false);
            return;
        }

        if (material.getId() != null && material.getId() == -5L) {
            materialCallback.onTabChanged(material.getGroupNumber());
            return;
        }

        // 回调通知
        if (callbackEnabled) {
            if (clickListener != null) {
                clickListener.onMaterialClick(material);
            }
        }

        // 检查支持
        if (material.unavailable()) {
            ToastUtil.showBottomTextTip(activity, activity.getString(R.string.device_no_support_function));
            return;
        }

        CameraConfig2.setPreviewFlag(false);
        ArAnalyAgent.clearSentArUsage();

        // Tapping the material that is already selected does not reselect it: toggleMaterial
        // either advances to its next variant or clears the selection.
        if (material.getNumber() == selectedNumber) {
            reportSelection();
            toggleMaterial(material);
            return;
        }

        // 统计
        if (materialCallback != null && materialCallback.isShowing()) {
            if (ArMaterialConfig.isDefaultDisabled() && material.getGroupNumber() == 6) {
                ArAnalyAgent.reportVideoArMaterial(
                        material.getId().longValue(),
                        com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils.buildAnalyticsKey(materials, material.getNumber(), group),
                        material.getGroupNumber()
                );
            } else {
                ArAnalyAgent.reportVideoArMaterial(
                        material.getNumber(),
                        com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils.buildAnalyticsKey(materials, material.getNumber(), group),
                        material.getGroupNumber()
                );
            }
        } else {
            ArMaterialUtils.reportMaterialAnalytics(
                    materials,
                    material,
                    group,
                    beautyMode ? "\u4eba\u50cf\u7f8e\u989c" : "\u81ea\u62cd");
        }

        // 重定向URL
        if (!TextUtils.isEmpty(material.getRedirectTo())) {
            if (material.isVersionSupport()) {
                GoFunctionUtils.openWebUrl((Context) activity, material.getRedirectTo());
            } else {
                Dialogs.showVersionUnsupportedDialog(activity);
            }
            // 更新红点状态
            if (material.getIsHideRed() != 1) {
                material.setIsHideRed(1);
                materialManager.updateMaterial(material);
                // 清除视图中的红点
                View redPoint = v.findViewById(R.id.red_point_iv);
                redPoint.setVisibility(View.GONE);
            }
            return;
        }

        // Every fresh selection starts at the first variant; toggleMaterial later cycles from
        // here.
        material.setCurrentArIndex(0);
        // For materials with a background, the downloaded state is checked once and persisted, so
        // the check is skipped after it returns 1.
        if (material.getDbgEnable() == 1 && material.getIsBgDownload() != 1) {
            material.setIsBgDownload(ArMaterialManager.getInstance(activity).checkBgDownloaded(activity, material));
            materialManager.updateMaterial(material);
        }

        // A paid material is selected and handed to the panel's onMaterialSelected without being
        // downloaded here.
        if (material.needBuy()) {
            // 再次检查版本支持
            if (material.isVersionNoSupport()) {
                Dialogs.showVersionUnsupportedDialog(activity);
            } else {
                selectAt(position, material);
                materialCallback.onMaterialSelected(material, position, this);
                trackMaterial(material, false);
            }
        } else {
            if (material.needDownLoad()) {
                // A tap on a material already downloading does nothing.
                if (!material.isDownLoading()) {
                    // 最终版本检查
                    if (material.isVersionNoSupport()) {
                        Dialogs.showVersionUnsupportedDialog(activity);
                    } else {
                        if (NetworkUtils.isNetworkAvailable((Context) activity)) {
                            // Selection is recorded before the download starts, and the full
                            // rebind shows the progress ring on the tapped cell.
                            selectAt(position, material);
                            materialManager.downloadMaterial(material, String.valueOf(group), hasMore());
                            notifyDataSetChanged();
                            trackMaterial(material, true);
                        } else {
                            Dialogs.showNoNetworkDialog(activity);
                        }
                    }
                }
            } else {
                // 加载资源模型
                loadMaterialDetail(material, position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOT) {
            View footView = LayoutInflater.from(activity).inflate(R.layout.ar_material_item_foot, parent, false);
            return new FootViewHolder(footView);
        } else {
            View item = LayoutInflater.from(activity).inflate(R.layout.ar_material_item, parent, false);
            return new ItemViewHolder(item);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Ends the group-2 long-press preview: onRelease fires only if a long press was recorded,
        // and pressedPosition is cleared either way; returning false lets the view still handle
        // clicks and long clicks.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (pressedPosition != NO_POSITION && touchListener != null) {
                touchListener.onRelease();
            }
            pressedPosition = NO_POSITION;
        }
        return false;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * The unlock cell (-4) hides every overlay except the paid icon, which depends on
     * MontageUnlockHelper.
     */
    private void bindUnlockItem(ItemViewHolder holder) {
        holder.downloadIv.setVisibility(View.GONE);
        holder.downloadProgress.setVisibility(View.GONE);
        holder.selectIv.setVisibility(View.GONE);
        holder.redPointIv.setVisibility(View.GONE);
        holder.musicIv.setVisibility(View.GONE);
        holder.unavailableIv.setVisibility(View.GONE);
        holder.inAppIv.setVisibility(
                MontageUnlockHelper.shouldShowUnlock() ? View.VISIBLE : View.GONE
        );
        holder.switchIv.setVisibility(View.GONE);
        holder.shareIv.setVisibility(View.GONE);
        holder.redirectIv.setVisibility(View.GONE);
    }

    /**
     * The jump cell (-5) shows only the redirect icon.
     */
    private void bindRedirectItem(ItemViewHolder holder) {
        holder.downloadIv.setVisibility(View.GONE);
        holder.downloadProgress.setVisibility(View.GONE);
        holder.selectIv.setVisibility(View.GONE);
        holder.redPointIv.setVisibility(View.GONE);
        holder.musicIv.setVisibility(View.GONE);
        holder.unavailableIv.setVisibility(View.GONE);
        holder.inAppIv.setVisibility(View.GONE);
        holder.switchIv.setVisibility(View.GONE);
        holder.shareIv.setVisibility(View.GONE);
        holder.redirectIv.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the unsupported mark and hides the download, progress, switch, paid, redirect and
     * share icons.
     */
    private void bindUnavailableItem(ItemViewHolder holder) {
        holder.unavailableIv.setVisibility(View.VISIBLE);
        holder.downloadIv.setVisibility(View.GONE);
        holder.downloadProgress.setVisibility(View.GONE);
        holder.switchIv.setVisibility(View.GONE);
        holder.inAppIv.setVisibility(View.GONE);
        holder.redirectIv.setVisibility(View.GONE);
        holder.shareIv.setVisibility(View.GONE);
    }

    /**
     * Stops when the panel says the material is not applied; with no panel set it carries on.
     */
    private void applySelection(ArMaterial material, int position) {
        if (materialCallback != null && !materialCallback.isMaterialApplied(material)) {
            return;
        }

        // Refreshes the VIP flag only when the manager does not have it set yet.
        if (!materialManager.isVipFlagSet()) {
            materialManager.refreshVipFlag(activity);
        }

        // 更新红点状态
        if (material.getIsHideRed() != 1) {
            material.setIsHideRed(1);
            materialManager.updateMaterial(material);
        }

        // 重置下载状态
        if (material.getIsDownloading() == 1) {
            material.setIsDownloading(0);
            materialManager.updateMaterial(material);
        }

        // 滚动到选中位置
        if (position < getItemCount()) {
            scrollGridTo(position);
        }

        // 记录使用并预览
        materialManager.markMaterialUsed(material);
        // Stored before notifyPreview and the rebind, so bindItem draws the check mark on the new
        // item.
        selectedNumber = material.getNumber();
        notifyPreview(material);
        notifyDataSetChanged();
    }

    private void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // The position tag read by onClick is set before the null check, so it is present on every
        // item cell.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);

        ArMaterial material = materials.get(position);

        // 第6组首位的可点击设置
        if (position == 0 && group == 6) {
            holder.itemView.setClickable(materialCallback != null && materialCallback.isLoading());
        } else {
            holder.itemView.setClickable(true);
        }

        // 透明度设置
        boolean isLoading = position == 0 && group == 6 && materialCallback != null && !materialCallback.isLoading();
        holder.thumbnailIv.setAlpha(isLoading ? 0.5f : 1.0f);

        // 图标内边距
        int padding = ArMaterialUtils.isGroupSixMaterial(material) ? ITEM_PADDING : 0;
        holder.thumbnailIv.setPadding(padding, padding, padding, padding);

        // A null entry keeps its click setup but gets no thumbnail or overlays.
        if (material == null) {
            return;
        }

        holder.bindLongPress(material);
        // Thumbnail loads before the special-id checks so special cells get their fixed icons from
        // loadThumbnail.
        loadThumbnail(material, holder);

        // 处理特殊项
        if (material.getId() != null && (material.getId() == -1L || material.getId() == -2L || material.getId() == -3L)) {
            resetItemViews(holder);
            return;
        }
        if (material.getId() != null && material.getId() == -4L) {
            bindUnlockItem(holder);
            return;
        }
        if (material.getId() != null && material.getId() == -5L) {
            bindRedirectItem(holder);
            return;
        }
        if (material.unavailable()) {
            bindUnavailableItem(holder);
            return;
        }

        // 设置视图可见性
        setVisible(holder.shareIv, ArMaterialUtils.isPendingShare(material));
        setVisible(holder.unavailableIv, false);

        // 音乐图标
        boolean showMusic = !ArMaterialUtils.isPendingShare(material)
                && material.isBgm()
                && !beautyMode;
        setVisible(holder.musicIv, showMusic);

        setVisible(holder.redPointIv, material.isRed());
        // The check mark needs both a downloaded material and isSelect matching selectedNumber.
        setVisible(holder.selectIv, !material.needDownLoad() && material.isSelect(selectedNumber));
        setVisible(holder.inAppIv, needsPaidIcon(material));
        // The download arrow shows for undownloaded, non-redirect materials, unless the material
        // is paid and the user is not subscribed.
        setVisible(holder.downloadIv, material.needDownLoad()
                && (!material.getShowPaidIcon() || SubscribeStore.isSubscribedOrValid(activity))
                && TextUtils.isEmpty(material.getRedirectTo()));
        // The switch icon marks downloaded free materials with more than one variant;
        // getIsSwitching is the variant count toggleMaterial cycles through.
        setVisible(holder.switchIv, !material.needDownLoad()
                && !material.getShowPaidIcon()
                && material.getIsSwitching() > 1);
        setVisible(holder.redirectIv, !TextUtils.isEmpty(material.getRedirectTo()));

        // 更新下载进度
        updateDownloadState(holder, material);
    }

    /**
     * 滚动Grid到指定位置
     */
    private void scrollGridTo(int position) {
        // Does nothing until both setLayoutManager and setRecyclerView have been called.
        if (layoutManager == null || this.recyclerView == null) {
            return;
        }
        RecyclerScrollHelper.smoothScrollToPositionCentered(layoutManager, this.recyclerView, position, getItemCount());
    }

    /**
     * 判断是否需要显示付费图标
     */
    private boolean needsPaidIcon(ArMaterial material) {
        // For subscribers the paid icon shows only when paid info exists for the material and its
        // group is not an IP group; otherwise the material's own flag decides.
        if (SubscribeStore.isSubscribedOrValid(activity)) {
            return ArMaterialManager.getDefaultInstance().getPaidInfo(material.getArMaterialPaidInfoNumber()) != null
                    && !com.elrovio.camera.ArMaterialUtils.isIpGroup(material.getGroupNumber());
        }
        return material.getShowPaidIcon();
    }

    /**
     * 切换材料
     */
    private void toggleMaterial(ArMaterial material) {
        // The panel is asked with null here rather than the material.
        if (materialCallback != null && !materialCallback.isMaterialApplied(null)) {
            return;
        }

        // Variant cycling: with 3 variants, index 0 goes to 1, 1 to 2, and 2 wraps to 0 because 2
        // >= 3 - 1; each step refreshes the preview.
        if (material.getIsSwitching() > 1) {
            int newIndex = material.getCurrentArIndex() + 1;
            material.setCurrentArIndex(material.getCurrentArIndex() >= material.getIsSwitching() - 1 ? 0 : newIndex);
            notifyPreview(material);
            return;
        }

        if (material.getIsSwitching() > 1) {
            material.setCurrentArIndex(0);
        }
        // A single-variant material is deselected: the panel is told, selectedNumber becomes
        // NO_POSITION and every cell is rebound without the check mark.
        materialCallback.onMaterialDownloadState(false, material);
        selectedNumber = NO_POSITION;
        notifyDataSetChanged();
    }

    public int getSelectedNumber() {
        return selectedNumber;
    }

    /**
     * 更新选中状态
     */
    public void updateSelection(ArMaterial material, int position) {
        // Applies the selection first; the loading flag and pending group are only touched when
        // the panel is hidden or absent.
        applySelection(material, position);
        if (materialCallback == null || !materialCallback.isShowing()) {
            if (materials == null || materials.isEmpty()) {
                loading = true;
                pendingGroup = material.getGroupNumber();
            } else {
                loading = false;
            }
        }
    }

    /**
     * 加载材料详情
     */
    private void loadMaterialDetail(ArMaterial material, int position) {
        // Records the selection before the model download so the tracker callback sees it;
        // MaterialListenerAdapter receives this adapter for the results.
        selectAt(position, material);
        MaterialDownloadHelper.downloadModelMaterial(activity, material, position, "ArMaterialAdapter", new MaterialListenerAdapter(this));
    }

    /**
     * 通知预览更新
     */
    private void notifyPreview(ArMaterial material) {
        // When the material needs location and permissions are missing, the panel gets
        // onMaterialsLoaded with the missing list; otherwise onMaterialProgress. Both receive the
        // list index of the material's number.
        List<String> missingPermissions = resolveLocations(material);
        if (missingPermissions != null && !missingPermissions.isEmpty()) {
            materialCallback.onMaterialsLoaded(false, missingPermissions, material, com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils.indexOfMaterial(materials, material.getNumber()));
        } else {
            materialCallback.onMaterialProgress(false, material, com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils.indexOfMaterial(materials, material.getNumber()));
        }
    }

    /**
     * 解析位置权限
     */
    private List<String> resolveLocations(ArMaterial material) {
        // A locations value of 0 means no location permission is needed.
        if (material.getLocations() == 0) {
            return null;
        }
        return PermissionHelper.getMissingLocationPermissions(activity);
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public List<ArMaterial> getMaterials() {
        return this.materials;
    }

    /**
     * Passing null detaches the callback, so tracker selections stop reaching applySelection until
     * selectAt attaches it again.
     */
    public void toggleSelectionListener(boolean enable) {
        if (selectionHandler != null) {
            selectionHandler.setCallback(enable ? selectionListener : null);
        }
    }

    /**
     * Entry point for MaterialSelectListener.
     */
    final void onSelected(ArMaterial material, int position) {
        applySelection(material, position);
    }

    /**
     * Returns the list index whose number equals selectedNumber, or NO_POSITION when the list is empty
     * or has no match.
     */
    public int findSelectedPosition() {
        // Linear scan; if several materials share a number the first index wins.
        if (materials != null && !materials.isEmpty()) {
            for (int i = 0; i < materials.size(); ++i) {
                ArMaterial material = materials.get(i);
                Debug.b("zpb", "mCurrSelectItemNumber=" + selectedNumber);
                if (material.getNumber() == selectedNumber) {
                    return i;
                }
            }
        }
        return NO_POSITION;
    }

    /**
     * 重置Item视图状态
     */
    private void resetItemViews(ItemViewHolder holder) {
        // Hides every overlay icon, used for the plain special cells.
        holder.downloadIv.setVisibility(View.GONE);
        holder.downloadProgress.setVisibility(View.GONE);
        holder.selectIv.setVisibility(View.GONE);
        holder.redPointIv.setVisibility(View.GONE);
        holder.musicIv.setVisibility(View.GONE);
        holder.unavailableIv.setVisibility(View.GONE);
        holder.inAppIv.setVisibility(View.GONE);
        holder.switchIv.setVisibility(View.GONE);
        holder.shareIv.setVisibility(View.GONE);
        holder.redirectIv.setVisibility(View.GONE);
    }

    /**
     * 更新下载状态
     */
    private void updateDownloadState(ItemViewHolder holder, ArMaterial material) {
        // While downloading, the cell is dimmed, the ring shows the total progress and the
        // download and paid icons are hidden; otherwise both the ring and the material's stored
        // progress are reset.
        if (material.isDownLoading()) {
            holder.thumbnailIv.setAlpha(0.5f);
            holder.downloadProgress.setVisibility(View.VISIBLE);
            holder.downloadProgress.updateProgress(material.getTotalProgress());
            holder.downloadIv.setVisibility(View.GONE);
            holder.inAppIv.setVisibility(View.GONE);
        } else {
            holder.thumbnailIv.setAlpha(1.0f);
            holder.downloadProgress.setVisibility(View.GONE);
            holder.downloadProgress.resetProgress();
            material.resetDownloadProgress();
        }
    }

    /**
     * 加载缩略图
     */
    private void loadThumbnail(ArMaterial material, ItemViewHolder holder) {
        // Special ids get fixed drawables; group-6 and undownloaded materials use the remote
        // thumbnail; downloaded ones prefer the local file, for number 12 that is the file dir +
        // "12/thumb_12.png", and fall back to the remote URL when it is missing.
        if (material.getId().longValue() == -1L) {
            ImageLoader.getInstance().loadResourceImage(activity, holder.thumbnailIv, R.drawable.ar_material_ic_delete);
        } else if (material.getId().longValue() == -3L) {
            ImageLoader.getInstance().loadResourceImage(activity, holder.thumbnailIv, R.drawable.ar_giphy_enter_icon);
        } else if (material.getId().longValue() == -4L) {
            ImageLoader.getInstance().loadResourceImage(activity, holder.thumbnailIv, R.drawable.montage_add_ic);
        } else if (material.getId().longValue() == -5L) {
            ImageLoader.getInstance().loadResourceImage(activity, holder.thumbnailIv, R.drawable.montage_jump_ic);
        } else if (material.getGroupNumber() == 6) {
            ImageLoader.getInstance().loadImage(activity, holder.thumbnailIv, material.getThumbnail(), requestOptions);
        } else if (material.needDownLoad()) {
            ImageLoader.getInstance().loadImage(activity, holder.thumbnailIv, material.getThumbnail(), requestOptions);
        } else {
            String localPath = com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils.getFileDir(activity)
                    + material.getNumber()
                    + File.separator
                    + "thumb_"
                    + material.getNumber()
                    + ".png";
            if (!new File(localPath).exists()) {
                ImageLoader.getInstance().loadImage(activity, holder.thumbnailIv, material.getThumbnail(), requestOptions);
            } else {
                ImageLoader.getInstance().loadImage(activity, holder.thumbnailIv, localPath, requestOptions);
            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden icons take no layout space.
     */
    private void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A tap path for callers outside the grid: only the GIPHY special id is handled, and it skips
     * analytics, redirects, the paid branch and the repeat-tap toggle that onClick has.
     */
    public void onMaterialTap(ArMaterial material, int position) {
        if (material == null || materialCallback == null) {
            return;
        }

        if (material.getId() != null && material.getId() == -3L) {
            materialCallback.onBack();
            return;
        }

        materialCallback.clearSelection();

        if (material.unavailable()) {
            ToastUtil.showBottomTextTip(activity, activity.getString(R.string.device_no_support_function));
            return;
        }

        material.setCurrentArIndex(0);
        if (material.getDbgEnable() == 1 && material.getIsBgDownload() != 1) {
            material.setIsBgDownload(ArMaterialManager.getInstance(activity).checkBgDownloaded(activity, material));
            materialManager.updateMaterial(material);
        }

        if (material.needDownLoad()) {
            if (!material.isDownLoading()) {
                // 最终版本检查
                if (material.isVersionNoSupport()) {
                    Dialogs.showVersionUnsupportedDialog(activity);
                    return;
                }
                if (NetworkUtils.isNetworkAvailable((Context) activity)) {
                    selectAt(position, material);
                    // Reapplies the beauty-mode analytics flag right before the download.
                    materialManager.setAnalyticsFlag(beautyMode);
                    materialManager.downloadMaterial(material, String.valueOf(group), hasMore());
                    notifyDataSetChanged();
                    trackMaterial(material, true);
                } else {
                    Dialogs.showNoNetworkDialog(activity);
                }
            }
        } else {
            loadMaterialDetail(material, position);
        }
    }

    /**
     * 生成素材统计标识
     */
    private void trackMaterial(ArMaterial material, boolean download) {
        if (materialCallback.isShowing()) {
            if (download) {
                String uniqueKey = "AR" + material.getNumber();
            }
        } else {
            if (download) {
                if (beautyMode) {
                }
                String uniqueKey = "AR" + material.getNumber();
            }
        }
    }

    /**
     * Replaces the contents in place, so the list returned by getMaterials stays the same object;
     * null or empty input just clears it and leaves the loading flag unchanged. It does not notify
     * the adapter itself.
     */
    public void setMaterials(List<ArMaterial> materialList) {
        try {
            materials.clear();
            if (materialList != null && !materialList.isEmpty()) {
                materials.addAll(materialList);
                clearLoading();
                // Beauty mode drops GIPHY entries (id -3) after copying; exceptions are only
                // logged.
                if (beautyMode) {
                    Iterator<ArMaterial> iterator = materials.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getId() == -3L) {
                            iterator.remove();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    /**
     * Takes a material number, matching what applySelection stores.
     */
    public void setSelectedNumber(int selectedNumber) {
        this.selectedNumber = selectedNumber;
    }

    public void setMaterialCallback(ArMaterialPanel materialCallback) {
        this.materialCallback = materialCallback;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Also reattaches the selection listener, so selections made through the tracker reach
     * onSelected even after toggleSelectionListener(false).
     */
    private void selectAt(int position, ArMaterial material) {
        if (this.selectionHandler != null) {
            this.selectionHandler.select(material, position);
        }
        toggleSelectionListener(true);
    }

    /**
     * An editable panel clears the tracker's selection; otherwise the given material is marked
     * selected. materialCallback must be set before this is called.
     */
    public void notifySelected(ArMaterial material) {
        if (this.selectionHandler != null) {
            if (materialCallback.isEditable()) {
                this.selectionHandler.setSelected(null);
            } else {
                this.selectionHandler.setSelected(material);
            }
        }
    }

    /**
     * 构建统计参数
     */
    private Map buildLogParams(int itemNumber, List<ArMaterial> materials) {
        // Three entries: a position key from buildAnalyticsKey, the item number as text, and the
        // group's sort label.
        Map logParams = new HashMap(4);
        logParams.put("AR\u7d20\u6750\u4f4d\u7f6e",
                com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils.buildAnalyticsKey(materials, itemNumber, group));
        logParams.put("AR\u7d20\u6750id", "" + itemNumber);
        logParams.put("ar_group", com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils.getSortLabel(group));
        return logParams;
    }

    public void reportSelection() {
        if (beautyMode) {
            buildLogParams(selectedNumber, materials);
        }
    }

    public void setTouchListener(ItemTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setCallbackEnabled(boolean callbackEnabled) {
        this.callbackEnabled = callbackEnabled;
    }

    public void setClickListener(com.tormero.easycamera.beaytysnap.beautycam.armaterial.MaterialSelectListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 选择监听器
     */
    class MaterialSelectListener implements SelectionCallback<ArMaterial> {
        /**
         * Forwards tracker selections to onSelected, swapping the argument order.
         */
        @Override
        public void onItemSelected(int position, ArMaterial material) {
            ArMaterialAdapter.this.onSelected(material, position);
        }
    }

    /**
     * 占位ViewHolder
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        /**
         * Footer cells that pad the grid; they are never bound.
         */
        FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 触摸监听接口
     */
    public interface ItemTouchListener {
        /**
         * Receives the long-pressed view's screen coordinates, its column category (1 first, 2
         * last, 3 middle) and the material's preview URL.
         */
        void onItemLongPress(float x, float y, int position, String url);

        void onRelease();
    }

    /**
     * Item ViewHolder
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailIv;
        ImageView selectIv;
        ImageView downloadIv;
        ImageView musicIv;
        ImageView redPointIv;
        CircleDownloadProgressView downloadProgress;
        ImageView unavailableIv;
        ImageView inAppIv;
        ImageView switchIv;
        ImageView redirectIv;
        ImageView shareIv;

        ItemViewHolder(View itemView) {
            super(itemView);
            thumbnailIv = itemView.findViewById(R.id.ar_material_item_iv);
            selectIv = itemView.findViewById(R.id.select_iv);
            downloadIv = itemView.findViewById(R.id.download_iv);
            musicIv = itemView.findViewById(R.id.music_iv);
            redPointIv = itemView.findViewById(R.id.red_point_iv);
            downloadProgress = itemView.findViewById(R.id.ar_material_download_cdlpv);
            unavailableIv = itemView.findViewById(R.id.ar_material_unavailable_iv);
            inAppIv = itemView.findViewById(R.id.ar_material_inapp_iv);
            // The paid badge image is loaded once per holder, from the subscription icon URL with
            // two drawable fallbacks.
            SubscriptionUtils.loadImageWithFallback(activity, inAppIv, SubscribeStore.getCircleIconUrl(), R.drawable.ic_sub_mark, R.drawable.ic_vip_circle_s);
            switchIv = itemView.findViewById(R.id.ar_switch);
            redirectIv = itemView.findViewById(R.id.iv_redirect);
            shareIv = itemView.findViewById(R.id.iv_share);
        }

        private void bindLongPress(ArMaterial material) {
            // The long-press preview is set up only in group 2 and only when the host is
            // CameraActivity.
            if (ArMaterialAdapter.this.group == 2 && ArMaterialAdapter.this.activity instanceof CameraActivity) {
                itemView.setOnTouchListener(ArMaterialAdapter.this);
                itemView.setOnLongClickListener(v -> {
                    if (ArMaterialAdapter.this.pressedPosition == NO_POSITION
                            && ArMaterialAdapter.this.touchListener != null) {
                        ArMaterialAdapter.this.pressedPosition = getAdapterPosition();
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        // Treats the grid as five items per row: position 10 gives 10 % 5 = 0, so
                        // 1 (first column); 9 gives 4, so 2 (last column); anything else gives 3.
                        int position = getAdapterPosition() % 5 == 0 ? 1 : (getAdapterPosition() % 5 == 4 ? 2 : 3);
                        ArMaterialAdapter.this.touchListener.onItemLongPress(location[0], location[1], position, material.getPreviewUrl());
                        String arId = String.valueOf(material.getId());
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                });
            }
        }
    }
}
