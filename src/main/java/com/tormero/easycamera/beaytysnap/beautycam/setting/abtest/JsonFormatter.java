/*
 * Pretty-prints a JSON string in two passes: first it turns each backslash-u escape into its
 * character, then it walks the characters once, adding newlines and two-space indentation around
 * brackets and commas. String literals are copied unchanged, and a backward backslash count
 * decides which quote closes each one, so brackets and commas inside strings are not reformatted.
 * If any exception is thrown while formatting, the input is returned as given.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.abtest;

public class JsonFormatter {
    private static final String INDENT_UNIT = "  ";

    /**
     * Replaces a backslash, u and four hex digits with that char, and returns null for null input.
     * Because the check is k < length, an escape that ends on the very last character is copied as
     * is. If the four characters are not hex, nothing is appended and all six are skipped.
     */
    private static String decodeUnicode(String input) {
        if (input == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        int i = 0;
        int length = input.length();
        while (i < length) {
            char c = input.charAt(i);
            int k = i + 6;
            if ((k < input.length()) && (c == '\\') && (input.charAt(i + 1) == 'u')) {
                String hexDigits = input.substring(i + 2, k);
                try {
                    builder.append((char) Integer.parseInt(hexDigits, 16));
                } catch (NumberFormatException e) {
                    e.fillInStackTrace();
                }
                i = k;
            } else {
                builder.append(input.charAt(i));
                i++;
            }
        }
        return builder.toString();
    }

    public static String format(String json) {
        int literalIndex;
        StringBuilder builder;
        try {
            // A null json makes decodeUnicode return null, so toCharArray throws and the catch
            // returns null.
            char[] chars = decodeUnicode(json).toCharArray();
            builder = new StringBuilder();

            int i = 0;
            int k = chars.length;
            int depth = 0;
            while (i < k) {
                if (chars[i] == '"') {
                    // copy a string literal verbatim up to its unescaped closing quote
                    literalIndex = i;
                    builder.append(chars[literalIndex]);
                    while (++literalIndex < chars.length) {
                        // The quote ends the literal only when an even number of backslashes comes
                        // before it; in "a\"b" the escaped quote is copied and the scan goes on.
                        if ((chars[literalIndex] != '"') || (!isPrecededByEvenBackslashes(chars, literalIndex - 1))) {
                            i = literalIndex;
                            builder.append(chars[literalIndex]);
                        } else {
                            i = literalIndex;
                            builder.append(chars[literalIndex]);
                            break;
                        }
                    }
                } else if (chars[i] == ',') {
                    builder.append(',');
                    builder.append('\n');
                    builder.append(indent(depth));
                } else {
                    if (chars[i] == '{' || chars[i] == '[') {
                        depth++;
                        builder.append(chars[i]);
                        builder.append('\n');
                        builder.append(indent(depth));
                    } else if (chars[i] == '}' || chars[i] == ']') {
                        // Depth drops before indenting, so the closer lines up with its opener; an
                        // unmatched closer makes depth negative, and indent then returns an empty
                        // string.
                        depth--;
                        builder.append('\n');
                        builder.append(indent(depth));
                        builder.append(chars[i]);
                    } else {
                        builder.append(chars[i]);
                    }
                }
                // After a literal, i sits on its closing quote, or on the last char if the literal
                // is never closed, so this step moves past it.
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return json;
        }
        json = builder.toString();
        return json;
    }

    /**
     * Counts consecutive backslashes going back from index. An even count means the next quote
     * is not escaped, and that includes zero or running into the start of the array. For \\" the
     * count is 2, so this returns true.
     */
    private static boolean isPrecededByEvenBackslashes(char[] chars, int index) {
        Object result = Boolean.FALSE;
        int i = 0;
        while (index > -1) {
            if (chars[index] != '\\') {
                result = Boolean.FALSE;
                if (i % 2 == 0) {
                    result = Boolean.TRUE;
                }
                return (Boolean) result;
            }
            i++;
            index--;
        }
        // This is reached only when every char from index back to the start of the array is a
        // backslash.
        Boolean defaultResult = Boolean.FALSE;
        Boolean resultAtStart = defaultResult;
        if (i % 2 == 0) {
            resultAtStart = Boolean.TRUE;
        }
        return resultAtStart;
    }

    /**
     * Builds level copies of two spaces; a level of zero or less gives an empty string.
     */
    private static String indent(int level) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < level; i++) {
            builder.append("  ");
        }
        return builder.toString();
    }
}
