// Stand-in for com.elrovio.camera.datas.BundleStore (camera module class missing from the first commit): a typed
// key-value store over a Bundle, as the AR render component uses it to keep and restore its state.
package com.elrovio.camera.datas;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Key-value state kept in a Bundle, so it can be saved with the activity state and restored.
 */
public class BundleStore {
    private Bundle bundle;

    public BundleStore(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public boolean getBoolean(String key) {
        return bundle.getBoolean(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return bundle.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return bundle.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        bundle.putInt(key, value);
    }

    public String getString(String key, String defaultValue) {
        return bundle.getString(key, defaultValue);
    }

    public void putString(String key, CharSequence value) {
        bundle.putString(key, value == null ? null : value.toString());
    }

    public Serializable getSerializable(String key) {
        return bundle.getSerializable(key);
    }

    public void putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
    }

    /** A copy of the state, e.g. for onSaveInstanceState. */
    public Bundle toBundle() {
        return new Bundle(bundle);
    }

    /** Replaces the state with a saved copy (null keeps the current one). */
    public void restore(Bundle saved) {
        if (saved != null) {
            bundle = new Bundle(saved);
        }
    }
}
