// Stand-in for the maker's CompressSizeProvider (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.config;

public class CompressSizeProvider {
    private static final com.renvozo.mtlab.mtaibeautysdk.config.CompressSizeProvider INSTANCE = new com.renvozo.mtlab.mtaibeautysdk.config.CompressSizeProvider();
    public static com.renvozo.mtlab.mtaibeautysdk.config.CompressSizeProvider getInstance() {
        return INSTANCE;
    }
    public int getTimeout() {
        return 0;
    }
    public void setRequestTime(int a0) {}
    public void setStrategyTime(long a0) {}
    public void setRequestTime(long a0) {}
}
