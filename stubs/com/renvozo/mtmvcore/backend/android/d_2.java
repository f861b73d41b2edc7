// Stand-in for the maker's d_2 (native engine / SDK not available here).
package com.renvozo.mtmvcore.backend.android;

public class d_2<T> {
    public void c_5(com.norsato.mtmvcore.MTMVCoreFragment a0) {}
    public void a(com.norsato.mtmvcore.MTMVCoreFragment a0) {}
    public void j() {}
    public void c(com.norsato.mtmvcore.MTMVCoreFragment a0) {}
    public void b(com.norsato.mtmvcore.MTMVCoreFragment a0) {}
    public void b(Runnable a0) {}
    public void a(com.norsato.mtmvcore.MTMVCoreFragment a0, android.app.Activity a1) {}
    public void b_4(com.norsato.mtmvcore.MTMVCoreFragment a0) {}
    public Object a(com.renvozo.mtmvcore.application.MTMVCoreApplication a0, com.renvozo.mtmvcore.backend.android.AndroidApplicationConfiguration a1) {
        return null;
    }
}
