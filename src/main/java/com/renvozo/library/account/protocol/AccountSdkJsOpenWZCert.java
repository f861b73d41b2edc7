package com.renvozo.library.account.protocol;

import com.renvozo.library.account.bean.AccountSdkWZCertBean;

import org.json.JSONObject;

/** The script that opens the WeBank identity certification in the account page. */
public class AccountSdkJsOpenWZCert {
    public static String buildScript(AccountSdkWZCertBean bean) {
        JSONObject json = new JSONObject();
        // org.json drops a key whose value is null, and a null bean sends {}. The catch keeps
        // whatever was put before a failure.
        try {
            if (bean != null) {
                json.put("name", bean.name);
                json.put("id_card_no", bean.idCardNo);
                json.put("order_no", bean.orderNo);
            }
        } catch (Exception ignored) {
        }
        // The guard makes the script do nothing on a page that has no
        // window.AccountSdk.openWZCert.
        return "javascript:window.AccountSdk && window.AccountSdk.openWZCert && window.AccountSdk.openWZCert(" + json + ")";
    }
}
