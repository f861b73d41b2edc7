/*
 * Holds an inclusive integer range and expands it into a list: start 2, end 4 gives [2, 3, 4], and
 * start above end gives an empty list.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import java.util.ArrayList;
import java.util.List;

public class IntRange2 {
    private int start;
    private int end;

    public IntRange2(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public List<Integer> toList() {
        List<Integer> indexList = new ArrayList<>();
        for (int i = start; i < end + 1; i++) {
            indexList.add(i);
        }

        return indexList;
    }

}
