/*
 * Wraps one A/B code as an AbCodePair for AbCodeManager.isInAbGroup.
 * ABTestUtils.isAbEnabledWithOverride passes its override code through it.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import com.renvozo.library.abtest.AbCodePair;

/**
 * Reports the same code for both values.
 */
final class SingleIntValueA implements AbCodePair {
    final int value;

    SingleIntValueA(int value) {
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
