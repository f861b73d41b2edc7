/*
 * Three named int constants holding the values 1, 2 and 3.
 */
package com.norsato.util;

public interface ValueConstants {
    int codeOne = 1;
    int codeTwo = 2;
    int codeThree = 3;
}
