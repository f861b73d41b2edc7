// Stand-in for the maker's account SDK class com.renvozo.library.account.bean.AccountSdkLoginDataBean: options for
// opening the sign-in page.
package com.renvozo.library.account.bean;

public class AccountSdkLoginDataBean {
    public String extraParams;
    public boolean fullScreen;
}
