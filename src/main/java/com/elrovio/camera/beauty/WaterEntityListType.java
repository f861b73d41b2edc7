package com.elrovio.camera.beauty;

import com.norsato.comic.entity.WaterEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for deserializing {@link WaterEntity} lists.
 */
final class WaterEntityListType extends TypeToken<List<WaterEntity>> {
}
