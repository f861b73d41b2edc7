package com.renvozo.library.account.protocol;

/** The script that opens the Zhima credit certification in the account page. */
public class AccountSdkJsOpenZMCert {
    public static String buildScript(boolean zmUi, boolean testbed, int productId) {
        // Values go in as literals: (true, false, 3) gives "openZMCert(true,false,3)". The guard
        // makes it do nothing on a page without the function.
        return "javascript:window.AccountSdk && window.AccountSdk.openZMCert && window.AccountSdk.openZMCert("
                + zmUi + "," + testbed + "," + productId + ")";
    }
}
