/*
 * String keys shared by code that passes image hue, save parameters and content.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

public class ImageParamKeys {
    public static final String IMAGE_HUE_KEY = "image_hue";
    public static final String IMAGE_SAVE_PARAM_KEY = "image_save_param";
    public static final String CONTENT_KEY = "content";
}
