/*
 * Flags a tap that follows the previous one too closely, comparing against one static timestamp
 * shared by every caller under a class-level lock.
 */
package com.norsato.util.common;

public class ClickUtils {

    public static final int DELAY_SHORT = 100;
    public static final int DELAY_MEDIUM = 300;
    public static final int DELAY_LONG = 500;

    private static long lastClickTime;

    public synchronized static boolean isFastClick() {
        return isFastClick(DELAY_LONG);
    }

    public synchronized static boolean isFastClick(long duration) {
        boolean isFast = false;
        long current = System.currentTimeMillis();
        long timeD = current - lastClickTime;
        lastClickTime = current;
        // The stamp is saved on every call, even a fast one, and a zero or negative gap never
        // counts as fast.
        if (timeD < duration && timeD > 0) {
            isFast = true;
        }
        return isFast;
    }

    /** Same as isFastClick(duration). */
    public static boolean isFastClickWithin(int duration) {
        return isFastClick(duration);
    }
}
