// Stand-in for the maker's k (native engine / SDK not available here).
package com.renvozo.mtmvcore.backend.android;

public interface VideoBackendHost {
    void onRenderStart();
    void R();
    com.renvozo.mtmvcore.backend.android.g_2 X();
    void a(com.renvozo.mtmvcore.backend.android.g_2 a0);
}
