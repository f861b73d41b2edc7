/*
 * Shows the montage group strip and a pager of per-group pages, and keeps the two in step.
 * onViewCreated gets both view models from the host activity and builds the group list with
 * populateItems. It also makes a click on a group move the pager, and attaches a
 * MontagePageChangeListener that is given this fragment. Each time the fragment is shown again,
 * onHiddenChanged rebuilds the list, makes a fresh pager adapter and selects the group whose id
 * matches the material view model's position. The groups list is refilled in place by both paths,
 * so onViewCreated must have run before onHiddenChanged reads it.
 */
package com.elrovio.camera.montage;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrovio.camera.CameraActivity;
import com.facebook.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.MontageAdjustBinding;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MontageAdjustFragment extends BaseFragment {

    MontageAdjustBinding binding;
    private MontageDressUpViewModel dressUpViewModel;
    private MontageMaterialViewModel materialViewModel;
    private List<MontageGroup> groups;
    MontageGroupAdapter groupAdapter;
    private MontagePagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_montage_adjust, container, false);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            return;
        }
        // Queued on the recycler's message queue, so the rebuild runs after this callback returns;
        // the group adapter is attached again only if the recycler has none.
        binding.montageRecycler.post(() -> {
            if (binding.montageRecycler.getAdapter() == null) {
                binding.montageRecycler.setAdapter(groupAdapter);
            }
            populateItems(dressUpViewModel.getGroupsForSession());
            // 找不到当前分组时默认选中第一个
            int selectIndex = 0;
            // Matches by group id, not by list index: if the position is 12 and the group with id
            // 12 is third in groups, selectIndex becomes 2.
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getId() == materialViewModel.getPosition()) {
                    selectIndex = i;
                    break;
                }
            }
            // A new pager adapter each time the fragment is shown, so its child pages come from
            // the refreshed groups list.
            pagerAdapter = new MontagePagerAdapter(getChildFragmentManager());
            binding.montageViewPager.setAdapter(pagerAdapter);
            groupAdapter.updateSelection(selectIndex);
            pagerAdapter.setData(groups, false);
            binding.montageViewPager.setCurrentItem(selectIndex);
        });
    }

    /**
     * Refills groups in place, keeps only the input groups that MontageConfig reports as head
     * parts, and always appends one entry flagged as the add item with id 909. Three head groups
     * therefore give four entries, and the list is never empty.
     */
    private void populateItems(List<MontageGroup> groupList) {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        groups.clear();
        for (MontageGroup group : groupList) {
            if (MontageConfig.isHeadPart(group.getId())) {
                groups.add(group);
            }
        }
        MontageGroup addItem = new MontageGroup();
        addItem.setId(909);
        addItem.setAddItem(true);
        groups.add(addItem);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        dressUpViewModel = CameraActivity.obtainMontageViewModel(getActivity());
        materialViewModel = CameraActivity.getMontageViewModel(getActivity());
        groupAdapter = new MontageGroupAdapter();
        groupAdapter.setOnGroupClickListener((key, position) -> {
            // position is an index into the same groups order that the pager gets, so a group and
            // its page share an index.
            binding.montageViewPager.setCurrentItem(position);
        });
        pagerAdapter = new MontagePagerAdapter(getChildFragmentManager());
        binding.montageViewPager.setAdapter(pagerAdapter);
        binding.montageViewPager.addOnPageChangeListener(new MontagePageChangeListener(this));
        populateItems(dressUpViewModel.getGroupsForSession());
        if (binding.montageRecycler.getAdapter() == null) {
            // The span count equals the number of groups, so every group, the add item included,
            // sits in one row. Because groups always holds the add item, the count is never zero.
            binding.montageRecycler.setLayoutManager(new GridLayoutManager(getContext(), groups.size(), GridLayoutManager.VERTICAL, false));
            binding.montageRecycler.setAdapter(groupAdapter);
        }
        groupAdapter.setItems(groups);
    }

}
