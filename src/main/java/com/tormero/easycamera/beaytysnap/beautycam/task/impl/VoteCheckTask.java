/*
 * Use case that POSTs signed headers to a vote-check endpoint and reports success only when the
 * JSON "result" field equals 1. It returns without any callback when the network is unavailable or
 * the account is invalid. Any other result, or any exception from the request or the parsing, ends
 * in onError.
 */
package com.tormero.easycamera.beaytysnap.beautycam.task.impl;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.RequestSigner;
import com.renvozo.grace.http.HttpClient;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.account.open.AccountSdkFacade;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.common.network.NetworkUtils;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;

import java.util.Map;

import org.json.JSONObject;

public class VoteCheckTask extends UseCase<VoteCheckTask.LoggedInRequest, VoteCheckTask.ResponseValue> {

    @Override
    protected void executeUseCase(LoggedInRequest requestValues) {
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
            return;
        }

        if (!AccountSdkFacade.isAccountValid()) {
            return;
        }

        String urlString;
        // isLegacyFeatureDisabled() selects the test host; otherwise the live host is used.
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            urlString = "https://test.api.example/api/vote/msg?type=check";
        } else {
            urlString = "https://api.example/api/vote/msg?type=check";
        }

        // RequestSigner supplies the complete header map sent with the POST.
        Map<String, String> allHeaders = RequestSigner.sign(BaseApplication.getApplication());

        HttpRequest request = new HttpRequest("POST", urlString, allHeaders);
        try {
            HttpClient httpClient = HttpClient.getInstance();
            String jsonStr = httpClient.execute(request).bodyString();
            int allCount = new JSONObject(jsonStr).getInt("result");
            // For example, {"result":1} gives onSuccess and returns, while {"result":0}, a missing
            // field or an unparsable body falls through to onError.
            if (allCount == 1) {
                getCallback().onSuccess(new ResponseValue());
                return;
            }
        } catch (Exception e) {
            Debug.c(e);
        }

        getCallback().onError(lastError);
    }

    public static class LoggedInRequest implements RequestValues {
        private boolean loggedIn;

        public LoggedInRequest(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }

        public boolean getLoggedIn() {
            return loggedIn;
        }
    }

    public static class ResponseValue implements UseCase.ResponseValue {
    }
}
