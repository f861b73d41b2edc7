/*
 * Links the player's export lifecycle to the manager. When an export begins it notifies the
 * listener, starts the 100 ms progress poll and then starts the player; cancel and end stop the
 * poll before notifying.
 */
package com.norsato.mtmvcore;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtmvcore.application.MTMVPlayer;

class PlayerSaveInfoListener implements MTMVPlayer.OnSaveInfoListener {

    final MTMVPlayerManager manager;

    PlayerSaveInfoListener(MTMVPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSaveBegan(MTMVPlayer mtmvPlayer) {
        Debug.d(MTMVPlayerManager.TAG, "MTMVPlayerManager.onSaveBegan");
        manager.notifySaveBegan();
        manager.startSaveProgressTimer();
        mtmvPlayer.start();
    }

    @Override
    public void onSaveCanceled(MTMVPlayer mtmvPlayer) {
        // The timer is stopped before notifying, so no further onSaveProgress run is scheduled
        // after the cancel or end event; a run that has already started may still finish.
        manager.stopSaveProgressTimer();
        manager.notifySaveCanceled();
        Debug.d(MTMVPlayerManager.TAG, "MTMVPlayerManager.onSaveCanceled");
    }

    @Override
    public void onSaveEnded(MTMVPlayer mtmvPlayer) {
        Debug.d(MTMVPlayerManager.TAG, "MTMVPlayerManager.onSaveEnded");
        manager.stopSaveProgressTimer();
        manager.notifySaveEnded();
    }
}
