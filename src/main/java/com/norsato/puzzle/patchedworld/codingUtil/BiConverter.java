/*
 * Holds one of two related values and derives the other on demand with a supplied converter. Each
 * factory fills one side and supplies only the converter that turns it into the other side. Each
 * getter returns its stored side if present, otherwise it converts the stored opposite side.
 * Nothing is cached, so every call on the empty side reruns the converter.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.support.annotation.NonNull;

public class BiConverter<A, B> {
    private A first;
    private B second;
    private Converter<A, B> forwardConverter;
    private ReverseConverter<A, B> reverseConverter;

    protected BiConverter(A first, B second, Converter<A, B> forwardConverter, ReverseConverter<A, B> reverseConverter) {
        this.first = first;
        this.second = second;
        this.forwardConverter = forwardConverter;
        this.reverseConverter = reverseConverter;
    }

    public A getFirst() {
        if (first != null) {
            return first;
        } else if (reverseConverter != null && second != null) {
            return reverseConverter.convert(second);
        } else {
            return null;
        }
    }

    public B getSecond() {
        if (second != null) {
            return second;
        } else if (forwardConverter != null && first != null) {
            return forwardConverter.convert(first);
        } else {
            return null;
        }
    }

    /**
     * Example: with a converter that maps 5 to "5", fromFirst(5, it) gives getFirst() 5 and
     * getSecond() "5", recomputed on each call.
     */
    public static <A, B> BiConverter fromFirst(A a, Converter<A, B> converter) {
        return new BiConverter(a, null, converter, null);
    }

    public static <A, B> BiConverter fromSecond(B b, ReverseConverter<A, B> converter) {
        return new BiConverter(null, b, null, converter);
    }

    public static interface Converter<A, B> {
        public B convert(@NonNull A a);
    }

    public static interface ReverseConverter<A, B> {
        public A convert(@NonNull B b);
    }
}
