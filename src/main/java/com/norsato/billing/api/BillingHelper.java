/*
 * Static helpers for the billing flow: they check Google Play purchase signatures, send purchases
 * to the billing server and report restore failures to it. The public entry points wrap their work
 * in named tasks passed to TaskExecutor.executeSlow. Those tasks call back into the blocking
 * methods here, storeToServer and reportRecoveryError. Purchases pass through verifySignature
 * before they are queued for upload. Server requests carry the account access token, the analytics
 * session id as gid, and device details. After a failed upload, the local purchase record is
 * deleted unless the caller asks to keep it.
 */
package com.norsato.billing.api;

import android.os.Build;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.norsato.billing.BillingBean;
import com.norsato.billing.BillingUrls;
import com.norsato.billing.SignatureVerifier;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.LocationUtils;
import com.norsato.util.RequestSigner;
import com.norsato.util.TaskExecutor;
import com.renvozo.grace.http.HttpClient;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.appinfo.app.AppVersion;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.FilterDatabase;
import com.niuniu.beautycam.R;

import app.config.SubscribeStore;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BillingHelper {

    /**
     * Log tag for this class; getTag exposes it to the store and sync tasks in this package.
     */
    private static final String TAG = "h";
    private static final String ACCESS_TOKEN_KEY = "access_token";
    private static final String PRODUCT_ID_KEY = "product_id";
    private static final String APP_ID_KEY = "app_id";
    private static final String GID_KEY = "gid";
    /**
     * Has the same value as SOURCE_RECOVERY. In reportRecoveryError, a report with source 1 skips
     * the analytics event and a report with source 2 logs it.
     */
    private static final int SOURCE_LEGACY = 1;
    private static final int HTTP_OK = 200;

    /**
     * Source codes passed to reportRecoveryError and its task wrapper.
     */
    public static final int SOURCE_RECOVERY = 1;
    public static final int SOURCE_RESTORE = 2;

    /**
     * Source-retained marker that lets lint restrict an int to the two source codes above; it
     * leaves nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SOURCE_RECOVERY, SOURCE_RESTORE})
    public @interface ErrorCodeType {}

    static String getTag() {
        return TAG;
    }

    /**
     * Blocking form POST of a restore failure. Call it from a background thread, as
     * ReportRecoveryErrorTask does, because OkHttp's execute waits for the network. A null or
     * empty message sends nothing, and any exception while building or sending is caught and
     * printed, not thrown.
     */
    public static void reportRecoveryError(int source, int errorCode, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String startMessage = ">>>reportRecoveryError start: " + BillingUrls.getReportRecoveryErrorUrl();
        // Only a source other than 1 also records an analytics event carrying the message, so
        // SOURCE_RESTORE reports are counted there as well.
        if (source != SOURCE_LEGACY) {
            MtAnalyticsAgent.logEventKeyValue("restore_server_fail", "失败原因", message);
        }
        HashMap<String, String> param = new HashMap<>(16);
        param.put(BillingHelper.ACCESS_TOKEN_KEY, AccountSdkFacade.getAccessTokenOf(AccountSdkFacade.getSessionToken()));
        param.put(BillingHelper.APP_ID_KEY, "YOUR_APP_ID");
        param.put(BillingHelper.GID_KEY, MtAnalyticsAgent.getSessionId());
        // equipment_id falls back to an empty string when there is no session id, while gid above
        // takes the raw value.
        String sessionId = MtAnalyticsAgent.getSessionId() == null ? "" : MtAnalyticsAgent.getSessionId();
        param.put("equipment_id", sessionId);
        // The device model is reduced to printable ASCII before it is put into the form.
        param.put("equipment", filterPrintable(Build.MODEL));
        param.put("os_version", Build.VERSION.RELEASE);
        param.put("version", AppVersion.getVersionName() + "");
        param.put("country_code", LocationUtils.getLocation(BaseApplication.getApplication()).getCountry_code());
        param.put("err_message", message);
        param.put("err_code", String.valueOf(errorCode));
        try {
            // A fresh client is built for each report, with redirects followed and no retry after
            // a failed connection.
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder.connectTimeout(20, TimeUnit.MILLISECONDS);
            okHttpClientBuilder.readTimeout(20, TimeUnit.MILLISECONDS);
            okHttpClientBuilder.writeTimeout(20, TimeUnit.MILLISECONDS);
            okHttpClientBuilder.followRedirects(true);
            okHttpClientBuilder.followSslRedirects(true);
            okHttpClientBuilder.retryOnConnectionFailure(false);
            OkHttpClient okHttpClient = okHttpClientBuilder.build();

            FormBody.Builder builder = new FormBody.Builder();
            // Every parameter in the map becomes one form field; HashMap order decides the field
            // order.
            for (Map.Entry<String, String> p : param.entrySet()) {
                if (p != null) {
                    builder.add(p.getKey(), p.getValue());
                }
            }
            FormBody body = builder.build();
            Request okHttpRequest = new Request.Builder()
                    .url(BillingUrls.getReportRecoveryErrorUrl())
                    .headers(RequestSigner.getSignedHeaders())
                    .post(body)
                    .build();
            // Synchronous call: the thread blocks until a response arrives or a timeout throws
            // into the catch below.
            Response response = okHttpClient.newCall(okHttpRequest).execute();
            if (response != null && response.isSuccessful()) {
            }
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
    }

    /**
     * Queues a CheckPurchaseStatusTask, which asks the server about this sku and answers through
     * the callback.
     */
    public static void checkPurchaseStatus(String sku, PurchaseStatusCallback callback) {
        TaskExecutor.executeSlow(new CheckPurchaseStatusTask("CheckPurchaseStatusTask", sku, callback));
    }

    /**
     * Queues a RestoreTask; the callback receives the restored sku list or onFailure.
     */
    public static void restore(RestoreCallback callback) {
        TaskExecutor.executeSlow(new RestoreTask("RestoreTask", callback));
    }

    /**
     * Reads the purchases BillingClient holds for the type without a network round trip. It always
     * returns a new list: a non-zero response code (0 is OK in BillingClient) or a null list gives
     * an empty list, never null.
     */
    public static List<Purchase> queryPurchases(BillingClient billingClient, String type) {
        List<Purchase> purchaseList = new ArrayList<>();
        Purchase.PurchasesResult queryResult = billingClient.queryPurchases(type);
        List<Purchase> result = queryResult.getPurchasesList();
        if (queryResult.getResponseCode() == 0 && result != null) {
            purchaseList.addAll(result);
        }
        return purchaseList;
    }

    /**
     * Asynchronous. An empty sku logs and returns at once. After the history query succeeds, it
     * reads the cached purchases, keeps the verified ones, and queues an upload for the first
     * purchase whose skus contain the given sku.
     */
    public static void syncPurchaseBySku(final String sku, final BillingClient billingClient, final String type) {
        if (TextUtils.isEmpty(sku)) {
            Debug.d(TAG, "购买记录存储服务器失败");
            return;
        }
        billingClient.queryPurchaseHistoryAsync(type, (status, list) -> {
            if (status.getResponseCode() == 0) {
                List<Purchase> purchaseList = new ArrayList<>();
                for (Purchase purchase : queryPurchases(billingClient, type)) {
                    addVerifiedPurchase(purchase, purchaseList);
                }

                for (Purchase purchase : purchaseList) {
                    // Only the first matching purchase is uploaded; the return ends the listener,
                    // so later matches are ignored.
                    if (purchase.getSkus().contains(sku)) {
                        try {
                            // A BillingBean built from the raw JSON and signature may throw; that
                            // is printed and the loop still ends.
                            final BillingBean bean = new BillingBean(type, purchase.getOriginalJson(), purchase.getSignature());
                            bean.setAccessToken(AccountSdkFacade.getAccessTokenOf(AccountSdkFacade.getSessionToken()));
                            TaskExecutor.executeSlow(new SyncPurchaseTask("购买记录存储到服务端", bean));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
            } else {
                Debug.d(TAG, "购买记录存储服务器失败");
                return;
            }
        });
    }

    /**
     * A null purchase is ignored. Otherwise the upload runs on the executor with keepRecord false,
     * so a failed upload removes the local record.
     */
    public static void storePurchaseToServer(Purchase purchase, String type) {
        if (purchase != null) {
            try {
                final BillingBean bean = new BillingBean(type, purchase.getOriginalJson(), purchase.getSignature());
                bean.setAccessToken(AccountSdkFacade.getAccessTokenOf(AccountSdkFacade.getSessionToken()));
                TaskExecutor.executeSlow(new StorePurchaseTask("购买记录存储到服务端", bean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks the purchase JSON against its signature using the base64 public key from string
     * resources. An IOException counts as a failed check; other exceptions reach the caller.
     */
    public static boolean verifySignature(String purchaseData, String signData) {
        boolean verify;
        try {
            verify = SignatureVerifier.verify(BaseApplication.getApplication().getString(R.string.google_play_base64),
                    purchaseData, signData);
        } catch (IOException e) {
            verify = false;
            e.printStackTrace();
        }
        return verify;
    }



    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     */
    public static void addVerifiedPurchase(Purchase purchase, List<Purchase> border) {
        if (!verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
            Log.i(TAG, "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            return;
        }
        Log.d(TAG, "Got a verified purchase: " + purchase);
        border.add(purchase);
    }

    /**
     * Queues a ManualUnlockTask, which reads the VIP expiry from the server and stores it.
     */
    public static void manualUnlock() {
        TaskExecutor.executeSlow(new ManualUnlockTask("ManualUnlockTask"));
    }


    /**
     * Same filter as addVerifiedPurchase, applied to purchase history records.
     */
    public static void addVerifiedRecord(PurchaseHistoryRecord record, List<PurchaseHistoryRecord> border) {
        if (!verifySignature(record.getOriginalJson(), record.getSignature())) {
            Log.i(TAG, "Got a purchase: " + record + "; but signature is bad. Skipping...");
            return;
        }
        Log.d(TAG, "Got a verified purchase: " + record);
        border.add(record);
    }

    /**
     * A null bean, or one with no access token, leaves the database untouched.
     */
    static void deletePurchaseRecord(BillingBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getAccessToken())) {
            FilterDatabase.getInstance(BaseApplication.getApplication()).delete(bean);
        }
    }

    /**
     * Blocking upload of one purchase. It returns true only for HTTP 200. A null or non-200
     * response returns false and, when keepRecord is false, deletes the local record. Exceptions
     * are not caught here; the store and sync tasks catch them.
     */
    public static boolean storeToServer(BillingBean bean, boolean keepRecord) {
        if (bean == null) {
            return false;
        }
        String startMessage = ">>>Store2ServerSync start: " + BillingUrls.getStoreUrl();
        HashMap<String, String> param = new HashMap<>(16);
        param.put(BillingHelper.ACCESS_TOKEN_KEY, bean.getAccessToken());
        String sessionId = MtAnalyticsAgent.getSessionId();
        param.put(BillingHelper.GID_KEY, sessionId);
        param.put("receipt", bean.getReceipt());
        param.put("signature", bean.getSignature());
        param.put("app_id", "YOUR_APP_ID");
        param.put("equipment", filterPrintable(Build.MODEL));
        param.put("equipment_id", sessionId);
        param.put("os_version", Build.VERSION.RELEASE);
        param.put("version", AppVersion.getVersionName() + "");
        param.put("country_code", LocationUtils.getLocation(BaseApplication.getApplication()).getCountry_code());
        // Subscriptions also send the stored expiry in seconds: a stored 1700000000000 ms becomes
        // "1700000000".
        if ("subs".equals(bean.getType())) {
            param.put("expiry_date", SubscribeStore.getExpiryTime() / 1000 + "");
            String expiryMessage = ">>>Store2Server expiry_date：" + param.get("expiry_date");
        }

        HttpRequest request = new HttpRequest("POST", BillingUrls.getStoreUrl(), RequestSigner.getHeaders(), param);
        HttpResponse response = HttpClient.getInstance().execute(request);
        if (response != null && response.getCode() == HTTP_OK) {
            String resultMessage = ">>>Store2Server result : sku=" + bean.getSku() + " result=" + response.getBodyString();
            return true;
        } else {
            if (response != null) {
                String codeMessage = ">>>Store2Server code=" + response.getCode();
                String bodyMessage = ">>>Store2Server body=" + response.getBodyString();
            }
            // keepRecord lets a caller retry later from the saved record instead of losing it
            // after a failed upload.
            if (!keepRecord) {
                BillingHelper.deletePurchaseRecord(bean);
            }
            return false;
        }
    }

    /**
     * Asynchronous form of reportRecoveryError. An empty message is dropped here, before a task is
     * queued.
     */
    public static void reportRecoveryErrorTask(int source, int errorCode, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        TaskExecutor.executeSlow(new ReportRecoveryErrorTask("ReportRecoveryErrorTask", source, errorCode, message));
    }

    /**
     * Keeps only characters 32 to 126, so "Pixel\t7" becomes "Pixel7". If nothing is left, the
     * result is "UNKOWN", spelled that way. A null str throws NullPointerException at length().
     */
    private static String filterPrintable(String str) {
        StringBuilder sb = new StringBuilder();

        int len = str.length();
        for (int i = 0; i < len; i++) {
            char ch = str.charAt(i);
            if (ch <= 31 || ch >= 127) {
                sb.append("");
            } else {
                sb.append(ch);
            }

        }
        if (sb.length() == 0) { //防止经过替换不可见字符之后字符串长度为0
            sb.append("UNKOWN");
        }
        String result = sb.toString();
        return result;
    }

    /**
     * Result of checkPurchaseStatus for the sku that was asked about.
     */
    public interface PurchaseStatusCallback {

        void onPurchased(String sku);

        void onNotPurchased(String sku);

        void onError(String sku);
    }

    /**
     * onRestored receives only a non-empty sku list; an empty list or any error reaches onFailure.
     */
    public interface RestoreCallback {

        void onRestored(List<String> skuList);

        void onFailure();
    }
}
