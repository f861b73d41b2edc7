/*
 * Declares a listener that receives a model state code with a url string through onModelState,
 * alongside numbered state constants.
 */
package com.norsato.materialmanager;

public interface ModelCallback<T> extends IdChangeListener<T> {
    int STATE_16 = 16;
    int STATE_17 = 17;
    int STATE_18 = 18;
    int STATE_19 = 19;
    int STATE_20 = 20;
    int STATE_21 = 21;
    int STATE_22 = 22;
    int STATE_23 = 23;
    int STATE_24 = 24;
    int STATE_25 = 25;
    int STATE_32 = 32;
    void onModelState(int mode, String url);
}
