/*
 * Wraps one shared Play Billing client in a lazily created singleton, and reports every purchase,
 * restore and product query to a single PurchaseCallback as the RESULT_ codes below. Each public
 * request goes through runWhenConnected, which runs the work at once when the client is ready and
 * otherwise queues it in pendingTasks and starts one connection. purchaseInApp and
 * purchaseSubscription install a per-flow purchasesListener before launching the flow, so
 * onPurchasesUpdated passes signature-checked purchases to that handler. With no handler
 * installed, onPurchasesUpdated acknowledges purchased items itself. Restore and ownership queries
 * read the client's cached purchases after a history query succeeds, and applyPaidItems marks
 * matching local items as bought.
 */
package com.norsato.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.norsato.beautymain.data.MosaicRepository;
import com.norsato.billing.api.BillingHelper;
import com.norsato.billing.matcher.OwnershipMatcher;
import com.norsato.materialmanager.FilterManager;
import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.statistics.StatisticsManager;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.montage.MontageDataRepository;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.net.NetworkUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.renvozo.template.bean.FilterGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import app.config.AppPrefs;
import app.config.BeautyPrefs;
import app.config.CameraConfig2;
import app.config.SubscribeStore;

/**
 * Registers itself as the client's PurchasesUpdatedListener in the constructor, so every billing
 * flow result, whichever method launched it, enters onPurchasesUpdated first.
 */
public class BillingManager implements PurchasesUpdatedListener {

    public static final String TAG = "IabManager";


    /**
     * These are the app's own codes passed to PurchaseCallback, not the library's response codes;
     * for example, library code 1 (user cancelled) is reported as RESULT_CANCELLED, which is 3.
     */
    public static final int RESULT_UNKNOWN = -1;
    public static final int RESULT_FAILED = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_OWNED = 2;
    public static final int RESULT_CANCELLED = 3;
    public static final int RESULT_EMPTY = 4;
    public static final int RESULT_PENDING = 5;
    public static final int RESULT_NO_NETWORK = 6;

    /**
     * Each purchaseInApp or purchaseSubscription call replaces this handler, so only the most
     * recent flow's handler receives updates. It stays set until another flow replaces it or
     * release clears it.
     */
    private PurchasesUpdatedListener purchasesListener;
    private static BillingManager instance;
    private static final int REQUEST_PURCHASE = 4097;
    private static final int REQUEST_SUBSCRIBE = 4098;
    /**
     * The single receiver of all PurchaseCallback reports; every report checks it for null, so
     * nothing is delivered while it is unset.
     */
    PurchaseCallback listener;

    /**
     * Built once in the constructor with the application context, so it is shared by every caller
     * and is not tied to any Activity.
     */
    BillingClient billingClient;
    /**
     * Set before startConnection, so that runWhenConnected calls arriving while a connection is
     * still being set up only queue their task instead of opening another connection.
     */
    boolean connectionStarted;
    /**
     * Holds tasks queued by runWhenConnected while the client is not ready; within this class,
     * only runWhenConnected adds to it.
     */
    List<Runnable> pendingTasks = new ArrayList<>();

    /**
     * enablePendingPurchases lets the library deliver purchases in the pending state, which is
     * what makes state 2 reachable in handlePurchaseResult. setListener(this) sends flow results
     * to onPurchasesUpdated.
     */
    private BillingManager(){
        billingClient = BillingClient
                .newBuilder(BaseApplication.getApplication())
                .enablePendingPurchases().setListener(this)
                .build();
    }

    private void restoreAfterAcknowledge() {
        // Hands a RestoreAfterAcknowledgeTask, built with this manager and a label, to
        // TaskExecutor.executeFast; onPurchasesUpdated calls it after acknowledging a
        // non-subscription purchase in the background.
        TaskExecutor.executeFast(new RestoreAfterAcknowledgeTask(this, "restoreAfterAcknowledge"));
    }

    private void connectBillingClient(){
        // The flag must be set before the connection starts, because runWhenConnected reads it to
        // decide whether a queued task also needs a connection.
        connectionStarted = true;
        billingClient.startConnection(new ConnectionStateListener(this));
    }

    /**
     * Reports only the getSku() values of the returned details. An OK response with no details
     * gives RESULT_EMPTY with an empty list. A non-OK response or a thrown exception gives RESULT_FAILED
     * with null.
     */
    private void fetchInAppDetails(List<String> imapProIds){
        try {
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            // The type "inapp" restricts the lookup to one-time products, so subscription ids in
            // the list come back without details.
            builder.setSkusList(imapProIds).setType("inapp");

            // The callback runs later and reads listener at that moment, so whichever callback is
            // set then, not the one set at request time, receives the result.
            billingClient.querySkuDetailsAsync(builder.build(), (result, skuDetailsList) -> {
                if (result.getResponseCode() == 0) {
                    List<String> cost = new ArrayList<>();
                    for (Iterator iterator = skuDetailsList.iterator(); iterator.hasNext(); ) {
                        SkuDetails details = (SkuDetails) iterator.next();
                        cost.add(details.getSku());
                    }
                    if (listener != null) {
                        if (cost.size() == 0) {
                            listener.onSkuListResult(RESULT_EMPTY, cost);
                        }else{
                            listener.onSkuListResult(RESULT_SUCCESS, cost);
                        }
                    }
                } else {
                    // Copying the field into a local means the reference that passes the null
                    // check is the one called, even if release clears the field in between.
                    PurchaseCallback l = listener;
                    if (l != null) {
                        l.onSkuListResult(RESULT_FAILED, (List<String>) null);
                    }
                }
            });

        }catch (Exception e){
            // Building the parameters or starting the query can throw; this is reported with the
            // same RESULT_FAILED and null list as a non-OK response, so the caller cannot tell the
            // two apart.
            Debug.c(e);
            PurchaseCallback l = listener;
            if (l != null) {
                l.onSkuListResult(RESULT_FAILED, (List<String>) null);
            }
        }

    }

    /**
     * Calls made directly on the returned client skip runWhenConnected, so the caller must handle
     * a client that is not yet ready.
     */
    public BillingClient getBillingClient() {
        return billingClient;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Filled only for response 0 with a non-null list, and only with purchases that
        // BillingHelper.addVerifiedPurchase accepts; for any other code the flow handler receives
        // it empty.
        List<Purchase> validPurchases = new ArrayList<>();
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                BillingHelper.addVerifiedPurchase(purchase, validPurchases);
            }
        } else if (billingResult.getResponseCode() == 1) {
            Log.i(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.w(TAG, "onPurchasesUpdated() got unknown resultCode: " + billingResult.getResponseCode());
        }
        // When a flow handler is installed, it receives the result and the fallback branch below
        // does not run for this update.
        if(purchasesListener != null){
            purchasesListener.onPurchasesUpdated(billingResult, validPurchases);
        }else {
            int responseCode = billingResult.getResponseCode();
            // The fallback handles updates that arrive with no flow handler installed, for example
            // after release. It accepts both 0 (OK) and 7 (already owned) and checks each
            // signature itself on the raw list.
            if ((responseCode == 0 || responseCode == 7) && purchases != null) {

                for (Purchase p : purchases) {
                    if (!BillingHelper.verifySignature(p.getOriginalJson(), p.getSignature())) {
                        continue;
                    }

                    // Only the first SKU of each purchase is matched. The eight listed
                    // subscription ids are acknowledged and reported through onPurchaseCompleted,
                    // and any other product is acknowledged and then handed to
                    // restoreAfterAcknowledge.
                    switch (p.getSkus().get(0)) {
                        case "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1month.25discount.new.users":
                        case "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1month.25discount":
                        case "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1month.festival":
                        case "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1month.fullprice":
                        case "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1year.25discount.new.users":
                        case "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1year.25discount":
                        case "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1year.festival":
                        case "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1year.fullprice":

                            // State 1 is the library's purchased state; pending or already
                            // acknowledged purchases are left untouched in this branch.
                            if (p.getPurchaseState() == 1) {
                                if (!p.isAcknowledged()) {
                                    // acknowledge first
                                    this.consumePurchase(p.getPurchaseToken(), (result) -> {
                                        if (result.getResponseCode() == 0) {
                                            // Request code 0 is passed because no flow request
                                            // code exists for an update that arrives with no
                                            // active flow.
                                            onPurchaseCompleted(p, 0);
                                        }
                                    });
                                }
                            }

                            break;
                        default:
                            // Non-subscription products are acknowledged the same way, but success
                            // triggers restoreAfterAcknowledge instead of a purchase result, so
                            // the listener gets no onPurchaseResult here.
                            if (p.getPurchaseState() == 1) {
                                if (!p.isAcknowledged()) {
                                    this.consumePurchase(p.getPurchaseToken(), (result) -> {
                                        if (result.getResponseCode() == 0) {
                                            this.restoreAfterAcknowledge();
                                        }
                                    });
                                }
                            }
                    }
                }
            }
        }

    }



    public static BillingManager getInstance() {
        // The null check is repeated inside the lock so that threads which pass the first check
        // together construct only one manager.
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }


    /**
     * Results arrive through onSkuMapResult.
     */
    public void queryDetails(List<String> skuList, String type){
        // Deferred until the client is ready. The type is passed through unchanged, for example
        // "inapp" from queryInAppSingle.
        runWhenConnected(() -> queryDetailsAndNotify(skuList, type));
    }

    public void purchaseSubscription(Activity activity, String skuId, int requestCode){


        runWhenConnected(() ->{
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            List<String> moreSkus = new ArrayList<>();
            moreSkus.add(skuId);

            params.setSkusList(moreSkus).setType("subs");
            // Installed before the details query, so the flow result reaches
            // handleSubscriptionResult with this call's skuId and requestCode; it also replaces
            // any earlier flow's handler.
            this.purchasesListener = (billingResult, purchases) -> this.handleSubscriptionResult(skuId, requestCode, billingResult, purchases);
            billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
                if (billingResult.getResponseCode() == 0) {
                    // An OK response with no details launches no flow and reports nothing to the
                    // listener.
                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                        // Only one SKU was requested, so the first detail is used to launch the
                        // purchase screen.
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                        billingClient.launchBillingFlow(activity, flowParams);
                    }
                } else {
                    Debug.d(TAG, "购买失败");
                    PurchaseCallback l = listener;
                    if (l != null) {
                        // A non-OK details response reports RESULT_FAILED with the caller's
                        // request code, and no flow is launched.
                        l.onPurchaseResult(RESULT_FAILED, requestCode);
                    }
                }
            });
        });
    }

    /**
     * Picks the last purchase whose first SKU equals skuId. With no match the result is RESULT_FAILED
     * whatever the response code. With a match, response 0 acknowledges if needed and then reports
     * through onPurchaseCompleted. Response 7 acknowledges if needed, stores the purchase to the
     * server and reports RESULT_OWNED. Response 1 reports cancel and 6 reports failure. Any other
     * code notifies nothing. Both 0 and 7 act only when getPurchaseState() is 1.
     */
    private void handleSubscriptionResult(String skuId, int requestCode, BillingResult billingResult, List<Purchase> purchases){


        Purchase purchase = null;
        for (Purchase p : purchases) {
            if(skuId.equals(p.getSkus().get(0))){
                purchase = p;
            }
        }

        if(purchase != null){
            int responseCode = billingResult.getResponseCode();
            switch (responseCode) {
                case 0:
                    // Only state 1 (purchased) acts here; a pending subscription under response 0
                    // produces no callback.
                    if (purchase.getPurchaseState() == 1) {
                        if (!purchase.isAcknowledged()) {
                            // acknowledge first
                            Purchase finalPurchase = purchase;
                            // consumePurchase acknowledges through runWhenConnected; when the
                            // acknowledgement returns a non-zero code, neither onPurchaseCompleted
                            // nor any other callback runs.
                            this.consumePurchase(purchase.getPurchaseToken(), (result) -> {
                                if (result.getResponseCode() == 0) {
                                    onPurchaseCompleted(finalPurchase, requestCode);
                                }
                            });
                        } else {
                            this.onPurchaseCompleted(purchase, requestCode);
                        }
                    }
                    break;
                case 1:
                    Debug.d(TAG, "用户取消");
                    PurchaseCallback l = listener;
                    if (l != null) {
                        l.onPurchaseResult(RESULT_CANCELLED, requestCode);
                    }
                    break;
                case 7:
                    if (purchase.getPurchaseState() == 1) {
                        if (!purchase.isAcknowledged()) {
                            // This branch acknowledges directly on the client instead of through
                            // consumePurchase.
                            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                            Purchase finalPurchase1 = purchase;
                            this.billingClient.acknowledgePurchase(params, (result) -> {
                                if (result.getResponseCode() == 0) {
                                    Debug.d(TAG, "已经购买");
                                    // The purchase is stored to the server only after the
                                    // acknowledgement returns 0; other codes store nothing and
                                    // report nothing.
                                    BillingHelper.storePurchaseToServer(finalPurchase1, "subs");
                                    if (listener != null) {
                                        listener.onPurchaseResult(RESULT_OWNED, requestCode);
                                    }
                                }
                            });
                        } else {
                            Debug.d(TAG, "已经购买");
                            BillingHelper.storePurchaseToServer(purchase, "subs");
                            // Reuses the variable l declared under case 1: in Java a declaration
                            // inside a switch is in scope for the later cases, though each case
                            // must assign it before use.
                            l = listener;
                            if (l != null) {
                                l.onPurchaseResult(RESULT_OWNED, requestCode);
                            }
                        }
                    }
                    break;
                // Code 6 is the library's general error code.
                case 6:
                    Debug.d(TAG, "购买失败");
                    l = listener;
                    if (l != null) {
                        l.onPurchaseResult(RESULT_FAILED, requestCode);
                    }
                    break;
            }
        }else{
            Debug.d(TAG, "购买失败");
            PurchaseCallback l = listener;
            if (l != null) {
                l.onPurchaseResult(RESULT_FAILED, requestCode);
            }
        }





    }


    // 在调用这个地方，要先做一次网络判断
    private void restorePurchases(Context context){
        // The history list given to this callback is not read. On success, the purchases come from
        // BillingHelper.queryPurchases on the client instead.
        billingClient.queryPurchaseHistoryAsync("inapp", (billingResult, purchases) -> {
            int responseCode = billingResult.getResponseCode();
            if (responseCode == 0) {
                List<Purchase> filteredRestoredPurchases =
                        filterRestorablePurchases(BillingHelper.queryPurchases(billingClient, "inapp"));
                // RESULT_SUCCESS means at least one local item matched. Valid purchases that match
                // no known item still give RESULT_EMPTY.
                boolean restored = applyPaidItems(context, new com.norsato.billing.matcher.PurchaseListMatcher(filteredRestoredPurchases));

                if(listener != null) {
                    if (restored) {
                        listener.onRestoreResult(RESULT_SUCCESS);
                    } else {
                        listener.onRestoreResult(RESULT_EMPTY);
                    }
                }
            } else {
                Debug.b(TAG, "Restore Error code = " + responseCode);
                if (listener != null) {
                    // Codes 6 and 5 (error and developer error) give RESULT_FAILED. Every other
                    // non-OK code, such as 2 (service unavailable) or 3 (billing unavailable), is
                    // reported as RESULT_NO_NETWORK.
                    if (responseCode != 6 && responseCode != 5) {
                        listener.onRestoreResult(RESULT_NO_NETWORK);
                    } else {
                        listener.onRestoreResult(RESULT_FAILED);
                    }
                }
                // report restore failed
                BillingHelper.reportRecoveryErrorTask(1, billingResult.getResponseCode(), billingResult.getDebugMessage());
            }
        });
    }

    public void setListener(PurchaseCallback listener) {
        // Only one callback is held; setting a new one replaces the previous one for every pending
        // and future report.
        this.listener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){




    }



    /**
     * 查询单个应用内购买，查询结果在 PurchaseCallback 中返回
     * @param skuId
     */
    public void queryInAppSingle(String skuId){
        // A null or empty id returns without queueing anything, so no onSkuMapResult arrives for
        // it.
        if(!TextUtils.isEmpty(skuId)){
            List<String> skuList = new ArrayList<>();
            skuList.add(skuId);
            queryDetails(skuList, "inapp");
        }

    }

    public void release(){
        // Clearing purchasesListener sends any later purchase update to the fallback branch of
        // onPurchasesUpdated. Queued tasks still run later, but their reports find no listener.
        listener = null;
        purchasesListener = null;
    }

    /**
     * Maps getSku() to getPrice() for each returned detail, and a repeated SKU keeps the last
     * value. A thrown exception calls onQueryError rather than onSkuMapResult.
     */
    private void queryDetailsAndNotify(List<String> skuIds, String type){
        try {
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            builder.setSkusList(skuIds).setType(type);
            billingClient.querySkuDetailsAsync(builder.build(), (billingResult, list) -> {

                if (billingResult.getResponseCode() == 0) {
                    // Keys are SKUs and values are the formatted price strings from getPrice().
                    Map<String, String> cost = new HashMap<String, String>(16);
                    for (SkuDetails skuDetails : list) {
                        if (skuDetails != null) {
                            cost.put(skuDetails.getSku(), skuDetails.getPrice());
                        }
                    }
                    // An OK response with no details still reports RESULT_SUCCESS with an empty
                    // map, unlike fetchInAppDetails, which reports RESULT_EMPTY.
                    if (listener != null) {
                        listener.onSkuMapResult(RESULT_SUCCESS, cost);
                    }
                } else {
                    PurchaseCallback l = listener;
                    if (l != null) {
                        // A non-OK response gives RESULT_FAILED with a null map, while an
                        // exception takes the onQueryError path below instead.
                        l.onSkuMapResult(RESULT_FAILED, (Map<String, String>) null);
                    }
                }
            });
        }catch (Exception e){
            Debug.c(e);
            PurchaseCallback l = listener;
            if (l != null) {
                l.onQueryError();
            }

        }

    }

    public void requestInAppDetails(List<String> imapProIds) {
        // Results arrive through onSkuListResult and hold only the SKU ids, with no prices.
        runWhenConnected(() -> fetchInAppDetails(imapProIds));
    }

    // 查询用户拥有的订阅和商品信息等
    private void queryOwnedSubscriptions(@NonNull OwnedItemsCallback callback){
        // Runs two history queries in a row, subscriptions first and then in-app products. Neither
        // history list is read; each success is followed by a read of the client's cached
        // purchases.
        billingClient.queryPurchaseHistoryAsync("subs", (billingResult1, purchases2) -> {
            if(billingResult1.getResponseCode() == 0){
                List<String> ownedSubs = new ArrayList<>();
                // Ends up holding the bean with the greatest getTime(); because the test is >=, a
                // later purchase with an equal time replaces an earlier one. With times 100, 300
                // and 300, the third bean is kept.
                BillingBean firstOwnedBbean = null;
                List<Purchase> purchases = BillingHelper.queryPurchases(billingClient, "subs");
                for (Purchase purchase : purchases) {
                    // Only purchases with getPurchaseState() 1 and isAcknowledged() true are
                    // counted. If BillingBean construction throws, that purchase's SKU is not
                    // added either, because the add follows the constructor.
                    BillingBean bean = null;
                    if (purchase.getPurchaseState() == 1) {
                        if (purchase.isAcknowledged()) {
                            try {
                                bean = new BillingBean("subs", purchase.getOriginalJson(), purchase.getSignature());
                                ownedSubs.add(purchase.getSkus().get(0));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (bean != null) {
                        if (firstOwnedBbean == null || bean.getTime() >= firstOwnedBbean.getTime()) {
                            firstOwnedBbean = bean;
                        }
                    }
                }

                // Copied into a final local so the nested in-app callback can capture it.
                BillingBean finalFirstOwnedBbean = firstOwnedBbean;

                billingClient.queryPurchaseHistoryAsync("inapp", (billingResult, purchases1) -> {
                    List<String> ownedInapp = new ArrayList<>();
                    // A failed in-app query is not reported as a failure: the callback still
                    // receives the subscription results with an empty in-app list.
                    if (billingResult.getResponseCode() == 0) {
                        List<Purchase> dbPurchasesInapp = BillingHelper.queryPurchases(billingClient, "inapp");
                        for (Purchase p : dbPurchasesInapp) {
                            if (p.getPurchaseState() == 1) {
                                if (p.isAcknowledged()) {
                                    // In-app entries are purchase tokens, while ownedSubs holds
                                    // SKUs.
                                    ownedInapp.add(p.getPurchaseToken());
                                }
                            }
                        }
                    }

                    callback.onOwnedItems(ownedInapp, ownedSubs, finalFirstOwnedBbean);
                });
            }else{
                // A failed subscription query ends here with RESULT_FAILED, and the in-app query
                // never runs.
                callback.onFailure(RESULT_FAILED);
            }
        });
    }


    public void restorePurchasesWithNetworkCheck(Context context) {
        // Checked before anything is queued, so with no network the result RESULT_NO_NETWORK is
        // reported at once and the client is not touched.
        if (NetworkUtils.isNetworkAvailable(context)) {
            runWhenConnected(() -> restorePurchases(context));
        }else{
            if(listener != null){
                listener.onRestoreResult(RESULT_NO_NETWORK);
            }
        }
    }


    /**
     * Stores the SKU and the purchase token in SubscribeStore before notifying, so both values are
     * already saved when onPurchaseResult runs.
     */
    private void onPurchaseCompleted(Purchase purchase, int requestCode){
        Debug.d(TAG, "购买成功：\nsku = " + purchase.getSkus().get(0) + "\nToken = " + purchase.getPurchaseToken());
        Debug.d(TAG, "OriginalJson ==== " + purchase.getOriginalJson());
        // Only the first SKU is stored, so for a purchase that carries several SKUs the others are
        // not recorded.
        SubscribeStore.setProductId(purchase.getSkus().get(0));
        SubscribeStore.setPurchaseToken(purchase.getPurchaseToken());
        if(listener != null){
            listener.onPurchaseResult(RESULT_SUCCESS, requestCode);
        }
    }



    /**
     * 查询用户订阅信息
     * @param callback
     */
    public void queryActiveSubscriptions(@NonNull OwnedItemsCallback callback){
       if(billingClient == null){
           callback.onFailure(RESULT_UNKNOWN);
       }else{
           // The try only catches exceptions thrown while queueing or synchronously running the
           // task; exceptions raised later inside the billing callbacks are not caught here.
           try {
               runWhenConnected(() -> {
                   queryOwnedSubscriptions(callback);
               });
           }catch (Exception e){
               Debug.c(e);
               callback.onFailure(RESULT_UNKNOWN);
           }

       }
    }



    public void purchaseProduct(Activity activity, String skuId, int requestCode){
        // Passing a null pageSource means onPurchaseSuccess and the already-owned paths skip the
        // analytics success log.
        purchaseInApp(activity, skuId, null, null, requestCode);
    }

    private void consumePurchase(String token, AcknowledgePurchaseResponseListener l){
        // Acknowledges the token rather than consuming it, so the item stays owned; the request
        // waits until the client is ready, and the listener receives the acknowledgement result.
        runWhenConnected(() -> {
            AcknowledgePurchaseParams consumeParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(token)
                            .build();
            billingClient.acknowledgePurchase(consumeParams, l);
        });
    }



    public void purchaseInApp(Activity activity, String skuId, String pageSource , String imapName, int requestCode){
        // The network check uses the activity as its context. Without a network, RESULT_NO_NETWORK
        // is reported and nothing is queued.
        if(NetworkUtils.isNetworkAvailable(activity)) {
            runWhenConnected(() -> {
                List<String> skuList = new ArrayList<>();
                skuList.add(skuId);

                SkuDetailsParams.Builder params;
                params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType("inapp");
                // Installed before the details query, so the flow result reaches
                // handlePurchaseResult with this call's skuId, requestCode and analytics fields,
                // replacing any earlier handler.
                purchasesListener = (billingResult, purchases) -> {
                    handlePurchaseResult(billingResult, purchases, skuId, requestCode, pageSource, imapName);

                };
                billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() == 0) {
                        SkuDetails skuDetails = null;
                        // The last detail whose getSku() equals skuId wins. No match reports
                        // RESULT_FAILED.
                        for (SkuDetails d : skuDetailsList) {
                            if (skuId.equals(d.getSku())) {
                                skuDetails = d;
                            }
                        }
                        if(skuDetails != null) {
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                            billingClient.launchBillingFlow(activity, flowParams);
                        }else{
                            Debug.d(TAG, "购买失败");
                            PurchaseCallback l = listener;
                            if (l != null) {
                                l.onPurchaseResult(RESULT_FAILED, requestCode);
                            }
                        }
                    } else {
                        Debug.d(TAG, "购买失败");
                        PurchaseCallback l = listener;
                        if (l != null) {
                            l.onPurchaseResult(RESULT_FAILED, requestCode);
                        }
                    }
                });
            });
        }else{
            PurchaseCallback l = listener;
            if (l != null) {
                l.onPurchaseResult(RESULT_NO_NETWORK, requestCode);
            }
        }
    }

    /**
     * On response 0, purchase state 1 acknowledges if needed and then calls onPurchaseSuccess,
     * state 2 reports RESULT_PENDING, and any other state notifies nothing. On 7, the flow handler receives an empty
     * list, so the purchase is looked up in the client's in-app cache instead.
     */
    private void handlePurchaseResult(BillingResult billingResult, List<Purchase> purchases,String skuId, int requestCode, String pageSource, String imapName) {
        int responseCode = billingResult.getResponseCode();
        // Code 0 means the flow completed; the purchase is still picked by the last match on the
        // first SKU, as in handleSubscriptionResult.
        if (responseCode == 0) {
            Purchase purchase = null;
            for (Purchase p : purchases) {
                if(skuId.equals(p.getSkus().get(0))){
                    purchase = p;
                }
            }
            if(purchase != null){
                switch (purchase.getPurchaseState()) {
                    case 1:
                        // An unacknowledged purchase is reported only after its acknowledgement
                        // returns 0; a failed acknowledgement leaves the listener without any
                        // result.
                        if (!purchase.isAcknowledged()) {
                            Purchase finalPurchase = purchase;
                            consumePurchase(purchase.getPurchaseToken(), (result -> {
                                if (result.getResponseCode() == 0) {
                                    onPurchaseSuccess(finalPurchase, requestCode, pageSource, imapName);
                                }
                            }));
                        } else {
                            onPurchaseSuccess(purchase, requestCode, pageSource, imapName);
                        }
                        break;
                    // A pending purchase is reported as RESULT_PENDING but is neither acknowledged
                    // nor stored to the server here.
                    case 2:
                        if (listener != null) {
                            listener.onPurchaseResult(RESULT_PENDING, requestCode);
                        }
                        break;
                }
            }else{
                // An OK response with no purchase matching skuId is reported as a failure.
                Debug.d(TAG, "购买失败");
                PurchaseCallback l = listener;
                if (l != null) {
                    l.onPurchaseResult(RESULT_FAILED, requestCode);
                }
            }
        } else {
            Debug.h("Google Play Purchase", "购买失败 response=" + billingResult.getResponseCode());
            if (billingResult.getResponseCode() == 1) {
                Debug.d(TAG, "用户取消");
                PurchaseCallback l = listener;
                if (l != null) {
                    l.onPurchaseResult(RESULT_CANCELLED, requestCode);
                }
            } else if (billingResult.getResponseCode() == 7) {
                // Reads the client's cached in-app purchases synchronously and keeps the last one
                // whose first SKU matches and whose signature verifies.
                Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("inapp");
                Purchase purchase = null;
                if(purchasesResult != null) {
                    List<Purchase> list = purchasesResult.getPurchasesList();
                    if(list != null) {
                        for (Purchase p : list) {
                            if (skuId.equals(p.getSkus().get(0)) && BillingHelper.verifySignature(p.getOriginalJson(), p.getSignature())) {
                                purchase = p;
                            }
                        }
                    }
                }
                // With no verified cached match, response 7 reports nothing to the listener.
                if(purchase != null){
                    switch (purchase.getPurchaseState()) {
                        // State 0 is the library's unspecified state and is reported as
                        // RESULT_EMPTY.
                        case 0:
                            PurchaseCallback l = listener;
                            if (l != null) {
                                l.onPurchaseResult(RESULT_EMPTY, requestCode);
                            }
                            break;
                        case 1:
                            if (!purchase.isAcknowledged()) {
                                Purchase finalPurchase = purchase;
                                consumePurchase(purchase.getPurchaseToken(), (result -> {
                                    if (result.getResponseCode() == 0) {
                                        Debug.d(TAG, "已经购买");
                                        // Stored to the server only after a successful
                                        // acknowledgement. Unlike onPurchaseSuccess, the
                                        // already-owned paths do not increase the stored purchase
                                        // count.
                                        BillingHelper.storePurchaseToServer(finalPurchase, "inapp");
                                        if (listener != null) {
                                            listener.onPurchaseResult(RESULT_OWNED, requestCode);
                                        }
                                        if(!TextUtils.isEmpty(pageSource)) {
                                            MtAnalyticsAgent.logIapSuccess(skuId, pageSource, imapName);
                                        }
                                    }
                                }));
                            } else {
                                Debug.d(TAG, "已经购买");
                                BillingHelper.storePurchaseToServer(purchase, "inapp");
                                PurchaseCallback l2 = listener;
                                if (l2 != null) {
                                    l2.onPurchaseResult(RESULT_OWNED, requestCode);
                                }
                                if(!TextUtils.isEmpty(pageSource)) {
                                    MtAnalyticsAgent.logIapSuccess(skuId, pageSource, imapName);
                                }
                            }
                            break;
                        case 2:
                            PurchaseCallback l3 = listener;
                            if (l3 != null) {
                                l3.onPurchaseResult(RESULT_PENDING, requestCode);
                            }
                            break;
                    }
                }
            } else {
                // Any other non-OK code, for example 6 (error), reports RESULT_FAILED.
                Debug.d(TAG, "购买失败");
                PurchaseCallback l = listener;
                if (l != null) {
                    l.onPurchaseResult(RESULT_FAILED, requestCode);
                }
            }
        }
    }

    /**
     * Stores to the server first, then notifies the listener, then updates the purchase counter,
     * and logs analytics last.
     */
    private void onPurchaseSuccess(Purchase purchase, int requestCode, String pageSource, String imapName) {
        Debug.d(TAG, "购买成功");
        Debug.h("Google Play Purchase", "购买成功");
        BillingHelper.storePurchaseToServer(purchase, "inapp");
        PurchaseCallback listener = this.listener;
        if(listener != null) {
            listener.onPurchaseResult(RESULT_SUCCESS, requestCode);
        }
        // The counter turns into an event name. With a stored count of 2, extraTimes is 3, the
        // event is "1003" and 3 is saved; the first purchase gives "1001".
        int times = AppPrefs.getPurchaseTimes(BaseApplication.getApplication());
        int extraTimes = times + 1;
        StatisticsManager.getInstance().addEvent(String.valueOf(1000 + extraTimes));
        AppPrefs.setPurchaseTimes(BaseApplication.getApplication(), extraTimes);
        // Analytics are logged only when the flow was started with a non-empty page source, so
        // purchaseProduct purchases are not logged.
        if(!TextUtils.isEmpty(pageSource)) {
            MtAnalyticsAgent.logIapSuccess(purchase.getSkus().get(0), pageSource, imapName);
        }
    }

    public void runWhenConnected(Runnable runnable){
        // When the client is ready, the task runs synchronously on the caller's thread. For
        // example, two calls made before any connection are both queued, and only the first starts
        // a connection because of connectionStarted.
        if(billingClient.isReady()){
            runnable.run();
        }else{
            pendingTasks.add(runnable);
            if (!this.connectionStarted) {
                this.connectBillingClient();
            }
        }
    }

    /**
     * Null input gives an empty list. Keeps purchases that pass verifySignature with
     * getPurchaseState() 1 and isAcknowledged() true.
     */
    public List<Purchase> filterRestorablePurchases(List<Purchase> purchases) {
        // Input order is kept, so the result lists the surviving purchases in the same order.
        List<Purchase> result = new ArrayList();
        if (purchases != null) {
            Iterator iterator = purchases.iterator();

            while(iterator.hasNext()) {
                Purchase p = (Purchase)iterator.next();
                if (BillingHelper.verifySignature(p.getOriginalJson(), p.getSignature()) && p.getPurchaseState() == 1 && p.isAcknowledged()) {
                    Debug.b("恢复购买:购买状态-" + p.getPurchaseState());
                    result.add(p);
                }
            }
        }

        return result;
    }

    /**
     * Receives the result of queryActiveSubscriptions; on success ownedInApp holds purchase tokens
     * and ownedSubs holds SKUs.
     */
    public interface OwnedItemsCallback {

        /**
         * latest is null when no acknowledged, purchased subscription could be parsed into a
         * BillingBean.
         */
        void onOwnedItems(List<String> ownedInApp, List<String> ownedSubs,  BillingBean latest);

        /**
         * Receives RESULT_FAILED when the subscription query fails, or RESULT_UNKNOWN from
         * queryActiveSubscriptions.
         */
        void onFailure(int result);

    }

    /**
     * Every method here is called either from a billing callback or directly from the requesting
     * method, depending on whether the client was ready and whether the failure was immediate.
     */
    public interface PurchaseCallback{
        /**
         * Receives RESULT_SUCCESS, RESULT_EMPTY, RESULT_FAILED or RESULT_NO_NETWORK.
         */
        void onRestoreResult(int result);

        /**
         * requestCode echoes the caller's value, or 0 for purchases handled in the background by
         * onPurchasesUpdated.
         */
        void onPurchaseResult(int result, int requestCode);

        /**
         * Sent by requestInAppDetails with SKU ids only; the list is null on failure.
         */
        void onSkuListResult(int result, List<String> skuIds);

        /**
         * Sent by queryDetails and queryInAppSingle, mapping each SKU to its price; the map is
         * null on failure.
         */
        void onSkuMapResult(int result, Map<String, String> skuIds);

        /**
         * Called only when starting a details query for queryDetails throws.
         */
        void onQueryError();
    }

    /**
     * Walks each local catalog and the fixed product ids, asks the matcher about each id and marks
     * every match as bought. Returns true if any item matched.
     */
    public boolean applyPaidItems(Context context, OwnershipMatcher matcher) {
        List<ArMaterialPaidInfo> arPaidInfos;
        List<ArMaterialPaidInfo> packages;
        boolean restored = false;
        // The preference is flipped before any matching, so the analytics pairs below are sent
        // only during the first call ever, even if that call matches nothing.
        boolean notUploadToBpboard = !AppPrefs.isRestorePurchaseDateUploaded(context);
        if (notUploadToBpboard) {
            AppPrefs.setRestorePurchaseDateUploaded(context, true);
        }

        List<String> mosaicIds = MosaicRepository.getInstance().getIds();
        int i;
        // Mosaic and montage matches are recorded through CameraConfig2 buy statuses, keyed by the
        // item id.
        if (mosaicIds != null && mosaicIds.size() > 0) {
            i = 0;

            for(int count = mosaicIds.size(); i < count; ++i) {
                String id = (String)mosaicIds.get(i);
                if (matcher.matches(id)) {
                    CameraConfig2.setBuyStatus(id, true);
                    restored = true;
                }
            }
        }

        List<String> montageIds = MontageDataRepository.getInstance().getIds();
        // id is reused below as the loop bound for each later list, not as an item id.
        int id;
        if (montageIds != null && montageIds.size() > 0) {
            i = 0;

            for(id = montageIds.size(); i < id; ++i) {
                String montageId = (String)montageIds.get(i);
                if (matcher.matches(montageId)) {
                    CameraConfig2.setBuyStatus(montageId, true);
                    restored = true;
                }
            }
        }

        ArMaterialManager darkTemplatesProtocol = ArMaterialManager.getInstance(context);
        arPaidInfos = darkTemplatesProtocol.getPaidInfos();
        packages = new ArrayList();
        if (arPaidInfos != null) {
            i = 0;

            for(id = arPaidInfos.size(); i < id; ++i) {
                ArMaterialPaidInfo darkPaidTemplateInfo = (ArMaterialPaidInfo)arPaidInfos.get(i);
                // Matched AR entries are marked with isPaid 2 and collected, so that only the
                // changed entries are passed on afterwards.
                if (matcher.matches(darkPaidTemplateInfo.getGoodsId())) {
                    darkPaidTemplateInfo.setIsPaid(2);
                    packages.add(darkPaidTemplateInfo);
                    if (notUploadToBpboard) {
                        MtAnalyticsAgent.setupPair(context, darkPaidTemplateInfo.getGoodsId(), "ar");
                    }

                    restored = true;
                }
            }
        }

        // replacePaidInfos is called only when at least one AR entry matched, and only with those
        // entries.
        if (!packages.isEmpty()) {
            darkTemplatesProtocol.replacePaidInfos(packages);
        }

        FilterManager filterProtocol = FilterManager.getInstance(context);
        List<FilterGroup> filterGroups = filterProtocol.getFilterGroups();
        if (filterGroups != null) {
            i = 0;

            for(id = filterGroups.size(); i < id; ++i) {
                FilterGroup filterGroup = filterGroups.get(i);
                // Groups without paid info are skipped. Each matched group is saved on its own
                // with updateGroup.
                if (filterGroup.getPaidInfo() != null && matcher.matches(filterGroup.getPaidInfo())) {
                    filterGroup.setIsPaid(2);
                    filterProtocol.updateGroup(filterGroup);
                    if (notUploadToBpboard) {
                        MtAnalyticsAgent.setupPair(context, filterGroup.getPaidInfo(), "filter");
                    }

                    restored = true;
                }
            }
        }

        // The fixed ids below are matched one by one; some also send an analytics pair on the
        // first call, while others only set a buy status.
        if (matcher.matches("sku_firm")) {
            BeautyPrefs.setRemoveWrinklePurchased(BaseApplication.getApplication(), true);
            if (notUploadToBpboard) {
                MtAnalyticsAgent.setupPair(context, "sku_firm", "firm");
            }

            restored = true;
        }

        if (matcher.matches("com.tormero.easycamera.beaytysnap.beautycam.moviemodelpackage7")) {
            CameraConfig2.setMovieBlurLovePurchase(BaseApplication.getApplication(), true);
            if (notUploadToBpboard) {
                MtAnalyticsAgent.setupPair(context, "com.tormero.easycamera.beaytysnap.beautycam.moviemodelpackage7", "lightspot");
            }

            restored = true;
        }

        if (matcher.matches("com.tormero.easycamera.beaytysnap.beautycam.unlock_ai_portrait")) {
            CameraConfig2.setBuyStatus("com.tormero.easycamera.beaytysnap.beautycam.unlock_ai_portrait", true);
            restored = true;
        }

        if (matcher.matches("com.tormero.easycamera.beaytysnap.beautycam.unlock_animeme")) {
            CameraConfig2.setBuyStatus("com.tormero.easycamera.beaytysnap.beautycam.unlock_animeme", true);
            restored = true;
        }

        if (matcher.matches("com.tormero.easycamera.beaytysnap.beautycam.unlock_disperse")) {
            CameraConfig2.setBuyStatus("com.tormero.easycamera.beaytysnap.beautycam.unlock_disperse", true);
            restored = true;
        }

        if (matcher.matches("com.tormero.easycamera.beaytysnap.beautycam.unlock_enhance")) {
            CameraConfig2.setBuyStatus("com.tormero.easycamera.beaytysnap.beautycam.unlock_enhance", true);
            restored = true;
        }

        if (matcher.matches("com.tormero.easycamera.beaytysnap.beautycam.unlock_remover")) {
            CameraConfig2.setBuyStatus("com.tormero.easycamera.beaytysnap.beautycam.unlock_remover", true);
            restored = true;
        }

        if (matcher.matches("com.tormero.easycamera.beaytysnap.beautycam.relight")) {
            CameraConfig2.setBuyStatus("com.tormero.easycamera.beaytysnap.beautycam.relight", true);
            restored = true;
        }

        // The bundle sets the promotions flag and marks the two groups fetched by fixed id as
        // paid, skipping any group that getGroup does not return.
        if (matcher.matches("com.tormero.easycamera.beaytysnap.beautycam.salesbundle1001")) {
            AppPrefs.setIapPromotionsPurchase(context, true);
            FilterGroup firstGroup = filterProtocol.getGroup(6002);
            if (firstGroup != null) {
                firstGroup.setIsPaid(2);
                filterProtocol.updateGroup(firstGroup);
            }

            FilterGroup secondGroup = filterProtocol.getGroup(6009);
            if (secondGroup != null) {
                secondGroup.setIsPaid(2);
                filterProtocol.updateGroup(secondGroup);
            }

            restored = true;
        }

        // False means nothing matched; callers such as restorePurchases report that as
        // RESULT_EMPTY.
        return restored;
    }

    /**
     * Reads only local state and makes no billing query. Returns true at the first paid AR entry,
     * then at the first paid filter group that has paid info, and otherwise checks the stored
     * flags.
     */
    public boolean hasPaidItems(Context context) {
        List<ArMaterialPaidInfo> darkPaidTemplateInfos = ArMaterialManager.getInstance(context).getPaidInfos();
        if (darkPaidTemplateInfos != null && !darkPaidTemplateInfos.isEmpty()) {
            for(int i = 0; i < darkPaidTemplateInfos.size(); ++i) {
                ArMaterialPaidInfo darkPaidTemplateInfo = darkPaidTemplateInfos.get(i);
                if (darkPaidTemplateInfo.getIsPaid() == 2) {
                    return true;
                }
            }
        }

        List<FilterGroup> groups = FilterManager.getInstance(context).getFilterGroups();
        if (groups != null && !groups.isEmpty()) {
            for(int i = 0; i < groups.size(); ++i) {
                FilterGroup group = groups.get(i);
                if (group.getPaidInfo() != null) {
                    if (group.getIsPaid() == 2) {
                        return true;
                    }
                }
            }
        }

        // The checks short-circuit left to right, so the first stored flag that is set decides the
        // result.
        return BeautyPrefs.isRemoveWrinklePurchased(context) || CameraConfig2.isMovieBlurLovePurchased(context) || CameraConfig2.getBuyStatus("com.tormero.easycamera.beaytysnap.beautycam.unlock_ai_portrait") || CameraConfig2.getBuyStatus("com.tormero.easycamera.beaytysnap.beautycam.unlock_enhance") || CameraConfig2.getBuyStatus("com.tormero.easycamera.beaytysnap.beautycam.unlock_remover") || CameraConfig2.getBuyStatus("com.tormero.easycamera.beaytysnap.beautycam.relight") || AppPrefs.isIapPromotionsPurchase(context);

    }

}
