// Stand-in for the maker's NetTimeIntentService (SDK class, not available here): the difference in ms between the
// server's clock and this device's, which signed requests add to the local time; 0 until a server time is known.
package com.renvozo.mtlab.hmacsha;

public class NetTimeIntentService {
    public static long a;
}
