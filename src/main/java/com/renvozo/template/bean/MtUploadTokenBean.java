package com.renvozo.template.bean;

/**
 * An upload token of the MT upload service: the host to upload to, the file key and the token.
 */
public class MtUploadTokenBean extends BaseBean {
    /**
     * All three are null until set; nothing here checks that the host, key or token is present.
     */
    private String uploadHost;
    private String key;
    private String token;

    public String getUploadHost() {
        return this.uploadHost;
    }

    public String getKey() {
        return this.key;
    }

    public String getToken() {
        return this.token;
    }

    public void setUploadHost(String uploadHost) {
        this.uploadHost = uploadHost;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
