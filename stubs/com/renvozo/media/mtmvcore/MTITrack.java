// Stand-in for the maker's MTITrack (native engine / SDK not available here).
package com.renvozo.media.mtmvcore;

public class MTITrack {
    public void d() {}
    public Object a(float a0) {
        return null;
    }
    public void setWidthAndHeight(int a0, int a1) {}
    public void setCenter(float a0, float a1) {}
}
