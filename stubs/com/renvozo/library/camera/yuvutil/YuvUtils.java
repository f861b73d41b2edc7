// Stand-in for the maker's YuvUtils (native engine / SDK not available here).
package com.renvozo.library.camera.yuvutil;

public class YuvUtils {
    public static void b(java.nio.ByteBuffer a0, int a1, byte[] a2, int a3, int a4) {}
    public static Object a(java.nio.ByteBuffer a0, int a1, java.nio.ByteBuffer a2, int a3, int a4) {
        return null;
    }
    public static void rgbaToGray(java.nio.ByteBuffer a0, int a1, byte[] a2, int a3, int a4) {}
}
