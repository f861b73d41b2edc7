/*
 * Package-private class with no fields, methods or behavior of its own.
 */
package com.norsato.beautymain.data;

class EmptyDataHolder {
}
