// Stand-in for the maker's AiHttpClient (AI beauty SDK, not available here): the SDK's shared HTTP client; a() cancels
// every request it has queued or running.
package com.renvozo.mtlab.mtaibeautysdk.e;

public class AiHttpClient {
    private static final AiHttpClient INSTANCE = new AiHttpClient();
    final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder()
            .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .writeTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .build();

    public static AiHttpClient c() {
        return INSTANCE;
    }
    public void a() {
        client.dispatcher().cancelAll();
    }
}
