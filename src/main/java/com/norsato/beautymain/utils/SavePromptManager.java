package com.norsato.beautymain.utils;

import android.content.Context;

/**
 * Decides whether a save should first go through the after-save prompt: due once enough saves were
 * made (see SaveStateManager), and not while a save is still pending.
 */
public class SavePromptManager {

    private static final SavePromptManager INSTANCE = new SavePromptManager();

    private boolean pending;

    public static SavePromptManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stays false from markPending until release, whatever the save count.
     */
    public boolean shouldPrompt(Context context) {
        return !pending && SaveStateManager.getDefault().isPromptDue();
    }

    /** A save has started and its result is still to come. */
    public void markPending() {
        pending = true;
    }

    /**
     * Clears the pending mark, so shouldPrompt again follows the save count alone.
     */
    public void release() {
        pending = false;
    }
}
