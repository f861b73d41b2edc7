// Stand-in for the maker's account SDK class com.renvozo.library.account.bean.AccountSdkLoginSuccessBean: one
// account of the device's sign-in history.
package com.renvozo.library.account.bean;

public class AccountSdkLoginSuccessBean {
    private String access_token;
    private String screen_name;
    private String avatar;
    private String phone;

    public String getAccess_token() { return access_token; }
    public String getScreen_name() { return screen_name; }
    public String getAvatar() { return avatar; }
    public String getPhone() { return phone; }
}
