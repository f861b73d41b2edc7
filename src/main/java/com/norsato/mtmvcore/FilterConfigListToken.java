package com.norsato.mtmvcore;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Carries the type ArrayList<FilterConfigEntity> past erasure for Gson's fromJson.
 */
final class FilterConfigListToken extends TypeToken<ArrayList<FilterConfigEntity>> {
}
