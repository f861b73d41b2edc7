/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.norsato.beautymain.fragment;

class UnusedPlaceholder {
}
