/*
 * Background task that fetches the account's VIP expiry from the server with a signed-header GET
 * keyed by app id and session id, then stores it in SubscribeStore. A null or non-200 response and
 * any exception are reported through reportRecoveryError with source SOURCE_RESTORE. No caller is
 * told the outcome.
 */
package com.norsato.billing.api;

import com.norsato.billing.BillingUrls;
import com.norsato.billing.bean.ManualUnlockStatusInfo;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.RequestSigner;
import com.norsato.util.task.NamedTask;
import com.renvozo.grace.http.HttpClient;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.utils.GsonUtils;

import app.config.SubscribeStore;

import java.util.HashMap;

final class ManualUnlockTask extends NamedTask {


    ManualUnlockTask(String name) {
        super(name);
    }

    @Override
    public void execute() {
        String startMessage = ">>>Manual Unlock start: " + BillingUrls.getManualUnlockUrl();
        HashMap<String, String> param = new HashMap<>(16);
        param.put("app_id", "YOUR_APP_ID");
        param.put("gid", MtAnalyticsAgent.getSessionId());
        // The query string is built by hand, without URL encoding; the request carries only this
        // URL.
        String urlParam = BillingUrls.getManualUnlockUrl() + "?app_id=YOUR_APP_ID&gid=" + MtAnalyticsAgent.getSessionId();
        HttpRequest request = new HttpRequest("GET", urlParam, RequestSigner.getHeaders());
        try {
            HttpResponse response = HttpClient.getInstance().execute(request);
            if (response != null && response.getCode() == 200) {
                final String result = response.getBodyString();
                String resultMessage = ">>>Manual Unlock result :" + result;
                ManualUnlockStatusInfo manualUnlockStatusInfo = GsonUtils.getGson().fromJson(result, ManualUnlockStatusInfo.class);
                if (manualUnlockStatusInfo != null) {
                    // The server gives seconds and the store keeps milliseconds: 1600000000
                    // becomes 1600000000000. A value of 0 is stored as -1.
                    SubscribeStore.setExpiryTime(BaseApplication.getApplication(), manualUnlockStatusInfo.getVip_expires_date() == 0L ? -1L : (manualUnlockStatusInfo.getVip_expires_date() * 1000L));
                }

            } else {
                // A null response is reported with code -1; otherwise the HTTP code and body are
                // reported.
                if (response == null) {
                    BillingHelper.reportRecoveryError(BillingHelper.SOURCE_RESTORE, -1, "Response is null");
                } else {
                    BillingHelper.reportRecoveryError(BillingHelper.SOURCE_RESTORE, response.getCode(), response.getBodyString());
                }
            }
        } catch (Exception e) {
            // The exception message joins a fixed prefix and is reported with code -1.
            BillingHelper.reportRecoveryError(BillingHelper.SOURCE_RESTORE, -1, "Manual Unlock from Server - Exception:" + e.getMessage());
            e.toString();
        }
    }
}
