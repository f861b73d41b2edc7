// Stand-in for the maker's EglCoreProvider (native engine / SDK not available here).
package com.renvozo.library.render.engine.core.provider;

public class EglCoreProvider {
}
