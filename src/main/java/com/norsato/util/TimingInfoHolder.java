package com.norsato.util;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.renvozo.mtlab.mtaibeautysdk.b.AiResponseCallback;
import com.renvozo.mtlab.mtaibeautysdk.callback.RequestCallback;

/**
 * Sends AI beauty (GaldaRix) requests and keeps the timing record of the last one. The AI beauty server
 * is not reachable here, so each request ends in the connect-failed answer after its timing is taken.
 */
public class TimingInfoHolder {
    /** Status of a request that could not reach the server (one of the no-network statuses). */
    static final int CODE_CONNECT_FAILED = -1200;
    static final String MSG_NOT_AVAILABLE = "AI beauty server not available";

    /** Timing record of one request, in milliseconds. */
    public static class TimingInfo {
        public String gid;
        public Point originalSize = new Point();
        public Point compressedSize = new Point();
        public Point imageSize;
        public long startTime;
        public long configTime;
        public long compressTime;
        public long serverTime;
        public long downloadTime;
        public long processTime;
        public long postProcessTime;
        public long modelResponseTime;
        public long responseTime;
        public boolean completed;
        public boolean success;
    }

    public static class Clock {
        public static long now() {
            return System.currentTimeMillis();
        }
    }

    static volatile TimingInfo timingInfo;
    private static volatile boolean cancelled;

    public static TimingInfo getTimingInfo() {
        return timingInfo;
    }

    /** Starts a request for bitmap; callback gets the result json or the failure. */
    public static void requestGaldaRix(String taskName, Bitmap bitmap, final RequestCallback callback, int source, int cameraType) {
        TimingInfo info = new TimingInfo();
        info.gid = taskName;
        info.startTime = Clock.now();
        if (bitmap != null) {
            info.originalSize.set(bitmap.getWidth(), bitmap.getHeight());
            info.compressedSize.set(bitmap.getWidth(), bitmap.getHeight());
        }
        timingInfo = info;
        cancelled = false;
        processImage(null, bitmap, new AiResponseCallback() {
            @Override
            public void a(int code, String message) {
                if (callback != null) callback.onFailure(code, message);
            }

            @Override
            public void onResponse(String result) {
                if (callback != null) callback.onResponse(result);
            }
        }, bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight());
    }

    /** Uploads the image for processing: with no server the wrapped callback gets the failure. */
    static void processImage(String imagePath, Bitmap bitmap, AiResponseCallback callback, int width, int height) {
        AiResponseCallback wrapper = new ProgressCallbackWrapper(callback);
        if (cancelled) {
            wrapper.a(-999, "user cancel");
            return;
        }
        if (timingInfo != null) timingInfo.serverTime = Clock.now() - timingInfo.startTime;
        wrapper.a(CODE_CONNECT_FAILED, MSG_NOT_AVAILABLE);
    }

    static void markCompleted(boolean success) {
        TimingInfo info = timingInfo;
        if (info != null) {
            info.completed = true;
            info.success = success;
        }
    }

    public static void cancelRequest() {
        cancelled = true;
    }
}
