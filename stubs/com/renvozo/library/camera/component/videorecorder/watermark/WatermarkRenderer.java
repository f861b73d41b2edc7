// Stand-in for the maker's WatermarkRenderer (native engine / SDK not available here).
package com.renvozo.library.camera.component.videorecorder.watermark;

public class WatermarkRenderer {
    public void addWatermark(android.graphics.Bitmap a0, int a1, int a2, int a3) {}
}
