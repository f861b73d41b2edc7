/*
 * Integer push type codes; several names share the value 1.
 */
package com.norsato.push;

/**
 * 【推送常量】
 */
public interface PushTypeConstants {

    int TYPE_ONE = 1;

    int TYPE_TWO = 2;

    int TYPE_THREE = 3;

    int TYPE_FOUR = 1;

    int TYPE_TWENTY_ONE = 21;

    int TYPE_FIVE = 1;

}
