// Stand-in for the maker's SDK class com.renvozo.hubble.connection.ConnectionCache: the hosts with open connections
// and the urls recently called; a finished call is recorded against its host.
package com.renvozo.hubble.connection;

import com.renvozo.hubble.metric.event.EventResult;
import com.renvozo.hubble.metric.event.OkEvent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ConnectionCache {
    private final Set<String> hosts = new HashSet<>();
    private final Map<String, Integer> calls = new HashMap<>();
    private String lastUrl;

    public synchronized void addUrl(String host) {
        if (host != null) hosts.add(host);
    }

    public synchronized void clearAll() {
        hosts.clear();
        calls.clear();
    }

    public synchronized void connectUrl(String url) {
        lastUrl = url;
    }

    public synchronized void record(OkEvent event, EventResult result) {
        if (event == null || event.url == null) return;
        Integer n = calls.get(event.url);
        calls.put(event.url, n == null ? 1 : n + 1);
    }

    public synchronized boolean hasHost(String host) {
        return hosts.contains(host);
    }
}
