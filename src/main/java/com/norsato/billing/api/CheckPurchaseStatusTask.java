/*
 * Background task that asks the billing server whether the current account has bought one sku and
 * turns the answer into a callback. The request sends the access token, sku, app id and session id
 * as signed parameters. A parsed purchase status of 1 means purchased. A null or non-200 response
 * and any exception, including a JSON parse failure or missing data, go to onError.
 */
package com.norsato.billing.api;

import com.norsato.billing.BillingUrls;
import com.norsato.billing.bean.PurchaseStatusInfo;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.RequestSigner;
import com.norsato.util.task.NamedTask;
import com.renvozo.grace.http.HttpClient;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.webview.utils.GsonUtils;

import java.util.HashMap;

final class CheckPurchaseStatusTask extends NamedTask {

  final String sku;

  final BillingHelper.PurchaseStatusCallback callback;

  CheckPurchaseStatusTask(String name, String sku, BillingHelper.PurchaseStatusCallback callback) {
      super(name);
      this.sku = sku;
      this.callback = callback;

  }

  @Override
  public void execute() {
      String startMessage = ">>>Check purchase status start: " + BillingUrls.getCheckPurchaseUrl();
      HashMap<String, String> param = new HashMap<>(16);
      param.put("access_token", AccountSdkFacade.getAccessTokenOf(AccountSdkFacade.getSessionToken()));
      param.put("product_id", sku);
      param.put("app_id", "YOUR_APP_ID");
      param.put("gid", MtAnalyticsAgent.getSessionId());
      // signParams takes the URL as well as the map, so the signature is tied to this endpoint.
      HttpRequest request = new HttpRequest("POST", BillingUrls.getCheckPurchaseUrl(), RequestSigner.getHeaders(), RequestSigner.signParams(BillingUrls.getCheckPurchaseUrl(), param));
      try {
          HttpResponse response = HttpClient.getInstance().execute(request);
          if (response != null && response.getCode() == 200) {
              final String result = response.getBodyString();
              String resultMessage = ">>>Check purchase status result : sku=" + sku + " result=" + result;
              PurchaseStatusInfo info = GsonUtils.getGson().fromJson(result, PurchaseStatusInfo.class);
              // Any status other than 1, or a body that parses to null, is treated as not
              // purchased. A null data object throws instead and ends in onError.
              if (info != null && info.getData().getPurchaseStatus() == 1) {
                  callback.onPurchased(sku);
              } else {
                  callback.onNotPurchased(sku);
              }
          } else {
              if (response != null) {
                  String codeMessage = ">>>Check purchase code=" + response.getCode();
                  String bodyMessage = ">>>Check purchase body=" + response.getBodyString();
              }
              // The code and body strings are built but only onError reaches the caller.
              callback.onError(sku);
          }
      } catch (Exception e) {
          e.printStackTrace();
          e.toString();
          callback.onError(sku);
      }
  }
}
