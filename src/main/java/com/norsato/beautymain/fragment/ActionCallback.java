package com.norsato.beautymain.fragment;

/**
 * Generic action callback.
 */
public interface ActionCallback {
    /**
     * Single callback with no arguments and no result.
     */
    void onAction();
}
