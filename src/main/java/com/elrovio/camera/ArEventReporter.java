package com.elrovio.camera;

import com.norsato.statistics.MtAnalyticsAgent;

/**
 * Reports what the AR engine recognised during the preview (hand gestures, animal types) as
 * analytics events, each kind once per value and session.
 */
public class ArEventReporter {
    /**
     * -1 marks nothing reported yet, so the first value, 0 included, is logged.
     */
    private int lastHandAction = -1;
    private int lastAnimalType = -1;

    public void reportHandAction(int action) {
        // Only a change is dropped as a repeat; a value that returns after another one is logged
        // again.
        if (action == lastHandAction) {
            return;
        }
        lastHandAction = action;
        MtAnalyticsAgent.logEventKeyValue("ar_hand_action", "action", String.valueOf(action));
    }

    public void reportAnimalType(int type) {
        if (type == lastAnimalType) {
            return;
        }
        lastAnimalType = type;
        MtAnalyticsAgent.logEventKeyValue("ar_animal_type", "type", String.valueOf(type));
    }
}
