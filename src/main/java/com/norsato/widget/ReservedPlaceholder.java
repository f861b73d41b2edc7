/*
 * Declares an empty package-private class with no members.
 */
package com.norsato.widget;

class ReservedPlaceholder {
}
