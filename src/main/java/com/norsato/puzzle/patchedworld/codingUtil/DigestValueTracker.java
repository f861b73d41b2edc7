package com.norsato.puzzle.patchedworld.codingUtil;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class DigestValueTracker {
    private static final String TAG = "m";
    final ObjectDigester digester;
    ValueHolder<Object> valueHolder;
    int digest;
    boolean dirty;


    /**
     * The digester must be assigned before setValue(null). While dirty, the listener computes the
     * digest of null, which is NULL_DIGEST, and clears dirty.
     */
    public DigestValueTracker(@NonNull Class clazz, @NonNull String dimension) {
        this.digest = ObjectDigester.NULL_DIGEST;
        this.dirty = true;
        this.valueHolder = new ValueHolder<>(new DirtyRefreshListener(this), new TypeCheckInterceptor(this));
        this.digester = ObjectDigester.forClass(clazz, dimension);
        // assign default value
        this.valueHolder.setValue(null);
    }

    final int computeDigest() {
        return digester.digest(valueHolder.getValue());
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Compares the digest of the value with the stored one.
     * @param value    value to compare
     * @param assign   whether to store the value when its digest differs
     * @return true when the digest differs; also true without comparing when
     * not assigning and already dirty
     */
    public boolean update(@Nullable Object value, boolean assign) {
        // A value of the wrong type returns false and changes nothing.
        if (value != null && !digester.targetClass.isInstance(value)) {
            return false;
        }

        // Once dirty, a non-assigning check reports a change without digesting again.
        if (!assign && dirty) {
            return true;
        }

        int currDigest = digester.digest(value);  // digest of the object
        boolean updated = digest != currDigest;
        if (updated) {
            // The digest is stored and dirty cleared before setValue, so the listener does not
            // compute it a second time.
            if (assign) {
                dirty = false;
                digest = currDigest;
                valueHolder.setValue(value);
            } else {
                // The stored value is kept. Later non-assigning calls return true until an
                // assigning update or set.
                dirty = true;
            }
        }
        return updated;
    }

    /**
     * @return true when the value is accepted and stored
     */
    public boolean set(@Nullable Object value) {
        if (value != null && !digester.targetClass.isInstance(value)) {
            return false;
        }

        // Dirty makes the listener recompute the digest from the value just stored.
        dirty = true;
        return valueHolder.setValue(value);
    }

}
