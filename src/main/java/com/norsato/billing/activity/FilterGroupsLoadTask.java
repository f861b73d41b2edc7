/*
 * Loads the filter groups on sale and the product IDs to query, running as a named task against a
 * shared view model. It first stores the FilterManager on the view model, where PaidResetTask
 * later reads it. It then fetches groups 6002 and 6009, puts a locally built group numbered 10000
 * at the front and posts the list. Next it gathers product IDs from the manager's paid info plus
 * one fixed bundle ID and updates the promotions-purchase flag, posting the IDs last.
 */
package com.norsato.billing.activity;

import android.support.v7.appcompat.R;

import app.config.AppPrefs;
import com.norsato.materialmanager.FilterManager;
import com.norsato.util.task.NamedTask;
import com.renvozo.template.bean.FilterGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class FilterGroupsLoadTask extends NamedTask {

    FilterGroupsLoadTask(IapFilterGoupsViewModel viewModel, String name) {
        super(name);
        this.viewModel = viewModel;
    }

    final IapFilterGoupsViewModel viewModel;

    @Override
    public void execute() {
        viewModel.materialManager = FilterManager.getInstance(viewModel.getApplication());
        Set<Integer> materialNumbers = new HashSet<>();
        materialNumbers.add(6002);
        materialNumbers.add(6009);
        // The returned list must accept add(0, ...), because the built group is inserted into it
        // below.
        List<FilterGroup> materialGroups = viewModel.materialManager.getGroupsByNumbers(materialNumbers);
        // This group does not come from the manager; only its number, title and description are
        // set here.
        FilterGroup beautify = new FilterGroup();
        beautify.setNumber(10000);
        beautify.setTitle(viewModel.getApplication().getString(R.string.Widget_AppCompat_Light_ListPopupWindow));
        beautify.setDescription(viewModel.getApplication().getString(com.niuniu.beautycam.R.string.remold_description));
        // Index 0 puts it first in the posted list, so the adapter shows it as the top row.
        materialGroups.add(0, beautify);
        viewModel.getFilterGroupsLiveData().postValue(materialGroups);

        List<String> productIds = new ArrayList<>();
        productIds.addAll(viewModel.materialManager.getPaidInfos(materialGroups));
        productIds.add("com.tormero.easycamera.beaytysnap.beautycam.salesbundle1001");
        // Once the flag is stored as true this block is skipped, so this code never sets it back
        // to false. Otherwise it becomes true only when no group has isPaid equal to 1. For
        // example, values 2, 2, 0 give true, while 2, 1 gives false.
        if (!AppPrefs.isIapPromotionsPurchase(viewModel.getApplication())) {
            boolean circulatePurchase = true;
            for (FilterGroup group : materialGroups) {
                if (group.getIsPaid() == 1) {
                    circulatePurchase = false;
                    break;
                }
            }
            AppPrefs.setIapPromotionsPurchase(viewModel.getApplication(), circulatePurchase);
        }
        viewModel.getProductIdsLiveData().postValue(productIds);
    }
}
