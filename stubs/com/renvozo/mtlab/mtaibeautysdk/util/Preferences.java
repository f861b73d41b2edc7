// Stand-in for the maker's Preferences (AI beauty SDK, not available here): the SDK's stored settings (see g.d_2).
package com.renvozo.mtlab.mtaibeautysdk.util;

public class Preferences {
    public static long getLong(String a0, long a1) {
        return com.renvozo.mtlab.mtaibeautysdk.g.SdkPreferencesStore.get(a0, a1);
    }
    public static String getString(String a0, String a1) {
        return com.renvozo.mtlab.mtaibeautysdk.g.SdkPreferencesStore.get(a0, a1);
    }
    public static int getInt(String a0, int a1) {
        return com.renvozo.mtlab.mtaibeautysdk.g.SdkPreferencesStore.get(a0, a1);
    }
}
