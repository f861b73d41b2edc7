package com.tormero.easycamera.beaytysnap.beautycam.advert;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token that AdvertRequestCallback builds for each response, so its getType() can parse
 * the body into AdvertCollection. It keeps the creating callback.
 */
class AdvertCollectionToken extends TypeToken<AdvertCollection> {
    final AdvertRequestCallback callback;

    AdvertCollectionToken(AdvertRequestCallback callback) {
        super();
        this.callback = callback;
    }
}
