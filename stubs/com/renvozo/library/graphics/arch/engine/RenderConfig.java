// Stand-in for the maker's RenderConfig (native engine / SDK not available here).
package com.renvozo.library.graphics.arch.engine;

public class RenderConfig {
    public Object getContext() {
        return null;
    }
}
