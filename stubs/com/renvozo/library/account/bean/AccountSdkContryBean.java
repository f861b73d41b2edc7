// Stand-in for the maker's account SDK class com.renvozo.library.account.bean.AccountSdkContryBean: a chosen calling code handed back to the page.
package com.renvozo.library.account.bean;

import java.io.Serializable;

public class AccountSdkContryBean implements Serializable {
    private int country;

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        this.country = country;
    }
}
