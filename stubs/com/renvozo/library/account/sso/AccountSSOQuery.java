// Stand-in for the maker's account SDK class com.renvozo.library.account.sso.AccountSSOQuery: which app's single-sign-on record to read.
package com.renvozo.library.account.sso;

import java.io.Serializable;

public class AccountSSOQuery implements Serializable {
    private String package_name;
    private String client_id;

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }
}
