/*
 * Fetches the current user's profile from the show_current endpoint in the background and installs
 * it in AccountModel. It clears all cached and stored account data first, then posts a signed
 * request carrying the SDK access token. On code 0 it parses data into AccountData, forces an
 * AccountInfo rebuild, notifies the callback, and only then persists the raw JSON. Non-zero codes
 * report the server's msg, while a null response or any exception reports -1 with an empty
 * message.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import android.content.Context;

import com.norsato.util.RequestSigner;
import com.norsato.util.task.NamedTask;
import com.renvozo.grace.http.BaseHttpClient;
import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.grace.http.BaseHttpResponse;
import com.renvozo.library.account.open.AccountSdkOpenApi;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.SharedGson;

import java.util.HashMap;

import org.json.JSONObject;

import app.config.AccountConfig;

class LoadServerAccountDataTask extends NamedTask {
    LoadServerAccountDataTask(AccountModel accountModel, String taskName, Context context, AccountContract.AccountModel.AccountDataCallback accountDataCallback) {
        super(taskName);
        this.accountModel = accountModel;
        this.context = context;
        this.callback = accountDataCallback;
    }

    @Override
    public void run() {
        // Clearing up front means a failed request leaves memory and storage empty rather than
        // still holding the previous account.
        accountModel.clearAccountCache();
        HashMap hashMap = new HashMap(8);
        hashMap.put("access_token", AccountSdkOpenApi.getAccessToken(AccountSdkOpenApi.getCurrentLoginJson()));
        StringBuilder params_str = new StringBuilder();
        params_str.append("params:");
        // Only the parameter names are logged; the values hold the access token.
        params_str.append(hashMap.keySet());
        Debug.h("AccountModel", params_str.toString());
        String url = accountModel.getShowCurrentUrl(this.context);
        // The body is signed against the URL without the query string, while the request itself
        // goes to the URL with soft_id and app_ver appended.
        BaseHttpRequest request = new BaseHttpRequest("POST", accountModel.appendAppParams(url), RequestSigner.defaultHeaders(), RequestSigner.buildSignedBody(url, hashMap));
        try {
            BaseHttpResponse response = BaseHttpClient.c().a(request);
            String responseText;
            if (response != null) {
                responseText = response.e();
                StringBuilder load_server_data_str = new StringBuilder();
                load_server_data_str.append("load_server_data:");
                load_server_data_str.append(responseText);
                Debug.d("AccountModel", load_server_data_str.toString());
                JSONObject jSONObject = new JSONObject(responseText);
                int code = jSONObject.getInt("code");
                if (code == 0) {
                    responseText = jSONObject.getString("data");
                    accountModel.accountData = SharedGson.gson().fromJson(responseText, AccountData.class);
                    // forceRefresh makes the rebuild happen even if an AccountInfo was cached
                    // again since the clear. With accountData now set, it takes the
                    // SOURCE_ACCOUNT_DATA path.
                    accountModel.refreshAccountInfo(null, true);
                    callback.onAccountDataLoaded(accountModel.accountData);
                    // Persisting comes after the callback. If the callback throws, the new JSON is
                    // not saved, and the catch below then also reports onError(-1).
                    AccountConfig.setServerData(BaseApplication.getApplication(), responseText);
                } else {
                    responseText = jSONObject.getString("msg");
                    callback.onError(code, responseText);
                }
            } else {
                callback.onError(-1, "");
            }
        } catch (Exception e) {
            Debug.c(e);
            callback.onError(-1, "");
        }
    }

    final AccountContract.AccountModel.AccountDataCallback callback;
    final Context context;
    final AccountModel accountModel;
}
