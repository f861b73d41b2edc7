/*
 * Holds the billing and account logic behind PurchaseDialog2 and reports back only through
 * LiveData: price text, the state of the watch-video row, the purchase result, a loading flag and
 * a login request. queryPrice must run first, because it stores productId and creates the
 * BillingManager with a callback bound to this model; the later purchase, restore and login calls
 * read both. AppPrefs.isIapManagementOpen decides whether buying and restoring go through an
 * account check, and pendingPurchase remembers which of the two flows to resume after login.
 */
package com.norsato.widget.dialog;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.norsato.billing.BillingManager;
import com.norsato.billing.api.BillingHelper;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.ThreadUtils;
import com.norsato.util.common.ToastUtil;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.library.util.analytics.StatsHelper;
import com.renvozo.library.util.net.NetworkUtils;
import com.niuniu.beautycam.R;

import app.config.AppPrefs;
import app.config.CameraConfig2;
import app.config.SubscribeStore;

import java.util.HashMap;

public class PurchaseViewModel extends AndroidViewModel {
    /**
     * Sentinel price value meaning a query is still running; the dialog detects it with equals.
     */
    public static final String QUERYING = "QUERYING";

    /**
     * States read by the dialog's load-state observer, which has no case for PREMIUM.
     */
    @interface LoadState {
        int IDLE = 0;
        int LOADING = -1;
        int WATCH_VIDEO_READY = 1;
        int PURCHASE_READY = 2;
        int PREMIUM = 3;
        int RESTORED = 4;
        int ERROR = -2;
        int UNAVAILABLE = 5;
    }

    @interface AdShowType {
        int NONE = 0;
        int AD_SHOW = 1;
    }

    /**
     * Set to true by startPurchase and to false by purchase(); onLoginResult reads it to continue
     * with buying or with restoring.
     */
    private boolean pendingPurchase;
    /**
     * Starts true and is not changed in this class; while it is true, a restore goes to
     * initBilling and a purchase goes to purchaseInApp.
     */
    boolean billingReady = true;
    boolean purchaseFlag;
    BillingManager billingManager;
    String productId;
    MutableLiveData<Integer> loadState = new MutableLiveData<>();
    MutableLiveData<String> priceLiveData = new MutableLiveData<>();
    MutableLiveData<Boolean> purchaseResult = new MutableLiveData<>();
    MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> loginRequired = new MutableLiveData<>();

    public PurchaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Reports adId to stats only when it is nonzero and the network is up; every path then ends by
     * posting UNAVAILABLE, which hides the dialog's watch-video row.
     */
    public void postLoadState(int adId) {
        if (adId != 0 && NetworkUtils.isNetworkAvailable(getApplication())) {
            StatsHelper.report(adId);
            if (false) {
                StatsHelper.report(adId);
                if (false) {
                    loadState.postValue(LoadState.IDLE);
                } else if (NetworkUtils.isNetworkAvailable(getApplication())) {
                    loadState.postValue(LoadState.LOADING);
                }
                return;
            }
        }
        loadState.postValue(LoadState.UNAVAILABLE);
    }

    public MutableLiveData<Boolean> getLoginRequired() {
        return loginRequired;
    }

    private void initBilling() {
        billingManager.restorePurchasesWithNetworkCheck(getApplication().getApplicationContext());
    }

    final void onCancelled() {
    }

    final void onFailed() {
    }

    final void queryPurchases() {
        // Shows the modal loading dialog before the asynchronous restore, whose callback holds
        // this model.
        loadingLiveData.postValue(true);
        BillingHelper.restore(new RestoreResultCallback(this));

    }

    /**
     * Maps the known product IDs, ignoring case, to display names used in restore-failure
     * feedback; any other ID, or null, gives an empty string.
     */
    public String getProductName() {
        if ("com.tormero.easycamera.beaytysnap.beautycam.unlock_ai_portrait".equalsIgnoreCase(productId)) {
            return "AI美颜";
        }
        if ("com.tormero.easycamera.beaytysnap.beautycam.unlock_enhance".equalsIgnoreCase(productId)) {
            return "增强";
        }
        if ("com.tormero.easycamera.beaytysnap.beautycam.unlock_disperse".equalsIgnoreCase(productId)) {
            return "色散";
        }
        if ("com.tormero.easycamera.beaytysnap.beautycam.unlock_remover".equalsIgnoreCase(productId)) {
            return "消除笔";
        }
        if ("com.tormero.easycamera.beaytysnap.beautycam.relight".equalsIgnoreCase(productId)) {
            return "打光";
        }
        if ("com.tormero.easycamera.beaytysnap.beautycam.unlock_animeme".equalsIgnoreCase(productId)) {
            return "Montage";
        }
        return "";
    }

    /**
     * The listener is set before the query so the answer reaches a callback tied to this product;
     * QUERYING is posted first so the button shows a spinner in the meantime.
     */
    public void queryPrice(String productId) {
        this.productId = productId;
        billingManager = BillingManager.getInstance();
        billingManager.setListener(new PurchaseBillingCallback(this, productId));
        priceLiveData.postValue(QUERYING);
        billingManager.queryInAppSingle(productId);
    }

    public MutableLiveData<String> getPriceLiveData() {
        return priceLiveData;
    }

    public MutableLiveData<Boolean> getPurchaseResult() {
        return purchaseResult;
    }

    public MutableLiveData<Integer> getLoadState() {
        return loadState;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    /**
     * Restore entry point. With account checks off or a valid account, it restores through the
     * billing manager while billing is ready, and otherwise either queries purchases when the
     * account route applies or shows a setup-failure toast. With checks on and no valid account,
     * it asks for login.
     */
    public void purchase() {
        pendingPurchase = false;
        if (!AppPrefs.isIapManagementOpen(getApplication()) || AccountSdkFacade.isAccountValid()) {
            if (billingReady) {
                initBilling();
            } else {
                if (AppPrefs.isIapManagementOpen(getApplication()) && AccountSdkFacade.isAccountValid()) {
                    queryPurchases();
                } else {
                    ToastUtil.showShortTipRes(getApplication(), R.string.google_play_setup_failure);
                }
            }
        } else {
            loginRequired.postValue(true);
        }
    }

    public void onPurchaseStart() {

    }

    public void onWatchVideo() {

    }

    public void onWatchVideoEnd() {
    }

    /**
     * Purchase entry point. With account checks on, a valid account first checks the product's
     * purchase status, and a missing account asks for login; with checks off it goes straight to
     * the billing flow.
     */
    public void startPurchase(Activity activity) {
        pendingPurchase = true;
        if (AppPrefs.isIapManagementOpen(getApplication())) {
            if (AccountSdkFacade.isAccountValid()) {
                restorePurchase(productId, activity);
            } else {
                loginRequired.postValue(true);
            }
        } else {
            launchBillingFlow(activity);
        }
    }


    /**
     * Marks the product as bought and clears its watch flag before reporting success; the toast is
     * posted to the main handler so it appears on the main thread whichever thread calls this.
     */
    void onPurchaseFinished(boolean fromRestore) {
        CameraConfig2.setBuyStatus(productId, true);
        CameraConfig2.setWatchFlag(productId, false);
        ThreadUtils.getMainHandler().post(() -> ToastUtil.showShortTipRes(getApplication(), fromRestore ? R.string.purchases_restored : R.string.purchasing_success));
        purchaseResult.postValue(true);
    }

    void launchBillingFlow(Activity activity) {
        if (billingReady) {
            billingManager.purchaseInApp(activity, productId, "lightspot", "Selfie", 0);
        } else {
            ToastUtil.showShortTipRes(getApplication(), R.string.google_play_setup_failure);
        }
    }

    /**
     * Resumes the interrupted flow: a pending purchase goes to the status check on success or
     * straight to billing on failure, while a pending restore behaves like purchase() without its
     * account test.
     */
    public void onLoginResult(Activity activity, boolean success) {
        if (pendingPurchase) {
            if (success) {
                restorePurchase(productId, activity);
            } else {
                launchBillingFlow(activity);
            }
        } else {
            if (billingReady) {
                initBilling();
            } else {
                if (success) {
                    queryPurchases();
                } else {
                    ToastUtil.showShortTipRes(getApplication(), R.string.google_play_setup_failure);
                }
            }
        }
    }

    /**
     * The manager is null when queryPrice never ran, for example when a dialog without arguments
     * is dismissed.
     */
    public void releaseBilling() {
        if (billingManager != null) {
            billingManager.release();
        }
    }

    /**
     * Only AD_SHOW logs an event; the subscription entry has one fixed value when the user is not
     * subscribed, and otherwise one of two values chosen by isSubscriptionValid.
     */
    public void reportAdDetail(@AdShowType int type, String source) {
        if (type == AdShowType.AD_SHOW) {
            //增加马赛克详情页广告展示事件
            HashMap<String, String> map = new HashMap<>(8);
            map.put("类型", "马赛克");
            map.put("ID", source);
            map.put("来源", "人像美颜");
            String isBuy = "未拉到订阅";
            if (SubscribeStore.isSubscribed()) {
                isBuy = SubscribeStore.isSubscriptionValid() ? "是" : "否";
            }
            map.put("是否订阅", isBuy);

            MtAnalyticsAgent.logEventWithParams("ad_features_detail_show", map);
        }
    }

    /**
     * Turns on the loading flag before the asynchronous status check; the callback holds this
     * model and the activity for the next step.
     */
    private void restorePurchase(String productId, Activity activity) {
        loadingLiveData.postValue(true);
        BillingHelper.checkPurchaseStatus(productId, new PurchaseResultCallback(this, activity));
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingManager != null) {
            billingManager.onActivityResult(requestCode, resultCode, data);
        }
    }

}
