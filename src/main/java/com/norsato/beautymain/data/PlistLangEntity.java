/*
 * Serializable key and value pair of language strings, with three language code constants beside
 * it. Nothing here ties langKey to those constants, so either field can hold any string or null.
 */
package com.norsato.beautymain.data;

import java.io.Serializable;

public class PlistLangEntity implements Serializable{

    /** 汉语种类*/
    public static final String LANG_ZH = "zh";
    /** 台湾 */
    public static final String LANG_TW = "tw";
    /** 英文*/
    public static final String LANG_EN = "en";
    private String langKey;
    private String langValue;

    public String getLangKey() {
        return langKey;
    }

    public String getLangValue() {
        return langValue;
    }

    public void setLangKey(String langKey) {
        this.langKey = langKey;
    }

    public void setLangValue(String langValue) {
        this.langValue = langValue;
    }
}
