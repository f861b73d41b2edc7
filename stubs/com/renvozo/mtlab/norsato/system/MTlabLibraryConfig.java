// Stand-in for the maker's MTlabLibraryConfig (native engine / SDK not available here).
package com.renvozo.mtlab.norsato.system;

public class MTlabLibraryConfig {
    public static void loadLibraries() {}
}
