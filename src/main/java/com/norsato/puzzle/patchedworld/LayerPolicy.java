/*
 * Public layer ordering choices, each tied to a SequenceSortPolicy constant and carrying that
 * constant's int code. enumOf turns a stored code back into a constant and falls back to
 * FOLLOW_SEQUENCE when nothing matches. mapToSequenceSortPolicy converts a constant into its
 * SequenceSortPolicy.
 */
package com.norsato.puzzle.patchedworld;

import com.norsato.puzzle.patchedworld.codingUtil.SequenceSortPolicy;

public enum LayerPolicy {
	FOLLOW_SEQUENCE(SequenceSortPolicy.FOLLOW_SEQUENCE.getPolicyInt()),
	ON_TOP_OF(SequenceSortPolicy.AFTER.getPolicyInt()),
	BELOW(SequenceSortPolicy.BEFORE.getPolicyInt()),
	TOP(SequenceSortPolicy.LAST.getPolicyInt()),
	BOTTOM(SequenceSortPolicy.FIRST.getPolicyInt()),;

	/**
	 * Copied from the paired SequenceSortPolicy, so the stored codes of both enums agree. enumOf
	 * returns the first declared constant whose code matches.
	 */
	int policyInt;

	LayerPolicy(int policyInt) {
		this.policyInt = policyInt;
	}

	public static LayerPolicy enumOf(int policyInt) {
		for (LayerPolicy item : values()) {
			if (item.getPolicyInt() == policyInt) {
				return item;
			}
		}
		return FOLLOW_SEQUENCE;
	}

	public static SequenceSortPolicy mapToSequenceSortPolicy(LayerPolicy policy) {
		switch (policy) {
			// Any constant not listed shares the FOLLOW_SEQUENCE result. As with any enum switch,
			// a null policy throws NullPointerException.
			default:
			case FOLLOW_SEQUENCE:
				return SequenceSortPolicy.FOLLOW_SEQUENCE;
			case ON_TOP_OF:
				return SequenceSortPolicy.AFTER;
			case BELOW:
				return SequenceSortPolicy.BEFORE;
			case TOP:
				return SequenceSortPolicy.LAST;
			case BOTTOM:
				return SequenceSortPolicy.FIRST;
		}
	}

	public int getPolicyInt() {
		return policyInt;
	}
}
