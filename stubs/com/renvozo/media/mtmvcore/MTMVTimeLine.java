// Stand-in for the maker's MTMVTimeLine (native engine / SDK not available here).
package com.renvozo.media.mtmvcore;

public class MTMVTimeLine {
    public void f() {}
    public void setEnableSoftFocus(boolean a0) {}
    public void setSoftFocusMaskFile(String a0, boolean a1) {}
    public void setBeautyArea(boolean a0) {}
    public void setDarkCornerFile(String a0, boolean a1) {}
    public Object a(com.renvozo.media.mtmvcore.MTMVGroup a0) {
        return null;
    }
    public void setEnableDarkCorner(boolean a0, float a1) {}
    public void setEnableBeauty(boolean a0, int a1) {}
}
