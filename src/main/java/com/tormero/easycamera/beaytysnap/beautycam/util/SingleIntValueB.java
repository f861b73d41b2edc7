/*
 * Wraps one A/B code as an AbCodePair for AbCodeManager.isInAbGroup.
 * ABTestUtils.isAbEnabledWithOverride passes the tested code through it, and that result decides
 * enabled.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import com.renvozo.library.abtest.AbCodePair;

/**
 * Reports the same code for both values.
 */
final class SingleIntValueB implements AbCodePair {
    final int value;

    SingleIntValueB(int value) {
        this.value = value;
    }

    @Override
    public int getFirst() {
        return value;
    }

    @Override
    public int getSecond() {
        return value;
    }
}
