// Stand-in for the maker's media SDK class com.renvozo.flymedia.glx.utils.WallClock (a clock helper):
// a = the current time in ms.
package com.renvozo.flymedia.glx.utils;

public class WallClock {
    public static long a() {
        return System.currentTimeMillis();
    }
}
