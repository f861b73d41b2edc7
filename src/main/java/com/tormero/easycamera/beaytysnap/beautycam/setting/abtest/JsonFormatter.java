package com.tormero.easycamera.beaytysnap.beautycam.setting.abtest;

public class JsonFormatter {
    private static final String INDENT_UNIT = "  ";

    private static String decodeUnicode(String paramString) {
        if (paramString == null) {
            return null;
        }
        StringBuilder localStringBuilder = new StringBuilder();
        int i = 0;
        int j = paramString.length();
        while (i < j) {
            char c = paramString.charAt(i);
            int k = i + 6;
            if ((k < paramString.length()) && (c == '\\') && (paramString.charAt(i + 1) == 'u')) {
                String str = paramString.substring(i + 2, k);
                try {
                    localStringBuilder.append((char) Integer.parseInt(str, 16));
                } catch (NumberFormatException localNumberFormatException) {
                    localNumberFormatException.fillInStackTrace();
                }
                i = k;
            } else {
                localStringBuilder.append(paramString.charAt(i));
                i++;
            }
        }
        return localStringBuilder.toString();
    }

    public static String format(String paramString) {
        int i1;
        StringBuilder localStringBuilder;
        try {
            char[] arrayOfChar = decodeUnicode(paramString).toCharArray();
            localStringBuilder = new StringBuilder();

            int i = 0;
            int k = arrayOfChar.length;
            int m = 0;
            while (i < k) {
                if (arrayOfChar[i] == '"') {
                    // copy a string literal verbatim up to its unescaped closing quote
                    i1 = i;
                    localStringBuilder.append(arrayOfChar[i1]);
                    while (++i1 < arrayOfChar.length) {
                        // A quote closes the literal only when an even number of backslashes
                        // precede it. An unterminated literal is copied through to the end of the
                        // input.
                        if ((arrayOfChar[i1] != '"') || (!isPrecededByEvenBackslashes(arrayOfChar, i1 - 1))) {
                            i = i1;
                            localStringBuilder.append(arrayOfChar[i1]);
                        } else {
                            i = i1;
                            localStringBuilder.append(arrayOfChar[i1]);
                            break;
                        }
                    }
                } else if (arrayOfChar[i] == ',') {
                    localStringBuilder.append(',');
                    localStringBuilder.append('\n');
                    localStringBuilder.append(indent(m));
                } else {
                    if (arrayOfChar[i] == '{' || arrayOfChar[i] == '[') {
                        m++;
                        localStringBuilder.append(arrayOfChar[i]);
                        localStringBuilder.append('\n');
                        localStringBuilder.append(indent(m));
                    } else if (arrayOfChar[i] == '}' || arrayOfChar[i] == ']') {
                        // Depth drops before the newline so the closing bracket lines up with its
                        // opener. Extra closers make depth negative, which indent treats as zero.
                        m--;
                        localStringBuilder.append('\n');
                        localStringBuilder.append(indent(m));
                        localStringBuilder.append(arrayOfChar[i]);
                    } else {
                        localStringBuilder.append(arrayOfChar[i]);
                    }
                }
                i++;
            }
        } catch (Exception e) {
            // Any failure returns the input unchanged. This includes the NullPointerException from
            // a null input, so null yields null.
            e.printStackTrace();
            return paramString;
        }
        paramString = localStringBuilder.toString();
        return paramString;
    }

    /**
     * Counts consecutive backslashes going back from paramInt. An even count means the next quote
     * is not escaped, and that includes zero or running into the start of the array. For \\" the
     * count is 2, so this returns true.
     */
    private static boolean isPrecededByEvenBackslashes(char[] paramArrayOfChar, int paramInt) {
        Object localObject = Boolean.FALSE;
        int i = 0;
        while (paramInt > -1) {
            if (paramArrayOfChar[paramInt] != '\\') {
                localObject = Boolean.FALSE;
                if (i % 2 == 0) {
                    localObject = Boolean.TRUE;
                }
                return (Boolean) localObject;
            }
            i++;
            paramInt--;
        }
        Boolean localBoolean2 = Boolean.FALSE;
        Boolean localBoolean1 = localBoolean2;
        if (i % 2 == 0) {
            localBoolean1 = Boolean.TRUE;
        }
        return localBoolean1;
    }

    private static String indent(int paramInt) {
        StringBuilder localStringBuilder = new StringBuilder();
        for (int i = 0; i < paramInt; i++) {
            localStringBuilder.append("  ");
        }
        return localStringBuilder.toString();
    }
}
