// Stand-in for the maker's account SDK class com.renvozo.library.account.bean.AccountSdkMTAppClientInfo: the app and device facts handed to the account web pages (as JSON "MTAppClientInfo").
package com.renvozo.library.account.bean;

import java.io.Serializable;

public class AccountSdkMTAppClientInfo implements Serializable {
    private String client_id;
    private String client_secret;
    private String access_token;
    private String access_token_list;
    private String host_client_id;
    private String module_client_id;
    private String module_client_secret;
    private String client_channel_id;
    private String client_language;
    private String client_network;
    private String client_operator;
    private String imei;
    private String android_id;
    private String client_model;
    private String device_name;
    private String client_os;
    private String mac;
    private String iccid;
    private String version;
    private String sdk_version;
    private String os_type;
    private String expires_at;
    private String refresh_token;
    private String refresh_expires_at;
    private String gid;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getClient_secret() {
        return client_secret;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAccess_token_list() {
        return access_token_list;
    }

    public void setAccess_token_list(String access_token_list) {
        this.access_token_list = access_token_list;
    }

    public String getHost_client_id() {
        return host_client_id;
    }

    public void setHost_client_id(String host_client_id) {
        this.host_client_id = host_client_id;
    }

    public String getModule_client_id() {
        return module_client_id;
    }

    public void setModule_client_id(String module_client_id) {
        this.module_client_id = module_client_id;
    }

    public String getModule_client_secret() {
        return module_client_secret;
    }

    public void setModule_client_secret(String module_client_secret) {
        this.module_client_secret = module_client_secret;
    }

    public String getClient_channel_id() {
        return client_channel_id;
    }

    public void setClient_channel_id(String client_channel_id) {
        this.client_channel_id = client_channel_id;
    }

    public String getClient_language() {
        return client_language;
    }

    public void setClient_language(String client_language) {
        this.client_language = client_language;
    }

    public String getClient_network() {
        return client_network;
    }

    public void setClient_network(String client_network) {
        this.client_network = client_network;
    }

    public String getClient_operator() {
        return client_operator;
    }

    public void setClient_operator(String client_operator) {
        this.client_operator = client_operator;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getClient_model() {
        return client_model;
    }

    public void setClient_model(String client_model) {
        this.client_model = client_model;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getClient_os() {
        return client_os;
    }

    public void setClient_os(String client_os) {
        this.client_os = client_os;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public String getOs_type() {
        return os_type;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public String getExpires_at() {
        return expires_at;
    }

    public void setExpires_at(String expires_at) {
        this.expires_at = expires_at;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getRefresh_expires_at() {
        return refresh_expires_at;
    }

    public void setRefresh_expires_at(String refresh_expires_at) {
        this.refresh_expires_at = refresh_expires_at;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    @Override
    public String toString() {
        return "AccountSdkMTAppClientInfo{client_id=" + client_id + ", version=" + version + ", sdk_version=" + sdk_version + ", os_type=" + os_type + "}";
    }
}
