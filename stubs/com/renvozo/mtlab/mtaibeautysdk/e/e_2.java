// Stand-in for the maker's e_2 (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.e;

public class e_2 {
}
