/*
 * Computes a value on the first get and caches it. A null result is not cached, so the provider
 * runs again on later calls until it returns non-null.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class LazyValue<T> {
    @NonNull
    private Provider<T> provider;
    
    @Nullable
    private T value;
    
    public LazyValue(@NonNull final Provider<T> provider) {
        this.provider = provider;
    }
    
    @Nullable
    public T get() {
        if (value == null) {
            value = provider.provide();
        }
        return value;
    }
    
    public interface Provider<T> {
        T provide();
    }
}
