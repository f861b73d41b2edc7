// Stand-in for the maker's MTGif (native engine / SDK not available here).
package com.renvozo.core.mtgif;

public class MTGif {
    public static boolean convertVideo2Gif(String a0, String a1, int a2, int a3, GIFSpeed a4, float a5) {
        return false;
    }
    public enum GIFSpeed {
        Speed_Normal
    }
}
