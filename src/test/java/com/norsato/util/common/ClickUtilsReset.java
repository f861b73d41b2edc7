package com.norsato.util.common;

import java.lang.reflect.Field;

/**
 * Tests run in one process, so ClickUtils' last tap time carries over from an earlier test (and Robolectric's
 * clock may stand still): clearing it makes a test's first tap count.
 */
public final class ClickUtilsReset {

    public static void reset() {
        try {
            // The field must stay a static long under this name. setLong with a null target works
            // only on a static field, and after a rename the AssertionError fails the test.
            Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
