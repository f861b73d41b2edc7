/*
 * Holds int and long constants from 1 down to -5 plus five string keys; -1 exists as both int and
 * long so each type has its own constant.
 */
package com.tormero.easycamera.beaytysnap.beautycam.constants;

public interface MaterialKeys {

    int ZERO = 0;
    long MINUS_TWO_LONG = -2L;

    long MINUS_ONE_LONG = -1L;

    int MINUS_ONE = -1;
    int ONE = 1;

    long MINUS_THREE_LONG = -3L;
    long MINUS_FOUR_LONG = -4L;
    long MINUS_FIVE_LONG = -5L;

    String ITEM_NUMBER_KEY = "KEY_ITEM_NUMBER";
    String GROUP_NUMBER_KEY = "KEY_GROUP_NUMBER";
    String GROUP_HOT_KEY = "KEY_GROUP_HOT";

    String AR_MATERIAL_GROUP_NUM_KEY = "ar_material_group_num";
    String AR_MATERIAL_GROUP_SELECT_NUM_KEY = "ar_material_group_select_num";

}
