// Stand-in for the maker's MTFilterType (native engine / SDK not available here).
package com.renvozo.core;

public class MTFilterType {
    public enum MTFilterScaleType {
        Filter_Scale_1_1,
        Filter_Scale_4_3,
        Filter_Scale_16_9
    }
}
