/*
 * Holds one public static, non-final text field that any code may reassign.
 */
package com.tormero.easycamera.beaytysnap.beautycam.constants;

public class StringHolder {

    public static String EMPTY_TEXT = "";
}
