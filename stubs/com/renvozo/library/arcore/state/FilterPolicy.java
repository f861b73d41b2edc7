// Stand-in for the maker's FilterPolicy (native engine / SDK not available here).
package com.renvozo.library.arcore.state;

public class FilterPolicy {
    public FilterPolicy(com.renvozo.library.arcore.state.ArCoreStateCamera a0) {
    }
    public FilterPolicy() {
    }
}
