package app.config;

import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;

/** Gson type of the unlocked special AR materials (id to name) in ArMaterialConfig. */
final class SparseArrayTypeToken extends TypeToken<SparseArray<String>> {
}
