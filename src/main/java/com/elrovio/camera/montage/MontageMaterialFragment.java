/*
 * Fragment that shows montage category tabs above a pager of material pages and turns material
 * taps into commands for the dress-up view model. onViewCreated takes both view models from the
 * activity, links the tab list and pager, and observes the material model's groups, messages,
 * selections and downloads. A selection either posts category ids to the dress-up model, starts a
 * download, requests loading, or opens the purchase dialog and continues in its result callback.
 * markPendingInit together with onHiddenChanged rebuilds the pager when the fragment is shown
 * again.
 */
package com.elrovio.camera.montage;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.util.SubscriptionUtils;
import com.norsato.widget.dialog.PurchaseDialog2;
import com.elrovio.camera.CameraActivity;
import com.elrovio.camera.montage.bean.ArLongIdFormatter;
import com.facebook.R;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.FragmentMontageMaterialBinding;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.BaseFragment;
import app.config.SubscribeStore;

import java.util.List;

public class MontageMaterialFragment extends BaseFragment {
    MontageDressUpViewModel dressUpViewModel;
    MontageMaterialViewModel materialViewModel;
    private MontagePagerAdapter pagerAdapter;
    FragmentMontageMaterialBinding binding;
    MontageGroupAdapter groupAdapter;
    private PurchaseDialog2 purchaseDialog;
    /**
     * Set by markPendingInit. It stays set while the fragment is shown and is cleared by
     * onHiddenChanged when the fragment is hidden, or when it is shown with no init pending.
     */
    private boolean pendingInit;

    public void markPendingInit() {
        pendingInit = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (purchaseDialog != null) {
            purchaseDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_montage_material,container,false);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && pendingInit) {
            binding.container.setVisibility(View.GONE);
            binding.materialList.post(() -> {
                // The tab adapter is attached again only if the list has none.
                if (binding.materialList.getAdapter() == null) {
                    binding.materialList.setAdapter(groupAdapter);
                }
                pagerAdapter = new MontagePagerAdapter(getChildFragmentManager());
                binding.viewPager.setAdapter(pagerAdapter);
                pagerAdapter.setGroups(materialViewModel.getGroups(), true);
                binding.viewPager.setCurrentItem(0);
                materialViewModel.updateGroupRedDot(0);
                groupAdapter.updateSelection(0);
                binding.materialList.scrollToPosition(0);
                materialViewModel.setPosition(materialViewModel.getGroups().get(0).getPosition());

            });
        } else {
            pendingInit = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Both view models are scoped to the activity, so their state is shared beyond this
        // fragment.
        materialViewModel = CameraActivity.getMontageViewModel(getActivity());
        dressUpViewModel = CameraActivity.obtainMontageViewModel(getActivity());
        groupAdapter = new MontageGroupAdapter();
        binding.materialList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        binding.materialList.setAdapter(groupAdapter);
        binding.materialList.addItemDecoration(new MontageItemDecoration(this));
        groupAdapter.setOnGroupClickListener((item, position) -> {
            // Tapping a tab moves the pager to the same index.
            binding.viewPager.setCurrentItem(position);
        });
        pagerAdapter = new MontagePagerAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(new MontagePageChangeListener(this));
        materialViewModel.getGroupsLiveData().observe(this, montageGroupList -> {
            // A null or empty emission falls back to the model's stored groups; if those are also
            // empty, nothing is updated. Otherwise the tabs and pager are refilled and reset to
            // the first group.
            if (montageGroupList == null || montageGroupList.size() <= 0) {
                montageGroupList = materialViewModel.getGroups();
                if (montageGroupList == null || montageGroupList.size() <= 0)
                    return;
            }
            groupAdapter.setItems(montageGroupList);
            pagerAdapter.setGroups(montageGroupList, true);
            binding.viewPager.setCurrentItem(0);
            materialViewModel.updateGroupRedDot(0);
            groupAdapter.updateSelection(0);
            materialViewModel.setPosition(montageGroupList.get(0).getPosition());
            binding.container.setVisibility(View.GONE);
        });
        // Any message refreshes item 0 of the page currently shown.
        materialViewModel.getMessageLiveData().observe(this, message -> pagerAdapter.updateItem(binding.viewPager.getCurrentItem(), 0, true));
        materialViewModel.getSelectedMaterialLiveData().observe(this, material -> {
            ArLongIdFormatter enableFormatter = ArLongIdFormatter.getInstance();
            // Taps are ignored when the material is null, while the fragment is hidden, or while
            // the formatter is busy.
            if (material == null || !isVisible() || enableFormatter.isBusy()) return;
            Debug.log("montage","----素材点击事件响应----->");
            // The subscription mark is shown or hidden on every handled tap, before the item type
            // is checked.
            if(enableFormatter.isSubscriptionRequired()){
                binding.container.setVisibility(View.VISIBLE);
                if (this.getContext() != null) {
                    SubscriptionUtils.loadImageWithFallback(this.getContext(),binding.imageView, SubscribeStore.getMarkImageUrl(),com.niuniu.beautycam.R.drawable.ic_sub_mark, com.niuniu.beautycam.R.drawable.ic_sub_mark);
                }
            }else {
                binding.container.setVisibility(View.GONE);
            }

            // An empty item posts false to initialized and sends no commands.
            if (material.isEmptyItem()) {
                dressUpViewModel.getInitialized().postValue(false);
                return;
            }
            List<String> categoryIds;
            // Order matters: color and extra-data items are handled before the paid check, so they
            // never open the purchase dialog. Undownloaded items that are not built in only start
            // a download and wait for the download observer.
            if (material.isColorItem()) {
                categoryIds = materialViewModel.buildColorCommands(material.getColorValue());
            } else if (material.needsExtraData()) {
                // Without extra data yet, loading is requested and the tap ends here.
                if (TextUtils.isEmpty(material.getExtraData())) {
                    dressUpViewModel.getLoadingLive().postValue(true);
                    return;
                }
                material.setExtraDataApplied(true);
                categoryIds = materialViewModel.buildReloadCommands(material);
            } else if (materialViewModel.isPaidLocked(material)) {
                // The paid path finishes inside the dialog callback. On proceed it reports the
                // tap, marks the session edited, and either downloads the material or refreshes
                // its item, but it posts no category ids.
                showPurchaseDialog(material, proceed -> {
                    if (!proceed) return;
                    materialViewModel.reportAdjustClick(material);
                    ArLongIdFormatter.getInstance().setEdited(true);
                    if (!material.isDownloaded()) {
                        materialViewModel.downloadMaterial(material);
                    }else {
                        int groupPos = materialViewModel.findGroupIndex(material.getGroupId());
                        pagerAdapter.updateItem(groupPos, material.getIndexInGroup(), true);
                    }
                });
                return;
            } else if (!material.isDownloaded() && !material.isBuiltIn()) {
                materialViewModel.downloadMaterial(material);
                return;
            } else {
                categoryIds = materialViewModel.buildReloadCommands(material);
            }
            enableFormatter.setEdited(true);
            materialViewModel.reportAdjustClick(material);
            // Extra data is cleared after the commands are built, so the next tap on the same item
            // goes back to the loading request.
            if (material.needsExtraData()) {
                material.setExtraData(null);
                material.setExtraDataApplied(false);
            }
            dressUpViewModel.getCategoryIds().postValue(categoryIds);
        });
        materialViewModel.getDownloadLiveData().observe(this, material -> {
            // Only downloads in the group currently shown update the pager; others are ignored.
            if (material == null || !isVisible() || materialViewModel.getPosition() != materialViewModel.findGroupIndexCached(material.getGroupId())) {
                return;
            }
            boolean done = material.isDownloadComplete();
            int groupPos = materialViewModel.findGroupIndex(material.getGroupId());
            pagerAdapter.updateItem(groupPos, material.getIndexInGroup(), done);
        });
    }

    /**
     * Keeps a single dialog. It first looks for one already added under the tag and otherwise
     * builds a new one; an instance it already holds just receives new arguments and a new
     * listener. showNow is skipped when the dialog is already added or the state has been saved,
     * because showing a fragment after state is saved throws.
     */
    public void showPurchaseDialog(MontageMaterial material, PurchaseDialog2.OnResultListener resultListener) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (purchaseDialog == null) {
            purchaseDialog = (PurchaseDialog2) getActivity().getSupportFragmentManager().findFragmentByTag("MONTAGE-PURCHASE-DIALOG");
            if (purchaseDialog == null) {
                purchaseDialog = new PurchaseDialog2.Builder().setIapId(material.getIapId())
                        .setAdId(android.support.v7.appcompat.R.style.Platform_V21_AppCompat_Light)
                        .setPaidUrl(material.getPaidUrl())
                        .setResultListener(resultListener).build();
            }
        } else {
            purchaseDialog.setPurchaseArguments(material.getPaidUrl(), material.getIapId(), android.support.v7.appcompat.R.style.Platform_V21_AppCompat_Light, null);
            purchaseDialog.setResultListener(resultListener);
        }

        if (!purchaseDialog.isAdded() && !purchaseDialog.isStateSaved()) {
            purchaseDialog.showNow(getActivity().getSupportFragmentManager(), "MONTAGE-PURCHASE-DIALOG");
        }
    }

}
