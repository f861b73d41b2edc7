/*
 * Declares an empty package-private class with no members.
 */
package com.norsato.beautymain.widget.gesturewidget;

class GestureActionMap {
}
