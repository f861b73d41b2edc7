/*
 * Passes billing results from BillingManager back into the owning BaseArInAppDialog. It reads and
 * writes that dialog's fields (controller, paidInfo, materialManager, entities, billingAvailable)
 * directly. SKU map lookups go to the dialog's controller. Restore and SKU-list results update
 * stored paid state and start downloads of the dialog's entities. Purchase results drive
 * onPaidResult, analytics events and onDataReady. Each integer result code picks one branch, and a
 * code with no branch does nothing.
 */
package com.elrovio.camera.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.norsato.billing.BillingManager;
import com.norsato.statistics.AppsFlyerTracker;
import com.norsato.statistics.FacebookAnalyticsAgent;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.common.ToastUtil;
import com.elrovio.camera.ArMaterialUtils;
import com.elrovio.camera.CameraActivity;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.renvozo.template.widget.ToastUtils;
import com.niuniu.beautycam.R;

import app.config.AppPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ArPurchaseCallback implements BillingManager.PurchaseCallback {
    /**
     * The dialog whose package-visible fields every callback here reads and mutates.
     */
    final BaseArInAppDialog dialog;

    ArPurchaseCallback(BaseArInAppDialog baseArInAppDialog) {
        this.dialog = baseArInAppDialog;
    }

    @Override
    public void onSkuMapResult(int code, Map<String, String> skuMap) {
        // Without a controller no one can receive the result, so every code is dropped here,
        // including code 0, which would otherwise call onCancel3.
        if (this.dialog.controller == null) {
            return;
        }
        if (code != 0) {
            // Only code 1 with a known goods id does a lookup; any other non-zero code ends
            // silently. Example: goods id "g1" and skuMap {"g0" -> "a", "g1" -> "b"} calls
            // onSelect("b").
            if (code == 1 && this.dialog.paidInfo != null && !TextUtils.isEmpty(this.dialog.paidInfo.getGoodsId())) {
                for (Map.Entry<String, String> entry : skuMap.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey()) && this.dialog.paidInfo.getGoodsId().equals(entry.getKey())) {
                        this.dialog.controller.onSelect(entry.getValue());
                    }
                }
            }
        } else {
            this.dialog.controller.onCancel3();
        }
    }

    @Override
    public void onQueryError() {
        // Clears billingAvailable first, then shows the setup-failure toast, calls the
        // controller's onConfirm if a controller is set, and hides loading last.
        this.dialog.billingAvailable = false;
        ToastUtil.showShortTipRes(this.dialog.activity, R.string.google_play_setup_failure);
        if (this.dialog.controller != null) {
            this.dialog.controller.onConfirm();
        }
        this.dialog.dismissLoading();
    }

    @Override
    public void onRestoreResult(int code) {
        // Loading is hidden before the switch, so every branch, including the silent default,
        // leaves no spinner.
        this.dialog.dismissLoading();
        switch (code) {
            case 0:
                // Code 0 retries through restorePurchases only when account purchase is enabled in
                // AppPrefs and the user is logged in; otherwise the dialog shows its
                // restore-failed state.
                if (AppPrefs.isAccountPurchaseEnabled(this.dialog.getContext()) && AccountSdkFacade.isLogin()) {
                    this.dialog.restorePurchases();
                    return;
                } else {
                    this.dialog.showRestoreFailed();
                    return;
                }
            case 1:
                // Re-reads the paid record by number from materialManager and replaces the
                // dialog's copy, so the check below sees the stored state; paidInfo must already
                // be non-null here.
                this.dialog.paidInfo = this.dialog.materialManager.getPaidInfo(this.dialog.paidInfo.getNumber());
                // Only a stored isPaid of 2 downloads the entities and shows the restored toast;
                // any other value shows the nothing-to-restore tip.
                if (this.dialog.paidInfo.getIsPaid() == 2) {
                    this.dialog.autoDownloadEntities(this.dialog.entities);
                    ToastUtil.showShortTipRes(this.dialog.activity, R.string.purchases_restored);
                    return;
                }
                ToastUtil.showShortTipRes(this.dialog.activity, R.string.restore_purchases_null_tip);
                return;
            case 4:
                ToastUtil.showShortTipRes(this.dialog.activity, R.string.restore_purchases_null_tip);
                return;
            case 5:
                ToastUtil.showShortTipRes(this.dialog.activity, R.string.wait);
                return;
            case 6:
                ToastUtils.showToastAtBottom(R.string.web_net_error);
                return;
            default:
                return;
        }
    }

    @Override
    public void onPurchaseResult(int code, int payment) {
        // Code 0 only shows the failure toast. Code 1 takes the success path, code 2 calls
        // onPaidResult(false) and logs a group-show event, and code 6 shows a network error toast.
        if (code != 0) {
            boolean arPanelShowing = false;
            if (code != 1) {
                if (code != 2) {
                    if (code == 6) {
                        ToastUtils.showToastAtBottom(R.string.web_net_error);
                    }
                } else {
                    this.dialog.onPaidResult(false);
                    int eventId = 0;
                    // The event id stays 0 when there is no material or when the context is a
                    // CameraActivity with its group hidden; otherwise it is the material's group
                    // number. Example: group number 12 with a visible group logs 12.
                    if (!(this.dialog.material == null || ((this.dialog.getContext() instanceof CameraActivity) && ((CameraActivity) this.dialog.getContext()).isGroupHidden()))) {
                        eventId = this.dialog.material.getGroupNumber();
                    }
                    // The panel flag can only become true when the dialog's context is a
                    // CameraActivity.
                    if ((this.dialog.getContext() instanceof CameraActivity) && ((CameraActivity) this.dialog.getContext()).isArPanelShowing()) {
                        arPanelShowing = true;
                    }
                    MtAnalyticsAgent.logArGroupShow(eventId, false, arPanelShowing);
                }
            } else {
                // Marks the purchase paid and reports it with the AR number and source;
                // onDataReady runs last, after any extra tracking.
                this.dialog.onPaidResult(true);
                ArAnalyAgent.reportArBuySuccess(this.dialog.arNumber, this.dialog.source);
                // Extra AppsFlyer and Facebook events are sent only for categories ArMaterialUtils
                // treats as IP groups; this branch reads material.getNumber(), so material must be
                // set here.
                if (ArMaterialUtils.isIpGroup(this.dialog.paidInfo.getCategoryNumber())) {
                    Map<String, Object> params = new HashMap<>(8);
                    params.put("ARID", this.dialog.material.getNumber());
                    AppsFlyerTracker.trackEventWithParams(this.dialog.activity, ArMaterialUtils.getPurchaseKey(this.dialog.paidInfo.getCategoryNumber()), params);
                    Bundle bundle = new Bundle();
                    bundle.putString("CONTENT", ArMaterialUtils.getKeyPrefix(this.dialog.paidInfo.getCategoryNumber()));
                    // The same fixed 0.99 is sent as the "currency" string and as the logged
                    // value.
                    bundle.putString("currency", "0.99");
                    FacebookAnalyticsAgent.logValueEvent(this.dialog.activity, "EVENT_NAME_PURCHASED", 0.99d, bundle);
                }
                this.dialog.onDataReady();
            }
        } else {
            ToastUtil.showShortTipRes(this.dialog.activity, R.string.purchasing_failure);
        }
    }

    @Override
    public void onSkuListResult(int code, List<String> skuList) {
        // Loading is hidden before branching, as in onRestoreResult; codes 0 and 4 behave as they
        // do there.
        this.dialog.dismissLoading();
        switch (code) {
            case 0:
                if (AppPrefs.isAccountPurchaseEnabled(this.dialog.getContext()) && AccountSdkFacade.isLogin()) {
                    this.dialog.restorePurchases();
                    break;
                } else {
                    this.dialog.showRestoreFailed();
                    break;
                }
            case 1:
                // A null list from materialManager ends handling here, with no toast.
                List<ArMaterialPaidInfo> purchasedInfos = this.dialog.materialManager.getAllPaidInfos();
                if (purchasedInfos == null) {
                    return;
                }
                // The restored toast depends only on a non-empty SKU list, whether or not any SKU
                // matches a stored record.
                if (skuList != null && skuList.size() > 0) {
                    ToastUtil.showShortTipRes(this.dialog.activity, R.string.purchases_restored);
                }
                if (skuList != null) {
                    // Nested scan: each record whose goods id equals a SKU gets isPaid 2, is
                    // saved, and triggers autoDownloadEntities. Example: skuList ["a","b"] with
                    // both found gives two updates and two download calls.
                    for (String sku : skuList) {
                        for (ArMaterialPaidInfo info : purchasedInfos) {
                            if (info.getGoodsId().equals(sku)) {
                                info.setIsPaid(2);
                                this.dialog.materialManager.updatePaidInfo(info);
                                this.dialog.autoDownloadEntities(this.dialog.entities);
                            }
                        }
                    }
                    break;
                }
                break;
            case 4:
                ToastUtil.showShortTipRes(this.dialog.activity, R.string.restore_purchases_null_tip);
                break;
        }
    }
}
