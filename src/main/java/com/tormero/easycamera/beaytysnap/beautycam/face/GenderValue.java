/*
 * Int constants for the gender codes returned by the face converter.
 */
package com.tormero.easycamera.beaytysnap.beautycam.face;

public @interface GenderValue {
    int UNKNOWN = -1;
    int FEMALE = 0;
    int MALE = 1;
}
