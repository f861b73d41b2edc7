// Stand-in for the maker's ArCoreSettings (native engine / SDK not available here).
package com.renvozo.library.arcore.render.input.camera;

public class ArCoreSettings {
    public static class ResultCallback {
        public void onResult(int a0, String a1) {}
    }
}
