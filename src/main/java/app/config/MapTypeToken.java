package app.config;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of a map stored as JSON by AppPrefs.putMapByKey. */
final class MapTypeToken extends TypeToken<HashMap<String, String>> {
}
