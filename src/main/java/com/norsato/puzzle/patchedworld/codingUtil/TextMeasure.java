/*
 * Estimates how wide text appears: printable ASCII, halfwidth forms and newline count as narrow,
 * all other characters as wide, and emoji matches adjust the total. Three methods share one tally
 * and differ in rounding and newline handling; the rest check digits and name characters and
 * format rounded seconds.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextMeasure {

    /**
     * Counts the display length of a string: narrow chars count half of wide ones,
     * each emoji match counts one less.
     */
    public static int getCeilTextLength(String string, boolean isSingle) {
        float length = 0;
        int size = string.length();
        for (int i = 0; i < size; i++) {
            char ch = string.charAt(i);
            if (!isNarrowChar(ch) || isCjkIdeograph(ch) || isOtherScriptChar(ch) || isHangul(ch)) {
                length += isSingle ? 1 : 2;
            } else {
                length += isSingle ? 0.5 : 1;
            }
        }
        Matcher matcher = EMOJI_PATTERN.matcher(string);
        while (matcher.find()) {
            length -= 1;
        }
        // 'a' then an ideograph tallies 1.5 in single mode, returned as 2.
        return (int) Math.ceil(length);
    }

    private static boolean isCjkIdeograph(int ch) {
        return ch >= 0x4E00 && ch <= 0x9FBB;
    }

    private static boolean isOtherScriptChar(int ch) {
        return ch >= 0x0800 && ch <= 0x4E00;
    }

    private static boolean isHangul(int ch) {
        return ((ch >= 0x3130) && (ch <= 0x318F)) || ((ch >= 0xAC00) && (ch <= 0xD7A3));
    }

    /**
     * Returns the raw tally, so halves survive.
     */
    public static float measureTextWidth(String string, boolean isSingle) {
        float length = 0;
        int size = string.length();
        for (int i = 0; i < size; i++) {
            char ch = string.charAt(i);
            if (!isNarrowChar(ch) || isCjkIdeograph(ch) || isOtherScriptChar(ch) || isHangul(ch)) {
                length += isSingle ? 1 : 2;
            } else {
                length += isSingle ? 0.5 : 1;
            }
        }
        Matcher matcher = EMOJI_PATTERN.matcher(string);
        while (matcher.find()) {
            length -= 1;
        }
        return length;
    }

    public static int measureDisplayWidth(String text, boolean single) {
        float length = 0;
        int size = text.length();
        for (int i = 0; i < size; i++) {
            char ch = text.charAt(i);
            // Newlines, narrow by isNarrowChar, are skipped here; Math.round sends 2.5 to 3.
            if (ch == '\n') {
                continue;
            }
            if (!isNarrowChar(ch) || isCjkIdeograph(ch) || isOtherScriptChar(ch) || isHangul(ch)) {
                length += single ? 1 : 2;
            } else {
                length += single ? 0.5 : 1;
            }
        }
        Matcher matcher = EMOJI_PATTERN.matcher(text);
        while (matcher.find()) {
            length -= 1;
        }
        return Math.round(length);
    }

    private static boolean isNarrowChar(int ch) {
        return (ch >= 0x20 && ch <= 0x7F) || (ch >= 0xFF61 && ch <= 0xFF9F) || ch == 0x0A;//0x0A is \n
    }

    public static boolean isNumeric(String text) {
        if (text.isEmpty()) {
            return false;
        }
        // matches() needs the whole text to be ASCII digits, so "-1" and "1.5" are false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(text);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Counts leading characters that fit in limitChar slots; a wide one reaching the last slot
     * ends the count. Limit 3 gives 2 for 'a' then an ideograph and 1 for two ideographs. Each
     * emoji match anywhere in the string then adds one.
     */
    public static int getLimitedCharCount(CharSequence string, int limitChar) {
        int charLength = 0;
        int size = string.length();
        int maxLen = limitChar;
        for (int i = 0; i < maxLen && i < size; i++, charLength++) {
            char ch = string.charAt(i);
            if (!isNarrowChar(ch) || isCjkIdeograph(ch)) {
                // a wide char takes two slots of the limit
                if (i + 1 >= maxLen) {
                    break;
                }
                maxLen--;
            }
        }
        Matcher matcher = EMOJI_PATTERN.matcher(string);
        while (matcher.find()) {
            charLength++;
        }
        return charLength;
    }

    /**
     * Matches one char in U+2600 to U+27FF, or a surrogate pair for U+1F000 to U+1F7FF.
     */
    public static Pattern EMOJI_PATTERN = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]");

    /**
     * Rejects a space, @, #, or an ASCII or full-width colon; an empty string passes.
     */
    public static boolean isValidName(String value) {
        if (value.contains(" ") || value.contains("@") || value.contains("#") || value.contains(":") || value.contains("：")) {
            return false;
        }
        return true;
    }

    /**
     * Converts milliseconds to a rounded number of seconds.
     */
    public static String formatMillisToSeconds(long millis) {
        // 1500 ms becomes 1.5 and prints "2"; 1499 prints "1".
        return formatRoundedNumber(((float) millis / 1000f));
    }

    /**
     * HALF_UP rounds ties away from zero, so -2.5 gives "-3"; scale 0 prints no decimal point. NaN
     * or infinity makes the BigDecimal constructor throw NumberFormatException.
     */
    public static String formatRoundedNumber(float number) {
        BigDecimal bigDecimal = new BigDecimal(number);
        BigDecimal scale = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(scale);
    }
}
