package com.renvozo.library.account.open;

/** Which safety checks the app turns on (all off by default). */
public class AccountSdkSafetyConfig {
    /**
     * Java booleans default to false, so a new config turns no check on.
     */
    public boolean loginVerifyEnabled;
    public boolean bindPhoneVerifyEnabled;
}
