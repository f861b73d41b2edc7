/*
 * Background task that asks the billing server which skus the current account owns and hands them
 * to the callback. The request sends the access token, app id and session id as signed parameters.
 * On HTTP 200 a non-empty purchase list goes to onRestored and anything else to onFailure. A null
 * or non-200 response and any exception are also reported through reportRecoveryError with
 * SOURCE_RESTORE before onFailure.
 */
package com.norsato.billing.api;

import com.norsato.billing.BillingUrls;
import com.norsato.billing.bean.RestoreInfo;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.RequestSigner;
import com.norsato.util.task.NamedTask;
import com.renvozo.grace.http.HttpClient;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.webview.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;

final class RestoreTask extends NamedTask {

    final BillingHelper.RestoreCallback callback;

    RestoreTask(String name, BillingHelper.RestoreCallback callback) {
        super(name);
        this.callback = callback;
    }

    @Override
    public void execute() {
        String startMessage = ">>>Restore start: " + BillingUrls.getRestoreUrl();
        HashMap<String, String> param = new HashMap<>(16);
        param.put("access_token", AccountSdkFacade.getAccessTokenOf(AccountSdkFacade.getSessionToken()));
        param.put("app_id", "YOUR_APP_ID");
        param.put("gid", MtAnalyticsAgent.getSessionId());
        HttpRequest request = new HttpRequest("POST", BillingUrls.getRestoreUrl(), RequestSigner.getHeaders(), RequestSigner.signParams(BillingUrls.getRestoreUrl(), param));
        try {
            HttpResponse response = HttpClient.getInstance().execute(request);
            if (response != null && response.getCode() == 200) {
                final String result = response.getBodyString();
                String resultMessage = ">>>Restore result :" + result;
                RestoreInfo restoreInfo = GsonUtils.getGson().fromJson(result, RestoreInfo.class);
                // A body that parses to null, or that has no data object, throws here and ends in
                // the catch, which reports it and calls onFailure.
                List<String> info = restoreInfo.getData().getPurchaseList();
                // A null or empty list from a successful response calls onFailure but sends no
                // error report.
                if (info != null && !info.isEmpty()) {
                    callback.onRestored(info);
                } else {
                    callback.onFailure();
                }
            } else {
                // Code -1 stands for a null response; otherwise the real HTTP code and body are
                // reported.
                if (response == null) {
                    BillingHelper.reportRecoveryError(BillingHelper.SOURCE_RESTORE, -1, "Response is null");
                } else {
                    BillingHelper.reportRecoveryError(BillingHelper.SOURCE_RESTORE, response.getCode(), response.getBodyString());
                }
                callback.onFailure();
            }
        } catch (Exception e) {
            BillingHelper.reportRecoveryError(BillingHelper.SOURCE_RESTORE, -1, "Restore from Server - Exception:" + e.getMessage());
            e.toString();
            callback.onFailure();
        }
    }
}
