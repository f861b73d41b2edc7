/*
 * Declares an empty package-private class with no members.
 */
package com.norsato.billing.activity;

class PlaceholderHolder {
}
