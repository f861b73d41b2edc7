// Stand-in for the maker's Logger (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.config;

public class Logger {
    public static void log(String a0) {}
}
