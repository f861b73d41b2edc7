/*
 * Generic cache that turns a value of type T to JSON and back, and leaves reading and writing the
 * stored text to subclass hooks. The context is held weakly, so once it is collected, reads return
 * only the last in-memory value and writes are dropped.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

import android.content.Context;

import com.renvozo.webview.utils.SharedGson;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;

public abstract class JsonCache<T> {
    private WeakReference<Context> contextRef = null;
    T cache;
    private Class type;

    public JsonCache(Context context) {
        this.contextRef = new WeakReference<>(context);
        // Reads T from the direct superclass's first type argument, so subclasses must extend
        // JsonCache with a concrete type; a raw or non-parameterised subclass makes this cast
        // throw.
        this.type = (Class) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public T getCached() {
        if (this.contextRef == null || this.contextRef.get() == null) {
            return this.cache;
        }


        // Reads storage on every call; null or empty text keeps the previous in-memory value.
        String json = this.readFromStorage(this.contextRef.get());
        if (json != null && !json.isEmpty()) {
            this.cache = (T) SharedGson.fromJson(json, this.type);
        }

        return this.cache;
    }

    public void setCached(T cache) {
        if (this.contextRef == null || this.contextRef.get() == null) {
            return;
        }
        // A null value is ignored, so it cannot clear stored data. The cache field is not updated
        // here and changes only on the next getCached.
        if (cache == null) {
            return;
        }

        String json = SharedGson.gson().toJson(cache, this.type);
        this.writeToStorage(this.contextRef.get(), json);
    }

    abstract String readFromStorage(Context context);

    abstract void writeToStorage(Context context, String json);
}
