/*
 * Binds one collapsible filter-group row: its icon, name, selection highlight and a progress view
 * that shows either download progress, a download prompt or a purchase style, chosen from the
 * group's internal, old-data, paid and download flags. bindData does a full bind by calling
 * applyGroupStyle and then bindGroup, while bindDownloadState re-runs only the status part,
 * passing a delay-load flag. isSelectionBlocked decides whether a tap may expand the row; for a
 * group that is not downloaded it starts the download through handleClick and blocks the
 * expansion. setAdapter must be called before any styling, because applyGroupStyle and
 * onSelectionChanged read the adapter without a null check.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.materialmanager.FilterManager;
import com.norsato.materialmanager.ModelRewardManager;
import com.norsato.util.Dialogs;
import com.norsato.util.ImageLoader;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.FilterProgressView;
import com.elrovio.camera.face.FilterUtils;
import com.renvozo.expandablerecyclerview.ParentViewHolder;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.core.app.AppVersion;
import com.renvozo.library.core.app.ResourcesUtils;
import com.renvozo.library.core.net.NetworkUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import app.config.FilterImageUtil;

/**
 * Parent holder of the expandable list, whose parent data is a FilterGroup and whose children are
 * Filter items.
 */
public class FilterGroupViewHolder extends ParentViewHolder<FilterGroup, Filter> {

    public static final String STATE_DOWNLOADED = "downloaded";
    public static final String STATE_PROGRESS = "progress";
    public static final String STATE_SELECT = "select";

    private RelativeLayout groupLayout;
    private ImageView iconView;
    /**
     * Looks up unlock state and rewarded-ad availability by group number; taken from the default
     * instance in the constructor.
     */
    private ModelRewardManager purchaseManager;
    private FilterProgressView progressView;
    private TextView nameText;
    private ImageView maskIcon;
    private ImageView backIcon;
    private View divider;
    /**
     * A value of 3 tags downloads with "FilterEffectsFragment"; any other value, including the
     * default 0, tags them with "CameraActivity".
     */
    private int sourceType;
    /**
     * Supplies the selected group number and the theme; it has to be set before applyGroupStyle or
     * onSelectionChanged runs.
     */
    private FilterAdapter adapter;

    /**
     * Inflates without attaching to the parent, as RecyclerView requires; viewType is not used
     * because every group row shares one layout.
     */
    public static FilterGroupViewHolder create(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return new FilterGroupViewHolder(inflater.inflate(R.layout.filter_group_item, parent, false));
    }

    public FilterGroupViewHolder(@NonNull View itemView) {
        super(itemView);
        groupLayout = itemView.findViewById(R.id.rl_filter_group);
        iconView = itemView.findViewById(R.id.iv_filter_group);
        nameText = itemView.findViewById(R.id.tv_filter_group_name);
        maskIcon = itemView.findViewById(R.id.iv_filter_group_mask);
        backIcon = itemView.findViewById(R.id.iv_filter_group_back);
        progressView = itemView.findViewById(R.id.fpv_filter_group);
        divider = itemView.findViewById(R.id.ugly_line);
        // The divider's background is fixed here once, and only its visibility changes later, in
        // applyGroupStyle.
        divider.setBackgroundResource(R.drawable.white_ugly_line);

        purchaseManager = ModelRewardManager.getDefault();
    }

    /**
     * 绑定状态
     */
    private void bindState(@NonNull FilterGroup data, boolean isDelayLoad) {
        // Only a download flag of 0 counts as not downloaded; any other value takes the downloaded
        // path.
        if (data.getIsDownload() == 0) {
            showDownloadProgress(data);
        } else {
            // 已下载的状态
            bindDownloadedState(data, isDelayLoad);
        }
    }

    private void handleClick(FilterGroup filterGroup) {
        // Only a network state equal to 1 lets the click go on; every other state shows the
        // no-network dialog and nothing is downloaded.
        if (NetworkUtils.getNetState(BaseApplication.getApplication()) != 1) {
            Dialogs.showNoNetworkDialog(itemView.getContext());
        } else {
            // All three conditions must hold to show the version dialog: for example, a minimum
            // version of "120", a current version code of 110 and version control 1 give the
            // dialog, while version control 0 downloads anyway. A minimum version that is not
            // numeric makes parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(filterGroup.getMinVersion())
                    && AppVersion.getVersionCode() < Integer.parseInt(filterGroup.getMinVersion())
                    && filterGroup.getVersionControl() == 1) {
                showLoginDialog(itemView.getContext());
            } else {
                // A group already downloading is not queued again, so repeated taps don't start
                // duplicate downloads.
                if (!filterGroup.getDownloading()) {
                    filterGroup.getNumber();
                    String sourceName = sourceType == 3 ?
                            "FilterEffectsFragment" : "CameraActivity";
                    FilterManager.getInstance(itemView.getContext()).download(filterGroup, sourceName);
                }
            }
        }
    }

    private void hideProgressForOldData(@NonNull FilterGroup data) {
        progressView.setVisibility(View.GONE);
    }

    private void bindGroup(@NonNull FilterGroup data) {
        // Internal and old-data groups get no status display from this method.
        if (!data.getInternal() && !data.getOldData()) {
            if (data.getIsPaid() == 1) {
                bindPaidGroup(data);
            } else {
                bindState(data, false);
            }
        }
    }

    private void bindPaidGroup(FilterGroup filterGroup) {
        // An unlocked paid group is shown like a free one, except group 6008, which keeps the
        // purchase path even when unlocked.
        if (purchaseManager.isUnlocked(filterGroup.getNumber()) && filterGroup.getNumber() != 6008) {
            bindState(filterGroup, false);
        } else {
            // Once the group is expanded the purchase style is hidden, so it only appears on a
            // collapsed row.
            if(isExpanded()){
                progressView.setVisibility(View.GONE);
            } else {
                progressView.setVisibility(View.VISIBLE);
                showPurchaseStyle(filterGroup.getNumber());
            }
        }
    }

    private void checkVipAccess(@NonNull FilterGroup data) {
        if (isExpanded()) {
            return;
        }
    }

    private void showDownloadProgress(FilterGroup filterGroup) {
        // Both branches make the view visible: a running download shows its current progress
        // value, otherwise style 0 is set and no progress value.
        if (filterGroup.getDownloading()) {
            progressView.setVisibility(View.VISIBLE);
            progressView.setProgress(filterGroup.downloadProgress);
        } else {
            progressView.setVisibility(View.VISIBLE);
            progressView.setStyle(0);
        }
    }

    private void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public boolean isSelectionBlocked() {
        // A fast repeat tap is blocked before any state is examined.
        if (ClickUtils.isFastClick()) {
            return true;
        }

        FilterGroup filterGroup = getParentData();
        // Without bound group data, nothing blocks the expansion.
        if (filterGroup == null) {
            return false;
        }
        Debug.b("Filter", "监听器 filtergroup hashcode:"+filterGroup.hashCode());
        checkVipAccess(filterGroup);

        // An internal or downloaded group expands freely unless the progress view is on screen
        // with style 1.
        if (filterGroup.getInternal() || filterGroup.getIsDownload() != 0) {
            if (progressView.isShown()) {
                int style = progressView.getProgressStyle();
                return style == 1;
            }
            return false;
        }
        // A group that is not downloaded never expands on tap: the tap starts the download flow
        // instead and the expansion is blocked.
        handleClick(filterGroup);

        return true;
    }

    private void bindDownloadedState(FilterGroup filterGroup, boolean isDelayLoad) {
        // With the delay-load flag false, an expanded row hides the view; otherwise a paid group
        // shows the purchase style and a free one hides it.
        if (!isDelayLoad && isExpanded()) {
            progressView.setVisibility(View.GONE);
        } else {
            if (filterGroup.getIsPaid() == 1) {
                progressView.setVisibility(View.VISIBLE);
                showPurchaseStyle(filterGroup.getNumber());
            } else {
                progressView.setVisibility(View.GONE);
            }
        }
        // Runs in every branch, so no stale progress from a finished download stays in the view.
        progressView.resetProgress();
    }

    public void bindGroupItem(@NonNull FilterGroup data) {
        bindGroup(data);
    }

    public void bindData(@NonNull FilterGroup data) {
        // The expanded state is passed as the delay-load flag, so an expanded row shows the stack
        // image with mask and back icons.
        applyGroupStyle(data, isExpanded());
        if (data.getInternal()) {
            hideProgress();
        } else if (data.getOldData()) {
            hideProgressForOldData(data);
        } else {
            bindGroup(data);
        }
        // String.valueOf turns a null name into the text "null" instead of throwing.
        nameText.setText(String.valueOf(data.getName()));
    }

    /**
     * Called to refresh the status only; passing true makes bindDownloadedState keep the purchase
     * style on an expanded paid group, which group 6008 does not get.
     */
    public void bindDownloadState(@NonNull FilterGroup data) {
        if (!data.getInternal() && !data.getOldData()) {
            if (data.getNumber() == 6008) {//6008 组单独处理，不延迟加载
                bindState(data, false);
            } else if (data.getIsPaid() == 1) {
                bindState(data, true);
            } else {
                bindState(data, true);
            }
        }
    }

    public void refreshSelection(@NonNull FilterGroup data) {
        applyGroupStyle(data, isExpanded());
    }

    public TextView getNameView() {
        return nameText;
    }

    public View getDivider() {
        return divider;
    }

    @Override
    public void onSelectionChanged(boolean isSelected) {
        FilterGroup filterGroup = getParentData();
        // getAdapterPosition returns -1 when the holder isn't bound to a current position, so no
        // notify is sent for a row that is being removed or not laid out.
        int adapterPosition  = getAdapterPosition();
        if(adapterPosition != -1){
            Debug.b("Filter", "更新节点"+filterGroup.getNumber()+"状态："+isSelected);
            // notifyItemChanged makes the adapter rebind this row, which re-runs applyGroupStyle
            // with the new selection.
            adapter.notifyItemChanged(adapterPosition);
        }
    }

    private void applyGroupStyle(@NonNull FilterGroup data, boolean isDelayLoad) {
        if (isDelayLoad) {
            // Expanded rows load the stack image for the group number; collapsed rows load the
            // remote icon for a non-internal group not yet downloaded, and the local pack image
            // otherwise.
            ImageLoader.getInstance().loadImage(iconView.getContext(), iconView,
                    FilterManager.getStackImagePath(data.getNumber()), FilterImageUtil.createFilterRequestOptions());
            maskIcon.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.VISIBLE);
        } else {
            String icon = (data.getIsDownload() == 0 && !data.getInternal()) ? data.getIcon() : FilterManager.getPackImagePath(data.getNumber());
            ImageLoader.getInstance().loadImage(iconView.getContext(), iconView, FilterUtils.toAssetUrl(icon), FilterImageUtil.createFilterRequestOptions());
            maskIcon.setVisibility(View.GONE);
            backIcon.setVisibility(View.GONE);
        }
        // Only the row whose number equals the adapter's selected group number gets the chosen
        // background, the pink text and a visible divider; every other row takes a theme-dependent
        // text color.
        if (data.getNumber() == adapter.getSelectedGroupNumber()) {
            groupLayout.setBackgroundResource(R.drawable.filter_group_background_chosen);
            nameText.setTextColor(ResourcesUtils.getColor(R.color.color_fb5986));
            divider.setVisibility(View.VISIBLE);
        } else {
            groupLayout.setBackgroundResource(R.drawable.filter_group_background);
            if(!adapter.isLightTheme()){
                nameText.setTextColor(ResourcesUtils.getColor(R.color.beauty_sub_tab_menu_item_text_color_normal));
            }else {
                nameText.setTextColor(ResourcesUtils.getColor(R.color.color_9d9999));
            }
            divider.setVisibility(View.GONE);
        }
    }

    private void showPurchaseStyle(int groupNumber) {
        if (purchaseManager.hasRewardedAd(groupNumber)) {
            BaseApplication.getApplication().getString(R.string.ad_slot_filter_rewardedvideo_ad);
            // 保留的激励视频样式分支，当前不会执行
            if (0 != 0) {
                progressView.setStyle(4);
                return;
            }
        }
        // Style 3 is the purchase style that bindPaidGroup and bindDownloadedState show for paid
        // groups.
        progressView.setStyle(3);
    }

    private void showLoginDialog(Context context) {
        Dialogs.showVersionDialog(context);
    }

    public void setAdapter(FilterAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Read in handleClick to name the download source, so it should be set before the first tap.
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getSourceType() {
        return sourceType;
    }
}
