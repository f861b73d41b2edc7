// Stand-in for the maker's MTlabLibraryConfig (native engine / SDK not available here).
package com.renvozo.mtlab.norsato.system;

public class MTlabLibraryConfig {
    public static void loadLibraries() {}
    public static void init(com.norsato.beautymain.activity.MagicActivity a0, String a1) {}
    public static void init(com.norsato.beautymain.activity.MosaicActivity a0, String a1) {}
}
