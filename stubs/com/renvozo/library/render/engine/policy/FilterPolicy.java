// Stand-in for the maker's FilterPolicy (native engine / SDK not available here).
package com.renvozo.library.render.engine.policy;

public class FilterPolicy {
    public void suspendEffects() {}
}
