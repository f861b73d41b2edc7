package com.norsato.beautymain.utils;

import java.util.Locale;

/** Whether the app runs outside mainland China, by the device's locale. */
public class RegionConfig {

    private static final RegionConfig INSTANCE = new RegionConfig();

    public static RegionConfig getInstance() {
        return INSTANCE;
    }

    public boolean isOverSea() {
        Locale locale = Locale.getDefault();
        // Only language "zh" with country "CN" (any case) counts as mainland, so zh_TW or en_CN
        // are overseas. The locale is read on every call.
        return !("zh".equals(locale.getLanguage()) && "CN".equalsIgnoreCase(locale.getCountry()));
    }
}
