// Stand-in for the maker's c_2 (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.g;

public class c_2 {
    public static void b(String a0) {}
}
