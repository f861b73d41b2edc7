// Stand-in for the maker's account SDK class com.renvozo.library.account.api.AccountApi: reads the account's info
// from the account server. That server is not available: the result says so.
package com.renvozo.library.account.api;

import com.renvozo.library.account.bean.AccountCommonResult;

public class AccountApi {
    public static AccountCommonResult getAccountInfo(String token) {
        return new AccountCommonResult(false, -1, "Account server not available", null);
    }

    public static AccountCommonResult getAccountInfo(String clientId, String mpida, String session) {
        return getAccountInfo(session);
    }
}
