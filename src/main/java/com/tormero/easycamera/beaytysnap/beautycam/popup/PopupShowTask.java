/*
 * Builds the feature dialog for one PopupEntry, shows it and starts its countdown. The entry is
 * the listener, so the close, not-interested and choice callbacks return to it. showTime is
 * stamped after showing so those callbacks can measure how long the dialog stayed up.
 */
package com.tormero.easycamera.beaytysnap.beautycam.popup;

import android.app.Activity;

import com.norsato.widget.dialog.NewFeatureDialog;

class PopupShowTask implements Runnable{
    final PopupEntry entry;
    final Activity activity;
    PopupShowTask(PopupEntry entry, Activity activity){
        this.entry = entry;
        this.activity = activity;
    }
    @Override
    public void run() {
        // Config getters fill differently named builder fields, for example getPriority as the
        // image resource and getEnterHomeKey as the deep link.
        NewFeatureDialog dialog = new NewFeatureDialog.Builder()
                .withContent(entry.config.getPositiveLabel(activity))
                .withTitle(entry.config.getCountTitle(activity))
                .withImageRes(entry.config.getPriority())
                .withListener(entry)
                .withPreviewUrl(entry.config.getSubtitle())
                .withAutoPlay(entry.networkRequired)
                .withMediaUrl(entry.config.getExtra())
                .withActivity(activity)
                .withIndex(entry.config.getId())
                .withDeepLink(entry.config.getEnterHomeKey())
                .build(activity);
        dialog.show();
        dialog.startCountdown();
        entry.showTime = System.currentTimeMillis();

        String abCode = entry.config.getId() +"";
    }
}
