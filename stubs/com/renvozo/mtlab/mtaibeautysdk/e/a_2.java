// Stand-in for the maker's a_2 (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.e;

public class a_2 {
}
