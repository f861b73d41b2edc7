// Stand-in for the maker's filter SDK class com.renvozo.parse.FilterDataHelper: reads a filter's plist (XML
// property list; a relative path is taken under the filter's directory) into a FilterData, keeping each
// key's plain value (string, number, true/false). A relative path that names no file is read from the app's
// assets, where the built-in filters' folders are (filter_internal/<group>/<filter>). An unreadable plist
// gives a FilterData with no settings.
package com.renvozo.parse;

import android.util.Xml;

import com.renvozo.library.application.BaseApplication;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FilterDataHelper {
    public static FilterData parserFilterData(String filterDir, String plistPath) {
        return parserFilterData(filterDir, plistPath, 0, 0);
    }

    public static FilterData parserFilterData(String filterDir, String plistPath, int filterId, int groupId) {
        FilterData data = new FilterData(filterDir, plistPath, filterId, groupId);
        if (plistPath == null) return data;
        File f = new File(plistPath);
        if (!f.isAbsolute() && filterDir != null) f = new File(filterDir, plistPath);
        try (InputStream in = f.exists() ? new FileInputStream(f) : openAsset(plistPath)) {
            if (in == null) return data;
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, null);
            String key = null;
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                String tag = p.getName();
                if ("key".equals(tag)) {
                    key = p.nextText();
                } else if (key != null) {
                    if ("true".equals(tag) || "false".equals(tag)) data.values.put(key, tag);
                    else if ("string".equals(tag) || "integer".equals(tag) || "real".equals(tag)) data.values.put(key, p.nextText());
                    if (!"dict".equals(tag) && !"array".equals(tag)) key = null;
                }
            }
        } catch (Exception ignored) {
        }
        return data;
    }

    /** A relative path from the app's assets; null when it is absolute or not there. */
    private static InputStream openAsset(String path) {
        if (path.startsWith("/") || BaseApplication.getApplication() == null) return null;
        try {
            return BaseApplication.getApplication().getAssets().open(path);
        } catch (IOException e) {
            return null;
        }
    }
}
