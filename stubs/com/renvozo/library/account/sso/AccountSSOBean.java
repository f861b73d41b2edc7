// Stand-in for the maker's account SDK class com.renvozo.library.account.sso.AccountSSOBean: a single-sign-on record shared between the maker's apps (encrypted token and client id).
package com.renvozo.library.account.sso;

import java.io.Serializable;

public class AccountSSOBean implements Serializable {
    private String access_token;
    private String client_id;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }
}
