package com.renvozo.template.bean;

/**
 * The share-link service's upload token answer; data holds the token fields.
 */
public class ShareLinkToken extends BaseBean {
    /**
     * Null until filled; check it before reading the token.
     */
    public UploadTokenBean data;
}
