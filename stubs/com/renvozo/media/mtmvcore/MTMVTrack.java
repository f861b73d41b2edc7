// Stand-in for the maker's MTMVTrack (native engine / SDK not available here).
package com.renvozo.media.mtmvcore;

public class MTMVTrack {
    public static com.renvozo.media.mtmvcore.MTITrack b(String a0, long a1, long a2, long a3) {
        return new com.renvozo.media.mtmvcore.MTITrack();
    }
}
