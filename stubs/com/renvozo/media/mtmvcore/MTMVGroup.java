// Stand-in for the maker's MTMVGroup (native engine / SDK not available here).
package com.renvozo.media.mtmvcore;

public class MTMVGroup {
    public void b() {}
    public static com.renvozo.media.mtmvcore.MTMVGroup b(long a0) {
        return new com.renvozo.media.mtmvcore.MTMVGroup();
    }
    public Object a(com.renvozo.media.mtmvcore.MTITrack a0) {
        return null;
    }
}
