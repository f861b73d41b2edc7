// Stand-in for the maker's g_2 (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.a;

public class g_2 {
}
