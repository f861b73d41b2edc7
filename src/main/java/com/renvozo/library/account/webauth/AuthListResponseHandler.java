/*
 * Handles the reply to the auth list request that WebAuthManager.fetchAuthList sends. It flattens
 * the reply into one list of auth entries, caches it through WebAuthManager.cacheAuthList and then
 * passes it to the optional callback. Only status 200 is parsed. A meta code of 10104 instead
 * reports a signature failure, using the message the request was built with. Every other outcome,
 * including transport errors, only logs or does nothing, so the callback is not called.
 */
package com.renvozo.library.account.webauth;

import com.google.gson.JsonSyntaxException;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.TextResponseCallback;
import com.renvozo.library.account.bean.AccountAuthBean;
import com.renvozo.library.account.util.AccountSdkJsonUtil;
import com.renvozo.library.account.util.AccountSdkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AuthListResponseHandler extends TextResponseCallback {

    /**
     * Signature data built for the request, kept only so that a 10104 reply can be reported.
     */
    final AccountSdkSigMessage message;
    final WebAuthManager.AuthListCallback callback;

    AuthListResponseHandler(AccountSdkSigMessage message, WebAuthManager.AuthListCallback callback) {
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void onResponse(int statusCode, Map<String, List<String>> headers, String responseBody) {

        if (statusCode == 200) {

            //解析授权数据
            AccountSdkLog.debug("read auth list from online:" + responseBody);

            AccountAuthBean accountAuthBean = null;
            try {
                accountAuthBean = AccountSdkJsonUtil.fromJson(responseBody,
                        AccountAuthBean.class);
            } catch (JsonSyntaxException e) {
                AccountSdkLog.debug("read auth list fail from online: json error");
                e.printStackTrace();
            }

            // Malformed JSON leaves the bean null, so a parse failure ends here with no cache
            // update and no callback.
            if (accountAuthBean == null) {
                return;
            }

            final AccountAuthBean.MetaBean meta = accountAuthBean.getMeta();
            // A missing meta block counts as success, the same as code 0.
            if (meta == null || meta.getCode() == 0) {

                final AccountAuthBean.ResponseBean response = accountAuthBean.getResponse();

                if (response != null) {

                    List<AccountAuthBean.AuthBean> writableList = new ArrayList<AccountAuthBean.AuthBean>();

                    List<AccountAuthBean.Cookies> tempList = response.getData();
                    // Each data entry carries its own cookie list. Null entries and null lists are
                    // skipped and the rest are joined, e.g. entries with 2 and 3 cookies give one
                    // list of 5. A null data list skips both caching and the callback.
                    if (tempList != null) {
                        for (AccountAuthBean.Cookies cookies : tempList) {
                            if (cookies == null || cookies.getCookies() == null) {
                                continue;
                            }
                            writableList.addAll(cookies.getCookies());
                        }

                        // The list is cached before the callback runs, so the callback already
                        // finds it in WebAuthManager. The cache takes it only while its own list
                        // is still empty.
                        WebAuthManager.cacheAuthList(writableList);
                        if (callback != null) {
                            callback.onAuthListLoaded(writableList);
                        }

                    }
                }
            } else if (meta.getCode() == 10104) {
                try {
                    WebAuthManager.reportSigFailure(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onException(HttpRequest request, Exception e) {
        AccountSdkLog.debug(e.toString());
    }
}
