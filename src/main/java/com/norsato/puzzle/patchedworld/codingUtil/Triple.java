/*
 * Immutable holder for three nullable values with value equality. equals compares each position
 * with a null-aware check, and hashCode XORs the three hashes with null counting as 0, so equal
 * triples hash alike. Triple.of calls the constructor with inferred types.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 3元组
 *
 * @param <F> The first type
 * @param <S> The second type
 * @param <T> The third type
 */
public class Triple<F, S, T> {
    @Nullable
    public final F first;
    @Nullable
    public final S second;
    @Nullable
    public final T third;

    public Triple(@Nullable F first, @Nullable S second, @Nullable T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    private static boolean equalsNullable(Object a, Object b) {
        // True for two nulls or the same reference, otherwise a's equals decides; a null a against
        // a non-null b gives false.
        return (a == b) || (a != null && a.equals(b));
    }

    @Override
    public boolean equals(Object o) {
        // instanceof rejects null and non-Triples; type arguments are not checked, so only the
        // elements decide.
        if (!(o instanceof Triple)) {
            return false;
        }
        Triple t = (Triple) o;
        return equalsNullable(t.first, first) && equalsNullable(t.second, second) && equalsNullable(t.third, third);
    }

    @Override
    public int hashCode() {
        // The triple (1, 2, null) hashes to 1 ^ 2 ^ 0 = 3, since an Integer's hash is its value.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode()) ^ (third == null ? 0 : third.hashCode());
    }

    @Override
    public String toString() {
        return "Triple{"
                + first + " "
                + second + " "
                + third + "}";
    }

    @NonNull
    public static <A, B, C> Triple<A, B, C> of(@Nullable A a, @Nullable B b, @Nullable C c) {
        return new Triple<>(a, b, c);
    }
}
