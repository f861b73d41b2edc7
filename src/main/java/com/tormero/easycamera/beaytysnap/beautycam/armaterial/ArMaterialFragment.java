/*
 * Shows one group of AR materials in a five-column vertical grid and connects that grid to
 * ArMaterialViewModel. initView builds the adapter from values stored earlier by setSelectMode,
 * setListener and setAdapterListener, so those setters affect the adapter only when they run
 * before the view is created. initData then connects the adapter and views to the view model's
 * LiveData fields. Its last step passes the fragment arguments to applyArguments, which starts the
 * group load. Most public methods forward to the adapter and do nothing while it is still null.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.template.bean.ArMaterial;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVMFragment;

public class ArMaterialFragment extends BaseVMFragment<ArMaterialViewModel> {

    private RecyclerView recyclerView;
    private ArMaterialAdapter adapter;
    /**
     * Read once by the adapter constructor in initView and again as the filter flag for
     * applyArguments, so a later setSelectMode does not change an adapter that already exists.
     */
    private boolean selectMode = false;
    /**
     * Decides whether a material pushed through the view model's materialData is selected in the
     * adapter.
     */
    private boolean autoSelect = true;
    private TextView emptyGroupTip;
    private RelativeLayout createMontageLayout;

    private ArMaterialPanel listener;
    private ArMaterialAdapter.ItemTouchListener adapterListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ar_material;
    }

    @Override
    protected void initView(View view) {
        createMontageLayout = view.findViewById(R.id.rl_create_montage);
        emptyGroupTip = view.findViewById(R.id.my_group_null_tip);
        // The column count of 5 matches the 5.0f factor that createItemDecoration uses to compute
        // the side padding.
        GridLayoutManager llm = new GridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false);
        recyclerView = view.findViewById(R.id.ar_material_rlv);
        recyclerView.setLayoutManager(llm);
        adapter = new ArMaterialAdapter(activity, selectMode);
        // If setListener has not been called yet, the adapter gets no material callback, and a
        // later setListener does not reach it.
        if (listener != null) {
            adapter.setMaterialCallback(listener);
        }
        adapter.setTouchListener(adapterListener);
        adapter.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        // With no item animator, the single-row updates from selectedIndexData rebind in place
        // without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        emptyGroupTip.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        adapter.setGroup(viewModel.getGroupNum());
        recyclerView.addItemDecoration(viewModel.createItemDecoration());
        // A loaded signal redraws the whole list through notifyDataChanged.
        viewModel.getLoadedData().observe(this, object -> notifyDataChanged());
        viewModel.getGroupNumData().observe(this, object -> adapter.setGroup(viewModel.getGroupNum()));
        viewModel.getMaterialsData().observe(this, adapter::setMaterials);
        viewModel.getEmptyData().observe(this, emptyGroupTip::setVisibility);
        viewModel.getDownloadNeededData().observe(this, loaded -> {
            if (listener != null) {
                listener.showEmptyView();
            }
        });
        // The posted value is a list position, which is 0 when the material is not in the view
        // model's list, and only that row is rebound.
        viewModel.getSelectedIndexData().observe(this, adapter::notifyItemChanged);
        viewModel.getGroupSelectNumData().observe(this, adapter::setSelectedNumber);
        // A click signal asks the view model to check the adapter's selected number. When that
        // material needs a download, downloadNeededData fires and the selected group number is
        // posted as -1.
        viewModel.getItemClickData().observe(this, loaded -> viewModel.requestDownload(adapter.getSelectedNumber()));
        viewModel.getMaterialData().observe(this, material -> {
            if (adapter != null && material != null && autoSelect) {
                autoSelect = true;
                adapter.notifySelected(material);
            }
        });
        viewModel.getEmptyGroupData().observe(this, this::showCreateMontage);
        // This runs after every observer is attached, so the load results reach them. With null
        // arguments nothing is loaded.
        viewModel.applyArguments(getArguments(), selectMode);
    }

    private void showCreateMontage(boolean required) {
        createMontageLayout.setVisibility(required ? View.VISIBLE : View.GONE);
        createMontageLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPanelVisibilityChanged(true);
            }
        });
    }

    public void initViewModel() {
        if (adapter != null) {
            adapter.reportSelection();
        }
    }

    public void setSelectMode(boolean ar) {
        selectMode = ar;
    }

    public void recycleItems() {
        if (adapter != null) {
            adapter.reportExposure();
        }
    }

    public void selectGroup(int selectedNumber) {
        if (adapter != null) {
            adapter.setSelectedNumber(selectedNumber);
        }
    }

    public void notifyDataChanged() {
        if (adapter != null && recyclerView != null) {
            // post queues the refresh on the view's UI message queue instead of running it inside
            // the current observer callback.
            recyclerView.post(() -> adapter.notifyDataSetChanged());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This observer is registered in onCreate rather than initData, so it exists once per
        // fragment instance, before any view is created.
        viewModel.getUpdateData().observe(this, loaded -> {
            if (listener != null) {
                listener.reset();
            }
        });
    }

    public void reloadData() {
        // Only group 6 (isMontageGroup) reloads its data from the task. Every other group, or a
        // fragment without a view, only redraws.
        if (getView() != null && viewModel != null && ((ArMaterialViewModel) viewModel).isMontageGroup()) {
            viewModel.loadGroup(6);
        } else {
            notifyDataChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.toggleSelectionListener(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the hidden case is handled here. Becoming visible again does not re-enable the
        // listener; setAdapterPaused does that.
        if (!isVisibleToUser && adapter != null) {
            adapter.toggleSelectionListener(isVisibleToUser);
        }
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    public void setAdapterPaused(boolean paused) {
        if (adapter != null) {
            // The flag is forwarded unchanged.
            adapter.toggleSelectionListener(paused);
        }
    }

    public void showMaterial(ArMaterial material) {
        if (adapter != null) {
            adapter.updateSelection(material, -1);
        }
    }

    public void setListener(ArMaterialPanel listener) {
        this.listener = listener;
    }

    public void updateMaterial(ArMaterial material, int packageId) {
        if (adapter != null) {
            adapter.onMaterialTap(material, packageId);
        }
    }

    public void setAdapterListener(ArMaterialAdapter.ItemTouchListener tl) {
        this.adapterListener = tl;
    }
}
