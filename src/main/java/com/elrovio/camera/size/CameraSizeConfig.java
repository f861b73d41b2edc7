package com.elrovio.camera.size;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Preview quality levels the camera size selection uses: 0 not set, 1 low, 2 normal, 3 high. */
public final class CameraSizeConfig {
    public static final int QUALITY_UNSET = 0;
    public static final int QUALITY_LOW = 1;
    public static final int QUALITY_NORMAL = 2;
    public static final int QUALITY_HIGH = 3;

    /**
     * SOURCE retention means only lint checks the values. Any int still compiles and passes at run
     * time.
     */
    @IntDef({QUALITY_UNSET, QUALITY_LOW, QUALITY_NORMAL, QUALITY_HIGH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PreviewQuality {
    }

    /**
     * Holds constants only and is never instantiated.
     */
    private CameraSizeConfig() {
    }
}
