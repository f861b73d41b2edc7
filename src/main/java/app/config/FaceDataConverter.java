package app.config;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** Gson type of the stored list of downloaded video urls (AdConfig.getVideoDownList). */
final class FaceDataConverter extends TypeToken<ArrayList<String>> {
}
