/*
 * Shows one group's DIY materials in a five-column grid driven by ArDiyMaterialViewModel. initView
 * builds the list and adapter, then initData attaches observers and only then reads the fragment
 * arguments, so whatever the view model emits from them reaches the adapter. The adapter's
 * event-bus registration made in initView is undone in onDestroy, and downloads are switched off
 * when the fragment pauses or stops being visible.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial.group;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArDiyMaterialAdapter;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArDiyMaterialViewModel;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArMaterialPanel;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVMFragment;

public class ArDiyMaterialFragment extends BaseVMFragment<ArDiyMaterialViewModel> {
    private ArDiyMaterialAdapter materialAdapter;
    private TextView emptyTip;
    /**
     * Only read in initView, so it must be set before the view is built; setArCallback does not
     * forward it later.
     */
    private ArMaterialPanel arCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ar_material;
    }

    @Override
    protected void initView(View root) {
        emptyTip = root.findViewById(R.id.my_group_null_tip);
        emptyTip.setVisibility(View.GONE);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false);
        RecyclerView materialList = root.findViewById(R.id.ar_material_rlv);
        materialList.setLayoutManager(layoutManager);
        // The item decoration comes from the view model's getItemSize.
        materialList.addItemDecoration(viewModel.getItemSize());
        materialAdapter = new ArDiyMaterialAdapter(activity);
        materialList.setAdapter(materialAdapter);
        // No item animator, so item updates redraw without animation.
        materialList.setItemAnimator(null);
        materialAdapter.registerEventBus();

        if (arCallback != null) {
            materialAdapter.setListener(arCallback);
        }
    }

    @Override
    protected void initData() {
        viewModel.getLoadingLive().observe(this, value -> {
            materialAdapter.notifyDataSetChanged();
        });
        viewModel.getMaterialsLive().observe(this, arMaterialDiys -> {
            materialAdapter.setMaterials(arMaterialDiys);
        });
        viewModel.getGroupSelectLive().observe(this, index -> {
            materialAdapter.onIndexChanged(index);
        });
        viewModel.getGroupCountLive().observe(this, count -> {
            // The emitted count is used directly as a View visibility value.
            emptyTip.setVisibility(count);
        });
        viewModel.readArguments(getArguments());
    }

    /**
     * Redraws every item once the view exists; before initView it does nothing.
     */
    public void initViewModel() {
        if (materialAdapter != null) {
            materialAdapter.notifyDataSetChanged();
        }
    }

    public void setSelectionMode(boolean mode) {
        if (materialAdapter != null) {
            materialAdapter.setDownloadEnabled(mode);
        }
    }

    /**
     * Assumes initView has run, since materialAdapter is used without a null check.
     */
    public void setSelectedItem(int index) {
        materialAdapter.onIndexChanged(index);
        materialAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (materialAdapter != null) {
            materialAdapter.unregisterEventBus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (materialAdapter != null) {
            materialAdapter.setDownloadEnabled(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only hiding turns downloads off; becoming visible leaves the setting as it is, to be
        // changed by setSelectionMode.
        if (!isVisibleToUser) {
            if (materialAdapter != null) {
                materialAdapter.setDownloadEnabled(isVisibleToUser);
            }
        }
    }

    public void setArCallback(ArMaterialPanel callback) {
        this.arCallback = callback;
    }
}
