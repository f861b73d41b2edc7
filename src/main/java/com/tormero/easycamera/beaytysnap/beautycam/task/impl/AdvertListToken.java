/*
 * Gson type token that captures List<HomeAdvert>, so a JSON array can be parsed into a typed
 * advert list.
 */
package com.tormero.easycamera.beaytysnap.beautycam.task.impl;

import com.google.gson.reflect.TypeToken;
import com.tormero.easycamera.beaytysnap.beautycam.advert.HomeAdvert;

import java.util.List;

class AdvertListToken extends TypeToken<List<HomeAdvert>> {

}
