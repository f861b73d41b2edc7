/*
 * Static front for a lazily created Facebook AppEventsLogger. Each public method returns early for
 * a null context or an empty event name. It then fetches the logger through getLogger and, if
 * there is one, logs the event, with a Bundle of parameters or a value to sum when given, and
 * passes the name to Debug.b under TAG.
 */
package com.norsato.statistics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.renvozo.library.util.Debug.Debug;

public class FacebookAnalyticsAgent {

    private static String TAG = "MTFacebookAgent";

    /**
     * Shared by every call once created; it is read without a lock and written only inside the
     * class lock.
     */
    private static AppEventsLogger logger = null;

    /**
     * Double-checked creation: the outer null test skips the lock once a logger exists, and the
     * inner test stops two threads from both creating one.
     */
    private static AppEventsLogger getLogger(Context context) {
        if (logger == null) {
            synchronized (FacebookAnalyticsAgent.class) {
                // logger creation is switched off, so this always returns null
                if (logger == null && false && context != null) {
                    logger = AppEventsLogger.newLogger(context);
                }
            }
        }
        return logger;
    }

    /**
     * getLogger is called twice, and the second call returns the same cached logger.
     */
    public static void logEvent(Context context, String eventId) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (getLogger(context) != null) {
            Debug.b(TAG, eventId);
            getLogger(context).logEvent(eventId);
        }
    }


    /** The same event as logEvent (the name most callers use). */
    public static void logEvent2(Context context, String eventId) {
        logEvent(context, eventId);
    }

    /**
     * With params null, the plain logEvent overload is used instead of passing a null Bundle, and
     * the debug line then shows only the event id.
     */
    public static void logEventWithParams(Context context, String eventId, Bundle params) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (getLogger(context) != null) {
            if (params != null) {
                getLogger(context).logEvent(eventId, params);
                Debug.b(TAG, eventId + ":" + params);
            } else {
                getLogger(context).logEvent(eventId);
                Debug.b(TAG, eventId);
            }
        }
    }

    /**
     * purchaseAmount is passed as the event name argument of AppEventsLogger.logEvent and
     * valueToSum as its numeric value; an empty purchaseAmount drops the call.
     */
    public static void logValueEvent(Context context, String purchaseAmount, double valueToSum, Bundle parameters) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(purchaseAmount)) {
            return;
        }
        if (getLogger(context) != null) {
            if (parameters != null) {
                getLogger(context).logEvent(purchaseAmount, valueToSum, parameters);
                Debug.b(TAG, purchaseAmount + ":" + parameters);
            } else {
                getLogger(context).logEvent(purchaseAmount, valueToSum);
                Debug.b(TAG, purchaseAmount );
            }
        }
    }
}
