/*
 * Inserts an element into a linked list at a position picked by a sort policy and reports the
 * index it landed at.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import java.util.LinkedList;

public class SequenceInserter {

    public static final int NO_INDEX = -1;

    /**
     * @param applyPos 用于 before/after 的参照物
     * @return id 插入后的位置；参数无效时返回 NO_INDEX
     */
    public static int insertSequenced(LinkedList list,
                                      Object id, SequenceSortPolicy policy,
                                      Object applyPos) {
        int result = NO_INDEX;
        // A null list, id or policy leaves the list untouched; a null applyPos is allowed, and id
        // is added even if already present.
        if (list != null && id != null && policy != null) {
            switch (policy) {
                case FIRST: {
                    list.addFirst(id);
                    result = 0; // starts from 0
                    break;
                }
                case BEFORE:
                case AFTER: {
                    // indexOf uses equals and finds the first match; an absent reference appends
                    // at the end. Example: [a,b,c] with AFTER b puts id at 2, giving [a,b,id,c].
                    int index = list.indexOf(applyPos);
                    if (index < 0) {
                        list.add(id);
                        result = list.size() - 1;
                    } else {
                        if (policy.equals(SequenceSortPolicy.AFTER)) {
                            list.add(index + 1, id);
                            result = index + 1;
                        } else {
                            list.add(index, id);
                            result = index;
                        }
                    }
                    break;
                }
                case LAST:
                // Any other policy constant also appends.
                default: {
                    list.add(id);
                    result = list.size() - 1;
                    break;
                }
            }
        }
        return result;
    }
}
