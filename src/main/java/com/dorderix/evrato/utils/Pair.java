/*
 * A mutable pair with null-aware equality and a hash that depends on both members and on their
 * order.
 */
package com.dorderix.evrato.utils;

public class Pair<P1, P2> {
    public P1 first;
    public P2 second;

    public Pair(P1 first, P2 second) {
        this.first = first;
        this.second = second;
    }
    @Override
    public boolean equals(Object o) {
        if (o instanceof Pair) {
            Pair<P1, P2> p = (Pair) o;
            // Two nulls compare equal, while a null and a non-null never do.
            return ((first == p.first) || (first != null && p.first != null && first.equals(p.first))) &&
                    ((second == p.second) || (second != null && p.second != null && second.equals(p.second)));

        }
        return false;
    }
    @Override
    public int hashCode() {
        int a = 0, b = 0;
        if (first != null) a = first.hashCode();
        if (second != null) b = second.hashCode();
        // Example: member hashes 3 and 5 give (3 + 5) * 5 + 3 = 43, and swapped they give (5 + 3)
        // * 3 + 5 = 29.
        return (a + b) * b + a;
    }
    @Override
    public String toString() {
        return new StringBuilder("(").append(first).append(", ").append(second).append(")").toString();
    }
}
