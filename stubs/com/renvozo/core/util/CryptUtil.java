// Stand-in for the maker's CryptUtil (native engine / SDK not available here).
package com.renvozo.core.util;

public class CryptUtil {
    public static String deCryptFile2StringFromAssets(String a0, boolean a1, android.content.res.AssetManager a2) {
        try (java.io.InputStream in = a2.open(a0)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
