// Stand-in for the maker's account SDK class com.renvozo.library.account.city.util.PinyinUtil: the sort spelling of a
// name. Latin names are their own spelling; there is no Chinese reading table here, so other characters
// are kept as they are.
package com.renvozo.library.account.city.util;

public class PinyinUtil {
    private static final PinyinUtil INSTANCE = new PinyinUtil();

    public static PinyinUtil getInstance() {
        return INSTANCE;
    }

    public String getPinyin(String text) {
        return text == null ? "" : text.trim();
    }
}
