// Stand-in for the maker's MTThingsDetectorNative (native engine / SDK not available here).
package com.renvozo.mtobjdetect;

public class MTThingsDetectorNative {
    public static com.renvozo.mtobjdetect.MTThingsDetectorNative a(android.content.Context a0) {
        return new com.renvozo.mtobjdetect.MTThingsDetectorNative();
    }
    public Object a() {
        return null;
    }
    public Object a(Object a0, android.graphics.Bitmap a1) {
        return null;
    }
}
