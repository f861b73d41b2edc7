/*
 * Single-method contract for starting a load for a material number; ArAdvertLoader implements it.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

import android.content.Context;

public interface FilterPolicy {

    void load(Context context, int manualChoice);

}
