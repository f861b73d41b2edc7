// Stand-in for the maker's EngineStateListener (native engine / SDK not available here).
package com.renvozo.library.render.core.engine;

public interface EngineStateListener {
}
