// Stand-in for the maker's f_2 (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.e;

public class f_2 {
}
