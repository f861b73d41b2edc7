/*
 * Shows one category of montage materials in a 12-column grid and turns taps into selection
 * changes that are pushed to the shared montage view model. The fragment loads the category's list
 * from the view model once its view exists, numbers each item by its list index and hands the list
 * to MaterialAdapter. loadData does nothing until onViewCreated sets viewCreated. The adapter
 * keeps the item objects, their selected flags, the last tapped position per part and two name
 * sets. A tap passes fast-click, network, download, version, re-click and AI checks before
 * applySelection unselects the other items of the same part. The listener then updates
 * ArLongIdFormatter with hasSelection and hasPendingDownloads and posts the material to the view
 * model's live data.
 */
package com.elrovio.camera.montage;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsato.util.Dialogs;
import com.norsato.util.ImageLoader;
import com.norsato.util.ResourceUtils;
import com.norsato.util.SubscriptionUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.CircleDownloadProgressView;
import com.norsato.widget.GrayImageView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.CameraActivity;
import com.elrovio.camera.montage.bean.ArLongIdFormatter;
import com.facebook.R;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.network.NetworkUtils;
import app.config.CameraConfig2;
import app.config.SubscribeStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Page fragment for one material category. The inherited getGroupType and getCategoryId choose the
 * adapter mode and the list to load.
 */
public class MontageMaterialPageFragment extends MontagePageFragment {

    private MontageMaterialViewModel viewModel;
    private RecyclerView recyclerView;
    private MaterialAdapter adapter;
    /**
     * True only between onViewCreated and onDestroyView. loadData checks it so that a load
     * requested before the view exists, or after it is torn down, never touches a null or stale
     * RecyclerView.
     */
    private boolean viewCreated;

    @Override
    public void loadData() {
        if (viewCreated) {
            loadMaterials(getCategoryId());
        }
    }

    @Override
    public void updateItemSelection(int position, boolean fromDownloaded) {
        // Copied to a local first. Before onViewCreated the adapter is null and the call is
        // dropped.
        MaterialAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.updateItemSelection(position, fromDownloaded);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fetched here, before onViewCreated, because the click listener and loadMaterials both
        // read it.
        viewModel = CameraActivity.getMontageViewModel(getActivity());
        return inflater.inflate(R.layout.montage_material_page_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(com.niuniu.beautycam.R.id.montage_material_container);
        // Twelve spans per row. The span each item takes comes from MaterialSpanLookup, which the
        // adapter installs in onAttachedToRecyclerView only when it finds a GridLayoutManager, so
        // the layout manager must be set before setAdapter.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 12, RecyclerView.VERTICAL, false));

        // Group types 8, 9, 11, 12 and 13 get a multi-select adapter, where tapping a selected
        // item unselects it. In every other type a second tap on the selected item does nothing,
        // except for adjust and hide items.
        boolean isMultipleAdapter = getGroupType() == 8 || getGroupType() == 9 || getGroupType() == 11;
        isMultipleAdapter = isMultipleAdapter || getGroupType() == 12 || getGroupType() == 13;

        adapter = new MaterialAdapter(getGroupType(), isMultipleAdapter);
        // Runs after each tap that passes the adapter's checks, and after updateItemSelection when
        // fromDownloaded is true. It first reports the adapter's paid-selection and pending state
        // to ArLongIdFormatter, then posts the material to the live data.
        adapter.setListener(material -> {
            ArLongIdFormatter.getInstance().updateSelectionState(getGroupType(), adapter.hasSelection(), adapter.hasPendingDownloads());
            viewModel.getSelectedMaterialLiveData().setValue(material);
        });
        recyclerView.addItemDecoration(new MaterialSpacingDecoration());
        recyclerView.setAdapter(adapter);
        // Set before the first load so that later loadData calls also reload.
        viewCreated = true;
        loadMaterials(getCategoryId());
    }

    private void loadMaterials(String categoryId) {
        List<MontageMaterial> list = viewModel.loadMaterials(categoryId, true);
        // Each item's index is set to its list position before the adapter sees the list, e.g. the
        // third item gets index 2.
        setListIndices(list);
        // The adapter is set again only if the RecyclerView has lost it. On the normal path,
        // onViewCreated has already attached it.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }
        // The adapter copies the references into its own list, so the selected flags it sets later
        // land on these same MontageMaterial objects.
        adapter.setMaterials(list);
    }

    private void setListIndices(List<MontageMaterial> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIndex(i);
        }
    }

    /**
     * Binds material items, keeps their selection state and reacts to taps. Every per-item read
     * goes through getAdapterPosition, so the list and the change notifications must stay in step.
     */
    public static class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.MaterialViewHolder> {

        /**
         * Stored in lastPositions for a part when a multi-select tap unselects that part's item.
         */
        private static final int NO_POSITION = -1;
        private MaterialSelectListener listener;
        private List<MontageMaterial> materials = new ArrayList<>();
        /**
         * Holds names of selected materials with pay type 1 only. Free materials never enter, so
         * hasSelection tells whether any paid material is selected.
         */
        private HashSet<String> selectedNames = new HashSet<>();
        /**
         * Holds names of selected paid materials for which isLocked returns false, meaning neither
         * purchased nor covered by all-unlocked. hasPendingDownloads reads its size.
         */
        private HashSet<String> pendingNames = new HashSet<>();
        /**
         * Group type given by the fragment. Only the value 8 changes rendering here: AI items then
         * show a fixed glass icon.
         */
        private int materialType;
        /**
         * Maps a part to the adapter position last tapped for it. updateItemSelection selects a
         * downloaded item only when this entry equals that item's position.
         */
        private SparseIntArray lastPositions = new SparseIntArray();
        /**
         * Shared Glide options: the memory cache stays on, original data is cached on disk, one
         * placeholder covers both loading and error, and no animation runs on load.
         */
        private RequestOptions glideOptions = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(com.niuniu.beautycam.R.drawable.montage_material_item_placeholder)
                .error(com.niuniu.beautycam.R.drawable.montage_material_item_placeholder)
                .dontAnimate();
        private boolean multiSelect;
        /**
         * The ArLongIdFormatter singleton, read here for the red dot mode.
         */
        private ArLongIdFormatter materialManager;

        /**
         * View types returned by getItemViewType. bindItem uses them to choose between the skin
         * container and the common container.
         */
        public static final int TYPE_COMMON = 0;
        public static final int TYPE_SKIN = 1;

        MaterialAdapter(@MontageConfig.PartType int type, boolean multiSelect) {
            this.materialType = type;
            this.materialManager = ArLongIdFormatter.getInstance();
            this.multiSelect = multiSelect;
            // Item ids are the positions (see getItemId), so an id belongs to a slot, not to a
            // material.
            setHasStableIds(true);
        }

        @Override
        public int getItemViewType(int position) {
            return materials.get(position).isSkin() ? TYPE_SKIN : TYPE_COMMON;
        }

        @Override
        public int getItemCount() {
            return materials.size();
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // Only a GridLayoutManager gets the span lookup. Any other layout manager is left
            // unchanged.
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) layoutManager;
                int spanCount = grid.getSpanCount();
                grid.setSpanSizeLookup(new MaterialSpanLookup(this, spanCount));
            }
        }

        /**
         * True when at least one paid material is selected, since only pay type 1 names are ever
         * stored.
         */
        public boolean hasSelection() {
            return selectedNames.size() > 0;
        }

        @NonNull
        @Override
        public MaterialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.montage_material_view_holder, parent, false);
            return new MaterialViewHolder(view);
        }

        /**
         * Sets one item's selected flag and updates the paid-name sets. It then unselects every
         * other item of the same part, so after each call no other item of that part stays
         * selected.
         */
        private void applySelection(int position, boolean selected) {

            materials.get(position).setSelected(selected);

            // Only pay type 1 materials are tracked in the name sets. Free ones change just their
            // flag.
            if (materials.get(position).getPayType() == 1) {
                if (selected) {
                    selectedNames.add(materials.get(position).getName());


                } else {
                    selectedNames.remove(materials.get(position).getName());

                }
                // 未解锁的付费素材另外记录
                if (!isLocked(position)) {
                    // isLocked returns true for purchased or all-unlocked materials, so only the
                    // remaining paid ones are added to or removed from pendingNames.
                    if (selected) {

                        pendingNames.add(materials.get(position).getName());
                    } else {

                        pendingNames.remove(materials.get(position).getName());
                    }
                }

            }


            // Runs even when selected is false, and compares against the part of the item at
            // position. E.g. with parts [A, A, B] and position 1, item 0 is unselected and dropped
            // from both sets, while item 2 is untouched.
            for (int i = 0; i < materials.size(); i++) {
                // 选中会把同部位的去掉
                if (materials.get(i).getPart() == materials.get(position).getPart() && i != position ) {
                    materials.get(i).setSelected(false);
                    selectedNames.remove(materials.get(i).getName());
                    pendingNames.remove(materials.get(i).getName());
                }

            }
        }

        public boolean hasPendingDownloads() {
            return pendingNames.size() > 0;
        }

        /**
         * Holds one item's views. Each method looks up its material by getAdapterPosition at call
         * time.
         */
        class MaterialViewHolder extends RecyclerView.ViewHolder {
            private ImageView skinIcon;
            private ImageView downloadIcon;
            private CircleDownloadProgressView downloadProgress;
            private RelativeLayout commonContainer;
            private FrameLayout skinContainer;
            ImageView materialIcon;
            private ImageView aiIcon;
            private ImageView paidIcon;
            private ImageView redDot;
            GrayImageView aiAdjustView;
            /**
             * Kept so that showVersionDialog can reuse a dialog already registered in the fragment
             * manager.
             */
            private MtCommonDialog invalidDialog;

            MaterialViewHolder(View itemView) {
                super(itemView);
                bindViews(itemView);
            }

            /**
             * Online items show nothing once downloaded, the progress ring while progress is 0 or
             * more, and the download icon when progress is negative. Offline items show neither.
             */
            void updateDownloadState() {
                // online
                if (materials.get(getAdapterPosition()).isOnline()) {
                    // download
                    if (materials.get(getAdapterPosition()).isDownloaded()) {
                        downloadIcon.setVisibility(View.GONE);
                        downloadProgress.setVisibility(View.GONE);
                    } else if (materials.get(getAdapterPosition()).getDownloadProgress() >= 0) {
                        // is downloading
                        if (downloadProgress.getVisibility() != View.VISIBLE) {
                            downloadProgress.setVisibility(View.VISIBLE);
                            downloadIcon.setVisibility(View.GONE);
                        }
                        downloadProgress.setProgress(materials.get(getAdapterPosition()).getDownloadProgress());

                    } else {
                        downloadIcon.setVisibility(View.VISIBLE);
                        downloadProgress.setVisibility(View.GONE);
                    }
                } else {
                    downloadIcon.setVisibility(View.GONE);
                    downloadProgress.setVisibility(View.GONE);
                }

            }

            /**
             * The flag goes on whichever container bindItem made visible, so the shown container
             * reflects the item's selected flag.
             */
            void updateSelectedState() {
                if (materials.get(getAdapterPosition()).isSelected()) {
                    if (!materials.get(getAdapterPosition()).isSkin()) {
                        commonContainer.setSelected(true);
                    } else {
                        skinContainer.setSelected(true);
                    }
                } else { // 反选
                    if (!materials.get(getAdapterPosition()).isSkin()) {
                        commonContainer.setSelected(false);
                    } else {
                        skinContainer.setSelected(false);
                    }
                }
            }

            /**
             * Finds the child views once per holder and installs the tap handler. The handler
             * reads the position again on every tap because holders are reused.
             */
            void bindViews(View itemView) {
                skinIcon = itemView.findViewById(com.niuniu.beautycam.R.id.skin_material_icon);
                downloadIcon = itemView.findViewById(com.niuniu.beautycam.R.id.montage_download_icon);
                downloadProgress = itemView.findViewById(com.niuniu.beautycam.R.id.montage_download_progress);
                skinContainer = itemView.findViewById(com.niuniu.beautycam.R.id.skin_material_container);
                commonContainer = itemView.findViewById(com.niuniu.beautycam.R.id.common_material_container);
                materialIcon = itemView.findViewById(com.niuniu.beautycam.R.id.montage_material_icon);
                aiIcon = itemView.findViewById(com.niuniu.beautycam.R.id.montage_ai_icon);
                aiAdjustView = itemView.findViewById(com.niuniu.beautycam.R.id.ai_and_adjust);
                paidIcon = itemView.findViewById(com.niuniu.beautycam.R.id.montage_paid_icon);
                redDot = itemView.findViewById(com.niuniu.beautycam.R.id.montage_red_dot);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 忽略快速连续点击
                        boolean isFastClick = ClickUtils.isFastClick();
                        if (isFastClick) {
                            return;
                        }
                        int position = getAdapterPosition();
                        // getAdapterPosition returns -1 while an item is being removed or before
                        // layout, and the list may have shrunk since binding, so such taps are
                        // dropped.
                        if (position < 0 || position >= materials.size()) {
                            return;
                        }
                        // 点击时清除红点
                        updateRedDot(materials.get(position));
                        //这个位置网络都没有 就不在调用了
                        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getApplication()) && materials.get(position).isOnline() && !materials.get(position).isDownloaded()) {
                            // An online item that is not downloaded cannot be fetched without a
                            // network, so only the network tip is shown and no state changes.
                            Dialogs.showNetworkTip(itemView.getContext());
                            return;
                        }


                        // With a network, an online item that is not yet downloaded continues only
                        // when its download state is 1. Any other state shows the same network
                        // tip.
                        if (materials.get(position).isOnline() && !materials.get(position).isDownloaded() && materials.get(position).getDownloadState()  != 1) {
                            Dialogs.showNetworkTip(itemView.getContext());
                            return;
                        }

                        //这里是里面包装的版本拦截器
                        boolean isBelowLimit = isBelowLimit(position);
                        // When the material's minimum version is above the current AR version, the
                        // version dialog opens and the tap ends here.
                        if (!isBelowLimit) {
                            showVersionDialog((FragmentActivity) itemView.getContext());
                            return;
                        }
                        // 单选模式下不重复选择
                        if (!multiSelect && !materials.get(position).isAdjust() && !materials.get(position).isHide()) {
                            //之前选择的再次选择 就跳出
                            if (materials.get(position).isSelected()) {
                                // Returning here also keeps the listener from firing again for the
                                // same choice.
                                return;
                            }
                        }
                        // AI 素材不可用时不能点击
                        if (materials.get(getAdapterPosition()).isAi() && !materials.get(getAdapterPosition()).isAiEnabled()  ) {

                            // A disabled AI item is still drawn, in gray (see bindItem), but
                            // ignores taps.
                            return;
                        }
                        // 该类素材自身不保留选中状态

                        if (materials.get(getAdapterPosition()).isHide()) {

                            // The flag is cleared before the checks below read it, so a hide item
                            // never counts as already selected.
                            materials.get(position).setSelected(false);
                        }


                        // Defaults to the tapped position. It becomes NO_POSITION only when a
                        // multi-select tap unselects the item.
                        int newPosition = getAdapterPosition();
                        boolean selected = true;
                        //是需要下载的  并且下载完成   并且解锁了
                        if (materials.get(getAdapterPosition()).isOnline() && materials.get(getAdapterPosition()).isDownloaded() && isSelectable(getAdapterPosition())
                                //或者是 AI 素材
                                || materials.get(getAdapterPosition()).isAi()
                                //或者是肤色素材
                                || materials.get(getAdapterPosition()).isSkin()) {
                            if (multiSelect) {
                                //单前原来没选择-》现在选  原来相反
                                selected = !materials.get(getAdapterPosition()).isSelected();
                                // A click on a selected item in multi-select records
                                // NO_POSITION for its part. A click on an unselected one keeps its
                                // position.
                                if (materials.get(getAdapterPosition()).isSelected()) {
                                    //现在是选 反之改成 no
                                    newPosition = NO_POSITION;
                                }
                            }


                            applySelection(getAdapterPosition(), selected);


                        }
                        // Recorded for every tap that gets this far, even when nothing was
                        // selected. This lets a later updateItemSelection for this position select
                        // the item once it is downloaded.
                        lastPositions.put(materials.get(getAdapterPosition()).getPart(), newPosition);
                        if (listener != null) {
                            listener.onMaterialSelected(materials.get(getAdapterPosition()));
                        }
                        //因为还有选中与反选变成选择的
                        notifyDataSetChanged();
                    }
                });
            }

            void updateAiIcon() {
                // AI 素材显示 AI 标记
                if (materials.get(getAdapterPosition()).isAi()) {
                    aiIcon.setVisibility(View.VISIBLE);
                } else {
                    aiIcon.setVisibility(View.GONE);
                }
            }

            //可选择 视图选择图需要付费
            boolean isSelectable(int position) {
                // Free items (pay type not 1) always pass. Paid ones pass with an active
                // subscription, a purchase or unlock of this id, or the all-unlocked flag.
                return materials.get(position).getPayType() != 1 || SubscribeStore.isSubscribed()  || CameraConfig2.isMaterialPurchased(materials.get(position).getId()) || CameraConfig2.isMaterialUnlocked(materials.get(position).getId())  || SubscribeStore.isAllUnlocked();
            }

            /**
             * Compares the material's minimum version, parsed as a float, with the AR version
             * derived from the core version. E.g. "2.5" against 2.4 gives false, which opens the
             * version dialog.
             */
            boolean isBelowLimit(int position) {
                float needVersion;
                try {
                    needVersion = Float.parseFloat(materials.get(position).getMinVersion());
                } catch (Exception e) {
                    needVersion = 0;
                }

                return needVersion <= MontageConfig.getArVersion(ArLongIdFormatter.getInstance().getCoreVersion());

            }

            /**
             * Picks one of five layouts in order: skin, hide, adjust, AI, then common. The first
             * match wins, so an item that is both skin and AI is drawn as skin.
             */
            void bindItem(Context context) {
                // skin


                if (getItemViewType() == TYPE_SKIN) {
                    paidIcon.setVisibility(View.GONE);
                    redDot.setVisibility(View.GONE);
                    skinContainer.setVisibility(View.VISIBLE);
                    commonContainer.setVisibility(View.GONE);
                    // mutate gives this item its own drawable state, so setting the color does not
                    // recolor other items that use the same resource.
                    GradientDrawable bkg = (GradientDrawable) ResourceUtils.getDrawable(context.getResources(), com.niuniu.beautycam.R.drawable.montage_radius_20_fb5986).mutate();
                    bkg.setColor(materials.get(getAdapterPosition()).getColor());
                    skinIcon.setImageDrawable(bkg);
                }
                // hide
                else if (materials.get(getAdapterPosition()).isHide()) {
                    paidIcon.setVisibility(View.GONE);
                    redDot.setVisibility(View.GONE);
                    skinContainer.setVisibility(View.GONE);
                    commonContainer.setVisibility(View.VISIBLE);
                    aiAdjustView.setVisibility(View.VISIBLE);
                    materialIcon.setVisibility(View.GONE);
                    aiAdjustView.setImageResource(com.niuniu.beautycam.R.drawable.montage_bg_add_drawable);
                } else if (materials.get(getAdapterPosition()).isAdjust()) {
                    paidIcon.setVisibility(View.GONE);
                    redDot.setVisibility(View.GONE);
                    skinContainer.setVisibility(View.GONE);
                    commonContainer.setVisibility(View.VISIBLE);
                    aiAdjustView.setVisibility(View.VISIBLE);
                    aiAdjustView.setImageResource(com.niuniu.beautycam.R.drawable.montage_adjust_btn_normal);
                    materialIcon.setVisibility(View.GONE);
                } // ai
                else if (materials.get(getAdapterPosition()).isAi()) {
                    paidIcon.setVisibility(View.GONE);
                    redDot.setVisibility(View.GONE);
                    skinContainer.setVisibility(View.GONE);
                    commonContainer.setVisibility(View.VISIBLE);
                    aiAdjustView.setVisibility(View.VISIBLE);
                    materialIcon.setVisibility(View.GONE);
                    // Material type 8 always shows the fixed glass icon instead of loading one
                    // from the icon URL.
                    if (materialType == 8) {
                        aiAdjustView.setTag(null);
                        aiAdjustView.setImageResource(com.niuniu.beautycam.R.drawable.montage_glass_icon);
                    } else {
                        // The itemView tag remembers the last URL requested for this holder.
                        // Rebinding after notifyDataSetChanged therefore does not restart the load
                        // when the URL is unchanged.
                        String url = (String) itemView.getTag();
                        if (url == null || !url.equals(materials.get(getAdapterPosition()).getIconUrl())) {
                            itemView.setTag(materials.get(getAdapterPosition()).getIconUrl());
                            ImageLoader.getInstance().loadBitmap(
                                    context,
                                    materials.get(getAdapterPosition()).getIconUrl(),
                                    glideOptions,
                                    new MaterialImageTarget(this, aiAdjustView)
                            );
                        }
                    }
                    //设置  灰色还是彩色板
                    if (materials.get(getAdapterPosition()).isAiEnabled()) {
                        // Enabled AI items use state 0 and the colored AI badge, disabled ones
                        // state 1 and the gray badge. This matches the tap handler, which ignores
                        // disabled AI items.
                        aiAdjustView.setState(0);
                        aiIcon.setImageResource(com.niuniu.beautycam.R.drawable.montage_ai_icon);
                    } else {
                        aiIcon.setImageResource(com.niuniu.beautycam.R.drawable.montage_ai_icon_gray);
                        aiAdjustView.setState(1);
                    }
                }
                else {
                    skinContainer.setVisibility(View.GONE);
                    commonContainer.setVisibility(View.VISIBLE);
                    aiAdjustView.setVisibility(View.GONE);
                    materialIcon.setVisibility(View.VISIBLE);

                    // Same URL guard as the AI branch, sharing the itemView tag, but here the
                    // image goes into materialIcon.
                    String url = (String) itemView.getTag();
                    if (url == null || !url.equals(materials.get(getAdapterPosition()).getIconUrl())) {
                        itemView.setTag(materials.get(getAdapterPosition()).getIconUrl());
                        ImageLoader.getInstance().loadBitmap(
                                context,
                                materials.get(getAdapterPosition()).getIconUrl(),
                                glideOptions,
                                new AiIconTarget(this, materialIcon)
                        );
                    }

                    paidIcon.setVisibility(materials.get(getAdapterPosition()).getPayType() == 1 ? View.VISIBLE : View.GONE);
                    if (materials.get(getAdapterPosition()).getPayType() == 1) {
                        // Paid items show the subscription mark, loaded from SubscribeStore's icon
                        // URL with ic_sub_mark as fallback.
                        SubscriptionUtils.loadImageWithFallback(context, paidIcon, SubscribeStore.getSubscribeIconUrl(), com.niuniu.beautycam.R.drawable.ic_sub_mark, com.niuniu.beautycam.R.drawable.ic_sub_mark);
                    }
                    // Which red dot flag is read depends on the manager's red dot mode: mode 1
                    // uses the first-mode flag, any other mode the second. updateRedDot clears the
                    // same flag.
                    if (materialManager.getRedDotMode() == 1) {
                        redDot.setVisibility(materials.get(getAdapterPosition()).getFirstModeRedDot() == 1 ? View.VISIBLE : View.GONE);
                    } else {
                        redDot.setVisibility(materials.get(getAdapterPosition()).getSecondModeRedDot() == 1 ? View.VISIBLE : View.GONE);
                    }
                }
            }

            /**
             * Hides the dot at once and clears only the flag for the current mode. A slow
             * background task is queued only when that flag was set, so repeat taps on an already
             * cleared item start no task.
             */
            void updateRedDot(MontageMaterial item) {
                redDot.setVisibility(View.GONE);
                boolean needUpdate = false;
                if (materialManager.getRedDotMode() == 1) {
                    if (item.getFirstModeRedDot() == 1) {
                        item.setFirstModeRedDot(0);
                        needUpdate = true;
                    }
                } else {
                    if (item.getSecondModeRedDot() == 1) {
                        item.setSecondModeRedDot(0);
                        needUpdate = true;
                    }
                }

                if (needUpdate) {
                    TaskExecutor.executeSlow(new ApplyMaterialTask(this, "UPDATE-MATERIAL-RED-DOT-STATE", item));
                }
            }

            /**
             * Does nothing for a missing or finishing activity. Otherwise it reuses the dialog
             * found under the tag or builds a new one.
             */
            private void showVersionDialog(FragmentActivity activity) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                invalidDialog = (MtCommonDialog) fragmentManager.findFragmentByTag("VERSION-INVALID-PROMPT");
                if (invalidDialog == null) {
                    invalidDialog = new MtCommonDialog.Builder().setContentLayout(R.layout.mt_common_dialog).build();
                }
                // showNow throws IllegalStateException once the manager's state is saved, and an
                // already added dialog cannot be added twice, so both cases return.
                if (invalidDialog.isAdded() || invalidDialog.isStateSaved()) {
                    return;
                }
                // showNow commits synchronously, so a quick second tap finds the dialog by its tag
                // with isAdded true.
                invalidDialog.showNow(fragmentManager, "VERSION-INVALID-PROMPT");
            }
        }

        /**
         * Runs in order: AI badge, layout and icons, selected flag, then download overlay.
         * bindItem picks the visible container that updateSelectedState then marks.
         */
        @Override
        public void onBindViewHolder(@NonNull MaterialViewHolder holder, int position) {
            // AI 标记
            holder.updateAiIcon();
            // 图标与容器
            holder.bindItem(holder.itemView.getContext());

            holder.updateSelectedState();

            // 下载图标与进度
            holder.updateDownloadState();
        }

        @Override
        public long getItemId(int position) {
            // The position itself is the stable id, so ids follow slots. setMaterials refreshes
            // every row anyway.
            return position;
        }

        /**
         * Replaces the contents rather than the reference, so later changes to the caller's list
         * do not reach the adapter. The item objects themselves are shared.
         */
        public void setMaterials(List<MontageMaterial> materials) {
            this.materials.clear();
            this.materials.addAll(materials);
            notifyDataSetChanged();
        }

        void updateItemSelection(int position, boolean fromDownloaded) {
            // Out-of-range positions are ignored, as in the tap handler.
            if (position < 0 || position >= materials.size()) {
                return;
            }
            // 下载好了的
            if (materials.get(position).isOnline() && materials.get(position).isDownloaded()
                    && lastPositions.get(materials.get(position).getPart()) == position) {
                // A downloaded online item is selected only if it is still the last position
                // tapped for its part. If another item of that part was tapped since, only the row
                // is redrawn. The listener fires only when fromDownloaded is true.
                applySelection(position, true);
                if (listener != null && fromDownloaded) {
                    listener.onMaterialSelected(materials.get(position));
                }
                notifyDataSetChanged();
                return;
            }
            if (materials.get(position).isHide()) {
                // A hide item is reset to the default single material path and unselected, which
                // also unselects the other items of its part.
                materials.get(position).setMaterialPath(MontageConfig.getDefaultSingleMaterialPath());
                applySelection(position, false);
                if (listener != null && fromDownloaded) {
                    listener.onMaterialSelected(materials.get(position));
                }
                notifyDataSetChanged();
                return;
            }
            // Any other case only rebinds that row, e.g. to show new download progress.
            notifyItemChanged(position);
        }

        private void setListener(MaterialSelectListener listener) {
            this.listener = listener;
        }

        private boolean isLocked(int position) {
            // Returns true when the material is purchased or everything is unlocked.
            // applySelection tracks pending names only when this is false.
            return CameraConfig2.isMaterialPurchased(materials.get(position).getId()) || SubscribeStore.isAllUnlocked();
        }

        public interface MaterialSelectListener {
            /**
             * Receives the tapped material, or the one updateItemSelection selected or reset.
             */
            void onMaterialSelected(MontageMaterial material);
        }
    }

}
