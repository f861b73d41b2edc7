/*
 * AbCodePair built from two codes for AbCodeManager.isInAbGroup, and getAbTestStatus passes codes
 * 0 and 2. Example: new SwappedIntPairA(10, 20) reports 20 first and 10 second.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import com.renvozo.library.abtest.AbCodePair;

/**
 * Reports the two codes in reverse order.
 */
final class SwappedIntPairA implements AbCodePair {
    final int first;
    final int second;

    SwappedIntPairA(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int getFirst() {
        return second;
    }

    @Override
    public int getSecond() {
        return first;
    }
}
