// Stand-in for the maker's MTMVCoreApplication (native engine / SDK not available here).
package com.renvozo.mtmvcore.application;

public class MTMVCoreApplication {
    public int getOutput_width() {
        return 0;
    }
    public int getOutput_height() {
        return 0;
    }
    public void setBackgroundColor(int a0, int a1, int a2) {}
    private final com.renvozo.mtmvcore.application.MTMVPlayer player = new com.renvozo.mtmvcore.application.MTMVPlayer();
    public com.renvozo.mtmvcore.application.MTMVPlayer getPlayer() {
        return player;
    }
    public void setListener(com.renvozo.mtmvcore.application.MTMVCoreApplication.a_2 a0) {}
    public void setSurfaceWidth(int a0) {}
    public void setSurfaceHeight(int a0) {}
    public interface a_2 {
        default void a(com.renvozo.mtmvcore.application.MTMVCoreApplication a0) {}
        void b(com.renvozo.mtmvcore.application.MTMVCoreApplication a0);
    }
}
