package com.renvozo.template.bean;

/**
 * The share-link service's answer: the link to the shared page.
 */
public class ShareLinkBean extends BaseBean {
    /**
     * Public and set directly; null until filled.
     */
    public String url;
}
