package com.elrovio.camera.ardata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.niuniu.beautycam.R;
import com.norsato.util.ResourceUtils;
import com.renvozo.template.bean.ArLocation;
import com.renvozo.template.bean.WeatherBean;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the current weather for a location (for the weather AR materials) from the weather
 * API (the weather_now_url setting) and reports the parsed WeatherBean, or a failure reason, on the main thread.
 */
public class WeatherFetcher {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Listener of the AR editor. */
    public interface Listener {
        void onWeatherLoaded(@NonNull WeatherBean weatherBean);

        void onWeatherFailed(String msg);
    }

    /** Listener of the camera. */
    public interface OnWeatherListener {
        void onSuccess(@NonNull WeatherBean result);

        void onFailure(String reason);
    }

    private final ArLocation location;
    private final Listener listener;
    private final OnWeatherListener onWeatherListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WeatherFetcher(Context context, ArLocation location, Listener listener) {
        this.location = location;
        this.listener = listener;
        this.onWeatherListener = null;
    }

    public WeatherFetcher(Context context, ArLocation location, OnWeatherListener listener) {
        this.location = location;
        this.listener = null;
        this.onWeatherListener = listener;
    }

    /** Starts the request; the answer comes back on the main thread. */
    public void start() {
        if (location == null) {
            fail("no location");
            return;
        }
        String url = String.format(Locale.US, ResourceUtils.getSetting(R.string.weather_now_url), location.getLongitude(), location.getLatitude());
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                String text;
                try {
                    text = body == null ? null : body.string();
                } catch (IOException e) {
                    fail(e.getMessage());
                    return;
                }
                WeatherBean bean = null;
                try {
                    bean = text == null ? null : new Gson().fromJson(text, WeatherBean.class);
                } catch (RuntimeException e) {
                    bean = null;
                }
                if (!response.isSuccessful() || bean == null || bean.getWeathers() == null || bean.getWeathers().isEmpty()) {
                    fail("weather not available");
                } else {
                    succeed(bean);
                }
            }
        });
    }

    private void succeed(WeatherBean bean) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onWeatherLoaded(bean);
            }
            if (onWeatherListener != null) {
                onWeatherListener.onSuccess(bean);
            }
        });
    }

    private void fail(String reason) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onWeatherFailed(reason);
            }
            if (onWeatherListener != null) {
                onWeatherListener.onFailure(reason);
            }
        });
    }
}
