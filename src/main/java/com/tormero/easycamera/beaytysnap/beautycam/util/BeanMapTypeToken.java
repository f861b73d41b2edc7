/*
 * Captures the generic type HashMap<String, IntPoint3> so that Gson can deserialize JSON into that
 * map.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import com.google.gson.reflect.TypeToken;
import com.tormero.easycamera.beaytysnap.beautycam.util.bean.IntPoint3;

import java.util.HashMap;

final class BeanMapTypeToken extends TypeToken<HashMap<String, IntPoint3>> {
}
