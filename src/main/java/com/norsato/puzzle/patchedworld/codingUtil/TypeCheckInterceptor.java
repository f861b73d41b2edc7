/*
 * Gates values stored into a DigestValueTracker's ValueHolder, accepting null or any instance of
 * the digester's target class, and ignores assignment notifications.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.support.annotation.Nullable;

class TypeCheckInterceptor implements ValueHolder.ValueInterceptor {
    final DigestValueTracker owner;
    TypeCheckInterceptor(DigestValueTracker tracker) {
        owner = tracker;
    }
    @Override
    public boolean isAcceptable(@Nullable Object value) {
        return value == null || owner.digester.targetClass.isInstance(value);
    }

    @Override
    public void onValueAssigned(@Nullable Object value) {
    }
}
