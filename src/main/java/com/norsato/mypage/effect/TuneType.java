/*
 * Names the tune effects by string constants and provides keepFirstActive, which reduces a record
 * list in place to at most one entry.
 */
package com.norsato.mypage.effect;

import android.support.annotation.NonNull;

import java.util.List;

public class TuneType {

    public static final String TYPE_SMOOTH = "SMOOTH";
    public static final String TYPE_SLIM = "SLIM";
    public static final String TYPE_ACNE = "ACNE";
    public static final String TYPE_DARK_CIRCLE = "DARK_CIRCLE";
    public static final String TYPE_EYES_ENLARGE = "EYES_ENLARGE";
    public static final String TYPE_BRIGHTEN_EYE = "BRIGHTEN_EYE";
    public static final String TYPE_TEETH_WHITEN = "TEETH_WHITEN";
    public static final String TYPE_ONE_KEY = "ONE_KEY";
    public static final String TYPE_SKIN_TONE = "SKIN_TONE";
    public static final String TYPE_NARROW_NOSE = "NARROW_NOSE";
    public static final String TYPE_AIENHANCE = "AIENHANCE";
    public static final String TYPE_FACIAL_FEATURES = "FACIAL_FEATURES";
    public static final String TYPE_FILTER = "FILTER";
    public static final String TYPE_BLUR = "BLUR";
    public static final String TYPE_DARK_CORNER = "DARK_CORNER";
    public static final String TYPE_REMOLD = "REMOLD";
    public static final String TYPE_DEFINITION = "DEFINITION";
    public static final String TYPE_FILL_LIGHT = "FILL_LIGHT";
    public static final String TYPE_HIGH_LIGHT = "HIGH_LIGHT";
    public static final String TYPE_COLOR_TEMP = "COLOR_TEMP";
    public static final String TYPE_SHADOW = "SHADOW";
    public static final String TYPE_FADE = "FADE";
    public static final String TYPE_CONTRAST = "CONTRAST";
    public static final String TYPE_BRIGHT = "BRIGHT";
    public static final String TYPE_SATURATE = "SATURATE";
    public static final String TYPE_HALATION = "HALATION";

    /**
     * Keeps only the first record with a non-zero alpha, renames it to name and drops the rest:
     * alphas [0, 0.3, 0.7] leave just the 0.3 record, under the new name. If every alpha is 0, or
     * the list is empty, it ends up empty. The kept record is the same object, so the rename shows
     * through other references, and the list must be mutable.
     */
    public static void keepFirstActive(@NonNull List<TuneRecord> records, String name) {
        TuneRecord activeRecord = null;
        if (!records.isEmpty()) {
            for (TuneRecord record : records) {
                if (record.getAlpha() != 0) {
                    activeRecord = record;
                    break;
                }
            }
        }

        records.clear();
        if (activeRecord != null) {
            activeRecord.setName(name);
            records.add(activeRecord);
        }
    }
}
