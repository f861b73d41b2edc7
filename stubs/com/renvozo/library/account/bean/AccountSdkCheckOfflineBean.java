// Stand-in for the maker's account SDK class com.renvozo.library.account.bean.AccountSdkCheckOfflineBean: the
// server's answer to "was this device signed out elsewhere" (Gson bean).
package com.renvozo.library.account.bean;

public class AccountSdkCheckOfflineBean {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private int offline;
        private String message;

        public int getOffline() {
            return offline;
        }

        public String getMessage() {
            return message;
        }
    }
}
