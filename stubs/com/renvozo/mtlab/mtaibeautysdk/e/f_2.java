// Stand-in for the maker's f_2 (AI beauty SDK, not available here): the SDK's shared HTTP client; a() cancels
// every request it has queued or running.
package com.renvozo.mtlab.mtaibeautysdk.e;

public class f_2 {
    private static final f_2 INSTANCE = new f_2();
    final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder()
            .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .writeTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .build();

    public static f_2 c() {
        return INSTANCE;
    }
    public void a() {
        client.dispatcher().cancelAll();
    }
}
