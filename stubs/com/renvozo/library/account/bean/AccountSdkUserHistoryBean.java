// Stand-in for the maker's account SDK class com.renvozo.library.account.bean.AccountSdkUserHistoryBean: the last
// account signed in on this device (its phone number).
package com.renvozo.library.account.bean;

public class AccountSdkUserHistoryBean {
    private String phone;
    private String screen_name;

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getScreen_name() { return screen_name; }
}
