// Stand-in for the maker's account SDK class com.renvozo.library.account.bean.AccountSdkWZCertBean: the WeBank
// identity check's parameters.
package com.renvozo.library.account.bean;

public class AccountSdkWZCertBean {
    public String name;
    public String idCardNo;
    public String orderNo;
}
