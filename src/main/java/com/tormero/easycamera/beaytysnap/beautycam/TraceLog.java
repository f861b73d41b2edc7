package com.tormero.easycamera.beaytysnap.beautycam;

import com.renvozo.library.util.Debug.Debug;

public class TraceLog {
    private static final String TAG = "NorsaToTraceHelper";

    /**
     * Every message goes out under the NorsaToTraceHelper tag.
     */
    public static void log(String message) {
        Debug.h(TAG, message);
    }
}
