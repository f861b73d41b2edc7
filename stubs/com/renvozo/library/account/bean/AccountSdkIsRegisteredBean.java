// Stand-in for the maker's account SDK class com.renvozo.library.account.bean.AccountSdkIsRegisteredBean: the
// server's answer to "is this number registered" (Gson bean).
package com.renvozo.library.account.bean;

public class AccountSdkIsRegisteredBean {
    private MetaBean meta;
    private ResponseInfo response;

    public MetaBean getMeta() { return meta; }
    public ResponseInfo getResponse() { return response; }

    public static class MetaBean {
        private int code;
        private String msg;

        public int getCode() { return code; }
        public String getMsg() { return msg; }
    }

    public static class ResponseInfo {
        private int is_registered;
        private UserData user;

        public int getIs_registered() { return is_registered; }
        public UserData getUser() { return user; }
    }

    public static class UserData {
        private long id;
        private String screen_name;
        private String avatar;

        public long getId() { return id; }
        public String getScreen_name() { return screen_name; }
        public String getAvatar() { return avatar; }
    }
}
