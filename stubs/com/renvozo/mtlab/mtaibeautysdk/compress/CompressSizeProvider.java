// Stand-in for the maker's CompressSizeProvider (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.compress;

public class CompressSizeProvider {
    private static final com.renvozo.mtlab.mtaibeautysdk.compress.CompressSizeProvider INSTANCE = new com.renvozo.mtlab.mtaibeautysdk.compress.CompressSizeProvider();
    public static com.renvozo.mtlab.mtaibeautysdk.compress.CompressSizeProvider getInstance() {
        return INSTANCE;
    }
    public String getCompressSize() {
        return null;
    }
}
