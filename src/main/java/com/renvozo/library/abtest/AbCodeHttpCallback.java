package com.renvozo.library.abtest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Handles one ab-code HTTP attempt. retryCount is the number of further attempts still allowed.
 */
final class AbCodeHttpCallback implements AbHttpCallback {
    /**
     * Counts down across attempts. With RETRY_COUNT 1 it is 1 on the first attempt and 0 on the
     * single retry.
     */
    final int retryCount;
    final AbCodeParser parser;
    final Context context;
    final boolean forceNetwork;

    AbCodeHttpCallback(int retryCount, AbCodeParser parser, Context context, boolean forceNetwork) {
        this.retryCount = retryCount;
        this.parser = parser;
        this.context = context;
        this.forceNetwork = forceNetwork;
    }

    @Override
    public void onResponse(AbHttpResponse httpResponse) {
        int code = httpResponse.code();
        if (code == 200) {
            // parse never throws. An unreadable body or one without ab_codes yields null, and that
            // null is still posted.
            String abCodes = parser.parse(httpResponse.body()).getAbCodes();
            // Saving and notifying happen on the main thread, not the HTTP callback thread.
            new Handler(Looper.getMainLooper()).post(new AbCodeDispatchTask(this, abCodes));
        } else {
            // Non-200 responses fail immediately. Only transport failures in onFailure retry.
            notifyResult(false);
            String message = "httpResponse.code()=" + code;
        }
    }

    @Override
    public void onFailure(Exception e) {
        e.toString();
        // Each retry is issued with one fewer remaining. Once the count reaches zero, the failure
        // is reported.
        if (retryCount > 0) {
            // The new request sets requesting again, so the flag stays true for the whole retry
            // chain.
            AbCodeManager.requestAbCodes(parser, context, forceNetwork, retryCount - 1);
            String message = "handleException: retry : " + retryCount;
        } else {
            notifyResult(false);
        }
    }

    void notifyResult(boolean success) {
        // The requesting flag is cleared before the listener runs, so the listener can start a new
        // request. Even on failure, it receives whatever getAbCodes currently returns.
        AbCodeManager.requesting = false;
        // On failure the listener gets the stored codes, which are unchanged by this attempt.
        String abCodes = AbCodeManager.getAbCodes(context, false);
        if (AbCodeManager.resultCallback != null) {
            AbCodeManager.resultCallback.onAbCodesLoaded(success, abCodes);
        }
    }
}
