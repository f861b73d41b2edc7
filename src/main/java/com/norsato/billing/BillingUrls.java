package com.norsato.billing;

import com.niuniu.beautycam.R;
import com.norsato.util.ResourceUtils;

/**
 * Addresses of the billing server's endpoints, under the billing_server_url setting.
 */
public class BillingUrls {

    /**
     * Read on every call, so a changed setting applies to the next request. The paths below start
     * with "/", so the setting should not end with one.
     */
    public static String getHost() {
        return ResourceUtils.getSetting(R.string.billing_server_url);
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
