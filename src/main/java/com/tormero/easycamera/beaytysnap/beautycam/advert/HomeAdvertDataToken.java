/*
 * Gson type token that AdvertRequestCallback builds for each response, so its getType() can parse
 * the body into HomeAdvertData.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

import com.google.gson.reflect.TypeToken;

class HomeAdvertDataToken extends TypeToken<HomeAdvertData> {
    final AdvertRequestCallback callback;

    HomeAdvertDataToken(AdvertRequestCallback callback) {
        super();
        this.callback = callback;
    }
}
