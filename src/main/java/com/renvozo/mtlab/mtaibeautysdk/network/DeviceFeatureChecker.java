package com.renvozo.mtlab.mtaibeautysdk.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Holds the one OkHttp client builder the AI SDK's requests share (one dispatcher, 30 s timeouts). */
final class DeviceFeatureChecker {
    /**
     * Created eagerly when the class loads.
     */
    private static final DeviceFeatureChecker INSTANCE = new DeviceFeatureChecker();
    /**
     * One shared builder: changes made through getClientBuilder are seen by every later caller.
     */
    private final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS);

    static DeviceFeatureChecker getInstance() {
        return INSTANCE;
    }

    OkHttpClient.Builder getClientBuilder() {
        return clientBuilder;
    }
}
