/*
 * Declares a class with no fields or methods.
 */
package com.tormero.easycamera.beaytysnap.beautycam.popup.editstep;

public class EditStepUtil {
}
