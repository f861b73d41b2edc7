// Stand-in for the maker's account SDK class com.renvozo.library.account.city.util.LetterComparator: orders the
// list's index letters alphabetically with "#" last.
package com.renvozo.library.account.city.util;

import java.util.Comparator;

public class LetterComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        if (a.equals(b)) return 0;
        if ("#".equals(a)) return 1;
        if ("#".equals(b)) return -1;
        return a.compareTo(b);
    }
}
