/*
 * Gson TypeToken that keeps List<ArAndInApp.Item> as the full generic type for JSON parsing.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import com.google.gson.reflect.TypeToken;
import com.renvozo.template.bean.ArAndInApp;

import java.util.List;

final class ArAndInAppItemListTokenA extends TypeToken<List<ArAndInApp.Item>> {
}
