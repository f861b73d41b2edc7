/*
 * Declares a package-private class with no fields or methods.
 */
package com.norsato.widget.dialog;

class EmptyHolder {
}
