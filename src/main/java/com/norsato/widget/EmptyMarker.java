/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.norsato.widget;

class EmptyMarker {
}
