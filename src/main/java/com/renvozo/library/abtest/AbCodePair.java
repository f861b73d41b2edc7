package com.renvozo.library.abtest;

/** The two codes of an A/B group (the same code twice for a one-code group). */
public interface AbCodePair {
    /**
     * isInAbGroup matches when this code or getSecond is stored.
     */
    int getFirst();

    int getSecond();
}
