// Stand-in for the maker's account SDK class com.renvozo.library.account.bean.AccountSdkAssocPhoneBean: the
// server's answer to linking a phone number (Gson bean).
package com.renvozo.library.account.bean;

public class AccountSdkAssocPhoneBean {
    private MetaBean meta;
    private ResponseBean response;

    public MetaBean getMeta() { return meta; }
    public ResponseBean getResponse() { return response; }

    public static class MetaBean {
        private int code;
        private String msg;

        public int getCode() { return code; }
        public String getMsg() { return msg; }
    }

    public static class ResponseBean {
        private String assoc_phone_cc;
        private String assoc_phone;
        private String assoc_uid;

        public String getAssoc_phone_cc() { return assoc_phone_cc; }
        public String getAssoc_phone() { return assoc_phone; }
        public String getAssoc_uid() { return assoc_uid; }
    }
}
