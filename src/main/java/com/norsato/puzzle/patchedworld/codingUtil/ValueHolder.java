package com.norsato.puzzle.patchedworld.codingUtil;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A ValueHolder can hold one and only one type of value.
 *
 */
@SuppressWarnings("all")
public class ValueHolder<T> {
    @Nullable
    private T value;
    @NonNull
    private ValueChangeListener changeListener;
    @Nullable
    private ValueInterceptor interceptor;

    /**
     * The listener is used without a null check in applyValue, so it must be non-null.
     */
    public ValueHolder(@NonNull ValueChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public ValueHolder(@NonNull ValueChangeListener changeListener, @Nullable ValueInterceptor interceptor) {
        this.changeListener = changeListener;
        this.interceptor = interceptor;
    }

    public void notifyListener() {
        if (changeListener != null) {
            changeListener.onValueChanged(value);
        }
    }

    /**
     * This returns false when there is no interceptor, although applyValue then accepts every
     * value.
     */
    public boolean isValid(@Nullable T value) {
        return interceptor != null && interceptor.isAcceptable(value);
    }

    /**
     * This runs the full path: validate, tell the interceptor, store, notify.
     */
    public boolean setValue(@Nullable T value) {
        return applyValue(value, true, true, true);
    }

    /**
     * @return true if value is accepted and stored, otherwise false
     */
    public boolean applyValue(@Nullable T value, boolean checkValid, boolean assignInteceptor, boolean notify) {
        // The order is: validate, then onValueAssigned, then store, then notify. Without an
        // interceptor every value, null included, is stored.
        if (interceptor != null) {
            if (checkValid && !interceptor.isAcceptable(value)) {
                return false;
            }
            if (assignInteceptor) {
                interceptor.onValueAssigned(value);
            }
        }

        this.value = value;
        if (notify) {
            // The listener runs after the store, so getValue inside it already returns the new
            // value.
            changeListener.onValueChanged(value);
        }
        return true;
    }

    @Nullable
    public T getValue() {
        return value;
    }


    public interface ValueChangeListener {
        /**
         * when listening value changed
         * @param value  new value that in value-holder
         */
        void onValueChanged(@Nullable Object value);
    }

    public interface ValueInterceptor {
        /**
         * Interceptor who is responsible to validate assigning type
         * @return true if value meet criteria, otherwise false
         */
        boolean isAcceptable(@Nullable Object value);

        /**
         * assign interceptor with new value
         */
        void onValueAssigned(@Nullable Object value);
    }
}
