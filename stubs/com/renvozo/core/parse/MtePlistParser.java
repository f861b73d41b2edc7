// Stand-in for the maker's native plist parser: reads an XML plist (asset or file) into MteDict values.
package com.renvozo.core.parse;

import android.content.res.AssetManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.FileInputStream;
import java.io.InputStream;

public class MtePlistParser {

    /** Parses the plist at path (an asset path when assets is given, else a file); null when it can't be read. */
    public MteDict parse(String path, AssetManager assets) {
        try (InputStream in = assets != null ? assets.open(path) : new FileInputStream(path)) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, null);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && !"plist".equals(parser.getName())) {
                    Object root = readValue(parser);
                    return root instanceof MteDict ? (MteDict) root : null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private Object readValue(XmlPullParser parser) throws Exception {
        String tag = parser.getName();
        switch (tag) {
            case "dict": {
                MteDict dict = new MteDict();
                String key = null;
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    if ("key".equals(parser.getName())) {
                        key = parser.nextText();
                    } else {
                        dict.put(key, readValue(parser));
                        key = null;
                    }
                }
                return dict;
            }
            case "array": {
                MteDict array = new MteDict();
                int index = 0;
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    array.put(String.valueOf(index++), readValue(parser));
                }
                return array;
            }
            case "true":
            case "false":
                parser.nextTag();
                return "true".equals(tag);
            case "integer": {
                String text = parser.nextText().trim();
                try {
                    return Integer.valueOf(text);
                } catch (NumberFormatException e) {
                    return Float.valueOf(text);
                }
            }
            case "real":
                return Float.valueOf(parser.nextText().trim());
            default:
                return parser.nextText();
        }
    }
}
