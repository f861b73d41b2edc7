// Stand-in for the maker's account SDK class com.renvozo.library.account.bean.AccountCommonResult: a server call's
// outcome (success flag, code, message, body).
package com.renvozo.library.account.bean;

public class AccountCommonResult {
    public final boolean success;
    public final int code;
    public final String message;
    public final String body;

    public AccountCommonResult(boolean success, int code, String message, String body) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.body = body;
    }
}
