/*
 * Adapts the player's error callback into manager notifications, treating one error code as
 * recoverable and passing every other code on as an error.
 */
package com.norsato.mtmvcore;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtmvcore.application.MTMVPlayer;

class PlayerErrorListener implements MTMVPlayer.OnErrorListener {

    final MTMVPlayerManager manager;

    PlayerErrorListener(MTMVPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onError(MTMVPlayer mtmvPlayer, int what, int extra) {
        Debug.d(MTMVPlayerManager.TAG, "MTMVPlayerManager.onError what:" + what);
        // Code 65537 goes to notifyRecoverableError and returns true to the player; every other
        // code goes to notifyError and returns false.
        if (what == 65537) {
            // 可恢复的错误，已处理
            manager.notifyRecoverableError();
            return true;
        }
        manager.notifyError();
        return false;
    }
}
