// Stand-in for the maker's CompressSizeProvider (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.monitor;

public class CompressSizeProvider {
    private static final com.renvozo.mtlab.mtaibeautysdk.monitor.CompressSizeProvider INSTANCE = new com.renvozo.mtlab.mtaibeautysdk.monitor.CompressSizeProvider();
    public static com.renvozo.mtlab.mtaibeautysdk.monitor.CompressSizeProvider getInstance() {
        return INSTANCE;
    }
    public void recordCost(long a0) {}
}
