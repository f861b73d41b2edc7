// Stand-in for the maker's account SDK class com.renvozo.library.account.util.AccountLanauageUtil: the language the
// account pages use (a() = the current one: "zh-Hans", "zh-Hant" or the locale's language).
package com.renvozo.library.account.util;

import java.util.Locale;

public class AccountLanauageUtil {
    public static final String SIMPLIFIED_CHINESE = "zh-Hans";
    public static final String b = "zh-Hant";

    public enum AccountLanuage {
        AUTO(null), SIMPLIFIED_CHINESE("zh-Hans"), TRADITIONAL_CHINESE("zh-Hant"), ENGLISH("en");

        public final String code;

        AccountLanuage(String code) {
            this.code = code;
        }
    }

    private static AccountLanuage language = AccountLanuage.AUTO;

    public static void setLanguage(AccountLanuage l) {
        language = l != null ? l : AccountLanuage.AUTO;
    }

    public static String a() {
        if (language.code != null) return language.code;
        Locale l = Locale.getDefault();
        if ("zh".equals(l.getLanguage())) {
            String c = l.getCountry();
            return ("TW".equals(c) || "HK".equals(c) || "MO".equals(c) || "Hant".equals(l.getScript())) ? b : SIMPLIFIED_CHINESE;
        }
        return l.getLanguage();
    }
}
