/*
 * Sort placement options, each paired with a fixed int code; enumOf maps a code back and returns
 * FOLLOW_SEQUENCE for any unknown code, such as 9.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

public enum SequenceSortPolicy {
    FOLLOW_SEQUENCE(0),
    AFTER(1),
    BEFORE(2),
    LAST(3),
    FIRST(4)
    ;
    int policyInt;
    SequenceSortPolicy(int i){
        this.policyInt = i;
    }

    public int getPolicyInt() {
        return policyInt;
    }

    public static SequenceSortPolicy enumOf(int policyInt) {

        for (SequenceSortPolicy policy : SequenceSortPolicy.values()) {
            if (policy.getPolicyInt() == policyInt) {
                return policy;
            }
        }
        return FOLLOW_SEQUENCE;
    }
}
