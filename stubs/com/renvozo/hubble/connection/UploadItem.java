// Stand-in for the maker's SDK class com.renvozo.hubble.connection.UploadItem: one call's figures waiting for upload.
package com.renvozo.hubble.connection;

import com.renvozo.hubble.metric.event.EventResult;

import org.json.JSONObject;

public class UploadItem {
    public final boolean error;
    public final JSONObject json;
    public final long size;

    public UploadItem(EventResult result) {
        this.error = result.error;
        this.json = result.json;
        this.size = result.bytes;
    }
}
