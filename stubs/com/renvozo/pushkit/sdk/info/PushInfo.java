// Stand-in for the maker's push SDK class com.renvozo.pushkit.sdk.info.PushInfo: one push message.
package com.renvozo.pushkit.sdk.info;

import java.io.Serializable;

public class PushInfo implements Serializable {
    public String id;
    public String title;
    public String desc;
    public String url;
    public String payload;

    @Override
    public String toString() {
        return "PushInfo{id=" + id + ", title=" + title + ", desc=" + desc + ", url=" + url + "}";
    }
}
