// Stand-in for the maker's c_2 (native engine / SDK not available here).
package com.renvozo.render;

public class c_2 extends com.renvozo.core.MTFilterGLRender {
    public Object a() {
        return null;
    }
}
