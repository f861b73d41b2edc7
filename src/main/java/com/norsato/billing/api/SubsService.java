/*
 * Blocking and queued calls to the billing server for subscription details and subscription
 * display config. The fetch methods do the HTTP call on the calling thread. The request methods
 * queue tasks that call those fetch methods on the task executor. Every outcome ends in one
 * callback method. A non-empty 200 body is parsed with Gson and passed on. An empty body, a null
 * or non-200 response, and any exception, including a parse error, give onFailure. Subscription
 * info uses a signed POST with package name, product id and purchase token. Config uses a GET
 * whose query carries app id, locale code and country code.
 */
package com.norsato.billing.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.billing.BillingUrls;
import com.norsato.billing.bean.SubConfigInfo;
import com.norsato.billing.bean.SubInfo;
import com.norsato.util.LanguageHelper;
import com.norsato.util.LocationUtils;
import com.norsato.util.RequestSigner;
import com.norsato.util.TaskExecutor;
import com.renvozo.grace.http.HttpClient;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.appinfo.app.AppVersion;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.GsonUtils;

import java.util.HashMap;

public class SubsService {

    private static final String TAG = "SubsService";
    private static final int HTTP_OK = 200;
    private static final String PACKAGE_NAME_KEY = "package_name";
    private static final String PURCHASE_TOKEN_KEY = "purchase_token";
    private static final String PRODUCT_ID_KEY = "product_id";

    /**
     * async true queues a task and returns at once; false blocks the calling thread until the
     * callback has run.
     */
    public static void getSubscriptionInfo(String productId, String purchaseToken, final @NonNull SubInfoCallback callback, boolean async) {
        if (async) {
            requestSubscriptionInfo(productId, purchaseToken, callback);
        } else {
            fetchSubscriptionInfo(productId, purchaseToken, callback);
        }
    }

    /**
     * An empty product id or purchase token fails at once without a request.
     */
    public static void fetchSubscriptionInfo(String productId, String purchaseToken, final @NonNull SubInfoCallback callback) {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(purchaseToken)) {
            callback.onFailure();
            return;
        }
        String url = BillingUrls.getSubsInfoUrl();
        Debug.h(TAG, "Subs Info Start :" + url);
        HashMap<String, String> param = new HashMap<>(8);
        param.put(SubsService.PACKAGE_NAME_KEY, AppVersion.getPackageName());
        param.put(SubsService.PRODUCT_ID_KEY, productId);
        param.put(SubsService.PURCHASE_TOKEN_KEY, purchaseToken);
        // signParams takes the URL and the map, so the signature is tied to this endpoint.
        HttpRequest request = new HttpRequest("POST", url, RequestSigner.getHeaders(), RequestSigner.signParams(url, param));
        try {
            HttpResponse result = HttpClient.getInstance().execute(request);
            if (result != null && result.getCode() == SubsService.HTTP_OK) {
                String escapeData = result.getBodyString();
                Debug.h(TAG, "Subs Info Result : " + escapeData);
                // The parsed object is passed on without a null check, so a body that parses to
                // null reaches onInfoLoaded as null.
                if (!TextUtils.isEmpty(escapeData)) {
                    SubInfo info = GsonUtils.getGson().fromJson(escapeData, SubInfo.class);
                    callback.onInfoLoaded(info);
                } else {
                    callback.onFailure();
                }
            } else {
                Debug.h(TAG, "Subs Info Result : not ok = " + (result != null ? result.getBodyString() : ""));
                callback.onFailure();
            }
        } catch (Exception e) {
            Debug.h(TAG, "Subs Info Result : exception = " + e.toString());
            e.printStackTrace();
            callback.onFailure();
        }
    }

    /**
     * Returns at once; the fetch runs later on the task executor.
     */
    public static void requestSubscriptionInfo(String productId, String purchaseToken, final @NonNull SubInfoCallback callback) {
        TaskExecutor.executeSlow(new GetSubscriptionInfoTask("GetSubscriptionInfoTask", productId, purchaseToken, callback));
    }

    /**
     * Queues fetchSubsConfig on the task executor.
     */
    public static void requestManagementData(final @NonNull SubConfigCallback callback) {
        TaskExecutor.executeSlow(new GetSubsManagementDataTask("GetSubsManagementDataTask", callback));
    }

    /**
     * Builds the query by hand, without URL encoding, in the order app id, locale code, country
     * code.
     */
    public static void fetchSubsConfig(final @NonNull SubConfigCallback callback) {
        StringBuilder param = new StringBuilder();
        param.append(BillingUrls.getSubsConfigUrl());
        param.append("?app_id=");
        param.append("YOUR_APP_ID");
        param.append("&lang=");
        param.append(LanguageHelper.getLocaleCode(BaseApplication.getApplication(), true));
        param.append("&country_code=");
        param.append(LocationUtils.getLocation(BaseApplication.getApplication()).getCountry_code());
        Debug.h(TAG, "Subs Config Start : " + param.toString());
        HttpRequest request = new HttpRequest("GET", param.toString(), RequestSigner.getHeaders());
        try {
            HttpResponse result = HttpClient.getInstance().execute(request);
            if (result != null && result.getCode() == SubsService.HTTP_OK) {
                String escapeData = result.getBodyString();
                Debug.h(TAG, "Subs Config Result : " + escapeData);
                // As with subscription info, a non-empty body is parsed and passed on without a
                // null check.
                if (!TextUtils.isEmpty(escapeData)) {
                    SubConfigInfo info = GsonUtils.getGson().fromJson(escapeData, SubConfigInfo.class);
                    callback.onConfigLoaded(info);
                } else {
                    callback.onFailure();
                }
            } else {
                Debug.h(TAG, "Subs Config Result : not ok = " + (result != null ? result.getBodyString() : ""));
                callback.onFailure();
            }
        } catch (Exception e) {
            Debug.h(TAG, "Subs Config Result : exception = " + e.toString());
            e.printStackTrace();
            callback.onFailure();
        }
    }

    /**
     * Receives one subscription's details from fetchSubscriptionInfo.
     */
    public interface SubInfoCallback {

        void onInfoLoaded(SubInfo info);

        void onFailure();
    }

    /**
     * Receives the subscription display config from fetchSubsConfig.
     */
    public interface SubConfigCallback {

        void onConfigLoaded(SubConfigInfo info);

        void onFailure();
    }
}
