/*
 * Background task that posts a pre-release phrase as a form and stores the server's verdict in
 * PreReleaseConfig. Status and expiry are written only when the call succeeds with code 200 and a
 * body containing success; every other outcome leaves them unchanged. The callback runs in all
 * cases.
 */
package com.renvozo.template.feedback.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.task.NamedTask;
import com.google.gson.Gson;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

final class PreVerifyTask extends NamedTask {
    final String phrase;
    final Context context;
    final PreReleaseConfig.VerifyCallback callback;

    PreVerifyTask(String taskName, String phrase, Context context, PreReleaseConfig.VerifyCallback callback) {

        super(taskName);
        this.phrase = phrase;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void execute() {
        try {
            // An empty phrase sends nothing but still reaches the finally block, so the callback
            // still fires.
            if (!TextUtils.isEmpty(this.phrase)) {
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("phrase_word", this.phrase);
                FormBody formBody = builder.build();
                OkHttpClient httpClient = new OkHttpClient();
                // The debug URL is the default; when the legacy feature is not disabled, it is
                // replaced by the API base URL plus the pre_verify path.
                String verifyUrl = context.getString(R.string.pre_verify_debug);
                if (!AppCommonUtils.isLegacyFeatureDisabled()) {
                    verifyUrl = AppCommonUtils.getApiBaseUrl(context) + context.getString(R.string.pre_verify);
                }
                Debug.logMessage("Domain: " + verifyUrl);
                Request request = new Request.Builder().url(verifyUrl).post(formBody).build();
                Response mResponse = httpClient.newCall(request).execute();
                boolean b = false;

                if (mResponse != null) {
                    if (mResponse.isSuccessful()) {
                        if (mResponse.body() != null) {
                            String responseString = mResponse.body().string();
                            if (mResponse.code() == 200) {
                                if (responseString.contains("success")) {
                                    JSONObject responseObj = new JSONObject(responseString);
                                    String dataObj = responseObj.has("data") ? responseObj.getString("data") : "";
                                    Gson gson = new Gson();
                                    PreVerifyResult verifyResult = gson.fromJson(dataObj, PreVerifyResult.class);
                                    // Status 1 means verified; any other status stores false, and
                                    // the expiry is saved either way.
                                    if (verifyResult.status == 1) {
                                        b = true;
                                    }

                                    PreReleaseConfig.setVerifyStatus(b);
                                    PreReleaseConfig.setVerifyExpireAt(verifyResult.expire_at);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

            // Failures from the network call or the JSON parsing are only logged here.
            Log.d("", e.getMessage());
        } finally {
            // The callback runs even after an exception, so the caller is always notified once.
            if (callback != null) {

                callback.onVerifyFinished();
            }
        }

    }
}
