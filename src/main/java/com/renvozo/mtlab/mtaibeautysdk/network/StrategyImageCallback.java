/*
 * Handles the strategy request from processWithCache, and both of its paths end by calling the
 * listener with strategies from StrategyUtils. A failed request or a non-200 reply uses compress
 * size 0, and a 200 reply uses the size parsed from the body. Request time and strategy build time
 * are stored in CompressSizeProvider.
 */
package com.renvozo.mtlab.mtaibeautysdk.network;

import android.graphics.Bitmap;

import com.renvozo.mtlab.mtaibeautysdk.callback.ImageResultListener;
import com.renvozo.mtlab.mtaibeautysdk.callback.ResultCallback;
import com.renvozo.mtlab.mtaibeautysdk.config.CompressSizeProvider;
import com.renvozo.mtlab.mtaibeautysdk.util.ResponseParser;
import com.renvozo.mtlab.mtaibeautysdk.util.StrategyUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class StrategyImageCallback implements Callback {
    final MtAiClient client;
    final long startTimeMillis;
    final boolean useWifi;
    final Bitmap bitmap;
    final Bitmap[] bitmaps;
    /**
     * This is not null: processWithCache returns before creating this callback when its listener
     * is null.
     */
    final ImageResultListener listener;
    final boolean resultFlag;
    final ResultCallback callback;

    StrategyImageCallback(MtAiClient client, long startTimeMillis, boolean useWifi, Bitmap bitmap, Bitmap[] bitmaps, ImageResultListener listener, boolean resultFlag, ResultCallback callback) {
        this.client = client;
        this.startTimeMillis = startTimeMillis;
        this.useWifi = useWifi;
        this.bitmap = bitmap;
        this.bitmaps = bitmaps;
        this.listener = listener;
        this.resultFlag = resultFlag;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Even when the request fails, the listener gets strategies built with compress size 0
        // rather than an error.
        int vCompressSize = 0;
        long startTime = System.currentTimeMillis();
        CompressSizeProvider.getInstance().setRequestTime(System.currentTimeMillis() - startTimeMillis);

        String[] strategy = StrategyUtils.getStrategies(useWifi, vCompressSize, bitmap, bitmaps);
        CompressSizeProvider.getInstance().setStrategyTime(System.currentTimeMillis() - startTime);
        listener.onResult(strategy, resultFlag);
    }

    @Override
    public void onResponse(Call call, Response response) {
        int vCompressSize = 0;
        long startTime = System.currentTimeMillis();
        CompressSizeProvider.getInstance().setRequestTime(System.currentTimeMillis() - startTimeMillis);
        if (response.code() == 200) {
            try {
                // If parsing throws, handleFailure reports the error to callback, and the code
                // below still runs with size 0.
                vCompressSize = ResponseParser.parseCompressSize(response.body().string());

            } catch (Exception e) {
                client.handleFailure(call, e, callback);
            }
        } else {
            // The body is not read for other codes, so it is closed here and the size stays 0.
            response.close();
        }

        // A parsed size of -1 is treated as 0, so -1 and a failed parse produce the same
        // strategies.
        if (vCompressSize == -1) vCompressSize = 0;
        String[] strategy = StrategyUtils.getStrategies(useWifi, vCompressSize, bitmap, bitmaps);
        CompressSizeProvider.getInstance().setStrategyTime(System.currentTimeMillis() - startTime);
        listener.onResult(strategy, resultFlag);
    }
}
