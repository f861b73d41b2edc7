package com.renvozo.template.bean;

/**
 * The cloud store's answer to an upload: the stored file's key.
 */
public class QiNiuCloudBean extends BaseBean {
    /**
     * Public and set directly; null until filled.
     */
    public String key;
}
