// Stand-in for the maker's NetTimeIntentService (native engine / SDK not available here).
package com.renvozo.mtlab.hmacsha;

public class NetTimeIntentService {
    public static Object a;
}
