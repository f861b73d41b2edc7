/*
 * Posted to the UI thread by TallerLaunchCallback. It marks the activity paused, then starts
 * TallerActivity for a result with request code 25, passing the statistics UUID and turning off
 * the transition animation, and shows help for that feature.
 */
package com.norsato.beautymain.activity;

import android.content.Intent;

class LaunchTallerRunnable implements Runnable {
    private final TallerLaunchCallback holder;

    LaunchTallerRunnable(TallerLaunchCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.isPaused = true;
        Intent intent = new Intent(holder.activity,
                TallerActivity.class);
        intent.putExtra("IMAGE_STATISTICS_UUID", holder.activity.statisticsUuid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        holder.activity.startActivityForResult(intent, 25);
        BeautyMainActivity.showHelpStatic(holder.activity, "增高");
    }

}
