package com.renvozo.countrylocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Finds the device's country one way (its Type). start() runs startLocate(); the subclass then reports
 * notifyResult or fail. After the config's timeout without an answer the localizer fails. Only the first
 * outcome reaches the listener.
 */
public abstract class Localizer {
    public enum Type {
        SIM, GPS, IP, TIMEZONE
    }

    protected final Context context;
    protected final LocationConfig config;
    /** The name the requests of this localizer are logged under. */
    protected final String url;
    private LocalizerListener listener;
    private volatile boolean stopped;
    private volatile boolean finished;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            fail();
        }
    };

    public Localizer(Context context, LocationConfig config) {
        this.context = context;
        this.config = config;
        this.url = getClass().getSimpleName();
    }

    public void setListener(LocalizerListener listener) {
        this.listener = listener;
    }

    public void start() {
        stopped = false;
        finished = false;
        if (listener != null) listener.onStart();
        if (config != null && config.getTimeout() > 0) handler.postDelayed(timeoutTask, config.getTimeout());
        startLocate();
    }

    /** Reads a bundled JSON table; the bytes are decoded once, so no character is split between reads. */
    JSONObject readAssetJson(String path) throws IOException, JSONException {
        InputStream input = context.getAssets().open(path);
        byte[] buf = new byte[4096];
        int read;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while ((read = input.read(buf)) > 0) {
            bytes.write(buf, 0, read);
        }
        return new JSONObject(new String(bytes.toByteArray(), Charset.defaultCharset()));
    }

    /** Starts the lookup; the subclass reports through notifyResult or fail. */
    public void startLocate() {
    }

    public void stop() {
        stopped = true;
        handler.removeCallbacks(timeoutTask);
    }

    public boolean isStopped() {
        return stopped;
    }

    /** Keeps the position fix: the listener hears its coordinates. */
    void saveLocation(double longitude, double latitude) {
        if (listener != null && !stopped) listener.onCoordinates(latitude, longitude);
    }

    public void notifyResult(Type type, String cacheToken, LocationBean bean) {
        synchronized (this) {
            if (finished || stopped) return;
            finished = true;
        }
        handler.removeCallbacks(timeoutTask);
        if (listener != null) listener.onLocated(type, cacheToken, bean);
    }

    public void fail() {
        synchronized (this) {
            if (finished || stopped) return;
            finished = true;
        }
        handler.removeCallbacks(timeoutTask);
        if (listener != null) listener.onFailed();
    }
}
