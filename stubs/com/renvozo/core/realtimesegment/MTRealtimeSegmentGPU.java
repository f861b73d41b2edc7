// Stand-in for the maker's MTRealtimeSegmentGPU (native engine / SDK not available here).
package com.renvozo.core.realtimesegment;

public class MTRealtimeSegmentGPU {
    public static boolean checkGL3Support() {
        return false;
    }
    public static boolean PrepareShader(String a0, String a1, android.content.res.AssetManager a2, android.content.Context a3) {
        return false;
    }
    public static class PrepareShader {
    }
}
