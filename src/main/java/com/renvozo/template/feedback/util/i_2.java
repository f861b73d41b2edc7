package com.renvozo.template.feedback.util;

/**
 * Whether material packs are stored as free (a testers' override). Nothing sets it: the
 * paid state of every pack stays in force.
 */
public class i_2 {
    public static boolean h() {
        // Always false, so callers' free-pack branches never run.
        return false;
    }
}
