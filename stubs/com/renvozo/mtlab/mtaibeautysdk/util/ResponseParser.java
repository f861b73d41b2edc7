// Stand-in for the maker's ResponseParser (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.util;

public class ResponseParser {
    public static void parseResponse(String a0, java.util.List a1, java.util.List a2) {}
    public static String buildResult(String a0, java.util.List a1, java.util.List a2) {
        return null;
    }
    public static String buildImageBody(String a0, long a1, boolean a2, android.graphics.Bitmap a3, android.graphics.Bitmap[] a4) {
        return null;
    }
    public static String parseErrorMessage(String a0) {
        return null;
    }
    public static int parseCompressSize(String a0) {
        return 0;
    }
}
