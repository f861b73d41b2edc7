// Stand-in for the maker's StrategyUtils (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.util;

public class StrategyUtils {
    public static String[] getStrategies(boolean a0, int a1, android.graphics.Bitmap a2, android.graphics.Bitmap[] a3) {
        return new String[0];
    }
}
