package com.norsato.billing;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;

/**
 * Addresses of the billing server's endpoints. The host is a setting ("BillingUrls"/"HOST"), so it
 * can point at another server.
 */
public class BillingUrls {

    private static final String DEFAULT_HOST = "https://api-intl.billing.example";

    public static String getHost() {
        Context context = BaseApplication.getApplication();
        if (context == null) {
            return DEFAULT_HOST;
        }
        return context.getSharedPreferences("BillingUrls", Context.MODE_PRIVATE).getString("HOST", DEFAULT_HOST);
    }

    public static void setHost(Context context, String host) {
        context.getSharedPreferences("BillingUrls", Context.MODE_PRIVATE).edit().putString("HOST", host).apply();
    }

    public static String getSubsInfoUrl() {
        return getHost() + "/v1/subscription/info.json";
    }

    public static String getSubsConfigUrl() {
        return getHost() + "/v1/subscription/config.json";
    }

    public static String getManualUnlockUrl() {
        return getHost() + "/v1/purchase/manual_unlock.json";
    }

    public static String getCheckPurchaseUrl() {
        return getHost() + "/v1/purchase/status.json";
    }

    public static String getRestoreUrl() {
        return getHost() + "/v1/purchase/restore.json";
    }

    public static String getReportRecoveryErrorUrl() {
        return getHost() + "/v1/purchase/report_error.json";
    }

    public static String getStoreUrl() {
        return getHost() + "/v1/purchase/store.json";
    }
}
