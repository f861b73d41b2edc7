package com.elrovio.camera;

import com.renvozo.template.bean.ArMaterial;

/** Travel AR materials are the ones whose id the travel segments carry (800007). */
public final class TravelArChecker {
    public static final long TRAVEL_AR_ID = 800007L;

    private TravelArChecker() {
    }

    public static boolean isTravelAr(ArMaterial material) {
        // getId() is a boxed Long; it is null-checked before == unboxes it.
        return material != null && material.getId() != null && material.getId() == TRAVEL_AR_ID;
    }
}
