// Stand-in for the maker's MTImage (native engine / SDK not available here).
package com.renvozo.face.bean;

public class MTImage {
    public static com.renvozo.face.bean.MTImage createImageFromFormatBytePointer(int a0, int a1, long a2, com.renvozo.face.bean.MTImage.PixelFormat a3, int a4, int a5) {
        return new com.renvozo.face.bean.MTImage();
    }
    public int getWidth() {
        return 0;
    }
    public int getHeight() {
        return 0;
    }
    public static com.renvozo.face.bean.MTImage createImageFromBitmap(android.graphics.Bitmap a0) {
        return new com.renvozo.face.bean.MTImage();
    }
    public static com.renvozo.face.bean.MTImage cloneMTImage(com.renvozo.face.bean.MTImage a0) {
        return new com.renvozo.face.bean.MTImage();
    }
    public void release() {}
    public enum PixelFormat {
        RGBA;
    }
}
