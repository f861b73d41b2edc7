/*
 * Receives billing results for one product key and turns them into FilterGroup changes in the
 * manager's repository, then reports each outcome through manager.dispatchIdEvent with that same
 * productKey. Price and ownership results are matched to groups by comparing each group's paidInfo
 * with the SKU strings. Every group change is written back with repository.update before the event
 * for that result is dispatched. A query error also clears the manager's available flag.
 */
package com.norsato.materialmanager;

import com.norsato.billing.BillingManager;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.widget.ToastUtils;
import com.niuniu.beautycam.R;

import app.config.AppPrefs;

import java.util.List;
import java.util.Map;

class MaterialPayCallback implements BillingManager.PurchaseCallback {
    final FilterManager manager;
    final String productKey;

    MaterialPayCallback(FilterManager manager, String productKey) {
        this.manager = manager;
        this.productKey = productKey;
    }

    @Override
    public void onQueryError() {
        manager.available = false;
        manager.dispatchIdEvent(16, productKey);
    }

    @Override
    public void onSkuMapResult(int code, Map<String, String> skuMap) {
        switch (code) {
            case 0:
                manager.dispatchIdEvent(18, productKey);
                break;
            case 1:
                // Code 1 compares every skuMap entry with every group, so a price reaches all
                // groups sharing that paidInfo. For example, a key matching two groups sets the
                // value string on both and saves both. Groups with a null paidInfo are skipped,
                // and a null group list prices nothing but still sends event 17.
                List<FilterGroup> groups = manager.repository.findAll();
                if (groups != null) {
                    for (Map.Entry<String, String> entry : skuMap.entrySet()) {
                        for (FilterGroup group : groups) {
                            if (group.getPaidInfo() != null && group.getPaidInfo().equals(entry.getKey())) {
                                group.setMoney(entry.getValue());
                                manager.repository.update(group);
                            }
                        }
                    }
                }
                manager.dispatchIdEvent(17, productKey);
                break;
            default:
                manager.dispatchIdEvent(24, productKey);
                break;
        }
    }

    @Override
    public void onPurchaseResult(int code, int groupId) {
        // The group is looked up before the code is examined, so an unknown groupId produces no
        // event at all, even for failure codes.
        FilterGroup group = manager.repository.findById(groupId);
        if (group == null) return;

        switch (code) {
            case 0:
                manager.dispatchIdEvent(22, productKey);
                break;
            case 1:
                // Code 1 always rewrites isPaid to 2 and saves the group.
                group.setIsPaid(2);
                manager.repository.update(group);
                manager.dispatchIdEvent(19, productKey);
                break;
            case 2:
                // Code 2 saves only when isPaid is not already 2, which avoids a redundant
                // repository write. Event 20 is sent either way.
                if (group.getIsPaid() != 2) {
                    group.setIsPaid(2);
                    manager.repository.update(group);
                }
                manager.dispatchIdEvent(20, productKey);
                break;
            case 3:
                manager.dispatchIdEvent(21, productKey);
                break;
            case 6:
                // Code 6 shows the network-error toast and then sends the same event 21 as code 3.
                ToastUtils.showToastAtBottom(R.string.web_net_error);
                manager.dispatchIdEvent(21, productKey);
                break;
            default:
                manager.dispatchIdEvent(10086, productKey);
                break;
        }
    }

    @Override
    public void onRestoreResult(int code) {

        switch (code) {
            case 0:
                // On code 0 the manager is asked to refresh through requestUpdate only when the
                // IAP management preference is on and the account is valid. Otherwise event 25 is
                // sent instead.
                if (AppPrefs.isIapManagementOpen(BaseApplication.getApplication()) && AccountSdkFacade.isAccountValid()) manager.requestUpdate();
                else manager.dispatchIdEvent(25, productKey);
                break;
            case 1:
                manager.dispatchIdEvent(23, productKey);
                break;
            case 4:
                manager.dispatchIdEvent(24, productKey);
                break;
            case 6:
                // Code 6 only shows the toast and dispatches no event. Any unlisted code is
                // ignored.
                ToastUtils.showToastAtBottom(R.string.web_net_error);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSkuListResult(int code, List<String> skuList) {
        switch (code) {
            case 0:
                if (AppPrefs.isIapManagementOpen(BaseApplication.getApplication()) && AccountSdkFacade.isAccountValid()) manager.requestUpdate();
                else manager.dispatchIdEvent(25, productKey);
                break;
            case 1:
                // Code 1 sets isPaid to 2 on every group whose paidInfo equals one of the returned
                // SKUs. Unlike onSkuMapResult, a null group list returns early, so event 23 is not
                // sent in that case.
                List<FilterGroup> groups = manager.repository.findAll();
                if (groups == null) return;
                for (String sku : skuList) {
                    for (FilterGroup group : groups) {
                        if (group.getPaidInfo() != null && group.getPaidInfo().equals(sku)) {
                            group.setIsPaid(2);
                            manager.repository.update(group);
                        }
                    }
                }
                manager.dispatchIdEvent(23, productKey);
                break;
            case 4:
                manager.dispatchIdEvent(24, productKey);
                break;
            default:
                break;
        }
    }
}
