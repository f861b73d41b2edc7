// Stand-in for the maker's account SDK class com.renvozo.library.account.bean.AccountAuthBean: the server's
// list of web domains that take the sign-in cookie (Gson bean).
package com.renvozo.library.account.bean;

import java.util.List;

public class AccountAuthBean {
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
        private List<Cookies> data;

        public List<Cookies> getData() { return data; }
    }

    public static class Cookies {
        private List<AuthBean> cookies;

        public List<AuthBean> getCookies() { return cookies; }
    }

    public static class AuthBean {
        private String client_id;
        private String domain;
        private String host;

        public String getClient_id() { return client_id; }
        public String getDomain() { return domain; }
        public String getHost() { return host; }
    }
}
