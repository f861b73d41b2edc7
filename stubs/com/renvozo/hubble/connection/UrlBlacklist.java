// Stand-in for the maker's SDK class com.renvozo.hubble.connection.UrlBlacklist: urls the monitor does not record.
package com.renvozo.hubble.connection;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UrlBlacklist {
    private static final Set<String> URLS = Collections.synchronizedSet(new HashSet<String>());

    public static void addBlackUrls(String... urls) {
        if (urls != null) Collections.addAll(URLS, urls);
    }

    public static boolean isBlack(String url) {
        if (url == null) return false;
        synchronized (URLS) {
            for (String u : URLS) if (url.startsWith(u)) return true;
        }
        return false;
    }
}
