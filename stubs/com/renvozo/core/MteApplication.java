// Stand-in for the maker's MteApplication (native engine / SDK not available here).
package com.renvozo.core;

public class MteApplication {
    private static final com.renvozo.core.MteApplication INSTANCE = new com.renvozo.core.MteApplication();
    public static com.renvozo.core.MteApplication getInstance() {
        return INSTANCE;
    }
    public Object getContext() {
        return null;
    }
}
