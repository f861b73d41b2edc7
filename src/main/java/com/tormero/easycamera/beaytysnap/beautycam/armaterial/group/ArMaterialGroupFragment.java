/*
 * Runs the main AR material panel: a group strip above a ViewPager with a page per group, driven
 * by ArMaterialGroupViewModel event streams. initViews builds the views and both adapters, which
 * observeViewModel uses before calling viewModel.init, and onViewCreated restores the selection.
 * Group and item choices made before the adapters exist are parked in selectedGroup and
 * pendingItem and applied in onViewCreated. backgroundStyle and searchHidden, when set before the
 * view is built, decide the colours, the mask and the search button.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial.group;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsato.materialmanager.ArMaterialManager;
import com.elrovio.camera.CameraActivity;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.ScrollSpeedLinearLayoutManger;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArMaterialAdapter;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArMaterialPanel;

import app.config.BeautyPrefs;

public class ArMaterialGroupFragment extends BaseArGroupFragment<ArMaterialGroupViewModel> {
    private ViewPager viewPager;
    private ArMaterialGroupStripAdapter groupAdapter;
    private View maskView;
    private ArMaterialGroupAdapter pagerAdapter;
    ArMaterialPanel arCallback;
    private ArMaterialAdapter.ItemTouchListener stateListener;
    private View rootView;
    private View bottomBackground;
    private View bottomLineView;
    private View lineView;
    /**
     * A group number starting at 1; back sets it to -1, and onViewCreated treats 0 as unset.
     */
    private int selectedGroup = 1;
    /**
     * Style 3 leaves both the root and the bottom background transparent.
     */
    private int backgroundStyle = 3;
    private int lastIndex;
    /**
     * An item number waiting for pagerAdapter; -1 means none.
     */
    private int pendingItem = -1;
    private boolean searchHidden = false;  //是否隐藏搜索按钮


    public static final String TAG = "ArMaterialGroupFragment";
    /**
     * While true, onGroupShown returns before doing anything.
     */
    private boolean dataLocked;
    /**
     * Default click-source label, restored on every strip click and read when the montage
     * impression is reported.
     */
    String clickSource = "直接点击";

    /**
     * True only when the host is a CameraActivity whose getFlashState returns 2.
     */
    final boolean isInCameraMode() {
        return getActivity() != null && getActivity() instanceof CameraActivity && ((CameraActivity) getActivity()).getFlashState() == 2;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ArMaterialPageChangeListener(this);

    private void onSearchClick() {
        if (arCallback != null) {
            arCallback.refresh();
        }
    }

    /**
     * Does nothing until initViews has found the views. 1 gives transparent root and white bottom,
     * 2 the reverse, 3 both transparent; any other state leaves the colours unchanged.
     */
    private void setBottomStyle(int state) {
        if (rootView == null || bottomBackground == null || bottomLineView == null) {
            return;
        }

        switch (state) {
            case 1:
                rootView.setBackgroundColor(Color.TRANSPARENT);
                bottomBackground.setBackgroundColor(Color.WHITE);
                break;
            case 2:
                rootView.setBackgroundColor(Color.WHITE);
                bottomBackground.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 3:
                rootView.setBackgroundColor(Color.TRANSPARENT);
                bottomBackground.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }

    @Override
    protected void observeViewModel() {
        // A strip click resets clickSource, so a source set through setClickSource lasts only
        // until the next click.
        groupAdapter.setOnGroupClickListener(index -> {
            viewModel.selectGroup(index);
            clickSource = "直接点击";
        });
        viewModel.getPagerChangedEvent().observe(this, value -> {
            pagerAdapter.notifyDataSetChanged();
        });
        viewModel.getItemsRefreshEvent().observe(this, value -> pagerAdapter.refreshSelectedFragment());
        viewModel.getGroupsChangedEvent().observe(this, value -> groupAdapter.notifyDataSetChanged());
        viewModel.getGroupUpdateEvent().observe(this, value -> {
            // The strip's selection is updated only while selectedGroup is not 1.
            if (selectedGroup != 1) {
                groupAdapter.updateSelection();
            }
        });
        viewModel.getSelectedGroupData().observe(this, position -> {
            // null becomes 0, which onViewCreated treats as no group chosen.
            selectedGroup = position == null ? 0 : position;
            groupAdapter.setSelectedGroup(selectedGroup);
        });
        viewModel.getPagerGroupData().observe(this, groupNumber -> {
            pagerAdapter.setSelectedGroupNum(groupNumber);
        });
        viewModel.getGroupShownEvent().observe(this, value -> onGroupShown());
        viewModel.getGroupsData().observe(this, array -> {
            groupAdapter.setGroups(array);
            pagerAdapter.setGroups(array);
            for (ArMaterialGroup group : array) {
                if (group.getIsIp() == 1 || group.getNumber() == 6) {
                    group.getAdSlotId();
                }
            }
        });
        viewModel.getMaterialData().observe(this, material -> {
            pagerAdapter.selectMaterial(material);
        });
        viewModel.getReselectEvent().observe(this, value -> {
            // Reselection re-runs selectGroup with the group the strip currently shows.
            viewModel.selectGroup(groupAdapter.getSelectedGroup());
        });
        viewModel.getPagePositionData().observe(this, position -> {
            try {
                // Positions past the last page are ignored; for example with 4 pages, position 4
                // does nothing. The adapter is notified first so getCount and the pages are
                // current when setCurrentItem runs.
                if (position != null && position < pagerAdapter.getCount()) {
                    pagerAdapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Called last so anything init emits reaches the observers attached above.
        viewModel.init(searchHidden);
    }

    @Override
    public void onBackPressed() {
        // Back is blocked only when a callback exists and reports the material as not applied.
        if (arCallback != null && !arCallback.isMaterialApplied(null)) {
            return;
        }

        // Clears the parked item and group and resets both selection numbers on the pager to -1.
        pendingItem = -1;
        selectedGroup = -1;
        if (pagerAdapter != null) {
            pagerAdapter.setSelectedSelectNum(-1);
            pagerAdapter.setSelectedGroupNum(-1);
            pagerAdapter.refreshSelectedFragment();
        }
        if (arCallback != null) {
            arCallback.hideEmptyView();
        }
    }


    @Override
    public int getGroupIndex() {
        return this.selectedGroup;
    }

    @Override
    public int getItemCount() {
        // Reports the pager's selected item number, or 0 before initViews has built the pager.
        return pagerAdapter != null ? pagerAdapter.getSelectedSelectNum() : 0;
    }

    public void setHideSearch(boolean hideSearch) {
        this.searchHidden = hideSearch;
    }

    @Override
    public String getClickSource() {
        return this.clickSource;
    }

    @Override
    public void refreshItems() {
        if (pagerAdapter != null) {
            pagerAdapter.refreshSelectedFragment();
        }
    }

    @Override
    public void setClickSource(String clickSource) {
        this.clickSource = clickSource;
    }

    @Override
    public void onGroupShown() {
        if (groupAdapter == null) {
            return;
        }

        // For group 6 only, the montage icon impression is reported with the current click source.
        if (dataLocked) {
            return;
        }

        groupAdapter.getSelectedGroup();

        if (arCallback != null) {
            arCallback.isShowing();
        }

        if (getGroupIndex() == 6) {
            ArAnalyAgent.reportMontageIconImpression(getClickSource());
        }
    }

    public void resetSelection() {
        pendingItem = -1;
        if (pagerAdapter != null) {
            pagerAdapter.setSelectedSelectNum(-1);
            pagerAdapter.refreshSelectedFragment();
        }
    }

    public void refreshPager() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public void refreshGroups() {
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSelectedGroup(int groupValue) {
        // With a strip the group goes to it; otherwise it is parked in selectedGroup for
        // onViewCreated. With a pager it is also set there and its page scrolled to.
        if (groupAdapter != null) {
            groupAdapter.setSelectedGroup(groupValue);
        } else {
            selectedGroup = groupValue;
        }
        if (pagerAdapter != null) {
            pagerAdapter.setSelectedGroupNum(groupValue);
            scrollToItem(groupValue);
        }
    }

    @Override
    public void setSelectedItem(int index) {
        // Parked in pendingItem until onViewCreated passes it to the pager.
        if (pagerAdapter != null) {
            pagerAdapter.setSelectedSelectNum(index);
        } else {
            pendingItem = index;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        viewModel.setHidden(hidden);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Both adapters must exist here; onViewCreated reads the same two keys back.
        outState.putInt("KEY_ITEM_NUMBER", pagerAdapter.getSelectedSelectNum());
        outState.putInt("KEY_GROUP_NUMBER", groupAdapter.getSelectedGroup());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // getInt gives 0 for a missing key.
            groupAdapter.setSelectedGroup(savedInstanceState.getInt("KEY_GROUP_NUMBER"));
            pagerAdapter.setSelectedSelectNum(savedInstanceState.getInt("KEY_ITEM_NUMBER"));
        } else {
            // Example: a group 4 set earlier is applied; with selectedGroup 0 and the strip also
            // at 0, group 1 is chosen.
            if (selectedGroup != 0) {
                groupAdapter.setSelectedGroup(selectedGroup);
            } else if (groupAdapter.getSelectedGroup() == 0) {
                groupAdapter.setSelectedGroup(1);
            }
            // A pendingItem of -1 leaves no item selected.
            pagerAdapter.setSelectedSelectNum(pendingItem);
        }
    }

    @Override
    public void setBackgroundStyle(int defaultIndex) {
        backgroundStyle = defaultIndex;
        setBottomStyle(backgroundStyle);
    }

    public void setListStyle(int style) {
        setBackgroundStyle(style);
    }

    public void scrollToItem(int group) {
        // A negative page means the group was not found, and the pager does not move. If the page
        // is already current outside camera mode, the callback's isShowing is called.
        int page = pagerAdapter.findGroupIndex(group);
        if (page == viewPager.getCurrentItem() && !isInCameraMode()) {
            if (arCallback != null) {
                arCallback.isShowing();
            }
        }
        if (page >= 0) {
            viewPager.setCurrentItem(page);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ar_material_group;
    }


    private void initSearch(View root) {
        // The search button appears only when the BeautyPrefs test flag is on and search is not
        // hidden; lineView's left margin then becomes 68dp.
        if (!BeautyPrefs.isArSearchTestEnabled(activity)) {
            return;
        }
        if (!searchHidden) {
            ImageView searchBtn = root.findViewById(R.id.header_search_iv);
            searchBtn.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
            layoutParams.leftMargin = ScreenDensityHelper.dip2px(68.0F);
            lineView.setLayoutParams(layoutParams);
            searchBtn.setOnClickListener(view -> onSearchClick());
        }
    }

    @Override
    protected void initViews(View view) {
        // Shows the loading state through the callback while the material manager has no groups
        // yet.
        if (ArMaterialManager.getDefaultInstance().getGroups() == null) {
            if (arCallback != null) {
                arCallback.setLoading(true);
            }
        }
        rootView = view.findViewById(R.id.rl_ar_material_root);
        bottomBackground = view.findViewById(R.id.v_bottom_background);
        bottomLineView = view.findViewById(R.id.line_bottom_v);
        lineView = view.findViewById(R.id.line_v);
        maskView = view.findViewById(R.id.v_ar_mask);
        // With search hidden the bottom background is white whatever backgroundStyle says, and the
        // mask below is hidden.
        if (!searchHidden) {
            setBottomStyle(backgroundStyle);
        } else {
            bottomBackground.setBackgroundColor(Color.WHITE);
        }

        maskView.setVisibility(searchHidden ? View.GONE : View.VISIBLE);

        ImageView closeBtn = view.findViewById(R.id.header_cancel_iv);
        closeBtn.setOnClickListener(view1 -> onBackPressed());

        initSearch(view);

        RecyclerView mRecyclerView = view.findViewById(R.id.ar_material_group_rlv);
        ScrollSpeedLinearLayoutManger layoutManager = new ScrollSpeedLinearLayoutManger(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        groupAdapter = new ArMaterialGroupStripAdapter(activity);
        groupAdapter.setLayoutManager(layoutManager);
        groupAdapter.setRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(groupAdapter);

        pagerAdapter = new ArMaterialGroupAdapter(activity.getApplication(), getChildFragmentManager());
        // arCallback and stateListener are only passed to the pager here, so both must be set
        // before initViews.
        pagerAdapter.setMaterialListener(arCallback);
        pagerAdapter.setCallback(stateListener);
        pagerAdapter.setShowPrompt(searchHidden);
        viewPager = view.findViewById(R.id.vp_ar_material);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void setContentVisible(boolean visible) {
        // Needs pagerAdapter, so it must only be called after initViews.
        pagerAdapter.refreshFragmentState(visible);
    }

    public void setItemsEnabled(boolean enabled) {
        if (pagerAdapter != null) {
            pagerAdapter.setShowCover(enabled);
        }
    }

    public void setDataLocked(boolean locked) {
        dataLocked = locked;
    }

    @Override
    public void setArCallback(ArMaterialPanel callback) {
        this.arCallback = callback;
    }

    /**
     * Passes the material to the pager's selectMaterial, the same call the material observer
     * makes.
     */
    public void applyMaterial(ArMaterial material) {
        if (pagerAdapter != null) {
            pagerAdapter.selectMaterial(material);
        }
    }

    /**
     * Passes both the material and the index on to the pager's applyMaterial.
     */
    public void applyMaterialAt(ArMaterial material, int index) {
        if (pagerAdapter != null) {
            pagerAdapter.applyMaterial(material, index);
        }
    }

    public void setStateListener(ArMaterialAdapter.ItemTouchListener itemTouchListener) {
        this.stateListener = itemTouchListener;
    }
}
