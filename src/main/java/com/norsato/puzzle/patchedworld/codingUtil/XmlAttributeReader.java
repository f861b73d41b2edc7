/*
 * Reads numbers, booleans, text and colors from the text of the element the XmlPullParser sits on,
 * consuming the element through its end tag. Each typed reader goes through readText and then
 * parses, falling back to 0, 0f, false, Color.WHITE or the given default for a null parser,
 * missing text or a parse failure. Parser exceptions from readText and skipSubTree are rethrown
 * unchecked through sneakyThrow, so callers still receive XmlPullParserException or IOException
 * without a throws clause.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.graphics.Color;

import com.renvozo.library.util.Debug.Debug;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads basic types from the text content of xml elements
 */

public class XmlAttributeReader {
    private final static String TAG = "Q";
    public static int readIntOrDefault(XmlPullParser parser, String tag, int defaultValue) {
        // Parses as a float and truncates toward zero, so "3.9" gives 3 and "-2.5" gives -2.
        return (int) readFloatOrDefault(parser, tag, (float) defaultValue);
    }

    public static float readFloatOrDefault(XmlPullParser parser, String tag, float defaultValue) {
        float value = defaultValue;
        if (parser == null) {
            return value;
        }
        String floatValue = readText(parser, tag);
        if (floatValue == null) {
            return value;
        }
        try {
            value = Float.parseFloat(floatValue);
        } catch (Exception e) {
            com.renvozo.library.util.Debug.Debug.d(TAG, "Failed to read float val!!!");
        }
        return value;
    }
    public static boolean readBoolean(XmlPullParser parser, String tag) {
        boolean isImmutable = false;
        if (parser == null) {
            return isImmutable;
        }
        String value = readText(parser, tag);

        if (value == null) {
            return isImmutable;
        }

        try {
            // parseBoolean never throws; any text other than a case-insensitive "true" gives
            // false.
            isImmutable = Boolean.parseBoolean(value);
        } catch (Exception e) {
            com.renvozo.library.util.Debug.Debug.d(TAG, "Failed to read boolean val!!!");
        }
        return isImmutable;
    }
    public static String readText(XmlPullParser parser, String tag) {
        try {
            String value = null;
            if (parser == null) {
                return null;
            }
            // Precondition: the parser is on the START_TAG named tag, otherwise require throws.
            parser.require(XmlPullParser.START_TAG, null, tag);
            // An empty element goes straight to END_TAG and returns null. Text followed by a child
            // element fails the END_TAG check below.
            if (parser.next() == XmlPullParser.TEXT) {
                value = parser.getText();
                parser.nextTag();
            }
            // On return the parser sits on the element's END_TAG, so the caller's next call to
            // next() moves past the element.
            parser.require(XmlPullParser.END_TAG, null, tag);
            return value;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static int readInt(XmlPullParser parser, String tag) {
        return readIntOrDefault(parser, tag, 0);
    }

    public static long readLong(XmlPullParser parser, String tag) {
        if (parser == null) {
            return 0;
        }
        String intVal = readText(parser, tag);
        if (intVal != null) {
            try {
                // parseLong rejects decimals, so "3.5" yields 0, unlike readInt, which would give
                // 3.
                return Long.parseLong(intVal);
            } catch (Exception e) {
                com.renvozo.library.util.Debug.Debug.d(TAG, "Failed to read int val!!!");
            }
        }
        return 0;
    }

    public static float readFloat(XmlPullParser parser, String tag) {
        return readFloatOrDefault(parser, tag, 0f);
    }

    public static int readColor(XmlPullParser parser, String tag) {
        int color = Color.WHITE;
        if (parser == null) {
            return color;
        }
        String tvColor = readText(parser, tag);
        if (tvColor == null) {
            return color;
        }
        try {
            String convertedColor = tvColor;
            // Text longer than 8 characters is taken as #RRGGBBAA and reordered into the #AARRGGBB
            // form that Color.parseColor accepts; for example, "#FF000080" becomes "#80FF0000",
            // while "#FF0000" passes unchanged.
            if (tvColor.length() > 8) {
                // in format "#RRGGBBAA", converted to "#AARRGGBB"
                convertedColor = "#"
                        + tvColor.substring(7, 9) + tvColor.substring(1, 7);
            }
            Debug.b("readColor tvColor = " + convertedColor + " text = " + tvColor + " " + tvColor.substring(0, Math.min(5, tvColor.length())) + " " + tvColor.substring(Math.min(6, tvColor.length()), Math.min(7, tvColor.length())));
            color = Color.parseColor(convertedColor);
        } catch (Exception e) {
            Debug.d(TAG, "Failed to read Color val!!!");
        }
        return color;
    }

    /**
     * Precondition: the parser is on a START_TAG. Depth counts nested tags until the matching
     * END_TAG, where the parser is left; for example, <a><b/></a> goes 1, 2, 1, 0.
     */
    public static void skipSubTree(XmlPullParser parser) {
        try {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                throw new IllegalStateException();
            }
            int depth = 1;
            while (depth != 0) {
                switch (parser.next()) {
                    case XmlPullParser.END_TAG:
                        depth--;
                        break;
                    case XmlPullParser.START_TAG:
                        depth++;
                        break;
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows checked parser exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site and the cast is erased, so the
        // original throwable propagates unchanged; the RuntimeException return type lets callers
        // write throw.
        throw (T) thrown;
    }

}
