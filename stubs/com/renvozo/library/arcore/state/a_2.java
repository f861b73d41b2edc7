// Stand-in for the maker's a_2 (native engine / SDK not available here).
package com.renvozo.library.arcore.state;

public class a_2 {
    public static void a(android.app.Application a0) {}
}
