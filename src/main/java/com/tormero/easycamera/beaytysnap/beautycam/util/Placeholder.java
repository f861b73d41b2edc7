/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

public class Placeholder {
}
