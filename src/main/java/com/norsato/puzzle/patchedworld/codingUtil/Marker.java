/*
 * Declares an empty package-private class with no members.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

class Marker {}
