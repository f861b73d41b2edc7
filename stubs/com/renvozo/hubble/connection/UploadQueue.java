// Stand-in for the maker's SDK class com.renvozo.hubble.connection.UploadQueue: the figures waiting for upload,
// capped at a byte budget (the oldest are dropped beyond it); drain takes them all.
package com.renvozo.hubble.connection;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UploadQueue {
    private final long maxBytes;
    private final LinkedList<UploadItem> items = new LinkedList<>();
    private long bytes;

    public UploadQueue(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    public synchronized void add(UploadItem item) {
        items.add(item);
        bytes += item.size;
        while (bytes > maxBytes && items.size() > 1) bytes -= items.removeFirst().size;
    }

    public synchronized int count() {
        return items.size();
    }

    public synchronized long totalBytes() {
        return bytes;
    }

    public synchronized List<UploadItem> drain() {
        List<UploadItem> out = new ArrayList<>(items);
        items.clear();
        bytes = 0;
        return out;
    }
}
