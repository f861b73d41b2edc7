// Stand-in for the maker's account SDK class com.renvozo.library.account.bean.AccountSdkPlatform: the sign-in
// platforms, each with its server name.
package com.renvozo.library.account.bean;

public enum AccountSdkPlatform {
    FACEBOOK("facebook"), GOOGLE("google"), QQ("qq"), SINA("weibo"), WECHAT("weixin"), HUAWEI("huawei"),
    YY_LIVE("yy"), LINE("line"), KAKAO("kakao"), SMS("sms");

    private final String value;

    AccountSdkPlatform(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
