package com.norsato.puzzle.patchedworld.codingUtil;

import android.support.annotation.Nullable;

class DirtyRefreshListener implements ValueHolder.ValueChangeListener {
    final DigestValueTracker owner;

    DirtyRefreshListener(DigestValueTracker tracker) {
        owner = tracker;
    }

    @Override
    public void onValueChanged(@Nullable Object value) {
        // update with assign clears dirty and stores the digest before setting the value, so no
        // recompute happens here in that case. set leaves dirty on, so the digest is recomputed
        // from the new value.
        if (owner.dirty) {
            // value's been set and interceptor've been notified, refresh digest
            owner.digest = owner.computeDigest();
            // dirty off
            owner.dirty = false;
        }
    }
}
