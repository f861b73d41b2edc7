// Stand-in for the maker's render SDK class com.renvozo.library.g.a.i_2 (the render manager under its short name):
// b = its texture drawer.
package com.renvozo.library.g.a;

public class i_2 {
    private final k drawer = new k(1);

    public k b() {
        return drawer;
    }
}
