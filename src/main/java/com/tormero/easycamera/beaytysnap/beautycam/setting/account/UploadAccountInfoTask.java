/*
 * Sends an AccountInfo to the account server in the background and, on success, makes the server's
 * reply the cached and stored account data. It builds a signed POST holding the access token and
 * profile fields. It uses the update endpoint only when AccountModel holds data for a registered
 * account, and the create endpoint otherwise. Code 0 replaces accountData with the parsed data
 * JSON, persists that JSON and sets accountInfo to the uploaded object before notifying. Other
 * codes pass the server's msg to onError, a null response or any exception reports -1 with the
 * network-error string, and every callback call is skipped when the callback is null.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.norsato.util.RequestSigner;
import com.norsato.util.task.NamedTask;
import com.renvozo.grace.http.BaseHttpClient;
import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.grace.http.BaseHttpResponse;
import com.renvozo.library.account.open.AccountSdkOpenApi;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.a.ResourceLookup;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.SharedGson;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.bean.AccountInfo;

import java.util.HashMap;

import org.json.JSONObject;

import app.config.AccountConfig;

class UploadAccountInfoTask extends NamedTask {
    UploadAccountInfoTask(AccountModel accountModel, String taskName, AccountInfo accountInfo, Context context, AccountContract.AccountModel.AccountInfoCallback accountInfoCallback) {
        super(taskName);
        this.accountModel = accountModel;
        this.info = accountInfo;
        this.context = context;
        this.callback = accountInfoCallback;
    }

    @Override
    public void run() {
        HashMap hashMap = new HashMap(16);
        hashMap.put("access_token", AccountSdkOpenApi.getAccessToken(AccountSdkOpenApi.getCurrentLoginJson()));
        hashMap.put("screen_name", this.info.getScreenName());
        // Only http or https avatars are sent; a local path or empty value leaves the avatar field
        // out of the request.
        if (URLUtil.isHttpUrl(this.info.getAvatar()) || URLUtil.isHttpsUrl(this.info.getAvatar())) {
            hashMap.put("avatar", this.info.getAvatar());
        }
        String genderCode = this.info.getGenderCode();
        if (!TextUtils.isEmpty(genderCode)) {
            hashMap.put("gender", genderCode);
        }
        String formatBirthDate = this.info.formatBirthDate();
        if (!TextUtils.isEmpty(formatBirthDate)) {
            hashMap.put("birth_date", formatBirthDate);
        }
        // Region ids of 0 count as unset and are omitted. For example, country 12 is sent as "12",
        // while province 0 is left out.
        if (this.info.getCountry() != 0) {
            hashMap.put("country_id", this.info.getCountry() + "");
        }
        if (this.info.getProvince() != 0) {
            hashMap.put("province_id", this.info.getProvince() + "");
        }
        if (this.info.getCity() != 0) {
            hashMap.put("city_id", this.info.getCity() + "");
        }
        // race and skin_tone are sent on every request, even when zero, unlike the region ids.
        hashMap.put("race", this.info.getRace() + "");
        hashMap.put("skin_tone", this.info.getSkinTone() + "");
        String uploadUrl;
        // A null accountData counts as unregistered, so the create URL is used when nothing is
        // cached.
        if (this.accountModel.accountData == null || !this.accountModel.accountData.isRegistered()) {
            uploadUrl = this.accountModel.getCreateUrl(this.context);
        } else {
            uploadUrl = this.accountModel.getUpdateUrl(this.context);
        }
        StringBuilder upload_url_str = new StringBuilder();
        upload_url_str.append("upload_url:");
        upload_url_str.append(uploadUrl);
        upload_url_str.append("---");
        upload_url_str.append(this.accountModel.accountData != null ? Boolean.valueOf(this.accountModel.accountData.isRegistered()) : "null");
        Debug.h("AccountModel", upload_url_str.toString());
        // Signed against uploadUrl without the appended soft_id and app_ver query, while the
        // request goes to the appended URL.
        BaseHttpRequest request = new BaseHttpRequest("POST", this.accountModel.appendAppParams(uploadUrl), RequestSigner.defaultHeaders(), RequestSigner.buildSignedBody(uploadUrl, hashMap));
        try {
            BaseHttpResponse response = BaseHttpClient.c().a(request);
            String str8;
            if (response != null) {
                str8 = response.e();
                StringBuilder upload_result_str = new StringBuilder();
                upload_result_str.append("upload_result:");
                upload_result_str.append(str8);
                Debug.d("AccountModel", upload_result_str.toString());
                JSONObject jSONObject = new JSONObject(str8);
                int code = jSONObject.getInt("code");
                if (code == 0) {
                    // From here on, uploadUrl holds the data JSON rather than a URL.
                    uploadUrl = jSONObject.getString("data");
                    this.accountModel.accountData = SharedGson.gson().fromJson(uploadUrl, AccountData.class);
                    AccountConfig.setServerData(BaseApplication.getApplication(), uploadUrl);
                    // The cached AccountInfo is the uploaded object rather than one rebuilt from
                    // the reply, so it keeps the caller's fields, such as a non-http avatar path.
                    this.accountModel.accountInfo = this.info;
                    if (this.callback != null) {
                        this.callback.onAccountInfoLoaded(this.info);
                    }
                } else {
                    str8 = jSONObject.getString("msg");
                    if (this.callback != null) {
                        this.callback.onError(code, str8);
                    }
                }
            } else if (this.callback != null) {
                this.callback.onError(-1, ResourceLookup.getString(R.string.error_network));
            }
        } catch (Exception e) {
            // Malformed JSON, a missing code, data or msg key, and transport failures all land
            // here and are reported with the same generic network error.
            Debug.c(e);
            if (this.callback != null) {
                this.callback.onError(-1, ResourceLookup.getString(R.string.error_network));
            }
        }
    }

    final AccountContract.AccountModel.AccountInfoCallback callback;
    final Context context;
    final AccountInfo info;
    final AccountModel accountModel;
}
