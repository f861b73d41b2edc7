/*
 * Persists the user's most recent contact way under one key in the FEEDBACK_DATA preferences;
 * loadContactWay passes null as the default when nothing has been saved.
 */
package com.renvozo.template.feedback.util;

import android.content.Context;

import com.norsato.util.common.SpManager;

public class ContactWayStore {

    private static final String PREF_NAME = "FEEDBACK_DATA";
    private static final String KEY_CONTACT_WAY = "CONTACT_WAY";

    public static void saveContactWay(Context context, String recentContactWay) {
        SpManager.putString3(context, PREF_NAME, KEY_CONTACT_WAY, recentContactWay);
    }

    public static String loadContactWay(Context context) {
        return SpManager.getString4(context, PREF_NAME, KEY_CONTACT_WAY, null);
    }
}
