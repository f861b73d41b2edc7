/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tormero.easycamera.beaytysnap.beautycam.web;

class WebPlaceholder {
}
