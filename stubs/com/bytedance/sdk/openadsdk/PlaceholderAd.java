// Stand-in for the Pangle (bytedance openadsdk) ad SDK, not served: one placeholder ad for every
// format. Its view is a solid grey box labelled "Ad". A template ad renders at once; a splash ad
// reports onAdShow when shown and onAdTimeOver after 3 s (a tap skips it); a video ad shows the box
// in a dialog, counts as watched after 3 s (reward verified then), and closes on a tap.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

class PlaceholderAd implements TTNativeExpressAd, TTSplashAd, TTFullScreenVideoAd, TTRewardVideoAd {
    static final long VIDEO_MILLIS = 3000;
    private final AdSlot slot;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextView view;
    private ExpressAdInteractionListener expressListener;
    private TTSplashAd.AdInteractionListener splashListener;
    private FullScreenVideoAdInteractionListener videoListener;
    private RewardAdInteractionListener rewardListener;

    PlaceholderAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        float density = context.getResources().getDisplayMetrics().density;
        view.setMinimumHeight((int) (Math.max(48, slot.expressHeight) * density));
    }

    private void detach() {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    // --- template (banner / interstitial) ---
    @Override public void setExpressInteractionListener(ExpressAdInteractionListener l) { expressListener = l; }
    /**
     * Ignores the callback, so no dislike menu ever shows; the SDK wires it to the ad's dislike
     * menu.
     */
    @Override public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) { }
    @Override public View getExpressAdView() { return view; }

    @Override
    public void render() {
        view.setOnClickListener(v -> { if (expressListener != null) expressListener.onAdClicked(v, getInteractionType()); });
        main.post(() -> { if (expressListener != null) expressListener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight); });
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
        final Dialog dialog = showInDialog(activity);
        dialog.setOnDismissListener(d -> {
            detach();
            if (expressListener instanceof TTNativeExpressAd.AdInteractionListener) {
                ((TTNativeExpressAd.AdInteractionListener) expressListener).onAdDismiss();
            }
        });
        if (expressListener != null) expressListener.onAdShow(view, getInteractionType());
    }

    @Override public void destroy() { detach(); }

    // --- splash ---
    @Override public void setSplashInteractionListener(TTSplashAd.AdInteractionListener l) { splashListener = l; }

    @Override
    public View getSplashView() {
        view.setOnClickListener(v -> { if (splashListener != null) splashListener.onAdSkip(); });
        main.post(() -> { if (splashListener != null) splashListener.onAdShow(view, getInteractionType()); });
        main.postDelayed(() -> { if (splashListener != null && view.getParent() != null) splashListener.onAdTimeOver(); }, VIDEO_MILLIS);
        return view;
    }

    // --- full-screen and reward video ---
    @Override public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) { videoListener = l; }
    @Override public void setRewardAdInteractionListener(RewardAdInteractionListener l) { rewardListener = l; }
    @Override public void showFullScreenVideoAd(Activity activity) { playVideo(activity); }
    @Override public void showRewardVideoAd(Activity activity) { playVideo(activity); }

    private void playVideo(Activity activity) {
        final boolean[] complete = {false};
        final Dialog dialog = showInDialog(activity);
        if (videoListener != null) videoListener.onAdShow();
        if (rewardListener != null) rewardListener.onAdShow();
        main.postDelayed(() -> {
            if (!dialog.isShowing()) return;
            complete[0] = true;
            if (videoListener != null) videoListener.onVideoComplete();
            if (rewardListener != null) {
                rewardListener.onVideoComplete();
                rewardListener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
            }
        }, VIDEO_MILLIS);
        dialog.setOnDismissListener(d -> {
            detach();
            if (!complete[0]) {
                if (videoListener != null) videoListener.onSkippedVideo();
                if (rewardListener != null) rewardListener.onSkippedVideo();
            }
            if (videoListener != null) videoListener.onAdClose();
            if (rewardListener != null) rewardListener.onAdClose();
        });
    }

    private Dialog showInDialog(Activity activity) {
        detach();
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }

    // --- common ---
    @Override public void setDownloadListener(TTAppDownloadListener listener) { }
    /**
     * Always the landing-page type, whatever the slot; the SDK reports each served ad's own type.
     */
    @Override public int getInteractionType() { return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE; }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("tag_id", slot.codeId);
        return info;
    }
}
