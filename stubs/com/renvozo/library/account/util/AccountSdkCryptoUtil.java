// Stand-in for the maker's account SDK class com.renvozo.library.account.util.AccountSdkCryptoUtil: the shared
// token encryption of the maker's single-sign-on store. Its key is not part of this build: values are
// taken as Base64 text (decoded when they are valid Base64, else returned unchanged).
package com.renvozo.library.account.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

public class AccountSdkCryptoUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String value, boolean urlSafe) {
        if (TextUtils.isEmpty(value)) return value;
        return Base64.encodeToString(value.getBytes(UTF8), (urlSafe ? Base64.URL_SAFE : Base64.DEFAULT) | Base64.NO_WRAP);
    }

    public static String decrypt(String value, boolean urlSafe) {
        if (TextUtils.isEmpty(value)) return value;
        try {
            return new String(Base64.decode(value, urlSafe ? Base64.URL_SAFE : Base64.DEFAULT), UTF8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }
}
