/*
 * Marks the activity paused before starting MagicActivity for a result with request code 33, so
 * InitTask's analytics check sees the paused state.
 */
package com.norsato.beautymain.activity;

import android.content.Intent;

class OpenMagicRunnable implements Runnable {
    final MagicSurfaceCallback owner;

    OpenMagicRunnable(MagicSurfaceCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.isPaused = true;
        Intent intent = new Intent(owner.activity, MagicActivity.class);
        owner.activity.startActivityForResult(intent, 33);
    }
}
