// Stand-in for the maker's ArCoreNodeListener (native engine / SDK not available here).
package com.renvozo.library.arcore.state.node;

public interface ArCoreNodeListener {
}
