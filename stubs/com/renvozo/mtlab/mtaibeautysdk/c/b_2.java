// Stand-in for the maker's b_2 (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.c;

public class b_2 {
    public static void b(String a0) {}
}
