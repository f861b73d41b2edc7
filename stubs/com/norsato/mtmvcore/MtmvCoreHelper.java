// Stand-in for the maker's MtmvCoreHelper (native engine / SDK not available here).
package com.norsato.mtmvcore;

public class MtmvCoreHelper {
    public static boolean isSupported() {
        return false;
    }
}
