package com.renvozo.template.bean;

/**
 * An upload token of the cloud store: the domain files are served from, the file key and the
 * upload token.
 */
public class UploadTokenBean extends BaseBean {
    /**
     * All null until set. ShareLinkToken carries one of these in its data field.
     */
    private String domain;
    private String key;
    private String uploadToken;

    public String getDomain() {
        return this.domain;
    }

    public String getKey() {
        return this.key;
    }

    public String getUploadToken() {
        return this.uploadToken;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }
}
