// Stand-in for the maker's MTFilterType (native engine / SDK not available here).
package com.renvozo.core;

public class MTFilterType {
    public static class MTFilterScaleType {
        public static com.renvozo.core.MTFilterType.MTFilterScaleType Filter_Scale_16_9;
        public static com.renvozo.core.MTFilterType.MTFilterScaleType Filter_Scale_1_1;
        public static com.renvozo.core.MTFilterType.MTFilterScaleType Filter_Scale_4_3;
    }
}
