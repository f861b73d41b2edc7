/*
 * Hosts the DIY AR material panel: a horizontal strip of groups above a ViewPager with one page
 * per group, both fed by ArDiyGroupViewModel's LiveData streams. observeViewModel writes into
 * groupAdapter, pagerAdapter, rootView and bottomBackground, so initViews must have run first. The
 * groups observer turns selectedGroupId into a page position, and setSelectedGroup may set that id
 * before or after the list arrives. Strip clicks go to the view model, which answers through the
 * group-id, scroll-position and loading streams. The ArMaterialPanel callback is kept here and
 * handed to the pager adapter whether it arrives before or after initViews.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial.group;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elrovio.camera.param.MakeupParamManager;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.ScrollSpeedLinearLayoutManger;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArMaterialPanel;

public class ArDiyGroupFragment extends BaseArGroupFragment<ArDiyGroupViewModel> {
    public static final String TAG = "ArDiyGroupFragment";
    private ViewPager viewPager;
    private View rootView;
    private View bottomBackground;
    private ArMaterialPanel arCallback;
    private ArDiyGroupAdapter groupAdapter = null;
    private ArDiyPagerAdapter pagerAdapter;
    /**
     * Background style handed to setTabState; 3 makes the view model post colour 0 for both the
     * root and the bottom background.
     */
    private int defaultIndex = 3;
    /**
     * A group id, not a list position; 0 means no group has been chosen yet.
     */
    private int selectedGroupId;
    private ViewPager.OnPageChangeListener pageChangeListener = new ArDiyPageChangeListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ar_diy_group;
    }

    @Override
    public int getGroupIndex() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    protected void initViews(View view) {
        rootView = view.findViewById(R.id.rl_ar_material_root);
        bottomBackground = view.findViewById(R.id.v_bottom_background);

        ImageView closeBtn = view.findViewById(R.id.header_cancel_iv);
        // The close button runs the same logic as a back press.
        closeBtn.setOnClickListener(view1 -> onBackPressed());

        RecyclerView mRecyclerView = view.findViewById(R.id.ar_material_group_rlv);
        ScrollSpeedLinearLayoutManger layoutManager = new ScrollSpeedLinearLayoutManger(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        groupAdapter = new ArDiyGroupAdapter(mRecyclerView, layoutManager);
        // The value passed here is compared against group ids in selectGroupById, so the strip
        // must report the clicked group's id.
        groupAdapter.setOnGroupClickListener(index -> viewModel.selectGroupById(index));
        mRecyclerView.setAdapter(groupAdapter);
        mRecyclerView.addItemDecoration(new ArDiyItemDecoration(this));

        pagerAdapter = new ArDiyPagerAdapter(getChildFragmentManager());
        viewPager = view.findViewById(R.id.vp_ar_material);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // arCallback may still be null here; setArCallback forwards the callback to the pager once
        // it is set.
        pagerAdapter.setArCallback(arCallback);
    }

    @Override
    protected void observeViewModel() {
        // Example: selectedGroupId 7 with group ids [3, 7, 9] gives position 1; an id not in the
        // list leaves position 0; selectedGroupId 0 adopts the first group's id at position 0. A
        // null or empty list also ends at position 0 and is still passed to both adapters.
        viewModel.groupsLiveData().observe(this, array -> {
            int position = 0;
            if (array != null && array.size() > 0) {
                if (selectedGroupId != 0) {
                    for (int i = 0; i < array.size(); i++) {
                        if (selectedGroupId == array.get(i).getId()) {
                            position = i;
                            break;
                        }
                    }
                } else {
                    // Recording the first group's id keeps it selected when the list is delivered
                    // again.
                    selectedGroupId = (int) array.get(0).getId();
                }
            }

            // Both adapters get the list and id before scrollToPage, so the pager already has its
            // pages when the current item is set.
            groupAdapter.setGroups(array);
            groupAdapter.setSelectedId(selectedGroupId);
            groupAdapter.notifyDataSetChanged();

            pagerAdapter.setGroups(array);
            pagerAdapter.setSelectedGroupId(selectedGroupId);
            pagerAdapter.notifyDataSetChanged();

            scrollToPage(position);
        });

        // These colours come from setTabState, where 0 and -1 are the only values posted.
        viewModel.backgroundLiveData().observe(this, rootView::setBackgroundColor);
        viewModel.bottomBackgroundLiveData().observe(this, bottomBackground::setBackgroundColor);
        viewModel.groupPositionLiveData().observe(this, position -> {
            // The emitted value is a group id from selectGroupAt; null is treated as 0, no
            // selection.
            groupAdapter.setSelectedId(position == null ? 0 : position);
            groupAdapter.notifyDataSetChanged();
        });
        // Emitted by selectGroupAt on every selection after the first.
        viewModel.clearLiveData().observe(this, clear -> groupAdapter.onGroupSwitched());
        // Any loading emission, including the one on each resume, refreshes the pager pages.
        viewModel.loadingLiveData().observe(this, loading -> refreshItems());
        viewModel.groupIdLiveData().observe(this, pagerAdapter::setSelectedGroupId);
        viewModel.scrollPositionLiveData().observe(this, this::scrollToPage);

        // Runs after every observer is attached, so the colours it posts reach rootView and
        // bottomBackground.
        viewModel.setTabState(defaultIndex);
    }

    @Override
    public void setSelectedItem(int position) {
    }

    @Override
    public void onBackPressed() {
        // With a callback, back does nothing unless isMaterialApplied(null) is true; then makeup
        // parameters are cleared and the empty view hidden. Without a callback only the pages
        // refresh.
        if (arCallback != null) {
            if (!arCallback.isMaterialApplied(null)) {
                return;
            }
            MakeupParamManager.getInstance().clearAll();
            arCallback.hideEmptyView();
        }

        if (pagerAdapter != null) {
            pagerAdapter.refresh();
        }
    }

    @Override
    public void setBackgroundStyle(int defaultIndex) {
        // Stored so observeViewModel applies it later if the view model does not exist yet.
        this.defaultIndex = defaultIndex;

        if (viewModel != null) {
            viewModel.setTabState(defaultIndex);
        }
    }

    @Override
    public void setSelectedGroup(int groupId) {
        // The id is always stored, so the groups observer picks this group's page whenever the
        // list arrives. After initViews the strip also gets it directly.
        if (groupAdapter != null) {
            groupAdapter.setSelectedId(groupId);
        }
        selectedGroupId = groupId;
        if (pagerAdapter != null) {
            pagerAdapter.setSelectedGroupId(groupId);
        }
    }

    @Override
    public void onGroupShown() {
    }

    @Override
    public void setContentVisible(boolean visible) {
        // Needs initViews to have created pagerAdapter; refreshItems below has the same
        // precondition.
        pagerAdapter.setContentVisible(visible);
    }

    @Override
    public void refreshItems() {
        pagerAdapter.refresh();
    }

    /**
     * Unlike onBackPressed, clears makeup parameters without asking the callback first.
     */
    public void resetAr() {
        MakeupParamManager.getInstance().clearAll();
        if (pagerAdapter != null) {
            pagerAdapter.refresh();
        }
    }

    /**
     * Takes a boxed Integer so it can serve directly as the scroll-position observer; null pages
     * and a missing pager are ignored, and exceptions from setCurrentItem go to Debug.c.
     */
    public void scrollToPage(Integer page) {
        try {
            if (viewPager != null && page != null) {
                viewPager.setCurrentItem(page);
            }
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    @Override
    public void setArCallback(ArMaterialPanel callback) {
        // Stored for initViews, and forwarded at once if the pager already exists.
        this.arCallback = callback;
        if (pagerAdapter != null) {
            pagerAdapter.setArCallback(callback);
        }
    }
}
