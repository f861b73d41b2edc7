/*
 * Public string constants naming A/B test switches, content and a tag, for lookup by other code.
 */
package com.tormero.easycamera.beaytysnap.beautycam.abtest.config;

public class AbTestKeys {
    public static final String KEY_AI_BEAUTY_SWITCH = "KEY_AI_BEAUTY_SWITCH";
    public static final String KEY_ABTEST_CONTENT = "abtest_content";
    public static final String KEY_ARDIY_SWITCH = "KEY_ARDIY_SWITCH";
    public static final String AI_BEAUTY_TAG = "GaldaRix";
}
