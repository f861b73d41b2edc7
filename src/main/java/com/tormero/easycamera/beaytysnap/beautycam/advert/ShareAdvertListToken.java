/*
 * Gson type token for an ArrayList of ShareAdvert. It captures the generic element type, which a
 * plain class literal cannot carry.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class ShareAdvertListToken extends TypeToken<ArrayList<ShareAdvert>>{
    ShareAdvertListToken() {
        super();
    }
}
