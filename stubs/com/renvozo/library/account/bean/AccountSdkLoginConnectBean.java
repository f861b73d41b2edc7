// Stand-in for the maker's account SDK class com.renvozo.library.account.bean.AccountSdkLoginConnectBean: the
// stored sign-in of one app (tokens, expiry times in s, user and id extras), as the server sends it (Gson).
package com.renvozo.library.account.bean;

import java.io.Serializable;
import java.util.Map;

public class AccountSdkLoginConnectBean implements Serializable {
    private String access_token;
    private long expires_at;
    private String refresh_token;
    private long refresh_expires_at;
    private long refresh_time;
    private String id_ex;
    private String user_ex;
    private String suggested_info_ex;
    private Map<String, String> module_clients;

    public String getAccess_token() { return access_token; }
    public void setAccess_token(String v) { access_token = v; }
    public long getExpires_at() { return expires_at; }
    public void setExpires_at(long v) { expires_at = v; }
    public String getRefresh_token() { return refresh_token; }
    public void setRefresh_token(String v) { refresh_token = v; }
    public long getRefresh_expires_at() { return refresh_expires_at; }
    public void setRefresh_expires_at(long v) { refresh_expires_at = v; }
    public long getRefresh_time() { return refresh_time; }
    public void setRefresh_time(long v) { refresh_time = v; }
    public String getId_ex() { return id_ex; }
    public void setId_ex(String v) { id_ex = v; }
    public String getUser_ex() { return user_ex; }
    public void setUser_ex(String v) { user_ex = v; }
    public String getSuggested_info_ex() { return suggested_info_ex; }
    public void setSuggested_info_ex(String v) { suggested_info_ex = v; }
    public Map<String, String> getModuleClients() { return module_clients; }
    public void setModuleClients(Map<String, String> v) { module_clients = v; }
}
