package com.tormero.easycamera.beaytysnap.beautycam.face;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The race codes FaceDataConverter.getRace hands back: -1 unknown, 0 white, 1 yellow, 2 black,
 * 3 north India, 4 south India, 5 south-east Asia.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({-1, 0, 1, 2, 3, 4, 5})
public @interface RaceValue {
}
